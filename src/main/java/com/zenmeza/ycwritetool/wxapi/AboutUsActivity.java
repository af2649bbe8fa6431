/*
 * Shows the about page: a title bar whose back closes it, and the version label followed by
 * PhoneUtil's version name, which is empty when the version cannot be read.
 */
package com.zenmeza.ycwritetool.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmeza.ycwritetool.Activity.BaseActivity;
import com.zenmeza.ycwritetool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new BackTitleListener(this));
        ((TextView) findViewById(R.id.id_version)).setText("当前版本" + PhoneUtil.getVersion());
    }
}
