package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.model.AppInfo;
import app.model.ShortcutInfo;
import lib.core.load.async.task.apps.LoadingTask;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.favorite.FavoriteController;

import java.util.ArrayList;

/**
 * The all-apps panel. Its list is laid out one panel width to the right, so it is off screen at
 * scrollX 0 and fully shown at scrollX equal to the width (the Workspace scrolls it). visible is
 * true while the list is in select mode, where a tap checks an app instead of starting it.
 */
public class Allapps extends FrameLayout {
    public LoadingTask task;
    public boolean visible;
    public ListView list;

    public Allapps(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        list = (ListView) findViewById(R.id.all_apps_list);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(width, 0, width + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    /**
     * Leaves select mode: checked apps become favorites, unchecked ones stop being favorites, and
     * the cells lose their check marks.
     */
    public void close() {
        visible = false;
        Launcher launcher = (Launcher) getContext();
        FavoriteController favorites = launcher.getFavoriteController();
        for (ShortcutInfo info : new ArrayList<ShortcutInfo>(favorites.favorites)) {
            for (AppInfo app : launcher.getAllApps()) {
                if (!app.selected && app.componentName.equals(info.intent.getComponent())) {
                    favorites.remove(info);
                }
            }
        }
        for (AppInfo app : launcher.getAllApps()) {
            if (app.selected && !favorites.contains(app)) {
                favorites.addApp(app.toShortcutInfo());
            }
            app.selected = false;
        }
        favorites.update();
        list.invalidateViews();
    }
}
