/*
 * Shows a full-screen splash ad from the ad SDK and then leaves by finishing itself. onCreate
 * builds the native ad client and calls loadSplashAd, which requests a screen-sized ad and passes
 * a 3000 ms timeout to the SDK. The load and render callbacks either show the ad in the container
 * or fall through to goToMainActivity. After a successful render, SplashAdListener routes every ad
 * close to goToMainActivity, while SplashClickEyeListener and the shared SplashClickEyeManager
 * handle a click-eye view after the splash. goToMainActivity is the common exit: it reports
 * success to ADSDK.mOnADResultListener and finishes, at most once per second.
 */
package com.zenmeza.ycwritetool.AD.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class TTSplashActivity extends Activity {
    private static final String TAG = "SplashActivity00";
    /**
     * Milliseconds, passed as the last argument of the SDK's loadSplashAd call.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashSplashContainer;
    private FrameLayout mSplashContainer;
    //是否强制跳转到主页面
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;
    /**
     * Assigned only in onSplashLoadSuccess; the render callback reads this field rather than its
     * own argument, so it depends on the load callback having run first.
     */
    private CSJSplashAd mSplashAd;
    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_splash_tt);

        mSplashContainer = findViewById(R.id.splash_container);

        // The ad client has to exist before loadSplashAd runs, which is why it is created just
        // before that call.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // mForceGoMain is set in onStop, so if the user returns after this screen was hidden (for
        // example, an ad click opened another screen), the splash exits instead of showing again.
        // The check runs before super.onResume.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop counts, with no condition, so the next onResume always exits through
        // goToMainActivity.
        mForceGoMain = true;
    }


    /**
     * Click-eye support is switched off before each request. Only onSplashClickEyeReadyToShow
     * switches it back on.
     */
    private void loadSplashAd() {
        //关闭点睛广告
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getRealMetrics(mDisplayMetrics);

        //根据dp设置请求的宽度；表示以dp为单位的广告样式宽高均为当前屏幕宽高,单位为dp。
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imageAcceptedWidth = UIUtils.getScreenWidthInPx(this);
        int imageAcceptedHeight = UIUtils.getScreenHeight(this);
        // The express height is the pixel screen height converted to dp. Both express dimensions
        // are therefore in dp, while the image size below stays in pixels.
        float expressViewHeight = UIUtils.px2dip(this, imageAcceptedHeight);

        // The code ID is read from ADSDK with the application context. The express size is in dp
        // and the image size is in px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADSDK.getT_SPLASH_ID(MyApp.getContext()))
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .build();

        // Built once per request but attached to the ad only in onSplashRenderSuccess.
        CSJSplashAd.SplashAdListener splashAdListener = new SplashAdListener(this);

        TTAdNative.CSJSplashAdListener listener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                // A null ad returns without showing anything and without calling goToMainActivity.
                if (csjSplashAd == null) {
                    return;
                }
                mSplashAd = csjSplashAd;
                mSplashAd.showSplashView(mSplashContainer);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: " + csjAdError.getCode() +
                        ", errorMsg: " + csjAdError.getMsg());
                // showToast only writes a debug log; nothing is shown on screen.
                showToast(csjAdError.getMsg());
                // A failed load skips the ad and leaves at once, still reporting success to the
                // result listener.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                // Attaching this listener is what makes a later ad close call goToMainActivity.
                mSplashAd.setSplashAdListener(splashAdListener);
                // The download listener is attached only for ads whose interaction type is
                // download.
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    mSplashAd.setDownloadListener(new SplashDownloadListener());
                }
                // Passes the ad and its splash view to the click-eye setup, which does nothing if
                // either is null.
                initSplashClickEyeData(mSplashAd, csjSplashAd.getSplashView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: " + csjAdError.getCode()
                        + ", errorMsg: " + csjAdError.getMsg());
                showToast(csjAdError.getMsg());
                goToMainActivity();
            }


        };
        mTTAdNative.loadSplashAd(adSlot, listener, AD_TIME_OUT);
    }

    private void showToast(String text) {
        Log.d(TAG, "ADSDK00=" + text);
    }

    private long lastTriggerTime = 0;

    private void goToMainActivity() {
        long triggerTime = System.currentTimeMillis();
        // Debounce: with the last trigger at 5000 ms, a call at 5400 ms returns because 400 <
        // 1000, while a call at 6000 ms goes through. This keeps a close callback and onResume
        // from reporting and finishing twice.
        if (triggerTime - lastTriggerTime < 1000) {
            return;
        }
        lastTriggerTime = triggerTime;
        // The listener may be unset. When it is set, the result is always true with an empty
        // message, on both the failure paths and the close path.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(true, "");
        }
        finish();
    }

    /**
     * 为点睛开屏设置监听,广告数据
     */
    private void initSplashClickEyeData(CSJSplashAd splashAd, View splashView) {
        // Without both the ad and its view there is nothing to animate, so no click-eye listener
        // is attached.
        if (splashAd == null || splashView == null) {
            return;
        }
        // The listener keeps the container and splash view so it can run the click-eye animation
        // later, without going through this activity's fields.
        mSplashClickEyeListener =
                new SplashClickEyeListener(TTSplashActivity.this, splashAd, mSplashContainer, splashView);
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);

        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The shared manager receives the ad, its splash view and this window's decor view.
        mSplashClickEyeManager.setCSJSplashInfo(splashAd, splashView, getWindow().getDecorView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home skip super.onKeyDown and report the key as not handled, so the default
        // Activity handling in onKeyDown does not run for them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Per-instance flag, so "downloading" is logged only on the first progress callback. A new
         * listener is created on each successful render.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

    //CSJSplashAdListener监听
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        /**
         * Weak reference, so showToast returns without logging once the activity has been
         * collected.
         */
        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context) {
            mContextRef = new WeakReference<Activity>(context);
        }

        private void showToast(Context context, String text) {
            if (context == null || TextUtils.isEmpty(text)) {
                return;
            }
            Log.d(TAG, "ADSDK00=" + text);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdShow");
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdClicked");
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // closeType 1, 2 and 3 log a skip tap, the end of the countdown and a click-through.
            // Every close, including other values, then calls goToMainActivity.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            goToMainActivity();
        }
    }

    /**
     * 为开屏点睛设置监听
     */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private CSJSplashAd mSplashAd;
        /**
         * Soft reference; every use first checks get() for null.
         */
        private SoftReference<Activity> mActivity;
        private ViewGroup mSplashContainer;
        private View mSplashView;

        public SplashClickEyeListener(
                Activity activity, CSJSplashAd ad, ViewGroup splashContainer, View view) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = splashContainer;
            mSplashView = view;
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        private void startSplashAnimationStart(CSJSplashAd bean) {
            // The animation is skipped unless the activity, the ad and the container are all still
            // available.
            if (mActivity.get() == null || bean == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    // When the manager's animation ends, the click-eye view is shown in the splash
                    // container and the manager's static splash data is cleared.
                    bean.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            });

        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            Log.d("TTSplashActivity", "onSplashClickEyeCanShow ");
            //广告创意配置完成，马上展示点睛，此时设置可以展示点睛
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // Re-enables the support that loadSplashAd switched off, then starts the animation
            // with the ad it was given.
            manager.setSupportSplashClickEye(true);
            startSplashAnimationStart(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("TTSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("TTSplashActivity", "onSplashClickEyeClose");

            SplashClickEyeManager mSplashClickEyeManager = SplashClickEyeManager.getInstance();
            mSplashClickEyeManager.isSupportSplashClickEye();
            // On close, the manager's static splash data is cleared, just as it is at the end of
            // the animation.
            mSplashClickEyeManager.clearCSJSplashStaticData();
        }

    }
}
