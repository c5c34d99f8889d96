/*
 * Draws a bitmap scaled into a square of bitmapSize + padding, with an optional red badge that
 * shows either a count or "!", and acts as a drag hover target. Hover exit and hover enter post
 * delayed messages to a StateHandler. After 220 ms the handler starts a 200 ms fade sequence. When
 * the fade-out ends, the view jumps while invisible, either to the speed dial's selection point
 * (message 1) or back to its stored position (message 2). setSize must run before the badge can be
 * placed, because it computes the badge centre and text baseline. setPosition cancels pending
 * jumps and finishes any running fade.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.bubble.BubbleTarget;

import com.ellaria.brand.zenlauncher.Launcher;

import java.lang.ref.WeakReference;

public class BubbleView extends View implements BubbleTarget {
    private Launcher launcher;
    private Bitmap bitmap;
    /**
     * Side length, in pixels, that the bitmap is scaled to; the view is this plus padding on each
     * axis.
     */
    private int bitmapSize;
    private Paint bitmapPaint;
    private Matrix matrix;
    private Paint badgePaint;
    private int badgeRadius;
    private Paint textPaint;
    /**
     * Badge centre coordinates, derived in setSize from size, padding and badgeRadius.
     */
    private int centerX;
    private int centerY;

    private AnimatorSet animatorSet;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;

    private int noticeCount;
    private boolean showNotice = false;
    private int padding;


    /**
     * Time of the last hover exit in milliseconds, compared against in onHoverEnter.
     */
    private long lastActionTime;

    /**
     * Holds 1 or 2 once the handler has fired; the fade-out end listener reads it to pick where to
     * jump.
     */
    private int animState;
    /**
     * Resting translation, also used as the origin of the hit box in updateBounds.
     */
    private float posX;
    private float posY;
    /**
     * Text baseline that vertically centres badge text in the circle, computed in setSize.
     */
    private int textY;

    private final Handler handler = new StateHandler(this);

    public BubbleView(Context context, Bitmap bitmap) {
        // Uses the bitmap's own width as the drawn size, so the bitmap must be non-null here.
        this(context, bitmap, bitmap.getWidth());
    }

    public BubbleView(Context context, Bitmap bitmap, int bitmapSize) {
        super(context);
        // The context must be a Launcher or this cast throws ClassCastException.
        this.launcher = (Launcher) context;
        this.bitmap = bitmap;
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        matrix = new Matrix();
        this.bitmapSize = bitmapSize;
        noticeCount = 0;

        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(Color.RED);

        badgeRadius = launcher.getResources().getDimensionPixelSize(2131165484);
        int textSize = launcher.getResources().getDimensionPixelSize(2131165485);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        // Fades alpha from 0.3 down to 0 over 100 ms; the paired fade-in brings it back to 0.3,
        // not to full opacity.
        fadeOutAnimator = ValueAnimator.ofFloat(0.3f, 0.0f);
        fadeOutAnimator.setDuration(100);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setAlpha(animatedValue);
            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Repositioning here happens at zero alpha, so the jump is hidden between fade-out
                // and fade-in.
                if (animState == 1) {
                    setTranslationX(launcher.getSpeedDial().getSelectX());
                    setTranslationY(launcher.getSpeedDial().getSelectY());
                } else {
                    setTranslationX(posX);
                    setTranslationY(posY);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeInAnimator = ValueAnimator.ofFloat(0.0f, 0.3f);
        fadeInAnimator.setDuration(100);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setAlpha(animatedValue);
            }
        });
        animatorSet = new AnimatorSet();
        // Sequences fade-out then fade-in, 200 ms in total.
        animatorSet.play(fadeOutAnimator).before(fadeInAnimator);
    }

    public void recycleBitmap() {
        // Nulling the field makes onDraw skip drawing instead of touching a recycled bitmap.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    public void setPosition(float x, float y) {
        // Dropping queued messages stops a delayed jump from overriding the new position after
        // this call.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (animatorSet.isRunning()) {
            // Ending first lets the fade-out end listener run its repositioning now, so the
            // coordinates set below are the ones that stick.
            animatorSet.end();
        }
        setTranslationX(x);
        setTranslationY(y);
        posX = x;
        posY = y;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public void updateBounds(Rect rect) {
        // Hit box comes from the stored position, truncated to int; e.g. posX 10.7, bitmapSize 96,
        // padding 16 gives left 10, right 122.
        rect.left = (int) posX;
        rect.top = (int) posY;
        rect.right = rect.left + bitmapSize + padding;
        rect.bottom = rect.top + bitmapSize + padding;
    }

    @Override
    public void onHoverEnter(DragInfo dragInfo) {
        // Re-entering within 220 ms of an exit cancels that exit's pending jump to the selection
        // point; otherwise a jump back home is scheduled 220 ms later.
        if ((System.currentTimeMillis() - lastActionTime) < 220) {
            handler.removeMessages(1);
        } else {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 220);
        }
    }

    @Override
    public void onHover(DragInfo dragInfo) {

    }

    @Override
    public void onDragDrop(DragInfo dragInfo) {

    }

    @Override
    public void onHoverExit(DragInfo dragInfo) {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(1, 220);
        // Exit time feeds the 220 ms window checked in onHoverEnter.
        lastActionTime = System.currentTimeMillis();
    }

    public boolean getShowNotice() {
        return showNotice;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skips all drawing, badge included, when there is no usable bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            // E.g. a 192 px wide bitmap with bitmapSize 96 gives scale 0.5; setScale resets the
            // matrix each frame before the padding / 2 offset centres it.
            float scale = bitmapSize / (float) (bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate(padding / 2, padding / 2);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);

            // The "!" badge takes precedence over the count; the count badge appears only when
            // noticeCount is above zero.
            if (!showNotice) {
                if (noticeCount > 0) {
                    canvas.drawCircle(centerX, centerY, badgeRadius, badgePaint);
                    canvas.drawText("" + noticeCount, centerX, textY, textPaint);
                }
            } else {
                canvas.drawCircle(centerX, centerY, badgeRadius, badgePaint);
                canvas.drawText("!", centerX, textY, textPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always asks for a square of bitmapSize + padding.
        setMeasuredDimension(bitmapSize + padding, bitmapSize + padding);
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public void setSize(int size, int padding) {
        this.bitmapSize = size;
        this.padding = padding;

        // E.g. size 96, padding 16, badgeRadius 20 gives 96 + 8 - 10 = 94 for both axes.
        centerX = bitmapSize + padding / 2 - badgeRadius / 2;
        centerY = bitmapSize + padding / 2 - badgeRadius / 2;

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Baseline = circle top - fm.top + (diameter - text height) / 2; e.g. centerY 94, r 20,
        // top -30, bottom 8 gives 74 + 30 + 1 = 105.
        textY = centerY - badgeRadius - fontMetricsInt.top
                + (badgeRadius + badgeRadius - fontMetricsInt.bottom + fontMetricsInt.top) / 2;
    }

    // Message 1 moves the bubble to the launcher's selection point, message 2 back to its own position.
    private static class StateHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding the view alive; messages for a
         * collected view are dropped.
         */
        private final WeakReference<BubbleView> viewRef;

        StateHandler(BubbleView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BubbleView view = viewRef.get();
            if (view == null) return;
            // animState is set before start so the fade-out end listener sees the destination for
            // this run.
            switch (msg.what) {
                case 1:
                    view.animState = 1;
                    view.animatorSet.start();
                    break;
                case 2:
                    view.animState = 2;
                    view.animatorSet.start();
                    break;
            }
        }
    }

}
