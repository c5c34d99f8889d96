package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;

import app.model.AppInfo;

import com.ellaria.brand.zenlauncher.R;

/**
 * The bar under the home screen: the all-apps button and the middle button. startDrag begins
 * dragging an app from a list onto the home screen; dragInfo is the app being dragged.
 */
public class DockBar extends LinearLayout {
    public AppInfo dragInfo;

    public DockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMiddleView() {
        return findViewById(R.id.dock_middle);
    }

    public void startDrag(View v, AppInfo info) {
        dragInfo = info;
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
