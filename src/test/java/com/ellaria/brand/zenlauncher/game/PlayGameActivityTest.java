/*
 * Robolectric tests for the activity that shows a game page in a WebView. start() launches it with
 * PAGE as the intent data. The tests check which URL it loads, how its WebViewClient and
 * WebChromeClient react to links and progress, and what it does when there is no active network.
 */
package com.ellaria.brand.zenlauncher.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    /**
     * The shadow WebView only records this URL, so it is compared against loads but never fetched.
     */
    static final String PAGE = "https://games.example.org/play/1";

    static PlayGameActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, PlayGameActivity.class).setData(Uri.parse(PAGE));
        // setup() drives the activity through create, start and resume, so any load made in those
        // steps has happened by the time it returns.
        return Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageItIsStartedWithAndHidesTheBarPast90() {
        PlayGameActivity activity = start();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.container.getVisibility());
        // A tapped link or a redirect is left to the WebView to load.
        assertFalse(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, PAGE + "/next"));

        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        // Progress below PlayGameActivity.minProgress is raised to that floor, so 3 reads back as
        // minProgress rather than 3.
        client.onProgressChanged(activity.webView, 3);
        assertEquals(PlayGameActivity.minProgress, activity.progressBar.getProgress());
        client.onProgressChanged(activity.webView, 60);
        assertEquals(60, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // At 90 the bar is hidden and pageFinished is set.
        client.onProgressChanged(activity.webView, 90);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.pageFinished);
        // A new load below 90 shows the bar again.
        client.onProgressChanged(activity.webView, 20);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void hidesTheContentAndLoadsNothingWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity acts as if the device is offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        PlayGameActivity activity = start();
        // Offline, the container is INVISIBLE rather than GONE, and no URL is loaded, so the last
        // loaded URL stays null.
        assertEquals(View.INVISIBLE, activity.container.getVisibility());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }
}
