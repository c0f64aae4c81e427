/*
 * Serves a custom backend for testing the wallpaper zone. The five categories are written to
 * wallpapers.json in a temporary folder, a BackendServer is started on that folder, and the home
 * screen is launched before each test. The first test follows the chooser screen: a toggle chip
 * per category, each selection stored in WallpaperDatabase, at least two needed, and then
 * ZONE_CREATED set, which redirects the home button. The second seeds the database directly and
 * checks the zone screen: which wallpapers it mixes in, where taps lead, likes, and back and add
 * navigation. The third shrinks the screen so rows are reused before liking.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.customviewclass.ToggleChip;
import com.google.android.flexbox.FlexboxLayout;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every test gets a 400 by 2400 dp screen unless it overrides this, as the last test does with a
 * smaller one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WallpaperZoneTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    private MainActivity home;

    /** Besides SETTINGS and SEA WORLD, the backend serves categories named like three of the zone's chips: AURORA (live, 3), BEACHES (12), WINTER CHILL (2). */
    @Before
    public void startBackendAndApp() throws Exception {
        JSONArray categories = new JSONArray()
                .put(category("SETTINGS", 0, 0)).put(category("SEA WORLD", 0, 1)).put(category("AURORA", 1, 3))
                .put(category("BEACHES", 0, 12)).put(category("WINTER CHILL", 0, 2));
        // The server is started before AppRun.launch, so the backend is already up when the app
        // starts.
        Files.writeString(new File(folder.getRoot(), "wallpapers.json").toPath(),
                new JSONObject().put("app_title", "Zone").put("wallpaper_categories", categories).toString());
        server = new BackendServer(folder.getRoot()).start();
        home = AppRun.home(AppRun.launch()).get();
    }

    private static JSONObject category(String name, int type, int count) throws Exception {
        JSONArray wallpapers = new JSONArray();
        for (int i = 1; i <= count; i++) {
            // The id is the first letter of the name plus a 1-based index; for example, BEACHES
            // yields B1 to B12 and AURORA yields A1 to A3. The zone test relies on the A and B
            // prefixes. Only type 1 gets a video URL.
            String id = name.charAt(0) + "" + i;
            wallpapers.put(new JSONObject().put("image_id", id).put("type", "image").put("image_title", name + " " + i)
                    .put("type_new", 0).put("type_hd", 1).put("type_4k", 0).put("type_music", 0).put("music_yes_no", 0)
                    .put("image_small", "").put("image_url", "").put("video_url", type == 1 ? "http://127.0.0.1:8765/v/" + id + ".mp4" : "")
                    .put("image_tags", "").put("color_tags", ""));
        }
        // item_count is written as a string, for example "12".
        return new JSONObject().put("Name", name).put("cat_type", type).put("item_count", "" + count)
                .put("cat_descrp", name).put("cat_icon", "").put("cat_image", "").put("wallpapers", wallpapers);
    }

    @After
    public void stopBackend() {
        // Stopping here frees the server, so the next test's @Before can start a new one.
        server.stop();
    }

    /**
     * Taps the home screen's random-wallpaper image. The screen it starts depends on whether
     * ZONE_CREATED has been set.
     */
    private Intent zoneButton() {
        home.findViewById(R.id.imgRandomWallpaper).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Labels are matched exactly, including the two spaces on each side. An unknown label fails
     * the test, with the label as the message.
     */
    private static ToggleChip chip(MyWallpaperZoneCategoryActivity screen, String label) {
        FlexboxLayout cloud = screen.findViewById(R.id.flexbox);
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if (((ToggleChip) cloud.getChildAt(i)).getLabel().equals(label)) {
                return (ToggleChip) cloud.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Collects column 1 of each zone-category row, in cursor order, and closes both the cursor and
     * the database before returning.
     */
    private static List<String> zoneCategories() {
        List<String> names = new ArrayList<>();
        WallpaperDatabase database = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        Cursor cursor = database.getZoneCategories();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        database.close();
        return names;
    }

    @Test
    public void chosenCategoriesAreStoredShownAgainAndAtLeastTwoCreateTheZone() {
        Intent opened = zoneButton();
        assertEquals(MyWallpaperZoneCategoryActivity.class.getName(), opened.getComponent().getClassName());
        MyWallpaperZoneCategoryActivity screen = Robolectric.buildActivity(MyWallpaperZoneCategoryActivity.class, opened).setup().get();
        FlexboxLayout cloud = screen.findViewById(R.id.flexbox);
        // The screen makes one chip per entry of categoryNames, and Exclusives comes first.
        assertEquals(screen.categoryNames.length, cloud.getChildCount());
        assertEquals("  Exclusives  ", ((ToggleChip) cloud.getChildAt(0)).getText().toString());

        chip(screen, "  Aurora  ").performClick();
        // With a single chip checked, create only shows err_min_category; nothing is started and
        // the screen stays open.
        screen.findViewById(R.id.txtCreateMyWallpaperZone).performClick();
        assertEquals(screen.getString(R.string.err_min_category), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        chip(screen, "  Beaches  ").performClick();
        // Checking Winter Chill and then unchecking it leaves exactly Aurora and Beaches stored,
        // in that order, so unchecking deletes the row again.
        chip(screen, "  Winter Chill  ").performClick();
        chip(screen, "  Winter Chill  ").performClick();
        assertTrue(chip(screen, "  Beaches  ").isChecked());
        assertFalse(chip(screen, "  Winter Chill  ").isChecked());
        assertEquals(List.of("  Aurora  ", "  Beaches  "), zoneCategories());

        // A new screen built from the same intent restores the checks from the database. The
        // stored list stays the same, so restoring adds no duplicate rows.
        MyWallpaperZoneCategoryActivity again = Robolectric.buildActivity(MyWallpaperZoneCategoryActivity.class, opened).setup().get();
        Set<String> checked = new HashSet<>();
        FlexboxLayout cloudAgain = again.findViewById(R.id.flexbox);
        for (int i = 0; i < cloudAgain.getChildCount(); i++) {
            if (((ToggleChip) cloudAgain.getChildAt(i)).isChecked()) {
                checked.add(((ToggleChip) cloudAgain.getChildAt(i)).getLabel());
            }
        }
        assertEquals(Set.of("  Aurora  ", "  Beaches  "), checked);
        assertEquals(List.of("  Aurora  ", "  Beaches  "), zoneCategories());

        again.findViewById(R.id.txtCreateMyWallpaperZone).performClick();
        assertEquals(MyWallpaperZoneActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // After a successful create, ZONE_CREATED holds WALLPAPER_TYPE_ZONE, and the home button
        // then leads straight to the zone screen.
        assertEquals(Integer.valueOf(AppConstants.WALLPAPER_TYPE_ZONE), new AppHelper(again).getIntPref(AppConstants.ZONE_CREATED));
        assertEquals(MyWallpaperZoneActivity.class.getName(), zoneButton().getComponent().getClassName());
    }

    @Test
    public void theZoneListsItsCategoriesWallpapersAndLeadsOn() throws Exception {
        WallpaperDatabase database = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        database.addZoneCategory("  Aurora  ");
        database.addZoneCategory("  Beaches  ");
        // Seeds the zone directly, with no pass through the chooser screen.
        new AppHelper(home).putIntPref(AppConstants.ZONE_CREATED, 1);

        Intent opened = zoneButton();
        assertEquals(MyWallpaperZoneActivity.class.getName(), opened.getComponent().getClassName());
        MyWallpaperZoneActivity zone = Robolectric.buildActivity(MyWallpaperZoneActivity.class, opened).setup().get();
        AppRun.waitUntil(() -> zone.progressBar.getVisibility() != android.view.View.VISIBLE);
        RecyclerView names = zone.findViewById(R.id.rvSelectedCategoryList);
        // Two chosen categories give two name rows, and at least one wallpaper row must be
        // attached before the items are counted.
        AppRun.waitUntil(() -> names.getChildCount() == 2 && zone.favWallpaperList.getChildCount() > 0);
        assertEquals("  Aurora  ", ((TextView) names.getChildAt(0).findViewById(R.id.txtStaticCategoryName)).getText().toString());
        assertEquals("  Beaches  ", ((TextView) names.getChildAt(1).findViewById(R.id.txtStaticCategoryName)).getText().toString());

        // up to ZONE_WALLPAPER_LIMIT random wallpapers from each chosen category: all 3 of AURORA, 10 of BEACHES
        int live = 0, beaches = 0;
        for (WallpaperItem item : zone.wallpaperlists) {
            // catType 1 marks AURORA's live items. AURORA has only 3 wallpapers and all appear,
            // while BEACHES' 12 are cut down to ZONE_WALLPAPER_LIMIT.
            if (item.catType == 1) {
                live++;
                assertTrue(item.imageId.startsWith("A"));
            } else {
                beaches++;
                assertTrue(item.imageId.startsWith("B"));
            }
        }
        assertEquals(3, live);
        assertEquals(AppConstants.ZONE_WALLPAPER_LIMIT, beaches);
        Set<String> ids = new HashSet<>();
        zone.wallpaperlists.forEach(item -> ids.add(item.imageId));
        // Equal sizes show that no wallpaper was drawn twice.
        assertEquals(zone.wallpaperlists.size(), ids.size());

        int livePosition = -1, staticPosition = -1;
        // Keeps the last position of each kind. Both stay -1 if that kind is absent, and the taps
        // below would then fail.
        for (int i = 0; i < zone.wallpaperlists.size(); i++) {
            if (zone.wallpaperlists.get(i).catType == 1) livePosition = i; else staticPosition = i;
        }
        // A live item opens WallpaperDetailActivity with the item as an extra, and a static one
        // opens StaticWallpaperDetailsActivity.
        tap(zone, livePosition, R.id.imgWallpaper);
        Intent detail = shadowOf(zone).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(zone.wallpaperlists.get(livePosition).imageId, ((WallpaperItem) detail.getSerializableExtra("wallpapersClass")).imageId);
        tap(zone, staticPosition, R.id.imgWallpaper);
        assertEquals(StaticWallpaperDetailsActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());

        String liked = zone.wallpaperlists.get(staticPosition).imageId;
        // Two taps in a row toggle the favourite on and then off again, with no pause between
        // them.
        tap(zone, staticPosition, R.id.button_home_fav);
        assertTrue(database.isFavorite(liked));
        tap(zone, staticPosition, R.id.button_home_fav);
        assertFalse(database.isFavorite(liked));

        // Back starts MainActivity and finishes the zone. The manifest's singleTask launch mode
        // brings the running home screen to the front rather than creating a new one.
        zone.findViewById(R.id.imgBack).performClick();
        Intent back = shadowOf(zone).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(zone.isFinishing());
        // the home screen already running comes back to the front
        ActivityInfo homeInfo = zone.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, homeInfo.launchMode);

        MyWallpaperZoneActivity zoneAgain = Robolectric.buildActivity(MyWallpaperZoneActivity.class, zoneButton()).setup().get();
        // Add more category opens the chooser screen and finishes the zone.
        zoneAgain.findViewById(R.id.imgAddMoreCategory).performClick();
        assertEquals(MyWallpaperZoneCategoryActivity.class.getName(), shadowOf(zoneAgain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(zoneAgain.isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aLikeAfterScrollingLikesTheWallpaperOfItsOwnRow() {
        WallpaperDatabase database = new WallpaperDatabase(RuntimeEnvironment.getApplication());
        database.addZoneCategory("  Aurora  ");
        database.addZoneCategory("  Beaches  ");
        new AppHelper(home).putIntPref(AppConstants.ZONE_CREATED, 1);
        MyWallpaperZoneActivity zone = Robolectric.buildActivity(MyWallpaperZoneActivity.class, zoneButton()).setup().get();
        AppRun.waitUntil(() -> zone.favWallpaperList.getChildCount() > 0);

        int last = zone.wallpaperlists.size() - 1;
        zone.favWallpaperList.scrollToPosition(last);
        AppRun.waitUntil(() -> zone.favWallpaperList.findViewHolderForAdapterPosition(last) != null);
        zone.favWallpaperList.scrollToPosition(0);
        AppRun.waitUntil(() -> zone.favWallpaperList.findViewHolderForAdapterPosition(0) != null);
        // Each like is checked against the item at the same position, so a reused holder bound to
        // an earlier item would fail the check.
        for (int position = 0; position < 3; position++) {
            tap(zone, position, R.id.button_home_fav);
            assertTrue(database.isFavorite(zone.wallpaperlists.get(position).imageId));
        }
    }

    private static void tap(MyWallpaperZoneActivity zone, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must make sure it is bound first.
        zone.favWallpaperList.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }
}
