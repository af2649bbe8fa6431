package com.yanzhenjie.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the swipe list library: a row starts being dragged, or is let go (state idle, with
 * the row that was let go).
 */
public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
