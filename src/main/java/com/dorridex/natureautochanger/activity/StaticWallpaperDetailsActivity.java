/*
 * Shows one wallpaper full screen and lets the user set it as the home, lock or both static
 * wallpaper, save it to the public pictures folder, toggle it as a favorite, open it in the
 * cropper, or install it as the ripple live wallpaper. onCreate reads the WallpaperItem extra and
 * starts LoadFullImageTask, which fills fullBitmap. SetWallpaperTask later crops that bitmap
 * through cropToScreen, using the sizes from computeDisplaySize. The ripple path goes from
 * showRippleDialog either straight to applyRippleWallpaper or through BitmapDownloadTask and
 * saveBitmap, which calls applyRippleWallpaper itself. The chooser result comes back in
 * onActivityResult, and the floating menu's open state is tracked in optionsVisible.
 */
package com.dorridex.natureautochanger.activity;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.ripple.RippleEffectWallpaperService;

import app.common.base.ui.util.StatusBarUtil;
import app.wallpaper.NetworkUtils;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StaticWallpaperDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by all four background tasks, which show it in onPreExecute and hide it when they
     * finish.
     */
    public CircularProgressBar progressBar;
    public RelativeLayout backLayout, editImageLayout, downloadLayout, setImageLayout, setWallpaperLayout, fabOptionLayout;
    public ImageView wallpaperView;
    public AppHelper notifier;
    public WallpaperItem wallpaperData;
    /**
     * Set only in LoadFullImageTask.onPostExecute and stays null until then, or when decoding
     * fails. If a static wallpaper is set before that, cropToScreen throws inside
     * SetWallpaperTask's try block, and the user sees the err_set_wall toast.
     */
    public Bitmap fullBitmap;
    public WallpaperDatabase favoriteStore;

    public FloatingActionButton autoChangeFab, rippleFab, favoriteFab, rootFab;
    public TextView favoriteText, rippleText, autoWallpaperText;
    public Animation openAnimation, closeAnimation, rotateAntiClockAnimation, rotateClockAnimation;
    /**
     * Starts true to match the showFabMenu call in onCreate. rootFab flips it, and the paths that
     * call hideFabMenu set it to false.
     */
    public Boolean optionsVisible = true;
    /**
     * Passed to startActivityForResult in applyRippleWallpaper and matched again in
     * onActivityResult.
     */
    public int wallpaperRequestCode = 1001;
    /**
     * Starts true, so the first set-wallpaper tap opens the ripple dialog. "Not now" sets it false
     * for the rest of this activity instance, and later taps then go straight to the static
     * options.
     */
    public Boolean rippleEnabled = true;
    /**
     * Filled by computeDisplaySize. screenHeight already includes the extra 220 pixels added
     * there, and both stay 0 if that call fails.
     */
    public int screenWidth, screenHeight;
    /**
     * Content-Length read by LoadFullImageTask. HttpURLConnection reports -1 when the server sends
     * no length, and the field stays 0 if the request throws first.
     */
    public int imageSize;
    /**
     * Empty until the full image has loaded. It becomes "1" when a local PNG of at least imageSize
     * bytes exists, otherwise "0".
     */
    public String downloadState = "";
    public String pendingWallpaperKey;
    /**
     * Holds only the most recent ripple download. onBackPressed reads its status to block leaving
     * while it is pending or running.
     */
    public BitmapDownloadTask bitmapTask;

    /**
     * Scales fullBitmap so it covers the whole target area, then cuts out the centered screenWidth
     * by screenHeight region. Scaling uses filter false, which means nearest-neighbour sampling.
     * Sizes are computed with integer arithmetic that multiplies before it divides, so the results
     * truncate toward zero.
     */
    public static Bitmap cropToScreen(StaticWallpaperDetailsActivity context, int screenWidth, int screenHeight) {
        int srcWidth = context.fullBitmap.getWidth();
        int srcHeight = context.fullBitmap.getHeight();

        // First attempt: scale to match screen width
        int scaledWidth = screenWidth;
        int scaledHeight = srcHeight * scaledWidth / srcWidth;

        // Worked example: a 2000x4000 source on a 1000x1800 target gives scaledHeight
        // 4000*1000/2000 = 2000. That is at least 1800, so the yOffset is (2000-1800)/2 = 100 and
        // the crop takes rows 100 to 1899.
        if (scaledHeight >= screenHeight) {
            // Fits vertically — center-crop vertically
            Bitmap scaled = Bitmap.createScaledBitmap(context.fullBitmap, scaledWidth, scaledHeight, false);
            int yOffset = (scaledHeight - screenHeight) / 2;
            return Bitmap.createBitmap(scaled, 0, yOffset, screenWidth, screenHeight);
        }

        // Fallback: scale to match screen height — center-crop horizontally
        int fallbackHeight = screenHeight;
        // This branch is reached only when the source is relatively wider than the target, so
        // fallbackWidth comes out at least screenWidth and xOffset is never negative. Example: a
        // 1080x1920 source on a 1080x2560 target gives scaledHeight 1920 < 2560. fallbackWidth is
        // then 1080*2560/1920 = 1440, and xOffset is (1440-1080)/2 = 180.
        int fallbackWidth = srcWidth * fallbackHeight / srcHeight;
        Bitmap scaled = Bitmap.createScaledBitmap(context.fullBitmap, fallbackWidth, fallbackHeight, false);
        int xOffset = (fallbackWidth - screenWidth) / 2;
        return Bitmap.createBitmap(scaled, xOffset, 0, screenWidth, screenHeight);
    }

    /**
     * Writes the bitmap as a PNG named fileName into the app's private directory from getDir, then
     * launches the ripple chooser. The value returned is the directory path, not the path of the
     * written file.
     */
    public static String saveBitmap(StaticWallpaperDetailsActivity staticWallpaperDetailsActivity, Bitmap finalBitmap, String fileName) {
        String retPath;
        File myDir;
        FileOutputStream out = null;

        ContextWrapper cw = new ContextWrapper(staticWallpaperDetailsActivity.getApplicationContext());
        myDir = cw.getDir(staticWallpaperDetailsActivity.getString(R.string.app_name), Context.MODE_PRIVATE);

        File file = new File(myDir, fileName);

        retPath = myDir.getAbsolutePath();

        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Runs only when the stream opened and compress did not throw. A write failure
            // therefore skips the live wallpaper chooser and leaves only a logged stack trace.
            staticWallpaperDetailsActivity.applyRippleWallpaper();
            Log.e("mypath", file.getAbsolutePath() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("Path....1111", myDir.getAbsolutePath() + "_" + file.getAbsolutePath() + "_");

        return retPath;

    }

    @Override
    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        try {
            // While the ripple image download is pending or running, back only shows a toast.
            // Otherwise the exit transition is applied and the screen finishes.
            if (bitmapTask != null && (bitmapTask.getStatus() == AsyncTask.Status.RUNNING
                    || bitmapTask.getStatus() == AsyncTask.Status.PENDING)) {
                notifier.showShortToast(getString(R.string.please_wait_download));
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staticwallpaperdetails);
        notifier = new AppHelper(this);
        favoriteStore = new WallpaperDatabase(this);

        // Initializing the data passed from previous screen
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "wallpapersClass" extra must be present. wallpaperData.imageId is read
            // unconditionally below, so a missing extra ends onCreate with a NullPointerException.
            wallpaperData = (WallpaperItem) bundle.getSerializable("wallpapersClass");
        }

        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        openAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        rotateClockAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_clock);
        rotateAntiClockAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_anticlock);

        wallpaperView = (ImageView) findViewById(R.id.imgFullWallpaper);
        backLayout = (RelativeLayout) findViewById(R.id.relBack);
        editImageLayout = (RelativeLayout) findViewById(R.id.relEditImage);
        downloadLayout = (RelativeLayout) findViewById(R.id.relDownloadImage);
        setImageLayout = (RelativeLayout) findViewById(R.id.relSetImage);
        setWallpaperLayout = (RelativeLayout) findViewById(R.id.relSetWallpaper);
        fabOptionLayout = findViewById(R.id.relStaticWallpaperFabOption);

        backLayout.setOnClickListener(this);
        editImageLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        setImageLayout.setOnClickListener(this);
        setWallpaperLayout.setOnClickListener(this);

        progressBar = findViewById(R.id.circularProgressBarSimple);
        autoChangeFab = findViewById(R.id.fabAutoWallpaperChange);
        rippleFab = findViewById(R.id.favEnableTouchRipple);
        favoriteFab = findViewById(R.id.favAddToFavStatic);
        rootFab = findViewById(R.id.fabRootStatic);
        favoriteText = findViewById(R.id.txtAddToFavStatic);
        rippleText = findViewById(R.id.txtEnableTouchRipple);
        autoWallpaperText = findViewById(R.id.txtAutoWallpaper);

        // Start Wallpaper loading
        if (notifier.isNetworkAvailable()) {
            try {
                new LoadFullImageTask().execute(wallpaperData.imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notifier.showLongToast(getString(R.string.internet_error));
        }

        // Opens the menu at start, which matches optionsVisible being true by default.
        showFabMenu();

        try {
            // Must run before any SetWallpaperTask. If it throws, both sizes stay 0,
            // createScaledBitmap rejects the zero size, and SetWallpaperTask reports failure.
            computeDisplaySize(this);
        } catch (Exception e) {
            e.printStackTrace();                                             // Get the complete screen size of current Device
        }

        // Reads the favorite state from the database once at start. toggleFavorite re-reads it on
        // every tap instead of keeping a cached flag.
        if (favoriteStore.isFavorite(wallpaperData.imageId)) {
            favoriteFab.setImageResource(R.drawable.nav_like_black);
            favoriteText.setText(getString(R.string.added_fav));
        } else {
            favoriteText.setText(getString(R.string.add_fav));
            favoriteFab.setImageResource(R.drawable.nav_dislike_black);
        }

        // autoChangeFab and its label, autoWallpaperText, open the same screen with the same slide
        // transition.
        autoChangeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticWallpaperDetailsActivity.this, AutoChangeWallpaperActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        autoWallpaperText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticWallpaperDetailsActivity.this, AutoChangeWallpaperActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // The ripple button and its label share this branch. Once the dialog's "Not now" has
        // cleared rippleEnabled, they skip the dialog and open the static options.
        rippleFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rippleEnabled) {
                    showRippleDialog();
                } else {
                    openWallpaperOptions();
                }
            }
        });

        rippleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rippleEnabled) {
                    showRippleDialog();
                } else {
                    openWallpaperOptions();
                }
            }
        });

        favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(StaticWallpaperDetailsActivity.this);
            }
        });

        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(StaticWallpaperDetailsActivity.this);
            }
        });

        // Toggles the floating menu and keeps optionsVisible in step with what is shown.
        rootFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsVisible) {
                    hideFabMenu();
                    optionsVisible = false;
                } else {
                    showFabMenu();
                    optionsVisible = true;
                }
            }
        });

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen's decor limits, so the
        // image can extend behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Asks the store for the current state of imageId and flips it, updating the icon, the label
     * and a toast. Either outcome then closes the floating menu and records it as closed. Any
     * exception, such as a null wallpaperData, is printed and the UI is left unchanged from that
     * point on.
     */
    public static void toggleFavorite(StaticWallpaperDetailsActivity staticWallpaperDetailsActivity) {
        try {
            if (staticWallpaperDetailsActivity.favoriteStore.isFavorite(staticWallpaperDetailsActivity.wallpaperData.imageId)) {
                staticWallpaperDetailsActivity.favoriteStore.deleteFavorite(staticWallpaperDetailsActivity.wallpaperData.imageId);
                staticWallpaperDetailsActivity.favoriteFab.setImageResource(R.drawable.nav_dislike_black);
                staticWallpaperDetailsActivity.notifier.showShortToast("Removed from Favorites");
                staticWallpaperDetailsActivity.favoriteText.setText(staticWallpaperDetailsActivity.getString(R.string.add_to_fav));
            } else {
                staticWallpaperDetailsActivity.favoriteStore.addFavorite(staticWallpaperDetailsActivity.wallpaperData);
                staticWallpaperDetailsActivity.favoriteFab.setImageResource(R.drawable.nav_like_black);
                staticWallpaperDetailsActivity.notifier.showShortToast("Added to favorites");
                staticWallpaperDetailsActivity.favoriteText.setText(staticWallpaperDetailsActivity.getString(R.string.added_fav));
            }

            staticWallpaperDetailsActivity.hideFabMenu();
            staticWallpaperDetailsActivity.optionsVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal dialog that neither an outside tap nor the back key can dismiss. Only its
     * Cancel and Continue views close it.
     */
    public final void showSuccessDialog() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(StaticWallpaperDetailsActivity.this);
            final LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_success_popup, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("onKey", "onKey");
                    // Returning true consumes the back key so the non-cancelable dialog stays
                    // open, and every other key passes through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                    return false;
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

            // The txtContinue button dismisses the dialog and also shows the interstitial ad
            // when StatusBarUtil.isInterstitialReady() returns true.
            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(StaticWallpaperDetailsActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the bottom sheet so that an error while building it is only printed and does not reach
     * the click handler.
     */
    public void openWallpaperOptions() {
        try {
            showWallpaperOptionsDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the default display's metrics through the WindowManager service and stores its pixel
     * width and height.
     */
    public void computeDisplaySize(Context mContext) {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // Adds a fixed 220 pixels to the reported height, so cropToScreen builds a bitmap taller
        // than the display. For example, 1080x2000 becomes 1080x2220.
        screenHeight = screenHeight + 220;
        Log.e("Display", screenWidth + "_" + screenHeight + "_");
    }

    /**
     * Plays the close animation and turns off clicks. Only autoChangeFab and the three labels are
     * made INVISIBLE, so the ripple and favorite buttons stop responding through
     * setClickable(false) rather than through visibility.
     */
    public final void hideFabMenu() {
        autoWallpaperText.setVisibility(View.INVISIBLE);
        autoChangeFab.setVisibility(View.INVISIBLE);
        autoChangeFab.startAnimation(closeAnimation);
        autoChangeFab.setClickable(false);

        rippleText.setVisibility(View.INVISIBLE);
        favoriteText.setVisibility(View.INVISIBLE);
        rippleFab.startAnimation(closeAnimation);
        favoriteFab.startAnimation(closeAnimation);
        rootFab.startAnimation(rotateAntiClockAnimation);

        rippleFab.setClickable(false);
        favoriteFab.setClickable(false);
    }

    /**
     * Mirrors hideFabMenu: it makes autoChangeFab and the labels visible, plays the open
     * animations, rotates the root button clockwise and re-enables clicks.
     */
    public final void showFabMenu() {
        autoWallpaperText.setVisibility(View.VISIBLE);
        autoChangeFab.setVisibility(View.VISIBLE);
        autoChangeFab.startAnimation(openAnimation);
        autoChangeFab.setClickable(true);

        rippleText.setVisibility(View.VISIBLE);
        favoriteText.setVisibility(View.VISIBLE);
        rippleFab.startAnimation(openAnimation);
        favoriteFab.startAnimation(openAnimation);
        rootFab.startAnimation(rotateClockAnimation);

        rippleFab.setClickable(true);
        favoriteFab.setClickable(true);
    }

    /**
     * Offers three exits: the close icon only dismisses, "Not now" turns ripple off and falls back
     * to the static options, and "Enable" starts the live wallpaper path.
     */
    public void showRippleDialog() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(StaticWallpaperDetailsActivity.this);
            final LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_ripple_information, null);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.show();

            ImageView closeImage = dialogView.findViewById(R.id.imgCloseSetting);
            TextView notNowText = dialogView.findViewById(R.id.txtNotNow);
            TextView enableText = dialogView.findViewById(R.id.txtEnable);

            notNowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // This flag lives only in memory. The "NO" preference is written next, but
                    // this class never reads it back, so a new instance starts with ripple enabled
                    // again.
                    rippleEnabled = false;
                    NetworkUtils.saveStringPref(StaticWallpaperDetailsActivity.this, "ENABLE_RIPPLE_EFFECT", "NO");
                    openWallpaperOptions();
                }
            });

            enableText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    NetworkUtils.saveStringPref(StaticWallpaperDetailsActivity.this, "ENABLE_RIPPLE_EFFECT", "YES");
                    // The ripple image path and file key are stored before the file is checked.
                    // Both the cached and the downloaded branch therefore point the ripple service
                    // at the same name: imageId plus PNG_EXTENSION.
                    AppConstants.RIPPLE_PATH = AppConstants.STORAGE_DIR + "/" + wallpaperData.imageId + AppConstants.PNG_EXTENSION;
                    notifier.putStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY, wallpaperData.imageId + AppConstants.PNG_EXTENSION);
                    NetworkUtils.saveStringPref(StaticWallpaperDetailsActivity.this, "ripple_image_url_default", AppConstants.RIPPLE_PATH);

                    // Use the cached ripple image if it was downloaded before
                    boolean imagePresent = false;
                    try {
                        File file = new File(AppConstants.STORAGE_DIR, wallpaperData.imageId + AppConstants.PNG_EXTENSION);
                        imagePresent = file.exists();
                        Log.e("aaaaa_12wss", file.exists() + "_");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imagePresent) {
                        applyRippleWallpaper();
                    } else {
                        if (NetworkUtils.isNetworkAvailable(StaticWallpaperDetailsActivity.this)) {
                            // The task is kept in bitmapTask so that onBackPressed can refuse to
                            // leave while it is pending or running.
                            bitmapTask = new BitmapDownloadTask(wallpaperData.imageId, wallpaperData.imageUrl);
                            bitmapTask.execute();
                        } else {
                            NetworkUtils.showToast(StaticWallpaperDetailsActivity.this, getString(R.string.internet_error));
                        }
                    }
                }
            });

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom sheet whose four entries dismiss it before acting. The strings "home",
     * "lock" and "all" are the keys that SetWallpaperTask's switch matches.
     */
    public final void showWallpaperOptionsDialog() {
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_wallpaper_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(StaticWallpaperDetailsActivity.this);

        TextView txtSetHomeScreen = customLayout.findViewById(R.id.txtSetHomeScreen);
        TextView txtSetLockScreen = customLayout.findViewById(R.id.txtSetLockScreen);
        TextView txtSetBoth = customLayout.findViewById(R.id.txtSetBoth);
        TextView txtSaveToGallery = customLayout.findViewById(R.id.txtSaveToGallery);

        txtSetHomeScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                new SetWallpaperTask().execute("home");
            }
        });

        txtSetLockScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                new SetWallpaperTask().execute("lock");
            }
        });

        txtSetBoth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                new SetWallpaperTask().execute("all");
            }
        });

        // Behaves the same as the relDownloadImage button: it needs a network, then queues a
        // DownloadManager request.
        txtSaveToGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (notifier.isNetworkAvailable()) {
                    try {
                        (new DownloadWallpaperTask()).execute();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else {
                    notifier.showLongToast(getString(R.string.internet_error));
                }
            }
        });

        dialog.setContentView(customLayout);
        dialog.show();
    }

    /**
     * The ripple wallpaper, when it shows now, is cleared and the preference is written before the system live
     * wallpaper chooser opens. The outcome is checked in onActivityResult under
     * wallpaperRequestCode.
     */
    public void applyRippleWallpaper() {
        try {
            hideFabMenu();
            optionsVisible = false;
            try {
                notifier.clearIfShowing(RippleEffectWallpaperService.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The preference is written before the chooser opens, so it is already stored whether
            // or not the user confirms.
            notifier.putStringPref(AppConstants.wallpaperPrefKey, AppConstants.wallpaperPrefValue);
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // Names this app's RippleEffectWallpaperService by package and canonical class name,
            // so the system chooser opens on that service's preview.
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getPackageName(), RippleEffectWallpaperService.class.getCanonicalName()));
            startActivityForResult(intent, wallpaperRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump interceptors apply to every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (wallpaperRequestCode == requestCode) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                // resultCode is ignored. Success means the active wallpaper's info belongs to this
                // package and its service name matches the magic_touch_service string, ignoring
                // case. getWallpaperInfo returns null while a static wallpaper is active, which
                // the first test catches.
                if (null != wallpaperManager.getWallpaperInfo() && wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.magic_touch_service))) {
                    showSuccessDialog();
                }
            }
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the five layout buttons registered in onCreate. relSetWallpaper shows the ripple
        // dialog while rippleEnabled is true and otherwise falls into relSetImage.
        switch (v.getId()) {
            case R.id.relBack:
                onBackPressed();
                break;

            case R.id.relDownloadImage:
                if (notifier.isNetworkAvailable()) {
                    try {
                        (new DownloadWallpaperTask()).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    notifier.showLongToast(getString(R.string.internet_error));
                }
                break;

            case R.id.relSetWallpaper:
                if (rippleEnabled) {
                    showRippleDialog();
                    break;
                }
                // falls through to the wallpaper options when ripple is disabled
            case R.id.relSetImage:
                openWallpaperOptions();
                break;

            case R.id.relEditImage:
                // Opens the cropper with the image's URL, the same "uriImage" extra a gallery pick
                // passes; CropperActivitiy loads the picture itself.
                Intent intent = new Intent(this, CropperActivitiy.class);
                intent.putExtra("uriImage", wallpaperData.imageUrl);
                startActivity(intent);
                break;
        }
    }

    // Loads the full wallpaper and reads its reported size
    public class LoadFullImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Makes two requests. The first decodes the image, and the second opens a connection only
         * to read Content-Length. Asking for the identity encoding keeps a compressed transfer
         * size from being reported. Any exception leaves the bitmap null, although imageSize may
         * already have been set.
         */
        @Override
        public Bitmap doInBackground(String... data) {
            Bitmap bitmap = null;
            HttpURLConnection urlConnection;
            try {
                // data[0] is wallpaperData.imageUrl as passed from onCreate, so both requests hit
                // the same URL.
                String url = data[0];
                InputStream input = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(input);
                input.close();

                // Getting the exact size of current image url
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(wallpaperData.imageUrl).openConnection());
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                imageSize = urlConnection.getContentLength();
                urlConnection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;

        }

        @Override
        public void onPostExecute(final Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);
            // The bitmap may be null here. It is still stored and shown, and later crops then fail
            // inside SetWallpaperTask.
            fullBitmap = bitmap;
            wallpaperView.setImageBitmap(bitmap);
            wallpaperView.buildDrawingCache();
            Log.e("Image Actual Size", imageSize + "_");
            // Compares the cached ripple PNG with the remote length. For example, imageSize
            // 2400000 with a file of 2400000 bytes gives "1", and a file of 1200000 bytes gives
            // "0". When imageSize is -1, any existing file gives "1".
            File file = new File(AppConstants.STORAGE_DIR, wallpaperData.imageId + AppConstants.PNG_EXTENSION);
            if (!file.exists()) {
                downloadState = "0";
            } else {
                // file.length() is a long, so it is cast to int before the comparison with
                // imageSize.
                int localSize = (int) file.length();
                downloadState = localSize >= imageSize ? "1" : "0";
                Log.e("Image Actual Size 22", localSize + "_" + file.getAbsoluteFile() + "_" + downloadState);
            }

        }
    }

    /**
     * Takes one target string and sets the cropped fullBitmap as the system wallpaper off the main
     * thread. It reports "1" on success and "0" when any step throws.
     */
    public class SetWallpaperTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... args) {
            String flag = "";
            WallpaperManager wallManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // Passes zero offset steps on both axes to the WallpaperManager before the bitmap
                // is set.
                wallManager.setWallpaperOffsetSteps(0f, 0f);
                // FLAG_SYSTEM and FLAG_LOCK need API 24. Older devices always use the plain
                // setBitmap, which applies to both screens. On newer devices a string that matches
                // no case sets nothing, yet still returns "1".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switch (args[0]) {
                        case "home":
                            // A null visible-crop hint uses the whole cropped bitmap, and true
                            // allows the wallpaper to be backed up.
                            wallManager.setBitmap(cropToScreen(StaticWallpaperDetailsActivity.this, screenWidth, screenHeight), null, true, WallpaperManager.FLAG_SYSTEM);
                            break;
                        case "lock":
                            wallManager.setBitmap(cropToScreen(StaticWallpaperDetailsActivity.this, screenWidth, screenHeight), null, true, WallpaperManager.FLAG_LOCK);
                            break;
                        case "all":
                            wallManager.setBitmap(cropToScreen(StaticWallpaperDetailsActivity.this, screenWidth, screenHeight));
                            break;
                    }
                } else {
                    wallManager.setBitmap(cropToScreen(StaticWallpaperDetailsActivity.this, screenWidth, screenHeight));
                }
                flag = "1";
            } catch (Exception e) {
                e.printStackTrace();
                flag = "0";
            }
            return flag;
        }

        @Override
        public void onPostExecute(final String realResult) {

            // On success it closes the menu only if open, then shows the success dialog. Any other
            // value shows err_set_wall. Both branches hide the progress bar and clear
            // pendingWallpaperKey.
            if (realResult.equals("1")) {
                if (optionsVisible) {
                    hideFabMenu();
                    optionsVisible = false;
                }

                showSuccessDialog();
            } else {
                notifier.showLongToast(getString(R.string.err_set_wall));
            }
            progressBar.setVisibility(View.GONE);
            pendingWallpaperKey = "";
            super.onPostExecute(realResult);
        }
    }

    /**
     * Hands the original image URL to the system DownloadManager. The file is named from a
     * timestamp taken on the UI thread just before the task starts.
     */
    public class DownloadWallpaperTask extends AsyncTask<Void, Void, String> {

        public String timestamp = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        }

        @Override
        public String doInBackground(Void... voidArr) {

            // Creates an app_name folder in the external storage root if it is missing. The
            // download itself is written under the public Pictures directory.
            File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(wallpaperData.imageUrl);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            // Allows Wi-Fi or mobile data but not roaming. The file goes to
            // Pictures/<app_name>/HWP-<timestamp>, and no extension is added.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(getString(R.string.app_name))
                    .setDescription("Downloading Images")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                            getString(R.string.app_name) + "/HWP-" + timestamp);
            // enqueue returns as soon as the request is queued. The DownloadManager does the
            // transfer on its own, so the toast in onPostExecute appears before the file is
            // complete.
            mgr.enqueue(request);

            return null;
        }

        @Override
        public void onPostExecute(String txt) {
            super.onPostExecute(txt);
            notifier.showLongToast(getResources().getString(R.string.wall_download_success));
            progressBar.setVisibility(View.GONE);
        }

    }

    // Downloads the wallpaper and stores it for the ripple live wallpaper
    public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

        public String fileName = "", imageUrl = "";

        public BitmapDownloadTask(String wallpaperKey, String wallpaperUrl) {
            fileName = wallpaperKey;
            imageUrl = wallpaperUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(String... data) {
            Bitmap bitmap = null;
            HttpURLConnection urlConnection;
            try {
                InputStream input = FirebasePerfUrlConnection.openStream(new URL(imageUrl));
                bitmap = BitmapFactory.decodeStream(input);
                input.close();

                // This connection is only created and configured. Nothing is read from it, and the
                // decoded bitmap alone is returned.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection());
                urlConnection.setRequestProperty("Accept-Encoding", "identity");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;

        }

        @Override
        public void onPostExecute(final Bitmap result) {
            try {
                progressBar.setVisibility(View.GONE);
                // A null result throws here, so saveBitmap is skipped and the chooser never opens.
                // The progress bar has already been hidden by the line above.
                Log.e("resultresult", result.getHeight() + "_" + result.getWidth() + "_");
                // saveBitmap writes the PNG and then calls applyRippleWallpaper itself, so a
                // successful download leads straight into the live wallpaper chooser.
                saveBitmap(StaticWallpaperDetailsActivity.this, result, fileName + AppConstants.PNG_EXTENSION);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
