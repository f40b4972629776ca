/*
 * Launches SplashActivity under Robolectric from different stored states and checks where it
 * leads. The states are a fresh install with the privacy summary dialog, agreeing or disagreeing
 * with it, a stored refresh token that leads home, and a stored splash entry with its countdown.
 * The state lives in the MMKV keys privacy_summary, refresh_token and splash_info. The started
 * activity is read from the application's shadow, and awaitStarted polls for it because routing
 * waits on server answers.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.PrivacySummaryDialog;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.server.AppServer;

/** The start (launcher SplashActivity): privacy summary, SDK start, splash entry, routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent awaitStarted(Application app) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        // getNextStartedActivity removes each intent it returns, so that intent could not be read
        // a second time.
        StandIns.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void agreeingStoresConsentStartsSdksAndOpensLogin() {
        // Reaches the shared server before the splash starts its requests.
        StandIns.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacySummaryDialog && dialog.isShowing());
        assertEquals("个人信息保护指引", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's buttons go through the app's debounce like any other tap.
        StandIns.pastClickDebounce();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("privacy_summary"));
        assertTrue(new File(app.getFilesDir(), "logo.jpg").length() > 0); // initThirdSdk copied the reader's logo
        assertTrue(new File(app.getFilesDir(), "quanozo").isDirectory()); // and the reader SDK's init made its root
        // Awaited rather than read at once, because the move to login comes after asynchronous
        // work.
        assertEquals(LoginActivity.class.getName(), awaitStarted(app).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIns.pastClickDebounce();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        // decodeBool returns false for a missing key, so this holds whether the refusal stored
        // false or stored nothing.
        assertTrue(!MMKV.defaultMMKV().decodeBool("privacy_summary"));
    }

    @Test
    public void storedServerRefreshTokenOpensHome() {
        AppServer server = StandIns.server();
        MMKV.defaultMMKV().encode("privacy_summary", true);
        // A refresh token that the server issued lets the splash log in and route home without the
        // login screen.
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13800000001"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("com.cmcc.hbb.android.app.hbbqm.ui.MainActivity", awaitStarted(app).getComponent().getClassName());
    }

    @Test
    public void splashEntryFromServerShowsCountsDownAndSkips() {
        StandIns.server();
        MMKV.defaultMMKV().encode("privacy_summary", true);
        // The first launch stores splash_info and then routes to login. awaitStarted consumes that
        // intent, so the later nextStarted call sees only the second launch's intent.
        Robolectric.buildActivity(SplashActivity.class).setup(); // fetches the next splash
        StandIns.await(() -> MMKV.defaultMMKV().decodeString("splash_info") != null);
        awaitStarted(app); // no splash stored yet: on to login
        // The second launch finds splash_info and shows the entry.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View image = splash.findViewById(R.id.iv);
        TextView skip = splash.findViewById(R.id.tv_skip);
        StandIns.await(() -> image.getVisibility() == View.VISIBLE);
        // The countdown starts at 3 and drops by one per second of looper time, so after idling
        // for 1 s it reads 2.
        assertEquals("3跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2跳过", skip.getText().toString());
        StandIns.pastClickDebounce();
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
