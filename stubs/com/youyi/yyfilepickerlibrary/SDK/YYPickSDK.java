package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's file picker: the user picks a file or a folder of the device's storage
 * from a list. A cancelled pick calls no listener.
 */
public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * Lists the storage's files with that extension; the one tapped goes to the listener.
     */
    public void choseFile(String extension, int maxCount, boolean showHidden, final OnPickListener listener) {
        final List<String> paths = new ArrayList<>();
        findFiles(Environment.getExternalStorageDirectory(), "." + extension, paths);
        if (paths.isEmpty()) {
            listener.result(false, "没有找到." + extension + "文件", null);
            return;
        }
        Collections.sort(paths);
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        new AlertDialog.Builder(mContext).setTitle("选择文件").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(true, "", new ArrayList<>(Collections.singletonList(paths.get(which))));
            }
        }).setNegativeButton("取消", null).show();
    }

    private static void findFiles(File dir, String suffix, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFiles(file, suffix, paths);
            } else if (file.getName().endsWith(suffix)) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Walks the storage's folders from its root; the first row takes the folder shown.
     */
    public void choseFolder(OnFolderListener listener) {
        showFolder(Environment.getExternalStorageDirectory(), listener);
    }

    private void showFolder(final File folder, final OnFolderListener listener) {
        File[] files = folder.listFiles();
        final List<File> dirs = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(file);
                }
            }
        }
        Collections.sort(dirs);
        final List<String> rows = new ArrayList<>(Arrays.asList("【选择此文件夹】"));
        for (File dir : dirs) {
            rows.add(dir.getName());
        }
        new AlertDialog.Builder(mContext).setTitle(folder.getAbsolutePath())
                .setItems(rows.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.result(true, "", folder.getAbsolutePath());
                        } else {
                            showFolder(dirs.get(which - 1), listener);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String error, List<String> mListPath);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String error, String fileAbsolutePath);
    }
}
