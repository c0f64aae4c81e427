package app.adapter;

import android.app.Activity;
import android.app.WallpaperManager;

import app.model.WallpaperImage;

import java.util.ArrayList;

/**
 * The constructor stores the caller's items list itself, so the page count follows any later
 * changes to that list.
 */
public class WallpaperPagerAdapter extends b.c0.a.a_2 {

    public final Activity activity;
    public final ArrayList<WallpaperImage> items;
    public WallpaperManager wallpaperManager;
    /**
     * Null until set; every item click listener checks it and does nothing while it is null.
     */
    public OnItemClickListener listener;

    public WallpaperPagerAdapter(ArrayList<WallpaperImage> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        wallpaperManager = WallpaperManager.getInstance(activity);
    }

    // Number of pages
    @Override
    public int a() {
        return items.size();
    }

    public interface OnItemClickListener {
    }

}
