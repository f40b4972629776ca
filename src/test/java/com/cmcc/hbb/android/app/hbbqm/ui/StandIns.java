/*
 * Holds the helpers that every UI test here shares: the AppServer instance, a polling wait, a wait
 * past the app's click debounce, and a login through LoginManager. await is the base the others
 * build on. It alternates idling Robolectric's main looper with short real sleeps, because answers
 * come from real threads and then post work to the main looper. lastClick is static, so the
 * debounce wait also covers taps made by different tests in one JVM.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager;
import com.tencent.mmkv.MMKV;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import standin.server.AppServer;

/** The stand-in app server shared by the tests, a wait helper, the tap debounce and auto-login. */
public final class StandIns {
    public static AppServer server() {
        return AppServer.shared();
    }

    /** Runs the main looper until the condition holds (network answers arrive on real threads). */
    public static void await(BooleanSupplier condition) {
        // The deadline is 20 s of real time. A condition that never holds throws after at most
        // about a thousand rounds of idling plus a 20 ms sleep.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs the work that background callbacks have posted to the main looper since
            // the last round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static long lastClick;

    /** The app debounces taps app-wide for 500 ms (real time): a test's next tap waits past that. */
    public static void pastClickDebounce() {
        // Waits until 600 ms after the last recorded tap. For example, lastClick 1000 and now 1300
        // give a 300 ms sleep; a negative value means no sleep.
        long wait = lastClick + 600 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // the debounce is released by a coroutine on the IO pool, which a loaded machine may run late
        await(() -> !com.cmcc.hbb.android.app.hbbqm.util.CommonKtKt.isClicking());
        // Recorded just before the caller clicks, so the next call measures from this tap.
        lastClick = System.currentTimeMillis();
    }

    /**
     * Empties the shared player slot: a player an earlier test left there runs on a looper Robolectric
     * has reset since, and the next clip's release of it would wait for that looper forever.
     */
    public static void clearSharedPlayer() {
        // Sets the shared player to null without releasing it.
        androidx.collection.AppGlobals.INSTANCE.setPlayer(null);
    }

    /** Auto-login as the app does at start, from a refresh token the server issued for phone; true: to home. */
    public static boolean autoLogin(String phone) {
        clearSharedPlayer();
        MMKV.defaultMMKV().encode("refresh_token", server().issueRefreshToken(phone));
        // The one-element array lets the lambda store the answer; null means that no answer has
        // come yet.
        Boolean[] toMain = {null};
        // needLogin takes a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        LoginManager.INSTANCE.needLogin(b -> { toMain[0] = b; return Unit.INSTANCE; });
        await(() -> toMain[0] != null);
        // Unboxed on return; the await has already guaranteed that it is not null.
        return toMain[0];
    }

    private StandIns() {}
}
