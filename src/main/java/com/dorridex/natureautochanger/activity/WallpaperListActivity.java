/*
 * Shows one category's wallpapers in a two-column grid, built from a JSON string passed in the
 * launching intent. onCreate reads the extras, wires the views and starts LoadWallpapersTask,
 * which parses the JSON off the main thread and hands the items to the shared wallpapers list that
 * the adapter draws. For the ripple category a banner lets the user pick an image; the picker
 * result (request 2001) sends its URI to a cropper screen. DownloadImageTask fetches a bitmap,
 * saveBitmap writes it as a PNG to an app-private folder and calls setLiveWallpaper, which stores
 * preferences and opens the system live-wallpaper screen (request 1001). When that returns,
 * onActivityResult shows a success dialog if the active wallpaper now comes from this package and
 * the named service.
 */
package com.dorridex.natureautochanger.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.ripple.RippleEffectWallpaperService;

import app.common.base.ui.util.StatusBarUtil;
import app.ui.listeners.WallpaperListItemClickListener;
import app.adapter.WallpaperListAdapter;
import app.wallpaper.NetworkUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WallpaperListActivity extends AppCompatActivity {
    public Context context;
    public RecyclerView wallpaperGrid;
    public WallpaperListAdapter adapter;
    /**
     * The adapter is built on this same list, so it is changed only on the main thread, in
     * onPreExecute and onPostExecute, followed by a notify.
     */
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    /**
     * Empty defaults keep these strings usable when the intent carries no extras at all.
     */
    public String categoryName = "";
    public String wallpaperJson = "";
    public String categoryDescription = "";
    public String itemCountText = "";
    public long timestamp = 0;
    public String rippleImageUrl = "";
    public String rippleFileName = "", rippleImagePath = "";
    /**
     * Boxed values stay null until filled from the extras; onPostExecute unboxes
     * categoryBackground as a drawable resource id.
     */
    public Integer categoryBackground;
    public Integer categoryType;
    public TextView descriptionText;
    public ImageView categoryImage;
    public RelativeLayout rippleBanner;
    public TextView totalText, titleText;
    public CircularProgressBar loadingBar;
    public Bitmap wallpaperBitmap;
    public WallpaperDatabase likeStore;
    public ImageView backImage ;
    public WallpaperItem currentItem;

    public AppHelper preferences;
    /**
     * Request code for the live-wallpaper screen, matched again in onActivityResult; 2001 is the
     * image picker's code.
     */
    public int liveWallpaperRequest = 1001;

    @Override
    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        // Slides in from the left and out to the right, the reverse of the transition used when
        // the cropper opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        preferences = new AppHelper(this);

        StatusBarUtil.setDefaultStatusBar(this);

        setContentView(R.layout.activity_wallpaper_list);

        likeStore = new WallpaperDatabase(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryName = extras.getString("categoryName");
            wallpaperJson = extras.getString("wallpaperList");
            categoryDescription = extras.getString("cat_descrp");
            itemCountText = extras.getString("item_count");
            // Bundle.getInt gives 0 when the key is absent, so both Integer fields are non-null
            // once extras exist.
            categoryBackground = extras.getInt("categoryBackGround");
            categoryType = extras.getInt("categoryType");
        }

        Log.e("categoryBackGround", categoryBackground +"_");

        loadingBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);
        wallpaperGrid = (RecyclerView) findViewById(R.id.rvWallpaperList);
        wallpaperGrid.setNestedScrollingEnabled(false);
        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        wallpaperGrid.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(wallpaperGrid, false);
        rippleBanner = (RelativeLayout) findViewById(R.id.relRippleBanner);
        backImage = (ImageView) findViewById(R.id.imgBack);
        categoryImage = (ImageView) findViewById(R.id.imgWallpaperCategorybg);
        descriptionText = (TextView) findViewById(R.id.txtCategoryDesc);
        totalText = (TextView) findViewById(R.id.txtTotalWallpaper);
        titleText = (TextView) findViewById(R.id.txtCategoryName);

        // The banner that opens the image picker appears only for the ripple category, compared
        // without regard to case.
        if (categoryName.equalsIgnoreCase(AppConstants.RIPPLE_CATEGORY_NAME)) {
            rippleBanner.setVisibility(View.VISIBLE);
        } else {
            rippleBanner.setVisibility(View.GONE);
        }

        // The adapter keeps the wallpapers reference, so the later addAll and notifyDataSetChanged
        // are what make items appear.
        adapter = new WallpaperListAdapter(this, wallpapers);
        wallpaperGrid.setAdapter(adapter);
        adapter.listener = new WallpaperListItemClickListener(this);

        // The grid is empty until this task's onPostExecute runs.
        new LoadWallpapersTask().execute();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rippleBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(WallpaperListActivity.this);
            }
        });
    }
    /**
     * Builds a modal dialog from dialog_success_popup that cannot be closed by touching outside or
     * by the back key; Cancel only dismisses, Continue dismisses and then shows an interstitial
     * only if one is ready. Any exception while building it is logged and no dialog remains.
     */
    public final void showSuccessDialog() {

        try {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WallpaperListActivity.this);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_success_popup, null);
            dialogBuilder.setView(dialogView);

            // show() returns the dialog already on screen, so the cancel and key settings below
            // apply to the visible dialog.
            final AlertDialog alertDialog = dialogBuilder.show();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Swallow the back key so the dialog cannot be dismissed with it
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            TextView cancelText = (TextView) dialogView.findViewById(R.id.txtCancel);
            TextView continueText = (TextView) dialogView.findViewById(R.id.txtContinue);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            continueText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(WallpaperListActivity.this);
                    }
                }
            });


        } catch (Exception obj_Excep) {
            obj_Excep.printStackTrace();
        }

    }

    /**
     * Turns the JSON array passed in the intent into WallpaperItems. The list is cleared first,
     * and the adapter sees the result only when onPostExecute adds it and notifies it.
     */
    public class LoadWallpapersTask extends AsyncTask<String, String, String> {
        /**
         * Parsed items are collected here on the worker thread and only merged into wallpapers on
         * the main thread.
         */
        public ArrayList<WallpaperItem> items = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
            // Clearing before parsing means a second run does not duplicate entries.
            wallpapers.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // For example "[{\"image_id\":\"7\",\"type_new\":null}]" gives one item with
                // imageId "7" and imageNew 0; fields whose keys are missing keep the WallpaperItem
                // defaults. A JSONException ends the loop but keeps items parsed so far.
                JSONArray wallpaperNetArray = new JSONArray(wallpaperJson);
                for (int i = 0; i < wallpaperNetArray.length(); i++) {
                    JSONObject wallObj = wallpaperNetArray.optJSONObject(i);
                    WallpaperItem wallpaperItem = new WallpaperItem();

                    if (wallObj.has("image_id"))
                        wallpaperItem.imageId = wallObj.getString("image_id");
                    if (wallObj.has("type"))
                        wallpaperItem.imageType = wallObj.getString("type");
                    if (wallObj.has("image_title"))
                        wallpaperItem.imageTitle = wallObj.getString("image_title");
                    // type_new is the one int field that accepts an explicit null, mapping it to
                    // 0; the other getInt calls throw JSONException for a null or non-numeric
                    // value.
                    if (wallObj.has("type_new") && !wallObj.isNull("type_new")) {
                        wallpaperItem.imageNew = wallObj.getInt("type_new");
                    } else {
                        wallpaperItem.imageNew = 0;
                    }
                    if (wallObj.has("type_hd"))
                        wallpaperItem.imageHd = wallObj.getInt("type_hd");
                    if (wallObj.has("type_4k"))
                        wallpaperItem.image4k = wallObj.getInt("type_4k");
                    if (wallObj.has("type_music"))
                        wallpaperItem.imageTypeMusic = wallObj.getInt("type_music");
                    if (wallObj.has("music_yes_no"))
                        wallpaperItem.imageMusicYesNo = wallObj.getInt("music_yes_no");
                    if (wallObj.has("image_small"))
                        wallpaperItem.imageSmall = wallObj.getString("image_small");
                    if (wallObj.has("image_url"))
                        wallpaperItem.imageUrl = wallObj.getString("image_url");
                    if (wallObj.has("video_url"))
                        wallpaperItem.imageVideoUrl = wallObj.getString("video_url");
                    if (wallObj.has("image_tags"))
                        wallpaperItem.imageTags = wallObj.getString("image_tags");
                    if (wallObj.has("color_tags"))
                        wallpaperItem.imageColorTags = wallObj.getString("color_tags");

                    // Every item is tagged with the category it was opened from, whatever the JSON
                    // says.
                    wallpaperItem.imageCategoryName = categoryName;
                    items.add(wallpaperItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                loadingBar.setVisibility(View.GONE);
                // Items are added, the header filled and the background loaded, then the list is
                // shuffled before the single notify, so each opening shows a different order.
                wallpapers.addAll(items);
                titleText.setText(categoryName);
                descriptionText.setText(categoryDescription);
                totalText.setText(itemCountText);
                Picasso picasso = Picasso.get();
                int backgroundRes = categoryBackground;
                // Picasso loads the resource id taken from the categoryBackGround extra, with
                // ic_default_image shown until it is ready.
                RequestCreator request = picasso.load(backgroundRes);
                request.placeholder(R.drawable.ic_default_image);
                request.into(categoryImage, null);
                Collections.shuffle(wallpapers);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so every inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Writes the bitmap under the file name into the folder getDir creates from the app_name
     * string (mode 0 is private to the app), as a PNG whose quality value is ignored by the
     * format, then hands the file's full path to setLiveWallpaper. It returns the folder path, not
     * the file path, and write errors are only logged.
     */
    public static String saveBitmap(WallpaperListActivity activity, Bitmap bitmap, String fileName) {
        File directory = new ContextWrapper(activity.getApplicationContext()).getDir(activity.getString(R.string.app_name), 0);
        File imageFile = new File(directory, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            activity.setLiveWallpaper(imageFile.getAbsolutePath());
            Log.e("mypath", imageFile.getAbsolutePath() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("Path....1111", directory.getAbsolutePath() + "_" + imageFile.getAbsolutePath() + "_");
        return directory.getAbsolutePath();
    }

    public void setLiveWallpaper(String imagePath) {
        try {
            // The ripple flag and image path are stored before the current wallpaper is cleared
            // and the chooser opens.
            NetworkUtils.saveStringPref(this, "ENABLE_RIPPLE_EFFECT", "YES");
            NetworkUtils.saveStringPref(this, "ripple_image_url_default", imagePath);
            WallpaperManager instance = WallpaperManager.getInstance(this);
            try {
                // A failure to clear is logged and the chooser is still started.
                instance.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Names RippleEffectWallpaperService in this package so the system screen opens
            // straight on it rather than on a list.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), RippleEffectWallpaperService.class.getCanonicalName()));
            startActivityForResult(intent, this.liveWallpaperRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The wallpaper check runs for any result code; the dialog appears only when both the
            // package and the service name of the active wallpaper match this app's.
            if (requestCode == this.liveWallpaperRequest) {
                WallpaperManager instance = WallpaperManager.getInstance(this);
                if (instance.getWallpaperInfo().getPackageName().equals(getPackageName()) && instance.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.magic_touch_service))) {
                    showSuccessDialog();
                }
            } else if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
                // The crop key is set to its pending value before the cropper starts, with the
                // picked URI passed as a string extra.
                this.preferences.putStringPref(AppConstants.CROP_URI_KEY, AppConstants.CROP_PENDING);
                String imagePath = data.getData().toString();
                Intent intent = new Intent(this, CropperActivitiy.class);
                intent.putExtra("uriImage", imagePath);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser for any image type via GET_CONTENT; the result comes back to
     * onActivityResult under 2001.
     */
    public static void pickImage(WallpaperListActivity wallpaperListActivity) {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            wallpaperListActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A like type of "2" stores the item as liked, anything else removes it
    public static void updateLikeState(WallpaperListActivity activity, String likeType, WallpaperItem item) {
        if (likeType.equalsIgnoreCase("2")) {
            Log.e("setLike", "setLike");
            // The adapter's likeButton is updated together with the favorites store, so the button
            // and the stored state change in one call.
            activity.adapter.likeButton.setLiked(Boolean.TRUE);
            activity.likeStore.addFavorite(item);
        } else {
            Log.e("setDisLike", "setDisLike");
            activity.adapter.likeButton.setLiked(Boolean.FALSE);
            activity.likeStore.deleteFavorite(item.imageId);
        }
    }

    /**
     * Downloads one image by URL and passes it on to be saved and set as the ripple image; the
     * name given to the constructor becomes the stored file name.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        public String imageName = "";
        public String imageUrl = "";

        public DownloadImageTask(String name, String url) {
            this.imageName = name;
            this.imageUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared loadingBar is shown for the download and hidden in onPostExecute.
            WallpaperListActivity.this.loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                InputStream openStream = FirebasePerfUrlConnection.openStream(new URL(this.imageUrl));
                // decodeStream returns null when the data is not a decodable image, and that null
                // is returned to onPostExecute.
                bitmap = BitmapFactory.decodeStream(openStream);
                openStream.close();
                URLConnection openConnection = new URL(this.imageUrl).openConnection();
                ((HttpURLConnection) FirebasePerfUrlConnection.instrument(openConnection)).setRequestProperty("Accept-Encoding", "identity");
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                WallpaperListActivity.this.loadingBar.setVisibility(View.GONE);
                WallpaperListActivity.this.wallpaperBitmap = bitmap;
                Log.e("resultresult" , bitmap.getHeight()+"_" +bitmap.getWidth() +"_");
                // Name and file share the same string, e.g. name "sky" becomes "sky" plus
                // PNG_EXTENSION both in the preference and on disk.
                WallpaperListActivity.this.preferences.putStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY, this.imageName + AppConstants.PNG_EXTENSION);
                // Saving also starts setLiveWallpaper, so a finished download leads straight to
                // the system live-wallpaper screen.
                WallpaperListActivity.saveBitmap(WallpaperListActivity.this, bitmap, this.imageName + AppConstants.PNG_EXTENSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the default teardown runs; no task started here is cancelled.
        super.onDestroy();
    }
}
