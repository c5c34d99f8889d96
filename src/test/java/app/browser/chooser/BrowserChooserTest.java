/*
 * Registers two fake browsers and opens a BrowserChooser twice through choose. Picking the second
 * row with one button launches it and saves its package name in shared preferences. Picking the
 * first row with the other button launches it but leaves the saved name unchanged. In each round
 * the chooser must list both browsers, keep its positive button disabled until a row is picked,
 * and start a MAIN intent for the chosen component.
 */
package app.browser.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserChooserTest {

    @Test
    public void alwaysSavesTheChoiceAndJustOnceOnlyOpens() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // The VIEW filter with BROWSABLE, DEFAULT and an http scheme matches a browser query, and
        // the MAIN/LAUNCHER filter lets a MAIN intent resolve to the same component.
        for (String pkg : new String[]{"com.b1", "com.b2"}) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(cn);
            IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
            view.addCategory(Intent.CATEGORY_BROWSABLE);
            view.addCategory(Intent.CATEGORY_DEFAULT);
            view.addDataScheme("http");
            pm.addIntentFilterForActivity(cn, view);
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            main.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(cn, main);
        }
        // Opens the same preferences file the chooser writes; the file name and the key
        // "getPackageName" are used exactly as they stand.
        SharedPreferences sp = activity.getSharedPreferences("launcher_shared_preferenes", 0);

        assertEquals("com.b2", choose(activity, 1, true).getPackageName());
        assertEquals("com.b2", sp.getString("getPackageName", null));
        // A pick of com.b1 through the positive button launches it while the stored choice stays
        // com.b2.
        assertEquals("com.b1", choose(activity, 0, false).getPackageName());
        assertEquals("com.b2", sp.getString("getPackageName", null));
    }

    /** Opens the chooser, taps a row, then "Always" or "Just once"; returns the started component. */
    private ComponentName choose(Activity activity, int row, boolean always) {
        BrowserChooser chooser = new BrowserChooser(activity);
        chooser.showDialog();
        assertEquals(2, chooser.browsers.size());
        assertFalse(chooser.positiveButton.isEnabled());
        ListView list = (ListView) shadowOf(chooser.dialog).getView();
        // Clicks by position with no row view, which is enough to select the row.
        list.performItemClick(null, row, 0);
        assertTrue(chooser.positiveButton.isEnabled());
        (always ? chooser.negativeButton : chooser.positiveButton).performClick();
        // Idles the main looper so work posted by the click has run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        return started.getComponent();
    }
}
