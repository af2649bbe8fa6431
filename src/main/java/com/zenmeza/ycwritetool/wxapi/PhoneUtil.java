/*
 * Reads device facts used by the account and the feedback mail: version name, brand, model, system
 * release and a lasting device id.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenmeza.ycwritetool.AD.MyApp;

import java.util.UUID;

/**
 * The device's data for the account and the feedback mail.
 */
public class PhoneUtil {

    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string when the package info cannot be read.
            return "";
        }
    }

    /**
     * The device's id (Android ID; a stored random id where the device gives none).
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID is used whenever the system gives one.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback is kept in its own preferences file, so clearing the user file on logout
        // keeps the same id.
        SharedPreferences prefs = context.getSharedPreferences("ycwritetool_device", Context.MODE_PRIVATE);
        id = prefs.getString("deviceID", "");
        if (TextUtils.isEmpty(id)) {
            // 16 hex characters of a random UUID, stored so later calls return the same id.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("deviceID", id).apply();
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
