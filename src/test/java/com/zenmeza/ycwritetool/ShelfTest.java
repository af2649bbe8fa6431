/*
 * Exercises the main shelf under Robolectric with the AppTestBase helpers. The first start seeds
 * the intro book, its cover file, the ranges and the tags once. Later tests move that book into
 * the 笔记 range and check the menus for sharing and deleting, the info screen, the kept tab across
 * return and recreation, the exit button, the signature check that depends on the debuggable flag,
 * the add button's occasional splash ad, and the developer image list.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.ycwritetool.Activity.AddBookActivity;
import com.zenmeza.ycwritetool.Activity.BookInfoActivity;
import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Activity.ycwritetoolDevActivity007;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.TagBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/**
 * Start, the shelf, its book menu, exit, the signature check, ads and the developer screen.
 */
public class ShelfTest extends AppTestBase {

    @Test
    public void firstRunStoresTheIntroOnceAndTheShelfShowsIt() {
        // The first start seeds one book with two chapters, a cover image written to a real file
        // and three tags.
        MainActivity main = startMain();
        List<BookBean> books = BookBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, books.size());
        assertEquals("软件介绍", books.get(0).getBookName());
        assertEquals(2, books.get(0).getChapterBeanList().size());
        assertTrue(new File(books.get(0).getBookCoverImg()).isFile());
        assertEquals(3, TagBeanSqlUtil.getInstance().searchAll().size());

        TabLayout tabs = main.findViewById(R.id.id_tb_three);
        // Four tabs: 全部, then one for each of the three stored ranges.
        assertEquals("全部 笔记 灵感 小说", titles(tabs));
        View all = tab(main, 0);
        View row = row((GridView) all.findViewById(R.id.id_listview), 0);
        assertEquals("软件介绍", text(row, R.id.tv_title));
        assertEquals("共2章 155字", text(row, R.id.tv_detail));
        // The intro book is not in 笔记, so tab 1 shows its empty layout.
        assertEquals(View.VISIBLE, tab(main, 1).findViewById(R.id.id_empty_layout).getVisibility());

        // A second start must not seed again, so the counts of books, ranges and tags stay at 1, 3
        // and 3.
        startMain();
        assertEquals(1, BookBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(3, RangeBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(3, TagBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * Joins the tab titles with single spaces and puts none before the first. For tabs A and B it
     * gives "A B".
     */
    private static String titles(TabLayout tabs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            builder.append(i == 0 ? "" : " ").append(tabs.getTabAt(i).getText());
        }
        return builder.toString();
    }

    /**
     * A book of 笔记, deleted on the 全部 tab, leaves the 笔记 tab too.
     */
    @Test
    public void bookMenuSharesTheBookAndDeletesItAfterConfirming() {
        startMain();
        BookBean book = BookBeanSqlUtil.getInstance().searchAll().get(0);
        book.setRangeName("笔记");
        // The book is saved back through add and a new shelf is started, so its tabs load the
        // changed range.
        BookBeanSqlUtil.getInstance().add(book);
        MainActivity main = startMain();
        assertEquals(1, ((GridView) tab(main, 1).findViewById(R.id.id_listview)).getCount());
        GridView grid = tab(main, 0).findViewById(R.id.id_listview);
        row(grid, 0).findViewById(R.id.id_more).performClick();
        // Item 0 of the menu opened by the more button is share.
        clickItem(0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text doubles as the failure message, so a mismatch prints the whole text. The
        // title in 《》 and the author line each end in two carriage returns.
        assertTrue(shared, shared.startsWith("《软件介绍》\r\r作者：软件开发\r\r"));
        assertTrue(shared.contains("第2章：其他功能\r\r"));

        row(grid, 0).performLongClick();
        // A long press opens a menu whose item 1 deletes the book. The book is removed only after
        // the positive button of the confirm dialog.
        clickItem(1);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, BookBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("删除成功！", toast());
        assertEquals(0, ((GridView) tab(main, 1).findViewById(R.id.id_listview)).getCount());
        // The empty layout covers the grid and takes its touches.
        View empty = tab(main, 0).findViewById(R.id.id_empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(empty.isClickable());
        // An alpha of 255 means the empty layout's background is opaque, so no stale grid row
        // shows through it.
        assertEquals(255, Color.alpha(((ColorDrawable) empty.getBackground()).getColor()));
    }

    @Test
    public void tappingABookOpensItsInfo() {
        MainActivity main = startMain();
        row((GridView) tab(main, 0).findViewById(R.id.id_listview), 0).performClick();
        BookInfoActivity info = startNext(BookInfoActivity.class);
        // The info screen shows the same chapter and character summary as the shelf row.
        assertEquals("共2章 155字", text(info.getWindow().getDecorView(), R.id.tv_book_detail));
    }

    /**
     * Coming back from a book, or turning the device, keeps the open tab and each tab's books.
     */
    @Test
    public void theShelfKeepsItsTabAndItsBooksOnReturnAndRotation() {
        startMain();
        BookBean book = BookBeanSqlUtil.getInstance().searchAll().get(0);
        book.setRangeName("笔记");
        BookBeanSqlUtil.getInstance().add(book);
        // Keeping the controller lets the test drive this one shelf through pause, stop, restart
        // and recreate.
        ActivityController<MainActivity> shelf = Robolectric.buildActivity(MainActivity.class).setup();
        row((GridView) tab(shelf.get(), 1).findViewById(R.id.id_listview), 0).performClick();
        startNext(BookInfoActivity.class);
        // This is the lifecycle of coming back from the info screen. The test lets posted work run
        // before it checks that tab 1 is still current.
        shelf.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ((ViewPager) shelf.get().findViewById(R.id.id_view_pager)).getCurrentItem());

        // Recreate destroys the activity and builds it again from saved state, as a rotation does.
        // The pager must come back on item 1, and each tab must reload its own books.
        shelf.recreate();
        idle();
        MainActivity main = shelf.get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_view_pager)).getCurrentItem());
        assertEquals(1, ((GridView) tab(main, 1).findViewById(R.id.id_listview)).getCount());
        View ideas = tab(main, 2);
        assertEquals(0, ((GridView) ideas.findViewById(R.id.id_listview)).getCount());
        ideas.findViewById(R.id.bt_add).performClick();
        // The empty 灵感 tab's add button passes that tab's range name to the add screen.
        assertEquals("灵感", startNextPastAd(AddBookActivity.class).getIntent().getStringExtra("rangeName"));
    }

