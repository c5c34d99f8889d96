/*
 * Robolectric test that the about screen fills its name and version views, with the version shown
 * as "Version " followed by the version name.
 */
package com.ellaria.brand.zenlauncher.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ellaria.brand.zenlauncher.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Zen Launcher", ((TextView) activity.findViewById(R.id.settings_about_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.settings_about_version)).getText().toString());
    }
}
