package com.ellaria.brand.zenlauncher.widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

import app.launcher.popup.LongPressDetector;

/**
 * Host view of every hosted widget. A press held on the widget long-clicks it (the list holding
 * it then starts a drag), and the touches after the long press go to the list, not the widget.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public LongPressDetector longPressDetector = new LongPressDetector(this);

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (longPressDetector.isLongPressTriggered()) {
            longPressDetector.cancel();
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressDetector.scheduleLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressDetector.cancel();
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            longPressDetector.cancel();
        }
        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressDetector.cancel();
    }
}
