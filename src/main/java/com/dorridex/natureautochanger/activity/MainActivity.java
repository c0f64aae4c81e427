/*
 * Runs the home screen of a wallpaper app. It takes the category and static-wallpaper lists from
 * the launching intent and shows the categories in a paged view whose top bar recolours per page.
 * Each page action arrives as a MENU_TYPE code and goes to a category list, border light, ripple,
 * auto-change, gallery or info flow. Before a live-wallpaper feature starts, isFeatureActivated
 * asks WallpaperManager which of this app's services is running (recording it in pendingFeature),
 * and showFeatureSwitchDialog can replay the action stored in selectedFeature. Live wallpapers are
 * requested through the system chooser with request codes, and onActivityResult and
 * onWindowFocusChanged inspect the active service to choose follow-up screens. AsyncTask inner
 * classes parse wallpaper JSON, download bitmaps, save them and set a cropped static wallpaper,
 * all through this activity's shared fields.
 */
package com.dorridex.natureautochanger.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.android.material.navigation.NavigationView;
import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;
import com.dorridex.natureautochanger.borderlight.BorderlightWallpaperService;
import com.dorridex.natureautochanger.ripple.RippleEffectWallpaperService;
import com.dorridex.natureautochanger.utils.CategoryAwcWallpaperService;
import com.dorridex.natureautochanger.customviewclass.EnchantedViewPager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.common.base.ui.util.StatusBarUtil;
import common.helpers.MathHelper;
import app.ui.listeners.MainAdClickListener;
import app.ui.listeners.MainHomeExitClickListener;
import app.ui.listeners.MainDismissClickListener;
import app.ui.listeners.MainRatingOneStarListener;
import app.ui.listeners.MainRatingTwoStarsListener;
import app.ui.listeners.MainRatingThreeStarsListener;
import app.ui.listeners.MainRatingFourStarsListener;
import app.ui.listeners.MainRatingFiveStarsListener;
import app.ui.listeners.MainFeedbackClickListener;
import app.ui.listeners.MainHomeExitDialogListener;
import app.ui.listeners.MainDownloadClickListener;
import app.ui.listeners.MainCategoryClickListener;
import app.adapter.WallpaperPagerAdapter;
import app.adapter.CategoryDrawerAdapter;
import app.model.WallpaperImage;
import app.model.WallpaperItem;
import app.wallpaper.AppHelper;
import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the toolbar, favourite, random-wallpaper, hour-interval and
 * apply buttons wired in initViews. The navigation-item callback only closes the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Built in onCreate over the same categories list as the pages. Its listener field receives
     * every page action, and refresh() is called after each feature toggle so the pages redraw.
     */
    public WallpaperPagerAdapter wallpaperPagerAdapter;

    public ViewPager viewPager;
    /**
     * The five txtSelect views pick the auto-change interval in onClick; txtApplyAutoWallpaper
     * saves it and opens the live-wallpaper chooser.
     */
    public TextView txtAppName, txtRootCategoryName, txtApplyAutoWallpaper, txtSelect24Hours, txtSelect12Hours, txtSelect6Hours, txtSelect3Hours, txtSelect1Hour;
    public CategoryDrawerAdapter drawerAdapter;
    public NavigationView navigationView;
    /**
     * relDownloadSuccessRoot becomes visible when a JsonParseTask batch finishes, and
     * onBackPressed uses its visibility to pick between the warning and the exit dialog.
     */
    public RelativeLayout relSettingsMenu, appbarlayout, relDownloadSuccessRoot, relFavorite, relDrawerToggle;
    public CircularProgressIndicator circularProgressIndicator;
    public Toolbar toolbar;
    public AppHelper appHelper;
    public DrawerLayout drawerLayout;

    /**
     * The most recently started task of each kind. JsonParseTask overwrites imageDownloadTask for
     * every download it starts, so onBackPressed's status check looks at the last one started.
     */
    public RippleDownloadTask rippleDownloadTask;
    public ImageDownloadTask imageDownloadTask;
    public AlertDialog downloadDialog;
    /**
     * categories is the page list read from the "categoryClass" extra; index 0 is the first page.
     * drawerCategories is a copy without that first entry.
     */
    public ArrayList<WallpaperImage> categories = new ArrayList<>();
    public ArrayList<WallpaperImage> drawerCategories = new ArrayList<>();
    public ArrayList<WallpaperImage> staticWallpapers = new ArrayList<>();

    /**
     * Request codes that onActivityResult uses to tell chooser results apart. The gallery picker
     * uses the literal 4001 instead of a field.
     */
    public int ripple_req_code = 1001;
    public int border_req_code = 2001;
    public int live_req_code = 3001;
    /**
     * Parallel lists indexed by pager position: a drawable for the app bar and a "#RRGGBB" string
     * for the status bar. onCreate fills both with 29 entries, and the page listener relies on the
     * two having equal length.
     */
    public ArrayList<Integer> backgroundResIds = new ArrayList<>();
    public ArrayList<String> backgroundColors = new ArrayList<>();

    /**
     * randomWallpapers is filled by WallpaperLoadTask, and randomImageUrl is drawn from it for the
     * ripple feature. allWallpapers and selectedWallpapers belong to JsonParseTask, and
     * completedDownloads counts finished ImageDownloadTasks in the current batch.
     */
    public ArrayList<WallpaperItem> randomWallpapers = new ArrayList<>();
    public String randomImageUrl = "";
    public ArrayList<WallpaperItem> allWallpapers = new ArrayList<>();
    public ArrayList<WallpaperItem> selectedWallpapers = new ArrayList<>();
    public int completedDownloads = 0;
    /**
     * Interval in hours chosen with the txtSelect buttons; it is written to preferences only when
     * the apply button is pressed.
     */
    public Integer hourInterval = 24;
    public ImageView imgRandomWallpaper;
    public CircularProgressBar progressBar;
    /**
     * Set from categories on MENU_TYPE 1 and 10 before the matching screen or dialog opens.
     */
    public WallpaperImage selectedImage;
    public EnchantedViewPager cardPager;

    /**
     * selectedFeature is the feature the user just asked for, and pendingFeature is the feature
     * isFeatureActivated found running. Both start empty, and an empty value maps to an empty
     * label in showFeatureSwitchDialog.
     */
    public String selectedFeature = "", pendingFeature = "";
    /**
     * Decoded from the saved ripple image when ripple is turned off (MENU_TYPE 5).
     * getResizedBitmap reads it on the WallpaperSetTask background thread.
     */
    public Bitmap bitmap;
    /**
     * Filled by calculateScreenSize; they are the target size for getResizedBitmap.
     */
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout relChangeDuration;
    /**
     * Stays "" until a star is tapped in showRatingDialog; the dialog's confirm button refuses to
     * act while it is empty. As a field, it keeps its value if the dialog is shown again.
     */
    public String ratingValue = "";

    /**
     * Builds the whole screen in order: ads, intent data, views, colour tables, pager, launch
     * counter and rating prompt, then listeners. Most steps sit in try blocks, so a failure is
     * logged and the rest of onCreate is either skipped or continues with some views null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Cleared on each creation so a border-light check from an earlier instance does not fire
        // in onWindowFocusChanged.
        pendingBorderSetup = false;
        // Below Android O (API 26) the screen is locked to portrait; newer versions keep whatever
        // orientation the manifest or system gives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        appHelper = new AppHelper(this);

        // Once the Mobile Ads SDK finishes initialising, this logs each adapter's status and
        // starts an interstitial load only when StatusBarUtil does not already hold one. Errors
        // from the load are printed and ignored.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.e("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                try {
                    if (StatusBarUtil.interstitialAd == null) {
                        StatusBarUtil.loadInterstitial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Initialise the mobile ads SDK
        MobileAds.initialize(this, initializationListener);
        // The extras are cast without checks. If the activity starts without extras, categories
        // stays an empty list; then remove(0) below throws, and the outer catch skips every later
        // step of onCreate.
        try {
            if (getIntent().getExtras() != null) {
                categories = (ArrayList<WallpaperImage>) getIntent().getSerializableExtra("categoryClass");
                staticWallpapers = (ArrayList<WallpaperImage>) getIntent().getSerializableExtra("staticWallpaperArraylist");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Copy-then-remove keeps categories intact for the pager while the drawer lists every
            // category except the first page.
            drawerCategories.addAll(categories);
            drawerCategories.remove(0);

            // Views must exist before the colour and pager setup that follows. If this block
            // throws, onCreate carries on and the later view calls fail into the outer catch.
            try {
                setupToolbar();
                initViews();
                calculateScreenSize(this);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Entry i decorates pager page i. The bg_*_blur drawables sit among the back_category
            // ones at the positions of their pages, so inserting or removing a page means editing
            // this list and backgroundColors at the same index.
            backgroundResIds.add(R.drawable.back_category_settings);
            backgroundResIds.add(R.drawable.back_category_zero);
            backgroundResIds.add(R.drawable.bg_top_pics_blur);

            backgroundResIds.add(R.drawable.back_category_one);
            backgroundResIds.add(R.drawable.back_category_two);
            backgroundResIds.add(R.drawable.back_category_three);
            backgroundResIds.add(R.drawable.back_category_four);
            backgroundResIds.add(R.drawable.back_category_five);
            backgroundResIds.add(R.drawable.back_category_seven);
            backgroundResIds.add(R.drawable.back_category_eight);
            backgroundResIds.add(R.drawable.bg_double_wallpaper_blur);
            backgroundResIds.add(R.drawable.back_category_nine);
            backgroundResIds.add(R.drawable.back_category_ten);
            backgroundResIds.add(R.drawable.back_category_eleven);
            backgroundResIds.add(R.drawable.back_category_twelve);
            backgroundResIds.add(R.drawable.back_category_thirteen);

            backgroundResIds.add(R.drawable.back_category_fourteen);
            backgroundResIds.add(R.drawable.back_category_fifteen);
            backgroundResIds.add(R.drawable.bg_inspiration_blur);
            backgroundResIds.add(R.drawable.back_category_sixteen);
            backgroundResIds.add(R.drawable.back_category_seventeen);
            backgroundResIds.add(R.drawable.back_category_eighteen);
            backgroundResIds.add(R.drawable.back_category_nineteen);
            backgroundResIds.add(R.drawable.back_category_twenty);
            backgroundResIds.add(R.drawable.bg_cute_pets_blur);

            backgroundResIds.add(R.drawable.back_category_twentyone);
            backgroundResIds.add(R.drawable.back_category_twentytwo);
            backgroundResIds.add(R.drawable.back_category_twentythree);
            backgroundResIds.add(R.drawable.back_category_twentyfour);

            // These colours pair index for index with backgroundResIds; repeated values such as
            // "#0A171E" are separate entries and must stay to keep the pairing.
            backgroundColors.add("#575656");
            backgroundColors.add("#157CA4");
            backgroundColors.add("#49066D");
            backgroundColors.add("#3B2F9D");
            backgroundColors.add("#B700D9");
            backgroundColors.add("#CD8B4F");
            backgroundColors.add("#0A171E");
            backgroundColors.add("#0A171E");
            backgroundColors.add("#F49E74");

            backgroundColors.add("#01138E");
            backgroundColors.add("#091113");
            backgroundColors.add("#2C2725");
            backgroundColors.add("#78088C");
            backgroundColors.add("#045C89");

            backgroundColors.add("#29B9AA");
            backgroundColors.add("#426816");
            backgroundColors.add("#0A2F63");
            backgroundColors.add("#E2B001");
            backgroundColors.add("#E2AD01");

            backgroundColors.add("#E15B2A");
            backgroundColors.add("#2D799C");
            backgroundColors.add("#2D799C");
            backgroundColors.add("#000000");
            backgroundColors.add("#CE3624");

            backgroundColors.add("#0066A1");
            backgroundColors.add("#0D4382");
            backgroundColors.add("#484B59");
            backgroundColors.add("#062431");
            backgroundColors.add("#7C126E");

            try {
                // Both the adapter and the page-scroll listener read categories by position, so
                // they always agree on which category a page shows.
                wallpaperPagerAdapter = new WallpaperPagerAdapter(categories, this);
                viewPager.setAdapter(wallpaperPagerAdapter);
                // Padding is in raw pixels (50 left, 150 right), not dp, so how much of each
                // neighbour shows depends on screen density.
                viewPager.setPadding(50, 0, 150, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Fills randomWallpapers in the background. Until it finishes, the list is empty
                // and a ripple tap (MENU_TYPE 4) throws inside randomInt, which that branch
                // catches, so the tap does nothing.
                new WallpaperLoadTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("eeeeeee", e.getMessage() + "_");
            }

            // The first status-bar colour is fixed here; after the first scroll, the page listener
            // replaces it with backgroundColors entries.
            StatusBarUtil.setStatusBarColor(this, "#fff618");
            appbarlayout.setBackgroundResource(backgroundResIds.get(0));

            // The header shows the imageId field of the first category, which matches the initial
            // app-bar drawable at index 0.
            txtRootCategoryName.setText(categories.get(0).imageId);

            // RATING_POPUP_COUNTER counts launches. The first launch stores 1 and opens page 0;
            // every later launch adds one and opens page 1. For example, the third launch moves it
            // from 2 to 3.
            if (appHelper.getIntPref("RATING_POPUP_COUNTER").intValue() == 0) {
                appHelper.putIntPref("RATING_POPUP_COUNTER", 1);
                viewPager.setCurrentItem(0);
            } else {
                appHelper.putIntPref("RATING_POPUP_COUNTER", appHelper.getIntPref("RATING_POPUP_COUNTER").intValue() + 1);
                viewPager.setCurrentItem(1);
            }

            // The counter is never reset here, so once it reaches AppConstants.RATING_THRESHOLD
            // the rating dialog opens on every later launch.
            if (appHelper.getIntPref("RATING_POPUP_COUNTER").intValue() >= AppConstants.RATING_THRESHOLD) {
                showRatingDialog();
            }

            // onPageScrolled runs on every scroll frame, not once per page, so the background,
            // status colour and header animation are set repeatedly during a drag.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Pages before the last use their own entry. The last page, and any position
                    // past the end of the lists, uses the final entry of both lists, so they are
                    // never indexed past their end. The title always comes from the page's own
                    // category.
                    if (position < wallpaperPagerAdapter.getCount() - 1 && position < backgroundColors.size() - 1) {
                        // Worked example with 29 entries: position 3 uses backgroundResIds[3] and
                        // backgroundColors[3], while position 28 and beyond fall to the else
                        // branch and use index 28.
                        appbarlayout.setBackgroundResource(backgroundResIds.get(position));
                        StatusBarUtil.setStatusBarColor(MainActivity.this, backgroundColors.get(position));

                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_down);
                        txtRootCategoryName.setAnimation(animation);
                        txtRootCategoryName.setText(categories.get(position).imageId);
                    } else {
                        StatusBarUtil.setStatusBarColor(MainActivity.this, backgroundColors.get(backgroundColors.size() - 1));
                        appbarlayout.setBackgroundResource(backgroundResIds.get(backgroundResIds.size() - 1));

                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_down);
                        txtRootCategoryName.setAnimation(animation);
                        txtRootCategoryName.setText(categories.get(position).imageId);
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Works out which of the app's auto-change services is the active live wallpaper by
            // service name only, and passes "AWC_TYPE_NORMAL", "AWC_TYPE_CATEGORY" or "" to
            // AWCDurationActivity. The panel is shown or hidden in onResume and after the category
            // auto-change chooser returns.
            relChangeDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this);

                    String awcType = "";

                    if (wallpaperManager.getWallpaperInfo() != null) {
                        Log.e("AWC Class", wallpaperManager.getWallpaperInfo().getServiceName() + "_");

                        if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getString(R.string.awc_service))) {
                            awcType = "AWC_TYPE_NORMAL";
                        } else if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getString(R.string.category_awc_service))) {
                            awcType = "AWC_TYPE_CATEGORY";
                        }
                    }

                    Intent intent1 = new Intent(MainActivity.this, AWCDurationActivity.class);
                    intent1.putExtra("awcType", awcType);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // Dispatches a page action by MENU_TYPE. Codes 1 and 12 build an intent and reach the
            // startActivity at the end. Every other code, known or unknown, returns from inside
            // its branch.
            wallpaperPagerAdapter.listener = new WallpaperPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v, int MENU_TYPE) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this);

                    Intent intent;
                    if (MENU_TYPE == 1) {
                        selectedImage = categories.get(position);
                        Log.e("Cat Type", selectedImage.imageType + "_");

                        // In category type codes, 2 opens the border-light flow and 4 opens the
                        // double-wallpaper list; all others open the normal list. The extra keys
                        // do not follow the field names (imageNew goes to "cat_descrp", imageHd to
                        // "wallpaperList"), and the receivers read by key, so keep each pairing.
                        if (selectedImage.imageType == 2) {
                            openBorderLight(MainActivity.this);
                            return;
                        } else if (selectedImage.imageType == 4) {
                            intent = new Intent(MainActivity.this, DoubleWallpaperListActivity.class);
                            intent.putExtra("cat_descrp", selectedImage.imageNew);
                            intent.putExtra("item_count", selectedImage.imageTitle);
                            intent.putExtra("wallpaperList", selectedImage.imageHd);
                            intent.putExtra("categoryName", selectedImage.imageId);
                            intent.putExtra("categoryBackGround", selectedImage.image4k);
                            intent.putExtra("categoryType", selectedImage.imageType);
                        } else {
                            intent = new Intent(MainActivity.this, WallpaperListActivity.class);
                            intent.putExtra("cat_descrp", selectedImage.imageNew);
                            intent.putExtra("item_count", selectedImage.imageTitle);
                            intent.putExtra("wallpaperList", selectedImage.imageHd);
                            intent.putExtra("categoryName", selectedImage.imageId);
                            intent.putExtra("categoryBackGround", selectedImage.image4k);
                            intent.putExtra("categoryType", selectedImage.imageType);
                        }
                    } else if (MENU_TYPE == 2) {
                        // isFeatureActivated also stores the running feature in pendingFeature, so
                        // the switch dialog can name it. If the user confirms, the dialog's button
                        // calls openAutoChangeWallpaper.
                        if (isFeatureActivated(MainActivity.this)) {
                            selectedFeature = AppConstants.FEATURE_AWC;
                            showFeatureSwitchDialog(pendingFeature);
                            return;
                        }

                        openAutoChangeWallpaper(MainActivity.this, "");
                        return;
                    } else if (MENU_TYPE == 3) {
                        try {
                            // clear() returns to the system's default wallpaper and so stops
                            // whichever live wallpaper was running. The border status flag is also
                            // set to "NO" and the duration panel hidden before the pages redraw.
                            wallpaperManager.clear();

                            NetworkUtils.saveStringPref(MainActivity.this, "border_animation_status", "NO");
                            appHelper.showLongToast(getString(R.string.awc_disable));
                            relChangeDuration.setVisibility(View.GONE);
                            wallpaperPagerAdapter.refresh();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (MENU_TYPE == 7) {
                        // Codes 7 and 6 only flip the "music_status" preference between "YES" and
                        // "NO" and redraw the pages.
                        NetworkUtils.saveStringPref(MainActivity.this, "music_status", "YES");
                        wallpaperPagerAdapter.refresh();
                        return;
                    } else if (MENU_TYPE == 6) {
                        NetworkUtils.saveStringPref(MainActivity.this, "music_status", "NO");
                        wallpaperPagerAdapter.refresh();
                        return;
                    } else if (MENU_TYPE == 4) {

                        try {
                            // A fresh random URL is chosen on every tap, before the feature check,
                            // so a confirmed switch later downloads the URL chosen here. An empty
                            // list makes randomInt throw; the catch below turns that into a silent
                            // no-op.
                            randomImageUrl = randomWallpapers.get(randomInt(MainActivity.this, 0, randomWallpapers.size() - 1)).imageUrl;
                            if (isFeatureActivated(MainActivity.this)) {
                                selectedFeature = AppConstants.FEATURE_MAGIC_TOUCH;
                                showFeatureSwitchDialog(pendingFeature);
                                return;
                            }
                            applyRippleEffect(MainActivity.this);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (MENU_TYPE == 5) {
                        // Turns ripple off. It does nothing when no live wallpaper is running, or
                        // when the running one is neither from this package nor named as the
                        // magic-touch service.
                        if (wallpaperManager.getWallpaperInfo() == null) {
                            return;
                        }

                        try {
                            if (!wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && !wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.magic_touch_service))) {
                                return;
                            } else {
                                // Reloads the ripple image from STORAGE_DIR under the file name
                                // applyRippleEffect stored. The live wallpaper is then cleared and
                                // WallpaperSetTask sets this bitmap as a static wallpaper cropped
                                // to the screen.
                                File currentFile = new File(AppConstants.STORAGE_DIR, appHelper.getStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY));
                                bitmap = BitmapFactory.decodeFile(currentFile.getAbsolutePath());
                                Log.e("file_path 111", currentFile.getAbsolutePath() + "_" + bitmap.getHeight() + "_" + bitmap.getWidth() + "_");
                                wallpaperManager.clear();
                                new WallpaperSetTask().execute("all");
                                NetworkUtils.saveStringPref(MainActivity.this, "ENABLE_RIPPLE_EFFECT", "NO");
                                wallpaperPagerAdapter.refresh();
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;

                    } else if (MENU_TYPE == 8) {
                        // Same pattern as code 2: a running feature routes through the switch
                        // dialog with FEATURE_BORDER; otherwise openBorderLight decides between
                        // the settings screen and a new setup.
                        if (isFeatureActivated(MainActivity.this)) {
                            selectedFeature = AppConstants.FEATURE_BORDER;
                            showFeatureSwitchDialog(pendingFeature);
                            return;
                        } else {
                            openBorderLight(MainActivity.this);
                        }
                        return;
                    } else if (MENU_TYPE == 9) {
                        try {
                            // Turns border light off the same way code 3 turns auto-change off,
                            // with its own toast. The duration panel is left as it is.
                            wallpaperManager.clear();
                            NetworkUtils.saveStringPref(MainActivity.this, "border_animation_status", "NO");
                            appHelper.showLongToast(getString(R.string.border_animation_msg));
                            wallpaperPagerAdapter.refresh();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (MENU_TYPE == 10) {
                        // The category is recorded before either branch, so it is set whether the
                        // category dialog opens directly or after the switch dialog.
                        selectedImage = categories.get(position);

                        // With nothing running, the category auto-change dialog opens at once.
                        // Otherwise the switch dialog appears, and confirming it opens that same
                        // dialog.
                        if (!isFeatureActivated(MainActivity.this)) {
                            showCategoryAwcDialog(MainActivity.this);
                            return;
                        }

                        selectedFeature = AppConstants.FEATURE_CATEGORY_AWC;
                        showFeatureSwitchDialog(pendingFeature);
                        return;
                    } else if (MENU_TYPE == 11) {
                        openGallery(MainActivity.this);
                        return;
                    } else if (MENU_TYPE == 12) {
                        // The drawer is closed first so it is not open when the user comes back.
                        // This branch then falls through to the shared startActivity.
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                        }
                        intent = new Intent(MainActivity.this, InstructionActivity.class);
                    } else if (MENU_TYPE == 13) {
                        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                        }
                        openPrivacyPolicy(MainActivity.this);
                        return;
                    } else {
                        return;
                    }

                    // Reached only by category taps whose type is not 2, and by code 12; every
                    // other branch returned earlier.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the default border-light settings into the shared preference file the border service
     * reads, then asks the system chooser to set BorderlightWallpaperService. apply() updates the
     * in-memory preferences at once, so the values are readable before the chooser opens.
     */
    public final void applyBorderLight() {
        SharedPreferences.Editor borderLightEditor = getSharedPreferences("com.dorridex.natureautochanger", MODE_PRIVATE).edit();
        borderLightEditor.putInt("com.dorridex.natureautochanger.cyclespeed", 15);
        borderLightEditor.putInt("com.dorridex.natureautochanger.bordersize", 45);
        borderLightEditor.putInt("com.dorridex.natureautochanger.bordersizelockscreen", 20);
        borderLightEditor.putInt("com.dorridex.natureautochanger.radiusbottom", 76);
        borderLightEditor.putInt("com.dorridex.natureautochanger.radiustop", 96);
        borderLightEditor.putBoolean("com.dorridex.natureautochanger.enablenotch", true);
        borderLightEditor.putBoolean("com.dorridex.natureautochanger.enableimage", true);
        borderLightEditor.putInt("com.dorridex.natureautochanger.notchwidth", 158);
        borderLightEditor.putInt("com.dorridex.natureautochanger.notchheight", 80);
        borderLightEditor.putInt("com.dorridex.natureautochanger.notchradiustop", 28);
        borderLightEditor.putInt("com.dorridex.natureautochanger.notchradiusbottom", 50);
        borderLightEditor.putInt("com.dorridex.natureautochanger.notchfullnessbottom", 82);
        borderLightEditor.putInt("com.dorridex.natureautochanger.imagevisibilitylocked", 100);
        borderLightEditor.putInt("com.dorridex.natureautochanger.imagevisibilityunlocked", 100);
        borderLightEditor.putInt("com.dorridex.natureautochanger.imagedesaturationlocked", 0);
        borderLightEditor.putInt("com.dorridex.natureautochanger.imagedesaturationunlocked", 0);

        borderLightEditor.apply();

        // Set before the chooser starts. When this activity regains focus, onWindowFocusChanged
        // uses the flag to check whether the border service became active and, if so, opens its
        // settings screen.
        pendingBorderSetup = true;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, BorderlightWallpaperService.class));
        startActivityForResult(intent, border_req_code);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shown when the ripple service is found active after its chooser returns. The dialog cannot
     * be cancelled by an outside touch, and the key listener swallows Back by returning true, so
     * only the two buttons close it.
     */
    public final void showRippleSuccessDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
            View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.dialog_success_popup, null);
            builder.setView(workLayoutViewFilter);
            final AlertDialog dialogFilter = builder.show();
            dialogFilter.setCanceledOnTouchOutside(false);
            dialogFilter.setCancelable(false);
            dialogFilter.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("onKey", "onKey");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            TextView txtCancel = (TextView) workLayoutViewFilter.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) workLayoutViewFilter.findViewById(R.id.txtContinue);

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                }
            });

            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                    // An interstitial is shown only if StatusBarUtil reports one loaded; otherwise
                    // Continue just closes the dialog.
                    if (StatusBarUtil.isInterstitialReady()) {
                        StatusBarUtil.showInterstitial(MainActivity.this);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from onBackPressed. After more than three launches, for example when
     * RATING_POPUP_COUNTER is 4, it shows the exit popup with an ad image. Up to three launches it
     * shows the rating popup, wired to the star and feedback listener classes.
     */
    public final void showExitDialog() {

        // drawerLayout is null only if initViews failed early; in that case Back shows no dialog
        // at all.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                if (appHelper.getIntPref("RATING_POPUP_COUNTER").intValue() > 3) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
                        View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.exit_popup, null);
                        builder.setView(workLayoutViewFilter);
                        final AlertDialog dialogFilter = builder.show();

                        ImageView imgAdImage = (ImageView) workLayoutViewFilter.findViewById(R.id.imgAdImage);
                        TextView txtExitYes = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitYes);
                        TextView txtExitNo = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitNo);

                        imgAdImage.setOnClickListener(new MainAdClickListener(this));
                        txtExitYes.setOnClickListener(new MainHomeExitClickListener(this, dialogFilter));
                        txtExitNo.setOnClickListener(new MainDismissClickListener(this, dialogFilter));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
                        View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.rating_popup, null);
                        builder.setView(workLayoutViewFilter);
                        final AlertDialog dialogFilter = builder.show();

                        TextView txtFirstLine = (TextView) workLayoutViewFilter.findViewById(R.id.txtFirstLine);
                        txtFirstLine.setTypeface(null, Typeface.BOLD);

                        ImageView imgStarOne = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarOne);
                        ImageView imgStarTwo = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarTwo);
                        ImageView imgStarThree = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarThree);
                        ImageView imgStarFour = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarFour);
                        ImageView imgStarFive = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarFive);

                        TextView txtExitYes = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitYes);
                        TextView txtExitNo = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitNo);
                        // Only this use of the rating layout relabels the negative button;
                        // showRatingDialog keeps the layout's own text.
                        txtExitNo.setText("Exit App");

                        // Each star listener gets the confirm button and all five stars, so it can
                        // update the label and every star icon on its own.
                        imgStarOne.setOnClickListener(new MainRatingOneStarListener(this, txtExitYes, imgStarOne, imgStarTwo, imgStarThree, imgStarFour, imgStarFive));
                        imgStarTwo.setOnClickListener(new MainRatingTwoStarsListener(this, txtExitYes, imgStarOne, imgStarTwo, imgStarThree, imgStarFour, imgStarFive));
                        imgStarThree.setOnClickListener(new MainRatingThreeStarsListener(this, txtExitYes, imgStarOne, imgStarTwo, imgStarThree, imgStarFour, imgStarFive));
                        imgStarFour.setOnClickListener(new MainRatingFourStarsListener(this, txtExitYes, imgStarOne, imgStarTwo, imgStarThree, imgStarFour, imgStarFive));
                        imgStarFive.setOnClickListener(new MainRatingFiveStarsListener(this, txtExitYes, imgStarOne, imgStarTwo, imgStarThree, imgStarFour, imgStarFive));


                        txtExitYes.setOnClickListener(new MainFeedbackClickListener(this, dialogFilter));
                        txtExitNo.setOnClickListener(new MainHomeExitDialogListener(this, dialogFilter));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return;

    }

    /**
     * Starts the ripple chain: download the random image, save it, open the chooser for
     * RippleEffectWallpaperService, and show the success dialog once onActivityResult sees that
     * service active. The path and name preferences are written first so later readers, such as
     * the disable branch, find the file under this name.
     */
    public static void applyRippleEffect(MainActivity mainActivity) {

        AppConstants.RIPPLE_PATH = AppConstants.STORAGE_DIR + "/" + AppConstants.IMAGE_FILE_NAME + AppConstants.PNG_EXTENSION;
        mainActivity.appHelper.putStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY, AppConstants.IMAGE_FILE_NAME + AppConstants.PNG_EXTENSION);
        NetworkUtils.saveStringPref(mainActivity, "ripple_image_url_default", AppConstants.RIPPLE_PATH);

        // Without a network, only a toast appears. The "ENABLE_RIPPLE_EFFECT" flag below is
        // written on both branches.
        if (NetworkUtils.isNetworkAvailable(mainActivity)) {
            mainActivity.rippleDownloadTask = mainActivity.new RippleDownloadTask(AppConstants.IMAGE_FILE_NAME,mainActivity.randomImageUrl);
            mainActivity.rippleDownloadTask.execute();
        } else {
            NetworkUtils.showToast(mainActivity, mainActivity.getString(R.string.internet_error));
        }

        NetworkUtils.saveStringPref(mainActivity, "ENABLE_RIPPLE_EFFECT", "YES");
    }

    /**
     * The two rows of the dialog are handled by listener classes that receive the dialog so they
     * can dismiss it.
     */
    public static void showCategoryAwcDialog(MainActivity mainActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater workLayoutInflaterFilter = mainActivity.getLayoutInflater();
        View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.dialog_category_awc, null);
        builder.setView(workLayoutViewFilter);
        final AlertDialog dialogFilter = builder.show();

        LinearLayout lvProcessCategoryAwc = (LinearLayout) workLayoutViewFilter.findViewById(R.id.lvProcessCategoryAwc);
        TextView txtManuallyChooseAwc = (TextView) workLayoutViewFilter.findViewById(R.id.txtManuallyChooseAwc);

        lvProcessCategoryAwc.setOnClickListener(new MainDownloadClickListener(mainActivity, dialogFilter));
        txtManuallyChooseAwc.setOnClickListener(new MainCategoryClickListener(mainActivity, dialogFilter));
    }

    /**
     * Both callers in this class pass "" as the category name.
     */
    public static void openAutoChangeWallpaper(MainActivity mainActivity, String categoryName) {

        Intent intent = new Intent(mainActivity, AutoChangeWallpaperActivity.class);
        intent.putExtra("strCategoryAwcName", categoryName);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * If this app's border service is already the live wallpaper, it opens its settings with
     * "EXISTING_BORDER". Otherwise applyBorderLight writes defaults and opens the chooser. Only a
     * missing string resource is caught.
     */
    public static void openBorderLight(MainActivity mainActivity) {


        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mainActivity);
            if (wallpaperManager.getWallpaperInfo() != null) {
                if (wallpaperManager.getWallpaperInfo().getPackageName().equals(mainActivity.getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(mainActivity.getResources().getString(R.string.border_edge_servoce))) {
                    Intent intent = new Intent(mainActivity, BorderSettingsActivity.class);
                    intent.putExtra("type", "EXISTING_BORDER");
                    mainActivity.startActivity(intent);
                    return;
                }
            }
            mainActivity.applyBorderLight();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the active live wallpaper comes from this package and its service
     * name matches one of the four feature services; pendingFeature is then set to that feature.
     * In every other case it returns false and leaves pendingFeature as it was, so an older value
     * can remain.
     */
    public static boolean isFeatureActivated(MainActivity mainActivity) {

        boolean isFeatureActivated = false;
        try {
            String strActivatedFeatureName = "";

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mainActivity);
            if (wallpaperManager.getWallpaperInfo() != null) {
                if (wallpaperManager.getWallpaperInfo().getPackageName().equals(mainActivity.getPackageName())) {
                    if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(mainActivity.getResources().getString(R.string.border_edge_servoce))) {
                        strActivatedFeatureName = AppConstants.FEATURE_BORDER;
                        isFeatureActivated = true;
                    } else if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(mainActivity.getResources().getString(R.string.magic_touch_service))) {
                        strActivatedFeatureName = AppConstants.FEATURE_MAGIC_TOUCH;
                        isFeatureActivated = true;
                    } else if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(mainActivity.getResources().getString(R.string.awc_service))) {
                        strActivatedFeatureName = AppConstants.FEATURE_AWC;
                        isFeatureActivated = true;
                    } else if (wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(mainActivity.getResources().getString(R.string.category_awc_service))) {
                        strActivatedFeatureName = AppConstants.FEATURE_CATEGORY_AWC;
                        isFeatureActivated = true;
                    } else {
                        return isFeatureActivated;
                    }
                    mainActivity.pendingFeature = strActivatedFeatureName;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return isFeatureActivated;
    }

    /**
     * Wrapping the base context makes every view this activity inflates go through ViewPump's
     * interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // The null checks cover an onCreate that failed before these fields were set. On every
            // return, the duration panel follows isAwcWallpaperSet and the adapter redraws.
            if (appHelper != null) {
                if (appHelper.isAwcWallpaperSet()) {
                    if (relChangeDuration != null) {
                        relChangeDuration.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relChangeDuration != null) {
                        relChangeDuration.setVisibility(View.GONE);
                    }
                }
            }

            if (wallpaperPagerAdapter != null) {
                wallpaperPagerAdapter.refresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Installs the toolbar as the support action bar
    public final void setupToolbar() {
        // The title is hidden because the layout shows its own app-name text; getSupportActionBar
        // is non-null here because setSupportActionBar has just run.
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Looks up the views and wires their listeners, the drawer list and the card pager's size. The
     * toolbar must already be set up, because the drawer toggle is built on it.
     */
    public final void initViews() {
        try {
            drawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });
            // The R.mipmap.nav drawable replaces the toggle's default icon.
            drawerToggle.setHomeAsUpIndicator(R.mipmap.nav);
            // Register the toggle as a drawer listener
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            // With the drawer indicator disabled, the toggle shows the custom home indicator, and
            // a tap on it goes to the navigation listener set above, which opens the drawer.
            drawerToggle.setDrawerIndicatorEnabled(false);
            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);


            imgRandomWallpaper = (ImageView) findViewById(R.id.imgRandomWallpaper);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            relSettingsMenu = (RelativeLayout) findViewById(R.id.relSettingsMenu);
            relFavorite = (RelativeLayout) findViewById(R.id.relFavorite);
            txtAppName = (TextView) findViewById(R.id.txtAppName);
            relDrawerToggle = (RelativeLayout) findViewById(R.id.relDrawerToggle);
            // The header text comes from the "app_name" preference, not from a string resource.
            txtAppName.setText(NetworkUtils.getPreference(this, "app_name"));

            txtRootCategoryName = (TextView) findViewById(R.id.txtRootCategoryName);
            appbarlayout = (RelativeLayout) findViewById(R.id.appbarlayout);
            relChangeDuration = (RelativeLayout) findViewById(R.id.relAWCChangeDuration);
            progressBar = (CircularProgressBar) findViewById(R.id.circularProgressBar);

            cardPager = (EnchantedViewPager) findViewById(R.id.infinitViewPager);
            relDownloadSuccessRoot = (RelativeLayout) findViewById(R.id.relDownloadSuccessRoot);


            txtSelect24Hours = (TextView) findViewById(R.id.txtSelect24hour);
            txtSelect12Hours = (TextView) findViewById(R.id.txtSelect12hour);
            txtSelect6Hours = (TextView) findViewById(R.id.txtSelect6hour);
            txtSelect3Hours = (TextView) findViewById(R.id.txtSelect3hour);
            txtSelect1Hour = (TextView) findViewById(R.id.txtSelect1hour);
            txtApplyAutoWallpaper = (TextView) findViewById(R.id.txtApplyAutoWallpaper);

            // These nine views share this activity's onClick, which tells them apart by view id.
            relFavorite.setOnClickListener(this);
            imgRandomWallpaper.setOnClickListener(this);
            relSettingsMenu.setOnClickListener(this);
            txtSelect24Hours.setOnClickListener(this);
            txtSelect12Hours.setOnClickListener(this);
            txtSelect6Hours.setOnClickListener(this);
            txtSelect3Hours.setOnClickListener(this);
            txtSelect1Hour.setOnClickListener(this);
            txtApplyAutoWallpaper.setOnClickListener(this);

            TextView txtPrivacyPolicyMenu = (TextView) findViewById(R.id.txtPrivacyPolicyMenu);
            RelativeLayout relLiveWallpaperNotWorking = (RelativeLayout) findViewById(R.id.relLiveWallpaperNotWorking);

            txtPrivacyPolicyMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                    openPrivacyPolicy(MainActivity.this);
                }
            });

            relLiveWallpaperNotWorking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(MainActivity.this, InstructionActivity.class);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });


            // A failure in the drawer list is logged and the rest of initViews goes on;
            // drawerAdapter then stays null and setting its listener below throws into the outer
            // catch.
            try {
                drawerAdapter = new CategoryDrawerAdapter(this, drawerCategories);
                RecyclerView categoryList = (RecyclerView) navigationView.findViewById(R.id.rvDrawerCategoryList);
                categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                categoryList.setHasFixedSize(true);
                categoryList.setAdapter(drawerAdapter);

                RelativeLayout relRippleBanner = (RelativeLayout) navigationView.findViewById(R.id.relRippleBanner);
                relRippleBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery(MainActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A custom toggle view that opens or closes the drawer depending on its current state.
            relDrawerToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            // Set after the adapter exists; the pager jump relies on drawerCategories being
            // categories without its first entry.
            drawerAdapter.listener = new CategoryDrawerAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(int position) {
                    // Drawer row i is pager page i + 1, because the drawer leaves out page 0.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    viewPager.setCurrentItem(position + 1);
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e..", e.getMessage() + "_");
        }


        Resources resources = getResources();

        // The display comes from AppHelper's static context, so an AppHelper must have been
        // created earlier (onCreate does this before calling here).
        Display mdisp = ((WindowManager) AppHelper.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point mdispSize = new Point();
        mdispSize.y = mdisp.getHeight();
        // The card pager takes three quarters of the display height; for example, a 2000 px
        // display gives 1500 px. The margins below are 10 px on top and 50 px below.
        int actualHeight = (int) (mdispSize.y * 0.75);
        int cutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, resources.getDisplayMetrics());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actualHeight);
        params.setMargins(0, 10, 0, 50);
        cardPager.setLayoutParams(params);
        cardPager.setCurrentItem(0);
        cardPager.alphaEnabled = true;
        cardPager.useScale();
        cardPager.animate();
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(90, cutHeight);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
    }

    /**
     * Opens any app that can supply an image. The result comes back to onActivityResult with code
     * 4001, which sends the chosen URI to the cropper.
     */
    public static void openGallery(MainActivity mainActivity) {

        try {
            Intent intent_ = new Intent();
            intent_.setType("image/*");
            intent_.setAction(Intent.ACTION_GET_CONTENT);
            mainActivity.startActivityForResult(Intent.createChooser(intent_, "Select Picture"), 4001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bitmapImage as a PNG into a subfolder of the cache directory and returns the folder
     * path, not the file path. mkdir creates just one level, which is enough because getCacheDir
     * already exists. PNG is lossless, so the quality value of 100 has no effect.
     */
    public static String saveImageToCache(MainActivity mainActivity, Bitmap bitmapImage, String fileName) {
        ContextWrapper cw = new ContextWrapper(mainActivity.getApplicationContext());
        File directory = new File(mainActivity.getCacheDir(), AppConstants.CACHE_DIR);
        if (!directory.exists()) {
            Log.e("aaaaa", "exists nottt");
            directory.mkdir();
        } else {
            Log.e("aaaaa", "exists");
        }

        File file = new File(directory, fileName); // the File to save to

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.e("mypath", file.getAbsolutePath() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("Path....1111", directory.getAbsolutePath() + "_" + file.getAbsolutePath() + "_");

        return directory.getAbsolutePath();
    }

    /**
     * Writes the ripple image as a PNG into the app-private directory from getDir, named after the
     * app_name string. Right after compressing, it calls setRippleWallpaper, so saving the image
     * is what opens the ripple chooser.
     */
    public static String saveImageToInternalStorage(MainActivity mainActivity, Bitmap bitmapImage, String fileName) {
        ContextWrapper cw = new ContextWrapper(mainActivity.getApplicationContext());
        File directory = cw.getDir(mainActivity.getString(R.string.app_name), Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            mainActivity.setRippleWallpaper();
            Log.e("mypath", mypath.getAbsolutePath() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("Path....1111", directory.getAbsolutePath() + "_" + mypath.getAbsolutePath() + "_");
        return directory.getAbsolutePath();
    }

    /**
     * Returns a number from min to max inclusive; for example, min 0 and max 9 gives nextInt(10) +
     * 0, so 0 to 9. When max is min - 1, as happens with an empty list, nextInt(0) throws
     * IllegalArgumentException.
     */
    public static int randomInt(MainActivity mainActivity, int min, int max) {

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Opens the in-app privacy policy screen with the same slide transition as the other screens.
     */
    public static void openPrivacyPolicy(MainActivity mainActivity) {

        Intent intent = new Intent(mainActivity, PrivacyPolicyActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Downloads the ripple image. name is the file stem and url is the source, both fixed at
     * construction. doInBackground ignores its params and returns null on any failure;
     * onPostExecute then hides the spinner, but result.getHeight() throws into its catch, so
     * nothing is saved and no chooser opens.
     */
    public class RippleDownloadTask extends AsyncTask<String, Void, Bitmap> {
        public String name = "", url = "";

        public RippleDownloadTask(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                HttpURLConnection uc = (HttpURLConnection) new URL(url).openConnection();
                uc.setRequestProperty("Accept-Encoding", "identity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            try {
                progressBar.setVisibility(View.GONE);
                Log.e("resultresult", result.getHeight() + "_" + result.getWidth() + "_");
                saveImageToInternalStorage(MainActivity.this, result, name + AppConstants.PNG_EXTENSION);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Sets MainActivity.bitmap, cropped to the screen size, as a static wallpaper and returns "1"
     * on success or "0" on any exception; onPostExecute picks the toast from that. On Android N
     * and later, the call names FLAG_SYSTEM with backup allowed.
     */
    public class WallpaperSetTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... url) {

            String res = "1";
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try {
                // Zero offset steps tell launchers not to pan the image across home-screen pages.
                myWallpaperManager.setWallpaperOffsetSteps(0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    myWallpaperManager.setBitmap(getResizedBitmap(MainActivity.this, screenWidth, screenHeight), null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    myWallpaperManager.setBitmap(getResizedBitmap(MainActivity.this, screenWidth, screenHeight));
                }

            } catch (Exception e) {
                e.printStackTrace();
                res = "0";
            }
            return res;


        }


        @Override
        public void onPostExecute(String result) {
            if (result.equals("1")) {
                appHelper.showLongToast(getString(R.string.wallpaper_successfully_set));
            } else {
                appHelper.showLongToast(getString(R.string.err_set_wall));
            }
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Center-crops the shared bitmap to width x height. Example: a 1000x3000 image for 1080x2400
     * scales to 1080x3240 and is cut 420 px from the top. A 1000x2000 image scales to 1200x2400
     * and is cut 60 px from the left.
     */
    public static Bitmap getResizedBitmap(MainActivity mainActivity, int width, int height) {

        int w = mainActivity.bitmap.getWidth();
        int h = mainActivity.bitmap.getHeight();
        Bitmap newBitmap ;

        // Integer maths: the scaled height is rounded down, and the >= test decides whether
        // fitting the width already covers the target height.
        int scaledHeight = width * h / w;
        if (scaledHeight >= height) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mainActivity.bitmap, width, scaledHeight, false);
            newBitmap = Bitmap.createBitmap(scaledBitmap, 0, (scaledHeight - height) / 2, width, height);
        } else {
            int scaledWidth = w * height / h;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mainActivity.bitmap, scaledWidth, height, false);
            newBitmap = Bitmap.createBitmap(scaledBitmap, (scaledWidth - width) / 2, 0, width, height);
        }

        return newBitmap;
    }

    /**
     * Reads the default display's metrics into screenWidth and screenHeight, with 220 pixels added
     * to the height; for example, a reported height of 2180 becomes 2400. These values size the
     * wallpaper made by getResizedBitmap.
     */
    public void calculateScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels + 220;

        Log.e("Display", screenWidth + "_" + screenHeight + "_");
    }

    /**
     * Downloads one wallpaper for the JsonParseTask batch and saves it to the cache under name
     * plus the PNG extension. AsyncTask.execute runs these one after another on the shared serial
     * executor, so the batch finishes in start order.
     */
    public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        public String name = "", url = "";

        public ImageDownloadTask(String name, String url) {
            this.url = url;
            this.name = name;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                HttpURLConnection uc = (HttpURLConnection) new URL(url).openConnection();
                uc.setRequestProperty("Accept-Encoding", "identity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            saveImageToCache(MainActivity.this, result, name + AppConstants.PNG_EXTENSION);
            // The counter rises even when the download failed and saving threw inside
            // saveImageToCache. Example: with 20 selected items, the 20th completion resets it to
            // 0, dismisses the progress dialog and shows the success panel.
            completedDownloads++;
            circularProgressIndicator.setProgress(completedDownloads, selectedWallpapers.size());
            if (completedDownloads == selectedWallpapers.size()) {
                Log.e("Totalll", "Its Done Man-" + completedDownloads);
                completedDownloads = 0;
                circularProgressIndicator.setProgress(completedDownloads, selectedWallpapers.size());
                downloadDialog.dismiss();
                relDownloadSuccessRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown by Back while the download-success panel is visible. "Yes" only hides the panel, so
     * the next Back press reaches the exit dialog instead.
     */
    public void showAwcWarningDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
            View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.dialog_warning_message, null);
            builder.setView(workLayoutViewFilter);
            final AlertDialog dialogFilter = builder.show();

            TextView txtWarningTitle = (TextView) workLayoutViewFilter.findViewById(R.id.txtWarningTitle);
            TextView txtWarningMessage = (TextView) workLayoutViewFilter.findViewById(R.id.txtWarningMessage);
            TextView txtCancel = (TextView) workLayoutViewFilter.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) workLayoutViewFilter.findViewById(R.id.txtContinue);

            txtCancel.setText(getString(R.string.no));
            txtContinue.setText(getString(R.string.yes));
            txtWarningTitle.setText(getString(R.string.auto_wallpaper_changer));
            txtWarningMessage.setText(getString(R.string.awc_desc));

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                }
            });

            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                    relDownloadSuccessRoot.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown on launch once the counter reaches the threshold. Each star sets ratingValue and fills
     * stars up to itself; one to three stars label the confirm button for feedback, four or five
     * for rating.
     */
    public final void showRatingDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
            View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.rating_popup, null);
            builder.setView(workLayoutViewFilter);
            final AlertDialog dialogFilter = builder.show();

            TextView txtFirstLine = (TextView) workLayoutViewFilter.findViewById(R.id.txtFirstLine);
            txtFirstLine.setTypeface(null, Typeface.BOLD);

            final ImageView imgStarOne = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarOne);
            final ImageView imgStarTwo = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarTwo);
            final ImageView imgStarThree = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarThree);
            final ImageView imgStarFour = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarFour);
            final ImageView imgStarFive = (ImageView) workLayoutViewFilter.findViewById(R.id.imgStarFive);

            final TextView txtExitYes = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitYes);
            TextView txtExitNo = (TextView) workLayoutViewFilter.findViewById(R.id.txtExitNo);

            imgStarOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = "1";
                    txtExitYes.setText(getResources().getString(R.string.feed_back));
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarOne);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarTwo);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarThree);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFour);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFive);
                }
            });

            imgStarTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = "2";
                    txtExitYes.setText(getResources().getString(R.string.feed_back));
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarOne);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarTwo);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarThree);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFour);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFive);
                }
            });

            imgStarThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = "3";
                    txtExitYes.setText(getResources().getString(R.string.feed_back));
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarOne);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarTwo);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarThree);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFour);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFive);
                }
            });

            imgStarFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = "4";
                    txtExitYes.setText(getResources().getString(R.string.rate_us));
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarOne);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarTwo);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarThree);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarFour);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_white, imgStarFive);
                }
            });

            imgStarFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingValue = "5";
                    txtExitYes.setText(getResources().getString(R.string.rate_us));
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarOne);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarTwo);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarThree);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarFour);
                    MathHelper.setStarIcon(MainActivity.this, R.drawable.ic_star_icon_fill, imgStarFive);
                }
            });

            txtExitYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no star chosen, a toast asks for a rating and the dialog stays
                        // open. Ratings 1 to 3 open an e-mail chooser; 4 or 5 open the store link
                        // from a string resource.
                        if (!ratingValue.isEmpty()) {
                            dialogFilter.dismiss();
                            Intent intent;
                            if (!ratingValue.equals("4") && !ratingValue.equals("5")) {
                                // Low ratings open a feedback e-mail instead of the store page
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- App Feedback");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                                intent = Intent.createChooser(emailIntent, "Chooser Title");
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(getResources().getString(R.string.str_play_store_link)));
                            }
                            startActivity(intent);
                        } else {
                            appHelper.showLongToast(getString(R.string.rating_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            txtExitNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogFilter.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is the running feature and selectedFeature is the requested one; both map to
     * labels for the confirmation text. Both auto-change kinds share one label, and an unknown or
     * empty value gives "" for the running feature. Confirming dispatches on selectedFeature only.
     */
    public void showFeatureSwitchDialog(String strActivatedFeatureName) {
        try {
            Log.e("strActivatedFeatureName", strActivatedFeatureName + "_");
            String strNewFeature = "";
            String strActivatedFeature;
            if (strActivatedFeatureName.equalsIgnoreCase(AppConstants.FEATURE_AWC)) {
                strActivatedFeature = getString(R.string.auto_wallpaper_changer);
            } else if (strActivatedFeatureName.equalsIgnoreCase(AppConstants.FEATURE_MAGIC_TOUCH)) {
                strActivatedFeature = getString(R.string.magic_touch);
            } else if (strActivatedFeatureName.equalsIgnoreCase(AppConstants.FEATURE_BORDER)) {
                strActivatedFeature = getString(R.string.border_animation);
            } else if (strActivatedFeatureName.equalsIgnoreCase(AppConstants.FEATURE_CATEGORY_AWC)) {
                strActivatedFeature = getString(R.string.auto_wallpaper_changer);
            } else {
                strActivatedFeature = "";
            }

            if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_AWC)) {
                strNewFeature = getString(R.string.auto_wallpaper_changer);
            } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_MAGIC_TOUCH)) {
                strNewFeature = getString(R.string.magic_touch);
            } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_BORDER)) {
                strNewFeature = getString(R.string.border_animation);
            } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_CATEGORY_AWC)) {
                strNewFeature = getString(R.string.auto_wallpaper_changer);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
            View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.dialog_warning_message, null);
            builder.setView(workLayoutViewFilter);
            final AlertDialog dialogFilter = builder.show();

            TextView txtWarningTitle = (TextView) workLayoutViewFilter.findViewById(R.id.txtWarningTitle);
            TextView txtWarningMessage = (TextView) workLayoutViewFilter.findViewById(R.id.txtWarningMessage);
            TextView txtCancel = (TextView) workLayoutViewFilter.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) workLayoutViewFilter.findViewById(R.id.txtContinue);

            txtWarningTitle.setText(R.string.please_confirm);
            // The sentence is built from an English literal around the two localised labels, so
            // only the labels follow the device language.
            txtWarningMessage.setText("Do you want to deactivate " + strActivatedFeature + " and enable " + strNewFeature + " ?");

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                }
            });

            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                    Log.e("strFeatureType", selectedFeature + "_");
                    // Each branch starts the same flow its MENU_TYPE would start when nothing is
                    // running; category auto-change reopens its choice dialog.
                    if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_AWC)) {
                        openAutoChangeWallpaper(MainActivity.this, "");
                    } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_MAGIC_TOUCH)) {
                        applyRippleEffect(MainActivity.this);
                    } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_BORDER)) {
                        openBorderLight(MainActivity.this);
                    } else if (selectedFeature.equalsIgnoreCase(AppConstants.FEATURE_CATEGORY_AWC)) {
                        showCategoryAwcDialog(MainActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the chooser to set RippleEffectWallpaperService; the result arrives with
     * ripple_req_code (1001).
     */
    public void setRippleWallpaper() {
        // getCanonicalName equals the binary class name for a top-level class, which is what
        // ComponentName needs.
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), RippleEffectWallpaperService.class.getCanonicalName()));
            startActivityForResult(intent, ripple_req_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in priority order: while the last download task is pending or running, Back only
     * shows a wait toast; a visible success panel leads to the warning dialog; otherwise the exit
     * or rating dialog opens. The activity is never finished here.
     */
    @Override
    public void onBackPressed() {

        try {
            if (imageDownloadTask != null && (imageDownloadTask.getStatus() == AsyncTask.Status.RUNNING || imageDownloadTask.getStatus() == AsyncTask.Status.PENDING)) {
                NetworkUtils.showToast(MainActivity.this, getString(R.string.please_wait_download));
            } else if (relDownloadSuccessRoot.getVisibility() == View.VISIBLE) {
                Log.e("Its visible", "Its visible");
                showAwcWarningDialog();
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawer has no menu items of its own, so a selection only closes it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Chooses by view id. The settings view jumps to page 0, the hour views set hourInterval and
     * highlight themselves, and apply starts the chooser. Only the favourite and random-wallpaper
     * views build an intent that reaches the shared startActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.relSettingsMenu:
                viewPager.setCurrentItem(0);
                return;

            case R.id.relFavorite:
                intent = new Intent(MainActivity.this, FavoriteWallpaperActivity.class);
                // The full categories list travels as a Serializable extra, under the same key
                // this activity reads from its own intent.
                intent.putExtra("categoryClass", categories);
                break;

            case R.id.imgRandomWallpaper:
                // Which wallpaper-zone screen opens depends on whether the ZONE_CREATED preference
                // equals AppConstants.WALLPAPER_TYPE_ZONE.
                if (appHelper.getIntPref(AppConstants.ZONE_CREATED).intValue() == AppConstants.WALLPAPER_TYPE_ZONE) {
                    intent = new Intent(MainActivity.this, MyWallpaperZoneActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, MyWallpaperZoneCategoryActivity.class);
                }

                break;

            case R.id.txtSelect24hour:
                hourInterval = 24;

                // Exactly one of the five hour buttons gets the green background; the others go
                // back to blue. Each of the five cases keeps this rule for its own button.
                MathHelper.setTextBackground(MainActivity.this, R.drawable.rounded_bg_fill_green, txtSelect24Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect12Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect6Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect3Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect1Hour);

                return;

            case R.id.txtSelect12hour:
                hourInterval = 12;

                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect24Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.rounded_bg_fill_green, txtSelect12Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect6Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect3Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect1Hour);
                return;

            case R.id.txtSelect6hour:
                hourInterval = 6;

                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect24Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect12Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.rounded_bg_fill_green, txtSelect6Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect3Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect1Hour);
                return;

            case R.id.txtSelect3hour:
                hourInterval = 3;

                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect24Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect12Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect6Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.rounded_bg_fill_green, txtSelect3Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect1Hour);
                return;

            case R.id.txtSelect1hour:
                hourInterval = 1;

                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect24Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect12Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect6Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.bg_blue_fill, txtSelect3Hours);
                MathHelper.setTextBackground(MainActivity.this, R.drawable.rounded_bg_fill_green, txtSelect1Hour);
                return;

            case R.id.txtApplyAutoWallpaper:
                try {
                    relDownloadSuccessRoot.setVisibility(View.GONE);

                    // The interval is stored before the chooser opens, so it is saved even if the
                    // user leaves the chooser without setting the wallpaper.
                    NetworkUtils.saveIntPref(this, AppConstants.HOUR_INTERVAL_KEY, hourInterval);


                    Intent intent_ = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent_.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), CategoryAwcWallpaperService.class.getCanonicalName()));
                    startActivityForResult(intent_, live_req_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            default:
                return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same non-cancellable layout and button behaviour as showRippleSuccessDialog; shown after the
     * category auto-change service becomes active.
     */
    public final void showAwcSuccessDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater workLayoutInflaterFilter = getLayoutInflater();
            View workLayoutViewFilter = workLayoutInflaterFilter.inflate(R.layout.dialog_success_popup, null);
            builder.setView(workLayoutViewFilter);
            final AlertDialog dialogFilter = builder.show();
            dialogFilter.setCanceledOnTouchOutside(false);
            dialogFilter.setCancelable(false);
            dialogFilter.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("onKey", "onKey");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            TextView txtCancel = (TextView) workLayoutViewFilter.findViewById(R.id.txtCancel);
            TextView txtContinue = (TextView) workLayoutViewFilter.findViewById(R.id.txtContinue);

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFilter.dismiss();
                }
            });

            txtContinue.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialogFilter.dismiss();
                     if (StatusBarUtil.isInterstitialReady()) {
                         StatusBarUtil.showInterstitial(MainActivity.this);
                     }

                 }
             });
         } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows up each chooser or picker that this class starts. Only a missing string resource is
     * caught, so any other exception here is not handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent1) {

        super.onActivityResult(requestCode, resultCode, intent1);

        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

            // Each request code's success is judged by which live wallpaper is active afterwards,
            // not by resultCode.
            if (ripple_req_code == requestCode) {
                if (wallpaperManager.getWallpaperInfo() != null) {
                    if (wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.magic_touch_service))) {
                        showRippleSuccessDialog();
                    }
                }
            }

            // Border results are handled in onWindowFocusChanged through pendingBorderSetup; this
            // branch runs no action.
            if (border_req_code == requestCode) {
                if (wallpaperManager.getWallpaperInfo() != null) {
                    if (wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.border_edge_servoce))) {

                    }
                }
            }
            if (live_req_code == requestCode) {
                if (wallpaperManager.getWallpaperInfo() != null) {
                    if (wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.category_awc_service))) {
                        // The duration panel is shown at once, without waiting for onResume, then
                        // the pages redraw and the success dialog opens.
                        relChangeDuration.setVisibility(View.VISIBLE);
                        wallpaperPagerAdapter.refresh();

                        showAwcSuccessDialog();
                    }
                }
            }

            // Unlike the chooser branches, the gallery result is checked by RESULT_OK.
            // CROP_PENDING is stored before the cropper opens with the picked URI as a string.
            if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
                if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                appHelper.putStringPref(AppConstants.CROP_URI_KEY, AppConstants.CROP_PENDING);
                String selectedImagePath = intent1.getData().toString();
                Intent intent = new Intent(this, CropperActivitiy.class);
                intent.putExtra("uriImage", selectedImagePath);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the moment applyBorderLight opens the chooser until the border service is seen
     * active. If the user leaves the chooser without setting it, the flag stays true and every
     * later focus gain checks again.
     */
    public boolean pendingBorderSetup = false;

    /**
     * Runs on each focus gain, including when the chooser closes or a dialog goes away. The border
     * settings screen opens with "NEW_BORDER" only when this app's border service is the active
     * wallpaper.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && pendingBorderSetup) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (wallpaperManager.getWallpaperInfo() != null) {
                if (wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(getResources().getString(R.string.border_edge_servoce))) {
                    NetworkUtils.saveStringPref(this, "border_animation_status", "YES");
                    Intent intent = new Intent(this, BorderSettingsActivity.class);
                    intent.putExtra("type", "NEW_BORDER");
                    startActivity(intent);
                    pendingBorderSetup = false;
                }
            }
        }
    }

    /**
     * Builds the random-image pool for the ripple feature from a JSON array stored in preferences.
     * It reads only "image_id" and "image_url"; bad JSON is logged and whatever was parsed before
     * the error is kept.
     */
    public class WallpaperLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Items are collected in this task's own list during the background parse and copied into
         * randomWallpapers only in onPostExecute, on the main thread.
         */
        public ArrayList<WallpaperItem> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Cleared on the main thread; onPostExecute refills it from the background parse.
                randomWallpapers.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONArray json = new JSONArray(appHelper.getStringPref(AppConstants.KEY_SEA_WORLD_WALLPAPERS));
                Log.e("wallpaperList_len", json.length() + "_");
                for (int i = 0; i < json.length(); i++) {
                    JSONObject jsonObject = json.optJSONObject(i);
                    WallpaperItem wallpaper = new WallpaperItem();
                    if (jsonObject.has("image_id")) {
                        wallpaper.imageId = jsonObject.getString("image_id");
                    }
                    if (jsonObject.has("image_url")) {
                        wallpaper.imageUrl = jsonObject.getString("image_url");
                    }
                    loaded.add(wallpaper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            randomWallpapers.addAll(loaded);

            try {
                // Picks the first random URL; with an empty pool, randomInt throws and
                // randomImageUrl keeps its previous value.
                randomImageUrl = randomWallpapers.get(randomInt(MainActivity.this, 0, randomWallpapers.size() - 1)).imageUrl;
                Log.e("Random..", randomInt(MainActivity.this, 1, randomWallpapers.size()) + "_" + randomImageUrl);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Parses a wallpaper JSON array, shuffles it, keeps at most 20 items and starts one
     * ImageDownloadTask per kept item. For example, 35 items give 20 downloads and 8 items give 8.
     * An empty array starts none, so the batch-complete step in ImageDownloadTask never runs.
     */
    public class JsonParseTask extends AsyncTask<String, Void, String> {

        public String json = "";

        public JsonParseTask(String json) {
            this.json = json;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Both lists are cleared on the main thread before parsing, so a rerun does not mix
            // old and new items.
            allWallpapers.clear();
            selectedWallpapers.clear();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONArray json1 = new JSONArray(json);
                for (int i = 0; i < json1.length(); i++) {
                    JSONObject jsonObject = json1.optJSONObject(i);
                    WallpaperItem wallpaper = new WallpaperItem();
                    if (jsonObject.has("image_id")) {
                        wallpaper.imageId = jsonObject.getString("image_id");
                    }
                    if (jsonObject.has("type")) {
                        wallpaper.imageType = jsonObject.getString("type");
                    }
                    if (jsonObject.has("image_title")) {
                        wallpaper.imageTitle = jsonObject.getString("image_title");
                    }
                    // "type_new" alone is checked for JSON null, because getInt throws on null. A
                    // null in another int field throws JSONException, which ends the loop and
                    // keeps the items parsed so far.
                    if (jsonObject.has("type_new") && !jsonObject.isNull("type_new")) {
                        wallpaper.imageNew = jsonObject.getInt("type_new");
                    }
                    if (jsonObject.has("type_hd")) {
                        wallpaper.imageHd = jsonObject.getInt("type_hd");
                    }
                    if (jsonObject.has("type_4k")) {
                        wallpaper.image4k = jsonObject.getInt("type_4k");
                    }
                    if (jsonObject.has("type_music")) {
                        wallpaper.imageTypeMusic = jsonObject.getInt("type_music");
                    }
                    if (jsonObject.has("music_yes_no")) {
                        wallpaper.imageMusicYesNo = jsonObject.getInt("music_yes_no");
                    }
                    if (jsonObject.has("image_small")) {
                        wallpaper.imageSmall = jsonObject.getString("image_small");
                    }
                    if (jsonObject.has("image_url")) {
                        wallpaper.imageUrl = jsonObject.getString("image_url");
                    }
                    if (jsonObject.has("video_url")) {
                        wallpaper.imageVideoUrl = jsonObject.getString("video_url");
                    }
                    if (jsonObject.has("image_tags")) {
                        wallpaper.imageTags = jsonObject.getString("image_tags");
                    }
                    if (jsonObject.has("color_tags")) {
                        wallpaper.imageColorTags = jsonObject.getString("color_tags");
                    }
                    allWallpapers.add(wallpaper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Shuffling before taking the first 20 means each run downloads a different random
                // subset.
                Collections.shuffle(allWallpapers);
                for (int i = 0; i < allWallpapers.size(); i++) {
                    if (selectedWallpapers.size() < 20) {
                        // Only the id, type, title, flags, small image and URL are copied; music,
                        // video and tag fields are not carried into selectedWallpapers.
                        WallpaperItem wallpaper = new WallpaperItem();
                        wallpaper.imageId = allWallpapers.get(i).imageId;
                        wallpaper.imageType = allWallpapers.get(i).imageType;
                        wallpaper.imageTitle = allWallpapers.get(i).imageTitle;
                        wallpaper.imageNew = allWallpapers.get(i).imageNew;
                        wallpaper.imageHd = allWallpapers.get(i).imageHd;
                        wallpaper.image4k = allWallpapers.get(i).image4k;
                        wallpaper.imageSmall = allWallpapers.get(i).imageSmall;
                        wallpaper.imageUrl = allWallpapers.get(i).imageUrl;
                        selectedWallpapers.add(wallpaper);
                    }
                }

                // Each item downloads under its imageId as the file name, so two items with the
                // same id write to the same cache file.
                for (int i = 0; i < selectedWallpapers.size(); i++) {
                    imageDownloadTask = new ImageDownloadTask(selectedWallpapers.get(i).imageId, selectedWallpapers.get(i).imageUrl);
                    imageDownloadTask.execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
