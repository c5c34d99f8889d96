/*
 * Sets up the launcher process when the app starts. onCreate stores this Application in a static
 * field, forces AsyncTask to load, starts the vendor SDK, prefs, language and app manager, gives
 * non-main processes their own WebView data directory, and starts the ad SDK last.
 * PrefsHolder.init runs before applyLanguage reads the language setting, and the app manager set
 * up in onCreate is released in onTerminate.
 */
package com.ellaria.brand.zenlauncher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.webkit.WebView;

import vendor.app.core.base.AppManager;
import app.prefs.LauncherSettings;
import app.prefs.PrefsHolder;

import vendor.sdk.core.bootstrap.SdkInitializer;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Locale;
import java.util.Map;

public class LauncherApplication extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created; getInstance hands it
     * out as a plain Context.
     */
    public static LauncherApplication instance;

    public static Context getInstance() {
        return instance;
    }

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name;
     * a null context or no match gives null.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /** Puts the chosen zen_language (1 English, 2 French, 3 Chinese) on the app's resources; 0 keeps the device's. */
    public static void applyLanguage(Context context) {
        int language = LauncherSettings.getZenLanguage();
        if (language == 0) return;
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // The setting indexes the array from 1, so 2 picks Locale.FRENCH and 3 picks
        // Locale.SIMPLIFIED_CHINESE.
        config.setLocale(new Locale[]{Locale.ENGLISH, Locale.FRENCH, Locale.SIMPLIFIED_CHINESE}[language - 1]);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void initMintegralSdk(){
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String,String> sdkMap = sdk.getMTGConfigurationMap("YOUR_MINTEGRAL_APP_ID","YOUR_MINTEGRAL_APP_KEY");
        sdk.init(sdkMap,this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the init calls below can already use getInstance.
        instance=this;
        // Force AsyncTask class loading up front
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        SdkInitializer.init(getApplicationContext(),"YOUR_APP_ID",false);

        PrefsHolder.init(this);
        applyLanguage(this);
        AppManager.init(this);
        AppManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Separate WebView data directory for processes other than the main one
            String procName = getProcessName(this);
            // From Android P on, processes may not share one WebView data directory, so each
            // process other than the main one uses its own name as a suffix.
            if (!"com.ellaria.zenlauncher".equals(procName)) {
                WebView.setDataDirectorySuffix(procName);
            }
        }
        initMintegralSdk();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppManager.getInstance().release();
    }
}
