/*
 * Covers the activity window with an overlay while asking for permission to read external storage.
 * show marks the overlay as showing, inflates it into the decor view, wires its views, and
 * requests the permission 600 ms later. The close button fades the overlay out over 100 ms, then
 * dismiss removes it and notifies Launcher. The showing flag turns repeated dismiss calls into
 * no-ops.
 */
package app.wallpaper.overlay;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

public class PermissionOverlay {
	public Activity activity;
	public ViewGroup decorView;
	public ViewGroup overlayView;
	public boolean showing = false;
	public Button closeButton;

	public PermissionOverlay(Context context) {
		// The context must be an Activity; any other Context throws ClassCastException here.
		activity = (Activity) context;
	}

	public void dismiss() {
		// A second close (tapped again during the fade, or the permission answer) finds it gone.
		if (!showing) {
			return;
		}
		overlayView.setVisibility(View.GONE);
		decorView.removeView(overlayView);
		Launcher.getInstance().onPermissionOverlayClosed();
		showing = false;
	}

	public final void attachToWindow() {
		decorView = (ViewGroup) activity.getWindow().getDecorView();
		overlayView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.permission_overlay, null);
		decorView.addView(overlayView);
	}

	public void bindViews() {
		ImageView iconView = (ImageView) overlayView.findViewById(R.id.iconView);
		ImageView iconDot = (ImageView) overlayView.findViewById(R.id.iconDot);
		LinearLayout bottomBlock = (LinearLayout) overlayView.findViewById(R.id.bottomBlock);
		closeButton = (Button) overlayView.findViewById(R.id.closeButton);

		overlayView.setClickable(true);
		overlayView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consume all touches so they don't reach the views below
				return true;
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);
				AnimatorSet end = new AnimatorSet();
				end.setDuration(100);
				end.setInterpolator(new LinearInterpolator());
				end.playTogether(fadeOut);
				end.start();
				// Adding the listener after start still works, because the animation is advanced
				// on this same thread and cannot end before this click handler returns.
				end.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						dismiss();
					}
				});		
			}
		});
	}
	
	public void show() {
		showing = true;
		// Order matters: bindViews looks up views inside overlayView, which attachToWindow
		// creates.
		attachToWindow();
		bindViews();
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one, normally the main thread.
		new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
				// 10086 is the request code handed back to the activity's permission-result
				// callback.
				ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 10086);
            }
        }, 600);
	}
}
