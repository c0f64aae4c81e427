/*
 * Opens the home screen from the intent the launch produced and checks what it builds: six pager
 * pages, five drawer categories and an action bar. A tap on the favourites entry must then start
 * FavoriteWallpaperActivity.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void homeScreenBuildsItsPagesAndOpensFavourites() {
        MainActivity main = AppRun.home(AppRun.launch()).get();

        assertEquals(6, main.viewPager.getAdapter().getCount());
        RecyclerView drawerList = main.findViewById(R.id.rvDrawerCategoryList);
        assertEquals(5, drawerList.getAdapter().getItemCount());
        assertNotNull(main.getSupportActionBar());

        // shadowOf(main) records the activities the screen starts instead of running them, so the
        // next started intent names the screen this tap opened.
        main.findViewById(R.id.relFavorite).performClick();
        assertEquals(FavoriteWallpaperActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
