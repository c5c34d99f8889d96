/*
 * Drives a horizontal swipe on the home page that slides the all-apps panel across and fades and
 * shrinks the favorites content in step with it. Touches pass through onInterceptTouchEvent and
 * onTouchEvent, which share the pointer, last-touch, direction and dragging fields.
 * handleTouchMove decides when a move becomes a drag, scrollByDelta follows the finger, and on
 * release a fling or settleScroll picks a side. A Scroller moves the panel's scrollX through
 * computeScroll, while a separate ValueAnimator drives the favorites alpha, scale and overlay.
 * onFinishInflate must run before any touch, since it finds the child views and builds the
 * scroller and animator.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.device2.ScreenUtils;
import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.android.view.DefinedScrollView;
import com.ellaria.brand.zenlauncher.favorite.FavoriteScene;
import com.ellaria.brand.zenlauncher.tips.SwitchPagedView;

public class Workspace extends FrameLayout {
   /**
    * Pointer whose X drives the drag; -1 means no gesture is tracked, so onInterceptTouchEvent
    * skips moves.
    */
   public int activePointerId = -1;
   public ValueAnimator animator;
   /**
    * When a fade ends with the panel back at scrollX 0, it closes all apps if they are visible and
    * cancels and drops the panel's task. A fade that ends with the panel moved does nothing.
    */
   public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
      public void onAnimationCancel(Animator animation) {
      }

      public void onAnimationEnd(Animator animation) {
         if (!Workspace.this.isScrolled()) {
            if (Workspace.this.isAllAppsVisible()) {
               Workspace.this.closeAllApps();
            }

            if (allApps.task != null && allApps.task.isActive()) {
               allApps.task.cancel();
               allApps.task = null;
            }
         }

      }

      public void onAnimationRepeat(Animator animation) {
      }

      public void onAnimationStart(Animator animation) {
      }
   };
   /**
    * Gives the same look scrollByDelta sets by hand: alpha 0.4 gives scale 1 - 0.1*0.6 = 0.94 and,
    * if the scene is open, overlay alpha 0.9.
    */
   public ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
         Float alpha = (Float) animation.getAnimatedValue();
         favoriteScene.content.setAlpha(alpha);
         // Shrinks the favorites content down to 90% as it fades out
         float scale = 0.100000024f * (1.0f - alpha);
         favoriteScene.content.setScaleX(1.0f - scale);
         favoriteScene.content.setScaleY(1.0f - scale);
         if (favoriteScene.isOpen()) {
            favoriteScene.overlay.setAlpha(1.5f * (1.0f - alpha.floatValue()));
         }

      }
   };
   public Allapps allApps;
   public Context context;
   /**
    * Pending page-state change posted by animateFade; non-null only while it waits, which is how
    * cancelDelayedRunnable knows to unlock scrolling.
    */
   public Runnable delayedRunnable = null;
   public FavoriteScene favoriteScene;
   public boolean isDragging;
   /**
    * Set by checkEdgeReached; on its own it makes onInterceptTouchEvent take the gesture without
    * any move.
    */
   public boolean edgeReached;
   public Launcher launcher;
   /**
    * handleTouchMove updates these only once slop is passed, so small moves add up until they
    * cross it.
    */
   public float lastTouchX;
   public float lastTouchY;
   public DefinedScrollView scrollView;
   public Scroller scroller;
   public int maxFlingVelocity;
   public int minFlingVelocity;
   public int touchSlop;
   /**
    * True only for gestures whose down landed on the home page; move and up handling ignore the
    * others.
    */
   public boolean touchActive;
   public VelocityTracker velocityTracker;
   /**
    * -1 while undecided, 0 for a leftward drag that raises scrollX, 1 for a rightward one.
    */
   public int scrollDirection;
   public SwitchPagedView pagedView;

   /**
    * Each constructor only marks the direction as undecided; views, scroller and animator come
    * later in onFinishInflate.
    */
   public Workspace(Context context) {
      super(context);
      this.scrollDirection = -1;
      this.context = context;
   }

   public Workspace(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.scrollDirection = -1;
      this.context = context;
   }

   public Workspace(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.scrollDirection = -1;
      this.context = context;
   }

   /**
    * Gives a small curve that is symmetric around 0: f 0.5 gives 0, and f 0 or 1 gives about
    * -0.233 or +0.233.
    */
   public float sineCurve(float f) {
      return (float) Math.sin((float) ((double) (f - 0.5f) * 0.4712389167638204));
   }

   // Quintic ease-out: fast start, slow settle
   public static class QuinticEaseOutInterpolator implements Interpolator {
      public QuinticEaseOutInterpolator() {
      }

      /**
       * After the shift, 0 maps to 0 and 1 maps to 1; at f 0.5 the result is already 0.96875.
       */
      public float getInterpolation(float f) {
         --f;
         return f * f * f * f * f + 1.0f;
      }
   }

   /**
    * Starts the Scroller from the panel's scrollX to finalX and returns the duration in ms. The
    * distance term is halfWidth times (1 + sineCurve of the travelled fraction). The duration is
    * four times the ms needed to cover it at the given speed, capped at 600, and 600 when the
    * velocity is 0. For width 1000 and distX 500 the distance is 500: velocity 2000 gives 1000,
    * capped to 600, and velocity 5000 gives 400.
    */
   public final int startScrollWithVelocity(int finalX, int finalY, int velocityX) {
      int startX = this.allApps.getScrollX();
      int distX = finalX - startX;
      int width = this.allApps.getWidth();
      int halfWidth = width / 2;
      float speed = Math.min(1.0f, 1.0f * (float) Math.abs(distX) / (float) width);
      float distance = ((float) halfWidth) + ((float) halfWidth) * this.sineCurve(speed);
      int velocity = Math.abs(velocityX);
      int duration = 600;
      if (velocity > 0) {
         duration = 4 * Math.round(1000.0f * Math.abs(distance / ((float) velocity)));
      }
      duration = Math.min(duration, 600);
      // A running scroll is stopped so the new one replaces it; the start point is the panel's
      // real scrollX, not the scroller's.
      if (!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
      }
      this.scroller.startScroll(startX, 0, distX, 0, duration);
      // The draw this triggers runs computeScroll, which starts stepping the panel.
      invalidate();
      return duration;
   }

   /**
    * Jumps to the fully shown state without animating. The animator is ended first so that its
    * final update can't overwrite the values set below; end() also fires onAnimationEnd while
    * scrollX still has its old value.
    */
   public void resetScroll() {
      if (!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
      }

      if (this.animator.isRunning()) {
         this.animator.end();
      }

      this.allApps.scrollTo(0, 0);
      this.favoriteScene.content.setAlpha(1.0f);
      this.favoriteScene.content.setScaleX(1.0f);
      this.favoriteScene.content.setScaleY(1.0f);
      this.favoriteScene.overlay.setAlpha(0.0f);
   }

   public void setup(Launcher launcher) {
      this.launcher = launcher;
   }

   public int getCurrentPage() {
      return this.pagedView.getCurrentPage();
   }

   /** True while the pager is dragged or still scrolling to a page. */
   public boolean isPageMoving() {
      return this.pagedView.dragState == 1 || !this.pagedView.scroller.isFinished();
   }

   public void closeFolders() {
      if (this.favoriteScene.isOpen()) {
         this.favoriteScene.close();
      }
   }

   /**
    * Moves the panel by delta px, clamped to 0..width, and sets the favorites look from p =
    * scrollX/width. For width 1000, scrollX 400 and delta 100: scrollX becomes 500, p 0.5, alpha
    * 0.5, scale 0.95 and overlay 0.75.
    */
   public final void scrollByDelta(int delta) {
      // Ending first stops the animator's update listener from overwriting the finger-driven
      // values.
      if (this.animator.isRunning()) {
         this.animator.end();
      }

      if (this.allApps.getScrollX() + delta < 0) {
         this.allApps.scrollTo(0, 0);
         this.favoriteScene.content.setAlpha(1.0f);
         this.favoriteScene.content.setScaleX(1.0f);
         this.favoriteScene.content.setScaleY(1.0f);
         if (this.favoriteScene.isOpen()) {
            this.favoriteScene.overlay.setAlpha(0.0f);
         }
      } else if (this.allApps.getScrollX() + delta > this.allApps.getWidth()) {
         this.allApps.scrollTo(this.allApps.getWidth(), 0);
         this.favoriteScene.content.setAlpha(0.0f);
         float scale = 0.9f;
         this.favoriteScene.content.setScaleX(scale);
         this.favoriteScene.content.setScaleY(scale);
         if (this.favoriteScene.isOpen()) {
            this.favoriteScene.overlay.setAlpha(1.0f);
         }
      } else {
         this.allApps.scrollBy(delta, 0);
         float p = ((float) this.allApps.getScrollX()) / ((float) this.allApps.getWidth());
         this.favoriteScene.content.setAlpha(1.0f - p * 1.0f);
         float scale = 0.100000024f * p;
         this.favoriteScene.content.setScaleX(1.0f - scale);
         this.favoriteScene.content.setScaleY(1.0f - scale);
         if (this.favoriteScene.isOpen()) {
            this.favoriteScene.overlay.setAlpha(1.5f * p);
         }
      }

   }

   public final void animateScrollTo(int finalX, int finalY) {
      startScrollWithVelocity(finalX, finalY, 0);
   }

   /**
    * resetTouchState recycles the tracker, so each gesture obtains a fresh one on its first event.
    */
   public final void trackVelocity(MotionEvent event) {
      if (this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(event);
   }

   /**
    * Animates the favorites alpha from its current value to 0 when hiding or to 1 when showing,
    * using the animator's 600 ms set in setupScrollAndAnimation.
    */
   public final void animateFade(boolean toHide, int duration) {
      if (this.animator.isRunning()) {
         this.animator.end();
      }

      if (toHide) {
         this.animator.setFloatValues(this.favoriteScene.content.getAlpha(), 0.0f);
         // With the all-apps guide setting on, a hide locks launcher scrolling, which makes
         // onInterceptTouchEvent ignore touches, and after 620 ms sets page state 3.
         if (LauncherSettings.isGuideAllapp()) {
            this.launcher.scrollLocked = true;
            this.delayedRunnable = new Runnable() {
               public void run() {
                  launcher.setPageState(3);
               }
            };
            postDelayed(this.delayedRunnable, 620);
         }
      } else {
         this.animator.setFloatValues(this.favoriteScene.content.getAlpha(), 1.0f);
      }

      this.animator.start();
   }

   public void showWorkspace() {
      cancelAndResetScroll();
      animateFade(false, 600);
   }

   /**
    * Runs during drawing. It copies the scroller's X into the panel and invalidates again until
    * the scroller finishes, so the panel moves one step per frame. Only scrollX moves here; the
    * favorites look follows the animator.
    */
   public void computeScroll() {
      if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
         int allappsX = this.allApps.getScrollX();
         int scrollerX = this.scroller.getCurrX();
         if (allappsX != scrollerX) {
            this.allApps.scrollTo(scrollerX, 0);
         }

         invalidate();
      }

   }

   public boolean isScrolled() {
      return this.allApps.getScrollX() != 0;
   }

   public boolean isAllAppsVisible() {
      return this.allApps.visible;
   }

   public void closeAllApps() {
      this.allApps.close();
   }

   /**
    * Flags edgeReached when the touch X lies between 0 and screen width minus panel width and the
    * panel is fully scrolled. With a 1080 screen and a 900 panel at scrollX 900, a down at X 150
    * sets it, but a down at X 200 does not.
    */
   public final void checkEdgeReached() {
      if (this.lastTouchX >= 0.0f && this.lastTouchX <= ((float) ((ScreenUtils.getScreenWidth(this.context) - this.allApps.getWidth())))) {
         if (this.allApps.getScrollX() == this.allApps.getWidth()) {
            this.edgeReached = true;
         }
      }

   }

   /**
    * Nulling the tracker after recycling makes trackVelocity obtain a new one.
    */
   public final void recycleVelocityTracker() {
      if (this.velocityTracker != null) {
         this.velocityTracker.clear();
         this.velocityTracker.recycle();
         this.velocityTracker = null;
      }

   }

   /**
    * Only acts while a change is pending: it removes that change, clears the lock animateFade set
    * with it and forgets the runnable, so a second call does nothing.
    */
   public void cancelDelayedRunnable() {
      if (this.delayedRunnable != null) {
         removeCallbacks(this.delayedRunnable);
         this.launcher.scrollLocked = false;
         this.delayedRunnable = null;
      }

   }

   /**
    * Returns every touch field to its no-gesture value, so the next down starts fresh.
    */
   public final void resetTouchState() {
      recycleVelocityTracker();
      this.activePointerId = -1;
      this.touchActive = false;
      this.isDragging = false;
      this.edgeReached = false;
      this.scrollDirection = -1;
   }

   /**
    * Zero velocity gives the full 600 ms scroll back to 0. Unlike onAnimationEnd, this keeps the
    * task reference after cancelling it.
    */
   public void cancelAndResetScroll() {
      if (this.allApps.task != null) {
         if (this.allApps.task.isActive()) {
            this.allApps.task.cancel();
         }
      }

      animateScrollTo(0, 0);
   }

   /**
    * Picks a side for a slow release. A leftward drag (0) hides once scrollX passes a quarter
    * width, a rightward one (1) hides only within a quarter width of the end, and an undecided one
    * (-1) always shows. For width 1000: leftward at 300 hides, rightward at 800 hides (200 <=
    * 250), rightward at 700 shows.
    */
   public final void settleScroll() {
      boolean shouldHide = false;
      if (this.scrollDirection != 0) {
         if (this.scrollDirection == 1 && this.allApps.getWidth() - this.allApps.getScrollX() <= this.allApps.getWidth() / 4) {
            shouldHide = true;
         }
      } else if (this.allApps.getScrollX() > this.allApps.getWidth() / 4) {
         shouldHide = true;
      }

      if (shouldHide) {
         animateScrollTo(this.allApps.getWidth(), 0);
         animateFade(true, 600);
      } else {
         cancelAndResetScroll();
         animateFade(false, 600);
      }

   }

   /**
    * Decides whether a move starts a drag. It is skipped while the inner scroll view drags, once
    * direction 1 is set, or during a launcher transition, and nothing changes until movement
    * reaches touchSlop on either axis.
    */
   public final void handleTouchMove(MotionEvent ev) {
      int pointerIndex = ev.findPointerIndex(this.activePointerId);
      if (pointerIndex != -1) {
         if (!this.scrollView.isDragging() && this.scrollDirection != 1) {
            if (!Launcher.getInstance().isTransitioning()) {
               float x = ev.getX(pointerIndex);
               int xDiff = (int) Math.abs(x - this.lastTouchX);
               float y = ev.getY(pointerIndex);
               int yDiff = (int) Math.abs(y - this.lastTouchY);
               if (xDiff >= this.touchSlop || yDiff >= this.touchSlop) {
                  // Mostly vertical moves stay with the children. With the panel part way out,
                  // only a rightward move past half width starts a drag back. At rest, a leftward
                  // move starts a drag, while a rightward one sets direction 1 without dragging,
                  // which stops this method for the rest of the gesture.
                  if (xDiff < yDiff) {
                     this.isDragging = false;
                  } else if (this.allApps.getScrollX() > 0) {
                     if (this.allApps.getScrollX() > this.allApps.getWidth() / 2 && x - this.lastTouchX > 0.0f) {
                        this.isDragging = true;
                        this.edgeReached = false;
                        this.scrollDirection = 1;
                     }
                  } else if (x - this.lastTouchX < 0.0f) {
                     this.isDragging = true;
                     this.edgeReached = false;
                     this.scrollDirection = 0;
                  } else if (this.allApps.getScrollX() <= 0 && x - this.lastTouchX > 0.0f) {
                     this.scrollDirection = 1;
                  }

                  this.lastTouchX = x;
                  this.lastTouchY = y;
               }
            }
         }
      }
   }

   /**
    * The scroller and thresholds are rebuilt on each call, but the animator and its listeners are
    * made only once, so listeners never stack. animateFade replaces the 0..1 range before each
    * run.
    */
   public final void setupScrollAndAnimation() {
      this.scroller = new Scroller(this.context, new QuinticEaseOutInterpolator());
      this.maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
      this.touchSlop = this.context.getResources().getDimensionPixelSize(R.dimen.swipe_slop);
      this.minFlingVelocity = this.context.getResources().getDimensionPixelSize(R.dimen.swipe_min_fling_velocity);
      if (this.animator == null) {
         this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
         this.animator.setInterpolator(new QuinticEaseOutInterpolator());
         this.animator.setDuration(600);
         this.animator.addUpdateListener(this.animationUpdateListener);
         this.animator.addListener(this.animationListener);
      }

   }

   /**
    * These lookups must precede setupScrollAndAnimation and any touch, since every touch path
    * reads these fields.
    */
   public void onFinishInflate() {
      super.onFinishInflate();
      this.pagedView = (SwitchPagedView) findViewById(R.id.paged_view);
      this.allApps = (Allapps) findViewById(R.id.allapps);
      this.scrollView = (DefinedScrollView) findViewById(R.id.scroll_all_view);
      this.favoriteScene = (FavoriteScene) findViewById(R.id.favorite_scene);
      setupScrollAndAnimation();
   }

   /**
    * Takes the gesture from children once it becomes a drag or the down hit the edge strip, unless
    * all apps are visible. While scrolling is locked it neither tracks velocity nor intercepts.
    * After it returns true, the rest of the gesture goes to onTouchEvent.
    */
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      if (this.launcher.scrollLocked) {
         return false;
      }

      trackVelocity(ev);
      switch (ev.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            // Swipes are only tracked on the home page. A down anywhere else snaps a slid panel back.
            if (this.pagedView.getCurrentPage() == Launcher.HOME_PAGE) {
               this.touchActive = true;
               this.lastTouchX = ev.getX();
               this.lastTouchY = ev.getY();
               this.activePointerId = ev.getPointerId(0);
               this.scrollDirection = -1;
               checkEdgeReached();
            } else {
               this.touchActive = false;
               if (this.allApps.getScrollX() > 0) {
                  cancelAndResetScroll();
               }
            }
            break;
         case MotionEvent.ACTION_UP:
            resetTouchState();
            break;
         case MotionEvent.ACTION_MOVE:
            if (this.touchActive && this.activePointerId != -1) {
               handleTouchMove(ev);
            }
            break;
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_POINTER_UP:
            resetTouchState();
            break;
      }
      if (!(this.isDragging || this.edgeReached) || isAllAppsVisible()) {
         return false;
      }

      return true;
   }

   /**
    * Always returns true, so the rest of the gesture keeps coming here.
    */
   public boolean onTouchEvent(MotionEvent ev) {
      super.onTouchEvent(ev);
      // Tracking before the switch ensures the tracker exists when ACTION_UP reads the velocity.
      trackVelocity(ev);
      switch (ev.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            if (this.pagedView.getCurrentPage() == Launcher.HOME_PAGE) {
               this.touchActive = true;
               this.lastTouchX = ev.getX();
               this.lastTouchY = ev.getY();
               this.activePointerId = ev.getPointerId(0);
               this.scrollDirection = -1;
               checkEdgeReached();
            } else {
               this.touchActive = false;
               if (this.allApps.getScrollX() > 0) {
                  cancelAndResetScroll();
               }
            }
            break;
         case MotionEvent.ACTION_UP:
            if (this.touchActive) {
               if (this.isDragging) {
                  // Velocity is in px per second, capped at the system maximum. Positive
                  // (rightward) beyond the minimum flings the panel to 0 and fades the favorites
                  // in, negative flings it to its width and fades them out, and anything slower
                  // goes to settleScroll.
                  this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                  int velocity = (int) this.velocityTracker.getXVelocity(this.activePointerId);
                  if (velocity > this.minFlingVelocity) {
                     animateFade(false, startScrollWithVelocity(0, 0, velocity) / 5);
                  } else if (velocity < (-this.minFlingVelocity)) {
                     animateFade(true, startScrollWithVelocity(this.allApps.getWidth(), 0, velocity) / 5);
                  } else {
                     settleScroll();
                  }
               } else {
                  // A touch that never became a drag still snaps the panel back and restores the
                  // favorites.
                  cancelAndResetScroll();
                  animateFade(false, 600);
               }
            }
            resetTouchState();
            break;
         case MotionEvent.ACTION_MOVE:
            if (this.touchActive) {
               if (this.isDragging) {
                  int pointerIndex = ev.findPointerIndex(this.activePointerId);
                  // If the tracked pointer is missing, the move is consumed without scrolling.
                  if (pointerIndex == -1) {
                     return true;
                  }

                  float x = ev.getX(pointerIndex);
                  // Previous minus current X, so a leftward finger raises scrollX; updating
                  // lastTouchX each move keeps the deltas from being counted twice.
                  scrollByDelta((int) (this.lastTouchX - x));
                  this.lastTouchX = x;
               } else {
                  handleTouchMove(ev);
               }
            }
            break;
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_POINTER_UP:
            // A cancel or a lifted second pointer settles a running drag by position instead of by
            // velocity.
            if (this.touchActive && this.isDragging) {
               settleScroll();
            }
            resetTouchState();
            break;
      }
      return true;
   }
}
