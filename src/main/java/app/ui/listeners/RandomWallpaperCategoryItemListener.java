/*
 * Adapter callback for the live list of RandomWallpaperActivity. Action 1 opens
 * WallpaperDetailActivity with the tapped item under the "wallpapersClass" extra. Actions 2 and 3
 * pass the item to updateLiveLike with the action code as a string.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.RandomWallpaperActivity;
import com.dorridex.natureautochanger.activity.WallpaperDetailActivity;

import app.adapter.HomeWallpaperAdapter;
import app.model.WallpaperItem;

public class RandomWallpaperCategoryItemListener
  implements HomeWallpaperAdapter.HomeClickListener
{
  public final RandomWallpaperActivity activity;
  
  public RandomWallpaperCategoryItemListener(RandomWallpaperActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemAction(int pos, View view, int action)
  {
    // The item is read from randomLiveWallpaperList for every action; pos must be a valid index,
    // and no tap throttle applies here.
    WallpaperItem item = activity.randomLiveWallpaperList.get(pos);
    // The action codes are tested one by one; any other code does nothing after the lookup.
    if (action == 1)
    {
      Intent i = new Intent(activity.context, WallpaperDetailActivity.class);
      i.putExtra("wallpapersClass", item);
      activity.startActivity(i);
      // The slide animation must be set right after startActivity to apply to this transition.
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    if (action == 2) {
      RandomWallpaperActivity.updateLiveLike(activity, "2", item);
    }
    if (action == 3) {
      RandomWallpaperActivity.updateLiveLike(activity, "3", item);
    }
  }
}
