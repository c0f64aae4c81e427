/*
 * Exercises the double-wallpaper list, whose entries pair a lock-screen picture with a home-screen
 * picture, under native graphics so that downloaded images decode into real pixels. Each test
 * reaches the list from the home pager's double category, waits for its two rows, then taps a
 * thumbnail. The first test checks that back is refused with a toast while the pair is being set,
 * and that afterwards a dialog appears and both bitmaps reach the shadowed WallpaperManager at the
 * expected size. The second test breaks one URL at a time and checks the error toast, the hidden
 * progress bar and a working back press. Pixel colours show which picture ended up where.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;


import com.squareup.picasso.PicassoProvider;

import app.model.ImageDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleWallpaperTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void startPicasso() {
        // a device starts the manifest's providers with the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Opens the DOUBLE WALLPAPER card of the home screen's pager and returns the intent it starts. */
    private static Intent openDoubleCategory(MainActivity home) {
        // The wait covers the page being built after the jump, and findPage runs again afterwards
        // because the lambda's result is not kept.
        home.viewPager.setCurrentItem(5, false);
        AppRun.waitUntil(() -> findPage(home.viewPager) != null);
        findPage(home.viewPager).findViewById(R.id.txtOpenCategory).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static View findPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.txtCategoryName);
            // Null means the page is not among the pager's children yet, which the caller's
            // waitUntil keeps polling for.
            if (name != null && name.getText().toString().equals("DOUBLE WALLPAPER")) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int colourOf(ImageView view) {
        // Reads the top-left pixel of the loaded bitmap, or 0 when no BitmapDrawable is set, so
        // the waits below keep polling while a placeholder or nothing is shown.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void tappingAPairSetsItsLockAndHomePicturesAndSaysSo() {
        Intent opened = openDoubleCategory(AppRun.home(AppRun.launch()).get());
        assertEquals(DoubleWallpaperListActivity.class.getName(), opened.getComponent().getClassName());
        DoubleWallpaperListActivity screen = Robolectric.buildActivity(DoubleWallpaperListActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvWallpaperList);
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("DOUBLE WALLPAPER", ((TextView) screen.findViewById(R.id.txtCategoryName)).getText().toString());

        // the thumbnails are the pairs' home pictures: #8D6E63 (pair 501) and #78909C (pair 502)
        int second = -1;
        // The two rows can load in either order, so each thumbnail is waited on until it shows one
        // of the two known colours, and the row showing #78909C is remembered.
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgWallpaper);
            AppRun.waitUntil(() -> colourOf(thumbnail) == Color.parseColor("#8D6E63") || colourOf(thumbnail) == Color.parseColor("#78909C"));
            if (colourOf(thumbnail) == Color.parseColor("#78909C")) {
                second = i;
            }
        }
        assertTrue(second >= 0);

        list.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.imgWallpaper).performClick();
        // Back is pressed right after the tap while the pair is still being fetched, so the screen
        // must stay open and toast the wait message.
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.please_wait_download), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The dialog is awaited because it only appears once the asynchronous work ends, and its
        // txtContinue view marks it as the app's own layout.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtContinue));

        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        WallpaperManager manager = WallpaperManager.getInstance(screen);
        // The shadow keeps one bitmap per flag, so the lock and home pictures are read separately;
        // the centre pixel is checked because both are cropped.
        Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.parseColor("#37474F"), lock.getPixel(lock.getWidth() / 2, lock.getHeight() / 2));
        assertEquals(Color.parseColor("#78909C"), home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
        // cropped to the screen's width and its height plus the code's 220 px
        assertEquals(metrics.widthPixels, lock.getWidth());
        assertEquals(metrics.heightPixels + 220, lock.getHeight());
        assertEquals(metrics.widthPixels, home.getWidth());
        assertEquals(metrics.heightPixels + 220, home.getHeight());
    }

    @Test
    public void aPictureThatFailsLeavesTheScreenFreeToLeave() {
        DoubleWallpaperListActivity screen = Robolectric.buildActivity(DoubleWallpaperListActivity.class,
                openDoubleCategory(AppRun.home(AppRun.launch()).get())).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvWallpaperList);
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        // Editing the model in place changes what the next tap fetches: description holds the lock
        // picture's URL and tags holds the home picture's URL.
        ImageDetails pair = screen.wallpapers.get(0);
        String lock = pair.description;
        // Runs two rounds: first the lock URL points at a missing image while home stays valid,
        // then the lock URL is restored and the home URL is missing, so each half's failure is
        // checked on its own.
        for (String[] urls : new String[][]{{"http://127.0.0.1:8765/images/none.png", pair.tags}, {lock, "http://127.0.0.1:8765/images/none.png"}}) {
            pair.description = urls[0];
            pair.tags = urls[1];
            // The count is taken before the tap so the wait ends on this round's toast, not on an
            // earlier one.
            int toasts = ShadowToast.shownToastCount();
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgWallpaper).performClick();
            AppRun.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(screen.getString(R.string.err_set_wall), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, screen.progressBar.getVisibility());
        }
        // Unlike the first test's press during loading, back now finishes the screen once the
        // failure is reported.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
