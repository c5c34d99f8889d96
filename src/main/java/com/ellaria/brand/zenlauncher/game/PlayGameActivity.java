/*
 * Shows a web page in a WebView below a toolbar, loading the URL carried as data by the launching
 * intent. onCreate inflates the layout, binds the views, applies the WebView settings through
 * configureWebView, installs a client that keeps navigation inside the WebView and a chrome client
 * that drives the progress bar, and finally calls refreshContainer. refreshContainer loads the
 * page only when a network is reported. The url field, the pageFinished flag and the progress bar
 * are shared between onCreate's callbacks and the loading methods, and configureWebView runs
 * before the first load so that page already gets its settings.
 */
package com.ellaria.brand.zenlauncher.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.device.common.network.NetworkUtils;

import com.ellaria.brand.zenlauncher.tips.NumberProgressBar;
import com.ellaria.zenlauncher.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlayGameActivity extends AppCompatActivity {
    /**
     * Null until onCreate binds it, so refreshContainer must not run before onCreate.
     */
    public LinearLayout container = null;
    public WebView webView;
    /**
     * Replaced in onCreate by the intent's data string, which is null when the intent carries no
     * data; loadUrl passes it on as is.
     */
    public String url = "";
    /**
     * Set true once progress reaches 90; nothing in this class sets it back to false.
     */
    public boolean pageFinished;
    /**
     * Floor for the displayed progress; it is static, so it is shared by every instance.
     */
    public static int minProgress = 10;
    public NumberProgressBar progressBar;

    /**
     * Loads only when a network is reported. Otherwise the container goes INVISIBLE, keeping its
     * layout space, and nothing loads.
     */
    public final void refreshContainer() {
        if(NetworkUtils.isNetworkAvailable(this)) {
            this.container.setVisibility(View.VISIBLE);
            loadUrl();
        } else {
            this.container.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void configureWebView() {
        // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
        this.webView.setInitialScale(0);
        this.webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        try {
            // Looked up by reflection because setNavDump may not exist on the running platform;
            // the NoSuchMethodException is then caught and only logged.
            Method navDumpMethod = WebSettings.class.getMethod("setNavDump", new Class[]{Boolean.TYPE});
            // Even when the method exists, it is invoked only on pre-Honeycomb builds whose
            // manufacturer string matches.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && Build.MANUFACTURER.contains("HTC")) {
                navDumpMethod.invoke(webSettings, new Object[]{Boolean.valueOf(true)});
            }
        } catch (NoSuchMethodException ex) {
            Log.d("PlayGameActivity", "We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException ex) {
            Log.d("PlayGameActivity", "Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException ex) {
            Log.d("PlayGameActivity", "This should never happen: IllegalAccessException means this isn\'t Android anymore");
        } catch (InvocationTargetException ex) {
            Log.d("PlayGameActivity", "This should never happen: InvocationTargetException means this isn\'t Android anymore.");
        }

        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // Guarded by API level because this setter exists only from Jelly Bean on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // False lets media start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // The database and the app cache share this one directory.
        String databasePath = this.webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(5242880L);
        webSettings.setAppCachePath(databasePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Loads whatever url holds at call time; here its only caller is refreshContainer.
     */
    public final void loadUrl() {
        this.webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_game_activity_main);
        this.url = getIntent().getDataString();
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.container = (LinearLayout)this.findViewById(R.id.main_content);
        this.webView = (WebView)this.findViewById(R.id.webView);
        this.progressBar = (NumberProgressBar)this.findViewById(R.id.numberbar);
        this.configureWebView();
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False leaves the link or redirect to the WebView, which loads it in place.
                return false;
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 90 or above the bar is hidden (GONE) and the page counts as finished.
                // Below that, a hidden bar is made visible again.
                if(progress >= 90) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if(progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // Worked example: a reported progress of 5 shows as 10, 50 shows as 50, and 95
                    // hides the bar instead.
                    if(progress < PlayGameActivity.minProgress) {
                        progressBar.setProgress(PlayGameActivity.minProgress);
                    } else {
                        progressBar.setProgress(progress);
                    }
                }

                // Uses the same 90 threshold as the bar, so the page counts as finished exactly
                // when the bar is hidden.
                if(progress >= 90) {
                    pageFinished = true;
                }

                super.onProgressChanged(view, progress);
            }
        };
        this.webView.setWebChromeClient(chromeClient);
        // Runs last, after both clients are installed, so the first load already reports its
        // progress to the bar.
        this.refreshContainer();
    }
}
