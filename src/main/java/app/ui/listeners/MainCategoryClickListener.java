package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class MainCategoryClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  
  public final AlertDialog dialog;
  
  public MainCategoryClickListener(MainActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // selectedImage must already be set, because its imageId picks the category to open.
    dialog.dismiss();
    MainActivity.openAutoChangeWallpaper(activity, activity.selectedImage.imageId);
  }
}
