package com.zennolix.abc_privacy;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component of the app. MainActivity, SettingActivity and PasscodeDialog name it when
 * they ask DevicePolicyManager whether the app is an active admin.
 */
public class MyAdmin extends DeviceAdminReceiver {
}
