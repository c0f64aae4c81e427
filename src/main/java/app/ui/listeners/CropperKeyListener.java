package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

/**
 * Key listener for a cropper dialog.
 */
public class CropperKeyListener
  implements DialogInterface.OnKeyListener
{
  public final CropperActivitiy activity;
  
  public CropperKeyListener(CropperActivitiy activity)
  {
    this.activity = activity;
  }
  
  // consumes the back key so the dialog cannot be closed with it
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean consumed = false;
    // Every event of the back key returns true.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      consumed = true;
    }
    return consumed;
  }
}
