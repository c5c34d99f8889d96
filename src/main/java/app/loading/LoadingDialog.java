/*
 * Shows a centred modal dialog with a spinning icon and a message, built from one inflated layout
 * whose container view is reused by every spinner dialog. Each spinner show first ends any running
 * fade and calls dismiss, which stops the spin, closes the current dialog and detaches the
 * container so a new ActivityDialog can take it as content. dismissWithFade instead fades the
 * container out, closes the dialog when the fade ends and restores full alpha for the next show.
 * ActivityDialog skips dismissal once its host activity is finishing, and can finish that activity
 * on a handled back press. A separate show inflates a caller-given layout whose tap behaviour
 * follows the stored mode.
 */
package app.loading;

import com.ellaria.brand.zenlauncher.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import app.overlay.UsageAccessHelper;

public class LoadingDialog {

    /**
     * Detached from any earlier dialog by dismiss before each new dialog adopts it, since a view
     * can have only one parent.
     */
    public LinearLayout container;
    public android.widget.ImageView icon;
    public android.widget.TextView message;

    public Context context;
    /**
     * Null when nothing is shown, which isShowing relies on; dismiss and the fade's end listener
     * both reset it.
     */
    public ActivityDialog dialog;
    /**
     * Size used by show(boolean), handed to TextView.setTextSize, so it is in scaled pixels.
     */
    public int textSize = 20;
    public CancelListener cancelListener;
    /** The running spin of the icon, and the running fade of dismissWithFade. */
    public android.animation.AnimatorSet spin;
    public android.animation.AnimatorSet fade;

    public class ActivityDialog extends android.app.Dialog {
        public android.app.Activity activity;
        public boolean finishOnBack = false;

        public ActivityDialog(Context context, int theme) {
            super(context, theme);
            // The cast makes an Activity context a precondition; any other context throws
            // ClassCastException here.
            activity = (Activity) context;
        }

        public void setFinishOnBack(boolean finishOnBack) {
            this.finishOnBack = finishOnBack;
        }

        @Override
        public void dismiss() {
            // While the activity is finishing this is a no-op, yet callers in this class still
            // drop their reference afterwards.
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();
            }
        }

        // When enabled, a handled back key also finishes the host activity.
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            boolean result = super.onKeyUp(keyCode, event);
            // show enables this as it is cancelable, showCancelable always, so a handled back
            // press then finishes the host activity too.
            if (result && keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            return result;
        }
    }

    /**
     * Called only from the cancel hook that showCancelable installs.
     */
    public interface CancelListener {
        void onCancelled();
    }

    /**
     * What a tap on a layout shown by show(boolean, boolean, Mode, int) does: OK only closes it,
     * PROMPT also opens the usage access settings.
     */
    public enum Mode {
        TYPE_FAVORITE_OK,
        TYPE_FAVORITE_PROMPT
    }

    public Mode mode;

    public LoadingDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_loading_layout, null);
        container = view.findViewById(R.id.layout_loading_container);
        icon = view.findViewById(R.id.layout_loading_icon);
        message = view.findViewById(R.id.layout_loading_message);
    }

    public void dismissWithFade() {
        if (spin != null) {
            spin.cancel();
        }
        // Fades the whole container from opaque to transparent over 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 1.f, 0.f);
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing only at the end of the fade keeps the dialog visible while it fades.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Restores opacity because the same container is shown again by the next spinner
                // show.
                container.setAlpha(1.f);
            }
        });
        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.play(alphaAnimator);
        set.start();
        // Kept so a show can end this fade early instead of racing it.
        fade = set;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void show(boolean cancelable) {
        // Shows the spinner with no message text, at the stored textSize.
        show("", this.textSize, cancelable);
    }

    public void dismiss() {
        if (spin != null) {
            spin.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The container is reused, so it leaves the closed dialog's window for the next show.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }


    public void show(String text, int size, boolean cancelable) {
        // A fade still running closes its own dialog now, and an earlier dialog is closed too;
        // dismiss also frees the reused container.
        if (fade != null) {
            // Ending the fade jumps it to its last frame and runs its end listener at once, so its
            // dialog closes before dismiss runs.
            fade.end();
        }
        dismiss();

        message.setTextSize(size);

        // One full turn every 700 ms; the linear interpolator gives a constant speed with no
        // easing at each restart.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(700);
        // INFINITE, so the spin never ends on its own.
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.play(rotationAnimator);
        set.start();
        spin = set;

        message.setText(text);

        // A new dialog each time, taking the container that dismiss has just freed as its content,
        // stretched to fill the window.
        dialog = new ActivityDialog(this.context, R.style.LoadingDialogStyle);
        // One flag drives both whether back cancels the dialog and whether that back press also
        // finishes the activity.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFinishOnBack(cancelable);
        dialog.setContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centres the dialog window on the screen.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same spinner as show, but touch outside follows the flag, a handled back press always
     * finishes the activity, and a cancel notifies cancelListener.
     */
    public void showCancelable(String text, int size, boolean cancelable) {
        if (fade != null) {
            fade.end();
        }
        dismiss();

        message.setTextSize(size);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(700);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.play(rotationAnimator);
        set.start();
        spin = set;

        message.setText(text);

        dialog = new ActivityDialog(this.context, R.style.LoadingDialogStyle);
        // No setCancelable call here, so back cancellation keeps the Dialog default, which is
        // cancelable.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setFinishOnBack(true);
        dialog.setContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Fires only when the dialog is cancelled by back or an outside touch, not when dismiss is
        // called.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancelled();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the layout instead of the spinner. cancelable lets back and outside touches close it;
     * finishOnBack makes a handled back press finish the host activity too.
     */
    public void show(boolean cancelable, boolean finishOnBack, Mode mode, int layoutId) {
        // Read when the content is tapped, not when it is shown.
        this.mode = mode;
        // Inflated fresh for each call with no parent, so the shared spinner container is not
        // touched.
        View content = LayoutInflater.from(this.context).inflate(layoutId, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadingDialog.this.mode == Mode.TYPE_FAVORITE_PROMPT) {
                    // The context is cast to Activity here, so this path also needs an Activity
                    // context.
                    UsageAccessHelper.requestUsageAccess((Activity) context, 6);
                }
                // Closes this dialog through the shared dismiss, which also stops any spin.
                dismiss();
            }
        });
        dialog = new ActivityDialog(this.context, R.style.LoadingDialogStyle);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setFinishOnBack(finishOnBack);
        dialog.setContentView(content);
        dialog.show();
    }

    public boolean isShowing() {
        // False when no dialog is held, for example after dismiss or after a fade has finished.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
