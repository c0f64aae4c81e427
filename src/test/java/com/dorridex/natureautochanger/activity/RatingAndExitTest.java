/*
 * Follows the home screen's rating dialog and the ways of leaving the home screen. Each
 * AppRun.home call on the same intent counts as a launch: the fifth and the next ask for a rating,
 * and on the fourth launch the exit dialog shows an ad instead of stars. The star count decides
 * what submit does: four or more opens the store link, and fewer opens a mail chooser. assertStars
 * checks the star drawables, and assertGoesHome checks the intent that leaves for the launcher.
 */
package com.dorridex.natureautochanger.activity;

import static com.dorridex.natureautochanger.activity.HomeScreen.frames;
import static com.dorridex.natureautochanger.activity.HomeScreen.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The rating dialog and leaving the home screen (issue 12).
 */
@RunWith(RobolectricTestRunner.class)
public class RatingAndExitTest {

    /**
     * Star views in order, so star n is STARS[n - 1].
     */
    private static final int[] STARS = {R.id.imgStarOne, R.id.imgStarTwo, R.id.imgStarThree, R.id.imgStarFour, R.id.imgStarFive};

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void theFifthLaunchAsksForARating() {
        Intent intent = AppRun.launch();
        for (int launch = 1; launch <= 4; launch++) {
            AppRun.home(intent);
            assertNull(ShadowDialog.getLatestDialog());
        }
        MainActivity main = AppRun.home(intent).get();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        TextView submit = rating.findViewById(R.id.txtExitYes);

        // Submitting with no star chosen only shows an error toast and keeps the dialog open.
        submit.performClick();
        assertEquals(main.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());

        for (int star = 1; star <= 5; star++) {
            rating.findViewById(STARS[star - 1]).performClick();
            assertStars(rating, star);
            // Four or five stars label submit rate_us and one to three label it feed_back; e.g.
            // star 3 gives feed_back and star 4 gives rate_us.
            assertEquals(main.getString(star >= 4 ? R.string.rate_us : R.string.feed_back), submit.getText().toString());
        }
        submit.performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(main.getString(R.string.str_play_store_link)), store.getData());

        // The next launch asks again; three stars or fewer write to the maker instead.
        main = AppRun.home(intent).get();
        rating = ShadowDialog.getLatestDialog();
        // Two stars send submit to a mail chooser instead of the store.
        rating.findViewById(R.id.imgStarTwo).performClick();
        rating.findViewById(R.id.txtExitYes).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void backAsksBeforeLeavingTheDownloadAndClosesTheDrawerThenOffersExit() {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        ShadowActivity home = shadowOf(main);

        // A category's download has finished: its success panel shows.
        page(main, 1).findViewById(R.id.txtSetAutoChanger).performClick();
        // The process item in the dialog opened from the page at index 1 starts that category's
        // download; the test then waits until the success panel is visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.lvProcessCategoryAwc).performClick();
        AppRun.waitUntil(() -> main.relDownloadSuccessRoot.getVisibility() == View.VISIBLE);
        // With the success panel up, back asks first; continue hides the panel and stays on the
        // home screen.
        main.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.awc_desc), ((TextView) leave.findViewById(R.id.txtWarningMessage)).getText().toString());
        leave.findViewById(R.id.txtContinue).performClick();
        assertFalse(leave.isShowing());
        assertEquals(View.GONE, main.relDownloadSuccessRoot.getVisibility());

        main.findViewById(R.id.relDrawerToggle).performClick();
        frames(main);
        // With the drawer open, back only closes it: the latest dialog is still the earlier
        // warning, so no new dialog appeared.
        main.onBackPressed();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertSame(leave, ShadowDialog.getLatestDialog());

        // Before the fourth launch, exit offers a rating, with its stars, and "Exit App".
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        TextView submit = exit.findViewById(R.id.txtExitYes);
        exit.findViewById(R.id.imgStarThree).performClick();
        assertStars(exit, 3);
        assertEquals(main.getString(R.string.feed_back), submit.getText().toString());
        exit.findViewById(R.id.imgStarFive).performClick();
        assertStars(exit, 5);
        assertEquals(main.getString(R.string.rate_us), submit.getText().toString());

        TextView exitApp = exit.findViewById(R.id.txtExitNo);
        assertEquals("Exit App", exitApp.getText().toString());
        // Here txtExitNo leaves the app, unlike in the ad popup, where the same id only closes the
        // dialog.
        exitApp.performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
        assertGoesHome(home.getNextStartedActivity());
    }

    @Test
    public void fromTheFourthLaunchExitShowsTheAdPopup() {
        Intent intent = AppRun.launch();
        // These three launches plus the one below make the fourth, the first whose exit shows the
        // ad popup.
        for (int launch = 1; launch <= 3; launch++) {
            AppRun.home(intent);
        }
        MainActivity main = AppRun.home(intent).get();
        ShadowActivity home = shadowOf(main);

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.imgAdImage).performClick();
        Intent ad = home.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals(Uri.parse(main.getString(R.string.exit_ad_app_link)), ad.getData());

        // In the ad popup txtExitNo dismisses the dialog and stays; txtExitYes is the button that
        // finishes.
        exit.findViewById(R.id.txtExitNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txtExitYes).performClick();
        assertTrue(main.isFinishing());
        assertGoesHome(home.getNextStartedActivity());
    }

    private static void assertStars(Dialog dialog, int filled) {
        for (int star = 1; star <= 5; star++) {
            // Constant states are compared so that the check goes by drawable resource and not by
            // instance; e.g. filled = 3 expects stars 1 to 3 filled and stars 4 and 5 white.
            int drawable = star <= filled ? R.drawable.ic_star_icon_fill : R.drawable.ic_star_icon_white;
            assertSame(dialog.getContext().getDrawable(drawable).getConstantState(),
                    ((ImageView) dialog.findViewById(STARS[star - 1])).getDrawable().getConstantState());
        }
    }

    private static void assertGoesHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        // The flags must equal NEW_TASK exactly, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}
