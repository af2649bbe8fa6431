/*
 * Builds two kinds of dialog: an alert with a sure button and an optional cancel button that
 * report the choice to a listener, and a titleless dialog showing a layout, placed by gravity and
 * width. Every method shows its dialog before returning it.
 */
package com.zenmeza.ycwritetool.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Confirm dialogs, and layouts shown as dialogs.
 */
public class LayoutDialogUtil {

    /**
     * The listener hears true from the sure button and false from the cancel button; closing the
     * dialog by back press or outside touch, allowed when cancelable is true, calls it with
     * neither.
     */
    public static AlertDialog showSureDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // Without the cancel button the sure button is the only way to get an answer.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        // Returns the shown dialog so callers can change it further, as YYPaySDK does with
        // touch-outside cancelling.
        return builder.show();
    }

    public static Dialog createCenterDialog(Context context, int layoutId) {
        return createDialog(context, layoutId, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A centred dialog as wide as the screen.
     */
    public static Dialog createCenterDialogMatch(Context context, int layoutId) {
        return createDialog(context, layoutId, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static Dialog createBottomDailog(Context context, int layoutId) {
        return createDialog(context, layoutId, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the layout as a dialog at once, so callers can look up its views.
     */
    private static Dialog createDialog(Context context, int layoutId, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, which fixes the window's features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Width is the caller's wrap or match choice; height always wraps the layout.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
