/*
 * Draws a live wallpaper: a color-cycling border that follows the screen's rounded corners and, in
 * portrait, an optional notch, with everything outside that outline painted black and an optional
 * centered image behind it. Each surface change sets up the paints, the outline paths and a
 * preferences listener. Becoming visible starts a loop in which drawFrame renders one frame and
 * posts itself again to the handler until the wallpaper is hidden. Each frame blends lock screen
 * and unlocked settings through computeProgress, which follows the keyguard state tracked by
 * updateLockState. The border also grows in with an overshoot during the first second after the
 * wallpaper is shown.
 */
package com.dorridex.natureautochanger.borderlight;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.dorridex.natureautochanger.R;

import java.io.File;

public class BorderlightWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each wallpaper instance gets its own engine, so all drawing state lives in the engine's
        // fields.
        return new BorderlightEngine();
    }

    public class BorderlightEngine extends Engine {

        /**
         * Built without a Looper argument, so it posts to the looper of the thread that constructs
         * the engine; drawFrame and onVisibilityChanged use it to run and cancel the draw loop.
         */
        public Handler handler = new Handler();

        public SurfaceHolder surfaceHolder;
        /**
         * These hold portrait dimensions: in landscape onSurfaceChanged swaps the surface's width
         * and height, and drawFrame rotates the canvas so all drawing can use portrait
         * coordinates.
         */
        public int width;
        public int height;
        public boolean isLandscape;

        /**
         * Closed outline of the screen edge, rebuilt by updatePath and stroked with the gradient
         * each frame.
         */
        public Path borderPath;
        /**
         * Copy of borderPath filled with inverse even-odd, so filling it covers everything outside
         * the outline, including the outer half of the stroke.
         */
        public Path clipPath;
        public boolean isVisible;
        /**
         * True while the keyguard is showing, as last seen by updateLockState.
         */
        public boolean isLocked;
        /**
         * Set only when the wallpaper becomes visible; true there means it was shown already
         * unlocked, so computeProgress returns 1 with no unlock animation unless isLocked is set.
         */
        public boolean isUnlocked;
        /**
         * System.nanoTime() of the last change from locked to unlocked, or 0 when the wallpaper
         * was shown already unlocked.
         */
        public long unlockTime = 0;
        /**
         * System.nanoTime() when the wallpaper last became visible; the start point for the
         * grow-in animation, the color rotation and the unlock timing.
         */
        public long visibleSince = 0;

        public Paint fillPaint;
        public Paint strokePaint;
        /**
         * Shader of strokePaint; drawFrame turns it by changing its local matrix instead of
         * building a new gradient.
         */
        public SweepGradient sweepGradient;

        public Paint bitmapPaint;
        public ColorMatrix saturationMatrix;
        public ColorMatrixColorFilter colorFilter;
        /**
         * Scales the red, green and blue channels by the image visibility setting and is
         * concatenated after the saturation matrix.
         */
        public ColorMatrix scaleMatrix;

        public SharedPreferences prefs;
        public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

        /**
         * One draw step, which drawFrame posts again after each frame, so it keeps running until
         * it is removed or the wallpaper is hidden.
         */
        public Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    drawFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        /**
         * Decodes pixelkraftborder.png from the app's files directory into borderBitmap. When the
         * file is missing it sets borderBitmap to null, which turns off image drawing in
         * drawFrame.
         */
        public void loadBorderImage(){
            Context t=getApplicationContext();

            File imgFile = new  File(t.getFilesDir()+ File.separator + "pixelkraftborder.png");
            String path="";
            if(imgFile.exists()){
                path= String.valueOf(imgFile);
                Log.e("Selected_Image_111",path+"_");
                borderBitmap = BitmapFactory.decodeFile(t.getFilesDir()+ File.separator + "pixelkraftborder.png");
            }
            else {
                borderBitmap = null;
            }

        }

        // Border drawable image
        public Bitmap borderBitmap = null;



        /**
         * Draws one frame and queues the next. It returns without posting when hidden, which ends
         * the loop.
         */
        public void drawFrame() {
            try {
                if (!isVisible) {
                    return;
                }

                updateLockState();

                Surface surface = surfaceHolder.getSurface();
                // This hardware canvas stays locked until unlockCanvasAndPost below releases it.
                Canvas canvas = surface.lockHardwareCanvas();

                // Maps portrait coordinates onto the landscape surface: rotating by -90 degrees
                // sends (x, y) to (y, -x), and translating by width gives (y, width - x), so x
                // from 0 to width spans the surface's height.
                if (isLandscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90);
                    matrix.postTranslate(0, width);
                    canvas.setMatrix(matrix);
                }

                // Milliseconds since 300 ms after becoming visible. The value is negative during
                // those first 300 ms, so the border stays hidden until then; for example, 800 ms
                // after showing, elapsed is 500 and progress is 0.5.
                long time = System.nanoTime();
                time -= visibleSince + 300 * 1000000;
                time /= 1000000;
                int elapsed = (int) time;
                int clamped = Math.max(Math.min(elapsed, 1000), 0);
                float progress = (float) clamped / 1000;

                // Update the scale
                float initialScale = interpolate(prefs.getInt("com.dorridex.natureautochanger.bordersizelockscreen", 20), prefs.getInt("com.dorridex.natureautochanger.bordersize", 20), computeProgress());
                // initialScale blends the lock screen border size into the normal size as the
                // unlock proceeds. The overshoot curve rises from 0 past 1 and settles at 1 when
                // progress reaches 1, so the border grows in, briefly swells, then rests at its
                // set size.
                OvershootInterpolator interpolator = new OvershootInterpolator();
                float scaleFactor = interpolator.getInterpolation(progress);
                float scale = initialScale * scaleFactor;

                // Clear the canvas
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Draw the desired borderBitmap if it is available
                if (borderBitmap != null && prefs.getBoolean("com.dorridex.natureautochanger.enableimage", false)) {
                    // Compute new postions
                    float left = (this.width - borderBitmap.getWidth()) / 2;
                    // left and top center the image; the int difference is divided as an int
                    // before the float cast, which drops any half pixel.
                    float top = (this.height - borderBitmap.getHeight()) / 2;

                    // Settings are percentages: a desaturation of 50 gives a saturation factor of
                    // 0.5, and 100 gives 0, fully grey.
                    float desaturationLocked = 1.0f - prefs.getInt("com.dorridex.natureautochanger.imagedesaturationlocked", 50) / 100.0f;
                    float desaturationUnlocked = 1.0f - prefs.getInt("com.dorridex.natureautochanger.imagedesaturationunlocked", 50) / 100.0f;

                    // Visibility percentages become channel multipliers; 50 halves the red, green
                    // and blue values and leaves alpha unchanged.
                    float visibilityLocked = prefs.getInt("com.dorridex.natureautochanger.imagevisibilitylocked", 50) / 100.0f;
                    float visibilityUnlocked = prefs.getInt("com.dorridex.natureautochanger.imagevisibilityunlocked", 50) / 100.0f;

                    float saturation = interpolate(desaturationLocked, desaturationUnlocked, computeProgress());
                    // Set it in the color matrix
                    saturationMatrix.setSaturation(saturation);

                    float visibilityDesired = interpolate(visibilityLocked, visibilityUnlocked, computeProgress());
                    float visibility = visibilityDesired;

                    // Set it in the color matrix
                    scaleMatrix.setScale(visibility, visibility, visibility, 1);
                    // setSaturation above overwrites the whole matrix, so this concatenation is
                    // applied once per frame rather than building up across frames.
                    saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));

                    // A new filter is needed because a ColorMatrixColorFilter reads its matrix
                    // when it is built, so later changes to saturationMatrix would not reach the
                    // old filter.
                    bitmapPaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                    canvas.drawBitmap(borderBitmap, left, top, bitmapPaint);
                }


                // Compute the color shift
                float rotation = (float) (elapsed / Math.pow(21 - prefs.getInt("com.dorridex.natureautochanger.cyclespeed", 10), 1.3));

                // Compute the new rotation matrix
                Matrix matrix = new Matrix();
                // rotation is in degrees: elapsed milliseconds divided by (21 - cyclespeed)^1.3.
                // At the default speed of 10 the divisor is about 22.6, roughly 44 degrees per
                // second; at 20 the divisor is 1, one degree per millisecond. The gradient turns
                // about the screen center.
                matrix.preRotate(rotation, width / 2, height / 2);
                sweepGradient.setLocalMatrix(matrix);

                // Update the paint
                strokePaint.setStrokeWidth(scale);
                // A stroke width of 0 draws a one-pixel hairline, so the border is skipped while
                // the scale is still near zero.
                if (scale > 0.001f) {
                    canvas.drawPath(borderPath, strokePaint);
                }
                // Drawn after the stroke, so the black fill hides the half of the stroke outside
                // the outline and everything beyond the rounded corners and notch.
                canvas.drawPath(clipPath, fillPaint);

                surface.unlockCanvasAndPost(canvas);
                // Queues the next frame right away, so frames follow each other as fast as the
                // canvas can be posted.
                handler.post(drawRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Linear blend where proportion 0 gives a and 1 gives b; for a = 20, b = 40 and 0.25 it
         * returns 25.
         */
        public final float interpolate(float a, float b, float proportion) {
            return (b - a) * proportion + a;
        }

        /**
         * Rebuilds borderPath and clipPath from the corner and notch settings and the current
         * portrait size. The outline starts on the right edge, runs along the top, down the left
         * side, along the bottom and back up.
         */
        public void updatePath() {
            try {
                float notchHeight = (float) prefs.getInt("com.dorridex.natureautochanger.notchheight", 0);
                float notchRadiusTop = (float) prefs.getInt("com.dorridex.natureautochanger.notchradiustop", 0);
                float notchRadiusBottom = (float) prefs.getInt("com.dorridex.natureautochanger.notchradiusbottom", 0);
                // The setting is doubled here, so the stored value is half the notch width.
                float notchWidth = (float) prefs.getInt("com.dorridex.natureautochanger.notchwidth", 0) * 2;

                float bottomBulge = prefs.getInt("com.dorridex.natureautochanger.notchfullnessbottom", 0) / 100.0f;

                float radiusTop = (float) prefs.getInt("com.dorridex.natureautochanger.radiustop", 0);
                float radiusBottom = (float) prefs.getInt("com.dorridex.natureautochanger.radiusbottom", 0);

                // The outline sits one pixel outside every edge: it starts at x = width + 1,
                // reaches y = -1 at the top, and its sides span w and h, so it runs from -1 to
                // width + 1 and from -1 to height + 1.
                float w = width + 2;
                float h = height + 2;
                float widthNoRadius = w - 2 * radiusTop;

                // Compute control points
                float bottomBulgeDelta = (1.0f - bottomBulge) * notchRadiusBottom;

                // Compute the new border and clip paths
                borderPath = new Path();

                // Each corner is a quadratic curve whose control point is the rectangle's corner,
                // which approximates a rounded corner of the given radius.
                borderPath.moveTo(w - 1, radiusTop - 1);
                borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);

                if (!isLandscape && prefs.getBoolean("com.dorridex.natureautochanger.enablenotch", false)) {

                    // The horizontal steps of the notch add up to widthNoRadius. Two side runs of
                    // (widthNoRadius - notchWidth) / 2 - notchRadiusTop, plus notchRadiusTop
                    // twice, notchRadiusBottom twice and notchWidth - 2 * notchRadiusBottom, keep
                    // the notch centered and end at the same top-left corner as the straight edge.
                    // Its depth is notchRadiusTop plus the straight run plus notchRadiusBottom,
                    // which equals notchHeight.
                    borderPath.rLineTo(-(widthNoRadius - notchWidth) / 2.0f + notchRadiusTop, 0);

                    borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                    borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                    // With fullness 100 the delta is 0 and the control point sits at (0,
                    // notchRadiusBottom), giving a convex round corner. With fullness 0 it moves
                    // to (-notchRadiusBottom, 0), bending the curve the other way; values in
                    // between slide it along that diagonal.
                    borderPath.rQuadTo(-bottomBulgeDelta, notchRadiusBottom - bottomBulgeDelta, -notchRadiusBottom, notchRadiusBottom);
                    borderPath.rLineTo(-notchWidth + 2 * notchRadiusBottom, 0);
                    // Mirror of the bottom corner above, using the same delta.
                    borderPath.rQuadTo(bottomBulgeDelta - notchRadiusBottom, -bottomBulgeDelta, -notchRadiusBottom, -notchRadiusBottom);
                    borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                    borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);

                    borderPath.rLineTo(-(widthNoRadius - notchWidth) / 2.0f + notchRadiusTop, 0);
                } else {
                    borderPath.rLineTo(-widthNoRadius, 0);
                }
                borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
                borderPath.rLineTo(0, h - (radiusTop + radiusBottom));

                borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
                borderPath.rLineTo(w - (radiusBottom + radiusBottom), 0);
                borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
                borderPath.rLineTo(0, -(h - (radiusTop + radiusBottom)));
                borderPath.close();

                // The clip is a separate copy, so changing its fill type leaves borderPath as a
                // normal outline for stroking.
                clipPath = new Path(borderPath);
                clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns how far to blend from lock screen settings (0) to unlocked settings (1), and a
         * locked state takes precedence. During an unlock seen while visible, the value rises
         * linearly over 120 ms if the unlock came less than 200 ms after showing, and over 500 ms
         * otherwise; for example, 60 ms into the quick case it returns 0.5.
         */
        public final float computeProgress() {
            if (isLocked) {
                // Locked
                return 0;
            } else if (isUnlocked) {
                // Unlocked
                return 1;
            } else {
                // Unlocking
                long animation = unlockTime - visibleSince;

                long unlocked = System.nanoTime() - unlockTime;
                unlocked /= 1000000;

                float duration = animation < 200000000 ? 120.0f : 500.0f;

                return Math.min(1.0f, (float) unlocked / duration);
            }
        }

        /**
         * Marks the engine locked whenever the keyguard is showing, and records unlockTime only on
         * a change from locked to unlocked, so repeated calls while unlocked keep the first
         * timestamp.
         */
        public final void updateLockState() {
            try {
                Context context = getApplicationContext();
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                boolean locked = km.inKeyguardRestrictedInputMode();
                if (locked) {
                    isLocked = true;
                } else if (isLocked) {
                    isLocked = false;
                    unlockTime = System.nanoTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public WallpaperColors onComputeColors() {
            // The reported colors come from a bundled drawable, not from the drawn frame.
            Bitmap bitmap = BitmapFactory.decodeResource(BorderlightWallpaperService.this.getResources(), R.drawable.bg_black);

            return WallpaperColors.fromBitmap(bitmap);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // drawFrame takes its Surface from this holder.
            surfaceHolder = holder;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Stops the draw loop and the preference listener, so neither runs against the engine
            // after it is destroyed.
            handler.removeCallbacks(drawRunnable);
            if (prefsListener != null) prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            try {
                super.onSurfaceChanged(holder, format, width, height);

                Configuration config = BorderlightWallpaperService.this.getResources().getConfiguration();

                // The size is swapped here so the fields keep the portrait dimensions that
                // drawFrame's rotation expects.
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.width = height;
                    this.height = width;
                    isLandscape = true;
                } else {
                    this.width = width;
                    this.height = height;
                    isLandscape = false;
                }

                // Paints, gradient and matrices are rebuilt on every surface change, since the
                // gradient center depends on the new size.
                fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(0xff000000);

                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(0xffffffff);

                bitmapPaint = new Paint();
                bitmapPaint.setColor(0xffffffff);
                saturationMatrix = new ColorMatrix();
                scaleMatrix = new ColorMatrix();
                saturationMatrix.postConcat(scaleMatrix);
                colorFilter = new ColorMatrixColorFilter(saturationMatrix);
                bitmapPaint.setColorFilter(colorFilter);

                // The first and last colors match, so the sweep has no seam where it wraps; null
                // positions space the colors evenly.
                int[] colors = {0xff0000ff, 0xffff0000, 0xff00ff00, 0xff0000ff};
                sweepGradient = new SweepGradient(this.width / 2, this.height / 2, colors, null);

                strokePaint.setShader(sweepGradient);


                // Get the preferences
                prefs = BorderlightWallpaperService.this.getSharedPreferences("com.dorridex.natureautochanger", MODE_PRIVATE);

                // Listen to preferences changes, with this surface's listener in place of the last
                if (prefsListener != null) prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
                prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        Log.e("this.listener","this.listener"+key+"_"+prefs.getBoolean("com.dorridex.natureautochanger.hasnewimage",false));
                        // Outline settings rebuild the paths. Any other key, including those
                        // drawFrame already reads each frame, clears the hasnewimage flag and
                        // reloads the image file.
                        if (key.equals("com.dorridex.natureautochanger.enablenotch")
                                || key.equals("com.dorridex.natureautochanger.radiustop")
                                || key.equals("com.dorridex.natureautochanger.radiusbottom")
                                || key.equals("com.dorridex.natureautochanger.notchwidth")
                                || key.equals("com.dorridex.natureautochanger.notchheight")
                                || key.equals("com.dorridex.natureautochanger.notchradiustop")
                                || key.equals("com.dorridex.natureautochanger.notchradiusbottom")
                                || key.equals("com.dorridex.natureautochanger.notchfullnessbottom")) {
                            synchronized (this) {
                                updatePath();
                            }
                        } else {
                            Log.e("May be",(key.equals("com.dorridex.natureautochanger.hasnewimage") && prefs.getBoolean("com.dorridex.natureautochanger.hasnewimage",false))==true?"hhhaha":"hhhaha11111");
                            prefs.edit().putBoolean("com.dorridex.natureautochanger.hasnewimage",false).apply();
                            loadBorderImage();
                        }
                    }
                };
                prefs.registerOnSharedPreferenceChangeListener(prefsListener);

                // Builds the outline for the new size and loads the image, so both are ready for
                // the first frame.
                updatePath();
                loadBorderImage();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.isVisible = visible;
            if (visible) {
                // Resetting visibleSince restarts the grow-in animation and the color rotation
                // each time the wallpaper is shown.
                visibleSince = System.nanoTime();
                updateLockState();
                // If the wallpaper is shown already unlocked, settings jump straight to the
                // unlocked values; if it is shown locked, a later unlock plays the timed blend in
                // computeProgress.
                isUnlocked = !isLocked;
                if (isUnlocked) {
                    unlockTime = 0;
                }
                handler.post(drawRunnable);
            } else {
                // Removes the queued frame, which ends the loop; drawFrame's own visibility check
                // also stops any frame that runs after this.
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
