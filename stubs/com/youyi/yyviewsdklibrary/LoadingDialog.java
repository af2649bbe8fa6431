package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's view library: one loading dialog at a time.
 */
public class LoadingDialog {
    private static Dialog sDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        layout.addView(textView);
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(layout);
        sDialog.setCancelable(cancelable);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
