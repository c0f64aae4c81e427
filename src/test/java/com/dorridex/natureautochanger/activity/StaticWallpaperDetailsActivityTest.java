/*
 * Opens StaticWallpaperDetailsActivity from the first NATURE wallpaper and checks what it does
 * with the full image. It covers setting the image on the home screen, the lock screen or both at
 * screen size, downloading, editing, toggling the favourite, opening the auto changer and leaving.
 * tapFirstNatureWallpaper supplies the intent, showLoaded waits until the progress bar hides, and
 * setWallpaper drives the set-image dialog one option at a time. A third test removes the network
 * before the screen starts.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.squareup.picasso.PicassoProvider;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticWallpaperDetailsActivityTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void startPicasso() {
        // As the system does from the merged manifest: the provider that hands Picasso its Context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Opens the NATURE list from the home screen and taps its first wallpaper. */
    private static Intent tapFirstNatureWallpaper() {
        WallpaperListActivity list = WallpaperListActivityTest.showList("NATURE");
        list.wallpaperGrid.getChildAt(0).findViewById(R.id.imgWallpaper).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static StaticWallpaperDetailsActivity showLoaded() {
        StaticWallpaperDetailsActivity details = Robolectric.buildActivity(StaticWallpaperDetailsActivity.class,
                tapFirstNatureWallpaper()).setup().get();
        // Waiting for the bar to hide means the image download has ended before a test reads
        // fullBitmap.
        AppRun.waitUntil(() -> details.progressBar.getVisibility() == View.GONE);
        return details;
    }

    private static void setWallpaper(StaticWallpaperDetailsActivity details, int option) {
        details.findViewById(R.id.relSetImage).performClick();
        // option is the view id of one choice in the set-image dialog: home, lock or both.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        AppRun.waitUntil(() -> details.progressBar.getVisibility() == View.GONE);
        // The success popup follows; its Cancel closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
    }

    @Test
    public void setsTheFullImageAsHomeLockOrBothCroppedToTheScreen() {
        StaticWallpaperDetailsActivity details = showLoaded();
        assertNotNull(details.fullBitmap);
        // The decoded bitmap is the very object the image view shows.
        assertSame(details.fullBitmap, ((BitmapDrawable) details.wallpaperView.getDrawable()).getBitmap());
        WallpaperManager manager = WallpaperManager.getInstance(details);

        setWallpaper(details, R.id.txtSetHomeScreen);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(details.screenWidth, home.getWidth());
        assertEquals(details.screenHeight, home.getHeight());
        // Setting only the home screen leaves the lock slot empty.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        setWallpaper(details, R.id.txtSetLockScreen);
        Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        assertEquals(details.screenHeight, lock.getHeight());
        // Setting the lock screen keeps the very same system bitmap, so it touches only its own
        // slot.
        assertSame(home, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        setWallpaper(details, R.id.txtSetBoth);
        Bitmap both = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Setting both replaces each slot with a new bitmap, again at screen width.
        assertNotSame(home, both);
        assertNotSame(lock, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(details.screenWidth, both.getWidth());
    }

    @Test
    public void downloadsEditsTogglesTheFavouriteOpensTheAutoChangerAndGoesBack() {
        StaticWallpaperDetailsActivity details = showLoaded();
        WallpaperItem item = details.wallpaperData;

        details.findViewById(R.id.relDownloadImage).performClick();
        AppRun.waitUntil(() -> details.progressBar.getVisibility() == View.GONE);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        // There is exactly one DownloadManager request: it asks for the item's full image URL and
        // saves under the app's Pictures folder with the HWP- prefix.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(item.imageUrl, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().contains("/Pictures/Nature Auto Changer/HWP-"));
        assertEquals(details.getString(R.string.wall_download_success), ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.relEditImage).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(CropperActivitiy.class.getName(), edit.getComponent().getClassName());
        // Edit passes the remote image URL, not a local file, as the cropper's uriImage.
        assertEquals(item.imageUrl, edit.getStringExtra("uriImage"));

        WallpaperDatabase favourites = new WallpaperDatabase(details);
        assertEquals(details.getString(R.string.add_fav), details.favoriteText.getText().toString());
        // The favourite fab toggles the database entry and switches the label between add_fav and
        // added_fav; the root fab is tapped before each later fab.
        details.favoriteFab.performClick();
        assertTrue(favourites.isFavorite(item.imageId));
        assertEquals(details.getString(R.string.added_fav), details.favoriteText.getText().toString());
        details.rootFab.performClick();
        details.favoriteFab.performClick();
        assertFalse(favourites.isFavorite(item.imageId));
        assertEquals(details.getString(R.string.add_fav), details.favoriteText.getText().toString());

        details.rootFab.performClick();
        details.autoChangeFab.performClick();
        assertEquals(AutoChangeWallpaperActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // While the image download runs, back only asks to wait.
        details.bitmapTask = details.new BitmapDownloadTask(item.imageId, item.imageUrl);
        // Assigning bitmapTask, without running it, is enough for back to show the wait toast and
        // stay; once it is null, back finishes.
        details.findViewById(R.id.relBack).performClick();
        assertEquals(details.getString(R.string.please_wait_download), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        details.bitmapTask = null;
        details.findViewById(R.id.relBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        Intent intent = tapFirstNatureWallpaper();
        Context app = RuntimeEnvironment.getApplication();
        // The network is removed after the intent was taken from the list and before the details
        // screen is built, so only the details screen runs without it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        StaticWallpaperDetailsActivity details = Robolectric.buildActivity(StaticWallpaperDetailsActivity.class, intent).setup().get();

        assertEquals(details.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        // Without network the image is never loaded, so fullBitmap stays null.
        assertNull(details.fullBitmap);
    }
}
