package com.cmcc.hbb.android.app.hbbqm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import standin.server.AppServer;

/** The stand-in app server, started once for the sandbox (HttpManager keeps the first base URL), and a wait helper. */
final class StandIns {
    private static AppServer server;

    static synchronized AppServer server() {
        if (server == null) server = AppServer.start();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on real threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static long lastClick;

    /** The app debounces taps app-wide for 500 ms (real time): a test's next tap waits past that. */
    static void pastClickDebounce() {
        long wait = lastClick + 600 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastClick = System.currentTimeMillis();
    }

    private StandIns() {}
}
