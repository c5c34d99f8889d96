/*
 * Horizontal pager that lays its children side by side, one full-size page each, and moves between
 * them with touch drags, flings and eased Scroller animations. onInterceptTouchEvent watches
 * gestures that are headed for the children and claims one once checkDragDirection sees a mostly
 * horizontal move. onTouchEvent then drags the scroll position through scrollByClamped and, on
 * release, picks a target page from the fling velocity or from snapToNearestPage. Every animated
 * move goes through scrollToPage, which starts the Scroller and notifies the
 * OnPageChangedListener, and computeScroll applies each frame. pageWidth and pageCount are set in
 * onMeasure and onLayout, so page offsets are zero before the first measure.
 */
package com.ellaria.brand.zenlauncher.tips;

import com.ellaria.brand.zenlauncher.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import app.usage.ViewConfigCompat;

public class SwitchPagedView extends ViewGroup {
    public OnPageChangedListener pageListener;
    /**
     * Id of the pointer being followed; -1 means none, and then findPointerIndex finds nothing and
     * checkDragDirection does nothing.
     */
    public int activePointerId ;
    /**
     * Page the scroll position is heading to or resting on; scrollToPage and setCurrentPage set it
     * before the scroll actually gets there.
     */
    public int currentPage;
    // 0 = undecided, 1 = horizontal paging drag, 2 = vertical drag
    public int dragState;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Cap, in pixels per second, passed to computeCurrentVelocity when a drag ends.
     */
    public int maxFlingVelocity;
    public float pagingTouchSlop;
    public Scroller scroller;
    /**
     * Minimum horizontal speed in pixels per second that makes a release switch pages instead of
     * snapping; read from a dimension resource in init.
     */
    public int flingThreshold;
    public int pageCount;
    public int pageHeight;
    public int pageWidth;
    /**
     * Distance in pixels that either axis must reach before a drag is classified as horizontal or
     * vertical.
     */
    public int dragThreshold;
    public VelocityTracker velocityTracker;
    public Context context;

