/*
 * Shows a ConfirmDialog twice on a real activity, clicking the positive button the first time and
 * the negative button the second. The expected "proceed cancel " shows that each click reaches
 * exactly one PromptCallback method, once and in order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.prompt.PromptCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void eachButtonAnswersOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final StringBuilder answers = new StringBuilder();
        PromptCallback callback = new PromptCallback() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Each round builds a new dialog, and ShadowAlertDialog hands back the one just shown.
            new ConfirmDialog().show(activity, null, callback);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            // Idles the main looper so anything the click posted has run before the next round or
            // the final check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("proceed cancel ", answers.toString());
    }
}
