package com.youyi.yystickviewlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the maker's sticker editor: the user picks one of the marks, which is put on the
 * middle of the picture.
 */
public class YYStickViewSDK {
    private static final YYStickViewSDK ourInstance = new YYStickViewSDK();

    public static YYStickViewSDK getInstance() {
        return ourInstance;
    }

    public void startMarkByBitmap(final Context context, final Bitmap bitmap, final List<Bitmap> marks, final OnMarkListener listener) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return marks.size();
            }

            @Override
            public Object getItem(int position) {
                return marks.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(20, 20, 20, 20);
                imageView.setImageBitmap(marks.get(position));
                return imageView;
            }
        };
        new AlertDialog.Builder(context).setTitle("选择贴纸").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(true, mark(bitmap, marks.get(which)));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(false, null);
            }
        }).show();
    }

    /**
     * A copy of the picture with the mark, a third of its width, in the middle.
     */
    private static Bitmap mark(Bitmap bitmap, Bitmap mark) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int size = result.getWidth() / 3;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        new Canvas(result).drawBitmap(mark, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    public interface OnMarkListener {
        void result(boolean succes, Bitmap bitmap);
    }
}
