package com.ellaria.brand.zenlauncher.tips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the number progress bar library's bar (a bar with its percentage drawn on it).
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
