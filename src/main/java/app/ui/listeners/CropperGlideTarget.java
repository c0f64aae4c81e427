/*
 * Glide target that receives the decoded Bitmap for an ImageLoadTask and puts it into the owning
 * activity's cropImageView, after writing the bitmap's width and height to the error log.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dorridex.natureautochanger.activity.CropperActivitiy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CropperGlideTarget
  extends CustomTarget<Bitmap>
{
  public final CropperActivitiy.ImageLoadTask owner;
  
  public CropperGlideTarget(CropperActivitiy.ImageLoadTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)
  {
    Log.e("onResourceReady", bitmap.getWidth() + "_" + bitmap.getHeight() + "_");
    this.owner.activity.cropImageView.setImageBitmap(bitmap);
  }
  
  /**
   * Nothing is released here because this target keeps no reference to the bitmap; the crop view
   * keeps the bitmap it was given.
   */
  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {}
}
