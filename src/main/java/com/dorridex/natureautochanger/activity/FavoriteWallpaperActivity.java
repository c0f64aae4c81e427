/*
 * Lists the user's saved favourites from WallpaperDatabase's user_fav_image_table in a two-column
 * grid and lets each be opened or removed. onCreate reads every row synchronously through a cursor
 * and turns each into a WallpaperItem appended to the favorites list. The adapter was built with
 * that list before the rows were read, and the cursor is closed afterwards. The adapter's click
 * listener either starts a details screen for the item, or deletes it from the database and the
 * adapter's items and then refreshes the count and the empty-state view. The header reuses the
 * category layout with fixed favourite texts.
 */
package com.dorridex.natureautochanger.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.R;

import app.common.base.ui.util.StatusBarUtil;
import app.adapter.FavoriteWallpaperAdapter;
import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class FavoriteWallpaperActivity extends AppCompatActivity {

    public FavoriteWallpaperAdapter adapter;
    public RecyclerView recyclerView;
    public WallpaperDatabase dbHelper;
    public Cursor cursor;
    /**
     * Built in ascending id order from the table. After a removal, the count text and the empty
     * view are recomputed from its size.
     */
    public ArrayList<WallpaperItem> favorites = new ArrayList();
    public CircularProgressBar progressBar;
    public TextView totalWallpapersView;
    public TextView descriptionView;
    public TextView categoryNameView;
    public ImageView backButton;
    public ImageView categoryBgView;
    public TextView noFavoritesView;
    /**
     * The last clicked item, set before either action runs.
     */
    public WallpaperItem selectedItem;
    public Context context;
    public AppHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        helper = new AppHelper(this);

        StatusBarUtil.setDefaultStatusBar(this);
        setContentView(R.layout.activity_favorite_wallpaper);

        progressBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);
        recyclerView = (RecyclerView) findViewById(R.id.rvWallpaperList);
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        noFavoritesView = (TextView) findViewById(R.id.txtNoFav);
        backButton = (ImageView) findViewById(R.id.imgBack);
        categoryBgView = (ImageView) findViewById(R.id.imgWallpaperCategorybg);
        descriptionView = (TextView) findViewById(R.id.txtCategoryDesc);
        totalWallpapersView = (TextView) findViewById(R.id.txtTotalWallpaper);
        categoryNameView = (TextView) findViewById(R.id.txtCategoryName);
        categoryNameView.setText(getResources().getString(R.string.my_fav));

        dbHelper = new WallpaperDatabase(this);
        // The projection order fixes the indices read below: 0 is id, 1 is hd_image_id, and so on
        // up to 14, hd_image_category_name. Rows come back in ascending id order.
        cursor = dbHelper.getReadableDatabase().query("user_fav_image_table", new String[]{"id", "hd_image_id", "hd_image_type", "hd_image_title", "hd_image_new", "hd_image_hd", "hd_image_4k", "hd_image_type_music", "hd_image_music_yes_no", "hd_image_small", "hd_image_url", "hd_image_video_url", "hd_image_tags", "hd_image_color_tags", "hd_image_category_name"}, null, null, null, null, "id ASC");

        Log.e("Fav_Count", cursor.getCount()+"_");
        // The shown count is the cursor's row count, read before the cursor is closed.
        totalWallpapersView.setText(cursor.getCount()+" Wallpapers");
        descriptionView.setText(getString(R.string.my_fav));

        // The adapter is installed empty and notified once after the loop rather than once per
        // row.
        adapter = new FavoriteWallpaperAdapter(this, favorites);
        recyclerView.setAdapter(adapter);

        // With no rows, the grid is hidden and the no-favourites text is shown instead; the cursor
        // is closed on both paths.
        if (cursor.getCount() > 0) {
            noFavoritesView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WallpaperItem fvwallpaper = new WallpaperItem();
                // Index 0, the table id, is not copied; indices 4 to 8 are read as ints and the
                // rest as strings.
                fvwallpaper.imageId = cursor.getString(1);
                fvwallpaper.imageType = cursor.getString(2);
                fvwallpaper.imageTitle = cursor.getString(3);
                fvwallpaper.imageNew = cursor.getInt(4);
                fvwallpaper.imageHd = cursor.getInt(5);
                fvwallpaper.image4k = cursor.getInt(6);
                fvwallpaper.imageTypeMusic = cursor.getInt(7);
                fvwallpaper.imageMusicYesNo = cursor.getInt(8);
                fvwallpaper.imageSmall = cursor.getString(9);
                fvwallpaper.imageUrl = cursor.getString(10);
                fvwallpaper.imageVideoUrl = cursor.getString(11);
                fvwallpaper.imageTags = cursor.getString(12);
                fvwallpaper.imageColorTags = cursor.getString(13);

                Log.e("141111", cursor.getString(14)+"_");

                fvwallpaper.imageCategoryName = cursor.getString(14);
                favorites.add(fvwallpaper);

                cursor.moveToNext();
            }
            adapter.notifyDataSetChanged();
            Log.e("Fav Simple_size", favorites.size() +"_");
        } else {
            noFavoritesView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        cursor.close();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteWallpaperActivity.this.onBackPressed();
            }
        });

        // Action 1 opens the clicked item; any other action value removes it from favourites.
        adapter.listener = new FavoriteWallpaperAdapter.OnFavoriteClickListener() {
            @Override
            public void onFavoriteClick(int position, View view, int action) {
                WallpaperItem wallpapersClass = favorites.get(position);
                selectedItem = wallpapersClass;
                if (action == 1) {
                    Intent intent;

                    // Items without a video URL open the static details screen
                    if (selectedItem.imageVideoUrl.isEmpty()) {
                        intent = new Intent(context, StaticWallpaperDetailsActivity.class);
                    } else {
                        intent = new Intent(context, WallpaperDetailActivity.class);
                    }
                    // The whole item goes in the extra, so the details screen receives every field
                    // read from the row.
                    intent.putExtra("wallpapersClass", selectedItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Log.e("Unlike_222", selectedItem.imageId);
                    try {
                        // The database row is deleted first. If that throws, the catch also skips
                        // the list removal, so the grid and the table stay in step.
                        dbHelper.deleteFavorite(selectedItem.imageId);
                        // The position comes from the adapter callback. The removal notice
                        // animates the row away, and the full refresh after it rebinds the
                        // remaining rows.
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyDataSetChanged();
                        totalWallpapersView.setText(favorites.size() + " Wallpapers");
                        if (favorites.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noFavoritesView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noFavoritesView.setVisibility(View.VISIBLE);
                        }

                        helper.showShortToast(getString(R.string.remove_fav));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        // ActivityHelper.onNavigateBack runs before the exit transition and finish. Unlike the
        // list activity, back here is never blocked by the progress bar.
        ActivityHelper.onNavigateBack();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
