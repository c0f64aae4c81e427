/*
 * Lets tests read what a wallpaper engine draws. BitmapSurface turns each canvas lock into a
 * Canvas on one ARGB bitmap and counts posts. attach puts that surface into the engine's holder by
 * reflection and allows drawing.
 */
package com.dorridex.natureautochanger.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import java.lang.reflect.Field;

/**
 * A surface that draws into a bitmap, standing for the screen that the system gives a wallpaper.
 */
public class TestSurfaces {

    public static class BitmapSurface extends Surface {
        public final Bitmap bitmap;
        /**
         * Number of unlockCanvasAndPost calls, so one drawn frame gives 1.
         */
        public int posted;

        public BitmapSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // Each lock returns a new Canvas on the same bitmap, so a frame draws over what
            // earlier frames left. The dirty rect is ignored.
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }

        @Override
        public boolean isValid() {
            // Always true, so engine code that checks validity before locking still draws.
            return true;
        }
    }

    /**
     * Hands the surface to the engine's own holder, as the system does once the wallpaper shows.
     */
    public static BitmapSurface attach(WallpaperService.Engine engine, int width, int height) throws Exception {
        BitmapSurface surface = new BitmapSurface(width, height);
        // mSurfaceHolder is private in WallpaperService.Engine. Its mSurface field is declared in
        // the holder's superclass, hence getSuperclass().
        Object holder = field(WallpaperService.Engine.class, "mSurfaceHolder").get(engine);
        field(holder.getClass().getSuperclass(), "mSurface").set(holder, surface);
        // Set true, as the system would once the engine may draw.
        field(WallpaperService.Engine.class, "mDrawingAllowed").set(engine, true);
        return surface;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
