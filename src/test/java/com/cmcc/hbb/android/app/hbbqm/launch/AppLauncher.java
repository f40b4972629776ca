/*
 * Drives the app's start-up path as a single Robolectric run and records what each screen shows,
 * so the UI can be seen without a device. launch follows the launcher intent through each activity
 * that the previous one started. show renders a view tree at a fixed size, prints it through dump
 * and saves the picture. main runs launch through JUnitCore, so the JVM exit code reports the
 * result.
 */
package com.cmcc.hbb.android.app.hbbqm.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.server.AppServer;

/**
 * The start command (not a test: surefire's includes don't match the name). Starts the app the way the
 * system does: the manifest's Application, then its MAIN/LAUNCHER activity, under Robolectric; follows the
 * screens the app opens by itself (up to a few hops), prints each one's view tree with ids and texts
 * (and a shown dialog's) and writes a PNG screenshot of each to target/screens/.
 * Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppServer.start(); // the app's API on 127.0.0.1 (sets hbbqm.api.base before the app's first request)
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity from the manifest that Robolectric
        // loaded; a null intent means none is declared.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        File out = new File("target/screens");
        out.mkdirs();
        // The loop stops after four screens, or when the last screen started no activity. For
        // example, if screen 0 starts one activity and that one starts none, hops 0 and 1 run and
        // then getNextStartedActivity returns null.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            // The class is loaded by name from the intent's component, so the intent must carry
            // one. A class that is not an Activity makes asSubclass throw.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible in order, as the system
            // would.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The main looper is paused under Robolectric, so it is advanced by two seconds;
            // messages posted with delays up to that long then run before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Screen " + hop + ": " + cls.getName());
            show(activity.getWindow().getDecorView().getRootView(), new File(out, hop + "-" + cls.getSimpleName() + ".png"));
            // ShadowDialog returns the latest dialog created in the whole run, which may belong to
            // an earlier screen; isShowing filters out dialogs already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog " + dialog.getClass().getName());
                show(dialog.getWindow().getDecorView(), new File(out, hop + "-" + cls.getSimpleName() + "-dialog.png"));
                break; // the app waits for the person's answer
            }
            // This takes and removes the next started intent; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void show(View root, File png) throws Exception {
        // The tree is measured exactly at 1920 by 1080 and laid out at the same size, so it has
        // real sizes before it is printed and drawn into a bitmap of matching size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        // Drawing into the bitmap relies on the NATIVE graphics mode set on the class. PNG is
        // lossless, so the quality value 100 has no effect.
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void dump(View v, String indent) {
        // Views that are GONE are skipped along with their children; invisible views are still
        // printed.
        if (v.getVisibility() == View.GONE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // An id without a resource entry, such as one assigned at run time, makes
            // getResourceEntryName throw, so the raw number is printed instead.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { id = " #" + v.getId(); }
        }
        // Only a TextView with non-empty text gets quoted text; every printed view shows its
        // simple class name and id.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Exits with 0 only when launch passes, after printing each failure's trace to standard error.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
