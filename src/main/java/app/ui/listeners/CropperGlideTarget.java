package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

import d.c.a.r.j.c_2;
import d.c.a.r.k.b_2;

public class CropperGlideTarget
  extends c_2
{
  public final CropperActivitiy.ImageLoadTask owner;
  
  public CropperGlideTarget(CropperActivitiy.ImageLoadTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void b(Object resource, b_2 transition)
  {
    // The resource must be a Bitmap, or this cast throws ClassCastException.
    Bitmap bitmap = (Bitmap)resource;
    Log.e("onResourceReady", bitmap.getWidth() + "_" + bitmap.getHeight() + "_");
    this.owner.activity.cropImageView.setImageBitmap(bitmap);
  }
  
  /**
   * The empty body leaves the image view showing its last bitmap.
   */
  @Override
  public void g(Drawable placeholder) {}
}
