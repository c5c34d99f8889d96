package com.ellaria.brand.zenlauncher.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.prefs.LauncherSettings;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

/**
 * Phone settings: turns the phone usage tips on or off (the stored setting that the usage tips
 * read before they show).
 */
public class ZenSettingPhone extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ToggleButton tipsToggle;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LauncherSettings.setSettingTips(isChecked);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_phone_tips_layout:
                // A row tap flips the toggle, which saves in onCheckedChanged.
                tipsToggle.setChecked(!tipsToggle.isChecked());
                break;

            case R.id.zen_setting_about_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_phone_activity);
        ((TextView) findViewById(R.id.zen_setting_about_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_phone_title));

        tipsToggle = (ToggleButton) findViewById(R.id.settings_phone_tips_toggle);
        // Set before the listener, so opening the screen doesn't rewrite the setting.
        tipsToggle.setChecked(LauncherSettings.isSettingTips());
        tipsToggle.setOnCheckedChangeListener(this);

        findViewById(R.id.settings_phone_tips_layout).setOnClickListener(this);
        findViewById(R.id.zen_setting_about_back_btn).setOnClickListener(this);
    }
}
