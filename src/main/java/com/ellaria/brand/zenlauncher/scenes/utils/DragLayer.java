package com.ellaria.brand.zenlauncher.scenes.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's root view. Popups anchor to it and dragged views are added to it, so they can
 * move over every other view.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
