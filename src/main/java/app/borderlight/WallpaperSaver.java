/*
 * Copies an image picked by content URI into the app's private files directory as
 * pixelkraftborder.png and sets the hasnewimage preference to true. Before saving, the image is
 * fitted to the screen size unless it is larger than the screen in both dimensions. The context
 * must be an Activity, because the real display size is read through its window manager. A failed
 * cast, like any other failure outside the save step, is rethrown unchecked. Decoding and
 * compressing both run on the calling thread.
 */
package app.borderlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperSaver {

    public void saveImage(final Uri imageUri, final Context context) {
        try {
            // The name is fixed, so each save overwrites the previous image.
            File file = new File(context.getFilesDir() + File.separator + "pixelkraftborder.png");
            Log.e("Actual File", context.getFilesDir() + File.separator + "pixelkraftborder.png");
            //Decode the picked image
            Log.e("BL##","Decode start: "+System.nanoTime());
            Bitmap scaledImage;
            try (InputStream input = context.getContentResolver().openInputStream(imageUri)) {
                // decodeStream returns null for data it cannot decode, and the getWidth call below
                // then throws, which is rethrown.
                scaledImage = BitmapFactory.decodeStream(input);
            }
            Log.e("BL##", "Decode End: "+System.nanoTime());
            //Resize the image unless it is larger than the screen in both dimensions
            final int desiredWidth, desiredHeight;
            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(size);
            desiredWidth = size.x;
            desiredHeight = size.y;
            Log.e("BL##",String.format("DW: %d, OW: %d, DH: %d, OH: %d",desiredWidth,scaledImage.getWidth(),desiredHeight,scaledImage.getHeight()));
            // Example with a 1080x2340 screen: a 1440x3040 image passes every test and is kept as
            // it is, while a 1080x3000 image fails because the widths are equal, and a 720x1280
            // image fails because it is smaller, so both of those are resized.
            if(desiredWidth <= scaledImage.getWidth()
                            && desiredHeight <= scaledImage.getHeight()
                            && desiredWidth != scaledImage.getWidth()
                            && desiredHeight != scaledImage.getHeight()) {
                Log.e("BL##","Image not resized");
            } else {
                Log.e("BL##", "Image resized");
                // Scales and centre-crops to exactly the target size, for example 1050x2340 on a
                // 1080x2340 screen.
                scaledImage = ThumbnailUtils.extractThumbnail(scaledImage,desiredWidth-30,desiredHeight);
            }
            try {
                // If the file cannot be opened, the IOException is caught below, so nothing is
                // saved, the flag stays unset and the method returns normally.
                FileOutputStream outputStream = new FileOutputStream(file);
                Log.e("BL##", "Compress start: "+System.nanoTime());
                // PNG is lossless, so the quality value 100 has no effect.
                scaledImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Log.e("BL##", "Compress end: "+System.nanoTime());
                SharedPreferences sharedPref = context.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE);
                sharedPref.edit().putBoolean("com.dorridex.natureautochanger.hasnewimage", true).apply();
                outputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, and
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

}
