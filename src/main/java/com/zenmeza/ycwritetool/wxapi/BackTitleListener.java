/*
 * Title bar listener shared by the account screens: back finishes the given activity; menu and
 * title clicks do nothing.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.app.Activity;
import android.view.View;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The account screens' title bar: back closes the screen.
 */
class BackTitleListener implements TitleBarView.onItemClickListener {
    private final Activity mActivity;

    BackTitleListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onBackClick(View v) {
        mActivity.finish();
    }

    /**
     * Left empty so menu and title taps are ignored.
     */
    @Override
    public void onMenuClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }
}
