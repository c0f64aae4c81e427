/*
 * Each helper opens the default SharedPreferences of the given context, so a value saved here is
 * read back under the same key. Writes use apply, and the getters return fixed fallbacks for
 * missing keys.
 */
package app.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Static preference, network and toast helpers; the preferences are the default ones, which
 * AppHelper uses too.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static void saveStringPref(Context context, String key, String value) {
        // apply returns before the write reaches disk, but a later read in the same process
        // already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as "".
     */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveIntPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getIntPref(Context context, String key) {
        // A key stored with a non-int value makes getInt throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that a network is active, not that it can reach the internet.
        return manager.getActiveNetworkInfo() != null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
