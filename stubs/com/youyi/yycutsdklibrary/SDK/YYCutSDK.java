package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the maker's crop library: crops the picture's centre to the asked size's shape and
 * scales it to that size.
 */
public class YYCutSDK {

    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cutBySize(String picPath, boolean fixed, int width, int height, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(picPath);
        if (src == null) {
            listener.result(false, picPath, null);
            return;
        }
        int cropWidth = src.getWidth();
        int cropHeight = cropWidth * height / width;
        if (cropHeight > src.getHeight()) {
            cropHeight = src.getHeight();
            cropWidth = cropHeight * width / height;
        }
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - cropWidth) / 2, (src.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        listener.result(true, picPath, Bitmap.createScaledBitmap(crop, width, height, true));
    }

    public interface OnYYCutListener {
        void result(boolean succes, String basePicUrl, Bitmap bitmap);
    }
}
