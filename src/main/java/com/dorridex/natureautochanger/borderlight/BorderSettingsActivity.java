/*
 * Lets the user tune a border live wallpaper's look and pick a border image, with every control
 * writing straight to one SharedPreferences file. onCreate binds switches and seek bars to
 * preference keys, sets up the horizontal border list, and starts BorderListLoaderTask to fill it
 * from JSON stored in preferences. A border image comes either from the system picker (request
 * code 1, handled in onActivityResult) or from BitmapLoaderTask, which downloads a bitmap, passes
 * it to saveBitmapToFile, and from there to applySelectedImage. Both routes hand the image to
 * WallpaperSaver, turn on the image key and refresh the adapter so it can redraw its selection
 * marker.
 */
package com.dorridex.natureautochanger.borderlight;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.MainActivity;

import app.borderlight.BorderSettingsCallback;
import app.borderlight.BorderWallpaperAdapter;
import app.borderlight.BorderDialogKeyListener;
import app.borderlight.DismissDialogListener;
import app.borderlight.DismissAndOpenListener;
import app.borderlight.WallpaperSaver;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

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

public class BorderSettingsActivity extends AppCompatActivity {

    public TextView backText;

    public CircularProgressBar progressBar;

    /**
     * Shared by reference with categoryAdapter, so the loader task fills this list in place and
     * then only calls notifyDataSetChanged.
     */
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    public RecyclerView categoryRecycler;
    public BorderWallpaperAdapter categoryAdapter;

    public SharedPreferences prefs;

    public WallpaperItem selectedItem;
    /**
     * type is read from the launching intent's "type" extra; the selected* strings start empty,
     * and applySelectedImage reads selectedImageId as it stands when it runs.
     */
    public String type, selectedUrl = "", selectedImageId = "", selectedPath = "";

    public AppHelper appHelper;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump before the activity uses it, so inflated views go
        // through that library's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Stays open only while this app's own live wallpaper is active: if no live wallpaper is
        // set, or it belongs to another package, the user is sent to MainActivity and this screen
        // closes.
        if (wallpaperManager.getWallpaperInfo() == null || !wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Binds one seek bar to one integer preference key; onCreate calls it once for each of ten
     * sliders.
     */
    public final void bindSeekBar(int id, String key) {
        SeekBar seek = findViewById(id);
        // The stored value is applied before the listener is attached, so this initial setProgress
        // does not write back; a missing key shows as 0.
        seek.setProgress(prefs.getInt(key, 0));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(
                    SeekBar seekBar,
                    int progress,
                    boolean userInt
            ) {
                // Writes on every progress change, whether or not it came from the user, so the
                // wallpaper side can read the value at once without a save step.
                prefs.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bordersettings);

        // Every preference key used on this screen lives in this one private file.
        prefs = getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE);
        appHelper = new AppHelper(this);

        progressBar = findViewById(R.id.circularProgressBar);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }

        // A launch with type "NEW_BORDER" first shows a non-cancelable dialog holding the border
        // success message.
        if(type.equalsIgnoreCase("NEW_BORDER")){
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BorderSettingsActivity.this);
                View successview = getLayoutInflater().inflate(R.layout.dialog_success_popup, null);
                dialogBuilder.setView(successview);
                AlertDialog successfulDialog = dialogBuilder.show();
                successfulDialog.setCanceledOnTouchOutside(false);
                successfulDialog.setCancelable(false);
                // Back-key handling for the dialog is delegated to BorderDialogKeyListener, since
                // setCancelable(false) keeps the default back action from closing it.
                successfulDialog.setOnKeyListener(new BorderDialogKeyListener(this));

                TextView txtCancel = successview.findViewById(R.id.txtCancel);
                TextView txtContinue = successview.findViewById(R.id.txtContinue);
                TextView txtWarningMessage = successview.findViewById(R.id.txtWarningMessage);;
                txtWarningMessage.setText(getString(R.string.border_success_msg));

                // Cancel only dismisses the dialog, while Continue goes to DismissAndOpenListener,
                // which is given both this activity and the dialog.
                txtCancel.setOnClickListener(new DismissDialogListener(this, successfulDialog));
                txtContinue.setOnClickListener(new DismissAndOpenListener(this, successfulDialog));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backText = findViewById(R.id.txtBack);

        categoryRecycler = findViewById(R.id.rvCategoryFirst);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setNestedScrollingEnabled(false);
        // The adapter starts with the empty items list; the callback attached next is given this
        // activity, which it needs to act on a tapped border.
        categoryAdapter = new BorderWallpaperAdapter(BorderSettingsActivity.this, items);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.listener = new BorderSettingsCallback(this);

