/*
 * Covers the home screen's pager and drawer. The tests check each category page's open action and
 * the extras its intent carries, and the title, app-bar background and status-bar colour that
 * follow a page change. They also check the settings page's music switch, help, privacy and
 * photo-picker entries, drawer navigation, and the confirmation dialog shown when switching from a
 * running border light to the auto changer. Pages come from HomeScreen.page, which looks them up
 * by the category's imageId. HomeScreen.frames is needed because smooth pager scrolls and the
 * drawer only move while frames are drawn.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dorridex.natureautochanger.activity.HomeScreen.frames;
import static com.dorridex.natureautochanger.activity.HomeScreen.page;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.borderlight.BorderlightWallpaperService;

import app.wallpaper.NetworkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * The home screen's pager pages and their controls, and the drawer (issue 4).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void aCategoryPageOpensItsCategory() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        ShadowActivity home = shadowOf(main);

        // Page 1 is SEA WORLD, and its open link starts the list screen with the name,
        // description, item count, serialized wallpaper list, background and category type as
        // extras.
        page(main, 1).findViewById(R.id.txtOpenCategory).performClick();
        Intent list = home.getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("SEA WORLD", list.getStringExtra("categoryName"));
        assertEquals("Calm blue seas", list.getStringExtra("cat_descrp"));
        assertEquals("3", list.getStringExtra("item_count"));
        assertTrue(list.getStringExtra("wallpaperList").contains("image_url"));
        assertEquals(R.drawable.category_zero, list.getIntExtra("categoryBackGround", 0));
        assertEquals(0, list.getIntExtra("categoryType", -1));

        // The page itself takes the click here, and its extras carry category type 4 rather than
        // the 0 of the ordinary category above.
        page(main, 5).performClick();
        Intent doubleList = home.getNextStartedActivity();
        assertEquals(DoubleWallpaperListActivity.class.getName(), doubleList.getComponent().getClassName());
        assertEquals("DOUBLE WALLPAPER", doubleList.getStringExtra("categoryName"));
        assertEquals(4, doubleList.getIntExtra("categoryType", -1));

        // With no border running, the border page starts the live-wallpaper chooser for a result
        // instead of the settings screen.
        page(main, 4).findViewById(R.id.txtOpenCategory).performClick();
        ShadowActivity.IntentForResult chooser = home.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(main, BorderlightWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // With the border already running it opens BorderSettingsActivity: BorderLightHomeTest.
    }

    @Test
    public void movingToAPageShowsItsNameAndBackground() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        TextView title = main.findViewById(R.id.txtRootCategoryName);
        // The last index matters because the final page takes the last background entry, not the
        // entry at its own index.
        int last = main.viewPager.getAdapter().getCount() - 1;

        // A page change scrolls the pager, which reports onPageScrolled on each drawn frame. Six
        // categories, fewer than the 29 backgrounds: the last page takes the final entry.
        for (int p : new int[]{1, 2, 3, 4, 5, 0}) {
            // Smooth scrolling is kept here because onPageScrolled fires only as frames draw the
            // scroll.
            main.viewPager.setCurrentItem(p);
            frames(main);
            assertEquals(main.categories.get(p).imageId, title.getText().toString());
            // For example, with six pages last is 5, so page 5 uses entry 28 of the 29 backgrounds
            // while pages 0 to 4 use entries 0 to 4.
            int entry = p == last ? main.backgroundResIds.size() - 1 : p;
            // Comparing constant states shows that both drawables come from the same resource,
            // even when they are different instances.
            assertSame(main.getDrawable(main.backgroundResIds.get(entry)).getConstantState(),
                    main.appbarlayout.getBackground().getConstantState());
            assertEquals(Color.parseColor(main.backgroundColors.get(entry)), main.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void theSettingsPageControls() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        ShadowActivity home = shadowOf(main);

        // The first tap sets music_status to YES and the second sets it back to NO, and the toggle
        // icon changes each time.
        main.findViewById(R.id.linMusic).performClick();
        assertEquals("YES", NetworkUtils.getPreference(main, "music_status"));
        assertToggle(main, R.id.imgMusicToggle, R.drawable.ic_toggle_on);
        main.findViewById(R.id.linMusic).performClick();
        assertEquals("NO", NetworkUtils.getPreference(main, "music_status"));
        assertToggle(main, R.id.imgMusicToggle, R.drawable.ic_toggle_off);
        // The auto-changer switch, on and off: AutoWallpaperChangerTest.

        main.findViewById(R.id.txtLiveWallpaperHelp).performClick();
        assertEquals(InstructionActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.txtPagePrivacyPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.txtOwnPhoto).performClick();
        ShadowActivity.IntentForResult chooser = home.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(4001, chooser.requestCode);
    }

    @Test
    public void aDrawerRowBringsUpItsCategory() {
        MainActivity main = AppRun.home(AppRun.launch()).get();

        // The drawer slides open only while frames are drawn, so isDrawerOpen is checked after
        // them.
        main.findViewById(R.id.relDrawerToggle).performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        RecyclerView rows = main.findViewById(R.id.rvDrawerCategoryList);
        // Row 1 is NATURE, and tapping it brings up pager position 2 and closes the drawer once
        // frames have run.
        TextView row = rows.getChildAt(1).findViewById(R.id.txtDrawerCategoryName);
        assertEquals("NATURE", row.getText().toString());
        row.performClick();
        frames(main);

        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("NATURE", ((TextView) main.findViewById(R.id.txtRootCategoryName)).getText().toString());
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void switchingFeaturesAsksFirst() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        ShadowActivity home = shadowOf(main);
        // With the border service as the live wallpaper, turning on the auto changer must ask
        // before starting anything.
        setLiveWallpaper(main, BorderlightWallpaperService.class);

        main.findViewById(R.id.linAwc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to deactivate Border Light and enable Auto Wallpaper Changer ?",
                ((TextView) dialog.findViewById(R.id.txtWarningMessage)).getText().toString());
        // Nothing starts while the dialog is open; tapping txtContinue then dismisses it and
        // starts AutoChangeWallpaperActivity.
        assertNull(home.getNextStartedActivity());
        dialog.findViewById(R.id.txtContinue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(AutoChangeWallpaperActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
    }

    private static void setLiveWallpaper(MainActivity main, Class<?> service) {
        // The permission is granted before the component is set, as in BorderLightHomeTest.
        shadowOf(main.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(main).setWallpaperComponent(new ComponentName(main, service));
    }

    private static void assertToggle(MainActivity main, int id, int drawable) {
        // Idling first lets the click's queued UI updates run before the icon is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main.getDrawable(drawable).getConstantState(),
                ((ImageView) main.findViewById(id)).getDrawable().getConstantState());
    }
}
