package com.dorridex.natureautochanger.ripple;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.livewallpaper.WallpaperRenderer;

/**
 * The "Magic Touch" live wallpaper: the chosen picture under water that ripples where it is
 * touched. The renderer reads the picture's path from the ripple_image_url_default preference.
 */
public class RippleEffectWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Without this the wallpaper receives no touches.
        cfg.getTouchEventsForLiveWallpaper = true;
        initialize(new WallpaperRenderer(this), cfg);
    }
}
