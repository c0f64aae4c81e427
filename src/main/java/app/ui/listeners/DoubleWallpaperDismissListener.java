package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import b.b.k.h_2;

/**
 * Click handler whose only effect is closing the dialog it was built with.
 */
public class DoubleWallpaperDismissListener
  implements View.OnClickListener
{
  public final DoubleWallpaperListActivity activity;
  
  public final h_2 dialog;
  
  public DoubleWallpaperDismissListener(DoubleWallpaperListActivity activity, h_2 dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
