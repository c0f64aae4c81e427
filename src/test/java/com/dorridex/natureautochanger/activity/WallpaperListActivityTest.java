/*
 * Opens a category list from the home screen's pager and checks what it shows: the header, the
 * two-column grid, a tap that opens the static detail screen, and a like button that toggles a
 * favourite in WallpaperDatabase. Further tests cover the ripple banner of the SEA WORLD category,
 * which opens an image chooser, and likes after scrolling, where rows are reused for other
 * positions. Picasso's provider is installed before each test, and every tap on the list is
 * preceded by a one-second wait because of its tap spacing.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Runs before each test, so every list built afterwards can load its header picture.
     */
    @Before
    public void startPicasso() {
        // As the system does from the merged manifest: the provider that hands Picasso its Context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Taps "open" on the home screen's page of the named category and returns the intent the home
     * screen starts the list with.
     */
    static Intent openCategory(MainActivity main, String name) {
        // Page 0 is never examined, so a category on the first page is reported as missing.
        // setCurrentItem without smooth scrolling, followed by an idle main looper, makes the
        // pager attach the page. Every attached child is then searched, because the pager keeps
        // neighbouring pages attached too.
        for (int position = 1; position < main.viewPager.getAdapter().getCount(); position++) {
            main.viewPager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < main.viewPager.getChildCount(); i++) {
                View page = main.viewPager.getChildAt(i);
                TextView title = page.findViewById(R.id.txtCategoryName);
                // contentEquals compares the name with the title's CharSequence without converting
                // it to a String first.
                if (title != null && name.contentEquals(title.getText())) {
                    page.findViewById(R.id.txtOpenCategory).performClick();
                    return shadowOf(main).getNextStartedActivity();
                }
            }
        }
        // Reached only after every page from 1 onward has been searched without a match.
        throw new AssertionError("no page " + name);
    }

    /**
     * The assertion of three items means this helper only fits categories that hold three
     * wallpapers in the stub backend, such as NATURE and SEA WORLD.
     */
    static WallpaperListActivity showList(String categoryName) {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        Intent intent = openCategory(main, categoryName);
        assertEquals(WallpaperListActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        // The list counts as loaded once the loading bar is gone and at least one row is attached.
        AppRun.waitUntil(() -> list.loadingBar.getVisibility() == View.GONE && list.wallpaperGrid.getChildCount() > 0);
        assertEquals(3, list.adapter.getItemCount());
        return list;
    }

    /** The list ignores taps that come within a second of the one before. */
    static void waitASecond() {
        // idleFor advances the main looper's clock by one second and runs any tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(WallpaperListActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListShowsItsWallpapersOpensOneAndLikesIt() {
        WallpaperListActivity list = showList("NATURE");

        assertEquals("NATURE", text(list, R.id.txtCategoryName));
        assertEquals("Forests and meadows", text(list, R.id.txtCategoryDesc));
        assertEquals("3", text(list, R.id.txtTotalWallpaper));
        // Picasso replaces its placeholder with the category's background picture.
        AppRun.waitUntil(() -> list.categoryImage.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The grid shows two columns, and NATURE does not show the ripple banner.
        assertEquals(2, ((GridLayoutManager) list.wallpaperGrid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, list.rippleBanner.getVisibility());

        View row = list.wallpaperGrid.getChildAt(0);
        // The tapped row is mapped back through its adapter position, so the item checked is the
        // one actually bound to that row.
        WallpaperItem item = list.wallpapers.get(list.wallpaperGrid.getChildAdapterPosition(row));
        row.findViewById(R.id.imgWallpaper).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The tap opens the static detail screen, carrying the item as a serialized extra under
        // "wallpapersClass".
        assertEquals(StaticWallpaperDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(item.imageId, ((WallpaperItem) details.getSerializableExtra("wallpapersClass")).imageId);

        WallpaperDatabase favourites = new WallpaperDatabase(list);
        View like = row.findViewById(R.id.button_home_fav);
        // A second tap on the same button removes the favourite again. Each tap is spaced a second
        // apart, or the list would ignore it.
        waitASecond();
        like.performClick();
        assertTrue(favourites.isFavorite(item.imageId));
        waitASecond();
        like.performClick();
        assertFalse(favourites.isFavorite(item.imageId));
    }

    @Test
    public void rippleCategoryShowsTheBannerThatOpensTheImageChooser() {
        WallpaperListActivity list = showList("SEA WORLD");

        assertEquals(View.VISIBLE, list.rippleBanner.getVisibility());
        list.rippleBanner.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void aLikeAfterScrollingLikesTheWallpaperOfItsOwnRow() throws Exception {
        // Twelve image wallpapers with ids w0 to w11 and empty picture URLs. The intent is built
        // directly, so the home screen is not involved.
        JSONArray wallpapers = new JSONArray();
        for (int i = 0; i < 12; i++) {
            wallpapers.put(new JSONObject().put("image_id", "w" + i).put("type", "image").put("image_small", "")
                    .put("image_url", ""));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class)
                .putExtra("categoryName", "NATURE").putExtra("wallpaperList", wallpapers.toString())
                .putExtra("cat_descrp", "Forests").putExtra("item_count", "12")
                .putExtra("categoryBackGround", R.drawable.ic_default_image).putExtra("categoryType", 0);
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> list.wallpaperGrid.getChildCount() > 0);

        // The grid is scrolled 100 pixels per poll until the last position is bound. This recycles
        // the rows that leave the screen, unlike a jump straight to the position.
        int last = list.wallpapers.size() - 1;
        // Scrolled as a finger does, so the rows that leave the screen are reused for new ones.
        AppRun.waitUntil(() -> {
            list.wallpaperGrid.scrollBy(0, 100);
            return list.wallpaperGrid.findViewHolderForAdapterPosition(last) != null;
        });
        WallpaperDatabase favourites = new WallpaperDatabase(list);
        // Likes positions 11, 10, 9 and 8, and checks each against the item at that same position.
        // A reused row that still pointed at its earlier item would store the wrong id.
        for (int position = last; position > last - 4; position--) {
            waitASecond();
            list.wallpaperGrid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_home_fav).performClick();
            assertTrue(favourites.isFavorite(list.wallpapers.get(position).imageId));
        }
    }
}
