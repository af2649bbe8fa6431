/*
 * Logs in on a button press: HttpUtilXYPro sends the device id, stores the returned session, and
 * FinishOnSuccess closes the screen or shows the error.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.ycwritetool.Activity.BaseActivity;
import com.zenmeza.ycwritetool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Logs in with the device's id.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new BackTitleListener(this));
        findViewById(R.id.id_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a separate request; the screen stays open until one succeeds.
                HttpUtilXYPro.getInstance().login(new FinishOnSuccess(LoginActivity.this, "登录成功"));
            }
        });
    }
}
