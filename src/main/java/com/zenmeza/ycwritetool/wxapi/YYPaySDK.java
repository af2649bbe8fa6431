/*
 * Keeps the login session and VIP state in one private preferences file, where an empty session
 * means logged out. HttpUtilXYPro writes it through saveUser and clears it through loginOut;
 * checkLogin and checkVIP read it to send the user to the login or VIP screen.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.Util.ActivityUtil;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;

/**
 * The stored login and VIP state, and the prompts that lead to login and VIP purchase.
 */
public class YYPaySDK {
    /**
     * Stateless singleton; all state lives in the preferences file.
     */
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ycwritetool_user", Context.MODE_PRIVATE);
    }

    /**
     * Empty when nobody is logged in or after loginOut.
     */
    public static String getSessionID(Context context) {
        return prefs(context).getString("sessionID", "");
    }

    public static boolean getVip(Context context) {
        return prefs(context).getBoolean("vip", false);
    }

    public static String getOffTime(Context context) {
        return prefs(context).getString("offTime", "");
    }

    public static boolean getLoginByWx(Context context) {
        return prefs(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return prefs(context).getString("wxNickName", "");
    }

    public static String getWxImg(Context context) {
        return prefs(context).getString("wxImg", "");
    }

    /**
     * Stores what the account server says of the logged-in user.
     */
    static void saveUser(String sessionID, boolean vip, String offTime) {
        // One apply writes all three keys together and overwrites any earlier session.
        prefs(MyApp.getContext()).edit().putString("sessionID", sessionID).putBoolean("vip", vip)
                .putString("offTime", offTime).apply();
    }

    /**
     * Opens the login screen when nobody is logged in, and then returns true.
     */
    public boolean checkLogin(Activity activity) {
        // True means the user was sent to log in, so callers go on only when it returns false.
        if (TextUtils.isEmpty(getSessionID(activity))) {
            ActivityUtil.skipActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Tells that the function needs VIP and offers the purchase.
     */
    public static void checkVIP(final Activity activity, String message) {
        LayoutDialogUtil.showSureDialog(activity, "会员功能", message, true, true, "取消", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                // A logged-out user is sent to log in instead; the purchase screen opens only with
                // a stored session.
                if (isSure && !getInstance().checkLogin(activity)) {
                    ActivityUtil.skipActivity(activity, PayVIPActivity.class);
                }
            }
        });
    }

    public void loginOut() {
        // Clears every key in the user file, not just the session, so VIP state is lost too; the
        // device id file is untouched.
        prefs(MyApp.getContext()).edit().clear().apply();
    }

    public void showSureDialog(Activity activity, boolean cancelOutside, String title, String message, boolean cancelable,
                               boolean showCancel, String cancelText, String sureText, final OnResultClickListener listener) {
        // Adapts LayoutDialogUtil's listener to this class's own listener type.
        AlertDialog dialog = LayoutDialogUtil.showSureDialog(activity, title, message, cancelable, showCancel, cancelText, sureText,
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        listener.result(isSure);
                    }
                });
        // Applied after the dialog is shown, on the dialog LayoutDialogUtil returns.
        dialog.setCanceledOnTouchOutside(cancelOutside);
    }

    /**
     * Same shape as LayoutDialogUtil's listener, so callers of this class need only this type.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
