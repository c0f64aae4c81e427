/*
 * Checks that the video wallpaper loops the stored video, sets its volume from the music flag,
 * switches video on a change broadcast and pauses when hidden. Preferences are written as a
 * wallpaper with music would leave them, then the engine is created on a TestSurfaces surface and
 * made visible. The player is read through Robolectric's ShadowMediaPlayer. The same shadow is
 * checked after the broadcast, so the engine must keep one MediaPlayer and change its source.
 */
package com.dorridex.natureautochanger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /** The device's decoder: Robolectric's player knows the two files as 2-second videos. */
    private static String video(String name) {
        // The path resolves against the test run's working directory. ShadowMediaPlayer needs
        // media info for each data source, here 2000 ms long with no preparation delay.
        String path = new File("stubs/backend/videos", name).getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return path;
    }

    @Test
    public void playsTheStoredVideoLoopingWithTheMusicFlagsVolumeAndSwitchesOnBroadcast() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        String first = video("live_1.mp4");
        String second = video("live_2.mp4");
        // As WallpaperDetailActivity leaves them after setting a wallpaper with music, music chosen.
        NetworkUtils.saveStringPref(service, "SELECTED_VIDEO_WALLPAPER_PATH", first);
        NetworkUtils.saveIntPref(service, AppConstants.KEY_MUSIC_FLAG, 1);
        NetworkUtils.saveStringPref(service, "music_status", "YES");

        LiveWallpaperService.VideoLiveWallpaperEngine engine =
                (LiveWallpaperService.VideoLiveWallpaperEngine) service.onCreateEngine();
        TestSurfaces.attach(engine, 400, 800);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        ShadowMediaPlayer player = shadowOf(engine.mediaPlayer);
        // The engine's player must also be the one in the static Playback.mediaPlayer.
        assertSame(engine.mediaPlayer, LiveWallpaperService.Playback.mediaPlayer);
        assertEquals(DataSource.toDataSource(first), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(engine.mediaPlayer.isLooping());
        // Music flag 1 gives full volume. Once the flag is 0 below, the volume must be 0.
        assertEquals(1f, player.getLeftVolume(), 0f);

        // Another wallpaper, without music, is stored and announced.
        NetworkUtils.saveStringPref(service, "SELECTED_VIDEO_WALLPAPER_PATH", second);
        NetworkUtils.saveIntPref(service, AppConstants.KEY_MUSIC_FLAG, 0);
        service.sendBroadcast(new Intent("BROADCAST_CHANGE_VIDEO_WALLPAPER"));
        // Idling the main looper delivers the broadcast before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataSource.toDataSource(second), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(engine.mediaPlayer.isLooping());
        assertEquals(0f, player.getLeftVolume(), 0f);
        // Index 0 is the change broadcast sent above, so the check broadcast sent in answer is at
        // index 1.
        assertEquals("BROADCAST_CHECK_VIDEO_WALLPAPER_CHANGE",
                shadowOf(service.getApplication()).getBroadcastIntents().get(1).getAction());

        // Hiding the wallpaper must pause the player, not stop it.
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }
}
