/*
 * Click listener that only dismisses the dialog it was built with. The stored
 * DoubleWallpaperListActivity is never read by onClick.
 */
package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import androidx.appcompat.app.AlertDialog;

public class DoubleWallpaperDismissListener
  implements View.OnClickListener
{
  public final DoubleWallpaperListActivity activity;
  
  public final AlertDialog dialog;
  
  public DoubleWallpaperDismissListener(DoubleWallpaperListActivity activity, AlertDialog dialog)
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
