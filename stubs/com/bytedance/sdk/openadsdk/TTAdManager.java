package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad network's manager: its TTAdNative serves no ad.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeOut) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This load always fails, unlike the real SDK, which fetches an ad within
                        // timeOut.
                        listener.onSplashLoadFail(new CSJAdError(-1, "the stand-in ad network serves no ad"));
                    }
                });
            }
        };
    }
}
