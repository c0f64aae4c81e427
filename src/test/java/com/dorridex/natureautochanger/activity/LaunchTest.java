/*
 * Runs the splash against a BackendServer serving a temporary folder with a two-category JSON, so
 * that stored preferences and the intent to the home screen can be checked against known values.
 * One test follows the data from the served JSON into preferences, then into the intent's category
 * list, then onto the home screen's views. The other removes the network and checks that the
 * splash only shows a toast.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;

import app.model.WallpaperImage;
import app.wallpaper.AppConstants;
import app.wallpaper.AppHelper;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        File root = folder.getRoot();
        // The one wallpaper of the SEA WORLD category; its title "Reef" is what the per-category
        // preference check later looks for.
        String item = "{\"image_id\":\"7\",\"type\":\"image\",\"image_title\":\"Reef\",\"type_new\":1,\"type_hd\":1,"
                + "\"type_4k\":0,\"type_music\":0,\"music_yes_no\":0,\"image_small\":\"\",\"image_url\":\"\","
                + "\"video_url\":\"\",\"image_tags\":\"\",\"color_tags\":\"\"}";
        // SETTINGS comes first and SEA WORLD second, so the intent's category list should hold two
        // entries with SEA WORLD at index 1, and app_title is the name the home screen shows.
        Files.writeString(new File(root, "wallpapers.json").toPath(), "{\"app_title\":\"Test Title\",\"wallpaper_categories\":["
                + "{\"Name\":\"SETTINGS\",\"cat_type\":0,\"item_count\":\"0\",\"cat_descrp\":\"Features\",\"cat_icon\":\"\",\"cat_image\":\"\",\"wallpapers\":[]},"
                + "{\"Name\":\"SEA WORLD\",\"cat_type\":0,\"item_count\":\"1\",\"cat_descrp\":\"Seas\",\"cat_icon\":\"\",\"cat_image\":\"\",\"wallpapers\":[" + item + "]}]}");
        // Started before and stopped after each test, so every test gets a fresh server on its own
        // folder.
        server = new BackendServer(root).start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void splashStoresTheCategoriesAndOpensTheHomeScreen() {
        Intent intent = AppRun.launch();

        AppHelper helper = new AppHelper(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8765/wallpapers.json", helper.getStringPref("REMOTE_JSON_URL"));
        assertEquals("http://127.0.0.1:8765/privacy.html", helper.getStringPref(AppConstants.KEY_PRIVACY_POLICY_URL));
        assertTrue(helper.getStringPref(AppConstants.KEY_CATEGORIES).contains("SEA WORLD"));
        assertTrue(helper.getStringPref(AppConstants.KEY_SEA_WORLD_WALLPAPERS).contains("Reef"));

        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Each category's Name lands in imageId and its cat_type in imageType; SEA WORLD has
        // cat_type 0, hence the check for 0 at index 1.
        ArrayList<WallpaperImage> categories = (ArrayList<WallpaperImage>) intent.getSerializableExtra("categoryClass");
        assertEquals(2, categories.size());
        assertEquals("SEA WORLD", categories.get(1).imageId);
        assertEquals(Integer.valueOf(0), categories.get(1).imageType);

        MainActivity main = AppRun.home(intent).get();
        assertEquals("SETTINGS", ((TextView) main.findViewById(R.id.txtRootCategoryName)).getText().toString());
        assertEquals("Test Title", ((TextView) main.findViewById(R.id.txtAppName)).getText().toString());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndStartsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is how the shadowed ConnectivityManager reports no
        // connection; it is done before the splash is built so its first check sees it.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
