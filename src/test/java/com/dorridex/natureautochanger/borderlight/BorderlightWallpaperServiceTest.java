package com.dorridex.natureautochanger.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorridex.natureautochanger.utils.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderlightWallpaperServiceTest {

    /**
     * Starts an engine on a 400x800 surface, as shown two seconds ago (past the grow-in, so the
     * border has its full width), and draws one frame.
     */
    private static TestSurfaces.BitmapSurface drawOneFrame(BorderlightWallpaperService service) throws Exception {
        BorderlightWallpaperService.BorderlightEngine engine =
                (BorderlightWallpaperService.BorderlightEngine) service.onCreateEngine();
        TestSurfaces.BitmapSurface surface = TestSurfaces.attach(engine, 400, 800);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 400, 800);
        engine.onVisibilityChanged(true);
        engine.visibleSince = System.nanoTime() - 2_000_000_000L;
        engine.drawFrame();
        return surface;
    }

    @Test
    public void drawsTheBorderFrameWithTheStartingPreferences() throws Exception {
        BorderlightWallpaperService service = Robolectric.setupService(BorderlightWallpaperService.class);
        // The starting values that the home screen's border switch writes (MainActivity.applyBorderLight).
        service.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE).edit()
                .putInt("com.dorridex.natureautochanger.cyclespeed", 15)
                .putInt("com.dorridex.natureautochanger.bordersize", 45)
                .putInt("com.dorridex.natureautochanger.bordersizelockscreen", 20)
                .putInt("com.dorridex.natureautochanger.radiusbottom", 76)
                .putInt("com.dorridex.natureautochanger.radiustop", 96)
                .putBoolean("com.dorridex.natureautochanger.enablenotch", true)
                .putBoolean("com.dorridex.natureautochanger.enableimage", true)
                .putInt("com.dorridex.natureautochanger.notchwidth", 158)
                .putInt("com.dorridex.natureautochanger.notchheight", 80)
                .putInt("com.dorridex.natureautochanger.notchradiustop", 28)
                .putInt("com.dorridex.natureautochanger.notchradiusbottom", 50)
                .putInt("com.dorridex.natureautochanger.notchfullnessbottom", 82)
                .commit();

        TestSurfaces.BitmapSurface surface = drawOneFrame(service);

        assertEquals(1, surface.posted);
        // Outside the rounded corner: filled black.
        assertEquals(Color.BLACK, surface.bitmap.getPixel(0, 0));
        // The middle of the screen stays clear.
        assertEquals(Color.TRANSPARENT, surface.bitmap.getPixel(200, 400));
        // The stroke along the left edge is coloured.
        int edge = surface.bitmap.getPixel(5, 400);
        assertEquals(255, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        // Below the notch, under the top edge's middle, the screen is clear; inside the notch it is not.
        assertTrue(Color.alpha(surface.bitmap.getPixel(200, 60)) > 0);
        assertEquals(Color.TRANSPARENT, surface.bitmap.getPixel(200, 150));
    }

    @Test
    public void drawsTheStoredBorderPictureCentredWithItsVisibilityAndDesaturation() throws Exception {
        BorderlightWallpaperService service = Robolectric.setupService(BorderlightWallpaperService.class);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(service.getFilesDir(), "pixelkraftborder.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE).edit()
                .putBoolean("com.dorridex.natureautochanger.enableimage", true)
                .putInt("com.dorridex.natureautochanger.imagevisibilityunlocked", 50)
                .putInt("com.dorridex.natureautochanger.imagedesaturationunlocked", 100)
                .commit();

        TestSurfaces.BitmapSurface surface = drawOneFrame(service);

        // Unlocked: fully grey (desaturation 100) at half brightness (visibility 50), in the middle.
        int middle = surface.bitmap.getPixel(200, 400);
        assertEquals(255, Color.alpha(middle));
        assertEquals(Color.red(middle), Color.green(middle));
        assertTrue(Math.abs(Color.red(middle) - 27) <= 2);
        // Only the picture's 100 x 100 in the middle: clear beside it.
        assertEquals(Color.TRANSPARENT, surface.bitmap.getPixel(140, 400));
    }
}
