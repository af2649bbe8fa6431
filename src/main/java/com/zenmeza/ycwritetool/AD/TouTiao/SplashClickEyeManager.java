/*
 * Process-wide holder for the click-eye splash state: a support flag, plus the splash ad with its
 * view and decor view, kept between screens. setCSJSplashInfo stores them and
 * clearCSJSplashStaticData drops the references so the views can be released.
 * startSplashClickEyeAnimation shrinks a splash view to 30 percent toward its container's
 * bottom-right corner over 300 ms, reporting start and end to the caller.
 */
package com.zenmeza.ycwritetool.AD.TouTiao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The click-eye splash: whether it is supported, the splash data kept for it, and the animation
 * that shrinks the splash view into the corner.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static final SplashClickEyeManager ourInstance = new SplashClickEyeManager();
    private boolean mIsSupportSplashClickEye;
    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;

    public static SplashClickEyeManager getInstance() {
        return ourInstance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mIsSupportSplashClickEye = isSupport;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    public void clearCSJSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    public void startSplashClickEyeAnimation(View splashView, ViewGroup container, final AnimationCallBack callBack) {
        if (splashView == null || container == null) {
            return;
        }
        // Start is reported before the animation is set up, with the duration so the caller can
        // time its own work; with a null view or container neither callback runs.
        callBack.animationStart(ANIMATION_TIME);
        // A pivot at the container's width and height puts the scale origin at the bottom-right
        // corner, e.g. a view filling a 1080 by 1920 container shrinks toward that corner down to
        // 324 by 576 pixels.
        splashView.setPivotX(container.getWidth());
        splashView.setPivotY(container.getHeight());
        splashView.animate().scaleX(0.3f).scaleY(0.3f).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs only when the animation ends; callBack must be non-null, since
                        // animationStart is already called on it first.
                        callBack.animationEnd();
                    }
                });
    }

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
