/*
 * Drives the reading screen under Robolectric with the helpers of AppTestBase. One test stores
 * read color 2, opens the first shelf book through its read button, checks the title, author, both
 * chapter rows and the themed title color, then resizes the text and switches the color from the
 * settings dialog. The other test stores a book without chapters, starts the reader on it directly
 * and expects a toast and a finishing screen.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Activity.ReadingBookActivity;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Util.DataUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The reader.
 */
public class ReaderTest extends AppTestBase {

    /**
     * The xhdpi qualifier gives a density of 2, so at the default font scale the pixel sizes
     * checked below, 60 and 48, are 30sp and 24sp.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void readerShowsTheBookInTheStoredThemeAndRestylesFromItsSettings() {
        MainActivity main = startMain();
        // The color choice is stored before the reader opens, so the screen must read it on start.
        // Choice 2 pairs with title color tt3, as asserted below.
        DataUtil.setReadColor(main, 2);
        row((GridView) tab(main, 0).findViewById(R.id.id_listview), 0).findViewById(R.id.id_read).performClick();
        ReadingBookActivity reader = startNextPastAd(ReadingBookActivity.class);
        TextView title = reader.findViewById(R.id.tv_title);
        assertEquals("软件介绍", title.getText().toString());
        assertEquals("软件开发", text(reader.getWindow().getDecorView(), R.id.tv_author));
        ListView chapters = reader.findViewById(R.id.id_listview);
        // The intro book has two chapters, so the list has two rows and row 1 is the second
        // chapter.
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("第2章：其他功能", text(row(chapters, 1), R.id.tv_title));
        assertEquals(reader.getResources().getColor(R.color.tt3), title.getCurrentTextColor());

        reader.findViewById(R.id.id_more).performClick();
        Dialog settings = dialog();
        ((SeekBar) settings.findViewById(R.id.seekbar_text)).setProgress(20);
        // Moving the seek bar to 20 restyles the title and the already built chapter rows at once,
        // with no reopening. Both sizes are checked to within half a pixel.
        assertEquals(60f, title.getTextSize(), 0.5f);
        assertEquals(48f, ((TextView) row(chapters, 0).findViewById(R.id.tv_title)).getTextSize(), 0.5f);
        settings.findViewById(R.id.id_color2).performClick();
        // Swatch id_color2 stores index 1, so the indexes count from 0 while the color names count
        // from 1: index 1 gives background read2 and title tt2, just as index 2 gave tt3 above.
        assertEquals(1, DataUtil.getReadColor(reader));
        assertEquals(reader.getResources().getColor(R.color.read2),
                ((ColorDrawable) reader.findViewById(R.id.id_main_layout).getBackground()).getColor());
        assertEquals(reader.getResources().getColor(R.color.tt2), title.getCurrentTextColor());
        reader.findViewById(R.id.id_back).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aBookWithoutChaptersSaysSoAndCloses() {
        startMain();
        // The book is stored under the id "empty" with a null chapter list and is opened by that
        // id through the bookID extra, without going through the shelf.
        BookBeanSqlUtil.getInstance().add(new BookBean(null, "empty", "空书", "", "", "某人", "", 1, "", false, false, false, 0, null));
        ReadingBookActivity reader = start(ReadingBookActivity.class, new Intent().putExtra("bookID", "empty"));
        // The reader must show this toast and finish instead of opening an empty list.
        assertEquals("暂无章节", toast());
        assertTrue(reader.isFinishing());
    }
}
