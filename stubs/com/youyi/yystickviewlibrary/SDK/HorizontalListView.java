package com.youyi.yystickviewlibrary.SDK;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the maker's horizontal list: the adapter's rows side by side, scrolling sideways.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private AdapterView.OnItemClickListener mListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        mRow.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(i, null, mRow);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(null, view, position, position);
                    }
                }
            });
            mRow.addView(view);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }
}
