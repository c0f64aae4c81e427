package app.ui.listeners;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

import b.b.k.h_2;

/**
 * Posted work that closes the cropper dialog and then shows the interstitial.
 */
public class CropperDismissRunnable
  implements Runnable
{
  public final CropperActivitiy activity;
  
  public final h_2 dialog;
  
  public CropperDismissRunnable(CropperActivitiy activity, h_2 dialog)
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
