/*
 * Robolectric tests for the main settings screen. They cover which screen or chooser each row
 * opens, the rating dialog behind the promo banner, the usage-access row, the first-visit badges
 * and popup, and the update bar. click() clicks a view found under a parent and returns the next
 * activity started on the application, or null; its second form searches the activity's decor
 * view. getNextStartedActivity removes each intent it returns, so every check sees only the intent
 * its own click started. Settings the screen reads are set before open(), so onCreate sees them.
 */
package com.ellaria.brand.zenlauncher.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import app.prefs.LauncherSettings;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.settings.AboutActivity;

@RunWith(RobolectricTestRunner.class)
public class ZenSettingTest {

    Application app = RuntimeEnvironment.getApplication();

    ZenSetting open() {
        return Robolectric.buildActivity(ZenSetting.class).setup().get();
    }

    /** Clicks the view and returns the intent it started, or null. */
    Intent click(View parent, int id) {
        parent.findViewById(id).performClick();
        // The intent is read from the application's shadow, so starts made from the activity, a
        // dialog or a popup all show up here.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent click(ZenSetting activity, int id) {
        return click(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void rowsOpenTheirScreens() {
        ZenSetting activity = open();
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.zen_setting_about_layout).getComponent().getClassName());
        assertEquals(ZenSettingPhone.class.getName(), click(activity, R.id.zen_setting_phone_layout).getComponent().getClassName());
        assertEquals(ZenSettingEngine.class.getName(), click(activity, R.id.zen_setting_engine_layout).getComponent().getClassName());
        assertEquals(ZenSettingLanguage.class.getName(), click(activity, R.id.zen_setting_language_layout).getComponent().getClassName());
        assertEquals(ZenAdvancedSetting.class.getName(), click(activity, R.id.zen_setting_advanced_layout).getComponent().getClassName());

        Intent life = click(activity, R.id.zen_setting_life_layout);
        assertEquals(ZenSettingLife.class.getName(), life.getComponent().getClassName());
        // The life row passes its share title along as the share_title extra.
        assertEquals("Zen life", life.getStringExtra("share_title"));

        click(activity, R.id.zen_setting_about_back_btn);
        // The back button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailAndFeedbackOpenTheMailChooser() {
        ZenSetting activity = open();
        // Both rows open the same kind of mail chooser: an rfc822 intent with a single fixed
        // recipient.
        for (int id : new int[]{R.id.zen_setting_email_layout, R.id.zen_setting_feedback_layout}) {
            Intent chooser = click(activity, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("message/rfc822", mail.getType());
            assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void rateBannerShowsTheRatingDialogAndItsRowsWork() {
        ZenSetting activity = open();
        // The tip icon shows until the rating dialog has been opened.
        assertEquals(View.VISIBLE, activity.tipIcon.getVisibility());

        click(activity, R.id.zen_setting_about_promo_banner);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog hides the icon, leaves the rate status false and sets auto remind to
        // 1.
        assertEquals(View.GONE, activity.tipIcon.getVisibility());
        assertFalse(LauncherSettings.isRateStatus());
        assertEquals(1, LauncherSettings.getRateAutoRemind());

        // Rate without a store: a toast, no intent.
        assertEquals(null, click(dialog.getWindow().getDecorView(), R.id.rating_rate_layout));
        assertEquals("No app store is installed", ShadowToast.getTextOfLatestToast());
        // The dialog closes even when no store is found.
        assertFalse(dialog.isShowing());

        // Rate with the store: its page for this package.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under the store's name is enough for the rate row to target it.
        shadowOf(app.getPackageManager()).installPackage(store);
        // The banner is tapped again before each row, so each row is tried on a fresh dialog.
        click(activity, R.id.zen_setting_about_promo_banner);
        Intent page = click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rating_rate_layout);
        // The store intent is bound to the store package, and its data ends in "id=" followed by
        // this app's package name.
        assertEquals("com.android.vending", page.getPackage());
        assertTrue(page.getDataString().endsWith("id=" + app.getPackageName()));

        click(activity, R.id.zen_setting_about_promo_banner);
        Intent feedback = click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rating_feedback_layout);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());

        click(activity, R.id.zen_setting_about_promo_banner);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.rating_later_layout);
        assertFalse(dialog.isShowing());
        // Later closes the dialog and stores a positive date for the next reminder.
        assertTrue(LauncherSettings.getRateSpecifiedDate() > 0);
    }

    @Test
    public void usageRowAsksForAccessAndTheToggleFollowsTheGrant() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "UsageAccess";
        // A resolvable usage-access settings activity is registered, so the row has somewhere to
        // send the user.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), info);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        int uid = app.getApplicationInfo().uid;
        // MODE_IGNORED means access is not granted, so the toggle starts unchecked.
        shadowOf(appOps).setMode("android:get_usage_stats", uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ZenSetting activity = open();
        assertEquals(View.VISIBLE, activity.usageLayout.getVisibility());
        assertFalse(activity.usageToggle.isChecked());

        activity.usageLayout.performClick();
        // The row starts the usage-access settings for a result, and the first broadcast sent is
        // the tip-show action.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", request.getAction());
        assertEquals("com.zen.usage.setting.tip.show", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Access is granted before the result arrives, so on the result the toggle follows the new
        // mode and a second broadcast removes the tip.
        shadowOf(appOps).setMode("android:get_usage_stats", uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(request, -1, null);
        assertTrue(activity.usageToggle.isChecked());
        assertEquals("com.zen.usage.setting.tip.remove", shadowOf(app).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void badgesAreClearedOnce() {
        // The controller is kept so that pause and resume can be driven later.
        ActivityController<ZenSetting> controller = Robolectric.buildActivity(ZenSetting.class).setup();
        ZenSetting activity = controller.get();
        assertEquals(View.VISIBLE, activity.languageBadge.getVisibility());
        assertEquals(View.VISIBLE, activity.advancedBadge.getVisibility());
        assertEquals(View.VISIBLE, activity.lifeBadge.getVisibility());
        click(activity, R.id.zen_setting_language_layout);
        click(activity, R.id.zen_setting_advanced_layout);
        click(activity, R.id.zen_setting_life_layout);
        assertEquals(View.INVISIBLE, activity.languageBadge.getVisibility());
        assertEquals(View.INVISIBLE, activity.advancedBadge.getVisibility());
        // All three first-visit flags are cleared by these clicks, including the life one, even
        // though the life badge is still showing.
        assertFalse(LauncherSettings.isFirstLanguage() || LauncherSettings.isFirstAdvanced() || AppSettings.isMenuZenLifeAlert());

        // The life badge goes when the screen comes back; a new visit starts without badges.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.lifeBadge.getVisibility());
        ZenSetting again = open();
        assertEquals(View.INVISIBLE, again.languageBadge.getVisibility());
        assertEquals(View.INVISIBLE, again.advancedBadge.getVisibility());
        assertEquals(View.INVISIBLE, again.lifeBadge.getVisibility());
    }

    @Test
    public void popupIsOfferedOnceAndOpensAdvanced() {
        open();
        // The main looper is run one second ahead so that a delayed popup has had time to appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The popup's close button opens the advanced screen, hides the popup and clears the
        // first-advanced flag.
        Intent intent = click(popup.getContentView(), R.id.zen_setting_popup_close);
        assertEquals(ZenAdvancedSetting.class.getName(), intent.getComponent().getClassName());
        assertFalse(popup.isShowing());
        assertFalse(LauncherSettings.isFirstAdvanced());

        open();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second visit shows no new popup: the latest window is still the first one.
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void updateBarShowsOnlyForAnotherVersion() {
        // The bar is hidden with no remote version, shown once the remote version is 2.0, and
        // hidden again after the user chooses to forget the update.
        assertEquals(View.GONE, open().updateBar.getVisibility());
        AppSettings.setRemoteVersionName("2.0");
        assertEquals(View.VISIBLE, open().updateBar.getVisibility());
        AppSettings.setVersionUpdateForget(true);
        assertEquals(View.GONE, open().updateBar.getVisibility());
    }
}
