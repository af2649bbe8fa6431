/*
 * Asks the account server to buy VIP for the stored session; on success the returned VIP state is
 * stored and the screen closes, otherwise the server's message is shown and the screen stays.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.ycwritetool.Activity.BaseActivity;
import com.zenmeza.ycwritetool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Buys VIP through the account server.
 */
public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new BackTitleListener(this));
        findViewById(R.id.id_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YYPaySDK.checkVIP opens this screen only for a user with a stored session.
                HttpUtilXYPro.getInstance().payVIP(new FinishOnSuccess(PayVIPActivity.this, "开通成功"));
            }
        });
    }
}
