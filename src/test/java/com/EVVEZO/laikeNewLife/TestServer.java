package com.EVVEZO.laikeNewLife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The app's server replacement for tests and the start: started once on 127.0.0.1 at the port
 * the build reserved; the setting app.server (set by the pom) points the app's hosts at it.
 */
public final class TestServer {
    private TestServer() {
    }

    public static String start() {
        AppServer.start();
        return System.getProperty("app.server");
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 15 s");
        }
    }

    /** Lets real time and app time pass for the given milliseconds. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
