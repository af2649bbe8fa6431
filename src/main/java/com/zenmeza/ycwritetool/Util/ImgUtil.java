/*
 * Writes pictures as PNG files and converts them to and from Base64 text; saveBitmpToAPPFile names
 * the file in the app's files directory and leaves the writing to saveBitmpToFile.
 */
package com.zenmeza.ycwritetool.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zenmeza.ycwritetool.AD.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures as PNG files, and as Base64 text in the backup file.
 */
public class ImgUtil {

    /**
     * Stores the picture as a PNG in the app's files and returns its path.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // The same name always maps to the same file, so saving again overwrites it.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        saveBitmpToFile(bitmap, file);
        return file.getAbsolutePath();
    }

    public static void saveBitmpToFile(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // Creates missing folders first, so writing into a new subfolder does not fail.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; saveBitmpToAPPFile still returns the path.
            e.printStackTrace();
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // DEFAULT flags wrap lines in the output; decoding with the same flags accepts them.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap stringToBitMap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
