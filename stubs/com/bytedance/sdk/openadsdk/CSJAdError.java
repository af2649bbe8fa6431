package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network's error.
 */
public class CSJAdError {
    private final int mCode;
    private final String mMsg;

    public CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
