/*
 * Checks the favourites screen opened from the home screen's favourites button. Its rows come from
 * favourites stored in WallpaperDatabase before the tap, a row opens either the static or the
 * video details screen, and the heart button removes a favourite from both the list and the
 * database. openFavourites stores the favourites, taps the button, builds the started activity and
 * waits for one child per favourite, so each test starts from a fully drawn list.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FavoriteWallpaperActivityTest {

    private static final String HOST = "http://127.0.0.1:8765/";
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * imageSmall and imageUrl point at the same picture. The tests expect an empty imageVideoUrl
     * to open the static details screen and a video URL to open WallpaperDetailActivity.
     */
    private static WallpaperItem item(String id, String image, String video) {
        WallpaperItem item = new WallpaperItem();
        item.imageId = id;
        item.imageSmall = HOST + "images/" + image;
        item.imageUrl = HOST + "images/" + image;
        item.imageVideoUrl = video;
        return item;
    }

    /** Launches the app and taps the home screen's favourites button. */
    private static FavoriteWallpaperActivity openFavourites(WallpaperItem... liked) {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        // Favourites are written before the button is tapped so the new screen finds them when it
        // is set up.
        WallpaperDatabase database = new WallpaperDatabase(main);
        for (WallpaperItem item : liked) {
            database.addFavorite(item);
        }
        main.findViewById(R.id.relFavorite).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FavoriteWallpaperActivity favourites = Robolectric.buildActivity(FavoriteWallpaperActivity.class, intent).setup().get();
        // With no favourites this waits for zero children, which already holds.
        AppRun.waitUntil(() -> favourites.recyclerView.getChildCount() == liked.length);
        return favourites;
    }

    private static String opened(FavoriteWallpaperActivity favourites, int row) {
        favourites.recyclerView.getChildAt(row).findViewById(R.id.imgWallpaper).performClick();
        // Reads the next started intent from the favourites activity's own shadow, so each call
        // consumes one launch.
        return shadowOf(favourites).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheLikedWallpapersOpensThemAndUnlikingRemovesThem() {
        FavoriteWallpaperActivity favourites = openFavourites(item("201", "nature_1.png", ""),
                item("301", "live_1.png", HOST + "videos/live_1.mp4"));
        TextView count = favourites.findViewById(R.id.txtTotalWallpaper);
        assertEquals("2 Wallpapers", count.getText().toString());
        assertEquals(View.GONE, favourites.noFavoritesView.getVisibility());

        assertEquals(StaticWallpaperDetailsActivity.class.getName(), opened(favourites, 0));
        assertEquals(WallpaperDetailActivity.class.getName(), opened(favourites, 1));

        favourites.recyclerView.getChildAt(0).findViewById(R.id.button_home_fav).performClick();
        // The heart on row 0 belongs to item 201, so after the relayout that the wait covers only
        // 301 remains, and the count text reads "1 Wallpapers".
        AppRun.waitUntil(() -> favourites.recyclerView.getChildCount() == 1);
        assertEquals("1 Wallpapers", count.getText().toString());
        assertEquals(favourites.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        WallpaperDatabase database = new WallpaperDatabase(favourites);
        assertFalse(database.isFavorite("201"));
        assertEquals("301", favourites.favorites.get(0).imageId);

        // Removing the last favourite leaves the list empty, so the empty-message view becomes
        // visible.
        favourites.recyclerView.getChildAt(0).findViewById(R.id.button_home_fav).performClick();
        assertFalse(database.isFavorite("301"));
        assertEquals(View.VISIBLE, favourites.noFavoritesView.getVisibility());
    }

    @Test
    public void withNoFavouritesItShowsTheEmptyMessage() {
        FavoriteWallpaperActivity favourites = openFavourites();

        assertEquals(View.VISIBLE, favourites.noFavoritesView.getVisibility());
        assertEquals(View.GONE, favourites.recyclerView.getVisibility());
    }
}
