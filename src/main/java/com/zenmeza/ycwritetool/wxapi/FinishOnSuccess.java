package com.zenmeza.ycwritetool.wxapi;

import android.app.Activity;

import com.zenmeza.ycwritetool.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * The account screens' answer from the server: on success a toast and the screen closes, else the
 * server's error is shown and the screen stays.
 */
class FinishOnSuccess implements OnBasicListener {
    private final Activity mActivity;
    private final String mSuccessMsg;

    FinishOnSuccess(Activity activity, String successMsg) {
        mActivity = activity;
        mSuccessMsg = successMsg;
    }

    @Override
    public void result(boolean success, String error) {
        if (success) {
            ToastUtil.success(mSuccessMsg);
            mActivity.finish();
        } else {
            ToastUtil.err(error);
        }
    }
}