    @Test
    public void exitClosesEveryOpenScreen() {
        MainActivity main = startMain();
        row((GridView) tab(main, 0).findViewById(R.id.id_listview), 0).performClick();
        BookInfoActivity info = startNext(BookInfoActivity.class);
        // One tap on exit must finish the shelf and also the info screen opened above it.
        main.findViewById(R.id.id_bt_exit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aNonDebuggableBuildFailsTheSignatureCheckAndCloses() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Clearing FLAG_DEBUGGABLE makes startMain run the signature check. Under Robolectric the
        // check fails, so the shelf finishes at once.
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(startMain().isFinishing());
    }

    @Test
    public void aDebugBuildSkipsTheSignatureCheck() {
        // With the flag left as it is, the check is skipped and the shelf stays open.
        assertTrue(!startMain().isFinishing());
    }

    /**
     * The add button draws an ad one time in six; the ad screen reports back and the add screen
     * opens in the tab's category.
     */
    @Test
    public void addButtonRunsTheSplashAdThenOpensTheAddScreen() {
        MainActivity main = startMain();
        View add = tab(main, 2).findViewById(R.id.bt_add);
        Intent intent = null;
        // Each click that draws no ad starts the add screen directly, and nextStarted takes that
        // intent, so the next click is read on its own. At one ad in six, 200 misses in a row have
        // odds of (5/6)^200, about 1.5e-16.
        for (int i = 0; i < 200; i++) {
            add.performClick();
            intent = nextStarted();
            if (intent.getComponent().getClassName().equals(TTSplashActivity.class.getName())) {
                break;
            }
        }
        assertEquals(TTSplashActivity.class.getName(), intent.getComponent().getClassName());
        TTSplashActivity splash = start(TTSplashActivity.class, intent);
        // Letting posted work run delivers the ad load's result. The splash screen then finishes
        // and starts the add screen, still carrying the 灵感 range.
        idle();
        assertTrue(splash.isFinishing());
        Intent addBook = nextStarted();
        assertEquals(AddBookActivity.class.getName(), addBook.getComponent().getClassName());
        assertEquals("灵感", addBook.getStringExtra("rangeName"));
    }

    @Test
    public void longPressOnTheDrawerOpensTheImageList() {
        MainActivity main = startMain();
        // A long press on the drawer view id_left opens the developer list.
        main.findViewById(R.id.id_left).performLongClick();
        ycwritetoolDevActivity007 dev = startNext(ycwritetoolDevActivity007.class);
        ListView list = dev.findViewById(R.id.list_view);
        assertEquals(84, list.getAdapter().getCount());
        // Row 83 is the last of 84 rows. Its name holds 84 because the names count from 1, and its
        // image is built from drawable ycwritetool300.
        View last = row(list, 83);
        assertTrue(text(last, R.id.id_name).contains("84"));
        assertEquals(R.drawable.ycwritetool300, shadowOf(((android.widget.ImageView) last.findViewById(R.id.id_img)).getDrawable()).getCreatedFromResId());
        dev.findViewById(R.id.back_image_view).performClick();
        assertTrue(dev.isFinishing());
    }
}
