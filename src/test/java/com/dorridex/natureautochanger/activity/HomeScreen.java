package com.dorridex.natureautochanger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorridex.natureautochanger.R;

import java.time.Duration;

/**
 * Test helpers for the home screen.
 */
final class HomeScreen {

    private HomeScreen() {
    }

    /**
     * Draws a second of frames as a display does. Robolectric draws none itself, and the pager's
     * and the drawer's animations move only when drawn (their computeScroll).
     */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /**
     * Brings up the page at position and returns its view.
     */
    static View page(MainActivity main, int position) {
        main.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        String name = main.categories.get(position).imageId;
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            TextView title = main.viewPager.getChildAt(i).findViewById(R.id.txtCategoryName);
            if (title != null && name.contentEquals(title.getText())) {
                return main.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }
}
