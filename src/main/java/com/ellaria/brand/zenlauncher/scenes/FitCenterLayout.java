/*
 * Places every child in one centred content rectangle shaped to aspectRatio and scaled by
 * widthScale or heightScale, all three optionally read from XML attributes. Both onMeasure and
 * onLayout first set bounds, then call fitToAspect, which writes the shared contentRect. Children
 * are measured with the content size but with the parent's spec modes. The layout itself always
 * takes the full spec size.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ellaria.zenlauncher.R;

public class FitCenterLayout extends ViewGroup {
    protected Rect bounds;
    protected Rect contentRect;

    /**
     * Zero means no forced shape; the width and height are then scaled independently.
     */
    public float aspectRatio = 0f;
    public float widthScale = 1f;
    public float heightScale = 1f;

    public FitCenterLayout(Context context) {
        super(context);
        bounds = new Rect();
        contentRect = new Rect();
    }

    public FitCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
        contentRect = new Rect();

        // Only attributes actually present in XML change the field defaults above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.zenlauncher);

        int length = a.getIndexCount();
        for (int i = 0; i < length; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.zenlauncher_aspectRatio:
                    aspectRatio = a.getFloat(attr, 1f);
                    break;
                case R.styleable.zenlauncher_heightScale:
                    heightScale = a.getFloat(attr, 1f);
                    break;
                case R.styleable.zenlauncher_widthScale:
                    widthScale = a.getFloat(attr, 1f);
                    break;
            }
        }

        a.recycle();
    }

    public void fitToAspect(float aspect) {
        contentRect.set(bounds);
        // A non-positive height leaves contentRect equal to bounds and avoids dividing by zero
        // below.
        if (bounds.height() <= 0) return;
        float actual = (float) bounds.width() / bounds.height();
        int w = bounds.width(), h = bounds.height();
        if (aspect == 0f || (actual == aspect)) {
            w = (int) (w * widthScale);
            h = (int) (h * heightScale);
        } else if (aspect == 1f) {
            w = (int) (w * widthScale);
            h = (int) (h * heightScale);
            if (w > h) {
                w = h;
            } else {
                h = w;
            }
        } else {
            // Narrower than the target, so the scaled width is kept and the height derived from it
            // (300x600 at aspect 0.75 gives 300x400). Wider keeps the scaled height (800x400 at
            // 1.5 gives 600x400).
            if (actual < aspect) {
                w = (int) (bounds.width() * widthScale);
                h = (int) (w / aspect);
            } else if (actual > aspect) {
                h = (int) (bounds.height() * heightScale);
                w = (int) (h * aspect);
            }
        }

        // Halves use integer division, so an odd size loses a pixel; e.g. centre 150 with w 301
        // spans 0 to 300.
        contentRect.set(
                bounds.centerX() - w / 2,
                bounds.centerY() - h / 2,
                bounds.centerX() + w / 2,
                bounds.centerY() + h / 2);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        bounds.set(l, t, r, b);
        fitToAspect(aspectRatio);
        // Layout bounds arrive in parent coordinates, while child.layout expects coordinates
        // relative to this view, hence the shift back by left and top.
        contentRect.offset(-bounds.left, -bounds.top);
        for (int ix = 0, len = getChildCount(); ix < len; ix++) {
            View child = getChildAt(ix);
            if (child != null)
                child.layout(
                        contentRect.left,
                        contentRect.top,
                        contentRect.right,
                        contentRect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        bounds.set(0, 0, measuredWidth, measuredHeight);

        fitToAspect(aspectRatio);

        for (int ix = 0, len = getChildCount(); ix < len; ix++) {
            View child = getChildAt(ix);
            if (child != null) {
                // Each child gets the content size but keeps the parent's mode, so an AT_MOST
                // parent yields AT_MOST children.
                int cwSpec = MeasureSpec.makeMeasureSpec(contentRect.width(), wMode);
                int chSpec = MeasureSpec.makeMeasureSpec(contentRect.height(), hMode);
                child.measure(cwSpec, chSpec);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
