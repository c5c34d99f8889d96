package com.ellaria.brand.zenlauncher.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area of the favorites scene that holds the speed dial.
 */
public class SpeedyContainer extends FrameLayout {

    public SpeedyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
