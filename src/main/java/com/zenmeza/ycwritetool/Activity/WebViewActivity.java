/*
 * Shows a web page taken from the "url" intent extra under a title bar named by the "title" extra,
 * with JavaScript turned on. A loading dialog is shown before the first load and hidden in
 * onPageFinished. Links are kept inside the same WebView by overriding shouldOverrideUrlLoading.
 * Of the title bar actions, only back does anything; it closes the screen.
 */
package com.zenmeza.ycwritetool.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        // Shown before loading starts and hidden by onPageFinished, which also runs for each later
        // page opened inside the view.
        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.CENTER, true, "");
        // 启用javaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在当前WebView内打开，加载完成后关闭加载框
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        // 加载需要显示的网页
        mWebView.loadUrl(mUrl);
    }

    private void init() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
