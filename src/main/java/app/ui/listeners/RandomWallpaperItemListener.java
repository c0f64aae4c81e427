/*
 * Adapter callback for the static list of RandomWallpaperActivity. Action 1 opens
 * StaticWallpaperDetailsActivity with the item as the "wallpapersClass" extra. Actions 2 and 3
 * hand the item to updateStaticLike.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.RandomWallpaperActivity;
import com.dorridex.natureautochanger.activity.StaticWallpaperDetailsActivity;

import app.adapter.WallpaperAdapter;
import app.model.WallpaperItem;

public class RandomWallpaperItemListener
  implements WallpaperAdapter.WallpaperClickListener
{
  public final RandomWallpaperActivity activity;
  
  public RandomWallpaperItemListener(RandomWallpaperActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemAction(int pos, View view, int action)
  {
    // The item is read from randomStaticWallpaperList for every action; pos must be a valid
    // index, and no tap throttle applies here.
    WallpaperItem item = activity.randomStaticWallpaperList.get(pos);
    // The three checks are independent ifs, but one code can match only one of them; an unknown
    // code only performs the lookup.
    if (action == 1)
    {
      Intent i = new Intent(activity.context, StaticWallpaperDetailsActivity.class);
      i.putExtra("wallpapersClass", item);
      activity.startActivity(i);
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    if (action == 2) {
      // The code is passed on as the string "2" or "3", matching the action the adapter sent.
      RandomWallpaperActivity.updateStaticLike(activity, "2", item);
    }
    if (action == 3) {
      RandomWallpaperActivity.updateStaticLike(activity, "3", item);
    }
  }
}
