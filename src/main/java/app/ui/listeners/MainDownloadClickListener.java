/*
 * Download button of MainActivity's category dialog. The chosen category's imageHd value is passed
 * on as the list JSON. The cache subfolder AppConstants.CACHE_DIR is created or emptied. A
 * non-cancellable progress dialog and its circular indicator are then stored on the activity.
 * JsonParseTask is started only when a network is available; otherwise a toast reports the error.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.MainActivity;

import app.wallpaper.AppConstants;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Starts a category download: it clears the cache folder, builds a progress dialog, then runs
 * JsonParseTask.
 */
public class MainDownloadClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainDownloadClickListener(MainActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    // selectedImage must be set before this click; its imageHd string becomes the JsonParseTask
    // argument.
    String wallpaperListJson = activity.selectedImage.imageHd;
    File cacheFile = new File(activity.getCacheDir(), AppConstants.CACHE_DIR);
    if (!cacheFile.exists())
    {
      Log.e("aaaaabbbb", "exists nottt");
      // The result of mkdir is not checked; the next block tests exists() again before emptying.
      cacheFile.mkdir();
    }
    else
    {
      Log.e("aaaaabbbb", "exists");
    }
    // empty the cache folder before a new download
    if ((cacheFile.exists()) && (cacheFile.isDirectory()))
    {
      Log.e("aaaaa", "exists nottt");
      File[] listFiles = cacheFile.listFiles();
      String[] files = cacheFile.list();
      // Only direct children are deleted, by name. File.delete fails on a non-empty subfolder, so
      // such folders would stay.
      if (listFiles.length > 0) {
        for (int i = 0; i < files.length; i++) {
          new File(cacheFile, files[i]).delete();
        }
      }
    }
    else
    {
      Log.e("aaaaa", "exists nottt");
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setView(activity.getLayoutInflater().inflate(R.layout.display_download_cat_awc, null));
      // show() creates and displays the dialog at once, so the flags and key listener below are
      // set on an already visible dialog.
      activity.downloadDialog = builder.show();
      activity.downloadDialog.setCanceledOnTouchOutside(false);
      activity.downloadDialog.setCancelable(false);
      // Back presses go to MainKeyListener and do not close the dialog.
      activity.downloadDialog.setOnKeyListener(new MainKeyListener(activity));
      // The indicator is looked up inside the dialog's own view, which exists only after show().
      activity.circularProgressIndicator = ((CircularProgressIndicator)activity.downloadDialog.findViewById(R.id.circular_progress));
      if (activity.appHelper.isNetworkAvailable()) {
        // The list JSON goes to the constructor, so execute gets an empty array.
        activity.new JsonParseTask(wallpaperListJson).execute(new String[0]);
      } else {
        activity.appHelper.showLongToast(activity.getString(R.string.internet_error));
      }
    }
    catch (Exception e)
    {
      // Failures while building the dialog or starting the task are only printed. The cache folder
      // has already been emptied by then.
      e.printStackTrace();
    }
  }
}
