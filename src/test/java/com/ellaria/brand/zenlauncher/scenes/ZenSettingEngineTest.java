/*
 * Robolectric test for the search setting. Its row and its toggle button both flip the stored
 * search setting. A Launcher built beforehand must show or hide its search bar to match, and set
 * its content layout's bottom margin accordingly.
 */
package com.ellaria.brand.zenlauncher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;

@RunWith(RobolectricTestRunner.class)
public class ZenSettingEngineTest {

    @Test
    public void toggleStoresTheSettingAndShowsOrHidesTheSearchBar() {
        // The Launcher is created first so that it already exists when the setting changes, and
        // the change is checked on its views.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ZenSettingEngine activity = Robolectric.buildActivity(ZenSettingEngine.class).setup().get();
        assertTrue(activity.engineToggle.isChecked());

        activity.toggleRow.performClick();
        assertFalse(LauncherSettings.isSettingSearch());
        assertEquals(View.GONE, launcher.getSearchBar().getVisibility());
        // With the bar hidden, the content has no bottom margin left for it.
        assertEquals(0, ((RelativeLayout.LayoutParams) launcher.getContentLayout().getLayoutParams()).bottomMargin);

        activity.engineToggle.performClick();
        assertTrue(LauncherSettings.isSettingSearch());
        assertEquals(View.VISIBLE, launcher.getSearchBar().getVisibility());
        // With the bar shown, the margin is the app_search_height dimension truncated to an int.
        assertEquals((int) activity.getResources().getDimension(R.dimen.app_search_height),
                ((RelativeLayout.LayoutParams) launcher.getContentLayout().getLayoutParams()).bottomMargin);
    }
}
