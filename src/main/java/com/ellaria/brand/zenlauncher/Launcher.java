package com.ellaria.brand.zenlauncher;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.applist.AppListDialog;
import app.applist.CategoryAdapter;
import app.applist.HintPopup;
import app.bubble.DragController;
import app.launcher.RecentApps;
import app.launcher.popup.LauncherPopup;
import app.launcher.popup.LauncherWidgetHost;
import app.launcher.popup.LauncherWidgets;
import app.localsearch.LocalSearch;
import app.model.AppInfo;
import app.model.ShortcutInfo;
import app.prefs.LauncherSettings;
import app.statistics.StatisticsReporter;
import app.usage.UsageReceiver;
import app.wall.ui.WallAdapter;
import app.wallpaper.overlay.PermissionOverlay;
import androidx.core.content.ContextCompat;
import lib.core.load.async.task.apps.LoadingTask;

import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService;
import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService21;
import com.ellaria.brand.zenlauncher.favorite.FavoriteController;
import com.ellaria.brand.zenlauncher.favorite.FavoriteScene;
import com.ellaria.brand.zenlauncher.favorite.SpeedyContainer;
import com.ellaria.brand.zenlauncher.scenes.DockBar;
import com.ellaria.brand.zenlauncher.scenes.EditView;
import com.ellaria.brand.zenlauncher.scenes.SpeedDial;
import com.ellaria.brand.zenlauncher.scenes.Workspace;
import com.ellaria.brand.zenlauncher.scenes.utils.DragLayer;
import com.ellaria.brand.zenlauncher.tips.SwitchPagedView;
import com.ellaria.brand.zenlauncher.wallpaper.local.WallPaperLocalActivity;
import com.ellaria.brand.zenlauncher.widget.weatherclock.WeatherClockGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen. Pages: the workspace pager rests on page 2 (HOME_PAGE), which holds the
 * favorites over a two-page vertical pager; a swipe left there slides the all-apps panel in.
 * Installed apps load in the background and are listed in the panel, recent ones first.
 */
public class Launcher extends Activity implements View.OnLongClickListener {
    public static final int HOME_PAGE = 2;
    public static final int RECENT_SHOWN = 16;
    public static final int APPWIDGET_HOST_ID = 1024;
    public static final int REQUEST_PICK_APPWIDGET = 9;
    public static final int REQUEST_CREATE_APPWIDGET = 5;

    public static Launcher instance;

    public Workspace workspace;
    public DragLayer dragLayer;
    public LinearLayout contentLayout;
    public FrameLayout contentContainer;
    public FavoriteScene overlay;
    public SpeedDial speedDial;
    public SpeedyContainer speedyContainer;
    public DockBar dockBar;
    public View searchBar;
    public WeatherClockGroup clock;
    public LauncherPopup menuController;
    public FavoriteController favoriteController;
    public DragController dragController;
    public AppWidgetHost appWidgetHost;
    public LauncherWidgets widgets;
    public HintPopup hintPopup;
    public PermissionOverlay permissionOverlay;
    public EditView editView;
    /** The widget id handed to the picker, freed when the pick is cancelled. */
    public int pendingAppWidgetId = -1;
    public UsageReceiver usageReceiver;

    public ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    public boolean loaded;
    public boolean scrollLocked;
    public boolean appLaunched;
    public boolean tipsShowing;

    public static Launcher getInstance() {
        return instance;
    }

    /**
     * The launcher itself is never listed among the apps.
     */
    public static boolean isExcludedPackage(String packageName) {
        return LauncherApplication.getInstance().getPackageName().equals(packageName);
    }

