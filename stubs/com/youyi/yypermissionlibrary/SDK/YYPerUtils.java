package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's permission library: the storage permissions. When they are granted the
 * listener hears true; else they are asked for and it hears false.
 */
public class YYPerUtils {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, STORAGE, listener);
    }

    /**
     * The storage permissions for pictures.
     */
    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, STORAGE, listener);
    }

    private static void check(Activity activity, String[] permissions, OnPerListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.result(true, "");
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        listener.result(false, TextUtils.join(",", missing));
    }
}
