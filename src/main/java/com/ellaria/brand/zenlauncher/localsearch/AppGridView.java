/*
 * A GridView whose measured height covers all of its rows instead of a scrolling window; only
 * onMeasure changes, and the constructors pass straight through to GridView.
 */
package com.ellaria.brand.zenlauncher.localsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AppGridView extends GridView {
    public AppGridView(Context context) {
        super(context);
    }

    public AppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest AT_MOST height so the grid expands to show all rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The width spec is passed through unchanged, and only the height limit is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
