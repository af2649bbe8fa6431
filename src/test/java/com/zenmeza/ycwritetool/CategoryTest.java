/*
 * Tests for the category screen and the shelf tabs built from the categories. names reads
 * categories from the database sorted by sort number, so it gives the order the user arranged. The
 * screen's RecyclerView only has child rows after a measure and layout pass, so lay runs one at a
 * fixed 480 by 800 before each step that reads rows. Dragging is simulated with raw touch events
 * on the list, idling between moves so the drag can act. The shelf picks up category changes when
 * its screen is stopped and restarted.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenmeza.ycwritetool.Activity.AddBookActivity;
import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Activity.ShowListSetActivity;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBean;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The category screen, and the shelf's tabs that follow it.
 */
public class CategoryTest extends AppTestBase {

    private static List<String> names() {
        List<RangeBean> ranges = RangeBeanSqlUtil.getInstance().searchAll();
        // Sorts ascending by sort number, so the list follows the on-screen order and not the
        // order the query returns.
        Collections.sort(ranges, (a, b) -> a.getSortNum() - b.getSortNum());
        List<String> names = new ArrayList<>();
        for (RangeBean range : ranges) {
            names.add(range.getRangeName());
        }
        return names;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with equal down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static void lay(ShowListSetActivity set) {
        View root = set.getWindow().getDecorView();
        // Measuring exactly 480 by 800 and laying out the whole window makes the RecyclerView
        // create and place its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void categoriesAreAddedRenamedDeletedAndDragged() {
        ActivityController<MainActivity> shelf = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shelf.get();
        main.findViewById(R.id.sort_list).performClick();
        ShowListSetActivity set = startNext(ShowListSetActivity.class);
        RecyclerView list = set.findViewById(R.id.id_swip_recycleview);

        clickText(set.findViewById(R.id.id_title_bar), "添加");
        typeAndSure("日记");
        set.findViewById(R.id.id_add).performClick();
        typeAndSure("诗歌");
        // New categories go to the end, after the three seeded ones.
        assertEquals("[笔记, 灵感, 小说, 日记, 诗歌]", names().toString());

        lay(set);
        // Child 1 is the second row, renamed here; child 4 is the last, 诗歌, which is then deleted.
        list.getChildAt(1).findViewById(R.id.id_edit).performClick();
        typeAndSure("随想");
        lay(set);
        list.getChildAt(4).findViewById(R.id.id_del).performClick();
        assertEquals("[笔记, 随想, 小说, 日记]", names().toString());

        // Drag the first row's handle below the second row and let go.
        lay(set);
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.id_sort);
        // The handle's left is relative to its parent, so the parent's left is added, then half
        // the handle width to reach its centre. This takes the row itself to start at x 0.
        float x = handle.getLeft() + ((View) handle.getParent()).getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten steps of a fifth of a row height move the finger two rows down. Idling 100 ms and
        // laying out again at each step let the rows swap as the finger passes them.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lay(set);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 2);
        // Two seconds let the drop finish and the new order be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[随想, 笔记, 小说, 日记]", names().toString());
        // A new category screen must show the saved order too.
        set = Robolectric.buildActivity(ShowListSetActivity.class).setup().get();
        lay(set);
        assertEquals("随想", text(((RecyclerView) set.findViewById(R.id.id_swip_recycleview)).getChildAt(0), R.id.id_name));

        set.finish();
        // Stopping and restarting the shelf reloads its tabs. Tab 0 lists every book, so the first
        // category sits at tab 1, and five tabs means four categories plus that one.
        shelf.pause().stop().restart().start().resume();
        idle();
        TabLayout tabs = main.findViewById(R.id.id_tb_three);
        assertEquals("随想", tabs.getTabAt(1).getText().toString());
        assertEquals(5, tabs.getTabCount());

        // Deleting every category leaves no row behind.
        set = Robolectric.buildActivity(ShowListSetActivity.class).setup().get();
        RecyclerView rows = set.findViewById(R.id.id_swip_recycleview);
        // Each delete lowers the row count by one, down to zero after the last.
        for (int left = 3; left >= 0; left--) {
            lay(set);
            rows.getChildAt(0).findViewById(R.id.id_del).performClick();
            lay(set);
            assertEquals(left, rows.getChildCount());
        }
    }

    @Test
    public void afterACategoryIsDeletedEachTabListsAndFilesItsOwnBooks() {
        ActivityController<MainActivity> shelf = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shelf.get();
        BookBean book = BookBeanSqlUtil.getInstance().searchAll().get(0);
        // The seeded book moves to the second category. Deleting the first category then shifts
        // every tab by one, and each must still list and add books under its own name.
        book.setRangeName("灵感");
        BookBeanSqlUtil.getInstance().add(book);
        main.findViewById(R.id.sort_list).performClick();
        ShowListSetActivity set = startNext(ShowListSetActivity.class);
        lay(set);
        ((RecyclerView) set.findViewById(R.id.id_swip_recycleview)).getChildAt(0).findViewById(R.id.id_del).performClick();
        assertEquals("[灵感, 小说]", names().toString());

        set.finish();
        shelf.pause().stop().restart().start().resume();
        idle();
        GridView inspiration = tab(main, 1).findViewById(R.id.id_listview);
        assertEquals(1, inspiration.getCount());
        assertEquals("软件介绍", text(row(inspiration, 0), R.id.tv_title));
        View novels = tab(main, 2);
        assertEquals(View.VISIBLE, novels.findViewById(R.id.id_empty_layout).getVisibility());
        novels.findViewById(R.id.bt_add).performClick();
        // The empty 小说 tab must open add-book with its own category name.
        assertEquals("小说", startNextPastAd(AddBookActivity.class).getIntent().getStringExtra("rangeName"));
    }
}
