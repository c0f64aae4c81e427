/*
 * Stand-in for ArthurHub's Android-Image-Cropper CropImageView (com.theartofdev.edmodo:
 * android-image-cropper, not served): shows a bitmap fitted into the view with a crop window of
 * the chosen aspect ratio, which a drag moves, and returns the bitmap under that window, scaled
 * into the min/max result size.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private boolean showCropOverlay = true;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private int minResultWidth, minResultHeight, maxResultWidth, maxResultHeight;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropWindow();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /** Sets the window's ratio and fixes it, as the library does. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
        resetCropWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropWindow();
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minResultWidth = minCropResultWidth;
        this.minResultHeight = minCropResultHeight;
    }

    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        this.maxResultWidth = maxCropResultWidth;
        this.maxResultHeight = maxCropResultHeight;
    }

    /** The bitmap under the crop window, scaled into the min/max result size; null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        cropRect.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
        float w = cropped.getWidth(), h = cropped.getHeight();
        float scale = 1f;
        if (maxResultWidth > 0 && maxResultHeight > 0) {
            scale = Math.min(scale, Math.min(maxResultWidth / w, maxResultHeight / h));
        }
        if (minResultWidth > 0 && minResultHeight > 0) {
            scale = Math.max(scale, Math.max(minResultWidth / w, minResultHeight / h));
        }
        if (scale != 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }

    /** Centres the largest window of the ratio (or the whole image) on the bitmap. */
    private void resetCropWindow() {
        if (bitmap != null) {
            float bw = bitmap.getWidth(), bh = bitmap.getHeight();
            float w = bw, h = bh;
            if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
                if (bw / bh > aspectRatioX / (float) aspectRatioY) {
                    w = bh * aspectRatioX / aspectRatioY;
                } else {
                    h = bw * aspectRatioY / aspectRatioX;
                }
            }
            cropRect.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        }
        invalidate();
    }

    private float displayScale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = displayScale();
        float left = (getWidth() - bitmap.getWidth() * scale) / 2, top = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, paint);
        if (showCropOverlay) {
            RectF window = new RectF(left + cropRect.left * scale, top + cropRect.top * scale,
                    left + cropRect.right * scale, top + cropRect.bottom * scale);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(119, 0, 0, 0));
            canvas.drawRect(image.left, image.top, image.right, window.top, paint);
            canvas.drawRect(image.left, window.bottom, image.right, image.bottom, paint);
            canvas.drawRect(image.left, window.top, window.left, window.bottom, paint);
            canvas.drawRect(window.right, window.top, image.right, window.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(Color.WHITE);
            canvas.drawRect(window, paint);
        }
    }

    /** A drag moves the crop window, kept inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // A drag anywhere in the view moves the whole window, and nothing in this stub ever
        // changes the window's size, unlike the library, where dragging a corner or edge of the
        // window resizes it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = displayScale();
            float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
            dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
