/*
 * Shows the user's wallpaper zone as a horizontal strip of stored category names and a two-column
 * grid of wallpapers from those categories. onCreate reads the stored names into
 * selectedCategories. LoadWallpapersTask then filters the category JSON held in preferences
 * against those names and takes up to a fixed number of shuffled wallpapers from each matching
 * category. It hands the result to the grid on the UI thread. Grid taps open a detail screen or
 * add or remove a favourite, and both exits start another activity and finish this one.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;

import app.adapter.FavoriteAdapter;
import app.adapter.StaticNameAdapter;
import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWallpaperZoneActivity extends AppCompatActivity {

    public Context context;
    public AppHelper appHelper;
    public WallpaperDatabase database;
    public ImageView addCategoryButton, backButton;
    public RecyclerView selectedCategoryList,favWallpaperList;
    public TextView createTitleText;
    public CircularProgressBar progressBar;
    /**
     * Filled from column 1 of the zone cursor; the category strip shows this list and the
     * background task matches against it, so it must be filled before the task starts.
     */
    public ArrayList<String> selectedCategories=new ArrayList<>();
    /**
     * Backing list of the grid adapter; it is changed only in onPreExecute and onPostExecute,
     * which run on the UI thread.
     */
    public ArrayList<WallpaperItem> wallpaperlists=new ArrayList<>();
    public Cursor cursor;
    public StaticNameAdapter selectedCategoryAdapter;
    public FavoriteAdapter wallpaperAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        appHelper = new AppHelper(this);
        StatusBarUtil.setDefaultStatusBar(this);
        setContentView(R.layout.activity_mywallpaperzone);
        progressBar = findViewById(R.id.circularProgressBar);
        database=new WallpaperDatabase(MyWallpaperZoneActivity.this);
        cursor=database.getZoneCategories();
        backButton=findViewById(R.id.imgBack);
        createTitleText=findViewById(R.id.txtCreateMyWallpaperZone);
        addCategoryButton = findViewById(R.id.imgAddMoreCategory);
        selectedCategoryList=findViewById(R.id.rvSelectedCategoryList);
        selectedCategoryList.setLayoutManager(new LinearLayoutManager(MyWallpaperZoneActivity.this, LinearLayoutManager.HORIZONTAL, false));
        selectedCategoryAdapter = new StaticNameAdapter(MyWallpaperZoneActivity.this, selectedCategories);
        selectedCategoryList.setAdapter(selectedCategoryAdapter);
        favWallpaperList=findViewById(R.id.rvMyFavWallpaperZone);
        GridLayoutManager manager = new GridLayoutManager(MyWallpaperZoneActivity.this, 2);
        favWallpaperList.setLayoutManager(manager);
        favWallpaperList.setHasFixedSize(true);
        wallpaperAdapter = new FavoriteAdapter(MyWallpaperZoneActivity.this, wallpaperlists);
        favWallpaperList.setAdapter(wallpaperAdapter);

        // Copies each stored name in cursor order; an empty table leaves the list empty, so the
        // task matches no category and the grid stays blank.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                selectedCategories.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        selectedCategoryAdapter.notifyDataSetChanged();
        // Started only after the names are loaded, because doInBackground reads
        // selectedCategories.
        new LoadWallpapersTask().execute();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyWallpaperZoneActivity.this, MyWallpaperZoneCategoryActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // This screen is finished rather than left on the stack; the category editor's
                // create button starts a fresh instance that rereads the stored names.
                finish();
            }
        });

        wallpaperAdapter.listener=new FavoriteAdapter.FavoriteClickListener() {
            @Override
            public void onItemAction(int position, View view, int action) {
                WallpaperItem wallpaperitem = wallpaperlists.get(position);

                if(action==1){
                    Intent i=null;
                    // Items with an empty video URL go to StaticWallpaperDetailsActivity and all
                    // others to WallpaperDetailActivity; both receive the item under the
                    // wallpapersClass extra.
                    if (wallpaperitem.imageVideoUrl.isEmpty()) {
                        i=new Intent(context, StaticWallpaperDetailsActivity.class);
                    } else {
                        i=new Intent(context, WallpaperDetailActivity.class);
                    }
                    i.putExtra("wallpapersClass", wallpaperitem);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                if (action == 2) {
                    setLike("2", wallpaperitem);
                }
                if (action == 3) {
                    setLike("3", wallpaperitem);
                }
            }
        };
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        ActivityHelper.onNavigateBack();
        // Back starts MainActivity explicitly before finishing, so the user lands on the main
        // screen whichever screen opened this one.
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * "2" stores the whole item as a favourite; any other value deletes the favourite by imageId.
     * In both cases the adapter's like button is set to match.
     */
    private void setLike(String value, WallpaperItem wallpapersClass) {
        if (value.equalsIgnoreCase("2")) {
            Log.e("setLike", "setLike");
            wallpaperAdapter.likeButton.setLiked(Boolean.TRUE);
            database.addFavorite(wallpapersClass);
        } else {
            Log.e("setDisLike", "setDisLike");
            wallpaperAdapter.likeButton.setLiked(Boolean.FALSE);
            database.deleteFavorite(wallpapersClass.imageId);
        }
    }

    /**
     * Collects items into its own wallpapers list off the UI thread and merges them into
     * wallpaperlists only in onPostExecute, so the adapter's list is never touched from the
     * background thread.
     */
    public class LoadWallpapersTask extends AsyncTask<String, String, String> {
        public int count = 0;
        public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Clearing and notifying first empties the grid while loading, so a rerun never shows
            // old items next to new ones.
            wallpaperlists.clear();
            wallpaperAdapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(String... args) {

            try {

                // Each element is a category object with its Name, metadata and a wallpapers
                // array, which is read as a string and parsed again below.
                JSONArray JarrFilmList = new JSONArray(appHelper.getStringPref(AppConstants.KEY_CATEGORIES));
                for (int i = 0; i < JarrFilmList.length(); i++) {
                    JSONObject objFilmList = JarrFilmList.optJSONObject(i);
                    for (int j = 0; j < selectedCategories.size(); j++) {
                        // Matches when the uppercased stored name contains the JSON Name; "
                        // Beaches  " becomes "  BEACHES  ", which contains "BEACHES", while a Name
                        // with lowercase letters never matches. A category contained in two stored
                        // names is processed once per match.
                        if(selectedCategories.get(j).toUpperCase().contains(objFilmList.getString("Name"))) {
                            int catType = objFilmList.getInt("cat_type");
                            String catCount = objFilmList.getString("item_count");
                            String catDesc = objFilmList.getString("cat_descrp");
                            String catIcon = objFilmList.getString("cat_icon");
                            String catImage = objFilmList.getString("cat_image");
                            JSONArray JarrWallpaperList = new JSONArray(objFilmList.optString("wallpapers"));
                            // Reset for each category so the limit below applies to each category
                            // separately.
                            count = 0;
                            ArrayList<Integer> order = new ArrayList<>();
                            for (int k = 0; k < JarrWallpaperList.length(); k++) order.add(k);
                            // Shuffling indices rather than the array picks a random subset
                            // without repeating any entry.
                            Collections.shuffle(order);
                            // picks random wallpapers of the category, each once, until the per-category limit is reached
                            for (int k = 0; k < JarrWallpaperList.length(); k++) {
                                count++;
                                JSONObject objDetailsList = JarrWallpaperList.getJSONObject(order.get(k));
                                WallpaperItem wallpaperItem = new WallpaperItem();
                                if (objDetailsList.has("image_id"))
                                    wallpaperItem.imageId = objDetailsList.getString("image_id");
                                if (objDetailsList.has("type"))
                                    wallpaperItem.imageType = objDetailsList.getString("type");
                                if (objDetailsList.has("image_title"))
                                    wallpaperItem.imageTitle = objDetailsList.getString("image_title");
                                // Also skipped when the value is JSON null, since getInt would
                                // throw there and end the whole load.
                                if (objDetailsList.has("type_new")&&!objDetailsList.isNull("type_new"))
                                    wallpaperItem.imageNew = objDetailsList.getInt("type_new");
                                if (objDetailsList.has("type_hd"))
                                    wallpaperItem.imageHd = objDetailsList.getInt("type_hd");
                                if (objDetailsList.has("type_4k"))
                                    wallpaperItem.image4k = objDetailsList.getInt("type_4k");
                                if (objDetailsList.has("type_music"))
                                    wallpaperItem.imageTypeMusic = objDetailsList.getInt("type_music");
                                if (objDetailsList.has("music_yes_no"))
                                    wallpaperItem.imageMusicYesNo = objDetailsList.getInt("music_yes_no");
                                if (objDetailsList.has("image_small"))
                                    wallpaperItem.imageSmall = objDetailsList.getString("image_small");
                                if (objDetailsList.has("image_url"))
                                    wallpaperItem.imageUrl = objDetailsList.getString("image_url");
                                if (objDetailsList.has("video_url"))
                                    wallpaperItem.imageVideoUrl = objDetailsList.getString("video_url");
                                if (objDetailsList.has("image_tags"))
                                    wallpaperItem.imageTags = objDetailsList.getString("image_tags");
                                if (objDetailsList.has("color_tags"))
                                    wallpaperItem.imageColorTags = objDetailsList.getString("color_tags");
                                wallpaperItem.catType = objFilmList.getInt("cat_type");
                                // With a limit of 3 and ten wallpapers, the items at count 1, 2
                                // and 3 are added and the loop breaks at 3; a category with fewer
                                // entries than the limit contributes all of them.
                                if (count <= AppConstants.ZONE_WALLPAPER_LIMIT) {
                                    wallpapers.add(wallpaperItem);
                                    if (count == AppConstants.ZONE_WALLPAPER_LIMIT) {
                                        count = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressBar.setVisibility(View.GONE);
            wallpaperlists.addAll(wallpapers);
            // Shuffled again so wallpapers from different categories are interleaved rather than
            // grouped.
            Collections.shuffle(wallpaperlists);
            Log.e("wallpaplassArrayList12",wallpaperlists.size()+"_");
            wallpaperAdapter.notifyDataSetChanged();
        }

    }

}
