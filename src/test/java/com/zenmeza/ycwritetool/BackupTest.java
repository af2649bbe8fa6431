/*
 * Tests for the backup path setting and for VIP-only backup and restore, reached from the shelf's
 * settings popup. Each test starts the main screen, opens the popup through menu, and then works
 * through the dialogs the chosen item brings up. Results are read from toasts, the database,
 * preferences and files on Robolectric's external storage. Storage permission is granted by hand
 * before any step that needs files. VIP is switched on by writing the flag straight into the user
 * preferences.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Util.DataUtil;
import com.zenmeza.ycwritetool.wxapi.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The backup path, and manual backup and restore for VIP users.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest extends AppTestBase {

    /**
     * Robolectric reports permissions as denied until they are granted here, so screens checking
     * storage access see it as missing without this call.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The position picks the popup item: these tests use 0 for the backup path, 1 for backup and 2
     * for restore.
     */
    private static void menu(MainActivity main, int position) {
        main.findViewById(R.id.top_setting).performClick();
        clickPopup(position);
    }

    @Test
    public void backupPathIsAskedForOnlyWithStorageThenSetAndShown() {
        MainActivity main = startMain();
        View banner = main.findViewById(R.id.id_set_save_path);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Without storage permission, clicking the banner opens no new alert, so the latest alert
        // stays the same object.
        AlertDialog before = alert();
        banner.performClick();
        assertEquals(before, alert());

        grantStorage();
        // Makes the folder that the dialog clicks below are expected to choose; its absolute path
        // is what the app must save.
        new File(Environment.getExternalStorageDirectory(), "Backup").mkdirs();
        menu(main, 0);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        clickItem(1);
        clickItem(0);
        String path = new File(Environment.getExternalStorageDirectory(), "Backup").getAbsolutePath();
        assertEquals(path, DataUtil.getSavePath(main));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("备份路径设置成功", toast());

        // Opening the path item again shows the saved path as the alert's message.
        menu(main, 0);
        assertEquals(path, shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void backupAndRestoreNeedVip() {
        MainActivity main = startMain();
        menu(main, 1);
        assertEquals("会员功能", shadowOf(alert()).getTitle().toString());
        // The positive button of the VIP alert must lead to the login screen.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        startNext(LoginActivity.class);
        menu(main, 2);
        assertEquals("会员功能", shadowOf(alert()).getTitle().toString());
    }

    @Test
    public void backupWritesBooksAndCoversThatRestoreBringsBack() throws Exception {
        // The controller is kept so the shelf can be paused and resumed after the data changes,
        // and then show the emptied list.
        ActivityController<MainActivity> shelf = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shelf.get();
        main.getSharedPreferences("ycwritetool_user", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        grantStorage();
        BookBean book = BookBeanSqlUtil.getInstance().searchAll().get(0);
        File cover = new File(book.getBookCoverImg());
        // The pixel at 5,5 of the first book's cover is kept, to prove later that the restored
        // cover file has the same image.
        int pixel = BitmapFactory.decodeFile(cover.getPath()).getPixel(5, 5);

        menu(main, 1);
        clickItem(0);
        File[] backups = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".ycw"));
        // Exactly one .ycw file must appear at the storage root after the backup.
        assertEquals(1, backups.length);
        assertTrue(toast().startsWith("备份成功："));

        // Both the book row and its cover file are removed, so restore has to bring back each of
        // them.
        BookBeanSqlUtil.getInstance().delByID(book.getBookID());
        assertTrue(cover.delete());
        shelf.pause().resume();
        View empty = tab(main, 0).findViewById(R.id.id_empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        menu(main, 2);
        clickItem(0);
        // Restore finishes off the main thread, so the test polls until one book is back and the
        // success toast shows.
        waitFor(() -> BookBeanSqlUtil.getInstance().searchAll().size() == 1 && "数据恢复成功".equals(toast()));
        BookBean restored = BookBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("软件介绍", restored.getBookName());
        assertEquals(2, restored.getChapterBeanList().size());
        assertEquals(pixel, BitmapFactory.decodeFile(cover.getPath()).getPixel(5, 5));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void restoreOfAnEmptyFileSaysItFailed() throws Exception {
        MainActivity main = startMain();
        main.getSharedPreferences("ycwritetool_user", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        grantStorage();
        // An empty .ycw file gives restore something to pick that holds no data.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "empty.ycw").createNewFile());
        menu(main, 2);
        clickItem(0);
        waitFor(() -> "数据恢复失败".equals(toast()));
        assertEquals("数据恢复失败", toast());
        // The latest dialog must be closed again after the failure, and the one seeded book must
        // stay in place.
        assertTrue(!dialog().isShowing());
        assertEquals(1, BookBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void restoreWithNoBackupFileSaysSo() {
        MainActivity main = startMain();
        main.getSharedPreferences("ycwritetool_user", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        grantStorage();
        // With no .ycw file on storage, the restore item shows only a toast.
        menu(main, 2);
        assertEquals("没有找到.ycw文件", toast());
    }
}
