/*
 * Square view that draws a flag icon. A background drawable fills the view, a foreground is inset
 * by a quarter of the side on each edge, and in state 1 an overlay is drawn clipped to a
 * pie-shaped path that grows with progress. setState swaps the drawables by state and redraws,
 * while setProgress rebuilds the clip path from the current size.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ellaria.brand.zenlauncher.R;

public class ZenLanguageImage extends View {

    public Drawable backgroundDrawable;
    public Drawable foregroundDrawable;
    public Drawable overlayDrawable;

    /**
     * Values 0 to 3 select a drawable set in setState, and only 1 draws the overlay. Any other
     * value keeps the previous drawables.
     */
    public int state;
    public Path path;
    /**
     * Percent, going by the 360/100 scale in buildPath.
     */
    public int progress;
    /**
     * Side length taken from the measured width; the path and every drawable's bounds are built
     * from it.
     */
    public int size;

	/* Constructors */

    public ZenLanguageImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ZenLanguageImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZenLanguageImage(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // Canvas.clipPath is not supported on hardware layers before API 18, so older devices draw
        // this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        this.state = 0;

        this.backgroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_background_default);
        this.foregroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_foreground_default);
    }

	/* Implementation */

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.backgroundDrawable.setBounds(0, 0, size, size);
        this.backgroundDrawable.draw(canvas);

        // Example: size 200 gives foreground bounds 50,50 to 150,150, so it covers the centred
        // half of the side.
        this.foregroundDrawable.setBounds(size/4, size/4, size-size/4, size-size/4);
        this.foregroundDrawable.draw(canvas);

        // Drawing in state 1 needs path, so setProgress must have run after the view got its size.
        if(state==1) {
            canvas.save();
            this.overlayDrawable.setBounds(0, 0, size, size);
            canvas.clipPath(path);
            this.overlayDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the view is always as tall as it is wide.
        size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private void buildPath(){

        int radius = size/2;
        // Integer math in degrees, measured clockwise from 3 o'clock, so -90 points to 12 o'clock.
        int angle = (progress*360/100)-90;

        path = new Path();
        path.moveTo(radius, radius);
        path.lineTo(radius, 0);
        // Example: size 200 and progress 25 give radius 100 and angle 0. The triangle runs from
        // the centre (100,100) to the top (100,0) to the right (200,100). The arc then sweeps 90
        // degrees clockwise from the top, and together the two cover the top-right quarter.
        path.lineTo((float)(radius+(radius*Math.cos(angle*Math.PI/180))), (float)(radius+(radius*Math.sin(angle*Math.PI/180))));
        path.close();
        RectF oval = new RectF(0, 0, size, size);
        path.addArc(oval, 270, (angle+90));

    }

    /**
     * This does not call invalidate; the new path shows on the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        buildPath();
    }

    public void setState(int state) {
        this.state = state;
        if(this.state==0) {
            this.backgroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_background_default);
            this.foregroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_foreground_default);
        } else if(this.state==1) {
            this.backgroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_background_default);
            this.foregroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_foreground_default);
            this.overlayDrawable = getResources().getDrawable(R.drawable.zen_language_overlay_en);
        } else if(this.state==2) {
            this.backgroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_background_default);
            this.foregroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_foreground_fr_selected);
        } else if(this.state==3) {
            this.backgroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_background_default);
            this.foregroundDrawable = getResources().getDrawable(R.drawable.zen_language_flag_foreground_cn_selected);
        }
        invalidate();

    }

}
