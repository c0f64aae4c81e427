package app.ui.listeners;

import android.view.View;

import com.dorridex.natureautochanger.activity.DoubleWallpaperListActivity;

import b.b.k.h_2;

import d.f.b.e.j0.j_2;

public class DoubleWallpaperRateListener
  implements View.OnClickListener
{
  public final DoubleWallpaperListActivity activity;
  
  public final h_2 dialog;
  
  public DoubleWallpaperRateListener(DoubleWallpaperListActivity activity, h_2 dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // The dialog closes on every click, while j_2.o runs only when j_2.g() returns true.
    this.dialog.dismiss();
    if (j_2.g()) {
      j_2.o(this.activity);
    }
  }
}
