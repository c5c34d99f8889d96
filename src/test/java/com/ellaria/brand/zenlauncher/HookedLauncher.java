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
 * lines the widgets-search report asks for), so the tests run through the launcher. Once Launcher
 * holds them, this file goes and the tests use Launcher.
 */
public class HookedLauncher extends Launcher {
    public LauncherPopup menuController;
    public LauncherWidgets widgets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetHost = new LauncherWidgetHost(this, APPWIDGET_HOST_ID);
        menuController = new LauncherPopup(this);
        // In launcher.xml: a ListView search_results above the search bar.
        ListView searchResults = new ListView(this);
        searchResults.setId(R.id.search_results);
        ((ViewGroup) searchBar.getParent()).addView(searchResults);
        ((EditText) searchBar).addTextChangedListener(new LocalSearch(this, (ListView) findViewById(R.id.search_results)));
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
        if (menuController.hide()) {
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
            menuController.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!menuController.hide()) {
                menuController.show();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
