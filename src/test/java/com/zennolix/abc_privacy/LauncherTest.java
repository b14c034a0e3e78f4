/*
 * Checks that the manifest's launcher entry, resolved by AppStart.launchIntent, is an alias that
 * runs PasswordActivity, and that the started screen shows the privacy checkbox and the proceed
 * button.
 */
package com.zennolix.abc_privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennolix.abc_privacy.activities.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher entry of the manifest starts the entry screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntryShowsPrivacyCheckboxAndProceed() throws Exception {
        Intent intent = AppStart.launchIntent("");
        // With an empty name, launchIntent queries MAIN/LAUNCHER for this package and takes the
        // first match, so this name is the alias itself, not the class that runs.
        assertEquals("com.zennolix.abc_privacy.activities.SplashActivityAlias", intent.getComponent().getClassName());
        // activityClass follows the alias's targetActivity, so the class that runs must be
        // PasswordActivity.
        assertEquals(PasswordActivity.class, AppStart.activityClass(intent));

        Activity activity = Robolectric.buildActivity(AppStart.activityClass(intent), intent).setup().get();
        assertTrue(activity.findViewById(R.id.checkBox).isShown());
        assertTrue(activity.findViewById(R.id.proceed_btn).getVisibility() == View.VISIBLE);
    }
}
