/*
 * Detects a long press on one view by posting a delayed runnable to the handler. scheduleLongPress
 * arms it only if nothing is pending, and cancel removes it and clears the triggered flag. When it
 * fires after 500 ms, it calls performLongClick and records whether the click was handled.
 */
package app.launcher.popup;

import android.os.Handler;
import android.view.View;

public class LongPressDetector {
    public boolean longPressTriggered;
    public LongPressRunnable pendingRunnable;
    public View view;
    public Handler handler = new Handler();

    public class LongPressRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            // Does nothing if the view is detached or the press already fired. Only a handled long
            // click clears focus and pressed state and sets the flag.
            if (view.getParent() != null && !longPressTriggered && view.performLongClick()) {
                view.clearFocus();
                view.setPressed(false);
                longPressTriggered = true;
            }
        }
    }

    public LongPressDetector(View v) {
        this.view = v;
    }

    public void cancel() {
        this.longPressTriggered = false;
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
            this.pendingRunnable = null;
        }
    }

    public boolean isLongPressTriggered() {
        return longPressTriggered;
    }

    public void scheduleLongPress() {
        if (pendingRunnable == null) {
            longPressTriggered = false;
            pendingRunnable = new LongPressRunnable();
            handler.postDelayed(pendingRunnable, 500L);
        }
    }
}
