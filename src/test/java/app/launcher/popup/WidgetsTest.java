/*
 * Exercises the launcher's widget list end to end. Providers are registered on the shadow
 * AppWidgetManager, and widgets are added through the system picker and, where one is declared,
 * the configure activity. Every change is checked against the rows the widgets content provider
 * stores. The adapter ends with a footer add button, so once any widget is listed its count is one
 * more than the widgets. Each row keeps a position column that drag and drop rewrite and that a
 * restarted Launcher reads back.
 */
package app.launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import provider.contract.WidgetsContract;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.widgets.LauncherAppWidgetHostView;
import com.ellaria.brand.zenlauncher.widgets.WidgetsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Kept so a test can stop and start the same Launcher.
     */
    ActivityController<Launcher> controller;
    Launcher launcher;
    AppWidgetManager manager;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        manager = AppWidgetManager.getInstance(launcher);
    }

    /**
     * Registers an installed provider under org.example with a 200x100 minimum size. With
     * configure set it also names a configure activity, which makes the add flow wait for that
     * activity's result.
     */
    AppWidgetProviderInfo provider(String name, boolean configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("org.example", "org.example." + name);
        info.configure = configure ? new ComponentName("org.example", "org.example.Configure") : null;
        info.minWidth = 200;
        info.minHeight = 100;
        shadowOf(manager).addInstalledProvider(info);
        return info;
    }

    /** Opens the picker; the system picker binds the widget to the id it was handed. */
    Intent openPicker(AppWidgetProviderInfo info) {
        launcher.openWidgetPicker(false);
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.getAction());
        shadowOf(manager).bindAppWidgetId(picker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), info.provider);
        return picker;
    }

    void pick(AppWidgetProviderInfo info) {
        Intent picker = openPicker(info);
        // The picker intent is sent back as the result data, carrying the bound widget id in
        // EXTRA_APPWIDGET_ID.
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, picker);
    }

    /**
     * Reads the table ordered by position and renders each row as provider class name plus
     * position, for example "Clock0 Notes1".
     */
    String storedOrder() {
        StringBuilder order = new StringBuilder();
        Cursor cursor = launcher.getContentResolver().query(WidgetsContract.contentUri, null, null, null, "position");
        while (cursor.moveToNext()) {
            order.append(cursor.getString(cursor.getColumnIndex("appWidgetProvider"))
                    .replace("org.example/org.example.", "")).append(cursor.getInt(cursor.getColumnIndex("position"))).append(' ');
        }
        cursor.close();
        return order.toString().trim();
    }

    @Test
    public void addsWidgetThroughPickerAndConfigure() {
        AppWidgetProviderInfo clock = provider("Clock", false);
        AppWidgetProviderInfo notes = provider("Notes", true);
        // With no widget to list, the dock's middle button goes straight to the picker.
        launcher.dockBar.getMiddleView().performClick();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(manager).bindAppWidgetId(picker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), clock.provider);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, picker);
        // After the first widget is added the list popup is open with the title Apps, and its
        // first item hosts the widget in a LauncherAppWidgetHostView.
        assertTrue(launcher.widgets.popup.isShowing());
        assertEquals("Apps", ((TextView) launcher.widgets.popup.contentView.findViewById(R.id.title)).getText().toString());
        assertTrue(launcher.widgets.popup.adapter.items.get(0).hostView instanceof LauncherAppWidgetHostView);

        picker = openPicker(notes);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, picker);
        // Notes declares a configure activity, so the picker result starts
        // ACTION_APPWIDGET_CONFIGURE on that component instead of storing the widget.
        Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        assertEquals(notes.configure, configure.getComponent());
        // Until the configure activity returns OK, only Clock has a row.
        assertEquals("Clock0", storedOrder());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, configure);
        assertEquals("Clock0 Notes1", storedOrder());
        // Two widgets plus the footer give a count of 3.
        assertEquals(3, launcher.widgets.popup.adapter.getCount());

        // A cancelled picker adds nothing.
        picker = openPicker(clock);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_CANCELED, picker);
        assertEquals("Clock0 Notes1", storedOrder());

        // The host drops its views on stop; the next start lists the widgets with new ones.
        View old = launcher.widgets.popup.adapter.items.get(1).hostView;
        controller.stop().start();
        assertEquals(2, launcher.widgets.popup.adapter.items.size());
        assertTrue(old != launcher.widgets.popup.adapter.items.get(1).hostView);
    }

    @Test
    public void dragReordersAndDragOutRemovesKeptAcrossRestart() {
        pick(provider("Clock", false));
        pick(provider("Notes", false));
        pick(provider("Music", false));
        WidgetsListView list = (WidgetsListView) launcher.widgets.popup.contentView.findViewById(R.id.widgets_list);
        // The list is measured and laid out at 720x2000 so its rows get positions that the touch
        // coordinates below can hit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);

        // Long press on the first widget, drag it onto the third row.
        LauncherWidgetItem clock = launcher.widgets.popup.adapter.items.get(0);
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN at (10,10) on Clock's host view, followed by 600 ms of looper time, triggers
        // the long press that starts a drag from position 0.
        clock.hostView.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, list.dragPosition);
        View third = list.getChildAt(2);
        // Moving to five pixels below the top of the third row and releasing there ends the drag
        // on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, third.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, third.getTop() + 5, 0));
        // The drop swaps the two rows: Clock0 Notes1 Music2 becomes Music0 Notes1 Clock2, with
        // Notes untouched.
        assertEquals("Music0 Notes1 Clock2", storedOrder());

        // A fresh Launcher reads the stored rows and lists Music first.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        WidgetsAdapter adapter = restarted.widgets.popup.adapter;
        assertEquals(3, adapter.items.size());
        assertEquals("org.example.Music", adapter.items.get(0).provider.getClassName());

        // Dropped above the list: removed from the table.
        list = (WidgetsListView) restarted.widgets.popup.contentView.findViewById(R.id.widgets_list);
        // Starts a drag on Notes, row 1, directly through the list's long-click handler.
        list.onItemLongClick(list, null, 1, adapter.getItemId(1));
        // Releasing at y = -40 deletes Notes' row. The others keep positions 0 and 2 rather than
        // being renumbered.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -40, 0));
        assertEquals("Music0 Clock2", storedOrder());
        assertEquals(2, adapter.items.size());
    }

    @Test
    public void addButtonShowsOnceAWidgetIsListed() {
        WidgetsAdapter adapter = launcher.widgets.popup.adapter;
        // With no widgets the count is 0 and the footer is hidden.
        assertEquals(0, adapter.getCount());
        assertEquals(View.INVISIBLE, adapter.getFooterVisibility());
        LauncherWidgetItem first = new LauncherWidgetItem(7, new ComponentName("p", "p.A"));
        adapter.addItem(first);
        assertEquals(View.VISIBLE, adapter.getFooterVisibility());
        assertEquals(2, adapter.getCount());
        // Index 1 is the footer, so it reports id -1 and no item.
        assertEquals(-1, adapter.getItemId(1));
        assertNull(adapter.getItem(1));

        adapter.addItem(new LauncherWidgetItem(8, new ComponentName("p", "p.B")));
        assertEquals(View.VISIBLE, adapter.getFooterVisibility());
        adapter.removeItem(first);
        // Removing one of two widgets keeps the footer shown, since one widget remains.
        assertEquals(View.VISIBLE, adapter.getFooterVisibility());

        // A stored row out of step with its list index gets its position rewritten.
        LauncherWidgetItem stale = new LauncherWidgetItem(9, new ComponentName("p", "p.C"));
        stale.position = 5;
        adapter.addItem(stale);
        adapter.clear();
        adapter.addItemNoNotify(stale);
        // addItemNoNotify rewrites the position to the index the item takes, 0 after clear.
        // Afterwards no stored row shows C at position 5.
        assertEquals(0, stale.position);
        assertFalse(storedOrder().contains("C5"));
    }
}
