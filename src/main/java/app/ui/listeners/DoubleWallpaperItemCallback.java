package app.ui.listeners;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import app.adapter.WallpaperGridAdapter;

/**
 * Adds no methods of its own and only keeps the LoadWallpapersTask passed in.
 */
public class DoubleWallpaperItemCallback
  implements WallpaperGridAdapter.OnWallpaperClickListener
{
  public final DoubleWallpaperListActivity.LoadWallpapersTask listener;
  
  public DoubleWallpaperItemCallback(DoubleWallpaperListActivity.LoadWallpapersTask listener)
  {
    this.listener = listener;
  }
}
