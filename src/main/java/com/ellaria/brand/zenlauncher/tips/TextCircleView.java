/*
 * TextView that paints a filled, anti-aliased circle behind its text in a color that can be set,
 * sized to the view's shorter side.
 */
package com.ellaria.brand.zenlauncher.tips;

import com.ellaria.brand.zenlauncher.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextCircleView extends TextView {

    public int color = R.color.apps_default_orange;
    public Paint paint;

    public void initPaint() {
        paint = new Paint();
    }


    public TextCircleView(Context context) {
        super(context);
        initPaint();
    }


    public TextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        //取控件宽与高的最小值
        int px = Math.min(width, height) / 2;

        //计算出圆心，半径，既中心点
        int centerX = px;
        int centerY = px;
        // The circle is anchored at the top-left, not centered: a 200 by 100 view gives center
        // (50, 50) and radius 50.
        int radius = px;

        paint.setColor(color);

        //设置填充效果
        paint.setStyle(Paint.Style.FILL);

        //设置抗锯齿
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Drawing the circle before the TextView's own drawing keeps the text on top.
        super.onDraw(canvas);
    }



    /**
     * Takes a resolved color value, as Paint.setColor expects, and redraws.
     */
    public void setColor(int color) {
        this.color = color;
        this.invalidate();
    }

}
