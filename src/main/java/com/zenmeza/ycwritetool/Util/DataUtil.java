/*
 * Reads and writes the app's settings in one private SharedPreferences file, and each getter
 * returns a default for a key never written. Setters use apply(), which updates the values in
 * memory at once and writes to disk in the background, so a read right after a set sees the new
 * value.
 */
package com.zenmeza.ycwritetool.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class DataUtil {
    private static final String PREFS = "ycwritetool_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True until the first-run data has been stored.
     */
    public static boolean getFisrtData(Context context) {
        // The key is spelled fisrtData and must keep that spelling, or flags already stored would
        // no longer be found and the default true would come back.
        return prefs(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        prefs(context).edit().putBoolean("fisrtData", fisrtData).apply();
    }

    public static String getSavePath(Context context) {
        // Empty string when no path has been saved.
        return prefs(context).getString("savePath", "");
    }

    public static void setSavePath(Context context, String savePath) {
        prefs(context).edit().putString("savePath", savePath).apply();
    }

    /**
     * The colour theme, 0 to 4 (read1..read5 with tt1..tt5).
     */
    public static int getReadColor(Context context) {
        // Defaults to theme 0 when unset.
        return prefs(context).getInt("readColor", 0);
    }

    public static void setReadColor(Context context, int readColor) {
        prefs(context).edit().putInt("readColor", readColor).apply();
    }

    public static int getInputSize(Context context) {
        // Defaults to 16 for the size here and to 4 for the line spacing below when unset.
        return prefs(context).getInt("inputSize", 16);
    }

    public static void setInputSize(Context context, int inputSize) {
        prefs(context).edit().putInt("inputSize", inputSize).apply();
    }

    public static int getInputLineSpace(Context context) {
        return prefs(context).getInt("inputLineSpace", 4);
    }

    public static void setInputLineSpace(Context context, int inputLineSpace) {
        prefs(context).edit().putInt("inputLineSpace", inputLineSpace).apply();
    }
}
