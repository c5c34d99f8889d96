package com.ellaria.brand.zenlauncher.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.prefs.LauncherSettings;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.LauncherApplication;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

/**
 * Language choice: English, French and Chinese are stored as zen_language 1, 2 and 3 (0 until one
 * is chosen), and each flag shows its selected look in the ZenLanguageImage state of that number.
 */
public class ZenSettingLanguage extends BaseActivity implements View.OnClickListener {

    /** Row ids, in the order of their language numbers 1..3. */
    public static final int[] ROWS = {R.id.settings_language_en, R.id.settings_language_fr, R.id.settings_language_cn};

    public ZenLanguageImage[] images;

    public final Runnable selectionRunnable = new Runnable() {
        @Override
        public void run() {
            showSelection();
        }
    };

    /**
     * The stored language's flag takes its selected state, the others state 0. Needs measured
     * views: the English overlay is clipped to a pie slice, and 100 is the whole circle.
     */
    public void showSelection() {
        int language = LauncherSettings.getZenLanguage();
        for (int i = 0; i < images.length; i++) {
            images[i].setProgress(100);
            images[i].setState(language == i + 1 ? i + 1 : 0);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.zen_setting_about_back_btn) {
            finish();
            return;
        }
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                LauncherSettings.setZenLanguage(i + 1);
                LauncherApplication.applyLanguage(getApplicationContext());
                showSelection();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_language_activity);
        ((TextView) findViewById(R.id.zen_setting_about_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_language_title));
        findViewById(R.id.zen_setting_about_back_btn).setOnClickListener(this);

        images = new ZenLanguageImage[]{
                (ZenLanguageImage) findViewById(R.id.settings_language_en_image),
                (ZenLanguageImage) findViewById(R.id.settings_language_fr_image),
                (ZenLanguageImage) findViewById(R.id.settings_language_cn_image)};
        for (int id : ROWS)
            findViewById(id).setOnClickListener(this);
        // Posted so it runs after the first layout, when the flags have their size.
        images[0].post(selectionRunnable);
    }
}
