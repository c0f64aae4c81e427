package app.ui.listeners;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import app.adapter.WallpaperGridAdapter;

/**
 * A tap on a row selects that item and starts the activity's chain with the lock image download.
 */
public class DoubleWallpaperItemCallback
  implements WallpaperGridAdapter.OnWallpaperClickListener
{
  public final DoubleWallpaperListActivity listener;
  
  public DoubleWallpaperItemCallback(DoubleWallpaperListActivity listener)
  {
    this.listener = listener;
  }

  @Override
  public void onWallpaperClick(int position)
  {
    // description holds the image_lock URL.
    listener.selectedItem = listener.wallpapers.get(position);
    listener.new DownloadLockImageTask().execute(listener.selectedItem.description);
  }
}
