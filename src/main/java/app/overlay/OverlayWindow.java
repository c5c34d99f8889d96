/*
 * Shows an overlay window whose bubble plays an open animation and closes when the user touches
 * above it. Work goes through a Handler. show posts message 0 after 500 ms, which inflates and
 * attaches the view. A touch-up above the bubble posts message 1, which starts the close
 * animation, and the end of that animation removes the view. overlayView and bubbleView are
 * non-null only while the window is attached.
 */
package app.overlay;

import com.ellaria.brand.zenlauncher.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.device2.ScreenUtils;
import app.util.PermissionUtils;
import b.i.a.j.f;

/**
 * 悬浮窗
 */
public class OverlayWindow implements View.OnTouchListener {
    public Context context = null;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * addOverlay checks this for null, so duplicate add messages attach only one view.
     */
    public View overlayView = null;
    public View bubbleView = null;
    public RelativeLayout contentLayout;
    /**
     * True from the start to the end of the close animation; while set, hideWithAnimation returns
     * at once.
     */
    public boolean isAnimating = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // add
                    addOverlay();
                    break;
                case 1: // hide
                    hideWithAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    public OverlayWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        // The width is capped at the shorter screen side, so a landscape 2400x1080 screen gets a
        // window 1080 wide.
        if (width > height) {
            width = height;
        }
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows instead of
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * With overlay permission, the add is posted with a 500 ms delay. Without it, the callback
     * passed to checker.a posts the same delayed add, the callback passed to checker.b is empty,
     * and then checker.start runs.
     */
    public void show() {
        if (PermissionUtils.canDrawOverlays(context)) {
            // add the overlay after a short delay
            handler.sendEmptyMessageDelayed(0, 500);
        } else {
            f checker = b.i.a.b_2.b(context).a();
            checker.a(new b.i.a.a_2<Void>() {
                @Override
                public void a(Void v) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            });
            checker.b(new b.i.a.a_2<Void>() {
                @Override
                public void a(Void v) {
                }
            });
            checker.start();
        }
    }

    /**
     * Handles message 0: it inflates the layout, attaches it with the prepared params, then
     * animates the bubble open. It does nothing while a view is already attached.
     */
    public void addOverlay() {
        if (overlayView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            overlayView = inflater.inflate(R.layout.desktop_overlay, null);
            overlayView.setOnTouchListener(this);
            windowManager.addView(overlayView, layoutParams);
            bubbleView = overlayView.findViewById(R.id.bubble_layout);
            Animation animMenu = AnimationUtils.loadAnimation(context, R.anim.flashlight_overlay_open);
            bubbleView.startAnimation(animMenu);
            contentLayout = (RelativeLayout) overlayView.findViewById(R.id.bubble_layout);
        }
    }

    public void hide() {
        hideWithAnimation();
    }

    /**
     * Returns without acting while a close is already running or when nothing is attached. The
     * view is removed only in onAnimationEnd, so it stays visible while it animates out.
     */
    public final void hideWithAnimation() {
        if (isAnimating) return;
        if (bubbleView == null) return;
        Animation animClose = AnimationUtils.loadAnimation(context, R.anim.flashlight_overlay_close);
        animClose.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeOverlay();
                isAnimating = false;
            }
        });
        bubbleView.startAnimation(animClose);
    }

    public final void removeOverlay() {
        if (overlayView != null) {
            // Clearing both fields lets a later show inflate a fresh view and makes
            // hideWithAnimation find nothing to close.
            windowManager.removeView(overlayView);
            overlayView = null;
            bubbleView = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP is checked. A release at raw Y 100 with the bubble's top edge at 400
        // posts message 1 to close. The method always returns false, so no touch is consumed.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int[] location = new int[2];
            if (contentLayout != null) {
                contentLayout.getLocationOnScreen(location);
                if (event.getRawY() < location[1]) { // 触摸屏幕外面，隐藏windows
                    handler.sendEmptyMessage(1);
                    return false;
                }
            }
        }
        return false;
    }
}
