package app.wallpaper;

import android.content.Context;

import com.dorridex.natureautochanger.R;

import java.io.File;

/**
 * Preference keys, folders, file extensions and fixed values shared by the screens and services.
 */
public final class AppConstants {

    private AppConstants() {
    }

    // Keys that SplashActivity fills from remote config (AppHelper's preferences).
    public static final String KEY_PRIVACY_POLICY_URL = "PRIVACY_POLICY_URL";
    public static final String KEY_HELP_URL = "HELP_URL";
    public static final String KEY_INTERSTITIAL_AD_UNIT = "INTERSTITIAL_AD_UNIT";
    public static final String KEY_APP_OPEN_AD_UNIT = "APP_OPEN_AD_UNIT";
    public static final String KEY_APPLOVIN_SDK_KEY = "APPLOVIN_SDK_KEY";

    // The category JSON and the wallpaper lists that SplashActivity stores.
    public static final String KEY_CATEGORIES = "CATEGORY_JSON";
    public static final String KEY_SEA_WORLD_WALLPAPERS = "SEA_WORLD_WALLPAPERS";
    public static final String KEY_TYPE_ONE_WALLPAPERS = "TYPE_ONE_WALLPAPERS";
    public static final String KEY_TYPE_TWO_WALLPAPERS = "TYPE_TWO_WALLPAPERS";
    public static final String KEY_TYPE_THREE_WALLPAPERS = "TYPE_THREE_WALLPAPERS";
    public static final String KEY_TYPE_FOUR_WALLPAPERS = "TYPE_FOUR_WALLPAPERS";

    /**
     * The category whose wallpapers ripple (magic touch).
     */
    public static final String RIPPLE_CATEGORY_NAME = "SEA WORLD";

    public static final String KEY_WALLPAPER_ID = "LIVE_WALLPAPER_ID";
    public static final String KEY_MUSIC_FLAG = "LIVE_WALLPAPER_MUSIC_FLAG";

    public static final String FEATURE_AWC = "AWC";
    public static final String FEATURE_MAGIC_TOUCH = "MAGIC_TOUCH";
    public static final String FEATURE_BORDER = "BORDER";
    public static final String FEATURE_CATEGORY_AWC = "CATEGORY_AWC";

    public static final int RATING_THRESHOLD = 5;
    public static final int APP_OPEN_AD_MIN_LAUNCHES = 2;
    /**
     * Hours between two "new wallpapers" toasts.
     */
    public static final int TOAST_INTERVAL = 24;
    /**
     * Wallpapers shown per category in my wallpaper zone.
     */
    public static final int ZONE_WALLPAPER_LIMIT = 10;

    /**
     * The auto-change interval in hours (NetworkUtils' preferences); both services read it.
     */
    public static final String HOUR_INTERVAL_KEY = "AWC_HOUR_INTERVAL";

    /**
     * Folder under the cache folder that the auto changers' downloads fill.
     */
    public static final String CACHE_DIR = "AutoWallpapers";
    /**
     * Absolute path of that folder, which both auto-change services read.
     */
    public static String WALLPAPER_DIR = "/data/data/com.dorridex.natureautochanger/cache/" + CACHE_DIR;
    /**
     * The app's private folder (getDir(app_name)) that holds the ripple and border pictures.
     */
    public static String STORAGE_DIR = "/data/data/com.dorridex.natureautochanger/app_Nature Auto Changer";
    /**
     * Folder of the downloaded live wallpaper videos.
     */
    public static String DOWNLOAD_DIR = "/data/data/com.dorridex.natureautochanger/files/videos";

    public static final String PNG_EXTENSION = ".png";
    public static final String VIDEO_EXTENSION = ".mp4";

    /**
     * File name (in STORAGE_DIR) of the picture that the ripple wallpaper shows.
     */
    public static final String RIPPLE_IMAGE_NAME_KEY = "RIPPLE_IMAGE_NAME";
    public static final String IMAGE_FILE_NAME = "magic_touch_image";
    /**
     * Full path of the ripple picture, set when one is saved.
     */
    public static String RIPPLE_PATH = "";

    public static final String ZONE_CREATED = "MY_ZONE_CREATED";
    public static final int WALLPAPER_TYPE_ZONE = 1;

    public static final String CROP_URI_KEY = "CROP_IMAGE";
    public static final String CROP_PENDING = "PENDING";

    public static final String PREF_SELECTED_BORDER = "SELECTED_BORDER";

    public static final String wallpaperPrefKey = "RIPPLE_WALLPAPER";
    public static final String wallpaperPrefValue = "SELECTED";

    /**
     * Points the folders at this install's own directories; the application calls it at start.
     */
    public static void init(Context context) {
        WALLPAPER_DIR = new File(context.getCacheDir(), CACHE_DIR).getAbsolutePath();
        STORAGE_DIR = context.getDir(context.getString(R.string.app_name), Context.MODE_PRIVATE).getAbsolutePath();
        DOWNLOAD_DIR = new File(context.getFilesDir(), "videos").getAbsolutePath();
    }
}
