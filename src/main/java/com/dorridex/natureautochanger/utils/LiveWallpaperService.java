/*
 * Plays a looping video as the live wallpaper. Each engine builds a MediaPlayer when its surface
 * is created, loads the path stored under SELECTED_VIDEO_WALLPAPER_PATH, sets the volume from the
 * music preferences and starts it. Visibility changes pause and resume it, and destroying the
 * surface releases it. A receiver that lives from the engine's onCreate to its onDestroy reloads
 * the stored path into the same player on BROADCAST_CHANGE_VIDEO_WALLPAPER.
 */
package com.dorridex.natureautochanger.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

public class LiveWallpaperService extends WallpaperService {
    /**
     * Each engine request gets its own VideoLiveWallpaperEngine bound to this service.
     */
    @Override
    public final Engine onCreateEngine() {
        return new VideoLiveWallpaperEngine(this);
    }

    /**
     * The player of the engine whose surface was created last. WallpaperDetailActivity starts it
     * again when its screen is left.
     */
    public static class Playback {
        public static MediaPlayer mediaPlayer;
    }

    /**
     * Plays the stored video (SELECTED_VIDEO_WALLPAPER_PATH) looping on the wallpaper's surface.
     */
    public class VideoLiveWallpaperEngine extends Engine {
        public MediaPlayer mediaPlayer;
        /**
         * The service from onCreateEngine; the receiver is registered and unregistered on it.
         */
        public final Context context;
        public VideoLiveBroadcast receiver;

        public VideoLiveWallpaperEngine(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            receiver = new VideoLiveBroadcast();
            // Registered on the same context that onDestroy unregisters from.
            context.registerReceiver(receiver, new IntentFilter("BROADCAST_CHANGE_VIDEO_WALLPAPER"));
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.setDataSource(
                        NetworkUtils.getPreference(context.getApplicationContext(), "SELECTED_VIDEO_WALLPAPER_PATH"));
                mediaPlayer.setLooping(true);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // prepare is synchronous, so the file is read before start is called.
                mediaPlayer.prepare();
                applyVolume();
                mediaPlayer.start();
                // Set only after a successful start; on failure the slot keeps its earlier value.
                Playback.mediaPlayer = mediaPlayer;
            } catch (Exception e) {
                // No video stored yet, or its file is gone: the surface stays empty.
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            try {
                if (visible) {
                    // The music flags may have changed while the wallpaper was hidden.
                    applyVolume();
                    // Before a surface exists or after it is gone, mediaPlayer is null, and a
                    // player whose load failed is unprepared; either throws here and is only
                    // logged.
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared only while it still points at this engine's player, so a newer engine's
            // player stays reachable.
            if (Playback.mediaPlayer == mediaPlayer) {
                Playback.mediaPlayer = null;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Without this the receiver would stay registered on the service after the engine is
            // gone.
            context.unregisterReceiver(receiver);
        }

        /**
         * Sound only for a wallpaper with music (KEY_MUSIC_FLAG 1) when the user chose music
         * ("music_status" YES); otherwise the video plays muted.
         */
        public void applyVolume() {
            // Flag 1 with "yes" gives 1.0; flag 0 gives 0.0 whatever music_status holds.
            float volume = NetworkUtils.getIntPref(context, AppConstants.KEY_MUSIC_FLAG) == 1
                    && NetworkUtils.getPreference(context, "music_status").equalsIgnoreCase("YES") ? 1.0f : 0.0f;
            mediaPlayer.setVolume(volume, volume);
        }

        public class VideoLiveBroadcast extends BroadcastReceiver {

            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("BROADCAST_CHANGE_VIDEO_WALLPAPER")) {
                    VideoLiveWallpaperEngine engine = VideoLiveWallpaperEngine.this;
                    Context engineContext = engine.context;
                    MediaPlayer mediaPlayer = engine.mediaPlayer;
                    // A change before the surface exists or after it is destroyed is ignored; the
                    // next surface reads the new path itself.
                    if (mediaPlayer != null) {
                        try {
                            // reset returns the player to idle, the only state in which
                            // setDataSource accepts a new path.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(
                                    NetworkUtils.getPreference(engineContext.getApplicationContext(), "SELECTED_VIDEO_WALLPAPER_PATH"));
                            mediaPlayer.setLooping(true);
                            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // Volume is set again because the new wallpaper may have a different
                            // music flag.
                            engine.applyVolume();
                            // Sent only when the reload succeeded; an exception above skips it.
                            engineContext
                                    .getApplicationContext()
                                    .sendBroadcast(
                                            new Intent("BROADCAST_CHECK_VIDEO_WALLPAPER_CHANGE"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
