package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's picture chooser: the user picks one of the device's pictures from a list.
 */
public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean showCamera, int maxCount, final OnSelectListener listener) {
        final List<File> pictures = new ArrayList<>();
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        Collections.sort(pictures);
        String[] names = new String[pictures.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pictures.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle(names.length == 0 ? "没有图片" : "选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> list = new ArrayList<>();
                        list.add(new Photo(pictures.get(which).getAbsolutePath()));
                        listener.onResult(list, false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    private static void findPictures(File dir, List<File> pictures) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPictures(file, pictures);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                pictures.add(file);
            }
        }
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
