package com.zenmeza.ycwritetool.AD;

import android.content.Context;
import android.content.Intent;

import com.zenmeza.ycwritetool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.ycwritetool.inteface.OnBasicListener;

/**
 * Ad settings and the entry that shows one splash ad (TTSplashActivity).
 */
public class ADSDK {
    /**
     * When set, the account part is hidden and no ad runs.
     */
    public static boolean mIsGDT = false;
    /**
     * The account server; the system property ycwritetool.host points it elsewhere.
     */
    public static String HOST = System.getProperty("ycwritetool.host", "http://localhost:8769");
    /**
     * The extension of backup files.
     */
    public static String appFile = "ycw";
    /**
     * TTSplashActivity reports the ad's outcome here.
     */
    public static OnBasicListener mOnADResultListener;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public static String getT_SPLASH_ID(Context context) {
        return System.getProperty("ycwritetool.splash", "887000001");
    }

    public void showAD(Context context, boolean isStart, final OnADFinishListener onADFinishListener) {
        mOnADResultListener = new OnBasicListener() {
            @Override
            public void result(boolean success, String error) {
                mOnADResultListener = null;
                onADFinishListener.result(success);
            }
        };
        Intent intent = new Intent(context, TTSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
