package app.borderlight;

import android.util.Log;
import android.widget.Switch;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.borderlight.BorderSettingsActivity;

import app.model.WallpaperItem;
import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import java.io.File;

/**
 * Handles a tap in the border grid. It records the chosen wallpaper on the activity, then either
 * applies its saved copy or fetches it.
 */
public class BorderSettingsCallback implements
    BorderWallpaperAdapter.OnBorderItemClickListener {

    public final BorderSettingsActivity activity;

    public BorderSettingsCallback(BorderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBorderClick(int position) {
        activity.selectedWallpaper = activity.borderWallpapers.get(position);
        WallpaperItem item = activity.selectedWallpaper;
        activity.selectedImageUrl = item.url;
        String imageId = activity.selectedImageId = item.id;
        String extension = AppConstants.BORDER_FILE_EXTENSION;
        boolean fileExists = false;
        try {
            // Saved copies are named by image id plus AppConstants.BORDER_FILE_EXTENSION inside
            // BORDER_DIRECTORY.
            File file = new File(AppConstants.BORDER_DIRECTORY, imageId + extension);
            if (file.exists()) {
                fileExists = true;
                // Set only when the file exists; otherwise selectedFilePath keeps its previous
                // value.
                activity.selectedFilePath = file.getAbsolutePath();
            }
            Log.e("aaaaa_12wss", file.exists() + "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Use the image saved earlier, otherwise download it
        if (fileExists) {
            Log.e("File Exists", "Yes...");
            activity.applyBorderImage(activity.selectedFilePath);
        } else {
            Log.e("File Exists", "Not...");
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // Without a saved copy the download needs a connection. When offline it only shows
                // the internet error message.
                activity.new BorderDownloadTask(activity.selectedImageId, activity.selectedImageUrl).execute(new Void[0]);
            } else {
                NetworkUtils.showMessage(activity, activity.getString(R.string.internet_error));
            }
        }
        ((Switch) activity.findViewById(R.id.switchImage))
                .setChecked(activity.preferences.getBoolean("com.dorridex.natureautochanger.enableimage", true));
        ((Switch) activity.findViewById(R.id.switchImage)).setChecked(true);
    }
}
