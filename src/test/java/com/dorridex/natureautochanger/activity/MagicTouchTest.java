/*
 * Drives the ripple flows from four places: the home switch, the own-photo gallery and cropper
 * path, the details screen's ripple button and a tap in the ripple category's list.
 * assertRippleChooser checks the chooser intent and the saved file that every path writes.
 * setByTheSystem then plays the system's part by setting the live wallpaper and returning
 * RESULT_OK, after which the screen shows its success dialog. Native graphics mode lets the tests
 * decode the saved file and compare its size and pixels.
 */
package com.dorridex.natureautochanger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dorridex.natureautochanger.AppRun;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.ripple.RippleEffectWallpaperService;
import com.dorridex.natureautochanger.utils.LiveWallpaperService;
import com.squareup.picasso.PicassoProvider;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Magic touch: every path saves a picture in the app's folder, points the ripple wallpaper at it
 * and opens the live wallpaper chooser for RippleEffectWallpaperService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTouchTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void startPicasso() {
        // As the system does from the merged manifest: the provider that hands Picasso its Context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Checks that the intent opens the chooser for the ripple service and that the saved picture
     * is the one the wallpaper reads; returns that picture.
     */
    static Bitmap assertRippleChooser(Context context, Intent chooser) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(context, RippleEffectWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The file name comes from the app's string preference, while the path the wallpaper reads
        // comes from NetworkUtils' preference; both must name the same absolute file.
        File picture = new File(AppConstants.STORAGE_DIR, new AppHelper(context).getStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY));
        assertEquals(picture.getAbsolutePath(), NetworkUtils.getPreference(context, "ripple_image_url_default"));
        // Decoding proves the file holds a real image and not only that a path was stored; the
        // bitmap is returned so callers can check its size or pixels.
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        assertNotNull(saved);
        return saved;
    }

    /** The system sets the ripple service, and the chooser returns to the screen. */
    static Dialog setByTheSystem(Activity screen, ShadowActivity.IntentForResult chooser) throws Exception {
        // setWallpaperComponent needs this permission, so it is granted before the component is
        // set.
        shadowOf(screen.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(screen).setWallpaperComponent(new ComponentName(screen, RippleEffectWallpaperService.class));
        // The component is set before the result arrives, as when the user confirms in the
        // chooser; the screen then shows a dialog with a continue button.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.txtContinue));
        return dialog;
    }

    @Test
    public void homeSwitchSetsARandomSeaPictureAndTurnsItBackIntoTheStaticWallpaper() throws Exception {
        MainActivity main = AppRun.home(AppRun.launch()).get();
        ShadowActivity home = shadowOf(main);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(main);
        // The switch is tapped only once the home screen's random list has its three entries, and
        // starts recorded while loading are cleared so that the next recorded start is the
        // chooser.
        AppRun.waitUntil(() -> main.randomWallpapers.size() == 3);
        home.clearNextStartedActivities();

        main.findViewById(R.id.linMagicTouch).performClick();
        AppRun.waitUntil(() -> home.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = home.getNextStartedActivityForResult();
        // A sea picture of the stand-in's list (90 x 160).
        Bitmap picture = assertRippleChooser(main, chooser.intent);
        // A width of 90 shows that the saved file is the list picture at its own size.
        assertEquals(90, picture.getWidth());
        assertEquals("YES", NetworkUtils.getPreference(main, "ENABLE_RIPPLE_EFFECT"));

        setByTheSystem(main, chooser).findViewById(R.id.txtCancel).performClick();

        // Off again: the saved picture becomes the static wallpaper.
        main.findViewById(R.id.linMagicTouch).performClick();
        // Turning the ripple off writes the static wallpaper asynchronously, so the test polls
        // until the shadowed manager holds a system bitmap.
        AppRun.waitUntil(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Centre pixels are compared because the wallpaper may be scaled to the screen: for the 90
        // x 160 picture the centre is (45, 80), which must match the wallpaper's (width / 2,
        // height / 2).
        assertEquals(picture.getPixel(45, 80), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        // No wallpaper info means that no live wallpaper is set any more.
        assertNull(wallpaperManager.getWallpaperInfo());
        assertEquals("NO", NetworkUtils.getPreference(main, "ENABLE_RIPPLE_EFFECT"));
    }

    @Test
    public void homeSwitchWithAnEmptyListAppliesNothing() {
        Intent launched = AppRun.launch();
        // The SEA WORLD list is replaced with an empty JSON array after the splash stored it and
        // before the home screen is built, so the switch has nothing to pick from.
        new AppHelper(RuntimeEnvironment.getApplication()).putStringPref(AppConstants.KEY_SEA_WORLD_WALLPAPERS, "[]");
        MainActivity main = AppRun.home(launched).get();
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.linMagicTouch).performClick();
        // Idling the main looper runs whatever the tap posted, so the checks below see the final
        // state and not the moment just after the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", NetworkUtils.getPreference(main, "ripple_image_url_default"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(shadows = AutoWallpaperChangerTest.SystemWallpaperManager.class)
    public void userPictureFromHomeOrListIsCroppedAndSetAsTheRipple() throws Exception {
        // A real PNG is copied into the cache so that the picked result carries a file URI for a
        // readable picture.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(new File("stubs/backend/images/nature_1.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent picked = new Intent().setData(Uri.fromFile(photo));

        // Home: "own photo" opens the gallery; the picked picture goes to the cropper.
        MainActivity main = AppRun.home(AppRun.launch()).get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.txtOwnPhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The home screen picks with request code 4001 and the list with 2001; receiveResult
        // matches the result to the request by the intent that was started, so each screen's own
        // handler runs.
        assertEquals(4001, gallery.requestCode);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropperActivitiy.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), crop.getStringExtra("uriImage"));

        // The ripple category's list: its banner does the same.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class,
                WallpaperListActivityTest.openCategory(main, "SEA WORLD")).setup().get();
        list.rippleBanner.performClick();
        gallery = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2001, gallery.requestCode);
        shadowOf(list).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        assertEquals(crop.getStringExtra("uriImage"), shadowOf(list).getNextStartedActivity().getStringExtra("uriImage"));

        // Cropping saves the picture in the screen's shape and opens the chooser.
        CropperActivitiy cropper = Robolectric.buildActivity(CropperActivitiy.class, crop).setup().get();
        AppRun.waitUntil(() -> cropper.cropImageView.getCroppedImage() != null);
        shadowOf(cropper.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ComponentName before = new ComponentName(cropper, LiveWallpaperService.class);
        // A different live wallpaper is set first, so the check after the tap proves that cropping
        // alone leaves the current wallpaper in place.
        WallpaperManager.getInstance(cropper).setWallpaperComponent(before);
        cropper.cropLayout.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(cropper).getNextStartedActivityForResult();
        // Until the user sets it in the chooser, the wallpaper showing stays.
        assertEquals(before, WallpaperManager.getInstance(cropper).getWallpaperInfo().getComponent());
        Bitmap saved = assertRippleChooser(cropper, chooser.intent);
        assertEquals(cropper.deviceWidth, saved.getWidth());
        // The saved picture has the device's width and its aspect ratio within 0.01; for a 1080 x
        // 1920 device that means 1080 wide and about 1920 high.
        assertEquals(cropper.deviceWidth / (float) cropper.deviceHeight, saved.getWidth() / (float) saved.getHeight(), 0.01f);

        // Set: the success dialog; "continue" (no ad ready) closes the cropper.
        setByTheSystem(cropper, chooser).findViewById(R.id.txtContinue).performClick();
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void staticWallpaperScreenRippleButtonSetsThatWallpaper() throws Exception {
        WallpaperListActivity list = WallpaperListActivityTest.showList("NATURE");
        WallpaperListActivityTest.waitASecond();
        list.wallpaperGrid.getChildAt(0).findViewById(R.id.imgWallpaper).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The details screen gets the tapped item through the wallpapersClass extra; its imageId
        // names the saved file, checked below as imageId plus the PNG extension.
        WallpaperItem item = (WallpaperItem) details.getSerializableExtra("wallpapersClass");
        StaticWallpaperDetailsActivity screen = Robolectric.buildActivity(StaticWallpaperDetailsActivity.class, details).setup().get();
        shadowOf(screen).clearNextStartedActivities();

        screen.rippleFab.performClick();
        // The ripple button first asks for confirmation; only txtEnable in that dialog leads to
        // the chooser, which arrives asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtEnable).performClick();
        AppRun.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertRippleChooser(screen, chooser.intent);
        assertEquals(item.imageId + AppConstants.PNG_EXTENSION, new AppHelper(screen).getStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY));
        setByTheSystem(screen, chooser);
    }

    @Test
    public void rippleCategoryItemTapSetsThatWallpaper() throws Exception {
        WallpaperListActivity list = WallpaperListActivityTest.showList("SEA WORLD");
        WallpaperListActivityTest.waitASecond();
        View row = list.wallpaperGrid.getChildAt(0);
        // The item is looked up by the row's adapter position instead of being taken as index 0,
        // so the check names the wallpaper that row shows.
        WallpaperItem item = list.wallpapers.get(list.wallpaperGrid.getChildAdapterPosition(row));
        shadowOf(list).clearNextStartedActivities();
        // In the ripple category a tap leads straight to the chooser, with no details screen or
        // confirmation in between.
        row.findViewById(R.id.imgWallpaper).performClick();
        AppRun.waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(list).getNextStartedActivityForResult();
        assertRippleChooser(list, chooser.intent);
        assertEquals(item.imageId + AppConstants.PNG_EXTENSION, new AppHelper(list).getStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY));
        setByTheSystem(list, chooser);
    }
}
