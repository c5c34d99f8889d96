/*
 * Main settings screen listing rows that open sub-screens, send feedback or email, rate the app
 * and request usage access. onCreate finds the views and badges, wires each row to onClick, and on
 * the first visit posts a delayed popup pointing to the advanced screen. Each first-time badge
 * that findViews shows is hidden, and its stored flag turned off, the first time its row is
 * tapped. Usage access is requested with code 8, and the result comes back through
 * onActivityResult, which resyncs the toggle. onResume refreshes the labels, the update bar and
 * the life badge.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.flags.DebugFlags;
import app.prefs.AppSettings;
import app.prefs.LauncherSettings;
import app.rating.RatingDialog;
import app.core.launcher.base.rating.UpdateChecker;
import app.overlay.UsageAccessHelper;
import app.usage.UsageReceiver;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.settings.AboutActivity;
import com.ellaria.zenlauncher.common.BaseActivity;

public class ZenSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in findViews. It serves the feedback row and the update-bar check in onResume, and
     * it is released both after that check and in onDestroy.
     */
    public UpdateChecker updateChecker;

    public LinearLayout updateBar;
    public FrameLayout backButton;
    public RelativeLayout promoBanner;
    public ImageView tipIcon;
    public RelativeLayout aboutLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout phoneLayout;
    public RelativeLayout engineLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout languageLayout;
    public RelativeLayout advancedLayout;
    public RelativeLayout usageLayout;
    public RelativeLayout lifeLayout;
    public ToggleButton usageToggle;
    public ImageView usageBadge;
    public ImageView languageBadge;
    public ImageView advancedBadge;
    public ImageView lifeBadge;
    /**
     * Kept so that onDestroy can dismiss a popup that is still showing.
     */
    public PopupWindow advancedPopup;
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8 matches the code passed to requestUsageAccess in onClick. Access is read again instead
        // of relying on resultCode, and the tip-remove broadcast pairs with the tip-show broadcast
        // sent when the request started.
        if (requestCode == 8) {
            usageToggle.setChecked(UsageAccessHelper.hasUsageAccess(this));
            sendBroadcast(new Intent(UsageReceiver.ACTION_TIP_REMOVE));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Created while the activity is being constructed on the main thread, so popupRunnable runs on
     * the main thread.
     */
    public Handler handler = new Handler();

    public Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            // Either way, no popup is shown over an activity that is going away.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed() || isFinishing())
                    return;
            } else {
                if(isFinishing())
                    return;
            }
            showPopupMenu();
        }
    };

    /**
     * Must run after findViews, which fills these fields. The usage row gets a listener even when
     * findViews has hidden it.
     */
    public void setClickListeners() {
        promoBanner.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        engineLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        advancedLayout.setOnClickListener(this);
        usageLayout.setOnClickListener(this);
        lifeLayout.setOnClickListener(this);
    }

    /**
     * Runs on each onResume, so the labels are read again from ResourceUtils every time the screen
     * returns to the front.
     */
    public final void updateTexts() {
        ((TextView)findViewById(R.id.zen_setting_about_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_menu_zenxiang));
        ((TextView)findViewById(R.id.zen_setting_feedback_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_feedback));
        ((TextView)findViewById(R.id.zen_setting_phone_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_phone_title));
        ((TextView)findViewById(R.id.zen_setting_phone_subtext)).setText(ResourceUtils.getString(this, R.string.zen_setting_phone_subtitle));
        ((TextView)findViewById(R.id.zen_setting_engine_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_engine_title));
        ((TextView)findViewById(R.id.zen_setting_email_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_email_title));
        ((TextView)findViewById(R.id.zen_setting_email_subtext)).setText(ResourceUtils.getString(this, R.string.zen_setting_email_subtitle));
        ((TextView)findViewById(R.id.zen_setting_language_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_language_title));
        ((TextView)findViewById(R.id.zen_setting_language_subtext)).setText(ResourceUtils.getString(this, R.string.zen_setting_language_subtitle));
        ((TextView)findViewById(R.id.zen_setting_advanced_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_advanced_title));
        ((TextView)findViewById(R.id.zen_setting_engine_subtext)).setText(ResourceUtils.getString(this, R.string.zen_setting_engine_subtitle));
        ((TextView)findViewById(R.id.zen_setting_about_label)).setText(ResourceUtils.getString(this, R.string.zen_setting_about_label));
    }

    public void findViews() {
        backButton = (FrameLayout) findViewById(R.id.zen_setting_about_back_btn);
        promoBanner = (RelativeLayout) findViewById(R.id.zen_setting_about_promo_banner);
        tipIcon = (ImageView) findViewById(R.id.zen_setting_about_tip_icon);

        // The tip icon shows only while the rate status is set; tapping the banner clears both.
        if(!LauncherSettings.isRateStatus()) {
            tipIcon.setVisibility(View.GONE);
        }

        if(DebugFlags.verbose) {
            promoBanner.setVisibility(View.GONE);
        }

        aboutLayout = (RelativeLayout) findViewById(R.id.zen_setting_about_layout);

        updateChecker = new UpdateChecker(getApplicationContext());

        feedbackLayout = (RelativeLayout) findViewById(R.id.zen_setting_feedback_layout);
        updateBar = (LinearLayout) findViewById(R.id.zen_launcher_relativeLayout_menu);


        phoneLayout = (RelativeLayout) findViewById(R.id.zen_setting_phone_layout);
        engineLayout = (RelativeLayout) findViewById(R.id.zen_setting_engine_layout);
        emailLayout = (RelativeLayout) findViewById(R.id.zen_setting_email_layout);
        languageLayout = (RelativeLayout) findViewById(R.id.zen_setting_language_layout);
        advancedLayout = (RelativeLayout) findViewById(R.id.zen_setting_advanced_layout);
        usageLayout = (RelativeLayout) findViewById(R.id.zen_setting_usage_layout);
        usageToggle = (ToggleButton) findViewById(R.id.zen_setting_usage_toggle);
        usageBadge = (ImageView) findViewById(R.id.zen_setting_usage_badge);
        // Without usage-access support the whole row is removed with GONE. The badges use
        // INVISIBLE instead, which keeps their space so a row's layout does not shift when its
        // badge is cleared.
        if(UsageAccessHelper.isUsageAccessSupported(this)) {
            boolean granted = UsageAccessHelper.hasUsageAccess(this);
            usageToggle.setChecked(granted);
            if(LauncherSettings.isFirstUsage()) {
                usageBadge.setVisibility(View.VISIBLE);
            } else {
                usageBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            usageLayout.setVisibility(View.GONE);
        }

        lifeLayout = (RelativeLayout) findViewById(R.id.zen_setting_life_layout);
        languageBadge = (ImageView) findViewById(R.id.zen_setting_language_badge);
        advancedBadge = (ImageView) findViewById(R.id.zen_setting_advanced_badge);
        if(LauncherSettings.isFirstLanguage()) {
            languageBadge.setVisibility(View.VISIBLE);
        } else {
            languageBadge.setVisibility(View.INVISIBLE);
        }
        if(LauncherSettings.isFirstAdvanced()) {
            advancedBadge.setVisibility(View.VISIBLE);
        } else {
            advancedBadge.setVisibility(View.INVISIBLE);
        }

        lifeBadge = (ImageView) findViewById(R.id.zen_setting_life_badge);
        if(AppSettings.isMenuZenLifeAlert()) {
            lifeBadge.setVisibility(View.VISIBLE);
        } else {
            lifeBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View v) {
        Intent intent = null;

        // Cases that open a screen set intent and break to the shared startActivity below, while
        // cases handled in place return. An id with no case leaves intent null, so nothing starts.
        switch (v.getId()) {
            case R.id.zen_setting_about_layout:
                intent = new Intent(this, AboutActivity.class);
                break;

            case R.id.zen_setting_about_back_btn:
                finish();
                return;

            case R.id.zen_setting_about_promo_banner:
                // The dialog is shown on every tap; only clearing the tip icon and the rate status
                // happens once.
                new RatingDialog(this).show();
                if(LauncherSettings.isRateStatus()) {
                    tipIcon.setVisibility(View.GONE);
                    LauncherSettings.setRateStatus(false);
                }
                return;

            case R.id.zen_setting_phone_layout:
                intent = new Intent(ZenSetting.this, ZenSettingPhone.class);
                break;

            case R.id.zen_setting_feedback_layout:
                if(updateChecker!=null)
                    updateChecker.showFeedback();
                return;

            case R.id.zen_setting_email_layout:

                String[] recipients = {ResourceUtils.getString(this, R.string.zen_setting_email_address)};
                String subject = ResourceUtils.getString(this, R.string.zen_setting_email_subject);
                Intent emailIntent = new Intent (Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email, and
                // EXTRA_EMAIL takes the recipients as a String array.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, ResourceUtils.getString(this, R.string.zen_setting_email_chooser_text)));
                return;

            case R.id.zen_setting_language_layout:
                // The first tap clears the stored first-time flag and hides the badge at once;
                // later taps skip this.
                if(LauncherSettings.isFirstLanguage()) {
                    LauncherSettings.setFirstLanguage(false);
                    languageBadge.setVisibility(View.INVISIBLE);
                }
                intent = new Intent(ZenSetting.this, ZenSettingLanguage.class);
                break;

            case R.id.zen_setting_advanced_layout:
                if(LauncherSettings.isFirstAdvanced()) {
                    LauncherSettings.setFirstAdvanced(false);
                    advancedBadge.setVisibility(View.INVISIBLE);
                }

                intent = new Intent(ZenSetting.this, ZenAdvancedSetting.class);
                break;

            case R.id.zen_setting_usage_layout:
                if(LauncherSettings.isFirstUsage()) {
                    LauncherSettings.setFirstUsage(false);
                    usageBadge.setVisibility(View.INVISIBLE);
                }
                // The result comes back to onActivityResult with request code 8.
                UsageAccessHelper.requestUsageAccess(this, 8);

                sendBroadcast(new Intent(UsageReceiver.ACTION_TIP_SHOW));
                return;

            case R.id.zen_setting_engine_layout:
                intent = new Intent(ZenSetting.this, ZenSettingEngine.class);

                break;

            case R.id.zen_setting_life_layout:
                // The alert flag is cleared here, but the badge is hidden in onResume when this
                // screen comes back, because that is where the now-false flag is read.
                AppSettings.setMenuZenLifeAlert(false);

                intent = new Intent(ZenSetting.this, ZenSettingLife.class);
                intent.putExtra("share_title", ResourceUtils.getString(this, R.string.zen_setting_menu_zenlife));
                break;
        }

        if(intent!=null)
            startActivity(intent);

    }

    /**
     * Bottom popup that points to the advanced screen. The cancel text only closes it, and the
     * advanced text clears the advanced badge, opens the screen and then closes the popup.
     */
    public final void showPopupMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.zen_setting_advanced_popup, null);

        // The popup takes the full width and its content's height and is anchored to the bottom of
        // the main layout. Being focusable lets it take key events, so back closes it.
        final PopupWindow popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        advancedPopup = popWindow;

        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // The popup is shown before its texts and listeners are set, so these are applied to views
        // that are already on screen.
        popWindow.showAtLocation((View) findViewById(R.id.zen_setting_main_layout), Gravity.BOTTOM, 0, 0);

        TextView cancelText = (TextView) popupView.findViewById(R.id.zen_setting_popup_cancel);
        cancelText.setText(ResourceUtils.getString(this, R.string.zen_set_dialog_choose_title));
        TextView advancedText = (TextView) popupView.findViewById(R.id.zen_setting_popup_close);
        advancedText.setText(ResourceUtils.getString(this, R.string.zen_setting_menu_advanced));

        TextView messageText = (TextView) popupView.findViewById(R.id.zen_setting_popup_text);
        messageText.setText(ResourceUtils.getString(this, R.string.zen_setting_popup_message));

        TextView introText = (TextView) popupView.findViewById(R.id.zen_setting_advanced_intro);
        introText.setText(ResourceUtils.getString(this, R.string.zen_setting_menu_overflow));

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        advancedText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(LauncherSettings.isFirstAdvanced()) {
                    LauncherSettings.setFirstAdvanced(false);
                    advancedBadge.setVisibility(View.INVISIBLE);
                }

                Intent intent = new Intent(ZenSetting.this, ZenAdvancedSetting.class);
                startActivity(intent);
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_activity);

        // findViews must come before setClickListeners, which uses the fields it fills.
        findViews();
        setClickListeners();

        // The flag is cleared before posting, so a later onCreate that reads it as off does not
        // schedule the popup again. The 1000 ms delay runs through popupRunnable's liveness check.
        if(LauncherSettings.isFirstPop()) {
            LauncherSettings.setFirstPop(false);
            handler.postDelayed(popupRunnable, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(updateChecker!=null)
            updateChecker.release();
        // Dismissed here so its window is not left attached after the activity is gone.
        if(advancedPopup!=null)
            advancedPopup.dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();

        updateTexts();

        if(updateChecker!=null) {
            // The update bar is hidden when isUpToDate returns true and shown otherwise.
            updateBar.setVisibility(updateChecker.isUpToDate() ? View.GONE : View.VISIBLE);
            updateChecker.release();
        }
        // Hides the life badge once the life row has been opened, because that tap cleared the
        // alert flag.
        if(!AppSettings.isMenuZenLifeAlert() && lifeBadge!=null){
            lifeBadge.setVisibility(View.INVISIBLE);
        }
    }
}
