package app.ui.listeners;

import com.dorridex.natureautochanger.activity.SplashActivity;

import d.f.b.d.o.f_2;

/**
 * On success it calls remoteConfig.b() on the splash activity.
 */
public class SplashTaskSuccessListener
  implements f_2
{
  public final SplashActivity activity;
  
  public SplashTaskSuccessListener(SplashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void d(Object o)
  {
    Void param = (Void)o;
    activity.remoteConfig.b();
  }
}
