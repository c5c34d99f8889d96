/*
 * Robolectric tests for three settings screens: the phone screen's tips switch, the language
 * screen's choice and its flag images, and the life screen's title and share action. Each test
 * builds its activity with setup() and checks the result through LauncherSettings, the activity's
 * views, or the intents it starts.
 */
package com.ellaria.brand.zenlauncher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.R;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void phoneScreenTogglesTheUsageTips() {
        ZenSettingPhone activity = Robolectric.buildActivity(ZenSettingPhone.class).setup().get();
        // The tips setting starts on, so the toggle is checked at launch.
        assertTrue(activity.tipsToggle.isChecked());
        // Clicking the whole row and clicking the toggle itself both flip the stored setting.
        activity.findViewById(R.id.settings_phone_tips_layout).performClick();
        assertFalse(LauncherSettings.isSettingTips());
        activity.tipsToggle.performClick();
        assertTrue(LauncherSettings.isSettingTips());
    }

    @Test
    public void languageScreenStoresTheChoiceAndMarksItsFlag() {
        ZenSettingLanguage activity = Robolectric.buildActivity(ZenSettingLanguage.class).setup().get();
        // At launch no flag image has a nonzero state. The clicks below show the order of the
        // images: English, French, then Chinese.
        assertEquals(0, activity.images[0].state + activity.images[1].state + activity.images[2].state);

        activity.findViewById(R.id.settings_language_fr).performClick();
        assertEquals(2, LauncherSettings.getZenLanguage());
        assertEquals(2, activity.images[1].state);
        // A settings screen created after the choice already shows its text in French.
        ZenSetting settings = Robolectric.buildActivity(ZenSetting.class).setup().get();
        assertEquals("Paramètres zen", ((TextView) settings.findViewById(R.id.zen_setting_about_text)).getText().toString());

        activity.findViewById(R.id.settings_language_cn).performClick();
        assertEquals(3, activity.images[2].state);
        // Constant states are compared because getDrawable returns a new Drawable on each call,
        // while the constant state identifies the resource.
        assertSame(activity.getDrawable(R.drawable.zen_language_flag_background_default).getConstantState(),
                activity.images[2].backgroundDrawable.getConstantState());

        activity.findViewById(R.id.settings_language_en).performClick();
        assertEquals(1, LauncherSettings.getZenLanguage());
        // Choosing English marks its own image with state 1 and resets the French image to 0.
        assertEquals(1, activity.images[0].state);
        assertEquals(0, activity.images[1].state);
        // A size above zero shows that the marked image was given a size.
        assertTrue(activity.images[0].size > 0);
    }

    @Test
    public void lifeScreenShowsAndSharesItsTitle() {
        // share_title is the extra the life screen shows as its title.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ZenSettingLife.class).putExtra("share_title", "Zen life");
        ZenSettingLife activity = Robolectric.buildActivity(ZenSettingLife.class, start).setup().get();
        assertEquals("Zen life", ((TextView) activity.findViewById(R.id.zen_setting_about_text)).getText().toString());

        activity.findViewById(R.id.settings_life_share_layout).performClick();
        // Sharing goes through a chooser, and the wrapped share intent carries the title as its
        // subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Zen life", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
