/*
 * Runnable that dismisses the stored dialog and then passes the stored activity to
 * CropperActivitiy.showInterstitialAd, so the dialog is closed before the ad step begins.
 */
package app.ui.listeners;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

import androidx.appcompat.app.AlertDialog;

public class CropperDismissRunnable
  implements Runnable
{
  public final CropperActivitiy activity;
  
  public final AlertDialog dialog;
  
  public CropperDismissRunnable(CropperActivitiy activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    this.dialog.dismiss();
    CropperActivitiy.showInterstitialAd(this.activity);
  }
}
