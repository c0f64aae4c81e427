/*
 * Drives the auto wallpaper changer through Robolectric activities, with the backend started by a
 * JUnit rule for each test. It covers the home screen's category flow, the library screen's
 * hand-picked flow, the duration screen, the settings switch, and the services drawing what was
 * downloaded. Each flow clicks real views and waits with AppRun.waitUntil for background
 * downloads. It then checks the files in WALLPAPER_DIR, the stored hour interval and the service
 * named in the chooser intent. Because no system chooser runs in the host, setLiveWallpaper sets
 * the service before the chooser result is delivered.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.utils.CategoryAwcWallpaperService;
import com.dorridex.natureautochanger.utils.MyRandomWallpaperService;
import com.dorridex.natureautochanger.utils.TestSurfaces;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import app.wallpaper.NetworkUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The auto wallpaper changer as a user drives it: by category from the home screen, from the
 * library screen, its duration screen, turning it off, and the services showing what was
 * downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoWallpaperChangerTest {

    /**
     * The rule starts the backend before each test and stops it after, so every test sees the same
     * stubs/backend data.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void allowTheChooser() {
        // WallpaperManager.setWallpaperComponent requires this permission, and setLiveWallpaper
        // relies on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
    }

    /**
     * What the system does when the user confirms the chooser: sets the service.
     */
    private static void setLiveWallpaper(Class<? extends WallpaperService> service) throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setWallpaperComponent(new ComponentName(RuntimeEnvironment.getApplication(), service));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, such as work
        // posted by a pager page change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> folderFiles() {
        // list returns null while the folder does not exist yet, and that case is read as an empty
        // set.
        String[] names = new File(AppConstants.WALLPAPER_DIR).list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    /**
     * Puts an empty old.png into WALLPAPER_DIR, creating the folder if needed. The download tests
     * then check that this file is gone.
     */
    private static File staleFile() throws Exception {
        File stale = new File(AppConstants.WALLPAPER_DIR, "old.png");
        stale.getParentFile().mkdirs();
        stale.createNewFile();
        return stale;
    }

    private static boolean highlighted(View view) {
        // The shadow records the resource a drawable was created from. A view counts as
        // highlighted when its background came from rounded_bg_fill_green.
        return shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.rounded_bg_fill_green;
    }

    /**
     * Turns the home pager to the category's page and returns that page.
     */
    private static View showCategoryPage(MainActivity main, String name) {
        // Selects the page whose category imageId equals the name. The loop does not break, so
        // with duplicate ids the last match is shown.
        for (int i = 0; i < main.categories.size(); i++) {
            if (main.categories.get(i).imageId.equals(name)) {
                main.viewPager.setCurrentItem(i);
            }
        }
        // Idling lets the pager lay out the pages around the current item. Only those pages are
        // children, so they are searched by their category title text.
        idle();
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            View page = main.viewPager.getChildAt(i);
            TextView title = page.findViewById(R.id.txtCategoryName);
            if (title != null && title.getText().toString().equals(name)) {
                return page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static View settingsPage(MainActivity main) {
        // The settings page is expected at position 0 and is recognised by containing the linAwc
        // view.
        main.viewPager.setCurrentItem(0);
        idle();
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            if (main.viewPager.getChildAt(i).findViewById(R.id.linAwc) != null) {
                return main.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no settings page");
    }

    private static void pressBack(Dialog dialog) {
        // The dialog acts on back only when a down event is followed by an up event, so both are
        // sent.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only after measure and layout. A 1080 x 4000 pixel frame gives
        // room for the rows these tests ask for; a row that is not bound would make
        // findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Home, SEA WORLD page, "set as auto changer", "download and apply"; returns once the success
     * panel shows, after pressing back while the download runs.
     */
    private static MainActivity downloadCategoryFromHome() throws Exception {
        // launch waits for the splash to open home, and home sets up MainActivity and idles the
        // main looper.
        MainActivity main = AppRun.home(AppRun.launch()).get();
        showCategoryPage(main, "SEA WORLD").findViewById(R.id.txtSetAutoChanger).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());

        // Choosing "download and apply" closes the choice dialog and opens the progress dialog.
        choice.findViewById(R.id.lvProcessCategoryAwc).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(choice.isShowing());
        assertTrue(progress.isShowing());
        CircularProgressIndicator indicator = progress.findViewById(R.id.circular_progress);

        // Back is pressed only after the download task exists, so the press meets a running
        // download.
        AppRun.waitUntil(() -> main.imageDownloadTask != null);
        pressBack(progress);
        // Back during the download shows the please-wait toast and keeps the progress dialog open.
        assertEquals(main.getString(R.string.please_wait_download), ShadowToast.getTextOfLatestToast());
        assertTrue(progress.isShowing());

        AppRun.waitUntil(() -> main.relDownloadSuccessRoot.getVisibility() == View.VISIBLE);
        assertFalse(progress.isShowing());
        // A maximum of 3 matches the three SEA WORLD images, 101 to 103, that end up in the
        // folder.
        assertEquals(3, (int) indicator.getMaxProgress());
        return main;
    }

    @Test
    public void categoryAutoChangerDownloadsTheCategoryAndSetsItsService() throws Exception {
        // The stale file is created before the download, so its absence afterwards shows that the
        // download clears old files.
        File stale = staleFile();
        MainActivity main = downloadCategoryFromHome();
        assertFalse(stale.exists());
        assertEquals(new HashSet<>(Arrays.asList("101.png", "102.png", "103.png")), folderFiles());

        // Tapping 6 hours highlights that button alone; 24 hours is checked as one that stays
        // plain.
        main.findViewById(R.id.txtSelect6hour).performClick();
        assertTrue(highlighted(main.findViewById(R.id.txtSelect6hour)));
        assertFalse(highlighted(main.findViewById(R.id.txtSelect24hour)));

        main.findViewById(R.id.txtApplyAutoWallpaper).performClick();
        // Apply stores 6 as the interval, asks for the live wallpaper chooser naming
        // CategoryAwcWallpaperService, and hides the success panel.
        assertEquals(6, NetworkUtils.getIntPref(main, AppConstants.HOUR_INTERVAL_KEY));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(CategoryAwcWallpaperService.class.getName(), ((ComponentName) chooser
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals(View.GONE, main.relDownloadSuccessRoot.getVisibility());

        // The service is set first, as the system would set it, and then RESULT_OK is delivered.
        // Home then shows the change-duration row.
        setLiveWallpaper(CategoryAwcWallpaperService.class);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relAWCChangeDuration).getVisibility());
    }

    @Test
    public void choosingManuallyOpensTheLibraryOnThatCategory() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        showCategoryPage(main, "NATURE").findViewById(R.id.txtSetAutoChanger).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtManuallyChooseAwc).performClick();

        // Choosing manually starts the library screen with the category name as its
        // strCategoryAwcName extra.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AutoChangeWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NATURE", intent.getStringExtra("strCategoryAwcName"));

        AutoChangeWallpaperActivity awc = Robolectric.buildActivity(AutoChangeWallpaperActivity.class, intent).setup().get();
        // NATURE's ids start with "20". Waiting for three items alone could match another
        // category's list.
        AppRun.waitUntil(() -> awc.arrayListWallpapers.size() == 3 && awc.arrayListWallpapers.get(0).imageId.startsWith("20"));
        // The static position is 1, and the NATURE row at that position is the highlighted one.
        assertEquals(1, AutoChangeWallpaperActivity.intCatPosition);
        assertEquals(3, awc.rvWallpaperList.getAdapter().getItemCount());
        assertTrue(highlighted(row(awc.rvCategoryList, 1).findViewById(R.id.relStaticWallpaperNameRoot)));
    }

    @Test
    public void libraryAutoChangerDownloadsTheSelectionAndSetsItsService() throws Exception {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        // With no auto changer running, linAwc on the settings page opens the library screen.
        settingsPage(main).findViewById(R.id.linAwc).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AutoChangeWallpaperActivity.class.getName(), intent.getComponent().getClassName());

        AutoChangeWallpaperActivity awc = Robolectric.buildActivity(AutoChangeWallpaperActivity.class, intent).setup().get();
        // The library screen opens with a dialog first, and its start button is tapped before the
        // lists load.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtLetsStart).performClick();
        AppRun.waitUntil(() -> awc.arrayListWallpapers.size() == 3);
        // The launch data yields two categories.
        assertEquals(2, awc.rvCategoryList.getAdapter().getItemCount());

        // NATURE: its wallpapers show and the highlight moves to it.
        row(awc.rvCategoryList, 1).findViewById(R.id.relStaticWallpaperNameRoot).performClick();
        // Tapping the NATURE row reloads the wallpaper list, and the highlight moves from row 0 to
        // row 1.
        AppRun.waitUntil(() -> awc.arrayListWallpapers.size() == 3 && awc.arrayListWallpapers.get(0).imageId.startsWith("20"));
        assertTrue(highlighted(row(awc.rvCategoryList, 1).findViewById(R.id.relStaticWallpaperNameRoot)));
        assertFalse(highlighted(row(awc.rvCategoryList, 0).findViewById(R.id.relStaticWallpaperNameRoot)));

        TextView count = awc.findViewById(R.id.txtTotalSelectedWallpaper);
        // Tapping a row's image selects it, and the counter reads selected / 20.
        row(awc.rvWallpaperList, 0).findViewById(R.id.relImageLayout).performClick();
        assertEquals("1 / 20", count.getText().toString());
        // One is not enough: Done does nothing.
        awc.findViewById(R.id.txtSelectionDone).performClick();
        // With one wallpaper selected, Done does not start a download, so the progress panel stays
        // gone.
        assertEquals(View.GONE, awc.findViewById(R.id.relDownloadProgress).getVisibility());

        row(awc.rvWallpaperList, 1).findViewById(R.id.relImageLayout).performClick();
        row(awc.rvWallpaperList, 2).findViewById(R.id.relImageLayout).performClick();
        assertEquals("3 / 20", count.getText().toString());

        // relIsSelected switches to the list of selected wallpapers, which holds all three picks.
        awc.findViewById(R.id.relIsSelected).performClick();
        assertEquals(3, awc.rvSelectedWallpaperList.getAdapter().getItemCount());
        // The first selected id is kept so the test can later prove that its file was not
        // downloaded.
        String removed = awc.arrayListAutoWallpaper.get(0).imageId;
        // Tapping the status icon in the selected list drops that pick, and the counter goes from
        // 3 to 2.
        row(awc.rvSelectedWallpaperList, 0).findViewById(R.id.imgSelectionStatus).performClick();
        assertEquals(2, awc.rvSelectedWallpaperList.getAdapter().getItemCount());
        assertEquals("2 / 20", count.getText().toString());

        File stale = staleFile();
        // The early tap left Done usable again: a tap reaches only an enabled view.
        assertTrue(awc.findViewById(R.id.txtSelectionDone).isEnabled());
        awc.findViewById(R.id.txtSelectionDone).performClick();
        assertEquals(View.VISIBLE, awc.findViewById(R.id.relDownloadProgress).getVisibility());
        // Done starts the download and turns the counter into done / total, here 0 of the 2
        // selected.
        assertEquals("0 / 2", count.getText().toString());
        AppRun.waitUntil(() -> awc.findViewById(R.id.relDownloadSuccessRoot).getVisibility() == View.VISIBLE);
        // As on home, old.png is gone and only the two remaining picks are in the folder.
        assertFalse(stale.exists());
        Set<String> files = folderFiles();
        assertEquals(2, files.size());
        assertFalse(files.contains(removed + ".png"));

        awc.findViewById(R.id.txtSelect3hour).performClick();
        assertTrue(highlighted(awc.findViewById(R.id.txtSelect3hour)));
        awc.findViewById(R.id.txtApplyAutoWallpaper).performClick();
        // The library flow stores 3 as the interval and names MyRandomWallpaperService, not the
        // category service.
        assertEquals(3, NetworkUtils.getIntPref(awc, AppConstants.HOUR_INTERVAL_KEY));
        Intent chooser = shadowOf(awc).getNextStartedActivityForResult().intent;
        assertEquals(MyRandomWallpaperService.class.getName(), ((ComponentName) chooser
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        setLiveWallpaper(MyRandomWallpaperService.class);
        shadowOf(awc).receiveResult(chooser, Activity.RESULT_OK, null);
        // After RESULT_OK with the service set, the status preference reads "YES" and a dialog is
        // showing.
        assertEquals("YES", NetworkUtils.getPreference(awc, "AWC_WALLPAPER_STATUS"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutCategoriesTheLibraryOpensEmpty() {
        // An empty list stored under KEY_CATEGORIES leaves the library screen nothing to show.
        new AppHelper(RuntimeEnvironment.getApplication()).putStringPref(AppConstants.KEY_CATEGORIES, "[]");
        AutoChangeWallpaperActivity awc = Robolectric.buildActivity(AutoChangeWallpaperActivity.class).setup().get();
        // The loading bar turning GONE marks the end of loading, after which both lists are
        // checked as empty.
        AppRun.waitUntil(() -> awc.pb_loading.getVisibility() == View.GONE);
        assertEquals(0, awc.rvCategoryList.getAdapter().getItemCount());
        assertEquals(0, awc.rvWallpaperList.getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadGivesDoneBack() {
        WallpaperDatabase database = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        // Two library entries are added; the toast below shows that one of the two downloads
        // fails.
        for (String image : new String[]{"sea_1", "missing"}) {
            WallpaperItem item = new WallpaperItem();
            item.imageId = image;
            item.imageUrl = "http://127.0.0.1:8765/images/" + image + ".png";
            database.addToLibrary(item);
        }
        AutoChangeWallpaperActivity awc = Robolectric.buildActivity(AutoChangeWallpaperActivity.class).setup().get();
        // Done is tapped right after setup, without picking any rows.
        awc.findViewById(R.id.txtSelectionDone).performClick();
        // The result callback of an AsyncTask is posted to the main looper, so idling after
        // FINISHED lets it run before the toast is read.
        AppRun.waitUntil(() -> awc.imageDownloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        idle();
        assertEquals("A wallpaper could not be downloaded", ShadowToast.getTextOfLatestToast());
        // After the failed download Done is visible again and the success panel stays hidden.
        assertEquals(View.VISIBLE, awc.txt_done.getVisibility());
        assertEquals(View.GONE, awc.findViewById(R.id.relDownloadSuccessRoot).getVisibility());
    }

    @Test
    public void durationScreenStoresTheIntervalAndReselectsTheRunningService() throws Exception {
        // With the category service running and 12 hours stored, the duration screen opens with 12
        // hours ticked.
        setLiveWallpaper(CategoryAwcWallpaperService.class);
        NetworkUtils.saveIntPref(RuntimeEnvironment.getApplication(), AppConstants.HOUR_INTERVAL_KEY, 12);
        MainActivity main = AppRun.home(AppRun.launch()).get();

        main.findViewById(R.id.relAWCChangeDuration).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AWCDurationActivity.class.getName(), intent.getComponent().getClassName());
        AWCDurationActivity duration = Robolectric.buildActivity(AWCDurationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, duration.findViewById(R.id.imgEvey12hour).getVisibility());
        assertEquals(View.GONE, duration.findViewById(R.id.imgEvey24hour).getVisibility());

        // Tapping 1 hour moves the tick to that row.
        duration.findViewById(R.id.relSelect1hour).performClick();
        assertEquals(View.VISIBLE, duration.findViewById(R.id.imgEvey1hour).getVisibility());
        // Change stores 1 and asks the chooser again for the running service, the category one.
        duration.findViewById(R.id.txtChangeDuration).performClick();
        assertEquals(1, NetworkUtils.getIntPref(duration, AppConstants.HOUR_INTERVAL_KEY));
        Intent chooser = shadowOf(duration).getNextStartedActivityForResult().intent;
        assertEquals(CategoryAwcWallpaperService.class.getName(), ((ComponentName) chooser
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        shadowOf(duration).receiveResult(chooser, Activity.RESULT_OK, null);
        // After RESULT_OK the warning dialog shows the change_durations text.
        assertEquals(duration.getString(R.string.change_durations),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtWarningMessage)).getText().toString());
    }

    /**
     * Clears the live wallpaper as the system does on WallpaperManager.clear().
     */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaperManager extends ShadowWallpaperManager {
        /**
         * Resetting the shadow drops the set component, so getWallpaperInfo returns null as it
         * would after a real clear.
         */
        @Implementation
        protected void clearWallpaper(int which, int userId) {
            ShadowWallpaperManager.reset();
        }
    }

    @Test
    @Config(shadows = SystemWallpaperManager.class)
    public void switchTurnsTheAutoChangerOff() throws Exception {
        setLiveWallpaper(MyRandomWallpaperService.class);
        MainActivity main = AppRun.home(AppRun.launch()).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relAWCChangeDuration).getVisibility());

        // With a service running, linAwc turns the changer off instead of opening the library: the
        // wallpaper is cleared and the duration row is hidden.
        settingsPage(main).findViewById(R.id.linAwc).performClick();
        assertNull(WallpaperManager.getInstance(main).getWallpaperInfo());
        assertEquals(View.GONE, main.findViewById(R.id.relAWCChangeDuration).getVisibility());
    }

    @Test
    public void servicesShowTheFilesTheScreensDownloaded() throws Exception {
        MainActivity main = downloadCategoryFromHome();
        main.findViewById(R.id.txtSelect1hour).performClick();
        main.findViewById(R.id.txtApplyAutoWallpaper).performClick();

        Set<Integer> downloaded = new HashSet<>();
        for (String name : folderFiles()) {
            // The pixel at 45, 80 is read from each file. Three distinct values show that the
            // three downloaded images differ.
            downloaded.add(BitmapFactory.decodeFile(new File(AppConstants.WALLPAPER_DIR, name).getPath()).getPixel(45, 80));
        }
        assertEquals(3, downloaded.size());

        CategoryAwcWallpaperService service = Robolectric.setupService(CategoryAwcWallpaperService.class);
        CategoryAwcWallpaperService.CategoryWallpaperEngine engine =
                (CategoryAwcWallpaperService.CategoryWallpaperEngine) service.onCreateEngine();
        // The engine draws into a 90 x 160 bitmap surface, so 45, 80 is its middle, matching the
        // point read from the files.
        TestSurfaces.BitmapSurface surface = TestSurfaces.attach(engine, 90, 160);
        engine.drawWallpaper();
        int first = surface.bitmap.getPixel(45, 80);
        assertTrue(downloaded.contains(first));

        // lastChange is counted in seconds. Moving it 2 × 60 × 60 = 7200 seconds back is past the
        // 1 hour interval chosen above, so the next draw must switch to another file.
        android.preference.PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putLong("lastChange", System.currentTimeMillis() / 1000 - 2 * 60 * 60).commit();
        engine.drawWallpaper();
        int next = surface.bitmap.getPixel(45, 80);
        assertTrue(downloaded.contains(next));
        // The second frame shows a downloaded image different from the first.
        assertTrue(next != first);
    }
}
