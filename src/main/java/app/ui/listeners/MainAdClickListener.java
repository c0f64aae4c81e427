/*
 * Opens the exit_ad_app_link resource as an ACTION_VIEW link through the main screen passed in.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorridex.natureautochanger.R;
import com.dorridex.natureautochanger.activity.MainActivity;

/**
 * Ad image of the exit popup: opens the advertised app's store page.
 */
public class MainAdClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public MainAdClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // A failure to start it, such as no app for the link, is only logged, so the tap does nothing.
    try
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(activity.getString(R.string.exit_ad_app_link)));
      activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
