package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's view library: a label (android:text) and a field (android:hint).
 */
public class MyEditView extends LinearLayout {
    private final EditText mEditText;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        label.setPadding(20, 20, 20, 20);
        addView(label);
        mEditText = new EditText(context);
        mEditText.setHint(a.getText(1));
        a.recycle();
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * Flags the empty field.
     */
    public void chcekEmpty() {
        mEditText.setError(mEditText.getHint());
        mEditText.requestFocus();
    }
}
