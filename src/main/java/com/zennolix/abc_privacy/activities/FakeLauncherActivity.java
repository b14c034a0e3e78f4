/*
 * Shows a passcode dialog in front of a restricted app and lets that app through once the code is
 * accepted. On success it marks the package named by ProtectionService.lastAppWhichIsRestricted as
 * allowed in the shared lock list, then closes its task. If this screen loses focus while the
 * foreground app is still locked and not allowed, onPause brings the screen back.
 */
package com.zennolix.abc_privacy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;
import java.util.List;

public class FakeLauncherActivity extends BaseActivity implements OnSuccessPasscode {

    ImageView success_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_launcher);
        success_img = findViewById(R.id.success_img);
        success_img.setVisibility(View.GONE);
        PasscodeDialog passcodeDialog = new PasscodeDialog();
        passcodeDialog.setOnPasscodeSuccess(this);
        passcodeDialog.setCancelable(false);
        // Not cancelable, so the dialog cannot be dismissed by back or an outside touch.
        passcodeDialog.show(getSupportFragmentManager(), "fds");
    }

    @Override
    public void onPasscodeSuccess(String passcode) {
        success_img.setVisibility(View.VISIBLE);
        // The 1500 ms delay keeps the success image on screen before the task closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Works on a cloned list and saves it back through saveLockAppsArray; only the
                // first row whose package matches is marked.
                ArrayList<AppInfo> appInfos = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();
                for (int i = 0; i < appInfos.size(); i++) {
                    if (appInfos.get(i).getAppPackage().equals(ProtectionService.lastAppWhichIsRestricted)) {
                        appInfos.get(i).setHasPermissionToRun(true);
                        break;
                    }
                }
                SharedData.getInstance().saveLockAppsArray(appInfos);
                finishAffinity();
                finishAndRemoveTask();
            }
        }, 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isHasFocus holds the last state reported by onWindowFocusChanged; being static, it is
        // shared by every instance.
        if (!isHasFocus) {
            List<AppInfo> appInfos = SharedData.getInstance().getLockAppsArray();
            for (AppInfo appInfo : appInfos) {
                if (appInfo.getAppPackage().equals(ProtectionService.currentApp) && !appInfo.isHasPermissionToRun()) {
                    // SINGLE_TOP reuses this screen if it is already on top instead of stacking
                    // another copy.
                    startActivity(new Intent(getApplicationContext(), FakeLauncherActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    return;
                }
            }
        }
    }

    public static boolean isHasFocus;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        isHasFocus = hasFocus;
    }
}
