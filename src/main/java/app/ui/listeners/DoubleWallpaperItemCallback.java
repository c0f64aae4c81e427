package app.ui.listeners;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import app.adapter.WallpaperGridAdapter;

/**
 * A tap on a row selects that item and starts the activity's chain with the lock image download.
 */
public class DoubleWallpaperItemCallback
  implements WallpaperGridAdapter.OnWallpaperClickListener
{
  public final DoubleWallpaperListActivity activity;
  
  public DoubleWallpaperItemCallback(DoubleWallpaperListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onWallpaperClick(int position)
  {
    // description holds the image_lock URL.
    activity.selectedItem = activity.wallpapers.get(position);
    activity.new DownloadLockImageTask().execute(activity.selectedItem.description);
  }
}