    /**
     * A package is hidden when it is gone or disabled, so its old entries drop out of the lists.
     */
    public static boolean isHiddenPackage(String packageName) {
        try {
            ApplicationInfo info = LauncherApplication.getInstance().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return !info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Reloads the apps when a package is added, changed or removed. */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && packageName != null
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                ArrayList<String> packages = new ArrayList<String>();
                packages.add(packageName);
                RecentApps.removePackages(packages);
                for (ShortcutInfo info : new ArrayList<ShortcutInfo>(favoriteController.favorites)) {
                    if (packageName.equals(info.intent.getComponent().getPackageName())) {
                        favoriteController.remove(info);
                    }
                }
                widgets.popup.adapter.removeItemsForPackages(packages, new ArrayList<AppInfo>());
            }
            if (packageName != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    && !Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
                StatisticsReporter.report(context, packageName, Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
            }
            loadApps();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // The lower home page holds the app wall.
        ((GridView) findViewById(R.id.app_wall)).setAdapter(new WallAdapter(this));
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.setup(this);
        overlay = workspace.favoriteScene;
        speedDial = (SpeedDial) findViewById(R.id.speed_dial);
        speedyContainer = (SpeedyContainer) overlay.content;
        dockBar = (DockBar) findViewById(R.id.dock_bar);
        searchBar = findViewById(R.id.search_bar);
        clock = (WeatherClockGroup) findViewById(R.id.weather_clock);
        clock.setup(this);
        clock.show();
        menuController = new LauncherPopup(this);
        dragController = new DragController(this);
        favoriteController = new FavoriteController(this, speedDial);
        appWidgetHost = new LauncherWidgetHost(this, APPWIDGET_HOST_ID);
        widgets = new LauncherWidgets(this);
        ((EditText) searchBar).addTextChangedListener(new LocalSearch(this, (ListView) findViewById(R.id.search_results)));
        usageReceiver = UsageReceiver.register(this);

        boolean search = LauncherSettings.isSettingSearch();
        searchBar.setVisibility(search ? View.VISIBLE : View.GONE);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin =
                search ? getResources().getDimensionPixelSize(R.dimen.app_search_height) : 0;

        final SwitchPagedView pagedView = workspace.pagedView;
        pagedView.setOnPageChangedListener(new SwitchPagedView.OnPageChangedListener() {
            public void onPageChanged(int page) {
            }
        });
        // The pager scrolls by its width, which it only has once laid out.
        pagedView.post(new Runnable() {
            public void run() {
                pagedView.setCurrentPage(HOME_PAGE);
            }
        });
        dockBar.findViewById(R.id.all_apps_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAllApps();
            }
        });
        dockBar.getMiddleView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                widgets.show();
            }
        });
        dragLayer.setOnLongClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // The add button under the speed dial: a tap opens the app list, an app dropped on it is added.
        editView = (EditView) findViewById(R.id.edit_view);
        editView.setUp(speedDial);
        dragController.addTarget(editView);
        editView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AppListDialog(Launcher.this).show();
            }
        });

        // First run of the background jobs; each then books its next run through its handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DataService21.scheduleOneOffJob(this, DataService21.allType);
        } else {
            startService(new Intent(this, DataService.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        appWidgetHost.startListening();
        widgets.restore();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        if (appLaunched) {
            // Back from an app started from the panel: the favorites show again.
            appLaunched = false;
            workspace.resetScroll();
        }
        if (!loaded && (workspace.allApps.task == null || !workspace.allApps.task.isActive())) {
            loadApps();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);
        unregisterReceiver(widgets.deleteReceiver);
        usageReceiver.unregister(this);
        clock.stopListening();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Home stays; back closes the menu, the widget list or the panel.
        if (menuController.hide()) {
            return;
        }
        if (widgets.popup.isShowing()) {
            widgets.popup.hide();
            return;
        }
        if (workspace.isScrolled()) {
            workspace.showWorkspace();
        }
    }

    /**
     * Loads the launchable apps in the background, then lists them. A running load is dropped.
     */
    public void loadApps() {
        // Until this load binds, a resume after a cancelled load starts another.
        loaded = false;
        if (workspace.allApps.task != null) {
            workspace.allApps.task.cancel();
        }
        final PackageManager pm = getPackageManager();
        workspace.allApps.task = new LoadingTask<ArrayList<AppInfo>>(new LoadingTask.Loader<ArrayList<AppInfo>>() {
            public ArrayList<AppInfo> load() {
                return queryApps(pm);
            }

            public void onLoaded(ArrayList<AppInfo> apps) {
                bindApps(apps);
            }
        }).start();
    }

    /**
     * The MAIN/LAUNCHER activities, less excluded and hidden packages, sorted by title.
     */
    public static ArrayList<AppInfo> queryApps(PackageManager pm) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            String packageName = ri.activityInfo.packageName;
            if (!isExcludedPackage(packageName) && !isHiddenPackage(packageName)) {
                apps.add(new AppInfo(ri, ri.loadLabel(pm), ri.loadIcon(pm)));
            }
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            public int compare(AppInfo a, AppInfo b) {
                return a.title.toString().compareToIgnoreCase(b.title.toString());
            }
        });
        return apps;
    }

    /**
     * Makes the loaded apps the candidates of RecentApps with their stored scores, rebuilds the
     * recent list from them and shows both lists and the favorites.
     */
    public void bindApps(ArrayList<AppInfo> apps) {
        allApps = apps;
        loaded = true;
        HashMap<String, Long> scores = LauncherModel.loadAppScores(this);
        RecentApps.candidateApps = new ArrayList<AppInfo>(apps);
        for (AppInfo app : apps) {
            Long score = scores.get(app.componentName.getPackageName());
            app.score = score == null ? 0 : score;
        }
        RecentApps.pruneCandidates(this);
        RecentApps.reset();
        for (AppInfo app : RecentApps.candidateApps) {
            RecentApps.restoreIfUsed(app.componentName.getPackageName());
        }
        RecentApps.sortRecent();
        bindList();
        favoriteController.load(allApps);
        favoriteController.update();
    }

    /**
     * Lists the recent apps (at most RECENT_SHOWN, best first) and then all apps in the panel.
     */
    public void bindList() {
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<ArrayList<Object>> groups = new ArrayList<ArrayList<Object>>();
        int recent = Math.min(RECENT_SHOWN, RecentApps.recentApps.size());
        if (recent > 0) {
            titles.add(getString(R.string.home_recent_apps));
            groups.add(new ArrayList<Object>(RecentApps.recentApps.subList(0, recent)));
        }
        titles.add(getString(R.string.apps));
        groups.add(new ArrayList<Object>(allApps));
        workspace.allApps.list.setAdapter(new CategoryAdapter(this, titles, groups));
    }

    /**
     * Starts the app and ranks it in RecentApps; the scores are saved at once.
     */
    public void startApp(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        String packageName = intent.getComponent() != null ? intent.getComponent().getPackageName()
                : intent.getPackage();
        if (packageName == null) {
            return;
        }
        RecentApps.recordLaunch(packageName);
        if (RecentApps.needsRefresh || RecentApps.recentChanged) {
            RecentApps.needsRefresh = false;
            RecentApps.recentChanged = false;
            RecentApps.sortRecent();
            bindList();
        }
        RecentApps.saveRecent(this);
    }

    /** Slides the all-apps panel in. */
    public void showAllApps() {
        workspace.animateScrollTo(workspace.allApps.getWidth(), 0);
        workspace.animateFade(true, 600);
    }

    public List<AppInfo> getAllApps() {
        return allApps;
    }

    /** The grid of the panel's first section, or null before it is laid out. */
    public GridView getAppsGrid() {
        View row = workspace.allApps.list.getChildAt(0);
        return row == null ? null : (GridView) row.findViewById(R.id.category_grid);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** The view the favorites' bubbles are placed in; drags measure from it. */
    public View getWorkspaceView() {
        return speedDial;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /** The content above the search bar. */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /** What the lower home page holds; while it is empty the home page does not flip. */
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public View getOverlayView() {
        return overlay.overlay;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public SpeedDial getSpeedDial() {
        return speedDial;
    }

    public SpeedyContainer getSpeedyContainer() {
        return speedyContainer;
    }

    public FavoriteController getFavoriteController() {
        return favoriteController;
    }

    public LauncherPopup getMenuController() {
        return menuController;
    }

    /** True while the workspace pager or the home pages are moving. */
    public boolean isTransitioning() {
        return workspace.isPageMoving() || workspace.scrollView.animating;
    }

    /** The lower home page is shown when there are no favorites but it has content. */
    public boolean shouldShowBottomPage() {
        return favoriteController.favorites.isEmpty() && contentContainer.getChildCount() > 0;
    }

    /**
     * Shows the first-run hint for a state (HintPopup: 3 the first tip, 2 the second, 1 the
     * third). State 3 follows the first all-apps opening, which ends that guide; scrolling is
     * unlocked again.
     */
    public void setPageState(int state) {
        if (hintPopup == null) {
            hintPopup = new HintPopup(this);
        }
        hintPopup.dismiss();
        tipsShowing = true;
        hintPopup.setState(state);
        if (state == 3) {
            LauncherSettings.setGuideAllapp(false);
        }
        scrollLocked = false;
    }

    /**
     * Opens the panel in select mode: the favorites are checked, and apps checked when the panel
     * closes become favorites.
     */
    public void enterEditMode() {
        menuController.hide();
        for (AppInfo app : allApps) {
            app.selected = favoriteController.contains(app);
        }
        workspace.allApps.visible = true;
        workspace.allApps.list.invalidateViews();
        showAllApps();
    }

    /** Overview shows the favorites under their overlay. */
    public void setOverviewMode(boolean on) {
        if (on) {
            overlay.open();
        } else {
            overlay.close();
        }
    }

    public void showWallpaperPicker() {
        menuController.hide();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionOverlay = new PermissionOverlay(this);
            permissionOverlay.show();
            return;
        }
        startActivity(new Intent(this, WallPaperLocalActivity.class));
    }

    /**
     * Asks the system for a widget: a new widget id goes to the picker, and onActivityResult binds
     * and configures what was picked. The picker is the same whatever fromMenu says.
     */
    public void openWidgetPicker(boolean fromMenu) {
        int appWidgetId = pendingAppWidgetId = appWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            // Back from the usage-access screen that HintPopup or LoadingDialog opened.
            sendBroadcast(new Intent(UsageReceiver.ACTION_TIP_REMOVE));
            if (hintPopup != null && hintPopup.popup != null) {
                hintPopup.onStart(this);
            }
        }
        if (requestCode != REQUEST_PICK_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET) {
            return;
        }
        int appWidgetId = data == null ? pendingAppWidgetId
                : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId);
        if (resultCode != RESULT_OK) {
            if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (requestCode == REQUEST_PICK_APPWIDGET && info != null && info.configure != null) {
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(info.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
        } else if (info != null) {
            onWidgetAdded(appWidgetId, info);
        }
    }

    /** A picked (and configured) widget is ready to be hosted. */
    public void onWidgetAdded(int appWidgetId, AppWidgetProviderInfo info) {
        widgets.add(appWidgetId, info);
    }

    /** The widgets list has become empty. */
    public void onNoWidgets() {
    }

    /** The widgets list holds one widget: its add row shows again, so more can be added. */
    public void onOneWidget() {
        widgets.popup.adapter.setFooterVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10086 && permissionOverlay != null && permissionOverlay.showing) {
            permissionOverlay.dismiss();
        }
    }

    /** The storage permission overlay is gone: with the permission granted, the picker opens. */
    public void onPermissionOverlayClosed() {
        permissionOverlay = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showWallpaperPicker();
        }
    }

    /** A long press on the home screen or the clock opens the menu. */
    @Override
    public boolean onLongClick(View v) {
        menuController.show();
        return true;
    }
}
