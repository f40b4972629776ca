/*
 * Checks LoginActivity's two navigation destinations, the one-key screen and the SMS-code screen,
 * and the checks that run before anything is sent. The phone number the operator SDK reports is
 * set through the cmic.sso.phone system property. forgetOperatorNumber clears that property and
 * the access token after every test, so state does not carry into the next test. The type, click
 * and open helpers all drain the main looper, and click also waits out the debounce and returns
 * the latest toast. Login attempts end in GeneralSecurityException, and the server's request
 * counts show which calls went out.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager;
import com.tencent.mmkv.MMKV;
import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.server.AppServer;

/** LoginActivity with its two fragments: agreement tick, phone checks, send code, SMS and one-key login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    private LoginActivity open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains work that setup posted, such as the move to the start destination.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private NavController nav() {
        // The login nav host's controller, used to read which destination is current.
        return Navigation.findNavController(login, R.id.nav_host_login);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String click(int id) {
        StandIns.pastClickDebounce();
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If this click shows no toast, the returned text is from an earlier one, which is why one
        // test resets toasts first.
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void forgetOperatorNumber() {
        System.clearProperty("cmic.sso.phone");
        // Clearing the access token keeps the next test from starting logged in.
        LoginManager.INSTANCE.getAccessTokenLiveData().setValue(null);
    }

    @Test
    public void bothFragmentsShowAndSwitch() {
        System.setProperty("cmic.sso.phone", "13800000002"); // the device's number: one-key login is offered
        open();
        // With a device number, one-key login is the first destination.
        assertEquals(R.id.nav_one_key, nav().getCurrentDestination().getId());
        // The number is shown masked as its first three digits, four stars and its last four
        // digits.
        assertEquals("138 **** 0002", ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());
        click(R.id.tv_btn_code);
        assertEquals(R.id.nav_code_login, nav().getCurrentDestination().getId());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_btn_one_key).getVisibility());
        click(R.id.tv_btn_one_key);
        assertEquals(R.id.nav_one_key, nav().getCurrentDestination().getId());
    }

    @Test
    public void loginWithoutTheTickIsRefused() {
        open();
        // Without the tick, both the code button and the login button show the agreement toast,
        // even with a valid phone and code.
        assertEquals("请先阅读并同意《用户协议》及《隐私政策》！", click(R.id.tv_btn_code));
        type(R.id.et_phone, "13800000003");
        type(R.id.et_code, "123456");
        assertEquals("请先阅读并同意《用户协议》及《隐私政策》！", click(R.id.tv_btn_login));
    }

    @Test
    public void theTickShowsWhetherTheUserAgreed() {
        open();
        ImageView tick = login.findViewById(R.id.iv_agree);
        Drawable unticked = tick.getDrawable().getCurrent();
        click(R.id.iv_agree);
        // After the click the tick's current drawable is a different object.
        assertNotSame(unticked, tick.getDrawable().getCurrent());
    }

    @Test
    public void emptyOrShortPhoneIsRefused() {
        open();
        click(R.id.iv_agree);
        // An empty phone is refused by the code button, and a seven-digit phone is refused by the
        // login button.
        assertEquals("手机号错误或无效", click(R.id.tv_btn_code));
        type(R.id.et_phone, "1380000");
        type(R.id.et_code, "123456");
        // Resetting makes sure the login click shows the toast itself, rather than leaving the one
        // from the code button.
        ShadowToast.reset();
        assertEquals("手机号错误或无效", click(R.id.tv_btn_login));
    }

    @Test
    public void sendCodeAndLoginStopAtTheHiddenKeyAndSendNothing() {
        AppServer server = StandIns.server();
        open();
        click(R.id.iv_agree);
        type(R.id.et_phone, "13800000004");
        StandIns.pastClickDebounce();
        // The exception comes from the click itself, so no code request is sent, as the zero
        // counts below confirm.
        assertThrows(GeneralSecurityException.class, () -> login.findViewById(R.id.tv_btn_code).performClick());
        type(R.id.et_code, "123456");
        StandIns.pastClickDebounce();
        assertThrows(GeneralSecurityException.class, () -> login.findViewById(R.id.tv_btn_login).performClick());
        assertEquals(0, server.requestCount("sms/send/code"));
        assertEquals(0, server.requestCount("login/sms/code/new"));
    }

    @Test
    public void oneKeyLoginRunsThroughTheSdkToTheHiddenKey() {
        AppServer server = StandIns.server();
        System.setProperty("cmic.sso.phone", "13800000005");
        open();
        // Registers the refresh token the screen now holds as this phone's operator token, so
        // getUserPhoneByToken can answer for it.
        server.registerOperatorToken(LoginManager.INSTANCE.getRefreshTokenLiveData().getValue(), "13800000005");
        click(R.id.iv_agree);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e)); // the app's handler would end the JVM
        try {
            click(R.id.tv_btn_login);
            // Waits until the failure has reached the replaced handler.
            StandIns.await(() -> !crashes.isEmpty());
        } finally {
            // The app's handler is put back even if the wait fails.
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
        // The phone lookup went out once, but login/self never did.
        assertEquals(1, server.requestCount("login/getUserPhoneByToken"));
        // Either exception type counts, and the message shows which one arrived.
        assertTrue(crashes.get(0).toString(), crashes.get(0) instanceof GeneralSecurityException
                || crashes.get(0) instanceof IllegalArgumentException);
        assertEquals(0, server.requestCount("login/self"));
    }

    @Test
    public void agreementLinkOpensItsPage() {
        // The agreement URL is stored before the screen opens.
        MMKV.defaultMMKV().encode("url_agreement", "http://127.0.0.1:9/agreement.html");
        open();
        TextView agree = login.findViewById(R.id.tv_agree);
        String url = MMKV.defaultMMKV().decodeString("url_agreement"); // ours, or the server's config once loaded
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        Intent page = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The web screen loads exactly the URL read from MMKV.
        assertEquals(url, shadowOf(web.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void serverRefreshTokenOpensHome() {
        AppServer server = StandIns.server();
        // A server-issued refresh token lets the login screen go straight to home.
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13800000006"));
        open();
        Intent[] next = new Intent[1];
        // Polls until a started activity appears, keeping it in next[0].
        StandIns.await(() -> (next[0] = shadowOf(login.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.cmcc.hbb.android.app.hbbqm.ui.MainActivity", next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
