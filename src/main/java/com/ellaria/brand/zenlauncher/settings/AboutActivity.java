/*
 * onCreate fills three text views once: the screen title, the app label read through the package
 * manager, and a formatted version string. The only click listener is on the back button and
 * finishes the activity.
 */
package com.ellaria.brand.zenlauncher.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

/**
 * Shows the app's name and installed version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_about_activity);

        ((TextView) findViewById(R.id.zen_setting_about_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_about_label));
        ((TextView) findViewById(R.id.settings_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found under its own name, the version part of the text is
            // left empty and the screen still opens.
            version = "";
        }
        ((TextView) findViewById(R.id.settings_about_version)).setText(getString(R.string.settings_version, version));
        findViewById(R.id.zen_setting_about_back_btn).setOnClickListener(this);
    }

    /**
     * Only the back button is registered, so any click that reaches here closes the screen.
     */
    public void onClick(View v) {
        finish();
    }
}
