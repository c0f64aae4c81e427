package app.ui.listeners;

import com.dorridex.natureautochanger.activity.SplashActivity;
import com.dorridex.natureautochanger.utils.AutoChangerApp;

/**
 * Adds nothing to OnShowAdCompleteListener and only keeps the SplashActivity it was given.
 */
public class SplashAppCallbackListener
  implements AutoChangerApp.OnShowAdCompleteListener
{
  public final SplashActivity activity;
  
  public SplashAppCallbackListener(SplashActivity activity)
  {
    this.activity = activity;
  }
}
