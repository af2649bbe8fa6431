/*
 * Reads the screen width and height in pixels from the resources' display metrics, and converts
 * pixels to density-independent pixels by dividing by the density.
 */
package com.zenmeza.ycwritetool.AD.TouTiao;

import android.content.Context;

/**
 * Screen sizes for the splash ad request.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Example: 1080 px at density 3.0 gives 360 dp.
     */
    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
