/*
 * Click listener that closes its dialog. Any exception from dismiss is caught and its stack trace
 * printed, so the click cannot crash the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class MainDismissClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainDismissClickListener(MainActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      dialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
