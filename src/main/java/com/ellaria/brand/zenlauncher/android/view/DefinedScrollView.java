/*
 * Holds two pages that the user moves between vertically, wrapping in either direction. topLayout
 * and bottomLayout both fill the view, and the bottom layout's first child sits one height down,
 * so both layouts are always scrolled by the same amounts: offsets 0/0 show page 0 and
 * height/height show page 1. onInterceptTouchEvent claims a gesture once the finger passes
 * touchSlop. onTouchEvent then drags both layouts and, on release, picks a fling or a snap, which
 * computeScroll animates. A 5 s handler loop and a broadcast receiver also turn pages; both stop
 * on detach and start again on attach.
 */
package com.ellaria.brand.zenlauncher.android.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import vendor.app.core.base.launcher.LauncherFlags;
import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

public class DefinedScrollView extends ViewGroup {

    public LinearLayout topLayout;
    public FrameLayout bottomLayout;

    public Scroller   scroller;
    /**
     * Last Scroller Y already applied. computeScroll scrolls both layouts by the difference from
     * it, so every animation sets it to the start Y first.
     */
    public int        scrollBase;
    /**
     * Lets computeScroll act. Once the Scroller is finished, computeScroll clears this and pins
     * both layouts to currentPage's offsets.
     */
    public boolean    animating;

    public float      lastTouchY;
    public int        touchSlop;
    /**
     * 0 while idle or still within the slop, 1 while dragging.
     */
    public int        touchState = 0;
    public int        activePointerId = -1;

    public VelocityTracker velocityTracker;
    public int             maxFlingVelocity;
    /**
     * Speed in px/s that a release must exceed to fling instead of snapping to the nearest page.
     */
    public int             flingThreshold;

    /**
     * 0 or 1; the fling and snap methods switch it when the animation starts, not when it ends.
     */
    public int        currentPage;

    public boolean isTouching = false;

