/*
 * Drives the home screen through the border-light feature from start to finish under Robolectric.
 * The category page starts the live-wallpaper chooser for BorderlightWallpaperService, and a
 * cancelled result starts nothing. A successful result followed by regained focus opens
 * BorderSettingsActivity as a new border, a later tap opens it as an existing border, and the home
 * page's switch turns the wallpaper off. All steps share one activity, its shadow's queue of
 * started intents and one WallpaperManager, so each stage drains or clears that queue before the
 * next check and the stages cannot be reordered.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;
import com.dorridex.natureautochanger.borderlight.BorderlightWallpaperService;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class BorderLightHomeTest {

    /**
     * JUnit applies a rule only when it is a public field, and then applies it around each test
     * method.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * The SystemWallpaperManager shadow is installed for this test only, so setWallpaperComponent
     * and getWallpaperInfo below run through it.
     */
    @Test
    @Config(shadows = AutoWallpaperChangerTest.SystemWallpaperManager.class)
    public void borderLightTurnsOnFromHomeOpensItsSettingsAndTurnsOff() throws Exception {
        ActivityController<MainActivity> controller = AppRun.home(AppRun.launch());
        MainActivity main = controller.get();
        ShadowActivity home = shadowOf(main);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(main);

        // The border category's page, with no border running: starting values, then the chooser.
        page(main, 4, "BORDER LIGHT").findViewById(R.id.txtOpenCategory).performClick();
        ShadowActivity.IntentForResult chooser = home.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(main, BorderlightWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // receiveResult later finds the request code by matching this same intent, so the
        // activity's result callback gets border_req_code.
        assertEquals(main.border_req_code, chooser.requestCode);
        SharedPreferences prefs = main.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE);
        assertEquals(45, prefs.getInt("com.dorridex.natureautochanger.bordersize", 0));
        assertEquals(158, prefs.getInt("com.dorridex.natureautochanger.notchwidth", 0));
        // Clearing the queue means the later null check shows that the cancel started nothing,
        // rather than finding the chooser intent still queued.
        home.clearNextStartedActivities();

        // Cancelled in the chooser: back home, nothing opens.
        home.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // Focus returns as it does when the chooser closes, so a launch triggered by focus would
        // appear in the queue here.
        controller.windowFocusChanged(true);
        assertNull(home.getNextStartedActivity());

        // The home page's border switch; this time the system sets the service.
        page(main, 0, "").findViewById(R.id.linBorderLight).performClick();
        chooser = home.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        home.clearNextStartedActivities();
        shadowOf(main.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Granting SET_WALLPAPER_COMPONENT first lets setWallpaperComponent run, so the border
        // service is the live wallpaper when the OK result arrives.
        wallpaperManager.setWallpaperComponent(new ComponentName(main, BorderlightWallpaperService.class));
        home.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // Focus is dropped and then regained so the activity sees a fresh gain of focus after the
        // OK result, which is when the settings intent is expected.
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        Intent settings = home.getNextStartedActivity();
        assertEquals(BorderSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("NEW_BORDER", settings.getStringExtra("type"));
        // setup takes the settings screen through create, start and resume, and with type
        // NEW_BORDER it raises the success dialog checked next.
        Robolectric.buildActivity(BorderSettingsActivity.class, settings).setup();
        assertEquals(main.getString(R.string.border_success_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtWarningMessage)).getText().toString());

        // Running already: the category opens the settings directly.
        page(main, 4, "BORDER LIGHT").findViewById(R.id.txtOpenCategory).performClick();
        settings = home.getNextStartedActivity();
        assertEquals(BorderSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("EXISTING_BORDER", settings.getStringExtra("type"));

        // The switch again: the border goes off.
        page(main, 0, "").findViewById(R.id.linBorderLight).performClick();
        // With the border running, the switch clears the live wallpaper, so the manager reports no
        // wallpaper info.
        assertNull(wallpaperManager.getWallpaperInfo());
    }

    /** Swipes the home pager to a page and returns it: the settings page, or the category with that name. */
    private static View page(MainActivity main, int position, String name) {
        // Jumps without smooth scrolling, then idles the main looper so the pager lays out the
        // target page before the search.
        main.viewPager.setCurrentItem(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            View page = main.viewPager.getChildAt(i);
            TextView title = page.findViewById(R.id.txtCategoryName);
            // A child without txtCategoryName counts as the settings page and matches only when
            // position 0 was asked; other children must carry the given title. The name is unused
            // for position 0, so callers pass an empty string there.
            if (title == null ? position == 0 : name.contentEquals(title.getText())) {
                return page;
            }
        }
        // Reached when no laid-out child matched the request.
        throw new AssertionError("no page " + name);
    }
}
