/*
 * Starts BackendServer on stubs/backend and runs the splash screen until it starts its next
 * activity. It then opens the home screen with that intent. At each screen it draws the window
 * into a PNG under target/screens and prints the visible texts. Native graphics mode makes the
 * drawing produce real pixels. The qualifiers fix the screen at 360 x 640 dp at xhdpi, which is
 * 720 x 1280 pixels at the 2x density.
 */
package com.dorridex.natureautochanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorridex.natureautochanger.activity.SplashActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the backend stand-in and runs the app in its host, as a
 * device would, saving a picture of each screen it reaches in target/screens and printing what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so it stops even when a step throws.
        BackendServer server = new BackendServer(new File("stubs/backend")).start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save(splash, "1-splash");
            // waitUntil idles the main looper in steps until the splash has queued an activity
            // start. getNextStartedActivity then takes that intent.
            AppRun.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            Activity home = AppRun.home(intent).get();
            save(home, "2-home");
        } finally {
            server.stop();
        }
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the view's laid-out size and writes it as a
     * PNG named after the step, such as 1-splash.png.
     */
    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // mkdirs creates target/screens on first use. On later runs FileOutputStream overwrites
        // the old picture of the same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " -> " + file + ": " + String.join(" | ", texts));
    }

    /**
     * Walks the view tree depth first in child order. A view that is not VISIBLE is skipped
     * together with all its children, and only TextViews with non-empty text are collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
