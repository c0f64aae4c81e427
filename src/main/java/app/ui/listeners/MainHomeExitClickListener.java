/*
 * Exit button handler that closes its dialog, finishes MainActivity and launches the home screen.
 * All three steps share one try block, so a failure only prints a stack trace.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.dorridex.natureautochanger.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class MainHomeExitClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainHomeExitClickListener(MainActivity activity, AlertDialog dialog)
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
      // finish() only schedules the activity's end, so the activity can still start the home
      // intent on the following lines.
      activity.finish();
      // send the user to the home screen
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_HOME);
      // The home screen starts in its own task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
