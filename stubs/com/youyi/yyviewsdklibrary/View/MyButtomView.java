package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's view library: a cancel and a sure button.
 */
public class MyButtomView extends LinearLayout {
    private onItemClickListener mListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        button(context, "取消").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
        button(context, "确定").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSureClick(v);
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(30, 30, 30, 30);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onSureClick(View v);

        void onCancelClick(View v);
    }
}
