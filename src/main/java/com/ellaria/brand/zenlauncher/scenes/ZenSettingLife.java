/*
 * onCreate stores the title once and points two views at the same onClick, which tells them apart
 * by view id: the share row hands a plain-text send intent to the system chooser, and the back
 * button finishes the activity.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

/**
 * Zen life screen. Its title comes from the share_title extra, which also titles what the share
 * row sends: the app's store page.
 */
public class ZenSettingLife extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the starting intent has no share_title extra; the null is then used as it stands
     * for the screen title, the subject and the chooser heading.
     */
    public String shareTitle;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_life_share_layout:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser makes the user pick the receiving app each time, even when a
                // default handler for plain text is set.
                startActivity(Intent.createChooser(intent, shareTitle));
                break;

            case R.id.zen_setting_about_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_life_activity);
        shareTitle = getIntent().getStringExtra("share_title");
        ((TextView) findViewById(R.id.zen_setting_about_text)).setText(shareTitle);
        findViewById(R.id.settings_life_share_layout).setOnClickListener(this);
        findViewById(R.id.zen_setting_about_back_btn).setOnClickListener(this);
    }
}
