/*
 * Handles a tap on a border wallpaper by recording the chosen item, its URL and its id on the
 * BorderSettingsActivity. It then applies the copy already saved in STORAGE_DIR if there is one.
 * Otherwise it starts the activity's BitmapLoaderTask when the network is up, or shows the
 * internet_error toast when it is not. Last, it sets the image switch from the stored enableimage
 * preference and then turns it on anyway.
 */
package app.borderlight;

import android.util.Log;
import android.widget.Switch;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import java.io.File;

public class BorderSettingsCallback implements
    BorderWallpaperAdapter.OnBorderItemClickListener {

    public final BorderSettingsActivity activity;

    public BorderSettingsCallback(BorderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBorderClick(int position) {
        // position must index activity.items, and an out-of-range value throws here, outside the
        // try block.
        activity.selectedItem = activity.items.get(position);
        WallpaperItem item = activity.selectedItem;
        activity.selectedUrl = item.imageUrl;
        String imageId = activity.selectedImageId = item.imageId;
        boolean fileExists = false;
        try {
            // Saved copies are named by image id plus AppConstants.PNG_EXTENSION inside
            // STORAGE_DIR.
            File file = new File(AppConstants.STORAGE_DIR, imageId + AppConstants.PNG_EXTENSION);
            if (file.exists()) {
                fileExists = true;
                // Set only when the file exists; otherwise selectedPath keeps its previous
                // value.
                activity.selectedPath = file.getAbsolutePath();
            }
            Log.e("aaaaa_12wss", file.exists() + "_");
        } catch (Exception e) {
            // A failure while checking the file leaves fileExists false, so the download path is
            // taken.
            e.printStackTrace();
        }
        // Use the image saved earlier, otherwise download it
        if (fileExists) {
            Log.e("File Exists", "Yes...");
            activity.applySelectedImage(activity.selectedPath);
        } else {
            Log.e("File Exists", "Not...");
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // BitmapLoaderTask is an inner class of the activity, so it is created through the
                // activity instance, using the id and URL just recorded.
                activity.new BitmapLoaderTask(activity.selectedImageId, activity.selectedUrl).execute();
            } else {
                NetworkUtils.showToast(activity, activity.getString(R.string.internet_error));
            }
        }
        ((Switch) activity.findViewById(R.id.switchImage))
                .setChecked(activity.prefs.getBoolean("com.dorridex.natureautochanger.enableimage", true));
        ((Switch) activity.findViewById(R.id.switchImage)).setChecked(true);
    }
}
