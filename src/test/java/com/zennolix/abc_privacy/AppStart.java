package com.zennolix.abc_privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zennolix.abc_privacy.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see README): runs the app under Robolectric, the way Android's launcher
 * starts it. It resolves the manifest's MAIN/LAUNCHER entry (or the activity named by
 * -Dstart.activity), starts it in the ProtectionApp process, prints the screen's visible text
 * and writes a PNG of it to target/start.png. The stand-in server and providers of stubs/ answer
 * meanwhile.
 * Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubProviders.register();
        HttpServer server = ApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        try {
            Intent intent = launchIntent(System.getProperty("start.activity", ""));
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + intent.getComponent().getClassName() + " ==");
            View root = activity.getWindow().getDecorView();
            printText(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog --");
                printText(dialog.getWindow().getDecorView());
            }
            writePng(root, new File("target/start.png"));
        } finally {
            server.stop(0);
        }
    }

    /** The launcher's intent for the entry, or an explicit one for -Dstart.activity (a class name from the manifest). */
    static Intent launchIntent(String name) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (!name.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo entry = entries.get(0).activityInfo;
        return main.setComponent(new ComponentName(pkg, entry.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The class that runs for the intent's component: an alias runs its target activity. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return (Class<? extends Activity>) Class.forName(name);
    }

    static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println(text);
            else if (hint != null && hint.length() > 0) System.out.println("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }

    static void writePng(View root, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + file.getPath());
        } catch (Throwable e) {
            System.out.println("no screen image: " + e);
        }
    }
}
