/*
 * Shows one video wallpaper passed in the intent, plays a looping preview from its URL, and lets
 * the user download the video and set it through the system live wallpaper chooser. onCreate
 * starts ContentLengthTask, whose result in fileSize lets prepareVideoState compare the local
 * file's length and set downloadState before it attaches the action button's listener. The button
 * leads to setAsWallpaper, which either starts DownloadTask or opens the chooser; DownloadTask
 * calls setAsWallpaper again once the file is complete. onActivityResult then checks the active
 * wallpaper and marks the item as activated. A floating button menu toggles the favorite entry and
 * a "music_status" preference, with detailsVisible tracking whether the menu is expanded.
 */
package com.dorridex.natureautochanger.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.LiveWallpaperService;

import app.common.base.ui.util.StatusBarUtil;
import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WallpaperDetailActivity extends Activity {
    /**
     * Tags the chooser launch in openLiveWallpaperChooser; onActivityResult reads it as
     * WallpaperDetailActivity.this.requestCode because its own parameter has the same name.
     */
    public int requestCode = 1001;
    public TextView actionButton, titleText, sizeLabel;
    public ProgressBar progressBar;
    public CircularProgressBar loadingIndicator;
    public VideoView videoView;
    public ImageView previewImage;
    public WallpaperManager wallpaperManager;
    public WallpaperItem wallpaper;
    public AppHelper preferences;
    public Context context;
    /**
     * Only "1" counts as a complete local file; setAsWallpaper starts a download for any other
     * value. prepareVideoState and DownloadTask.onPostExecute set it to "0" or "1".
     */
    public String downloadState = "";
    public static final String TAG = WallpaperDetailActivity.class.getName();
    public RelativeLayout videoFrame;
    public PlayerView playerView;
    /**
     * The player is created in playVideo and set to null by releasePlayer; onResume and playVideo
     * decide what to do by testing it for null.
     */
    public SimpleExoPlayer player;
    public PlayerListener playerListener;
    /**
     * Together with savedPosition and playWhenReady, this is filled by releasePlayer and read back
     * by playVideo, so a rebuilt player seeks to the point where the old one stopped.
     */
    public int savedWindowIndex;
    public long savedPosition;
    public boolean playWhenReady = true;
    public WallpaperDatabase favoritesStore;
    //FAB start
    public Boolean detailsVisible = Boolean.TRUE;
    /**
     * rootFab expands and collapses favButton and musicFab with their labels. detailsVisible
     * starts TRUE because onCreate calls showControls.
     */
    public FloatingActionButton rootFab, favButton, musicFab;
    public TextView musicLabel, favLabel;
    public Animation rotateClockAnim, openAnim, closeAnim, rotateAntiClockAnim;

    /**
     * Content length in bytes, written on ContentLengthTask's background thread. It stays 0 if
     * that request throws, and HttpURLConnection gives -1 when the length is unknown or exceeds
     * the int range.
     */
    public int fileSize;

    /**
     * Kept so onBackPressed can tell whether a download is still pending or running.
     */
    public DownloadTask downloadTask;

    @Override
    public void onBackPressed() {
        try {
            // Back is swallowed with a toast while the download is PENDING or RUNNING; finishing
            // then could leave a partial file. In every other status the activity finishes.
            if (downloadTask != null && (downloadTask.getStatus() == AsyncTask.Status.RUNNING || downloadTask.getStatus() == AsyncTask.Status.PENDING)) {
                NetworkUtils.showToast(context, getString(R.string.please_wait_download));
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        try {
            // This runs even when the activity is finishing. If the active live wallpaper is this
            // app's service and the stored music flag is 1, the service's static media player is
            // restarted.
            if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getString(R.string.live_wallpaper_service))) {
                // KEY_MUSIC_FLAG holds the imageTypeMusic of the last wallpaper activated through
                // onActivityResult.
                if (preferences.getIntPref(AppConstants.KEY_MUSIC_FLAG) == 1) {
                    if (LiveWallpaperService.Playback.mediaPlayer != null) {
                        Log.e("playMediaPlayer", "isPlaying....");
                        LiveWallpaperService.Playback.mediaPlayer.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the video to DOWNLOAD_DIR/<wallpaper.imageId><VIDEO_EXTENSION>. prepareVideoState and
     * setAsWallpaper build the same path, so all three must change together.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * Assigned in onPreExecute on the UI thread, before doInBackground writes to it.
         */
        public File outputFile;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes background writes
         * visible to onPostExecute.
         */
        public boolean downloadSucceeded = false;

        @Override
        public String doInBackground(String... aurl) {

            try {

                // aurl[0] is wallpaper.imageVideoUrl, passed in by setAsWallpaper.
                URL url = new URL(aurl[0]);
                HttpURLConnection conexion = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conexion.connect();

                // The bytes are read from a stream that FirebasePerfUrlConnection.openStream opens
                // on the same URL, not from conexion.
                InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                OutputStream output = new FileOutputStream(outputFile);

                // The copy uses 1024-byte chunks, and each chunk may publish a percentage.
                byte data[] = new byte[1024];
                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total = total + count;
                    // total is a long, so total * 100 cannot overflow for large files. Example:
                    // fileSize 2,000,000 and total 500,000 give 25. This relies on fileSize
                    // holding the length that ContentLengthTask read; without one (0 or -1) no
                    // percentage is shown.
                    if (fileSize > 0) publishProgress("" + (int) ((total * 100) / fileSize));
                    output.write(data, 0, count);
                }
                // Set before flush and close. If either of those throws, the catch sets it back to
                // false and deletes the file.
                downloadSucceeded = true;
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                downloadSucceeded = false;
                // Removing the partial file means prepareVideoState on a later visit finds no file
                // and sets downloadState to "0".
                outputFile.delete();
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads downloadSucceeded instead.
            return null;

        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each progress string is an integer that doInBackground formatted, so parseInt
            // accepts it. For "25", the bar moves to 25 and the button reads the downloading text
            // followed by "(25%)".
            progressBar.setProgress(Integer.parseInt(progress[0]));
            actionButton.setText(getString(R.string.downloading) + "(" + progress[0] + "%)");
        }

        @Override
        public void onPostExecute(String unused) {
            try {
                // The bar goes back to 0 for both outcomes.
                progressBar.setProgress(0);
                if (downloadSucceeded) {
                    // With the state now "1", setAsWallpaper takes its chooser branch rather than
                    // downloading again.
                    downloadState = "1";
                    setAsWallpaper();
                } else {
                    // With "0", the next button press starts a fresh download.
                    downloadState = "0";
                    Toast.makeText(WallpaperDetailActivity.this, "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                    actionButton.setText(getString(R.string.set_as_wallpaper));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // mkdirs' return value is not checked; if the folder cannot be made, the
                // FileOutputStream in doInBackground fails and its catch handles it.
                File folder = new File(AppConstants.DOWNLOAD_DIR);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                outputFile = new File(AppConstants.DOWNLOAD_DIR + "/" + wallpaper.imageId + AppConstants.VIDEO_EXTENSION);
                // An existing file is kept here, but FileOutputStream(File) truncates it when
                // opened, so leftover bytes from an earlier attempt are overwritten.
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
            } catch (IOException e) {
                // An IOException here is only logged, and the download still runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the Content-Length of wallpaper.imageVideoUrl into fileSize, then runs
     * prepareVideoState on the UI thread. The varargs are ignored; onCreate passes an empty array.
     */
    public class ContentLengthTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... aurl) {
            try {
                URL url = new URL(wallpaper.imageVideoUrl);
                HttpURLConnection conexion = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // Asking for identity encoding makes the reported length the raw byte count
                // written to disk. prepareVideoState and the percentage in DownloadTask compare
                // against that count.
                conexion.setRequestProperty("Accept-Encoding", "identity");

                // getContentLength triggers the request. Only the headers are needed, so the
                // connection is closed right after.
                fileSize = conexion.getContentLength();
                conexion.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("strVideoContent_True", fileSize + "_");

                // The action button gets its click listener only here, so it does nothing until
                // this task finishes. onCreate starts the task only when the network is available.
                prepareVideoState();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Chooses downloadState from the local file and fileSize, fills the title and size text when
     * online, and then always attaches the action button listener.
     */
    public void prepareVideoState() {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                Log.e("Its video", "Its video");

                try {

                    int file_size;
                    File file = new File(AppConstants.DOWNLOAD_DIR, wallpaper.imageId + AppConstants.VIDEO_EXTENSION);
                    // File.length returns 0 for a missing file. Example: fileSize 2,000,000 with
                    // 1,500,000 bytes on disk gives "0" and a new download; with 2,000,000 bytes
                    // on disk it gives "1".
                    file_size = (int) file.length();
                    Log.e("fileSizeInBytes", file_size + "_" + file.getPath());

                    if (!file.exists()) {
                        downloadState = "0";

                    } else {

                        // Without a known length (0 or -1) the file is downloaded again.
                        if (fileSize <= 0 || file_size < fileSize) {
                            downloadState = "0";
                        } else {
                            downloadState = "1";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                titleText.setText(wallpaper.imageTitle);
                // The size label is fixed text and is not derived from fileSize.
                sizeLabel.setText("50M+");

            } else {

                NetworkUtils.showToast(context, getString(R.string.internet_error));

            }
            // This listener is attached on both branches above, including the no-network branch,
            // which only showed a toast.
            actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {

                        // Wallpapers with imageTypeMusic 1 ask about music first, while "music_status"
                        // is empty or "NO". Call "2" makes the dialog continue to setAsWallpaper
                        // after either answer.
                        if (wallpaper.imageTypeMusic == 1) {
                            if (NetworkUtils.getPreference(WallpaperDetailActivity.this, "music_status").isEmpty()
                                    || NetworkUtils.getPreference(WallpaperDetailActivity.this, "music_status")
                                    .equalsIgnoreCase("NO")) {
                                showMusicDialog("2");
                            } else {

                                setAsWallpaper();

                            }

                        } else {

                            setAsWallpaper();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The portrait lock applies only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        Window window = getWindow();
        // Drawing the system bar background and clearing translucency are needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // These flags let the screen appear over the lock screen, turn the display on and keep it
        // on while this activity is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        setContentView(R.layout.activity_wallpaper_detail);
        preferences = new AppHelper(this);
        favoritesStore = new WallpaperDatabase(this);
        // Created before onResume, which is the first point where playVideo attaches this
        // listener.
        playerListener = new PlayerListener();
        //get data
        Bundle bundle = getIntent().getExtras();
        // wallpaper comes only from the "wallpapersClass" extra, and the code below dereferences
        // it unconditionally.
        if (bundle != null) {
            wallpaper = (WallpaperItem) bundle.getSerializable("wallpapersClass");
        }
        wallpaperManager = WallpaperManager.getInstance(this);

        // This block only logs which kind of wallpaper is currently active.
        if (wallpaperManager.getWallpaperInfo() != null) {
            if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getString(R.string.live_wallpaper_service))) {
                Log.e("Yess it is man", "Ya correct");
            } else {
                Log.e("Yess it is man", "No, not correct");
            }
        } else {
            Log.e("Yess it is man", "No,Its totally null");
        }


        previewImage = findViewById(R.id.imgPreviewVideo);

        // The small image stays visible while the player is idle or buffering; PlayerListener
        // hides it once playback is ready.
        Glide.with(this)
                .load(wallpaper.imageSmall)
                .thumbnail(0.1F).apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)).into(previewImage);

        // context is used by the tasks, prepareVideoState and the toasts.
        context = this;
        closeAnim = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        openAnim = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        rotateClockAnim = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_clock);
        rotateAntiClockAnim = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_anticlock);

        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progress_bar);
        loadingIndicator = findViewById(R.id.circularProgressBar);
        actionButton = findViewById(R.id.text_view_button);
        titleText = findViewById(R.id.tvTitle);
        sizeLabel = findViewById(R.id.txtRandomNumber);

        videoView.setMediaController(null);

        videoFrame = findViewById(R.id.frameVideoView);

        //here implement fab view
        rootFab = findViewById(R.id.fabRootLive);
        favButton = findViewById(R.id.favAddToFavlive);
        musicFab = findViewById(R.id.fabEnableMusic);

        musicLabel = findViewById(R.id.txtEnableMusic);
        favLabel = findViewById(R.id.txtAddToFavLive);

        // The button is shown as activated and disabled only when this app's service is the active
        // live wallpaper and the stored KEY_WALLPAPER_ID matches this item's imageId, ignoring
        // case.
        if (wallpaperManager.getWallpaperInfo() != null) {
            if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getString(R.string.live_wallpaper_service))) {

                if (!preferences.getStringPref(AppConstants.KEY_WALLPAPER_ID).isEmpty() &&
                        preferences.getStringPref(AppConstants.KEY_WALLPAPER_ID).equalsIgnoreCase(wallpaper.imageId)
                ) {
                    markWallpaperActivated();
                }
            } else {
                Log.e("Yess it is man", "No, not correct");
            }
        } else {
            Log.e("Yess it is man", "No,Its totally null");
        }

        // Starts the menu expanded, which matches detailsVisible's initial TRUE.
        showControls();
        // The icon and label show the item's current favorite state from the database.
        if (favoritesStore.isFavorite(wallpaper.imageId)) {
            favButton.setImageResource(R.drawable.nav_like_black);
            favLabel.setText(getString(R.string.added_fav));
        } else {
            favLabel.setText(getString(R.string.add_fav));
            favButton.setImageResource(R.drawable.nav_dislike_black);
        }

        // Only a stored "YES", ignoring case, counts as enabled music; any other value shows the
        // enable option.
        if (NetworkUtils.getPreference(this, "music_status").equalsIgnoreCase("YES")) {
            musicLabel.setText(getString(R.string.disable_music));
            musicFab.setImageResource(R.drawable.nav_enable_music_black);
        } else {
            musicLabel.setText(getString(R.string.enable_music));
            musicFab.setImageResource(R.drawable.nav_disable_music_black);
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // When offline, fileSize and downloadState are never set, and prepareVideoState does
            // not run.
            new ContentLengthTask().execute(new String[0]);
        } else {
            preferences.showLongToast(getResources().getString(R.string.internet_error));
        }


        musicFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Call "1" only records the choice; the dialog does not go on to setAsWallpaper.
                showMusicDialog("1");
            }
        });

        musicLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showMusicDialog("1");
            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The icon and its label share the same handler, so a tap on either toggles the
                // favorite.
                toggleFavorite(WallpaperDetailActivity.this);
            }
        });

        favLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleFavorite(WallpaperDetailActivity.this);
            }
        });
        rootFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Music controls are offered only for wallpapers whose imageTypeMusic is 1. Their
                // visibility is set before the toggle, so the collapse or expand animation uses
                // it.
                if (wallpaper.imageTypeMusic == 1) {
                    musicLabel.setVisibility(View.VISIBLE);
                    musicFab.setVisibility(View.VISIBLE);
                } else {
                    musicLabel.setVisibility(View.INVISIBLE);
                    musicFab.setVisibility(View.INVISIBLE);
                }

                // Flips the expanded flag; false collapses the menu and true expands it again.
                detailsVisible = detailsVisible ? Boolean.FALSE : Boolean.TRUE;
                if (!detailsVisible) {
                    hideControls();

                } else {
                    showControls();

                }

            }
        });

    }

    //change favorites list and update UI
    public static void toggleFavorite(WallpaperDetailActivity activity) {
        // Static, but it works entirely on the given activity's fields. Each call inverts the
        // stored favorite state, updates the icon, label and toast, and then collapses the menu.
        try {

            if (activity.favoritesStore.isFavorite(activity.wallpaper.imageId)) {
                //remove from favorites and delete
                activity.favoritesStore.deleteFavorite(activity.wallpaper.imageId);
                activity.favButton.setImageResource(R.drawable.nav_dislike_black);

                activity.preferences.showShortToast(activity.getString(R.string.remove_fav));
                activity.favLabel.setText(activity.getString(R.string.add_to_fav));
            } else {
                //add to favorites
                activity.favoritesStore.addFavorite(activity.wallpaper);
                activity.favButton.setImageResource(R.drawable.nav_like_black);

                activity.preferences.showShortToast(activity.getString(R.string.added_fav));
                activity.favLabel.setText(activity.getString(R.string.added_fav));

            }

            // Setting detailsVisible to FALSE after collapsing keeps the next rootFab tap
            // consistent, so that tap expands the menu.
            activity.hideControls();
            activity.detailsVisible = Boolean.FALSE;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideControls() {
        // The music controls are touched only for items with imageTypeMusic 1. The favorite button
        // is animated and made unclickable, and only its label is set invisible.
        if (wallpaper.imageTypeMusic == 1) {
            musicLabel.setVisibility(View.INVISIBLE);
            musicFab.setVisibility(View.INVISIBLE);
            musicFab.startAnimation(closeAnim);
            musicFab.setClickable(false);
        }
        favLabel.setVisibility(View.INVISIBLE);
        favButton.startAnimation(closeAnim);
        // Rotating rootFab anticlockwise reverses the clockwise turn that showControls applies.
        rootFab.startAnimation(rotateAntiClockAnim);
        favButton.setClickable(false);
    }

    public final void showControls() {
        // This mirrors hideControls. The music controls are made visible only for imageTypeMusic
        // 1, but musicFab's clickability is set to true for every item.
        if (wallpaper.imageTypeMusic == 1) {
            musicLabel.setVisibility(View.VISIBLE);
            musicFab.setVisibility(View.VISIBLE);
            musicFab.startAnimation(openAnim);
            musicFab.setClickable(true);
        }

        favLabel.setVisibility(View.VISIBLE);
        favButton.startAnimation(openAnim);
        rootFab.startAnimation(rotateClockAnim);
        musicFab.setClickable(true);
        favButton.setClickable(true);
    }
    //FAB end


    public void setAsWallpaper() {
        // Works in two steps. Without a complete file it starts a DownloadTask, whose
        // onPostExecute calls this method again with downloadState "1". With a complete file it
        // stores the path and opens the chooser.
        try {
            if (downloadState.equalsIgnoreCase("1")) {

                try {
                    String strPath = AppConstants.DOWNLOAD_DIR + "/" + wallpaper.imageId + AppConstants.VIDEO_EXTENSION;
                    // The path is saved under "SELECTED_VIDEO_WALLPAPER_PATH" before the chooser
                    // opens.
                    NetworkUtils.saveStringPref(getApplicationContext(), "SELECTED_VIDEO_WALLPAPER_PATH", strPath);

                    try {
                        // Both branches only log, and the chooser opens either way.
                        if (context.getSharedPreferences("latestlovevideostatus", 0).getBoolean("act_ad", true)) {
                            Log.e("00", "00");
                        } else {
                            Log.e("33", "33");
                        }
                        openLiveWallpaperChooser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                actionButton.setText(getString(R.string.downloading));
                // Each call in this branch creates and runs a new DownloadTask and replaces the
                // stored reference.
                downloadTask = new DownloadTask();
                downloadTask.execute(wallpaper.imageVideoUrl);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read. Success is judged by whether the active wallpaper now belongs to
        // this package and is the configured service, so a cancelled chooser changes nothing.
        try {
            if (WallpaperDetailActivity.this.requestCode == requestCode) {
                if (wallpaperManager.getWallpaperInfo() != null) {

                    Log.e("Service Name", wallpaperManager.getWallpaperInfo().getServiceName() + "_");
                    boolean fs = wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName());
                    if (fs) {

                        boolean dfs = wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.live_wallpaper_service));
                        if (dfs) {
                            actionButton.setText(getString(R.string.wallpaper_activated));
                            // These two preferences are what onCreate and onBackPressed later
                            // compare against.
                            preferences.putStringPref(AppConstants.KEY_WALLPAPER_ID, wallpaper.imageId);
                            preferences.putIntPref(AppConstants.KEY_MUSIC_FLAG, wallpaper.imageTypeMusic);
                            markWallpaperActivated();
                            //hide controls of fab
                            if (detailsVisible) {
                                hideControls();
                                detailsVisible = Boolean.FALSE;
                            }
                            showSuccessDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void markWallpaperActivated() {
        // Disabling the button stops a second download or chooser launch for the active wallpaper.
        actionButton.setText(getString(R.string.wallpaper_activated));
        actionButton.setTextColor(getResources().getColor(R.color.colorWhite));
        actionButton.setBackground(getResources().getDrawable(R.drawable.bg_textview_fill));
        actionButton.setEnabled(false);
    }


    @Override
    public void onPause() {

        super.onPause();
        // The player is released in onPause when Util.SDK_INT is 23 or lower, and in onStop
        // otherwise. onResume uses the same Util.SDK_INT test when deciding whether to rebuild it.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // This is the API 24 and above half of the split described in onPause.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * The argument is wallpaper.imageVideoUrl, so the preview streams from the network, not from the
     * downloaded file.
     */
    public final void playVideo(String path) {
        // onResume after a pause without a stop finds the old player still playing: it goes first.
        releasePlayer();

        playerView = findViewById(R.id.video_view);
        // The preview keeps the video's height fixed and lets the width follow its aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        // The player's callbacks, including PlayerListener's view changes, run on the current
        // looper, or on the main looper if this thread has none.
        Looper mainLooper = Util.getCurrentOrMainLooper();
        Clock clock = Clock.DEFAULT;


        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();

        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(defaultLoadControl).setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(new AnalyticsCollector(clock)).setLooper(mainLooper).build();

        playerView.setPlayer(player);

        Uri uri = Uri.parse(path);
        // The app name is used as the user agent for the HTTP requests behind the preview.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, getApplicationContext().getString(R.string.app_name));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        String customCacheKey = null;
        // The player checks whether to keep loading after each 1 MiB read.
        int continueLoadingCheckIntervalBytes = 1024 * 1024;
        Object tag = null;

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setCustomCacheKey(customCacheKey).setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .setTag(tag).createMediaSource(MediaItem.fromUri(uri));

        player.setPlayWhenReady(playWhenReady);
        // The restored position is applied before prepare, and prepare is called with
        // resetPosition false, so the seek is kept.
        player.seekTo(savedWindowIndex, savedPosition);
        player.addListener(playerListener);

        // attach the media source and prepare the player
        player.prepare(mediaSource, false, false);

        // This overrides the restored playWhenReady, so every rebuilt preview starts playing as
        // soon as it is ready.
        player.setPlayWhenReady(true);
        // loop the video
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    /**
     * Only onPlayerStateChanged does work here; every other callback keeps the interface default.
     */
    public class PlayerListener implements Player.EventListener {

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Player.EventListener.super.onPlayerError(error);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stringState;
            // IDLE and BUFFERING show the thumbnail and spinner and hide the video frame. READY
            // and ENDED do the reverse. Other states only log.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    stringState = "ExoPlayer.STATE_ENDED     -";
                    loadingIndicator.setVisibility(View.GONE);
                    previewImage.setVisibility(View.GONE);
                    videoFrame.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                    stringState = "ExoPlayer.STATE_READY     -";
                    previewImage.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    videoFrame.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_BUFFERING:
                    stringState = "ExoPlayer.STATE_BUFFERING -";
                    videoFrame.setVisibility(View.GONE);
                    previewImage.setVisibility(View.VISIBLE);
                    loadingIndicator.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_IDLE:
                    stringState = "ExoPlayer.STATE_IDLE      -";
                    loadingIndicator.setVisibility(View.VISIBLE);
                    videoFrame.setVisibility(View.GONE);
                    previewImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    stringState = "UNKNOWN_STATE             -";
                    break;
            }
            Log.e(TAG, "changed state to " + stringState
                    + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Captures the position, window index and playWhenReady before releasing, for playVideo to
     * restore. When there is no player, it does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            savedWindowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();

            // release the player and its resources
            player.release();
            // Setting player to null is what tells onResume and playVideo that a new player must
            // be built.
            player = null;
        }
    }

    /**
     * Opens the system live wallpaper chooser with this app's LiveWallpaperService preselected
     * through the component extra; the outcome arrives in onActivityResult under requestCode.
     */
    public void openLiveWallpaperChooser() {
        try {

            try {
                // An IOException from clearIfShowing is logged, and the chooser still opens.
                preferences.clearIfShowing(LiveWallpaperService.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(this.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
            this.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Example: on API 24 and above, when a dialog pauses the activity without stopping it,
        // player is still set, so the last branch runs and playVideo releases and rebuilds it. On
        // a first launch, player is null and the middle branch builds it.
        super.onResume();
        Log.e("onResume", "onResume...");
        // In every case the video is rebuilt through playVideo, except when an existing player's
        // getPlayWhenReady() is false; then that player is restarted in place.
        if (Util.SDK_INT <= 23 || player == null) {
            if (player != null) {
                Log.e("player 00", "000000");
                if (!player.getPlayWhenReady()) {
                    Log.e("startPlayer", "startPlayer");

                    player.setPlayWhenReady(true);
                    // The returned state is discarded.
                    player.getPlaybackState();
                    Log.e("player 11", "1111111");
                } else {
                    playVideo(wallpaper.imageVideoUrl);
                    Log.e("player 22", "22222222");

                }
            } else {
                Log.e("player 33", "33333333");

                playVideo(wallpaper.imageVideoUrl);
            }
        } else {
            Log.e("player 44", "4444444");

            playVideo(wallpaper.imageVideoUrl);
        }
    }

    /**
     * call "2" comes from the action button and continues to setAsWallpaper after either answer;
     * call "1" comes from the music controls and only saves the choice. Both answers update the
     * music icon and label and store "YES" or "NO".
     */
    public void showMusicDialog(String call) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.str_music);
            builder.setMessage(R.string.str_music_desc);
            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //handle the click on the positive button here

                    musicLabel.setText(getString(R.string.disable_music));
                    musicFab.setImageResource(R.drawable.nav_enable_music_black);
                    NetworkUtils.saveStringPref(WallpaperDetailActivity.this, "music_status", "YES");

                    dialog.dismiss();
                    if (call.equalsIgnoreCase("2")) {
                        setAsWallpaper();
                    }
                }
            };
            builder.setPositiveButton(R.string.yes, yesListener);

            DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    musicLabel.setText(getString(R.string.enable_music));
                    musicFab.setImageResource(R.drawable.nav_disable_music_black);
                    NetworkUtils.saveStringPref(WallpaperDetailActivity.this, "music_status", "NO");

                    dialog.dismiss();
                    if (call.equalsIgnoreCase("2")) {
                        setAsWallpaper();
                    }
                }
            };
            builder.setNegativeButton(R.string.no, noListener);
            // Cancelling with back or an outside touch runs neither listener, so nothing is saved,
            // and with call "2" the wallpaper is not set.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shown after a successful activation. Back and outside touches cannot close it, so only the
     * two buttons can.
     */
    public final void showSuccessDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater factory = this.getLayoutInflater();
            final View dialogView = factory.inflate(R.layout.dialog_success_popup, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("onKey", "onKey");

                    // Returning true for the back key consumes it, so back does not dismiss the
                    // dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

            TextView txtCancel = dialogView.findViewById(R.id.txtCancel);
            TextView txtContinue = dialogView.findViewById(R.id.txtContinue);

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // showInterstitial is called only when isInterstitialReady returns true;
                    // otherwise Continue only closes the dialog.
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(WallpaperDetailActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
