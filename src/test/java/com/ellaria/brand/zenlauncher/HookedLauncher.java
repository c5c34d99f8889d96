package com.ellaria.brand.zenlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.launcher.popup.LauncherPopup;
import app.launcher.popup.LauncherWidgetHost;
import app.launcher.popup.LauncherWidgets;
import app.localsearch.LocalSearch;

/**
 * Launcher with the menu, widget and search hooks that Launcher itself does not hold yet (the
 * same lines as the report asks for), so the tests run through the launcher.
 */
public class HookedLauncher extends Launcher {
    public LauncherPopup menu;
    public LauncherWidgets widgets;
    public ListView searchResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetHost = new LauncherWidgetHost(this, APPWIDGET_HOST_ID);
        menu = new LauncherPopup(this);
        searchResults = new ListView(this);
        ((ViewGroup) searchBar.getParent()).addView(searchResults);
        ((EditText) searchBar).addTextChangedListener(new LocalSearch(this, searchResults));
        widgets = new LauncherWidgets(this);
        dockBar.getMiddleView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                widgets.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        widgets.restore();
    }

    @Override
    public void onBackPressed() {
        if (menu.hide()) {
            return;
        }
        if (widgets.popup.isShowing()) {
            widgets.popup.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(widgets.deleteReceiver);
    }

    @Override
    public void onWidgetAdded(int appWidgetId, AppWidgetProviderInfo info) {
        widgets.add(appWidgetId, info);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == dragLayer) {
            menu.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!menu.hide()) {
                menu.show();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
