/*
 * Runs RandomWallpaperActivity against the backend. It checks that the static and live lists load,
 * that a tap opens the matching details screen, and that the favourite button toggles the tapped
 * item in WallpaperDatabase. openRandom builds the screen and waits for rows, tapAndLike works on
 * the first row, and likeAfterScrolling works on rows reached only by scrolling. The second test
 * serves twelve items of each kind so that scrolling reuses rows.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;

import app.database.WallpaperDatabase;
import app.model.WallpaperItem;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomWallpaperActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test starts on the default data; the second test stops this server and starts
        // another on its own folder, and @After stops whichever one is current.
        server = new BackendServer(new File("stubs/backend")).start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Taps the first row, checks the screen it opens, then likes and unlikes it. */
    private static void tapAndLike(RandomWallpaperActivity random, List<WallpaperItem> shown, Class<?> screen) {
        RecyclerView grid = random.rvRandomWallpaperList;
        View row = grid.getChildAt(0);
        // The item comes from the row's adapter position, so the checks hold for whichever item
        // the first visible row shows.
        WallpaperItem item = shown.get(grid.getChildAdapterPosition(row));
        row.findViewById(R.id.imgWallpaper).performClick();
        Intent intent = shadowOf(random).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(item.imageId, ((WallpaperItem) intent.getSerializableExtra("wallpapersClass")).imageId);

        WallpaperDatabase favourites = new WallpaperDatabase(random);
        // Two taps must add and then remove the same id, which shows that the button toggles and
        // does not only add.
        row.findViewById(R.id.button_home_fav).performClick();
        assertTrue(favourites.isFavorite(item.imageId));
        row.findViewById(R.id.button_home_fav).performClick();
        assertFalse(favourites.isFavorite(item.imageId));
    }

    /** Launches the app, which stores the list's URL, then opens the screen by its class name. */
    private static RandomWallpaperActivity openRandom() {
        AppRun.launch();
        RandomWallpaperActivity random = Robolectric.buildActivity(RandomWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RandomWallpaperActivity.class)).setup().get();
        // Both conditions are awaited because the helpers below read child views, which exist only
        // once rows are laid out.
        AppRun.waitUntil(() -> random.progressBar.getVisibility() == View.GONE
                && random.rvRandomWallpaperList.getChildCount() > 0);
        return random;
    }

    @Test
    public void showsTheStaticAndLiveListsFromTheStoredUrlAndOpensAndLikesThem() {
        RandomWallpaperActivity random = openRandom();

        assertEquals(6, random.rvRandomWallpaperList.getAdapter().getItemCount());
        tapAndLike(random, random.randomStaticWallpaperList, StaticWallpaperDetailsActivity.class);

        random.relLive.performClick();
        AppRun.waitUntil(() -> random.rvRandomWallpaperList.getChildCount() > 0);
        // The live tab swaps the RecyclerView's adapter, so the adapter object itself is compared.
        assertEquals(random.liveAdapter, random.rvRandomWallpaperList.getAdapter());
        assertEquals(2, random.liveAdapter.getItemCount());
        tapAndLike(random, random.randomLiveWallpaperList, WallpaperDetailActivity.class);
    }

    /** Scrolls as a finger does, so rows that leave the screen are reused, then likes the last rows. */
    private static void likeAfterScrolling(RandomWallpaperActivity random, List<WallpaperItem> shown) {
        RecyclerView grid = random.rvRandomWallpaperList;
        int last = shown.size() - 1;
        AppRun.waitUntil(() -> {
            // Each poll scrolls 100 pixels, as a drag would, until the last position has a view
            // holder; earlier rows leave the screen on the way and their views are reused.
            grid.scrollBy(0, 100);
            return grid.findViewHolderForAdapterPosition(last) != null;
        });
        WallpaperDatabase favourites = new WallpaperDatabase(random);
        // Likes the last four positions, e.g. 11, 10, 9 and 8 for twelve items; each check asks
        // the database for that position's own id, so a reused row still bound to an older item
        // fails.
        for (int position = last; position > last - 4; position--) {
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_home_fav).performClick();
            assertTrue(favourites.isFavorite(shown.get(position).imageId));
        }
    }

    @Test
    public void aLikeAfterScrollingLikesTheWallpaperOfItsOwnRow() throws Exception {
        // A longer list than the stand-in's, served in its place.
        server.stop();
        File root = folder.getRoot();
        Files.copy(new File("stubs/backend/wallpapers.json").toPath(), new File(root, "wallpapers.json").toPath());
        JSONArray still = new JSONArray();
        JSONArray live = new JSONArray();
        for (int i = 0; i < 12; i++) {
            // The ids s0 to s11 and l0 to l11 keep every item distinct, so a like that lands on
            // the wrong row shows up as the wrong id.
            still.put(new JSONObject().put("image_id", "s" + i).put("image_small", "").put("image_url", ""));
            live.put(new JSONObject().put("image_id", "l" + i).put("image_small", "").put("image_url", "")
                    .put("video_url", "http://127.0.0.1:8765/videos/live_1.mp4"));
        }
        // The still list sits under "randomize" and the live list under "edgecolors", each wrapped
        // in its own object inside randomize_category.
        JSONArray lists = new JSONArray().put(new JSONObject().put("randomize", still)).put(new JSONObject().put("edgecolors", live));
        Files.writeString(new File(root, "randomize.json").toPath(), new JSONObject().put("randomize_category", lists).toString());
        server = new BackendServer(root).start();

        RandomWallpaperActivity random = openRandom();
        likeAfterScrolling(random, random.randomStaticWallpaperList);
        random.relLive.performClick();
        // The switch to the live list is run on the main looper before scrolling begins, so the
        // second pass scrolls the live list.
        shadowOf(Looper.getMainLooper()).idle();
        likeAfterScrolling(random, random.randomLiveWallpaperList);
    }
}
