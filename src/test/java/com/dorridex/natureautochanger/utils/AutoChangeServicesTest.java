/*
 * Checks that the category and library auto-change wallpaper services draw a picture from
 * AppConstants.WALLPAPER_DIR and change it only after the hour interval. Both tests set the
 * interval to 1 hour and run one shared scenario. That scenario calls the engine's drawWallpaper
 * through a Runnable and reads the centre pixel of a 20x30 bitmap surface. Elapsed time is set by
 * rewriting lastChange in the default shared preferences.
 */
package com.dorridex.natureautochanger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoChangeServicesTest {

    /**
     * A 40x60 PNG of one colour, so any pixel drawn from it shows which file was used.
     */
    private static void writePicture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void setLastChange(long secondsAgo) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("lastChange", System.currentTimeMillis() / 1000 - secondsAgo).commit();
    }

    /**
     * Draws once, then keeps that picture while the last change is younger than the hour set, and
     * shows the other once it is older; with an empty folder it draws nothing.
     */
    private void changesAfterTheInterval(WallpaperService service, Runnable draw, WallpaperService.Engine engine) throws Exception {
        File dir = new File(AppConstants.WALLPAPER_DIR);
        dir.mkdirs();
        writePicture(dir, "11.png", Color.RED);
        writePicture(dir, "12.png", Color.BLUE);
        TestSurfaces.BitmapSurface surface = TestSurfaces.attach(engine, 20, 30);
        draw.run();
        int first = surface.bitmap.getPixel(10, 15);
        // Which file comes first is not fixed, so either is accepted, and the other is expected
        // after the change.
        int other = first == Color.RED ? Color.BLUE : Color.RED;
        assertTrue(first == Color.RED || first == Color.BLUE);

        // Half an hour ago is inside the one-hour interval, so the picture must stay.
        setLastChange(30 * 60);
        long lastChange = PreferenceManager.getDefaultSharedPreferences(service).getLong("lastChange", 0);
        draw.run();
        assertEquals(first, surface.bitmap.getPixel(10, 15));
        // Kept: its change time stays, and the next change is due when the hour ends.
        assertEquals(lastChange, PreferenceManager.getDefaultSharedPreferences(service).getLong("lastChange", 0));
        // Delay of the next main-looper task from now, in ms. With 30 of 60 minutes gone, it must
        // be about 1800 s, within 5 s.
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertEquals(30 * 60, due / 1000, 5);

        // Two hours ago is past the one-hour interval, so this draw must switch to the other
        // picture.
        setLastChange(2 * 60 * 60);
        draw.run();
        assertEquals(other, surface.bitmap.getPixel(10, 15));

        for (File file : dir.listFiles()) {
            file.delete();
        }
        // The bitmap is marked green. With the folder empty, it stays green only if nothing is
        // drawn over it.
        surface.bitmap.eraseColor(Color.GREEN);
        draw.run();
        assertEquals(Color.GREEN, surface.bitmap.getPixel(10, 15));
    }

    @Test
    public void categoryServiceChangesThePictureAfterTheInterval() throws Exception {
        CategoryAwcWallpaperService service = Robolectric.setupService(CategoryAwcWallpaperService.class);
        NetworkUtils.saveIntPref(service, AppConstants.HOUR_INTERVAL_KEY, 1);
        CategoryAwcWallpaperService.CategoryWallpaperEngine engine =
                (CategoryAwcWallpaperService.CategoryWallpaperEngine) service.onCreateEngine();
        changesAfterTheInterval(service, engine::drawWallpaper, engine);
    }

    @Test
    public void libraryServiceChangesThePictureAfterTheInterval() throws Exception {
        MyRandomWallpaperService service = Robolectric.setupService(MyRandomWallpaperService.class);
        NetworkUtils.saveIntPref(service, AppConstants.HOUR_INTERVAL_KEY, 1);
        WallpaperService.Engine engine = service.onCreateEngine();
        // The cast sits inside the lambda because engine is declared as the base Engine type.
        changesAfterTheInterval(service, () -> ((MyRandomWallpaperService.RandomWallpaperEngine) engine).drawWallpaper(), engine);
    }
}
