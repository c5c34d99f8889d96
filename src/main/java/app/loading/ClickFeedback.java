package app.loading;

import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Touch feedback for taps and the checked look of selectable cells.
 */
public class ClickFeedback {

    public static void perform(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void setChecked(View view, boolean checked) {
        view.setActivated(checked);
        view.setAlpha(checked ? 1f : 0.6f);
    }
}
