/*
 * Drives the live-video detail screen through Robolectric, reaching it the way a user does. The
 * LIVE VIDEOS list is built from the fourth category of the stub wallpapers.json, one tile is
 * tapped, and the intent the list started is fed to WallpaperDetailActivity. The tests then check
 * several behaviours: the preview player across pause, stop and restart; the download into
 * AppConstants.DOWNLOAD_DIR with its progress text and stored path; the hand-off to the system
 * live-wallpaper chooser, which chooseInSystem acts out; a failed download; and the music prompt.
 * Downloaded files are checked by comparing their byte length with the stub videos under
 * stubs/backend.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.LiveWallpaperService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailActivityTest {

    /**
     * JUnit applies this rule around every test in the class, and all the tests here expect the
     * stub video URLs to answer while it is in force.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Opens the LIVE VIDEOS list as the home screen does, taps the wallpaper with the given id and
     * starts the detail screen with the intent the list sent; waits until the video's length is read.
     */
    private static ActivityController<WallpaperDetailActivity> open(String wallpapers, String id) {
        // These extras are what the home screen sends for a category. categoryType 1 is the same
        // value the zone test gives its live category, and item_count "2" matches the two
        // wallpapers awaited below.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class)
                .putExtra("cat_descrp", "Moving wallpapers").putExtra("item_count", "2")
                .putExtra("wallpaperList", wallpapers).putExtra("categoryName", "LIVE VIDEOS")
                .putExtra("categoryBackGround", R.drawable.ic_default_image).putExtra("categoryType", 1);
        WallpaperListActivity listActivity = Robolectric.buildActivity(WallpaperListActivity.class, list).setup().get();
        // The helper assumes exactly two entries, so the JSON passed in must hold two wallpapers
        // or this wait never ends.
        AppRun.waitUntil(() -> listActivity.wallpapers.size() == 2);
        // The list takes taps from a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only two positions are possible: 0 when the first entry has the id, otherwise 1.
        int position = listActivity.wallpapers.get(0).imageId.equals(id) ? 0 : 1;
        RecyclerView grid = listActivity.findViewById(R.id.rvWallpaperList);
        // Rows are laid out after setup, so the holder can be null at first.
        AppRun.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgWallpaper).performClick();
        // getNextStartedActivity removes the intent from the list's queue as it reads it. That
        // intent, with the tapped wallpaper in it, is what the detail screen is started with.
        Intent detail = shadowOf(listActivity).getNextStartedActivity();
        // Discards the list's next start-for-result, if one was queued; the value is not used.
        shadowOf(listActivity).getNextStartedActivityForResult();
        ActivityController<WallpaperDetailActivity> controller = Robolectric.buildActivity(WallpaperDetailActivity.class, detail).setup();
        // The controller is returned rather than the activity so that tests can drive pause, stop
        // and restart themselves.
        AppRun.waitUntil(() -> controller.get().titleText.getText().length() > 0);
        return controller;
    }

    /**
     * The path is relative to the working directory. Index 3 is the fourth category. The array
     * goes back as JSON text that open passes unchanged as the wallpaperList extra, which lets a
     * test rewrite URLs by plain string replace.
     */
    private static String liveVideos() throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/wallpapers.json").toPath())));
        return json.getJSONArray("wallpaper_categories").getJSONObject(3).getJSONArray("wallpapers").toString();
    }

    @Test
    public void previewPlaysTheVideoAndIsReleasedWhileAway() throws Exception {
        ActivityController<WallpaperDetailActivity> controller = open(liveVideos(), "302");
        WallpaperDetailActivity activity = controller.get();

        assertEquals("Rain", activity.titleText.getText().toString());
        // No music in this video: no music control shows.
        assertEquals(View.INVISIBLE, activity.musicLabel.getVisibility());
        assertEquals(View.INVISIBLE, activity.musicFab.getVisibility());
        // The view must show the activity's own player, not a second instance.
        assertSame(activity.player, activity.playerView.getPlayer());
        assertEquals("http://127.0.0.1:8765/videos/live_2.mp4",
                activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Once the player reports STATE_READY, the video frame replaces the still preview image.
        AppRun.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, activity.videoFrame.getVisibility());
        assertEquals(View.GONE, activity.previewImage.getVisibility());

        // Covered only (paused, not stopped) and back: one player, not two.
        SimpleExoPlayer first = activity.player;
        // After pause and resume, the player that was READY before now reports STATE_IDLE.
        controller.pause().resume();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());

        // A full stop drops the player reference to null. Restart and resume then create a fresh
        // player that is BUFFERING as it loads again.
        controller.pause().stop();
        assertNull(activity.player);
        controller.restart().resume();
        assertNotNull(activity.player);
        assertEquals(Player.STATE_BUFFERING, activity.player.getPlaybackState());
    }

    /** Plays the system: the user picks this app's live wallpaper in the chooser and comes back. */
    private static void chooseInSystem(WallpaperDetailActivity activity) throws Exception {
        // Reads the start-for-result the detail screen queued, and checks that it asks to change
        // the live wallpaper to LiveWallpaperService.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());
        // WallpaperManager.setWallpaperComponent requires SET_WALLPAPER_COMPONENT, so it is
        // granted before the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(activity).setWallpaperComponent(service);
        // The component is installed before RESULT_OK is delivered, so the system state matches a
        // real pick when the screen handles the result.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    @Test
    public void downloadsTheVideoAndSetsItAsTheLiveWallpaper() throws Exception {
        WallpaperDetailActivity activity = open(liveVideos(), "302").get();

        // The click starts the download. The chooser request appears only after the file is
        // complete, so its arrival marks the end of the wait.
        activity.actionButton.performClick();
        AppRun.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // The file is named after the wallpaper id plus ".mp4"; for example, id "302" gives
        // 302.mp4.
        File video = new File(AppConstants.DOWNLOAD_DIR, "302.mp4");
        assertEquals(new File("stubs/backend/videos/live_2.mp4").length(), video.length());
        // The button keeps the last progress text until the chooser returns.
        assertEquals("Downloading(100%)", activity.actionButton.getText().toString());
        assertEquals(video.getPath(), NetworkUtils.getPreference(activity, "SELECTED_VIDEO_WALLPAPER_PATH"));

        chooseInSystem(activity);
        // After the pick, the button reads wallpaper_activated, the id is stored under
        // KEY_WALLPAPER_ID, and a dialog is showing.
        assertEquals(activity.getString(R.string.wallpaper_activated), activity.actionButton.getText().toString());
        assertEquals("302", new AppHelper(activity).getStringPref(AppConstants.KEY_WALLPAPER_ID));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Reopening the same wallpaper shows the activated, disabled button, so that state comes
        // from what was stored rather than from the earlier activity.
        WallpaperDetailActivity again = open(liveVideos(), "302").get();
        assertEquals(activity.getString(R.string.wallpaper_activated), again.actionButton.getText().toString());
        assertFalse(again.actionButton.isEnabled());
    }

    @Test
    public void aVideoOfUnknownLengthStillDownloads() throws Exception {
        WallpaperDetailActivity activity = open(liveVideos(), "302").get();
        // as when the length lookup failed
        activity.fileSize = 0;

        activity.actionButton.performClick();
        // The wait ends either on the chooser request or on a toast, so a failure cannot hang the
        // test; the length check that follows decides the result.
        AppRun.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(new File("stubs/backend/videos/live_2.mp4").length(), new File(AppConstants.DOWNLOAD_DIR, "302.mp4").length());
    }

    @Test
    public void aFailedDownloadSaysSoAndKeepsNoFile() throws Exception {
        // Pointing the URL at a file the stub lacks makes the download fail.
        WallpaperDetailActivity activity = open(liveVideos().replace("live_2.mp4", "missing.mp4"), "302").get();

        activity.actionButton.performClick();
        AppRun.waitUntil(() -> "Something went wrong, Try again".equals(ShadowToast.getTextOfLatestToast()));

        // On failure the button text goes back to set_as_wallpaper, no partial file remains, the
        // stored path is the empty string, and no chooser is requested.
        assertEquals(activity.getString(R.string.set_as_wallpaper), activity.actionButton.getText().toString());
        assertFalse(new File(AppConstants.DOWNLOAD_DIR, "302.mp4").exists());
        assertEquals("", NetworkUtils.getPreference(activity, "SELECTED_VIDEO_WALLPAPER_PATH"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aWallpaperWithMusicAsksFirstAndStoresTheAnswer() throws Exception {
        // Wallpaper 301 carries music, so both music controls are visible.
        WallpaperDetailActivity activity = open(liveVideos(), "301").get();
        assertEquals(View.VISIBLE, activity.musicLabel.getVisibility());
        assertEquals(View.VISIBLE, activity.musicFab.getVisibility());

        // With music present, the click first opens a dialog instead of starting the download.
        // Idling the main looper runs the work the positive button posts.
        activity.actionButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The answer "YES" is stored under music_status, and the label switches to disable_music.
        assertEquals("YES", NetworkUtils.getPreference(activity, "music_status"));
        assertEquals(activity.getString(R.string.disable_music), activity.musicLabel.getText().toString());
        AppRun.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        chooseInSystem(activity);
        // KEY_MUSIC_FLAG becomes 1 only once the chooser has returned.
        assertEquals(1, new AppHelper(activity).getIntPref(AppConstants.KEY_MUSIC_FLAG).intValue());
    }
}
