/*
 * Checks LoadingDialog, which shows an ActivityDialog with a rotating icon, an optional message
 * and a container that can fade out. The tests cover a plain dismiss and a timed fade, and showing
 * again over an old dialog or a running fade. They also cover back-key handling that depends on a
 * boolean passed to show, and a prompt mode whose tap opens usage access settings. Each test sets
 * up its own Activity and advances the main looper so animations and posted work finish.
 */
package app.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ellaria.brand.zenlauncher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsAndDismissesDirectlyOrWithFade() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog loading = new LoadingDialog(activity);
        // The boolean decides how back behaves: true here closes on back, while the false passed
        // with a message ignores it.
        loading.show(true);
        assertTrue(loading.isShowing());
        loading.dismiss();
        assertFalse(loading.isShowing());

        LoadingDialog fading = new LoadingDialog(activity);
        fading.show("Loading", 14, false);
        assertEquals("Loading", fading.message.getText().toString());
        fading.dismissWithFade();
        // The dialog stays up while the fade runs; 600 ms of looper time is enough for it to
        // close.
        assertTrue(fading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(fading.isShowing());
    }

    @Test
    public void showsAgainAfterADismissOrDuringAFadeWithVisibleContentAndNoSpinLeft() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show(true);
        LoadingDialog.ActivityDialog first = loading.dialog;
        loading.show(true);
        // A second show replaces the dialog and closes the first instance.
        assertFalse(first.isShowing());
        loading.dismiss();
        float angle = loading.icon.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Dismiss stops the rotation, so after 300 ms the icon's angle is unchanged.
        assertEquals(angle, loading.icon.getRotation(), 0f);

        loading.show(true);
        loading.dismissWithFade();
        // Showing during a fade cancels it: after 600 ms the dialog is still up and the container
        // is back at full alpha.
        loading.show(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(loading.isShowing());
        assertEquals(1f, loading.container.getAlpha(), 0f);
    }

    @Test
    public void backClosesOnlyACancelableSpinnerAndThenFinishesTheHost() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show("Loading", 14, false);
        pressBack(loading.dialog);
        assertTrue(loading.isShowing());
        // Shown with the flag false, the dialog ignores back and leaves the host running.
        assertFalse(activity.isFinishing());

        LoadingDialog cancelable = new LoadingDialog(activity);
        cancelable.show(true);
        pressBack(cancelable.dialog);
        assertFalse(cancelable.isShowing());
        // Back on the dialog shown with true closes it and also finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(LoadingDialog.ActivityDialog dialog) {
        // The first traversal attaches the window, whose key state tracks the press.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void promptModeOpensUsageAccessOnTap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog prompt = new LoadingDialog(activity);
        // Prompt mode uses app_list_item as content. Tapping that view dismisses the dialog and
        // starts USAGE_ACCESS_SETTINGS without finishing the host.
        prompt.show(true, false, LoadingDialog.Mode.TYPE_FAVORITE_PROMPT, R.layout.app_list_item);
        assertTrue(prompt.isShowing());
        ViewGroup content = prompt.dialog.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }
}
