/*
 * Drives the border settings screen against a running border wallpaper engine and checks that each
 * control reaches both the shared preferences and the next frame drawn. The engine is made the
 * current wallpaper component and given a 400x800 bitmap surface through TestSurfaces. It is
 * created and sized before the settings screen opens for an existing border, and frame() draws one
 * frame on demand so each change can be read back as pixels. The steps share the engine, surface
 * and preferences and run in order: seek bars and notch switch, corner radius, listed picture,
 * gallery picture, then the image switch off.
 */
package com.dorridex.natureautochanger.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.TestSurfaces;

import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderSettingsActivityTest {

    /**
     * Prefix of every preference key checked below. For example, P plus "cyclespeed" is the speed
     * bar's key.
     */
    private static final String P = "com.dorridex.natureautochanger.";
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void settingsReachTheRunningBorderAndItsPicture() throws Exception {
        AppRun.launch();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Setting the wallpaper component is a permission-guarded call, so the permission is
        // granted first.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, BorderlightWallpaperService.class));
        BorderlightWallpaperService.BorderlightEngine engine = (BorderlightWallpaperService.BorderlightEngine)
                Robolectric.setupService(BorderlightWallpaperService.class).onCreateEngine();
        // Attached before onCreate, so the engine's holder already holds the bitmap surface when
        // the engine starts.
        TestSurfaces.BitmapSurface surface = TestSurfaces.attach(engine, 400, 800);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 400, 800);

        BorderSettingsActivity settings = Robolectric.buildActivity(BorderSettingsActivity.class,
                new Intent(app, BorderSettingsActivity.class).putExtra("type", "EXISTING_BORDER")).setup().get();
        RecyclerView list = settings.findViewById(R.id.rvCategoryFirst);
        // The list is filled from the backend after the screen opens, so the test waits until both
        // entries are bound.
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        SharedPreferences prefs = app.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE);

        // Each control stores its value under the key the service reads.
        int[] bars = {R.id.seekBarSpeed, R.id.seekBarBorderSize, R.id.seekBarBorderSizeLockscreen, R.id.seekBarRadiusTop,
                R.id.seekBarRadiusBottom, R.id.seekBarNotchWidth, R.id.seekBarNotchHeight, R.id.seekBarNotchRadiusTop,
                R.id.seekBarNotchRadiusBottom, R.id.seekBarNotchFullness};
        String[] keys = {"cyclespeed", "bordersize", "bordersizelockscreen", "radiustop", "radiusbottom", "notchwidth",
                "notchheight", "notchradiustop", "notchradiusbottom", "notchfullnessbottom"};
        // Each bar gets a different value, 11 for the first up to 20 for the tenth, so a value
        // stored under the wrong key fails. For example, seekBarNotchFullness gets 20 and must
        // appear under notchfullnessbottom.
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) settings.findViewById(bars[i])).setProgress(11 + i);
            assertEquals(keys[i], 11 + i, prefs.getInt(P + keys[i], -1));
        }
        Switch notch = settings.findViewById(R.id.switchNotch);
        notch.performClick();
        // The default is the opposite of the switch state, so the check passes only if the click
        // stored the key.
        assertEquals(notch.isChecked(), prefs.getBoolean(P + "enablenotch", !notch.isChecked()));

        // The running engine redraws with them: no corner radius, so the corner is border, not black.
        ((SeekBar) settings.findViewById(R.id.seekBarRadiusTop)).setProgress(0);
        frame(engine);
        assertNotEquals(Color.BLACK, surface.bitmap.getPixel(2, 2));
        ((SeekBar) settings.findViewById(R.id.seekBarRadiusTop)).setProgress(100);
        frame(engine);
        assertEquals(Color.BLACK, surface.bitmap.getPixel(2, 2));

        // A picture from the list: downloaded, stored where the service reads it, marked selected.
        File border = new File(settings.getFilesDir(), "pixelkraftborder.png");
        // The file must not exist yet, so its appearance below shows the click downloaded it.
        assertFalse(border.exists());
        list.getChildAt(0).findViewById(R.id.imgWallpaper).performClick();
        AppRun.waitUntil(border::exists);
        assertTrue(prefs.getBoolean(P + "enableimage", false));
        // The selected-border preference must hold the clicked item's imageId.
        assertEquals(settings.items.get(0).imageId, new AppHelper(app).getStringPref(AppConstants.PREF_SELECTED_BORDER));
        AppRun.waitUntil(() -> list.getChildAt(0).findViewById(R.id.imgSelectedImageStatus).getVisibility() == View.VISIBLE);
        assertNotNull(engine.borderBitmap);
        frame(engine);
        int fromList = surface.bitmap.getPixel(200, 400);
        assertEquals(255, Color.alpha(fromList));

        // A picture from the gallery takes its place.
        File picked = new File(settings.getCacheDir(), "picked.png");
        // A full-screen green PNG in the cache, returned later as the gallery pick, so the centre
        // pixel can be checked as exactly green.
        Bitmap green = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.setBgImage).performClick();
        // The click starts a chooser that wraps an ACTION_GET_CONTENT intent. The inner intent is
        // read from its EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A file Uri is returned as the pick. After that the selected listed border must be an
        // empty string.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("", new AppHelper(app).getStringPref(AppConstants.PREF_SELECTED_BORDER));
        frame(engine);
        assertEquals(Color.GREEN, surface.bitmap.getPixel(200, 400));

        // "No image": the switch off, and the frame is clear again.
        ((Switch) settings.findViewById(R.id.switchImage)).performClick();
        // The default true makes the check fail unless the click stored false.
        assertFalse(prefs.getBoolean(P + "enableimage", true));
        frame(engine);
        assertEquals(Color.TRANSPARENT, surface.bitmap.getPixel(200, 400));
    }

    /** Shows the wallpaper for one frame past its grow-in, then hides it again. */
    private static void frame(BorderlightWallpaperService.BorderlightEngine engine) {
        engine.onVisibilityChanged(true);
        // Set after onVisibilityChanged(true), in System.nanoTime units: 2_000_000_000 ns is two
        // seconds.
        engine.visibleSince = System.nanoTime() - 2_000_000_000L;
        engine.drawFrame();
        // Each call ends hidden, so the next frame() call again switches visibility from false to
        // true.
        engine.onVisibilityChanged(false);
    }
}
