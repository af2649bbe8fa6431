package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

/**
 * Stand-in for the maker's view library: menus, its two share-list pages and the signature check.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /**
     * A popup menu at the view.
     */
    public void showPopup(Context context, final String[] items, int[] icons, View view, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * A list dialog.
     */
    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    /**
     * Plain stand-in of the maker's share page.
     */
    public void jumpShareSDK(Context context) {
        new AlertDialog.Builder(context).setTitle("分享平台").setMessage("此版本暂无分享平台").setPositiveButton("确定", null).show();
    }

    /**
     * Plain stand-in of the maker's list of apps to share.
     */
    public void jumpShareList(Context context) {
        new AlertDialog.Builder(context).setTitle("应用推荐").setMessage("此版本暂无推荐应用").setPositiveButton("确定", null).show();
    }

    /**
     * The stand-in cannot check the maker's signatures, so it refuses every build.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}
