/*
 * Exit handler that follows the same steps as the other exit listener: it dismisses the dialog,
 * finishes MainActivity, then opens the home screen with a new-task intent. Exceptions are caught
 * and printed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.dorridex.natureautochanger.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class MainHomeExitDialogListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainHomeExitDialogListener(MainActivity activity, AlertDialog dialog)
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
      // The steps share one try block, so if dismiss fails, finish and the home intent are skipped
      // as well.
      e.printStackTrace();
    }
  }
}
