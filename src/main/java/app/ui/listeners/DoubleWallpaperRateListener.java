/*
 * Click listener for a DoubleWallpaperListActivity dialog. It closes the dialog and then asks
 * StatusBarUtil to show an interstitial with the activity as host.
 */
package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import androidx.appcompat.app.AlertDialog;

import app.common.base.ui.util.StatusBarUtil;

public class DoubleWallpaperRateListener
  implements View.OnClickListener
{
  public final DoubleWallpaperListActivity activity;
  
  public final AlertDialog dialog;
  
  public DoubleWallpaperRateListener(DoubleWallpaperListActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // The dialog closes on every click, while the interstitial shows only when one is ready.
    this.dialog.dismiss();
    if (StatusBarUtil.isInterstitialReady()) {
      // The interstitial is shown from the stored activity.
      StatusBarUtil.showInterstitial(this.activity);
    }
  }
}