    public SwitchPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activePointerId = -1;
        this.context = context;
        this.init();
    }

    public final void init() {
        // Scroller animations follow the ease-out curve defined below, so page moves start fast
        // and settle gently.
        this.scroller = new Scroller(this.getContext(), new SwitchPagedView.EaseOutQuinticInterpolator());
        this.dragState = 0;
        this.currentPage = 0;
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.pagingTouchSlop = ViewConfigCompat.getTouchSlop(configuration);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Both thresholds are resource dimensions, converted to pixels for the screen density by
        // getDimensionPixelSize.
        this.dragThreshold = this.context.getResources().getDimensionPixelSize(R.dimen.page_spacing);
        this.flingThreshold = this.context.getResources().getDimensionPixelSize(R.dimen.gallery_height);
    }

    public final void scrollToPage(int page, int duration) {
        System.out.println("page:" + page);
        // currentPage is updated first so deltaX runs from the present scroll position to the new
        // page; e.g. page 2 with pageWidth 1000 and scrollX 1400 gives deltaX 600.
        this.currentPage = page;
        int deltaX = this.currentPage * this.pageWidth - this.getScrollX();
        int startX;
        // Aborting a running animation leaves the view at its present offset, so the new animation
        // starts from there without a jump.
        if(!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }

        // When already at the target offset nothing is animated, but the listener below is still
        // told about the page.
        if(deltaX != 0) {
            startX = this.getScrollX();
            this.scroller.startScroll(startX, 0, deltaX, 0, duration);
        }

        this.invalidate();
        // Called on every request, including a snap back to the same page; a listener must be set
        // before any page move.
        this.pageListener.onPageChanged(page);
    }

    public final void trackVelocity(MotionEvent event) {
        // Obtained lazily because the tracker is dropped at the end of each gesture and when a
        // secondary pointer goes up.
        if(this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(event);
    }

    public final void recycleVelocityTracker() {
        if(this.velocityTracker != null) {
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }

    }

    public final void checkDragDirection(MotionEvent event) {
        // Returns -1 when the tracked pointer is absent, which leaves the drag state undecided.
        int pointerIndex = event.findPointerIndex(this.activePointerId);
        if(pointerIndex != -1) {
            if(this.dragState == 0) {
                float x = event.getX(pointerIndex);
                int distanceX = (int)Math.abs(x - this.lastTouchX);
                int distanceY = (int)Math.abs(event.getY(pointerIndex) - this.lastTouchY);
                // Both moves are still under dragThreshold, so the state stays undecided and the
                // next move is measured again from the same down position.
                if(distanceX < this.dragThreshold && distanceY < this.dragThreshold) {
                    return;
                }

                // A tie counts as horizontal. With a threshold of 20, a move of 30 across and 10
                // down gives dragState 1; a move of 10 across and 30 down gives 2, and the pager
                // then stays out of that gesture.
                if(distanceX < distanceY) {
                    this.dragState = 2;
                } else {
                    this.dragState = 1;
                    // Restarting lastTouchX here makes the first scroll step start where paging
                    // was recognised, so the page does not jump by the threshold distance.
                    this.lastTouchX = x;
                }
            }

        }
    }

    /**
     * Ends a gesture: drops the velocity history and forgets the pointer, so the next ACTION_DOWN
     * starts fresh.
     */
    public final void resetTouch() {
        this.recycleVelocityTracker();
        this.dragState = 0;
        this.activePointerId = -1;
    }

    public void computeScroll() {
        // computeScrollOffset returns true while an animation runs, and invalidate schedules the
        // next frame, which calls computeScroll again until the scroller finishes.
        if(this.scroller.computeScrollOffset()) {
            int currX = this.scroller.getCurrX();
            int currY = this.scroller.getCurrY();
            this.scrollTo(currX, currY);
            this.invalidate();
        }

    }

    public int getCurrentPage() {
        int page;
        // With no measured width yet, the modulo below would divide by zero, so page 0 is
        // reported.
        if(this.pageWidth == 0) {
            page = 0;
        } else if(this.getScrollX() % this.pageWidth != 0) {
            page = -1;
        } else {
            page = this.currentPage;
        }

        return page;
    }

    /**
     * Once dragState is 1, this returns true, and later moves go to onTouchEvent instead of the
     * children.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Velocity is recorded here too, so a fling measured later in onTouchEvent includes the
        // moves seen before the gesture was claimed.
        this.trackVelocity(event);
        boolean dragging = true;
        boolean result;
        // With no pages, the default ViewGroup handling applies.
        if(this.pageCount <= 0) {
            result = super.onInterceptTouchEvent(event);
        } else if(event.getAction() == MotionEvent.ACTION_MOVE && this.dragState == 1) {
            result = dragging;
        } else {
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    this.dragState = 0;
                    // Only the first pointer is tracked, and the drag direction is measured from
                    // this down position.
                    this.activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.resetTouch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(this.activePointerId != -1) {
                        this.checkDragDirection(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The tracker is dropped when a secondary pointer lifts, so a later fling
                    // velocity only covers the moves after that point.
                    this.recycleVelocityTracker();
            }

            // Only a horizontal paging drag is intercepted; undecided and vertical drags stay with
            // the child.
            if(this.dragState != 1) {
                dragging = false;
            }

            result = dragging;
        }

        return result;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.pageCount = this.getChildCount();
        // The child at index i spans x from i * pageWidth to (i + 1) * pageWidth; with pageWidth
        // 1080 the third child starts at 2160.
        int childLeft = 0;

        for(int index = 0; index < this.pageCount; ++index) {
            View child = this.getChildAt(index);
            // A gone child still takes its slot, so the page index always equals the
            // child index.
            if(child.getVisibility() != View.GONE) {
                child.layout(childLeft, 0, childLeft + this.pageWidth, 0 + this.pageHeight);
            }

            childLeft += this.pageWidth;
        }

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever their mode, so one page is always the size the parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.pageWidth = width;
        this.pageHeight = height;
        this.setMeasuredDimension(width, height);
        this.pageCount = this.getChildCount();

        for(int index = 0; index < this.pageCount; ++index) {
            // Each child gets the pager's own specs, so it is measured to fill exactly one page.
            this.getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean handled;
        if(this.pageCount <= 0) {
            handled = super.onTouchEvent(event);
        } else {
            this.trackVelocity(event);
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The distance is measured from the last recorded x, not from a new down
                    // point.
                    int distanceX = (int) Math.abs(event.getX() - this.lastTouchX);
                    boolean withinSlop = false;
                    if (distanceX < this.pagingTouchSlop) {
                        withinSlop = true;
                    }

                    // A down at least pagingTouchSlop away from lastTouchX stops any running page
                    // animation and restarts tracking from this point; a closer down keeps the old
                    // position and pointer.
                    if (!withinSlop) {
                        if (!this.scroller.isFinished()) {
                            this.scroller.abortAnimation();
                        }
                        this.lastTouchX = event.getX();
                        this.activePointerId = event.getPointerId(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.dragState == 1) {
                        VelocityTracker tracker = this.velocityTracker;
                        int maxVelocity = this.maxFlingVelocity;
                        // A unit of 1000 gives velocity in pixels per second, capped at
                        // maxFlingVelocity.
                        tracker.computeCurrentVelocity(1000, maxVelocity);
                        int velocityX = (int) this.velocityTracker.getXVelocity(this.activePointerId);
                        // Positive velocity means the finger moved right, toward earlier pages.
                        // With flingThreshold 300 on page 2 of 4, a velocity of 800 goes to page 1
                        // and -800 goes to page 3. A velocity of 100, or a fling past the first or
                        // last page, falls back to snapToNearestPage.
                        if ((velocityX <= this.flingThreshold) || (this.currentPage <= 0)) {
                            if ((velocityX >= -this.flingThreshold) || (this.currentPage >= this.pageCount - 1)) {
                                this.snapToNearestPage();
                            } else {
                                this.smoothScrollToPage(1 + this.currentPage);
                            }
                        } else {
                            this.smoothScrollToPage(-1 + this.currentPage);
                        }
                    }
                    // Also reached when no paging drag happened, so the gesture ends either way.
                    this.resetTouch();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled paging drag still comes to rest on a whole page.
                    if(this.dragState == 1) {
                        this.snapToNearestPage();
                    }
                    this.resetTouch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(this.dragState == 1) {
                        int pointerIndex = event.findPointerIndex(this.activePointerId);
                        if(pointerIndex == -1) {
                            // The tracked pointer is missing from this event, so the move is
                            // consumed without scrolling.
                            return true;
                        }
                        float x = event.getX(pointerIndex);
                        // A finger moving left gives a positive dx and scrolls toward higher
                        // pages; e.g. lastTouchX 500 and x 460 scroll by 40.
                        this.scrollByClamped((int)(this.lastTouchX - x));
                        this.lastTouchX = x;
                    } else {
                        this.checkDragDirection(event);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    this.recycleVelocityTracker();
            }
            // Once pages exist, every event is reported as handled, so the rest of the gesture
            // keeps coming here.
            handled = true;
        }

        return handled;
    }

    public void scrollByClamped(int dx) {
        // Keeps scrollX within 0 to (pageCount - 1) * pageWidth. With 3 pages of 1000, scrollX
        // 1950 and dx 100 pin at 2000, and scrollX 30 with dx -50 pins at 0.
        if(dx + this.getScrollX() < 0) {
            this.scrollTo(0, 0);
        } else if(dx + this.getScrollX() > (this.pageCount - 1) * this.pageWidth) {
            this.scrollTo((this.pageCount - 1) * this.pageWidth, 0);
        } else {
            this.scrollBy(dx, 0);
        }

    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        // Jumps without animation and without calling the listener, using the view's current
        // width, which is 0 before the first layout.
        this.scrollTo(this.currentPage * this.getWidth(), 0);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageListener = listener;
    }

    public void smoothScrollToPage(int page) {
        // Animates over 500 ms.
        this.scrollToPage(page, 500);
    }

    public void snapToNearestPage() {
        int page = this.currentPage;
        // A positive offset means the view sits left of the current page. With pageWidth 1000 on
        // page 2, scrollX 1700 gives offset 300, which is past the quarter mark of 250, so the
        // target is page 1; scrollX 2200 gives -200, which stays on page 2.
        int offset = this.currentPage * this.pageWidth - this.getScrollX();
        if(this.currentPage > 0 && offset > this.pageWidth / 4) {
            page = this.currentPage - 1;
        } else if(this.currentPage < this.pageCount - 1 && -offset > this.pageWidth / 4) {
            page = this.currentPage + 1;
        }

        this.scrollToPage(page, 500);
    }
    public static class EaseOutQuinticInterpolator implements Interpolator {
        public EaseOutQuinticInterpolator() {
        }

        public float getInterpolation(float input) {
            // Computes (input - 1)^5 + 1, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1; most of the
            // distance is covered early.
            float t = input - 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    }

    public interface OnPageChangedListener {
        /**
         * Receives the target page each time scrollToPage runs, before the animation finishes.
         */
        void onPageChanged(int page);
    }
}
