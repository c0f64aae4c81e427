/*
 * A live wallpaper service whose drawing engine is an h_2 created with the service itself.
 * onCreate reads the screen width from the resource display metrics and the full display metrics,
 * including system bars, from the default display.
 */
package com.dorridex.natureautochanger.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import id.h_2;

public class LiveVideoWallpaperService extends WallpaperService {

    @Override
    public final void onCreate() {
        super.onCreate();
        Resources mResources = getResources();
        DisplayMetrics mMetrics = mResources.getDisplayMetrics();
        int screenWidth = mMetrics.widthPixels;
        DisplayMetrics xyDisplay = new DisplayMetrics();
        WindowManager xyManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        xyManager.getDefaultDisplay().getRealMetrics(xyDisplay);
    }

    @Override
    public final Engine onCreateEngine() {
        // A new engine is built on each call, and the system may request more than one, for
        // example a preview and the home screen.
        return new h_2(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent on restart.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
