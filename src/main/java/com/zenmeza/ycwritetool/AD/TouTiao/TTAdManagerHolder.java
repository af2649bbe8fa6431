package com.zenmeza.ycwritetool.AD.TouTiao;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the ad network's manager, which creates the TTAdNative of each splash.
 */
public class TTAdManagerHolder {
    private static TTAdManager sTTAdManager;

    public static synchronized TTAdManager get() {
        if (sTTAdManager == null) {
            sTTAdManager = new TTAdManager();
        }
        return sTTAdManager;
    }
}
