package app.ui.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.dorridex.natureautochanger.activity.MainActivity;

/**
 * MainDownloadClickListener attaches this to the download dialog, along with setCancelable(false).
 */
public class MainKeyListener
  implements DialogInterface.OnKeyListener
{
  public final MainActivity activity;
  
  public MainKeyListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  // consumes the back key so the dialog cannot be closed with it
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Logs every key event that reaches the dialog.
    Log.e("onKey", "onKey");
    boolean consumed = false;
    // Only the back key is consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      consumed = true;
      // the activity's back then asks the user to wait while the download runs
      if (event.getAction() == KeyEvent.ACTION_UP) {
        activity.onBackPressed();
      }
    }
    return consumed;
  }
}
