/*
 * Runs a live wallpaper that picks a picture from the wallpaper directory, scales it to cover the
 * screen with a centred crop, and replaces it on a timer. When the service builds an engine, it
 * works out the interval from the stored hours. The engine draws whenever the surface changes and
 * then posts its own delayed redraw. The default preferences hold the last path and the time of
 * the last change, so pickRandomFile keeps a picture until its interval ends and drawWallpaper
 * schedules the next change from that stored time.
 */
package com.dorridex.natureautochanger.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.wallpaper.AppConstants;
import app.wallpaper.NetworkUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Calendar;
import java.util.Random;

public class MyRandomWallpaperService extends WallpaperService {

    public File imageDir;
    public File[] imageFiles;
    public SharedPreferences appPrefs, defaultPrefs;
    /**
     * Milliseconds; onCreateEngine sets it and the engine constructor then replaces it. Every
     * engine of this service shares the value.
     */
    public int frequencyMillis = 0;
    public int frequencySeconds = 0;
    /**
     * When true, pickRandomFile skips the interval check and the stored path whenever there is
     * more than one file.
     */
    public boolean forceRandom = false;
    /**
     * Seconds since the epoch; read from the preferences by pickRandomFile and then tested by
     * drawWallpaper to decide whether to save.
     */
    public long lastChangeTime;
    public String lastFilePath;

    public final int hoursToSeconds(int hour) {
        int totalsecond = 0;
        totalsecond = hour * 60 * 60;
        Log.e("totalsecond", totalsecond + "_");
        return totalsecond;
    }

    @Override
    public Engine onCreateEngine() {
        int savedhour = 0;
        // Zero stored hours becomes 24, so the default interval is 86,400 s, or 86,400,000 ms.
        if (NetworkUtils.getIntPref(getApplicationContext(), AppConstants.HOUR_INTERVAL_KEY) == 0) {
            savedhour = 24;
        }else{
            savedhour = NetworkUtils.getIntPref(getApplicationContext(),AppConstants.HOUR_INTERVAL_KEY);
            Log.e("savedHour",savedhour+"_");
        }
        frequencyMillis = hoursToSeconds(savedhour) * 1000;
        frequencySeconds = hoursToSeconds(savedhour);
        Log.e("Freq_Duration", frequencyMillis + "_" + frequencySeconds + "");
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        return new RandomWallpaperEngine();
    }

    public class RandomWallpaperEngine extends Engine {

        /**
         * A Handler built without arguments uses the Looper of the thread that creates the engine,
         * and scheduled redraws run there.
         */
        public final Handler handler = new Handler();
        public final Runnable changeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    drawWallpaper();
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        };

        public RandomWallpaperEngine() {
            // A "frequency" value in the named preferences, in seconds, takes priority over the
            // hour interval. Example: 1800 stored gives 1,800,000 ms. Without it, the hour
            // interval in seconds is used.
            appPrefs = getSharedPreferences("Pixel Kraft", 0);
            frequencyMillis = appPrefs.getInt("frequency", frequencySeconds) * 1000;
            Log.e("Its noww", frequencyMillis + "_");
        }

