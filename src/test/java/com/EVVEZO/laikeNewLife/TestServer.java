package com.EVVEZO.laikeNewLife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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

    /** Posts a form (names and values in turn) to the server, as the app's requests do; answers its JSON. */
    public static JsonObject call(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server") + path).post(body.build()).build()).execute()) {
            if (response.code() != 200) {
                throw new AssertionError(path + " answered " + response.code());
            }
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
