/*
 * Wraps one Android Context for small tasks: checking for a network, measuring time since a stored
 * toast timestamp, testing and clearing the active live wallpaper, reading and writing default
 * shared preferences, and showing toasts. The context sits in a static field, so every AppHelper
 * uses whichever context the most recent constructor received.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.dorridex.natureautochanger.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppHelper {
    public static Context context;

    /**
     * Returns true whenever the system reports any active network, without checking its connected
     * state; a null active network logs a message and returns false.
     */
    public synchronized boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null;
        if (!isConnected) {
            Log.d("", "No network available!");
            return false;
        }
        return isConnected;
    }

    public AppHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns whole hours since the time stored under TOAST_MESSAGE_LAST_TIME in the pattern
     * yyyy-MM-dd HH:mm:ss; the current time is formatted and parsed with the same pattern, so
     * milliseconds drop out. A missing or malformed stored value makes parse throw, and 0 is
     * returned.
     */
    public int getHoursSinceLastToast() {
        String CurrentString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String lastToastMessageTime = this.getStringPref("TOAST_MESSAGE_LAST_TIME");
        String newDate = format.format(new Date());
        CurrentString = newDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int hours = 0;
        try {
            Date date1 = formatter.parse(lastToastMessageTime);
            Date date2 = formatter.parse(CurrentString);
            long difference = date2.getTime() - date1.getTime();
            long days = difference / (24 * 60 * 60 * 1000);
            // Example: a gap of 27 h 20 min is 98,400,000 ms, giving days 1 and hours 27 % 24 = 3;
            // the total below rebuilds 1 * 24 + 3 = 27.
            hours = (int) (difference / (60 * 60 * 1000) % 24);
            long min = (difference / (60 * 1000)) % 60;
            long sec = (difference / 1000) % 60;
            System.out.print(days + " days, ");
            System.out.print(hours + " hours, ");
            System.out.print(min + " minutes, ");
            System.out.print(sec + " seconds.");

            // Adding days back gives total hours, not hours within a day; a stored time in the
            // future gives a negative result.
            hours = (int) ((days * 24) + hours);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     * True only when a live wallpaper is active, its package is this app's, and its service name
     * equals, ignoring case, either string resource; a static wallpaper gives null info and so
     * false.
     */
    public boolean isAwcWallpaperSet() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        return wallpaperManager.getWallpaperInfo() != null && (wallpaperManager.getWallpaperInfo().getPackageName().equals(context.getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(context.getResources().getString(R.string.awc_service))
                || wallpaperManager.getWallpaperInfo().getPackageName().equals(context.getPackageName()) && wallpaperManager.getWallpaperInfo().getServiceName().equalsIgnoreCase(context.getResources().getString(R.string.category_awc_service)));
    }

    /**
     * Resets to the system default wallpaper when the live wallpaper of serviceClass already shows,
     * so that it starts again on its new picture or video; any other wallpaper stays, also if the
     * chooser that follows is cancelled.
     */
    public void clearIfShowing(Class<?> serviceClass) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // Matches the exact, case-sensitive class name, with no package check.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getServiceName().equals(serviceClass.getName())) {
            wallpaperManager.clear();
        }
    }

    /**
     * A missing key gives 0; a key holding a non-int value throws ClassCastException.
     */
    public Integer getIntPref(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);
    }

    public String getStringPref(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, "");
    }

    /**
     * apply makes the value visible to later reads at once but writes to disk in the background; a
     * null value fails when unboxed.
     */
    public void putIntPref(String key, Integer value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putStringPref(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void showLongToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
