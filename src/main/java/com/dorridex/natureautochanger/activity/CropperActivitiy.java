/*
 * Lets the user crop a picture to the screen's shape and set it as the image of the app's ripple
 * live wallpaper. onCreate sizes the crop view to the display and starts ImageLoadTask, which
 * loads the "uriImage" extra with Glide into CropperGlideTarget. Tapping the crop button saves the
 * cropped bitmap in app-private storage, records its name and path in preferences and opens the
 * live wallpaper chooser on RippleEffectWallpaperService. When the chooser returns with the
 * matching service active, a success dialog appears. Its continue button shows an ad-waiting
 * dialog if an interstitial is ready, and otherwise closes the activity.
 */
package com.dorridex.natureautochanger.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.ripple.RippleEffectWallpaperService;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.bumptech.glide.Glide;
import app.ui.listeners.CropperDismissRunnable;
import app.ui.listeners.CropperFinishCallback;
import app.ui.listeners.CropperGlideTarget;
import app.ui.listeners.CropperKeyListener;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;
import app.common.base.ui.util.StatusBarUtil;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropperActivitiy extends AppCompatActivity {

    public CropImageView cropImageView;
    public RelativeLayout cropLayout,backLayout;
    /**
     * Display width and height in pixels, with 220 added to the height in onCreate; together they
     * set the crop aspect ratio and the crop result size limits.
     */
    public int deviceHeight,deviceWidth;
    /**
     * Holds the "uriImage" extra and is passed to Glide unchanged; it stays empty if the activity
     * was started without extras.
     */
    public String imageUri="";
    /**
     * Matched in onActivityResult against the chooser request made in setRippleWallpaper.
     */
    public int wallpaperRequestCode = 1001;
    public Context context;
    /**
     * Stores the saved file name under RIPPLE_IMAGE_NAME_KEY and clears the ripple wallpaper
     * before the chooser opens.
     */
    public AppHelper prefHelper;
    public CircularProgressBar progressBar;

    /**
     * Shows an interstitial through StatusBarUtil, with a CropperFinishCallback built on this
     * activity as the callback.
     */
    public static void showInterstitialAd(CropperActivitiy cropperActivitiy) {
        StatusBarUtil.showInterstitialWithCallback(cropperActivitiy, new CropperFinishCallback(cropperActivitiy));
    }

    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefHelper = new AppHelper(CropperActivitiy.this);
        StatusBarUtil.setStatusBarColor(this, "#505050");
        setContentView(R.layout.activity_imagecropper);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.imageUri = extras.getString("uriImage");
        }
        // "window" is the Context.WINDOW_SERVICE name; the default display's metrics give the
        // pixel size used for cropping.
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        this.deviceWidth = displayMetrics.widthPixels;
        // Example: a 1080 by 2220 display gives deviceWidth 1080 and deviceHeight 2440, so the
        // crop window keeps a 1080:2440 ratio.
        this.deviceHeight = displayMetrics.heightPixels + 220;
        Log.e("Device Size...", this.deviceWidth + "_" + this.deviceHeight + "_");
        try {
            this.progressBar = (CircularProgressBar) findViewById(R.id.circularProgressBarSimple);
            this.cropLayout = (RelativeLayout) findViewById(R.id.relCropImage);
            this.backLayout = (RelativeLayout) findViewById(R.id.relBack);
            this.cropImageView = (CropImageView) findViewById(R.id.cromImageView);
            this.cropImageView.setShowCropOverlay(true);
            // The ratio is locked by setFixedAspectRatio below, and the smallest and largest crop
            // results are both set to that same width and height.
            this.cropImageView.setAspectRatio(this.deviceWidth, this.deviceHeight);
            this.cropImageView.setMaxCropResultSize(this.deviceWidth, this.deviceHeight);
            this.cropImageView.setMinCropResultSize(this.deviceWidth, this.deviceHeight);
            this.cropImageView.setFixedAspectRatio(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The task's background step does no work. Its pre and post steps run on the main thread,
        // where the progress bar is shown and the Glide load is started.
        new ImageLoadTask().execute(new String[0]);

        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CropperActivitiy.this.onBackPressed();
            }
        });
        this.cropLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Any exception from cropping or saving is only printed and no wallpaper is
                    // set; a null bitmap fails at getWidth in the log line.
                    Bitmap croppedImage = CropperActivitiy.this.cropImageView.getCroppedImage();
                    Log.e("croppedImage..", croppedImage.getWidth() + "_" + croppedImage.getHeight() + "_");
                    CropperActivitiy.saveCroppedBitmap(CropperActivitiy.this, croppedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the success popup without changing its message text. Back is consumed and touches
     * outside do nothing, so only the two buttons close it.
     */
    public final void showSuccessDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_success_popup, null);
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Returning true consumes back, so back cannot close the dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            TextView txtCancel = dialogLayout.findViewById(R.id.txtCancel);
            TextView txtContinue = dialogLayout.findViewById(R.id.txtContinue);
            txtCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            txtContinue.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    if (StatusBarUtil.isInterstitialReady()) {
                        // With an interstitial ready, the ad-waiting dialog takes over and
                        // CropperDismissRunnable runs two seconds later; without one, continue
                        // just closes this activity.
                        CropperActivitiy.showAdsWaitingDialog(CropperActivitiy.this);
                    } else {
                        CropperActivitiy.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ImageLoadTask extends AsyncTask<String, String, String> {
        /**
         * The outer activity, exposed on the task object that CropperGlideTarget receives.
         */
        public final CropperActivitiy activity = CropperActivitiy.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... args) {


            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Glide needs with and into called on the main thread, which onPostExecute
                // provides. The progress bar is hidden right after the load is requested, not when
                // CropperGlideTarget receives the bitmap.
                Glide.with(CropperActivitiy.this).asBitmap().load(imageUri).into(new CropperGlideTarget(this));

                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the ads_waiting layout as a dialog that back and outside touches cannot cancel, with
     * key handling passed to CropperKeyListener. A main-looper Handler posts
     * CropperDismissRunnable 2000 ms later, so that runnable runs on the UI thread.
     */
    public static void showAdsWaitingDialog(CropperActivitiy cropperActivitiy) {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(cropperActivitiy);
            builder.setView(cropperActivitiy.getLayoutInflater().inflate(R.layout.dialog_ads_waiting, null));
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new CropperKeyListener(cropperActivitiy));
            new Handler(Looper.getMainLooper()).postDelayed(new CropperDismissRunnable(cropperActivitiy, dialog), 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * File names carry the time to the second, so two crops saved in the same second share a name
     * and the second write replaces the first file. The name is stored in preferences before the
     * write, so it is kept even when writing fails. Returns the directory path, not the file path.
     */
    public static String saveCroppedBitmap(CropperActivitiy cropperActivitiy, Bitmap bitmap) {

        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String filename = "Wallpaper-" + format + ".jpg";

        cropperActivitiy.prefHelper.putStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY, filename);

        FileOutputStream outputStream = null;
        // getDir with mode 0 (private) returns, creating it if needed, an internal-storage
        // directory named after the app_name string with the platform's "app_" prefix.
        File dir = new ContextWrapper(cropperActivitiy.getApplicationContext()).getDir(cropperActivitiy.getString(R.string.app_name), 0);
        File file = new File(dir, filename);
        try {
            outputStream = new FileOutputStream(file);
            // The file holds PNG data under a .jpg name. For PNG, the quality argument 100 has no
            // effect. The chooser opens only on a picture that was written whole.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                cropperActivitiy.setRippleWallpaper(file.getAbsolutePath());
            }
            Log.e("mypath_crop", file.getAbsolutePath() + "_");
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        Log.e("Path....1111", dir.getAbsolutePath() + "_" + file.getAbsolutePath() + "_");
        return dir.getAbsolutePath();
    }

    /**
     * Records in preferences that the ripple effect is on and where the image is, then opens the
     * chooser on RippleEffectWallpaperService. Any exception is printed, and the chooser may then
     * not open.
     */
    public void setRippleWallpaper(String filePAth) {
        try {
            NetworkUtils.saveStringPref(CropperActivitiy.this, "ENABLE_RIPPLE_EFFECT", "YES");


            NetworkUtils.saveStringPref(CropperActivitiy.this, "ripple_image_url_default", filePAth);

            try {
                // Resets to the system default wallpaper first when the ripple wallpaper already
                // shows. An IOException is only logged, and the chooser still opens.
                prefHelper.clearIfShowing(RippleEffectWallpaperService.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), RippleEffectWallpaperService.class.getCanonicalName()));


            startActivityForResult(intent, wallpaperRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so views inflated here pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // resultCode is ignored. The dialog depends only on whether, after the chooser closes,
            // the active wallpaper belongs to this app with a service name equal, ignoring case,
            // to the magic_touch_service string. Both branches return without further work.
            if (requestCode == wallpaperRequestCode) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                if (myWallpaperManager.getWallpaperInfo() != null && myWallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && myWallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.magic_touch_service))) {

                    showSuccessDialog();
                    return;
                } else {
                    return;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
