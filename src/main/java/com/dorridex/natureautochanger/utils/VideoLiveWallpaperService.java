package com.dorridex.natureautochanger.utils;

import android.service.wallpaper.WallpaperService;

import id.l_2;

public class VideoLiveWallpaperService extends WallpaperService {
    /**
     * Each engine request gets its own l_2 bound to this service.
     */
    @Override
    public final Engine onCreateEngine() {
        return new l_2(this);
    }

    public static final int DEFAULT_FLAG = 0;

}
