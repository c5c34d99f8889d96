package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.bubble.DropCallback;
import app.model.AppInfo;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

/**
 * The bar under the home screen: the all-apps button and the middle button. startDrag drags an
 * app from a list as a bubble over the home screen; dropped on a favorite's bubble, the app
 * becomes a favorite too. dragInfo is the app being dragged.
 */
public class DockBar extends LinearLayout implements DropCallback {
    public AppInfo dragInfo;
    public BubbleView dragView;

    public DockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMiddleView() {
        return findViewById(R.id.dock_middle);
    }

    /**
     * Starts the drag from v's place; the all-apps panel slides away so the favorites show.
     */
    public void startDrag(View v, AppInfo info) {
        Launcher launcher = (Launcher) getContext();
        Rect from = new Rect();
        Rect workspace = new Rect();
        v.getGlobalVisibleRect(from);
        launcher.getWorkspaceView().getGlobalVisibleRect(workspace);
        dragInfo = info;
        dragView = new BubbleView(launcher, info.icon, launcher.getSpeedDial().getIconSize());
        dragView.setSize(launcher.getSpeedDial().getIconSize(), 0);
        dragView.setPosition(from.left - workspace.left, from.top - workspace.top);
        launcher.dragController.startDrag(this, dragView);
        launcher.getWorkspace().showWorkspace();
    }

    @Override
    public void onDropped(View target) {
        Launcher launcher = (Launcher) getContext();
        launcher.getDragLayer().removeView(dragView);
        if (target != null && !launcher.getFavoriteController().contains(dragInfo)) {
            launcher.getFavoriteController().addApp(dragInfo.toShortcutInfo());
            launcher.getFavoriteController().update();
        }
        dragView = null;
        dragInfo = null;
    }
}
