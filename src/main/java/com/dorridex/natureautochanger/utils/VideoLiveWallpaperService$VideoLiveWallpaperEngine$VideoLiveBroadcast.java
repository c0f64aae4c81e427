package com.dorridex.natureautochanger.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import id.l_2;

import q8.e0_2;

public class VideoLiveWallpaperService$VideoLiveWallpaperEngine$VideoLiveBroadcast extends BroadcastReceiver {
  public final l_2 engine;

  public VideoLiveWallpaperService$VideoLiveWallpaperEngine$VideoLiveBroadcast(l_2 engine) {
    this.engine = engine;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Any other action, or a null action, is ignored.
    if (action != null && action.equals("BROADCAST_CHANGE_VIDEO_WALLPAPER")) {
      l_2 engine = this.engine;
      Context context2 = engine.c;
      MediaPlayer mediaPlayer = engine.a;
      // Nothing happens if the engine has no player yet.
      if (mediaPlayer != null) {
        try {
          // Reset returns the player to idle, which is needed before setting a new data source.
          mediaPlayer.reset();
          this.engine.a.setDataSource(
              e0_2.r(context2.getApplicationContext(), "SELECTED_VIDEO_WALLPAPER_PATH"));
          this.engine.a.setLooping(true);
          this.engine.a.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
          // prepare is synchronous, so the receiver waits until the new source is ready.
          this.engine.a.prepare();
          this.engine.a.start();
          this.engine.a.setVolume(0.0f, 0.0f);
          // This confirmation is sent only if every step above succeeded. Otherwise the exception
          // is logged and the player may be left reset.
          context2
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
