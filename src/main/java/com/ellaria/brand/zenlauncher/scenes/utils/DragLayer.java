package com.ellaria.brand.zenlauncher.scenes.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ellaria.brand.zenlauncher.Launcher;

/**
 * The launcher's root view. Popups anchor to it and dragged views are added to it, so they can
 * move over every other view. Touches pass through the launcher's drag controller, which takes
 * them over while a drag is active.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ((Launcher) getContext()).dragController.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return ((Launcher) getContext()).dragController.handleDragEvent(ev) || super.onTouchEvent(ev);
    }
}
