/*
 * Shows one category's wallpapers and applies a chosen pair of images as the lock-screen and
 * home-screen wallpapers. The image URLs come from a JSON array saved in app preferences.
 * LoadWallpapersTask fills the shared wallpapers list off the UI thread, then binds the header
 * texts, the background image and a shuffled adapter. Applying a pair runs a chain of tasks, each
 * started from the previous one's onPostExecute: download lock image, set lock wallpaper, download
 * home image, set home wallpaper, then the success dialog. The chain passes bitmaps through the
 * lockBitmap and homeBitmap fields and reads URLs from selectedItem. The progress bar stays
 * visible across the chain, and onBackPressed refuses to leave while it shows.
 */
package com.dorridex.natureautochanger.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;
import app.adapter.WallpaperGridAdapter;
import app.model.ImageDetails;
import app.ui.listeners.DoubleWallpaperDismissListener;
import app.ui.listeners.DoubleWallpaperItemCallback;
import app.ui.listeners.DoubleWallpaperKeyListener;
import app.ui.listeners.DoubleWallpaperRateListener;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubleWallpaperListActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView recyclerView;
    public WallpaperGridAdapter wallpaperAdapter;
    /**
     * Filled by LoadWallpapersTask on a background thread and given to the adapter only in
     * onPostExecute, after the last add. Each item keeps the display URL in name, the lock URL in
     * description and the home URL in tags.
     */
    public ArrayList<ImageDetails> wallpapers = new ArrayList<>();
    public CircularProgressBar progressBar;
    public TextView totalWallpapersView;
    public TextView descriptionView;
    public TextView categoryNameView;
    public ImageView backButton;
    public ImageView categoryBgView;
    public String categoryName = "";
    public String categoryDesc = "";
    public String itemCount = "";
    /**
     * Drawable resource id from the categoryBackGround extra; Bundle.getInt yields 0 when that key
     * is absent, and the field stays null when the intent has no extras at all.
     */
    public Integer categoryBackground;
    /**
     * Read by both download tasks: description gives the lock URL and tags the home URL. It must
     * be non-null when the chain starts, because DownloadLockImageTask's onPreExecute dereferences
     * it outside any try.
     */
    public ImageDetails selectedItem;
    /**
     * Written on the UI thread in a download task's onPostExecute and read by a crop method in the
     * next set task's background thread. The next task is started only after the assignment, which
     * orders the handoff.
     */
    public Bitmap lockBitmap;
    public Bitmap homeBitmap;
    /**
     * Overwritten by each download with the server-reported length, which HttpURLConnection gives
     * as -1 when unknown; the lock value is logged before the lock wallpaper is set.
     */
    public int contentLength;

    /**
     * Crop target for both wallpapers, taken from the display metrics in onCreate. If that lookup
     * throws, both stay 0, and each set task then reports failure because scaling a bitmap to a
     * zero size throws.
     */
    public int targetWidth;
    public int targetHeight;
    public AppHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        helper = new AppHelper(this);
        StatusBarUtil.setDefaultStatusBar(this);
        setContentView(R.layout.activity_wallpaper_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            this.categoryName = bundle.getString("categoryName");
            bundle.getString("wallpaperList");
            this.categoryDesc = bundle.getString("cat_descrp");
            this.itemCount = bundle.getString("item_count");
            this.categoryBackground = Integer.valueOf(bundle.getInt("categoryBackGround"));
            bundle.getInt("categoryType");

        }


        try {
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            targetWidth = metrics.widthPixels;
            // Cropping uses the reported pixel height plus 220, so both centre crops come out
            // taller than the metrics say the screen is.
            targetHeight = metrics.heightPixels+220;
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("categoryBackGround",  categoryBackground +"_");
        progressBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rvWallpaperList);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        backButton = (ImageView) findViewById(R.id.imgBack);
        categoryBgView = (ImageView) findViewById(R.id.imgWallpaperCategorybg);
        descriptionView = (TextView) findViewById(R.id.txtCategoryDesc);
        totalWallpapersView = (TextView) findViewById(R.id.txtTotalWallpaper);
        categoryNameView = (TextView) findViewById(R.id.txtCategoryName);

        // The progress bar this task shows makes onBackPressed show a wait toast instead of
        // finishing until the list is bound.
        new LoadWallpapersTask().execute();

        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Parses the saved JSON in the background and binds the views on the UI thread. The list is
     * cleared in onPreExecute, which runs before doInBackground, so a repeat run does not append
     * duplicates.
     */
    public class LoadWallpapersTask extends AsyncTask<String, Void, String> {
        public LoadWallpapersTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            wallpapers.clear();
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                // A JSONException, from the constructor or from a malformed field, ends the loop;
                // the items added before it are kept.
                JSONArray jsonArray = new JSONArray(helper.getStringPref(AppConstants.KEY_TYPE_FOUR_WALLPAPERS));
                for (int i = 0; i < jsonArray.length(); i++) {
                    ImageDetails wallpapersClass = new ImageDetails();
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object.has("image_id")) {
                        object.getString("image_id");
                    }
                    if (object.has("type")) {
                        object.getString("type");
                    }
                    if (object.has("image_title")) {
                        object.getString("image_title");
                    }
                    if (object.has("wallpaper_type") && !object.isNull("wallpaper_type")) {
                        object.getInt("wallpaper_type");
                    }
                    // Three URLs per item are kept: the display image in name, the lock image in
                    // description and the home image in tags. The download tasks later read
                    // description and tags back from selectedItem.
                    if (object.has("image_disp")) {
                        wallpapersClass.name = object.getString("image_disp");
                    }
                    if (object.has("image_lock")) {
                        wallpapersClass.description = object.getString("image_lock");
                    }
                    if (object.has("image_home")) {
                        wallpapersClass.tags = object.getString("image_home");
                    }

                    // An object missing one of these keys is still added, with that field left
                    // unset.
                    wallpapers.add(wallpapersClass);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressBar.setVisibility(View.GONE);
                categoryNameView.setText(categoryName);
                descriptionView.setText(categoryDesc);
                totalWallpapersView.setText(itemCount);
                Picasso picasso = Picasso.get();
                // This unboxes categoryBackground. Anything that throws in this block, including
                // load's zero-id check, skips the rest, so the adapter is never set.
                int backgroundRes = categoryBackground;
                RequestCreator request = picasso.load(backgroundRes);
                request.placeholder(R.drawable.ic_default_image);
                request.into(categoryBgView, null);
                // The order is reshuffled on every load, so an item's position differs between
                // visits.
                Collections.shuffle(wallpapers);
                wallpaperAdapter = new WallpaperGridAdapter(DoubleWallpaperListActivity.this, wallpapers);
                recyclerView.setAdapter(wallpaperAdapter);
                wallpaperAdapter.notifyDataSetChanged();

                // The click callback is attached after the adapter is installed and receives the
                // activity, whose download chain it starts.
                wallpaperAdapter.listener = new DoubleWallpaperItemCallback(DoubleWallpaperListActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Scales the lock bitmap to cover the target size and crops its centre.
    public static Bitmap cropLockBitmap(DoubleWallpaperListActivity wallpaperListActivity, int i, int i2) {

        // Worked case: a 1000x2000 bitmap and a 1080x2560 target give newH 2160 and newW 1280.
        // Since 2160 is short of 2560, the image is scaled to 1280x2560, and a 1080-wide strip is
        // cut starting at x 100.
        int width = wallpaperListActivity.lockBitmap.getWidth();
        int height = wallpaperListActivity.lockBitmap.getHeight();

        // newH is the height at full target width and newW is the width at full target height.
        // Whichever of these covers the target picks the branch, and the excess is split evenly so
        // the crop is centred; integer division truncates. A null lockBitmap throws here, and the
        // set task turns that into a failure result.
        int newH = (i * height)/width;
        int newW = (i2 * width)/height;

        Bitmap resizedBitmap;
        if(newH >= i2) {
            Bitmap b2 = Bitmap.createScaledBitmap(wallpaperListActivity.lockBitmap, i, newH, false);
            int y = (newH - i2) / 2;
            resizedBitmap = Bitmap.createBitmap(b2, 0, y, i, i2);
        } else {
            Bitmap b2 = Bitmap.createScaledBitmap(wallpaperListActivity.lockBitmap, newW, i2, false);
            int x = (newW - i) / 2;
            resizedBitmap = Bitmap.createBitmap(b2, x, 0, i, i2);
        }
        return resizedBitmap;
    }

    // Scales the home bitmap to cover the target size and crops its centre.
    public static Bitmap cropHomeBitmap(DoubleWallpaperListActivity wallpaperListActivity, int i, int i2) {

        // Same arithmetic as cropLockBitmap, applied to homeBitmap; a null homeBitmap throws here
        // and becomes the set task's failure result.
        int width = wallpaperListActivity.homeBitmap.getWidth();
        int height = wallpaperListActivity.homeBitmap.getHeight();

        int newH = (i * height)/width;
        int newW = (i2 * width)/height;

        Bitmap resizedBitmap;
        if(newH >= i2) {
            Bitmap b2 = Bitmap.createScaledBitmap(wallpaperListActivity.homeBitmap, i, newH, false);
            int y = (newH - i2) / 2;
            resizedBitmap = Bitmap.createBitmap(b2, 0, y, i, i2);
        } else {
            Bitmap b2 = Bitmap.createScaledBitmap(wallpaperListActivity.homeBitmap, newW, i2, false);
            int x = (newW - i) / 2;
            resizedBitmap = Bitmap.createBitmap(b2, x, 0, i, i2);
        }
        return resizedBitmap;
    }

    /**
     * Last step of the chain. It returns "1" only when setBitmap completed; any exception,
     * including one caused by a null homeBitmap after a failed download, yields "0".
     */
    public class SetHomeWallpaperTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String result = "0";
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            try {
                manager.setWallpaperOffsetSteps(0, 0);

                // From Android N, the four-argument setBitmap with FLAG_SYSTEM targets the home
                // screen alone. Below N, the one-argument call sets the single system wallpaper,
                // so there the home image set last replaces the lock one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.setBitmap(cropHomeBitmap(DoubleWallpaperListActivity.this,targetWidth, targetHeight),null,true, WallpaperManager.FLAG_SYSTEM);

                } else {
                    manager.setBitmap(cropHomeBitmap(DoubleWallpaperListActivity.this, targetWidth,targetHeight));
                }
                result = "1";
            } catch (Exception e) {
                e.printStackTrace();
                result = "0";
            }
            return result;
        }

        @Override
        public void onPostExecute(String mProgress) {
            super.onPostExecute(mProgress);

            // Both outcomes hide the chain's progress bar here, which lets onBackPressed finish
            // the activity again.
            progressBar.setVisibility(View.GONE);
            if (mProgress.equals("1")){
                showSuccessDialog();
            }else{
                helper.showLongToast(getString(R.string.err_set_wall));
            }

        }
    }

    /**
     * Second step of the chain. On success it starts the home download; on failure the chain stops
     * here.
     */
    public class SetLockWallpaperTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            String result = "0";
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            try {
                manager.setWallpaperOffsetSteps(0, 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // FLAG_LOCK limits the change to the lock screen; the null crop hint uses the
                    // whole bitmap, and true allows the wallpaper to be backed up.
                    manager.setBitmap(cropLockBitmap(DoubleWallpaperListActivity.this, targetWidth, targetHeight),null,true, WallpaperManager.FLAG_LOCK);

                } else {
                    manager.setBitmap(cropLockBitmap(DoubleWallpaperListActivity.this, targetWidth,targetHeight));
                }
                result = "1";
            } catch (Exception e) {
                e.printStackTrace();
                result = "0";
            }
            return result;

        }

        @Override
        public void onPostExecute(String mProgress) {
            super.onPostExecute(mProgress);

            if (mProgress.equals("1")) {
                // The home URL is passed as the parameter, and the download's length check reads
                // the same selectedItem.tags.
                new DownloadHomeImageTask().execute(selectedItem.tags);
            }else{
                // The bar is hidden here because no later task runs to hide it.
                progressBar.setVisibility(View.GONE);
                helper.showLongToast(getString(R.string.err_set_wall));
            }
        }

    }

    /**
     * First step of the chain: takes the lock image URL as its single parameter and decodes it
     * into a bitmap.
     */
    public class DownloadLockImageTask extends AsyncTask<String, String, Bitmap> {

        /**
         * Shows the progress bar before the download starts
         * */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

            Log.e("Lock..11",  selectedItem.description +"_");

        }

        /**
         * Downloading file in background thread
         */
        @Override
        public Bitmap doInBackground(String... f_url) {
            Bitmap bitmap = null;
            try {

                String url = f_url[0];

                Log.e("Lock..22",  url +"_");
                // The stream is opened through the Firebase Performance wrapper so the request is
                // measured. A decode failure makes decodeStream return null without throwing.
                InputStream is = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();

                // Getting Image Real Size
                HttpURLConnection hucLock = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(selectedItem.description).openConnection());
                // Asking for identity encoding keeps the server from compressing the body, so
                // getContentLength reports the plain byte size rather than a compressed size or
                // -1.
                hucLock.setRequestProperty("Accept-Encoding", "identity");
                // An exception at this stage comes after the bitmap was already decoded, so the
                // catch still lets the bitmap be returned.
                contentLength = hucLock.getContentLength();
                hucLock.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        /**
         * After completing background task
         **/
        @Override
        public void onPostExecute(Bitmap result) {
            // A null result is stored and passed on; the set task then fails on it and shows the
            // error toast.
            lockBitmap = result;

            Log.e("lenghtOfFile", contentLength + "_" + (lockBitmap != null ? lockBitmap.getHeight() : 0));

            new SetLockWallpaperTask().execute("lock");
        }

    }

    /**
     * Third step of the chain: downloads the home image into homeBitmap and then starts the final
     * set task. Its onPreExecute wraps the log in a try, so a failure there does not stop the
     * download.
     */
    public class DownloadHomeImageTask extends AsyncTask<String, String, Bitmap> {

        @Override
        public void onPreExecute() {
            try {
                super.onPreExecute();
                Log.e("Home..11",  selectedItem.tags +"_");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloading file in background thread
         */
        @Override
        public Bitmap doInBackground(String... f_url) {
            Bitmap bitmap = null;
            try {
                String url = f_url[0];
                InputStream is = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();

                // The length check reads selectedItem.tags, the same home URL that
                // SetLockWallpaperTask passed in.
                HttpURLConnection hucHome = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(selectedItem.tags).openConnection());
                hucHome.setRequestProperty("Accept-Encoding", "identity");
                contentLength = hucHome.getContentLength();
                hucHome.disconnect();


            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        /**
         * After completing background task
         **/
        @Override
        public void onPostExecute(Bitmap result) {

            // Stored before the set task starts, so that task's background crop sees this bitmap.
            homeBitmap = result;
            new SetHomeWallpaperTask().execute("home");

        }
    }


    /**
     * Any exception while inflating the layout or wiring the dialog is caught and only printed.
     */
    private void showSuccessDialog() {
        try {

            DoubleWallpaperListActivity activity = DoubleWallpaperListActivity.this;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_success_popup, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.show();
            // Outside taps and the back key cannot cancel the dialog, so closing it is left to the
            // key listener and the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.setOnKeyListener(new DoubleWallpaperKeyListener(activity));

            TextView txtCancel = dialogView.findViewById(R.id.txtCancel);
            TextView txtContinue = dialogView.findViewById(R.id.txtContinue);

            txtCancel.setOnClickListener(new DoubleWallpaperDismissListener(activity,dialog));

            txtContinue.setOnClickListener(new DoubleWallpaperRateListener(activity, dialog));

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // A visible bar means a load or the wallpaper chain is still running, so leaving is
        // refused with a toast.
        if (progressBar.getVisibility() == View.VISIBLE) {
            helper.showLongToast(getString(R.string.please_wait_download));
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }
}
