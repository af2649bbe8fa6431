/*
 * Asks for confirmation before deleting the account; on a sure answer it sends the request through
 * HttpUtilXYPro, which logs out on success, and FinishOnSuccess toasts and closes the screen or
 * shows the server's error.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.ycwritetool.Activity.BaseActivity;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Deletes the account, which also logs out.
 */
public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new BackTitleListener(this));
        findViewById(R.id.id_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelable with a cancel button; only the sure button reaches delUser, while
                // cancel and dismiss do nothing.
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, "温馨提示", "注销后账号数据将被删除，您确定要注销么？", true, true, "取消", "确定注销", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            delUser();
                        }
                    }
                });
            }
        });
    }

    private void delUser() {
        // The session sent is the one stored now; the stored state is cleared only after the
        // server answers with success.
        HttpUtilXYPro.getInstance().delUser(new FinishOnSuccess(this, "账号已注销"));
    }
}
