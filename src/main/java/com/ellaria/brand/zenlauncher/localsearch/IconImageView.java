/*
 * Draws a bitmap icon clipped to a circle or a rounded rectangle, chosen by a shape attribute. The
 * constructor reads the icon, corner radius and shape from XML. onMeasure sizes the view from the
 * spec, or from the icon plus padding, and stores the result in viewWidth and viewHeight, which
 * onDraw and both clipping helpers then read. Each draw builds a new masked bitmap: an
 * anti-aliased filled shape is drawn first, then the icon is drawn over it with SRC_IN, so only
 * the pixels inside the shape remain. setBitmap swaps the icon and requests a redraw.
 */
package com.ellaria.brand.zenlauncher.localsearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ellaria.zenlauncher.R;

public class IconImageView extends View {

    /**
     * In pixels. It stays 0 when the attribute is absent from the XML, because the 10dp fallback
     * inside the constructor loop is reached only for attributes that appear.
     */
    public int cornerRadius;
    public Bitmap iconBitmap;
    /**
     * 0 is a circle and 1 a rounded rectangle; any other value makes onDraw draw nothing.
     */
    public int shapeType;
    /**
     * Written by onMeasure and read when drawing, so drawing relies on an earlier measure pass.
     */
    public int viewWidth;
    public int viewHeight;

    public IconImageView(Context context) {
        this(context, null);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconImageView, defStyleAttr, 0);
        // Only attributes present in the XML are visited, so absent ones keep the field defaults:
        // no bitmap, radius 0 and shape 0.
        for(int i=0,n=typedArray.getIndexCount();i<n;i++)
        {
            int attr = typedArray.getIndex(i);
            switch (attr)
            {
                case R.styleable.IconImageView_iconSrc:
                    iconBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(attr, 0));
                    break;
                case R.styleable.IconImageView_cornerRadius:
                    cornerRadius = typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                    getResources().getDisplayMetrics()));
                    break;
                case R.styleable.IconImageView_shape:
                    //0 = Circle, 1= rounded rectangle
                    shapeType = typedArray.getInt(attr, 0);
                    break;
            }
        }

        // Returns the array to the shared pool, so it must come after every read.
        typedArray.recycle();
    }

    public final Bitmap toRoundedBitmap(Bitmap oldBitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The output takes the view's size, not the bitmap's.
        Bitmap roundedBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);

        // The mask covers the part of the bitmap that lands inside the view, so all four corners
        // of what is shown are rounded.
        RectF rect = new RectF(0, 0, Math.min(oldBitmap.getWidth(), viewWidth),
                Math.min(oldBitmap.getHeight(), viewHeight));

        // Example: a 200x150 icon in a 100x100 view gives a 100x100 mask, while a 50x50 icon gives
        // a 50x50 mask and leaves the rest transparent.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // SRC_IN keeps source pixels only where the mask already drawn is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Drawn unscaled at the origin, so an icon larger than the view is cropped at the right
        // and bottom.
        canvas.drawBitmap(oldBitmap, 0, 0, paint);

        return roundedBitmap;
    }

    public final Bitmap toCircleBitmap(Bitmap oldBitmap, int size) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap roundedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        // Integer division sets both the centre and the radius, so for a size of 101 they are 50.
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(oldBitmap, 0, 0, paint);

        return roundedBitmap;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        Bitmap roundedBitmap;

        switch (shapeType)
        {
            case 0: //circle
                // Example: a 120x80 view gives 80, so the icon is stretched to 80x80 whatever its
                // aspect ratio.
                int finalDimen = Math.min(viewWidth, viewHeight);
                // The scaled copy is used for this draw only; iconBitmap keeps its source size.
                roundedBitmap = toCircleBitmap(Bitmap.createScaledBitmap(iconBitmap, finalDimen, finalDimen, false), finalDimen);
                break;

            case 1: //rounded rect
                roundedBitmap = toRoundedBitmap(iconBitmap);
                break;

            default:
                return;
        }

        // The result is drawn at the view's top-left corner.
        canvas.drawBitmap(roundedBitmap, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //In case of width
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        if(specModeWidth == MeasureSpec.EXACTLY)
        {
            viewWidth = specSizeWidth;
        }
        else
        {
            // Example: padding of 8 on each side and a 48px icon give 64; AT_MOST caps this at the
            // spec size, and UNSPECIFIED uses it as is.
            int desiredWidth = getPaddingLeft() + getPaddingRight() + iconBitmap.getWidth();
            if(specModeWidth == MeasureSpec.AT_MOST)
            {
                viewWidth = Math.min(desiredWidth, specSizeWidth);
            }
            else
            {
                viewWidth = desiredWidth;
            }
        }

        //In case of height
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(specModeHeight == MeasureSpec.EXACTLY)
        {
            viewHeight = specSizeHeight;
        }

        else
        {
            // Same rule as the width, using top and bottom padding and the icon height.
            int desiredHeight = getPaddingTop() + getPaddingBottom() + iconBitmap.getHeight();
            if (specModeHeight == MeasureSpec.AT_MOST)
            {
                viewHeight = Math.min(desiredHeight, specSizeHeight);
            }
            else
            {
                viewHeight = desiredHeight;
            }
        }

        // The stored fields double as the measured size that drawing later uses.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
        // postInvalidate can be called off the UI thread. No new layout is requested, so a bitmap
        // of a different size is drawn within the size already measured.
        postInvalidate();
    }
}
