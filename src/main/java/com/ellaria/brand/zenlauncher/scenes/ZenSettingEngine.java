/*
 * Screen with one toggle that shows or hides the launcher's search bar. The toggle starts from the
 * stored search setting. Each change writes the setting and applies it straight to the running
 * Launcher by changing the search bar's visibility and the content layout's bottom margin. Tapping
 * the row flips the toggle, which goes through the same change listener.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.prefs.LauncherSettings;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

public class ZenSettingEngine extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ToggleButton engineToggle;
    public RelativeLayout toggleRow;
    public FrameLayout backButton;
    public TextView titleText;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each change reaches the live Launcher through getInstance, so that instance must exist
        // while this screen is open. Example: turning on sets the bottom margin to
        // app_search_height and turning off sets it to 0, so the content leaves room for the bar
        // only while it is shown.
        if(buttonView.getId() == R.id.zen_setting_engine_toggle) {
            int bottomMargin = 0;
            LauncherSettings.setSettingSearch(isChecked);
            Launcher.getInstance().getSearchBar().setVisibility(isChecked ? View.VISIBLE : View.GONE);
            LinearLayout contentLayout = Launcher.getInstance().getContentLayout();

            // The cast requires the content layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

            if (isChecked) {
                bottomMargin = (int) getResources().getDimension(R.dimen.app_search_height);
            }

            params.bottomMargin = bottomMargin;
            contentLayout.setLayoutParams(params);

        }
    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.zen_setting_engine_toggle_layout:
                // setChecked fires onCheckedChanged, so a tap on the row applies the setting the
                // same way a tap on the toggle does.
                engineToggle.setChecked(!engineToggle.isChecked());
                break;

            case R.id.zen_setting_about_back_btn:
                finish();
                return;
        }
    }

    public final void setTexts() {
        ((TextView)findViewById(R.id.zen_setting_engine_toggle_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_engine_toggle_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zen_setting_engine_activity);
        findViewById(R.id.zen_setting_about_promo_banner).setVisibility(View.GONE);

        engineToggle = (ToggleButton) findViewById(R.id.zen_setting_engine_toggle);
        toggleRow = (RelativeLayout) findViewById(R.id.zen_setting_engine_toggle_layout);
        backButton = (FrameLayout) findViewById(R.id.zen_setting_about_back_btn);
        titleText = (TextView) findViewById(R.id.zen_setting_about_text);
        titleText.setText(ResourceUtils.getString(this, R.string.zen_setting_engine_title));

        // The value is set before the listener is attached, so loading the stored value neither
        // writes it back nor touches the Launcher.
        engineToggle.setChecked(LauncherSettings.isSettingSearch());
        engineToggle.setOnCheckedChangeListener(this);

        toggleRow.setOnClickListener(this);
        backButton.setOnClickListener(this);

        setTexts();
    }
}