        public final File pickRandomFile(File[] listFile) {

            int r = 0;
            try {
                lastFilePath = defaultPrefs.getString("lastfile", null);
                // When no time is saved, the default counts the stored frequency, or 900 seconds,
                // as already elapsed.
                lastChangeTime = defaultPrefs.getLong("lastChange", (Calendar.getInstance().getTime().getTime() / 1000) - appPrefs.getInt("frequency", 15 * 60));

                if (listFile.length == 1)
                    return listFile[0];
                r = new Random().nextInt(listFile.length);
                try {
                    long now = Calendar.getInstance().getTime().getTime() / 1000;
                    if (lastFilePath == null || forceRandom)
                        return listFile[r];
                    // Example: with a 7200 second interval and the last change 3000 seconds ago,
                    // the last file is kept if it still exists; from 7200 seconds on, another is
                    // chosen.
                    File file = new File(lastFilePath);
                    // if the last change was recent enough and the file exists, keep it
                    if ((now - lastChangeTime) < frequencyMillis / 1000 && file.exists())
                        return file;
                    // With at least two entries, this keeps drawing until the path differs from
                    // the last one; a null entry ends the loop as well.
                    do {
                        r = new Random().nextInt(listFile.length);
                    } while (listFile[r] != null && listFile[r].getAbsolutePath().equals(lastFilePath));
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                } catch (NullPointerException np) {

                }
                return listFile[r];
            } catch (IllegalArgumentException iae) {
                return listFile[r];
            } catch (NullPointerException np) {
                return listFile[r];
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels the queued change so nothing draws once the engine is destroyed.
            handler.removeCallbacks(changeRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            try {
                // Draws immediately on every size change; drawWallpaper then queues the next
                // change.
                drawWallpaper();
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            handler.removeCallbacks(changeRunnable);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Nothing stays queued while there is no surface; the next onSurfaceChanged redraws
            // and reschedules.
            handler.removeCallbacks(changeRunnable);
        }

        public void drawWallpaper() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // A null canvas skips drawing, but the next change is still scheduled below.
                c = holder.lockCanvas();
                if (c != null) {
                    try {
                        imageDir = new File(AppConstants.WALLPAPER_DIR);
                        if (!imageDir.exists()) {
                            imageDir.mkdirs();
                        }
                        // Lists only names ending in .jpg, .jpeg or .png, compared
                        // case-sensitively.
                        imageFiles = imageDir.listFiles(new FilenameFilter() {
                            public boolean accept(File dir, String name) {
                                return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                            }
                        });
                        Log.e("Canvas Details..", c.getWidth()+"_"+c.getHeight()+"_");
                        File randomPic = pickRandomFile(imageFiles);
                        int viewWidth = c.getWidth();
                        int viewHeight = c.getHeight();
                        Bitmap bg = BitmapFactory.decodeFile(randomPic.getAbsolutePath());
                        int width_bg = bg.getWidth();
                        int height_bg = bg.getHeight();
                        int newWidth = viewWidth;
                        // Width is fitted first. Example: a 1200x2400 image on a 1080x1920 canvas
                        // scales to a height of 2160, and 120 rows are cut from the top and from
                        // the bottom.
                        int newHeight = viewWidth * height_bg / width_bg;
                        Bitmap bbb;
                        if (newHeight >= viewHeight) {
                            bbb = Bitmap.createScaledBitmap(bg, newWidth, newHeight, false);
                            bbb = Bitmap.createBitmap(bbb, 0, (newHeight - viewHeight) / 2, newWidth, viewHeight);
                        } else {
                            // Fitting the width left the image short, so the height is fitted.
                            // Example: a 3000x2000 image on 1080x1920 scales to 2880x1920, and 900
                            // columns are cut from each side.
                            newWidth = width_bg * viewHeight / height_bg;
                            newHeight = viewHeight;
                            bbb = Bitmap.createScaledBitmap(bg, newWidth, newHeight, false);
                            bbb = Bitmap.createBitmap(bbb, (newWidth - viewWidth) / 2, 0, viewWidth, viewHeight);
                        }
                        c.drawBitmap(bbb, 0, 0, null);
                        bbb.recycle();
                        Log.e("Random Path", randomPic.getAbsolutePath()+"_");
                        // The path and the time in seconds are saved so the next pickRandomFile
                        // call can honour the interval; a picture kept inside the interval keeps
                        // its time, so a redraw does not put the next change off.
                        long now = Calendar.getInstance().getTime().getTime() / 1000;
                        if (!randomPic.getAbsolutePath().equals(lastFilePath) || now - lastChangeTime >= frequencyMillis / 1000) {
                            defaultPrefs.edit().putString("lastfile", randomPic.getAbsolutePath()).apply();
                            defaultPrefs.edit().putLong("lastChange", now).apply();
                        }
                    } catch (Throwable thr) {
                    }
                }
            } finally {
                if (c != null) {
                    // Runs even if drawing throws, and posts only a canvas that was locked.
                    holder.unlockCanvasAndPost(c);
                }
            }
            // Reset the post handler
            handler.removeCallbacks(changeRunnable);
            // Removing first leaves at most one pending change, whatever triggered this draw. It
            // is due when the interval since the last change ends.
            long remaining = frequencyMillis - (Calendar.getInstance().getTime().getTime() / 1000 - defaultPrefs.getLong("lastChange", 0)) * 1000;
            // A zero or negative remainder, such as when a missing saved time is read as 0, waits
            // one full interval. Example: a 7,200,000 ms interval with the last change 1200 s ago
            // gives 6,000,000 ms.
            handler.postDelayed(changeRunnable, remaining > 0 ? remaining : frequencyMillis);
        }
    }
}
