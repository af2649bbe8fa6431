/*
 * Shows a one-field input dialog and hands non-empty text to a callback; the sure button's own
 * listener is set after the dialog is shown, so an empty field keeps the dialog open instead of
 * closing it.
 */
package com.zenmeza.ycwritetool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog with one text field.
 */
public class EditDialogUtil {
    /**
     * One shared instance; it keeps no state between calls.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * Shows the field filled with value; sure hands its text to the method. An empty field is
     * flagged and the dialog stays.
     */
    public void edit(Context context, int inputType, String title, String tip, String hint, String value, final EditMethod method) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // Puts the cursor after the prefilled value, ready to append.
        editText.setSelection(editText.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null);
        if (!TextUtils.isEmpty(tip)) {
            builder.setMessage(tip);
        }
        // getButton only returns the button once the dialog is shown, so this must come after
        // show.
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    // The hint doubles as the error text.
                    editText.setError(hint);
                    return;
                }
                // Dismissed before the callback, so the callback may open another dialog.
                dialog.dismiss();
                method.edit(text);
            }
        });
    }

    public interface EditMethod {
        void edit(String result);
    }
}
