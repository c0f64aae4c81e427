/*
 * Keeps one border picture as a PNG in the app's private files directory and reads it back.
 * importFile decodes an image from a content Uri and, when the image is not larger than the screen
 * in both dimensions, fits it to the screen. It then writes the result over the previous file and
 * sets a flag in shared preferences to mark a new picture. hasImage and getImage check and decode
 * that same file.
 */
package com.dorridex.natureautochanger.borderlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public class ImageProvider {
    public ImageProvider() {}
    
    public Bitmap getImage(Context context) {
        File file = new File(context.getFilesDir() + File.separator + "pixelkraftborder.png");
        if(!file.exists()) return null;
        // Returns null both when the file is missing and when it exists but cannot be decoded.
        return  BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "pixelkraftborder.png");
    }

    public boolean hasImage(Context context) {
        File file = new File(context.getFilesDir() + File.separator + "pixelkraftborder.png");
        if(!file.exists()) return false;
        return true;
    }

    /**
     * Checked exceptions from opening or closing the source stream, such as FileNotFoundException,
     * propagate unchecked to the caller.
     */
    @SneakyThrows
    public void importFile(Uri source, Context context) {
        Bitmap decodedFile;
        FileOutputStream fos;
        File saveTarget = new File(context.getFilesDir() + File.separator + "pixelkraftborder.png");
        long beforeMs = System.nanoTime();
        try (InputStream input = context.getContentResolver().openInputStream(source)) {
            decodedFile = BitmapFactory.decodeStream(input);
        }
        // A file that is not an image decodes to null and leaves the border picture as it was.
        if (decodedFile == null) return;
        long afterMs = System.nanoTime();
        Point realSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(realSize);
        int screenWidth = realSize.x;
        int screenHeight = realSize.y;
        // Resizing is skipped only when the image is strictly larger than the screen in both width
        // and height. On a 1080x2400 screen, a 1080x3000 image has an equal width, so it is scaled
        // and centre-cropped to 1050x2400. A 1200x2500 image is kept as it is.
        if((screenWidth > decodedFile.getWidth()) || (screenHeight > decodedFile.getHeight()) || (screenWidth == decodedFile.getWidth()) || (screenHeight == decodedFile.getHeight())) {
            decodedFile = ThumbnailUtils.extractThumbnail(
                    decodedFile, (screenWidth - 30), screenHeight);
        }
        try {
            fos = new FileOutputStream(saveTarget);
            beforeMs = System.nanoTime();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            boolean written = decodedFile.compress(Bitmap.CompressFormat.PNG, 100, fos);
            afterMs = System.nanoTime();
            // The new-image flag is set only after compress writes the whole picture.
            if (written) context.getSharedPreferences("com.dorridex.natureautochanger", Context.MODE_PRIVATE).edit().putBoolean("com.dorridex.natureautochanger.hasnewimage", true).apply();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
    }
}
