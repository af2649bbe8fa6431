/*
 * Shows a scrollable list of fixed drawable images, each row labelled with its number counted from
 * one. onCreate sets the layout and looks up the views. Every onResume rebuilds the image id list
 * and attaches a new adapter, so the list is rebuilt each time the screen returns to the
 * foreground. The inner adapter reads the shared id list by position to fill each row. Tapping the
 * back image closes the screen through the click handler.
 */
package com.zenmeza.ycwritetool.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.ycwritetool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so the back image can be given this activity as its
 * listener.
 */
public class ycwritetoolDevActivity007 extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView;
    private LinearLayout mTopBar;
    private ListView mListView;

    /**
     * Drawable resource ids in display order, so row position p shows mImgList.get(p); a new list
     * replaces it on every resume, and the adapter reads it when rows are drawn.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycwritetool_dev_007);
        // Views must be looked up here, before onResume runs, because showListView uses mListView.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the id list and adapter are recreated each
        // time the screen comes back.
        showListView();
    }

    /**
     * Builds 84 ids in three runs (201–207, 217–232, 240–300), so row numbers do not match
     * drawable suffixes; for example, row 8 (position 7) shows ycwritetool217.
     */
    private void showListView() {
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.ycwritetool201);
        mImgList.add(R.drawable.ycwritetool202);
        mImgList.add(R.drawable.ycwritetool203);
        mImgList.add(R.drawable.ycwritetool204);
        mImgList.add(R.drawable.ycwritetool205);
        mImgList.add(R.drawable.ycwritetool206);
        mImgList.add(R.drawable.ycwritetool207);
        mImgList.add(R.drawable.ycwritetool217);
        mImgList.add(R.drawable.ycwritetool218);
        mImgList.add(R.drawable.ycwritetool219);
        mImgList.add(R.drawable.ycwritetool220);
        mImgList.add(R.drawable.ycwritetool221);
        mImgList.add(R.drawable.ycwritetool222);
        mImgList.add(R.drawable.ycwritetool223);
        mImgList.add(R.drawable.ycwritetool224);
        mImgList.add(R.drawable.ycwritetool225);
        mImgList.add(R.drawable.ycwritetool226);
        mImgList.add(R.drawable.ycwritetool227);
        mImgList.add(R.drawable.ycwritetool228);
        mImgList.add(R.drawable.ycwritetool229);
        mImgList.add(R.drawable.ycwritetool230);
        mImgList.add(R.drawable.ycwritetool231);
        mImgList.add(R.drawable.ycwritetool232);
        mImgList.add(R.drawable.ycwritetool240);
        mImgList.add(R.drawable.ycwritetool241);
        mImgList.add(R.drawable.ycwritetool242);
        mImgList.add(R.drawable.ycwritetool243);
        mImgList.add(R.drawable.ycwritetool244);
        mImgList.add(R.drawable.ycwritetool245);
        mImgList.add(R.drawable.ycwritetool246);
        mImgList.add(R.drawable.ycwritetool247);
        mImgList.add(R.drawable.ycwritetool248);
        mImgList.add(R.drawable.ycwritetool249);
        mImgList.add(R.drawable.ycwritetool250);
        mImgList.add(R.drawable.ycwritetool251);
        mImgList.add(R.drawable.ycwritetool252);
        mImgList.add(R.drawable.ycwritetool253);
        mImgList.add(R.drawable.ycwritetool254);
        mImgList.add(R.drawable.ycwritetool255);
        mImgList.add(R.drawable.ycwritetool256);
        mImgList.add(R.drawable.ycwritetool257);
        mImgList.add(R.drawable.ycwritetool258);
        mImgList.add(R.drawable.ycwritetool259);
        mImgList.add(R.drawable.ycwritetool260);
        mImgList.add(R.drawable.ycwritetool261);
        mImgList.add(R.drawable.ycwritetool262);
        mImgList.add(R.drawable.ycwritetool263);
        mImgList.add(R.drawable.ycwritetool264);
        mImgList.add(R.drawable.ycwritetool265);
        mImgList.add(R.drawable.ycwritetool266);
        mImgList.add(R.drawable.ycwritetool267);
        mImgList.add(R.drawable.ycwritetool268);
        mImgList.add(R.drawable.ycwritetool269);
        mImgList.add(R.drawable.ycwritetool270);
        mImgList.add(R.drawable.ycwritetool271);
        mImgList.add(R.drawable.ycwritetool272);
        mImgList.add(R.drawable.ycwritetool273);
        mImgList.add(R.drawable.ycwritetool274);
        mImgList.add(R.drawable.ycwritetool275);
        mImgList.add(R.drawable.ycwritetool276);
        mImgList.add(R.drawable.ycwritetool277);
        mImgList.add(R.drawable.ycwritetool278);
        mImgList.add(R.drawable.ycwritetool279);
        mImgList.add(R.drawable.ycwritetool280);
        mImgList.add(R.drawable.ycwritetool281);
        mImgList.add(R.drawable.ycwritetool282);
        mImgList.add(R.drawable.ycwritetool283);
        mImgList.add(R.drawable.ycwritetool284);
        mImgList.add(R.drawable.ycwritetool285);
        mImgList.add(R.drawable.ycwritetool286);
        mImgList.add(R.drawable.ycwritetool287);
        mImgList.add(R.drawable.ycwritetool288);
        mImgList.add(R.drawable.ycwritetool289);
        mImgList.add(R.drawable.ycwritetool290);
        mImgList.add(R.drawable.ycwritetool291);
        mImgList.add(R.drawable.ycwritetool292);
        mImgList.add(R.drawable.ycwritetool293);
        mImgList.add(R.drawable.ycwritetool294);
        mImgList.add(R.drawable.ycwritetool295);
        mImgList.add(R.drawable.ycwritetool296);
        mImgList.add(R.drawable.ycwritetool297);
        mImgList.add(R.drawable.ycwritetool298);
        mImgList.add(R.drawable.ycwritetool299);
        mImgList.add(R.drawable.ycwritetool300);
        // The adapter is set only after the list is filled, since the list view asks getCount for
        // its size once an adapter is attached.
        mListView.setAdapter(new ImgAdapter());
    }

    private void initView() {
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);
        // Only the back image registers this listener, so onClick only ever receives that view.
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.back_image_view: {
                finish();
                break;
            }
        }
    }

    /**
     * Row count follows mImgList, and each row takes its image straight from the list by position,
     * without going through getItem or getItemId.
     */
    private class ImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row from the item layout rather than reusing convertView.
            View item = View.inflate(ycwritetoolDevActivity007.this, R.layout.item_ycwritetool007, null);
            TextView tvName = item.findViewById(R.id.id_name);
            ImageView ivCon = item.findViewById(R.id.id_img);
            ivCon.setImageResource(mImgList.get(position));
            // The label wraps the one-based row number in fixed text, so position 0 shows 1 and
            // the last of the 84 rows shows 84.
            tvName.setText("\ufffd?" + (position + 1) + "\ufffd?");
            return item;
        }
    }
}
