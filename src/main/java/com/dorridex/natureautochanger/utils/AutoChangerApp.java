package com.dorridex.natureautochanger.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.wallpaper.AppConstants;

/**
 * The application: keeps the application context for the ads that load after a screen is gone,
 * and points the app's folders at this install.
 */
public class AutoChangerApp extends Application implements LifecycleObserver {

    public static Context appContext;

    /**
     * Told when the splash screen's app-open ad is over.
     */
    public interface OnShowAdCompleteListener {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppConstants.init(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        Log.d("AutoChangerApp", "foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        Log.d("AutoChangerApp", "background");
    }
}
