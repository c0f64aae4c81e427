package com.dorridex.natureautochanger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorridex.natureautochanger.activity.MainActivity;
import com.dorridex.natureautochanger.activity.SplashActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a device would: the main looper's clock moves on while background tasks and the
 * backend stand-in answer in real time.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * The backend stand-in with the data in stubs/backend, running for each test.
     */
    public static class Backend extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() throws Exception {
            server = new BackendServer(new File("stubs/backend")).start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Starts the launcher, waits for it to load the categories and open the home screen, and
     * returns the intent it opened it with.
     */
    public static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    public static ActivityController<MainActivity> home(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
