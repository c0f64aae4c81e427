/*
 * CloseCallback whose onClose finishes the stored CropperActivitiy, so the screen ends whenever
 * the close event fires.
 */
package app.ui.listeners;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

import app.wallpaper.CloseCallback;

public class CropperFinishCallback
  implements CloseCallback
{
  public final CropperActivitiy activity;
  
  public CropperFinishCallback(CropperActivitiy activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClose()
  {
    this.activity.finish();
  }
}
