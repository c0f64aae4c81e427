package app.ui.listeners;

import com.dorridex.natureautochanger.activity.SplashActivity;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * On success it activates the splash activity's fetched remote config values.
 */
public class SplashTaskSuccessListener
  implements OnSuccessListener<Void>
{
  public final SplashActivity activity;
  
  public SplashTaskSuccessListener(SplashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Void o)
  {
    activity.sFirebaseRemoteConfig.activate();
  }
}
