/*
 * Lets the user browse wallpaper categories, mark wallpapers into a library kept in
 * WallpaperDatabase, download the marked ones into an app cache folder, and then open the system
 * live-wallpaper chooser with MyRandomWallpaperService and a saved change interval. onCreate runs
 * bindViews and then setupLists. setupLists starts CategoryListTask, which parses the stored
 * category JSON and then starts a WallpaperListTask that fills the library grid. Selection state
 * lives in the database and is read through allLibraryPicturesCursor, which refreshSelectedCount
 * reopens. Anything that reads the cursor sees the rows as of the last refresh. Tapping Done leads
 * through loadSelectedWallpapers, startDownloads, one ImageDownloadTask per wallpaper and
 * saveBitmap to onDownloadProgress, which shows the success panel once the count is reached.
 */
package com.dorridex.natureautochanger.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.adapter.CategoryAdapter;
import app.adapter.LibraryAdapter;
import app.adapter.SelectedAdapter;
import app.database.WallpaperDatabase;
import app.model.WallpaperImage;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;

import androidx.appcompat.app.AlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.MyRandomWallpaperService;

import app.common.base.ui.util.StatusBarUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoChangeWallpaperActivity extends AppCompatActivity implements View.OnClickListener {
    public CircularProgressIndicator circularProgress;
    public RelativeLayout timerLayout, relative_root_download, relative_download_progress_layout, relative_root_download_success;
    public ImageView img_back, img_category, img_menu_icon, img_is_selected, img_close;
    public TextView txt_category, txt_library, txt_no_selected_wallpaper, txt_total_selected_wallpaper, txt_total_selected, txt_done;
    public TextView txt_selected_text, txt_apply_auto_wallpaper, txt_hour_24, txt_hour_12, txt_hour_6, txt_hour_3, txt_hour_1;
    public RecyclerView rvCategoryList, rvWallpaperList, rvSelectedWallpaperList;
    public CategoryAdapter categoryAdapter;
    public LibraryAdapter libraryAdapter;
    public SelectedAdapter selectedAdapter;
    /**
     * Wallpapers of the category being shown in the library grid. LibraryAdapter is given this
     * same list object, so the tasks clear and refill it in place and never replace it.
     */
    public ArrayList<WallpaperItem> arrayListWallpapers = new ArrayList<>();
    public ArrayList<WallpaperImage> arrayListCategories = new ArrayList<>();
    /**
     * Selected wallpapers rebuilt from the cursor by loadSelectedWallpapers. Its size is the
     * target count for the download progress in startDownloads and onDownloadProgress.
     */
    public ArrayList<WallpaperItem> arrayListAutoWallpaper = new ArrayList<>();
    public RelativeLayout relative_library, relative_is_selected;
    /**
     * Open cursor over the library rows. It is null until the first refreshSelectedCount, and each
     * refresh closes the old cursor and replaces it.
     */
    public Cursor allLibraryPicturesCursor;
    /**
     * Counts saved files in the current download round. The Done click sets it to 0 before a
     * round, and onDownloadProgress sets it back to 0 once the round completes.
     */
    public int downloadedCount = 0;
    public WallpaperDatabase dbHelper;
    public AppHelper preferences;
    /**
     * Holds only the most recently started download task. onBackPressed checks its status to
     * decide whether leaving is blocked.
     */
    public ImageDownloadTask imageDownloadTask;
    /**
     * Static, so the value outlives this activity instance. onBackPressed resets it to 0, and
     * CategoryListTask sets it to a category found by name.
     */
    public static int intCatPosition = 0;
    /**
     * Change interval in hours picked with the five buttons, 24 by default. It is written to
     * preferences only when openLiveWallpaperPicker runs.
     */
    public Integer hourInterval = 24;
    /**
     * Request code for the live-wallpaper chooser. onActivityResult handles only results that
     * carry this code.
     */
    public int WALLPAPER_DIALOG_REQUEST_CODE = 1001;
    public Context mContext;
    /**
     * Category name passed in the intent extras. It stays "" when no extras arrive, and
     * CategoryListTask then skips its name search.
     */
    public String strCategoryAwcName = "";
    public CircularProgressBar pb_loading;
    public SpinKitView spinKit, download_spinKit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        preferences = new AppHelper(AutoChangeWallpaperActivity.this);
        StatusBarUtil.setDefaultStatusBar(this);
        setContentView(R.layout.activity_autochange_wallpaper);
        // bindViews must run before setupLists, because setupLists uses the views and dbHelper
        // that bindViews assigns. An exception in either one is caught here and the activity stays
        // open.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                strCategoryAwcName = bundle.getString("strCategoryAwcName");
            }

            Log.e("strCategoryAwcName", strCategoryAwcName + "_");
            bindViews();
            setupLists();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after
        // AWCDurationActivity or the system chooser. The timer row is shown or hidden from the
        // preference flag.
        if (preferences.isAwcWallpaperSet()) {
            timerLayout.setVisibility(View.VISIBLE);
        } else {
            timerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so the views inflated for this activity go through
        // its inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // Every path for this request code calls showSelected, so the user comes back to the
            // Selected tab whether or not the wallpaper was applied.
            if (WALLPAPER_DIALOG_REQUEST_CODE == requestCode) {
                WallpaperManager wpm = WallpaperManager.getInstance(this);
                // Applied only when the active live wallpaper belongs to this package and its
                // service name matches the awc_service string resource, ignoring case. Any other
                // live wallpaper, or a static one where getWallpaperInfo returns null, counts as
                // not set.
                if (wpm.getWallpaperInfo() != null && wpm.getWallpaperInfo().getPackageName().equals(this.getPackageName())) {
                    if (wpm.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.awc_service))) {
                        //wallpaper is set
                        NetworkUtils.saveStringPref(this, "AWC_WALLPAPER_STATUS", "YES");
                        // After a successful apply, the status preference is set to YES before the
                        // Selected tab and the success dialog are shown.
                        showSelected();
                        showSuccessDialog();
                    } else {
                        showSelected();
                    }
                } else {
                    //wallpaper is not set
                    showSelected();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showInfoDialog() {
        // Shown by setupLists when the library holds no rows. Both the close icon and the start
        // button only dismiss it.
        final AlertDialog.Builder builderR = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_auto_wallpaper_info, null);
        builderR.setView(view);
        final AlertDialog dialog = builderR.show();
        ImageView imgClose = dialog.findViewById(R.id.imgCloseSetting);
        TextView txtLetsStart = dialog.findViewById(R.id.txtLetsStart);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtLetsStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void bindViews() {
        try {
            // All lookups share one try block. An exception partway through leaves the later
            // fields null, and the methods that use them fail inside their own catch blocks.
            circularProgress = (CircularProgressIndicator) findViewById(R.id.circular_progress);
            timerLayout = (RelativeLayout) findViewById(R.id.relAwcTimer);
            dbHelper = new WallpaperDatabase(this);
            spinKit = (SpinKitView) findViewById(R.id.spin_kit);
            download_spinKit = (SpinKitView) findViewById(R.id.spin_kit_download);
            img_menu_icon = (ImageView) findViewById(R.id.imgMenuIcon);
            img_is_selected = (ImageView) findViewById(R.id.imgIsSelected);
            txt_library = (TextView) findViewById(R.id.txtLibrary);
            txt_selected_text = (TextView) findViewById(R.id.txtSelectedtext);
            txt_no_selected_wallpaper = (TextView) findViewById(R.id.txtNoSelectedWallpaper);
            txt_total_selected = (TextView) findViewById(R.id.txtTotalSelectedText);
            txt_total_selected_wallpaper = (TextView) findViewById(R.id.txtTotalSelectedWallpaper);
            txt_done = (TextView) findViewById(R.id.txtSelectionDone);
            relative_root_download_success = (RelativeLayout) findViewById(R.id.relDownloadSuccessRoot);
            pb_loading = (CircularProgressBar) findViewById(R.id.circularProgressBar);
            txt_apply_auto_wallpaper = (TextView) findViewById(R.id.txtApplyAutoWallpaper);
            img_close = (ImageView) findViewById(R.id.imgCloseAutoWallpaper);
            rvCategoryList = (RecyclerView) findViewById(R.id.rvStaticWallpaperCategory);
            // Categories scroll in one horizontal row. The library grid and the selected grid
            // below both use two columns.
            rvCategoryList.setNestedScrollingEnabled(false);
            rvCategoryList.setLayoutManager(new LinearLayoutManager(AutoChangeWallpaperActivity.this, LinearLayoutManager.HORIZONTAL, false));
            rvCategoryList.setHasFixedSize(true);
            relative_download_progress_layout = (RelativeLayout) findViewById(R.id.relDownloadProgress);
            rvWallpaperList = (RecyclerView) findViewById(R.id.rvStaticWallpaperList);
            rvWallpaperList.setNestedScrollingEnabled(false);
            GridLayoutManager mLayoutManager = new GridLayoutManager(AutoChangeWallpaperActivity.this, 2);
            rvWallpaperList.setLayoutManager(mLayoutManager);
            rvWallpaperList.setHasFixedSize(true);
            rvSelectedWallpaperList = (RecyclerView) findViewById(R.id.rvSelectedWallpaperList);
            rvSelectedWallpaperList.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(AutoChangeWallpaperActivity.this, 2);
            rvSelectedWallpaperList.setLayoutManager(gridLayoutManager);
            rvSelectedWallpaperList.setHasFixedSize(true);
            img_back = (ImageView) findViewById(R.id.imgBack);
            img_category = (ImageView) findViewById(R.id.imgWallpaperCategorybg);
            txt_category = (TextView) findViewById(R.id.txtCategoryName);
            txt_category.setText(getString(R.string.auto_wallpaper_changer));
            relative_library = (RelativeLayout) findViewById(R.id.relLibrary);
            relative_is_selected = (RelativeLayout) findViewById(R.id.relIsSelected);
            relative_root_download = (RelativeLayout) findViewById(R.id.relDownloadRoot);
            txt_hour_24 = (TextView) findViewById(R.id.txtSelect24hour);
            txt_hour_12 = (TextView) findViewById(R.id.txtSelect12hour);
            txt_hour_6 = (TextView) findViewById(R.id.txtSelect6hour);
            txt_hour_3 = (TextView) findViewById(R.id.txtSelect3hour);
            txt_hour_1 = (TextView) findViewById(R.id.txtSelect1hour);
            // Every registered view sends its clicks to onClick, which switches on the view id.
            img_back.setOnClickListener(this);
            relative_library.setOnClickListener(this);
            relative_is_selected.setOnClickListener(this);
            timerLayout.setOnClickListener(this);
            txt_done.setOnClickListener(this);
            txt_apply_auto_wallpaper.setOnClickListener(this);
            img_close.setOnClickListener(this);
            txt_hour_24.setOnClickListener(this);
            txt_hour_12.setOnClickListener(this);
            txt_hour_6.setOnClickListener(this);
            txt_hour_3.setOnClickListener(this);
            txt_hour_1.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupLists() {
        try {
            // refreshSelectedCount opens the cursor, so it must come before the getCount check. If
            // the cursor is null, the exception is caught here and no info dialog is shown.
            refreshSelectedCount();
            if (allLibraryPicturesCursor.getCount() == 0) {
                showInfoDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Category parsing runs in the background. The adapters below are created right away on
        // the same lists, so they show the results when the task's onPostExecute notifies them.
        CategoryListTask categoryListTask = new CategoryListTask();
        categoryListTask.execute();
        libraryAdapter = new LibraryAdapter(AutoChangeWallpaperActivity.this, arrayListWallpapers);
        rvWallpaperList.setAdapter(libraryAdapter);
        // After each mark or unmark in the library grid, the count and cursor are reloaded, and
        // the info dialog appears again if the library has become empty.
        libraryAdapter.setOnSelectClickListener(new LibraryAdapter.LibraryItemListener() {
            @Override
            public void onItemSelected(int position) {
                refreshSelectedCount();
                if (allLibraryPicturesCursor.getCount() == 0) {
                    showInfoDialog();
                }
            }
        });
        categoryAdapter = new CategoryAdapter(AutoChangeWallpaperActivity.this, arrayListCategories);
        rvCategoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // getImageHd on a category holds that category's wallpaper JSON array text, as set
                // by CategoryListTask, so the tapped category's list is parsed from it.
                WallpaperListTask wallpaperListTask = new WallpaperListTask(arrayListCategories.get(position).getImageHd());
                wallpaperListTask.execute();
                // The highlight moves to the tapped category.
                intCatPosition = position;
                categoryAdapter.notifyDataSetChanged();
            }
        });
        showLibrary();

    }

    /**
     * Parses one category's wallpaper JSON into WallpaperItem objects off the main thread, then
     * swaps them into arrayListWallpapers on the main thread.
     */
    public class WallpaperListTask extends AsyncTask<String, Void, String> {
        public String wallpaperList = "";
        public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_loading.setVisibility(View.VISIBLE);
            // The list is cleared on the main thread before the background fill, and the adapter
            // is told at once.
            arrayListWallpapers.clear();
            libraryAdapter.notifyDataSetChanged();
        }

        public WallpaperListTask(String wallpapersJson) {
            wallpaperList = wallpapersJson;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // A JSONException, for example from getInt on a non-numeric value, ends the loop.
                // The items parsed before it stay in wallpapers and are still shown.
                JSONArray jsonArray = new JSONArray(wallpaperList);
                Log.e("wallpaperList_len", jsonArray.length() + "_");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    WallpaperItem wallpaperItem = new WallpaperItem();
                    // Each key is copied only if present, so a missing field leaves the
                    // WallpaperItem default instead of throwing.
                    if (jsonObject.has("image_id")) {
                        wallpaperItem.setImageId(jsonObject.getString("image_id"));
                    }
                    if (jsonObject.has("type")) {
                        wallpaperItem.setImageType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("image_title")) {
                        wallpaperItem.setImageTitle(jsonObject.getString("image_title"));
                    }
                    // type_new is also skipped when it is JSON null, because getInt would throw on
                    // null and cut the list short.
                    if (jsonObject.has("type_new") && !jsonObject.isNull("type_new")) {
                        wallpaperItem.setImageNew(jsonObject.getInt("type_new"));
                    }
                    if (jsonObject.has("type_hd")) {
                        wallpaperItem.setImageHd(jsonObject.getInt("type_hd"));
                    }
                    if (jsonObject.has("type_4k")) {
                        wallpaperItem.setImage4k(jsonObject.getInt("type_4k"));
                    }
                    if (jsonObject.has("type_music")) {
                        wallpaperItem.setImageTypeMusic(jsonObject.getInt("type_music"));
                    }
                    if (jsonObject.has("music_yes_no")) {
                        wallpaperItem.setImageMusicYesNo(jsonObject.getInt("music_yes_no"));
                    }
                    if (jsonObject.has("image_small")) {
                        wallpaperItem.setImageSmall(jsonObject.getString("image_small"));
                    }
                    if (jsonObject.has("image_url")) {
                        wallpaperItem.setImageUrl(jsonObject.getString("image_url"));
                    }
                    if (jsonObject.has("video_url")) {
                        wallpaperItem.setImageVideoUrl(jsonObject.getString("video_url"));
                    }
                    if (jsonObject.has("image_tags")) {
                        wallpaperItem.setImageTags(jsonObject.getString("image_tags"));
                    }
                    if (jsonObject.has("color_tags")) {
                        wallpaperItem.setImageColorTags(jsonObject.getString("color_tags"));
                    }
                    wallpapers.add(wallpaperItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused. onPostExecute puts this task's list into the shared one, so a
            // later task replaces an earlier one's wallpapers.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                pb_loading.setVisibility(View.GONE);
                arrayListWallpapers.clear();
                arrayListWallpapers.addAll(wallpapers);

                // Shuffled after every load, so the grid order of the same category changes on
                // each visit.
                Collections.shuffle(arrayListWallpapers);
                // Scrolls back to the top, so the new category does not open at the previous
                // category's scroll offset.
                rvWallpaperList.smoothScrollToPosition(0);
                libraryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last cursor that refreshSelectedCount opened.
        if (allLibraryPicturesCursor != null) allLibraryPicturesCursor.close();
    }

    /**
     * Reopens the library cursor from the database on every call and replaces the field, closing
     * the one before; onDestroy closes the last. Other
     * methods read allLibraryPicturesCursor, so they see the rows as of the last call here.
     */
    public void refreshSelectedCount() {
        try {
            if (allLibraryPicturesCursor != null) allLibraryPicturesCursor.close();
            allLibraryPicturesCursor = dbHelper.getLibraryWallpapers();
            // The text shows the library row count over a fixed 20, for example "3 / 20".
            txt_total_selected_wallpaper.setText(allLibraryPicturesCursor.getCount() + " / 20");
            Log.e("cursorLibraryWallpaper", allLibraryPicturesCursor.getCount() + "_");
            // At two or more rows, Done turns green and is enabled. Below two only the background
            // turns gray, and the enabled flag is left as it is. The Done click path in onClick
            // disables it when the count is below two.
            if (allLibraryPicturesCursor.getCount() >= 2) {
                txt_done.setBackground(getDrawable(R.drawable.rounded_bg_fill_green));
                txt_done.setEnabled(true);
            } else {
                txt_done.setBackground(getDrawable(R.drawable.rounded_bg_fill_gray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.relLibrary:
                try {
                    showLibrary();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relIsSelected:
                try {
                    showSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relAwcTimer:
                // The timer row opens the duration screen with the AWC_TYPE_NORMAL type extra.
                Intent intent = new Intent(this, AWCDurationActivity.class);
                intent.putExtra("awcType", "AWC_TYPE_NORMAL");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.txtSelectionDone:
                try {
                    // The selected list is rebuilt from the current cursor before the count check.
                    // The same count that gates Done in refreshSelectedCount then decides whether
                    // downloading starts.
                    loadSelectedWallpapers();
                    if (allLibraryPicturesCursor.getCount() >= 2) {
                        downloadedCount = 0;
                        txt_done.setEnabled(true);
                        startDownloads();
                    } else {
                        txt_done.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtApplyAutoWallpaper:
                try {
                    // Apply returns the screen to the library tab and refreshes the count, and
                    // only then opens the chooser. onActivityResult later switches to the Selected
                    // tab.
                    showLibrary();
                    refreshSelectedCount();
                    openLiveWallpaperPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgCloseAutoWallpaper:
                try {
                    showLibrary();
                    refreshSelectedCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtSelect24hour:
                // Each hour button sets hourInterval and paints only itself green, with the other
                // four blue. For example, tapping 6 gives hourInterval 6 and turns 24, 12, 3 and 1
                // blue.
                hourInterval = 24;
                txt_hour_24.setBackground(getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                txt_hour_12.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_6.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_3.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_1.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                break;
            case R.id.txtSelect12hour:
                hourInterval = 12;
                txt_hour_24.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_12.setBackground(getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                txt_hour_6.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_3.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_1.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                break;
            case R.id.txtSelect6hour:
                hourInterval = 6;
                txt_hour_24.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_12.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_6.setBackground(getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                txt_hour_3.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_1.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                break;
            case R.id.txtSelect3hour:
                hourInterval = 3;
                txt_hour_24.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_12.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_6.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_3.setBackground(getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                txt_hour_1.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                break;
            case R.id.txtSelect1hour:
                hourInterval = 1;
                txt_hour_24.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_12.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_6.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_3.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill));
                txt_hour_1.setBackground(getResources().getDrawable(R.drawable.rounded_bg_fill_green));
                break;
        }
    }

    public void openLiveWallpaperPicker() {
        // The interval is saved before the chooser opens, so the value is in preferences before
        // the result arrives.
        NetworkUtils.saveIntPref(AutoChangeWallpaperActivity.this, AppConstants.HOUR_INTERVAL_KEY, hourInterval);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Preselects this package's MyRandomWallpaperService in the system live-wallpaper chooser.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), MyRandomWallpaperService.class.getCanonicalName()));
        startActivityForResult(intent, WALLPAPER_DIALOG_REQUEST_CODE);
    }


    public void showLibrary() {
        // Library tab: hides the success panel and the download progress views, highlights the
        // library icon and label in white, and shows the category row and library grid in place of
        // the selected grid.
        relative_root_download_success.setVisibility(View.GONE);
        relative_root_download.setVisibility(View.VISIBLE);
        txt_total_selected.setText("Selected");
        spinKit.setVisibility(View.GONE);
        download_spinKit.setVisibility(View.GONE);
        circularProgress.setVisibility(View.GONE);
        txt_done.setVisibility(View.VISIBLE);
        img_menu_icon.setColorFilter(ContextCompat.getColor(AutoChangeWallpaperActivity.this, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        img_is_selected.setColorFilter(ContextCompat.getColor(AutoChangeWallpaperActivity.this, R.color.filter_label_normal), PorterDuff.Mode.MULTIPLY);
        txt_library.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_selected_text.setTextColor(getResources().getColor(R.color.filter_label_normal));
        rvCategoryList.setVisibility(View.VISIBLE);
        rvWallpaperList.setVisibility(View.VISIBLE);
        rvSelectedWallpaperList.setVisibility(View.GONE);
        txt_no_selected_wallpaper.setVisibility(View.GONE);
        // The selected list is rebuilt from the cursor as it was before this call, and then the
        // cursor is reopened for the count.
        loadSelectedWallpapers();
        refreshSelectedCount();
        // Only notifies when there is something to show. The adapter was created over this list in
        // setupLists.
        if (arrayListWallpapers.size() > 0) {
            libraryAdapter.notifyDataSetChanged();
        }


    }

    public void showSelected() {
        // Selected tab: the mirror of showLibrary, with the selected grid visible and the category
        // row and library grid hidden.
        relative_root_download.setVisibility(View.VISIBLE);
        txt_total_selected.setText("Selected");
        spinKit.setVisibility(View.GONE);
        download_spinKit.setVisibility(View.GONE);
        circularProgress.setVisibility(View.GONE);
        txt_done.setVisibility(View.VISIBLE);
        relative_root_download_success.setVisibility(View.GONE);
        img_is_selected.setColorFilter(ContextCompat.getColor(AutoChangeWallpaperActivity.this, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        img_menu_icon.setColorFilter(ContextCompat.getColor(AutoChangeWallpaperActivity.this, R.color.filter_label_normal), PorterDuff.Mode.MULTIPLY);
        rvCategoryList.setVisibility(View.GONE);
        rvWallpaperList.setVisibility(View.GONE);
        rvSelectedWallpaperList.setVisibility(View.VISIBLE);
        txt_library.setTextColor(getResources().getColor(R.color.filter_label_normal));
        txt_selected_text.setTextColor(getResources().getColor(R.color.colorWhite));
        loadSelectedWallpapers();
        refreshSelectedCount();
        // A non-empty list means loadSelectedWallpapers just created selectedAdapter in this call,
        // so it is not null here. An empty list shows the no-selection text instead.
        if (arrayListAutoWallpaper.size() > 0) {
            txt_no_selected_wallpaper.setVisibility(View.GONE);
            selectedAdapter.notifyDataSetChanged();
        } else {
            txt_no_selected_wallpaper.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Empties the cache subdirectory first, so after downloading it holds only the current
     * selection. Each file is named imageId + PNG_EXTENSION.
     */
    public void startDownloads() {
        try {
            // Creates the cache subdirectory if needed, then deletes every file in it by name,
            // before any download starts.
            File allCacheFile = new File(getCacheDir(), AppConstants.CACHE_DIR);
            if (!allCacheFile.exists()) {
                Log.e("aaaaabbbb", "exists nottt");
                allCacheFile.mkdir();
            } else {
                Log.e("aaaaabbbb", "exists");
            }
            if (allCacheFile.exists() && allCacheFile.isDirectory()) {
                Log.e("aaaaa", "exists nottt");
                File[] children = allCacheFile.listFiles();
                String[] s = allCacheFile.list();
                // Files are deleted by the names from list(). listFiles() is used only to test
                // whether the folder has any entries.
                if (children.length > 0) {
                    for (int i = 0; i < s.length; i++) {
                        File fi = new File(allCacheFile, s[i]);
                        fi.delete();
                    }

                }

            } else {
                Log.e("aaaaa", "exists nottt");
            }
            // Switches the header to the download view, with Done hidden and the progress starting
            // from "0 / n", where n is the selected count.
            txt_done.setVisibility(View.GONE);
            txt_total_selected.setText("Downloading");
            txt_total_selected_wallpaper.setText("0" + " / " + arrayListAutoWallpaper.size());
            circularProgress.setVisibility(View.VISIBLE);
            spinKit.setVisibility(View.VISIBLE);
            relative_download_progress_layout.setVisibility(View.VISIBLE);
            // Starts one task per selected wallpaper. Under AsyncTask's default serial executor
            // they run one after another in this order, so the last task stored in
            // imageDownloadTask is the last to finish.
            for (int i = 0; i < arrayListAutoWallpaper.size(); i++) {
                String wallpaperId = arrayListAutoWallpaper.get(i).getImageId();
                String wallpaperUrl = arrayListAutoWallpaper.get(i).getImageUrl();
                imageDownloadTask = new ImageDownloadTask(wallpaperId, wallpaperUrl); //Download task based on image filename
                imageDownloadTask.execute();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // While the last download task is pending or running, leaving is blocked with a toast.
            // Under serial execution, the earlier downloads are finished by the time that task is
            // done.
            if (imageDownloadTask != null && (imageDownloadTask.getStatus() == AsyncTask.Status.RUNNING || imageDownloadTask.getStatus() == AsyncTask.Status.PENDING)) {
                NetworkUtils.showToast(mContext, getString(R.string.please_wait_download));
            } else if (relative_root_download_success.getVisibility() == View.VISIBLE) {
                Log.e("Its visible", "Its visible");
                showWarningDialog();
            } else if (relative_root_download_success.getVisibility() == View.GONE) {
                // The static category position is reset to 0 before closing, so a later visit
                // starts with the first category selected.
                intCatPosition = 0;
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                AutoChangeWallpaperActivity.this.finish();
            } else if (relative_root_download_success.getVisibility() == View.GONE || imageDownloadTask == null) {
                intCatPosition = 0;
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                AutoChangeWallpaperActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one wallpaper URL into a Bitmap in the background, then saves it as wallpaperId plus
     * the PNG extension in the cache folder.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, Bitmap> //This asynctask class used to download image
    {

        public String wallpaperId = "";
        public String wallpaperUrl = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public ImageDownloadTask(String imageId, String imageUrl) {
            wallpaperId = imageId;
            wallpaperUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap b = null;
            try {
                // The stream is closed by try-with-resources. Any exception, such as a bad URL or
                // a network error, leaves b null. decodeStream also returns null for data it
                // cannot decode.
                try (InputStream in = new URL(wallpaperUrl).openStream()) {
                    b = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // A null result throws on getHeight and is caught here. No file is written,
            // onDownloadProgress is not called for that wallpaper, and Done comes back for a retry.
            try {
                Log.e("resultresult", result.getHeight() + "_" + result.getWidth() + "_");
                saveBitmap(result, wallpaperId + AppConstants.PNG_EXTENSION); //Saves the bitmap with given filename
            } catch (Exception e) {
                e.printStackTrace();
                NetworkUtils.showToast(mContext, "A wallpaper could not be downloaded");
                relative_download_progress_layout.setVisibility(View.GONE);
                showSelected();
            }

        }


    }

    public String saveBitmap(Bitmap bitmap, String file_name) {
        // Creates the cache subdirectory again if it is missing, because startDownloads may have
        // failed to create it.
        File dir = new File(getCacheDir(), AppConstants.CACHE_DIR);
        if (!dir.exists()) {
            Log.e("aaaaa", "exists nottt");
            dir.mkdir();
        } else {
            Log.e("aaaaa", "exists");
        }
        File mypath = new File(dir, file_name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath); // Outputstream to save the file to the cache directory
            // The bitmap is written losslessly as PNG. The quality argument of 100 does not change
            // PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // Compressing  and formatting
            // Progress is counted as soon as compress returns, inside the try. A save that throws
            // before this line is not counted, so that round never reaches the success panel.
            onDownloadProgress();
            Log.e("mypath", mypath.getAbsolutePath() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close(); //Closing the stream when done
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("Path....1111", dir.getAbsolutePath() + "_" + mypath.getAbsolutePath() + "_");
        // Returns the folder path, not the full file path.
        return dir.getAbsolutePath(); //Returns the location where the file stored
    }


    public void loadSelectedWallpapers() {
        try {
            // The list is cleared first, so an empty or unreadable cursor leaves the selected list
            // empty.
            arrayListAutoWallpaper.clear();
            if (allLibraryPicturesCursor.getCount() > 0) {
                allLibraryPicturesCursor.moveToFirst();
                while (!allLibraryPicturesCursor.isAfterLast()) {
                    WallpaperItem localImageItem = new WallpaperItem();
                    // Column 0 is skipped. Columns 1 to 13 map in order onto the same
                    // WallpaperItem fields that WallpaperListTask fills from JSON.
                    localImageItem.setImageId(allLibraryPicturesCursor.getString(1));
                    localImageItem.setImageType(allLibraryPicturesCursor.getString(2));
                    localImageItem.setImageTitle(allLibraryPicturesCursor.getString(3));
                    localImageItem.setImageNew(allLibraryPicturesCursor.getInt(4));
                    localImageItem.setImageHd(allLibraryPicturesCursor.getInt(5));
                    localImageItem.setImage4k(allLibraryPicturesCursor.getInt(6));
                    localImageItem.setImageTypeMusic(allLibraryPicturesCursor.getInt(7));
                    localImageItem.setImageMusicYesNo(allLibraryPicturesCursor.getInt(8));
                    localImageItem.setImageSmall(allLibraryPicturesCursor.getString(9));
                    localImageItem.setImageUrl(allLibraryPicturesCursor.getString(10));
                    localImageItem.setImageVideoUrl(allLibraryPicturesCursor.getString(11));
                    localImageItem.setImageTags(allLibraryPicturesCursor.getString(12));
                    localImageItem.setImageColorTags(allLibraryPicturesCursor.getString(13));
                    arrayListAutoWallpaper.add(localImageItem);
                    allLibraryPicturesCursor.moveToNext();
                }
                if (arrayListAutoWallpaper.size() > 0) {
                    // A new SelectedAdapter is built over arrayListAutoWallpaper on every call
                    // with rows, and its item clicks delete through removeSelectedWallpaper with
                    // action "2".
                    selectedAdapter = new SelectedAdapter(AutoChangeWallpaperActivity.this, arrayListAutoWallpaper);
                    rvSelectedWallpaperList.setAdapter(selectedAdapter);
                    selectedAdapter.notifyDataSetChanged();
                    selectedAdapter.setOnSelectedClickListener(new SelectedAdapter.SelectedItemListener() {
                        @Override
                        public void onItemSelected(int position) {
                            String action = "2";
                            removeSelectedWallpaper(arrayListAutoWallpaper.get(position), position, action);
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Action "1" only refreshes the count. Action "2" deletes the row from the database and from
     * the adapter's list, then refreshes the count. Any other action string does nothing.
     */
    public void removeSelectedWallpaper(WallpaperItem wallpaperItem, int position, String action) {
        if (action.equalsIgnoreCase("1")) {
            refreshSelectedCount();
        } else if (action.equalsIgnoreCase("2")) {
            dbHelper.removeFromLibrary(wallpaperItem.getImageId());
            // position must be a valid index into the adapter's wallpapers list, or remove throws.
            selectedAdapter.wallpapers.remove(position);
            selectedAdapter.notifyItemRemoved(position);
            selectedAdapter.notifyDataSetChanged();
            // The cursor is reopened after the delete, so the "n / 20" text and the Done state
            // reflect the database without the removed row.
            refreshSelectedCount();
        }

    }

    /**
     * Builds the category row from the categories JSON stored in preferences, then loads
     * wallpapers for the first category, and for the category named in the intent if one matches.
     */
    public class CategoryListTask extends AsyncTask<String, Void, String> {
        public boolean foundWallpaperCategory = false;
        /**
         * Defaults to 0 and is only meaningful when foundWallpaperCategory is true.
         */
        public int catposition;
        public ArrayList<WallpaperImage> categories = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_loading.setVisibility(View.VISIBLE);
            arrayListCategories.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Categories come from the stored preference under KEY_CATEGORIES, not from the
                // network. Unparseable or missing text throws JSONException, and the row stays
                // empty.
                String wallpaperCat = preferences.getStringPref(AppConstants.KEY_CATEGORIES);
                JSONArray jsonArray = new JSONArray(wallpaperCat);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    WallpaperImage staticImage = new WallpaperImage();
                    // Category fields are stored in WallpaperImage under unrelated setter names:
                    // Name goes to imageId, cat_type to imageType, item_count to imageTitle,
                    // cat_descrp to imageNew, and the wallpapers array text to imageHd.
                    staticImage.setImageId(jsonObject.getString("Name"));
                    staticImage.setImageType(jsonObject.getInt("cat_type"));
                    staticImage.setImageTitle(jsonObject.getString("item_count"));
                    staticImage.setImageNew(jsonObject.getString("cat_descrp"));
                    // These values are read and discarded. A missing cat_icon or cat_image still
                    // throws, which ends the loop with only the categories added so far.
                    jsonObject.getString("cat_icon");
                    jsonObject.getString("cat_image");
                    staticImage.setImageHd(jsonObject.optString("wallpapers"));
                    // Only type 0 categories are kept, except the names SETTINGS, PARALLAX and
                    // ENABLE, compared ignoring case.
                    if(jsonObject.getInt("cat_type") == 0 && !staticImage.getImageId().equalsIgnoreCase("SETTINGS") && !staticImage.getImageId().equalsIgnoreCase("PARALLAX") && !staticImage.getImageId().equalsIgnoreCase("ENABLE")) {
                        categories.add(staticImage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pb_loading.setVisibility(View.GONE);
            // categoryAdapter shares arrayListCategories, which onPreExecute cleared, so notifying
            // here shows exactly the kept categories.
            arrayListCategories.addAll(categories);
            categoryAdapter.notifyDataSetChanged();
            Log.e("arrayListCateogry", arrayListCategories.size() + "_");
            // The first kept category is always loaded first; with none there is nothing to load.
            if (arrayListCategories.isEmpty()) {
                return;
            }
            WallpaperListTask wallpaperListTask = new WallpaperListTask(arrayListCategories.get(0).getImageHd());
            wallpaperListTask.execute();
            // The search does not stop at the first match, so with duplicate names the last one
            // wins. For example, with categories A, B, A and name A, catposition ends at 2.
            if (!strCategoryAwcName.isEmpty()) {
                for (int i = 0; i < arrayListCategories.size(); i++) {
                    if (arrayListCategories.get(i).getImageId().equals(strCategoryAwcName)) {
                        foundWallpaperCategory = true;
                        catposition = i;
                    }
                }
                Log.e("awcCatStatus..", foundWallpaperCategory + "_" + catposition + "_");
                if (foundWallpaperCategory) {
                    intCatPosition = catposition;
                    categoryAdapter.notifyDataSetChanged();
                    rvCategoryList.scrollToPosition(catposition);
                    WallpaperImage staticImage = arrayListCategories.get(catposition);
                    // This second task is queued after the first-category task, so under serial
                    // execution its onPostExecute runs later and the named category's wallpapers
                    // replace the first category's.
                    new WallpaperListTask(staticImage.getImageHd()).execute();
                }
            }


        }
    }

    public void showSuccessDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AutoChangeWallpaperActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_success_popup, null);
            alertDialog.setView(dialogLayout);
            final AlertDialog dialog = alertDialog.show();
            // The dialog cannot be dismissed by touching outside or by back. The key listener
            // consumes the back key by returning true, so only Cancel or Continue closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("onKey", "onKey");
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            TextView txtCancel = (TextView) dialogLayout.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) dialogLayout.findViewById(R.id.txtContinue);
            TextView txtWarningMessage = (TextView) dialogLayout.findViewById(R.id.txtWarningMessage);
            txtWarningMessage.setText("Auto Wallpaper Change Set Successfully");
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
                    // Continue shows an interstitial only when StatusBarUtil reports one ready;
                    // otherwise it just dismisses.
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(AutoChangeWallpaperActivity.this);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation shown by onBackPressed while the success panel is visible. No only dismisses
     * the dialog.
     */
    public void showWarningDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AutoChangeWallpaperActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_warning_message, null);
            alertDialog.setView(dialogLayout);
            final AlertDialog dialog = alertDialog.show();

            TextView txtWarningTitle = (TextView) dialogLayout.findViewById(R.id.txtWarningTitle);
            TextView txtWarningMessage = (TextView) dialogLayout.findViewById(R.id.txtWarningMessage);
            TextView txtCancel = (TextView) dialogLayout.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) dialogLayout.findViewById(R.id.txtContinue);
            txtCancel.setText(getString(R.string.no));
            txtContinue.setText(getString(R.string.yes));
            txtWarningTitle.setText(getString(R.string.auto_wallpaper_changer));
            txtWarningMessage.setText(getString(R.string.awc_desc));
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
                    // Yes hides the success panel by switching back to the library tab.
                    showLibrary();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per saved file on the main thread, from saveBitmap inside
     * ImageDownloadTask.onPostExecute, so the counter needs no locking.
     */
    public void onDownloadProgress() {
        downloadedCount++;
        circularProgress.setProgress(downloadedCount, arrayListAutoWallpaper.size());
        txt_total_selected_wallpaper.setText(downloadedCount + " / " + arrayListAutoWallpaper.size());
        // The round is done when the count equals the selected count. With 3 selected, the third
        // save shows the success panel, hides the download and progress views, and resets the
        // counter to 0.
        if (downloadedCount == arrayListAutoWallpaper.size()) {
            Log.e("Totalll", "Its Done Man-" + downloadedCount);
            relative_root_download_success.setVisibility(View.VISIBLE);
            relative_root_download.setVisibility(View.GONE);
            relative_download_progress_layout.setVisibility(View.GONE);
            // The counter and the indicator are reset, so another Done round starts from zero.
            downloadedCount = 0;
            circularProgress.setProgress(downloadedCount, arrayListAutoWallpaper.size());
        }
    }


}