    public final Handler handler = new Handler();

    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                tryAutoScroll();
                // Both branches re-post after 5 s, so the loop keeps running while currentPage is
                // 0 or 1. If tryAutoScroll throws, the post is skipped, and the loop waits for the
                // next attach or finished drag.
                if (currentPage == 0) {
                    handler.postDelayed(this, 5000);
                } else if (currentPage == 1) {
                    handler.postDelayed(this, 5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public NoRecommendReceiver receiver;
    public Context context;

    public DefinedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DefinedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        registerReceiver();
    }

    public static class QuinticEaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // Quintic ease-out, (t-1)^5 + 1, so the motion starts fast and then slows; for
            // example, t = 0.5 gives 1 - 0.03125 = 0.96875.
            return t * t * t * t * t + 1;
        }
    }

    @SuppressLint({"FloatMath"})
    public float interpolateSine(float t) {
        // Maps t in [0, 1] to about [-0.233, 0.233], so the fling methods place the eased distance
        // between roughly 0.77 and 1.23 half-heights.
        return (float) Math.sin((float) ((t - 0.5f) * 0.4712389167638204));
    }

    /**
     * Animates upward to the other page, wrapping from page 1 back to page 0. With height 1000,
     * page 0 at top offset 300 gets delta 700 and ends at 1000. Page 1 at bottom offset 1200 gets
     * delta 800; topLayout is first moved to -800, so its content rises from below and lands at 0.
     */
    public final void flingToTop(int velocity) {
        int delta = 0;

        if (currentPage == 0) {
            scrollBase = topLayout.getScrollY();
            delta = (getHeight() - scrollBase);
            currentPage = 1;
            bottomLayout.scrollTo(0, scrollBase);
        } else {
            scrollBase = bottomLayout.getScrollY();
            delta = (getHeight() * 2 - scrollBase);
            currentPage = 0;
            topLayout.scrollTo(0, -getHeight() + (scrollBase - getHeight()));
        }

        int halfHeight = getHeight() / 2;
        float distRatio = Math.min(1.0f, 1.0f * Math.abs(delta) / getHeight());
        float distance = halfHeight + halfHeight * interpolateSine(distRatio);
        int velocityAbs = Math.abs(velocity);
        // With height 1000 and the full distance, about 500 + 500 * 0.233 = 617 px: at 3000 px/s
        // that is 4 * 206 = 824 ms, capped to 400, and zero velocity also gives 400. Only flings
        // faster than about ten times the distance per second finish sooner.
        int duration = velocityAbs > 0 ? 4 * Math.round(1000 * Math.abs(distance / velocityAbs)) : 400;
        duration = Math.min(duration, 400);

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(0, scrollBase, 0, delta, duration);
        animating = true;
        invalidate();
    }

    /**
     * Mirror of flingToTop that animates downward. With height 1000, page 0 at top offset -300
     * gets delta -700, and bottomLayout is first moved to 1700 so it ends at 1000. Page 1 at
     * bottom offset 800 gets delta -800, and topLayout is moved to 800 so it ends at 0.
     */
    public final void flingToBottom(int velocity) {
        int delta = 0;

        if (currentPage == 0) {
            scrollBase = topLayout.getScrollY();
            delta = Math.abs(scrollBase) - getHeight();
            currentPage = 1;
            bottomLayout.scrollTo(0, getHeight() * 2 + scrollBase);
        } else {
            scrollBase = bottomLayout.getScrollY();
            delta = - scrollBase;
            currentPage = 0;
            topLayout.scrollTo(0, getHeight() + (scrollBase - getHeight()));
        }

        int halfHeight = getHeight() / 2;
        float distRatio = Math.min(1.0f, 1.0f * Math.abs(delta) / getHeight());
        float distance = halfHeight + halfHeight * interpolateSine(distRatio);
        int velocityAbs = Math.abs(velocity);
        int duration = velocityAbs > 0 ? 4 * Math.round(1000 * Math.abs(distance / velocityAbs)) : 400;
        duration = Math.min(duration, 400);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(0, scrollBase, 0, delta, duration);
        animating = true;
        invalidate();
    }

    public final void addMovementToTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Starts dragging once the active pointer has moved touchSlop from lastTouchY, and resets
     * lastTouchY so the first drag step does not jump. It also cancels the pending auto-scroll.
     * Aborting the Scroller leaves animating set, so the next computeScroll pins both layouts to
     * currentPage's offsets.
     */
    public final void startDragIfMoved(MotionEvent event) {
        int activePointerIndex = event.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) return;
        if (touchState == 0) {
            float activeY = event.getY(activePointerIndex);
            int distance = (int)Math.abs(activeY - lastTouchY);

            if (distance < touchSlop) {
                return;
            }

            touchState = 1;
            lastTouchY = activeY;

            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Counts as empty when the launcher or its content container is missing, has no children, or
     * the check throws. An empty workspace disables touch paging and sends tryAutoScroll back to
     * page 0.
     */
    public final boolean isWorkspaceEmpty() {
        boolean isEmpty = true;
        try {
            if (Launcher.getInstance() != null && Launcher.getInstance().getContentContainer() != null && Launcher.getInstance().getContentContainer().getChildCount() != 0) {
                isEmpty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmpty;
    }

    public boolean isDragging() {
        return (touchState == 1);
    }

    /**
     * Applies each Scroller step to both layouts as a relative scroll, so an offset given to one
     * layout before startScroll is kept. When the animation ends, it pins page 0 to 0/0 and page 1
     * to height/height, which also undoes the wrap offsets set by the fling and drag code.
     */
    @Override
    public void computeScroll() {
        if (animating) {
            if (scroller.computeScrollOffset()) {
                int currentY = scroller.getCurrY();
                int delta = currentY - scrollBase;
                scrollBase = currentY;
                topLayout.scrollBy(0, delta);
                bottomLayout.scrollBy(0, delta);
                postInvalidate();
            } else {
                animating = false;

                if (currentPage == 0) {
                    topLayout.scrollTo(0,0);
                    bottomLayout.scrollTo(0,0);
                } else {
                    bottomLayout.scrollTo(0, getHeight());
                    topLayout.scrollTo(0, getHeight());
                }
            }
        }
    }

    /**
     * Reuses the existing receiver object if there is one. unregisterReceiver sets it to null,
     * which is how onAttachedToWindow knows to register again.
     */
    public final void registerReceiver() {
        if (receiver == null) {
            receiver = new NoRecommendReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ellaria.brand.zenlauncher.android.view.DefinedScrollView.NO_RECOMMEND_ACTION");
        context.registerReceiver(receiver, intentFilter);
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public class NoRecommendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 不推荐功能执行回到原来页面
            if (currentPage == 1) {
                snapToCurrentPage();
            }
        }
    }

    public final void resetTouchState() {
        recycleVelocityTracker();
        touchState = 0;
        activePointerId = -1;
    }

    /**
     * Pins the layouts to currentPage's exact offsets and then calls flingToTop(0), so the result
     * is always a 400 ms animated move to the other page.
     */
    public final void snapToCurrentPage() {
        if (currentPage == 0) {
            topLayout.scrollTo(0,0);
            bottomLayout.scrollTo(0,0);
        } else {
            topLayout.scrollTo(0, getHeight());
            bottomLayout.scrollTo(0, getHeight());
        }
        flingToTop(0);
    }

    /**
     * Goes back to the current page unless the drag passed a third of the height; in that case it
     * goes on to the other page in the drag's direction. With height 900 on page 0: 250 goes back
     * by -250, 400 goes on by 500, and -400 goes on by -500 to -900. On page 1: 1300 goes on by
     * 500 to 1800, 500 by -500 to 0, and 1100 goes back by -200.
     */
    public void snapToNearestPage() {
        int delta;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (currentPage == 0) {
            scrollBase = topLayout.getScrollY();
            if (Math.abs(topLayout.getScrollY()) > (getHeight() / 3)) {
                if (topLayout.getScrollY() > 0) {
                    delta = getHeight() - topLayout.getScrollY();
                } else {
                    delta = Math.abs(topLayout.getScrollY()) - getHeight();
                }
                currentPage = 1;
            } else {
                delta = - topLayout.getScrollY();
            }

            scroller.startScroll(0, scrollBase, 0, delta, 400);
            animating = true;
        } else if (currentPage == 1) {
            scrollBase = bottomLayout.getScrollY();
            if (Math.abs(bottomLayout.getScrollY() - getHeight()) > (getHeight() / 3)) {
                if (bottomLayout.getScrollY() > getHeight()) {
                    delta = getHeight() - bottomLayout.getScrollY() + getHeight();
                } else {
                    delta = -bottomLayout.getScrollY();
                }
                currentPage = 0;
            } else {
                delta = getHeight() - bottomLayout.getScrollY();
            }
            scroller.startScroll(0, scrollBase, 0, delta, 400);
            animating = true;
        }
        invalidate();
    }

    public boolean getTouchDefinedScrollView() {
        return isTouching;
    }

    public final void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Chooses a page while the launcher is idle. An empty workspace goes back to page 0, and a
     * launcher that wants the bottom page goes to page 1. Otherwise it flips pages when no
     * animation or drag is running and the auto-scroll setting is on. Each move goes through
     * snapToCurrentPage, which always changes the page.
     */
    public final void tryAutoScroll() {
        boolean isScreenOn = ((PowerManager) Launcher.getInstance().getSystemService(Context.POWER_SERVICE)).isScreenOn();
        Launcher launcher = Launcher.getInstance();
        // Runs only while the workspace is on the home page and idle, and this view is visible and
        // focused.
        if (
               launcher.workspace.getCurrentPage()==Launcher.HOME_PAGE
            && !launcher.workspace.isPageMoving()
            && !launcher.dragController.isDragging()
            && !launcher.getMenuController().isShowing()
            && isScreenOn
            && hasWindowFocus()
            && getVisibility() == View.VISIBLE
            && isShown()
            && !LauncherFlags.busy
        ) {
            if (isWorkspaceEmpty()) {
                if (currentPage == 1) {
                    snapToCurrentPage();
                }
            } else if (Launcher.getInstance().shouldShowBottomPage()) {
                if (currentPage == 0) {
                    snapToCurrentPage();
                }
            } else if (scroller.isFinished() && touchState != 1 && LauncherSettings.isSettingAutoScroll()) {
                snapToCurrentPage();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach unregistered the receiver and stopped the auto-scroll; both start again here.
        if (receiver == null) {
            registerReceiver();
        }
        // Clears any task posted by onFinishInflate or an earlier attach, so only one loop is
        // pending.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoScrollTask);
        unregisterReceiver();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation supplies the two page containers and the Scroller, so the touch and scroll
        // code relies on this having run.
        topLayout      = findViewById(R.id.top);
        bottomLayout   = findViewById(R.id.bottom);
        scroller       = new Scroller(context, new QuinticEaseOutInterpolator());
        touchState     = 0;
        currentPage    = 0;

        // One eighth of the system slop, so a drag starts after a small movement; for example, 24
        // px gives 3 px.
        touchSlop            = ViewConfiguration.get(context).getScaledTouchSlop()/8;
        maxFlingVelocity     = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        flingThreshold       = context.getResources().getDimensionPixelSize(R.dimen.fling_threshold_velocity);
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while the menu or overlay is open, or while the workspace is empty,
        // leaves the gesture to the children.
        if (Launcher.getInstance().getMenuController().isShowing()) {
            //禁止上划
            return false;
        }
        if (Launcher.getInstance().overlay.isOpen()){
            return false;
        }
        if (isWorkspaceEmpty()) {
            return false;
        }

        boolean result = false;
        addMovementToTracker(event);
        final int action = event.getAction();

        // Once dragging, every move is claimed at once, so the children never see it.
        if (action == MotionEvent.ACTION_MOVE && touchState != 0) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);
                touchState = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId != -1) {
                    startDragIfMoved(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetTouchState();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                recycleVelocityTracker();
                break;
        }

        // Returning true once dragging sends the children a cancel and the rest of the gesture to
        // onTouchEvent.
        if (touchState != 0) {
            result = true;
        }

        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both layouts fill the view at the origin; the bottom layout's first child is placed one
        // height down, so it shows when bottomLayout is scrolled by the height.
        topLayout.layout(0, 0, topLayout.getMeasuredWidth(), topLayout.getMeasuredHeight());
        bottomLayout.layout(0, 0, bottomLayout.getMeasuredWidth(), bottomLayout.getMeasuredHeight());
        View bottomContent = bottomLayout.getChildAt(0);
        int top = bottomLayout.getMeasuredHeight();
        bottomContent.layout(0, top, bottomLayout.getMeasuredWidth(), top + bottomLayout.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the overlay is open or the workspace is empty, events are consumed with no effect.
        if (Launcher.getInstance().overlay.isOpen()){
            return true;
        }
        if (isWorkspaceEmpty()) {
            return true;
        }

        addMovementToTracker(event);
        int action = event.getAction();

        if (event.getY() < -getHeight() / 4) {
            // Finger moved far above the view: treat the event as a cancel
            action=MotionEvent.ACTION_CANCEL;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Only a down at least touchSlop away from lastTouchY stops the animation and
                // resets tracking; otherwise the earlier pointer id and touchState stay.
                final int distance = (int)Math.abs(event.getY() - lastTouchY);
                if (distance >= touchSlop) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    lastTouchY      = event.getY();
                    touchState      = 0;
                    activePointerId = event.getPointerId(0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                if (touchState == 1) {
                    float y     = event.getY();
                    // Positive when the finger moves up: going from 500 to 480 gives 20, which
                    // scrolls the content up 20 px.
                    int   delta = (int)(lastTouchY - y);
                    lastTouchY  = y;

                    int  topScroller    = topLayout.getScrollY();
                    int  bottomScroller = bottomLayout.getScrollY();
                    int  pageHeight     = getHeight();

                    // When a drag crosses the current page's rest offset, the other page is moved
                    // to the side the content is heading, so it follows the finger and paging
                    // wraps. For example, page 0 at 0/0 dragged down by 10: bottomLayout goes to 2
                    // * height, then to 2 * height - 10, so the last 10 px of the bottom content
                    // show at the top.
                    if (currentPage == 0) {
                        if (topScroller + delta < 0 && bottomScroller + delta < 0) {
                            topLayout.scrollTo(0,0);
                            bottomLayout.scrollTo(0, pageHeight * 2);
                        } else if (topScroller + delta > 0 && bottomScroller + delta > pageHeight*2) {
                            topLayout.scrollTo(0,0);
                            bottomLayout.scrollTo(0,0);
                        }
                    } else if (currentPage == 1) {
                        // Page 1 mirrors this: dragging up past height puts the top content at
                        // -height, one page below, and dragging back down puts it above again.
                        if (bottomScroller + delta > pageHeight && topScroller + delta > pageHeight) {
                            topLayout.scrollTo(0, -pageHeight);
                            bottomLayout.scrollTo(0, pageHeight);
                        } else if (bottomScroller + delta < pageHeight && topScroller + delta < -pageHeight) {
                            topLayout.scrollTo(0, pageHeight);
                            bottomLayout.scrollTo(0, pageHeight);
                        }
                    }
                    topLayout.scrollBy(0, delta);
                    bottomLayout.scrollBy(0, delta);
                } else if (activePointerId != -1) {
                    startDragIfMoved(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                if (touchState ==  1) {
                    snapToNearestPage();
                }
                resetTouchState();
                break;

            case MotionEvent.ACTION_UP:
                isTouching = false;
                if (touchState == 1) {
                    // The tracker is never null here, since addMovementToTracker already ran for
                    // this event.
                    velocityTracker.computeCurrentVelocity(1000 /* px/s */, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                    // A positive velocity means the finger moved down, so the content follows
                    // downward through flingToBottom; a release slower than flingThreshold in
                    // either direction snaps to the nearest page.
                    if (velocity > flingThreshold) {
                        flingToBottom(velocity);
                    } else if(velocity < -flingThreshold) {
                        flingToTop(velocity);
                    }
                    else {
                        snapToNearestPage();
                    }
                    // Starting the drag cancelled the pending loop, so this restarts it 5 s after
                    // release.
                    handler.postDelayed(autoScrollTask, 5000);
                }
                resetTouchState();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                recycleVelocityTracker();
                break;
        }

        return true;
    }
}
