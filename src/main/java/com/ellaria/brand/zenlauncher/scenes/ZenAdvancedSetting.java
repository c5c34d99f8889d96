/*
 * Screen that turns the launcher's advanced setting on and off, gated on the app being an active
 * device administrator. initViews looks up the views, builds the admin component and
 * DevicePolicyManager, and forces the stored flag off when admin rights are not active, so on
 * opening the toggle is off unless admin rights are active. Tapping the row opens a confirm
 * dialog. On OK, an active admin just flips the flag, while an inactive one is sent to the system
 * add-admin screen. That screen's outcome arrives in onActivityResult, which writes the flag and
 * the toggle together; the toggle itself is only set from code and has no listener here.
 */
package com.ellaria.brand.zenlauncher.scenes;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.prefs.LauncherSettings;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

public class ZenAdvancedSetting extends BaseActivity implements View.OnClickListener {

    public RelativeLayout adminLayout;

    // 设备管理器所需组件
    public ComponentName adminComponent;
    /**
     * Both are set in initViews and read again by the dialog's OK handler. showAdminDialog is
     * reached only through the row listener that initViews installs, so they are filled by then.
     */
    public DevicePolicyManager devicePolicy;


    // 设置许可授权开关
    public ToggleButton adminToggle;
    public FrameLayout backButton;

    /**
     * Initialize views and resources
     */
    public final void initViews() {
        // These lookups need the content view to be set already; onCreate calls this right after
        // setContentView.
        adminLayout = (RelativeLayout) findViewById(R.id.zen_setting_advanced_admin_layout);
        adminToggle = (ToggleButton) findViewById(R.id.zen_setting_advanced_admin_toggle);
        backButton = (FrameLayout) findViewById(R.id.zen_setting_about_back_btn);

        adminLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 获取设备管理器所需的参数，设置
        adminComponent = new ComponentName(this, MyDeviceManager.class);
        // The same ComponentName instance is checked with isAdminActive and passed to the
        // add-admin request, so both refer to the MyDeviceManager receiver.
        devicePolicy = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        // 判断是否已经处于已激活状态
        boolean isActive = devicePolicy.isAdminActive(adminComponent);
        setTexts();
        // A stored true whose admin rights have since been removed is reset here. An active admin
        // with a stored false stays off, because the toggle follows the flag, not the admin state.
        if(!isActive)
            LauncherSettings.setSettingAdvanced(false);

        adminToggle.setChecked(LauncherSettings.isSettingAdvanced());
    }

    public final void setTexts() {
        ((TextView)findViewById(R.id.zen_setting_advanced_admin_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_advanced_admin));
        ((TextView)findViewById(R.id.zen_setting_advanced_subtext)).setText(ResourceUtils.getString(this, R.string.zen_setting_advanced_subtext));
        ((TextView)findViewById(R.id.zen_setting_about_text)).setText(ResourceUtils.getString(this, R.string.zen_setting_advanced_text));
    }



    /**
     * 显示设备管理器授权确认对话框
     */
    public void showAdminDialog() {
        // 对话框对象
        AlertDialog adminDialog = null;
        // 创建一个提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.zen_setting_admin_dialog_title);
        builder.setMessage(R.string.zen_setting_admin_dialog_msg);
        builder.setIcon(R.mipmap.dialog_warning_icon);
        // Not cancelable, so the back key or a tap outside does not close it; only OK or cancel
        // do.
        builder.setCancelable(false);

        // 点击确定切换高级设置或请求激活设备管理器
        builder.setPositiveButton(R.string.zen_set_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Admin state is read again at tap time instead of reusing the value from
                // initViews, so a change made elsewhere since then is honoured. Example: active
                // admin with flag true gives toggle and flag false plus the disabled toast; with
                // flag false, both go true.
                if (devicePolicy.isAdminActive(adminComponent)) {// 判断是否激活状态
                    if(LauncherSettings.isSettingAdvanced()){
                        adminToggle.setChecked(false);
                        LauncherSettings.setSettingAdvanced(false);
                        Toast.makeText(ZenAdvancedSetting.this, ResourceUtils.getString(ZenAdvancedSetting.this, R.string.zen_setting_advanced_enable_toast_false), Toast.LENGTH_SHORT).show();
                    }else {
                        adminToggle.setChecked(true);
                        LauncherSettings.setSettingAdvanced(true);
                        Toast.makeText(ZenAdvancedSetting.this, ResourceUtils.getString(ZenAdvancedSetting.this, R.string.zen_setting_advanced_enable_toast_true), Toast.LENGTH_SHORT).show();
                    }

                } else {// 非激活状态 请求激活
                    // Request code 0 is not checked on return; onActivityResult sets the flag from
                    // resultCode alone. If no activity handles the action, only a toast is shown
                    // and the flag stays as it was.
                    Intent intent = new Intent(
                            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                            adminComponent);
                    try{
                        startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException e){
                        Toast.makeText(ZenAdvancedSetting.this, ResourceUtils.getString(ZenAdvancedSetting.this, R.string.zen_setting_advanced_admin_toast_false), Toast.LENGTH_SHORT).show();
                    }
                }


            }

        });

        builder.setNegativeButton(R.string.zen_setting_cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

        // 创建对话框
        adminDialog = builder.create();
        adminDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {


            }
        });

        adminDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });

        // 显示对话框
        adminDialog.show();
    }

    /**
     * Any result but RESULT_OK, including a cancel, turns the flag and toggle
     * off. requestCode isn't checked, so every result reaching this activity is treated as the
     * admin request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LauncherSettings.setSettingAdvanced(true);
            adminToggle.setChecked(true);
            Toast.makeText(ZenAdvancedSetting.this, ResourceUtils.getString(ZenAdvancedSetting.this, R.string.zen_setting_admin_activated_toast), Toast.LENGTH_SHORT).show();
        } else {
            LauncherSettings.setSettingAdvanced(false);
            adminToggle.setChecked(false);
            Toast.makeText(ZenAdvancedSetting.this, ResourceUtils.getString(ZenAdvancedSetting.this, R.string.zen_setting_admin_not_activated_toast), Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * View on click listener
     */
    @Override
    public void onClick(View v) {
        // The row opens the dialog on every tap, and nothing changes until OK is pressed.
        switch(v.getId()){

            case R.id.zen_setting_advanced_admin_layout:
                showAdminDialog();
                break;
            case R.id.zen_setting_about_back_btn:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zen_setting_advanced_activity);
        // The promo banner in this layout is hidden on this screen before initViews runs.
        findViewById(R.id.zen_setting_about_promo_banner).setVisibility(View.GONE);


        initViews();
    }
}