        Switch toggleImage = findViewById(R.id.switchImage);
        // The image switch defaults to off when the key has never been written.
        toggleImage.setChecked(prefs.getBoolean("com.dorridex.natureautochanger.enableimage", false));
        toggleImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // This file in the app's files directory is checked for before image mode can
                    // be turned on.
                    String strSelectedImagePath = getFilesDir() + File.separator + "pixelkraftborder.png";
                    Log.e("Selected_Image",strSelectedImagePath+"_");
                    // With no file, the picker opens and the method returns before the preference
                    // is written, so the key keeps its old value until onActivityResult sets it
                    // true after a successful pick.
                    if(!new File(strSelectedImagePath).exists()){

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select image"), 1);

                        appHelper.showLongToast("Please select an image first.");
                        return;
                    }

                }
                // Turning the switch off always reaches this write, because the file check runs
                // only when checked.
                prefs.edit().putBoolean("com.dorridex.natureautochanger.enableimage", isChecked).apply();

            }
        });

        // These two keys are reset to fixed values, 100 and 0, every time the screen is created.
        prefs.edit().putInt("com.dorridex.natureautochanger.imagevisibilityunlocked", 100).apply();
        prefs.edit().putInt("com.dorridex.natureautochanger.imagedesaturationunlocked", 0).apply();

        findViewById(R.id.setBgImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Uses the same request code 1 as the switch's picker, so onActivityResult handles
                // both launches alike.
                startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
            }
        });

        Switch toggleNotch = findViewById(R.id.switchNotch);
        if (!prefs.getBoolean("com.dorridex.natureautochanger.enablenotch", true)) {
            prefs.edit().putBoolean("com.dorridex.natureautochanger.enablenotch", true).apply();
            toggleNotch.setChecked(true);
        }
        toggleNotch.setChecked(prefs.getBoolean("com.dorridex.natureautochanger.enablenotch", false));
        toggleNotch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("com.dorridex.natureautochanger.enablenotch", isChecked).apply();
            }
        });

        // Each slider maps to its own integer key, and no range is applied beyond the SeekBar's
        // own maximum.
        bindSeekBar(R.id.seekBarSpeed, "com.dorridex.natureautochanger.cyclespeed");
        bindSeekBar(R.id.seekBarBorderSize, "com.dorridex.natureautochanger.bordersize");
        bindSeekBar(R.id.seekBarBorderSizeLockscreen, "com.dorridex.natureautochanger.bordersizelockscreen");
        bindSeekBar(R.id.seekBarRadiusBottom, "com.dorridex.natureautochanger.radiusbottom");
        bindSeekBar(R.id.seekBarRadiusTop, "com.dorridex.natureautochanger.radiustop");
        bindSeekBar(R.id.seekBarNotchWidth, "com.dorridex.natureautochanger.notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "com.dorridex.natureautochanger.notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "com.dorridex.natureautochanger.notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "com.dorridex.natureautochanger.notchradiusbottom");
        bindSeekBar(R.id.seekBarNotchFullness, "com.dorridex.natureautochanger.notchfullnessbottom");

        // The border list is loaded only when NetworkUtils reports a connection; otherwise only a
        // toast is shown and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new BorderListLoaderTask().execute();
        }else{
            appHelper.showLongToast(getResources().getString(R.string.internet_error));
        }

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Lets the window extend past the screen edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * Writes srcBitmap as a full-quality PNG into the app's private directory named after the
     * app_name string, then applies it through applySelectedImage. It returns the directory's
     * path, not the file's, and still returns that path if the write throws, since exceptions are
     * only printed.
     */
    public static String saveBitmapToFile(BorderSettingsActivity context, Bitmap srcBitmap, String strFileName) {
        File myPath;
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        File file = new File(directory, strFileName);

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

            // Applying happens inside the try after compress and before the stream is closed in
            // finally, so a failed compress skips it.
            context.applySelectedImage(file.getAbsolutePath());
            Log.e("mypath", file.getAbsolutePath()+"_");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        myPath = new File(directory.getAbsolutePath());
        Log.e("Path....1111", myPath.getAbsolutePath()+"_"+file.getAbsolutePath()+"_");
        return myPath.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results carrying data from request code 1 are handled; a cancelled
        // picker leaves preferences untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {

                Log.e("Dtaaaaa",data.getData()+"_");
                WallpaperSaver wallpaperSaver = new WallpaperSaver();
                // WallpaperSaver takes the picked content Uri and this activity; the enable-image
                // key is set only after saveImage returns without throwing.
                wallpaperSaver.saveImage(data.getData(), this);
                prefs.edit().putBoolean("com.dorridex.natureautochanger.enableimage", true).apply();

                // After a picked image, the selected-border marker is cleared to "" and the list is
                // redrawn.
                appHelper.putStringPref(AppConstants.PREF_SELECTED_BORDER, "");
                categoryAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Called from saveBitmapToFile with an absolute path; it turns the path into a file Uri so it
     * goes through the same WallpaperSaver call as a picked image.
     */
    public final void applySelectedImage(String strSelectedImagePath) {


        try {
            Log.e("strSelectedImagePath",strSelectedImagePath+"_");
            Log.e("Selected Uri Path",Uri.fromFile(new File(strSelectedImagePath))+"_");

            WallpaperSaver wallpaperSaver = new WallpaperSaver();
            wallpaperSaver.saveImage(Uri.fromFile(new File(strSelectedImagePath)), this);
            prefs.edit().putBoolean("com.dorridex.natureautochanger.enableimage", true).apply();

            // The success toast and the stored border id follow only when saveImage does not
            // throw; any exception skips them and is only printed.
            appHelper.showLongToast(getResources().getString(R.string.wallpaper_successfully_set));

            // The selected item's id is stored, the value the adapter's marker matches.
            appHelper.putStringPref(AppConstants.PREF_SELECTED_BORDER, selectedImageId);
            categoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one image from url off the main thread and saves it under name plus
     * AppConstants.PNG_EXTENSION, showing the progress bar for the duration.
     */
    public class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {
        public String name = "", url = "";

        public BitmapLoaderTask(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                // The stream is opened through Firebase Performance's wrapper so the request is
                // measured, and try-with-resources closes it after decoding.
                try (InputStream input = FirebasePerfUrlConnection.openStream(new URL(url))) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                ((HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection()))
                        .setRequestProperty("Accept-Encoding", "identity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null when the download or decoding fails, or when decodeStream cannot read
            // the data; saveBitmapToFile then fails inside its try and nothing is applied.
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            progressBar.setVisibility(View.GONE);
            try {
                // Runs on the main thread, so the progress bar is hidden before the save and apply
                // steps, which end in toasts and an adapter refresh.
                BorderSettingsActivity.saveBitmapToFile(BorderSettingsActivity.this,result,name + AppConstants.PNG_EXTENSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the border list from a JSON array already stored in preferences under
     * KEY_TYPE_TWO_WALLPAPERS; the network is not used inside the task itself.
     */
    public class BorderListLoaderTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the background thread and only copied into items in onPostExecute, so the
         * adapter's list is never changed off the main thread.
         */
        public ArrayList<WallpaperItem> loaded = new ArrayList<>();
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // items is the same list the adapter holds. It is cleared here so reloading does not
            // duplicate entries, and refilled from this task's list in onPostExecute.
            items.clear();
            categoryAdapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                // A missing or non-array value makes the JSONArray constructor throw
                // JSONException, which is caught below, leaving the list empty.
                String jsonData = appHelper.getStringPref(AppConstants.KEY_TYPE_TWO_WALLPAPERS);
                JSONArray jsonArray = new JSONArray(jsonData);

                // A JSONException part way through ends the loop, but items parsed before it stay
                // in loaded and are still shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    WallpaperItem wallpaperItem = new WallpaperItem();
                    // Each field is copied only when its key is present, so absent keys keep
                    // WallpaperItem's own defaults; a present key with the wrong type throws and
                    // ends parsing.
                    if (jsonObject.has("image_id")) {
                        wallpaperItem.imageId = jsonObject.getString("image_id");
                    }
                    if (jsonObject.has("type")) {
                        wallpaperItem.imageType = jsonObject.getString("type");
                    }
                    if (jsonObject.has("image_title")) {
                        wallpaperItem.imageTitle = jsonObject.getString("image_title");
                    }

                    if (jsonObject.has("type_new")) {
                        wallpaperItem.imageNew = jsonObject.getInt("type_new");
                    }
                    if (jsonObject.has("type_hd")) {
                        wallpaperItem.imageHd = jsonObject.getInt("type_hd");
                    }
                    if (jsonObject.has("type_4k")) {
                        wallpaperItem.image4k = jsonObject.getInt("type_4k");
                    }
                    if (jsonObject.has("type_music")) {
                        wallpaperItem.imageTypeMusic = jsonObject.getInt("type_music");
                    }
                    if (jsonObject.has("music_yes_no")) {
                        wallpaperItem.imageMusicYesNo = jsonObject.getInt("music_yes_no");
                    }
                    if (jsonObject.has("image_small")) {
                        wallpaperItem.imageSmall = jsonObject.getString("image_small");
                    }
                    if (jsonObject.has("image_url")) {
                        wallpaperItem.imageUrl = jsonObject.getString("image_url");
                    }
                    if (jsonObject.has("video_url")) {
                        wallpaperItem.imageVideoUrl = jsonObject.getString("video_url");
                    }
                    if (jsonObject.has("image_tags")) {
                        wallpaperItem.imageTags = jsonObject.getString("image_tags");
                    }
                    if (jsonObject.has("color_tags")) {
                        wallpaperItem.imageColorTags = jsonObject.getString("color_tags");
                    }
                    // The category name is always empty for these items, whatever the JSON holds.
                    wallpaperItem.imageCategoryName = "";
                    loaded.add(wallpaperItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result string is unused; onPostExecute works from the loaded list instead.
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            progressBar.setVisibility(View.GONE);
            items.addAll(loaded);
            // The combined list is shuffled, so the borders appear in a different order on each
            // load.
            Collections.shuffle(items);
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
