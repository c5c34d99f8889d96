package app.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
        loading.show(true);
        assertTrue(loading.isShowing());
        loading.dismiss();
        assertFalse(loading.isShowing());

        LoadingDialog fading = new LoadingDialog(activity);
        fading.show("Loading", 14, false);
        assertEquals("Loading", fading.message.getText().toString());
        fading.dismissWithFade();
        assertTrue(fading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(fading.isShowing());
    }

    @Test
    public void promptModeOpensUsageAccessOnTap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog prompt = new LoadingDialog(activity);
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
