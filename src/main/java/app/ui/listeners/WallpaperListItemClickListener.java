/*
 * Routes each list tap through WallpaperListActivity state. A one-second throttle on
 * activity.timestamp runs first, then currentItem is set from wallpapers. In the ripple category,
 * action 1 either applies a stored PNG from STORAGE_DIR as the live wallpaper or starts
 * DownloadImageTask when online. In other categories, a categoryType of 1 opens the live details
 * screen and any other value opens the static one.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.StaticWallpaperDetailsActivity;
import com.dorridex.natureautochanger.activity.WallpaperDetailActivity;
import com.dorridex.natureautochanger.activity.WallpaperListActivity;

import app.adapter.WallpaperListAdapter;
import app.wallpaper.AppConstants;

import java.io.File;

/**
 * Handles taps on list items: action 1 applies a live wallpaper or opens a details screen, and
 * actions 2 and 3 go to updateLikeState.
 */
public class WallpaperListItemClickListener
  implements WallpaperListAdapter.OnWallpaperClickListener
{
  public final WallpaperListActivity activity;
  
  public WallpaperListItemClickListener(WallpaperListActivity activity)
  {
    this.activity = activity;
  }
  
  public void onWallpaperClick(int pos, View view, int action)
  {
    // ignore taps that come within a second of the previous one
    if (SystemClock.elapsedRealtime() - this.activity.timestamp < 1000L) {
      return;
    }
    // The stamp changes only for accepted taps. With taps at 0, 400, 800 and 1200 ms, the first
    // and the one at 1200 ms get through.
    this.activity.timestamp = SystemClock.elapsedRealtime();
    // currentItem is set before any action check, so the like actions read the same item. pos must
    // be a valid index into wallpapers.
    activity.currentItem = activity.wallpapers.get(pos);
    if (action == 1) {
      // The comparison ignores case, so any casing of RIPPLE_CATEGORY_NAME takes the ripple path.
      if (activity.categoryName.equalsIgnoreCase(AppConstants.RIPPLE_CATEGORY_NAME))
      {
        WallpaperListActivity wallpaperListAct = activity;
        String filename = wallpaperListAct.currentItem.imageId;
        // The name and URL are kept on the activity; the stored-file branch below reads
        // rippleFileName back from there.
        wallpaperListAct.rippleFileName = filename;
        wallpaperListAct.rippleImageUrl = wallpaperListAct.currentItem.imageUrl;
        String extension = AppConstants.PNG_EXTENSION;
        boolean fileExists = false;
        try
        {
          // The file is imageId plus PNG_EXTENSION inside STORAGE_DIR. If this check throws,
          // fileExists stays false and the download path is taken.
          File file = new File(AppConstants.STORAGE_DIR, filename + extension);
          boolean fileExists2 = file.exists();
          fileExists = fileExists2;
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(file.exists());
          stringBuilder.append("_");
          Log.e("aaaaa_12wss", stringBuilder.toString());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (fileExists)
        {
          // already downloaded: apply the stored file directly
          activity.rippleImagePath = AppConstants.STORAGE_DIR + "/" + activity.rippleFileName + AppConstants.PNG_EXTENSION;
          // The preference keeps the file name with its extension, not the full path built on the
          // previous line.
          activity.preferences.putStringPref(AppConstants.RIPPLE_IMAGE_NAME_KEY, activity.rippleFileName + AppConstants.PNG_EXTENSION);
          wallpaperListAct = activity;
          // The bitmap is decoded from the same path before setLiveWallpaper runs; decodeFile
          // returns null if the file cannot be decoded.
          wallpaperListAct.wallpaperBitmap = BitmapFactory.decodeFile(wallpaperListAct.rippleImagePath);
          wallpaperListAct = activity;
          wallpaperListAct.setLiveWallpaper(wallpaperListAct.rippleImagePath);
        }
        else if (activity.preferences.isNetworkAvailable())
        {
          wallpaperListAct = activity;
          // The file name and URL go to the task's constructor, so execute gets an empty array.
          wallpaperListAct.new DownloadImageTask(wallpaperListAct.rippleFileName, wallpaperListAct.rippleImageUrl).execute(new String[0]);
        }
        else
        {
          wallpaperListAct = activity;
          // Offline and with no stored copy, only a toast appears and nothing is applied.
          wallpaperListAct.preferences.showLongToast(wallpaperListAct.getString(R.string.internet_error));
        }
      }
      else
      {
        Intent intent;
        // categoryType is an Integer, so intValue() throws if it was never set.
        if (activity.categoryType.intValue() == 1) {
          intent = new Intent(activity.context, WallpaperDetailActivity.class);
        } else {
          intent = new Intent(activity.context, StaticWallpaperDetailsActivity.class);
        }
        // Both detail screens receive the item under the same "wallpapersClass" key.
        intent.putExtra("wallpapersClass", activity.currentItem);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
    // Like actions skip the ripple branch and send currentItem with the code as a string.
    if (action == 2) {
      WallpaperListActivity.updateLikeState(activity, "2", activity.currentItem);
    }
    if (action == 3) {
      WallpaperListActivity.updateLikeState(activity, "3", activity.currentItem);
    }
  }
}
