/*
 * RelativeLayout subclass with only the XML inflation constructor; it adds no behaviour of its
 * own.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeScreen extends RelativeLayout {

    public HomeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
