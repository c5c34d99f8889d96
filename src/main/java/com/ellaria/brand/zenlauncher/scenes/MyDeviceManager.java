package com.ellaria.brand.zenlauncher.scenes;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component that ZenAdvancedSetting asks the system to activate. Its policies are in
 * res/xml/device_admin.xml.
 */
public class MyDeviceManager extends DeviceAdminReceiver {
}
