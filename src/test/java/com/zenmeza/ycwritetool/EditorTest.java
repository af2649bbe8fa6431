/*
 * Tests for the chapter editor. Before each test the main screen is started and the first book's
 * first chapter is opened in the editor, with its edit field kept; that chapter is expected to
 * hold TEXT. Changes are checked through storedText, which reads the chapter from the database
 * after clearing cached book entities, and through the editor's own views. settings() opens the
 * settings dialog anew each time and returns the latest dialog.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.AD.TouTiao.TTSplashActivity;
import com.zenmeza.ycwritetool.Activity.AddChapterActivity;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.TagBean;
import com.zenmeza.ycwritetool.Bean.SQL.TagBeanSqlUtil;
import com.zenmeza.ycwritetool.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * The chapter editor: saving, quick symbols, quick phrases and its settings.
 */
public class EditorTest extends AppTestBase {
    /**
     * Text of the seeded first chapter; assertions compare against it and against parts of it.
     */
    private static final String TEXT = "软件采用自动备份策略，只要编辑即可自动保存和备份，可有效防止数据丢失问题。另外，用户可以对文章进行分类，分类可以自由拖动排序，文章封面也可以自由编辑";
    /**
     * These fields are set in openFirstChapter, fresh for each test because JUnit makes a new
     * instance per test.
     */
    private AddChapterActivity mEditor;
    private EditText mEdit;
    private String mBookID;

    @Before
    public void openFirstChapter() {
        startMain();
        BookBean book = BookBeanSqlUtil.getInstance().searchAll().get(0);
        mBookID = book.getBookID();
        mEditor = start(AddChapterActivity.class, new Intent().putExtra("bookID", mBookID)
                .putExtra("chapterID", book.getChapterBeanList().get(0).getChapterID()));
        // Lets work posted while the screen starts finish before the field is read.
        idle();
        mEdit = mEditor.findViewById(R.id.id_my_edittext);
    }

    private String storedText() {
        // Cached entities are dropped so the query returns what the database holds.
        MyApp.getInstance().getDaoSession().getBookBeanDao().detachAll();
        return BookBeanSqlUtil.getInstance().searchByID(mBookID).getChapterBeanList().get(0).getInputString();
    }

    private Dialog settings() {
        mEditor.findViewById(R.id.id_more).performClick();
        return dialog();
    }

    @Test
    public void editorLoadsSavesEveryChangeWarnsOnEmptyAndGoesBack() {
        assertEquals(TEXT, mEdit.getText().toString());
        // The counter shows the text length followed by 字.
        assertEquals(TEXT.length() + "字", text(mEditor.findViewById(R.id.id_buttom), R.id.id_num));

        // Clearing the field shows a warning and leaves the stored text as it was, so empty text
        // is not saved.
        mEdit.setText("");
        assertEquals("请先输入内容！", toast());
        assertEquals(TEXT, storedText());

        // Each change is stored at once, with no save press needed.
        mEdit.setText("改过的正文");
        assertEquals("改过的正文", storedText());
        assertEquals("5字", text(mEditor.findViewById(R.id.id_buttom), R.id.id_num));
        clickText(mEditor.findViewById(R.id.id_title_bar), "保存");
        assertEquals("改过的正文", storedText());

        clickText(mEditor.findViewById(R.id.id_title_bar), "返回");
        // Going back may first show the splash ad. When the editor is not yet finishing, that
        // screen is run so the editor can close.
        if (!mEditor.isFinishing()) {
            start(TTSplashActivity.class, nextStarted());
            idle();
        }
        assertTrue(mEditor.isFinishing());
    }

    @Test
    public void quickSymbolGoesInAtTheCursor() {
        // With the cursor after two characters, symbol 1 goes in between: "软件" + "。" + the rest.
        // The cursor then moves past it to 3.
        mEdit.setSelection(2);
        ViewGroup symbols = (ViewGroup) ((ViewGroup) mEditor.findViewById(R.id.id_hor_listview)).getChildAt(0);
        assertEquals("，", text(symbols.getChildAt(0), R.id.tv_name));
        symbols.getChildAt(1).performClick();
        assertEquals(TEXT.substring(0, 2) + "。" + TEXT.substring(2), mEdit.getText().toString());
        assertEquals(3, mEdit.getSelectionStart());
    }

    @Test
    public void quickPhrasesInsertCreateEditAndDelete() {
        mEdit.setSelection(0);
        mEditor.findViewById(R.id.id_fast).performClick();
        Dialog tags = dialog();
        GridView grid = tags.findViewById(R.id.id_gridview);
        // Four cells: three stored phrases plus the add cell at index 3.
        assertEquals(4, grid.getAdapter().getCount());
        row(grid, 0).performClick();
        // Phrase 0 is inserted at cursor 0, and the dialog closes.
        assertTrue(mEdit.getText().toString().startsWith("您好呀软件"));
        assertTrue(!tags.isShowing());

        mEditor.findViewById(R.id.id_fast).performClick();
        grid = dialog().findViewById(R.id.id_gridview);
        row(grid, 3).findViewById(R.id.id_add).performClick();
        typeAndSure("您好呀");
        assertEquals(5, grid.getAdapter().getCount());
        // Long click with popup item 0 renames phrase 1; with popup item 1 it deletes phrase 0.
        row(grid, 1).performLongClick();
        clickPopup(0);
        typeAndSure("改过的词");
        row(grid, 0).performLongClick();
        clickPopup(1);
        List<TagBean> stored = TagBeanSqlUtil.getInstance().searchAll();
        // Three seeded phrases, plus one added, minus one deleted.
        assertEquals(3, stored.size());
        assertEquals("改过的词", stored.get(0).getName());
        // The new tag has the first tag's name; deleting the first keeps it.
        assertEquals("您好呀", stored.get(2).getName());
    }

    @Test
    public void settingsCopyFindReplaceAndStyleTheText() {
        settings().findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mEditor.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the whole chapter text on the clipboard.
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        settings().findViewById(R.id.bt_search).performClick();
        typeAndSure("分类");
        // 分类 occurs twice in TEXT, so finding it adds two colour spans.
        assertEquals(2, mEdit.getText().getSpans(0, mEdit.length(), ForegroundColorSpan.class).length);
        View clear = mEditor.findViewById(R.id.bt_cancel_highlight);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(0, mEdit.getText().getSpans(0, mEdit.length(), ForegroundColorSpan.class).length);
        assertEquals(View.GONE, clear.getVisibility());

        settings().findViewById(R.id.bt_replace).performClick();
        Dialog replace = dialog();
        findByClass(replace.findViewById(R.id.id_src), EditText.class).setText("分类");
        // With no replacement text the target field gets an error and the chapter is left
        // unchanged.
        replace.findViewById(R.id.tv_sure).performClick();
        assertNotNull(findByClass(replace.findViewById(R.id.id_des), EditText.class).getError());
        assertEquals(TEXT, storedText());
        findByClass(replace.findViewById(R.id.id_des), EditText.class).setText("归档");
        replace.findViewById(R.id.tv_sure).performClick();
        // Every occurrence is replaced and stored.
        assertEquals(TEXT.replace("分类", "归档"), storedText());

        Dialog settings = settings();
        ((SeekBar) settings.findViewById(R.id.seekbar_text)).setProgress(30);
        ((SeekBar) settings.findViewById(R.id.seekbar_line)).setProgress(10);
        // Progress 30 and 10 come out as text size 30 and extra line spacing 10 as the field
        // reports them; the size is also saved.
        assertEquals(30, DataUtil.getInputSize(mEditor));
        assertEquals(30f, mEdit.getTextSize(), 0.5f);
        assertEquals(10f, mEdit.getLineSpacingExtra(), 0.5f);
        settings.findViewById(R.id.id_color5).performClick();
        // The fifth colour button stores 4, so the buttons count from 1 and the stored value from
        // 0. The background takes read5, the text takes tt5, and the dialog closes.
        assertEquals(4, DataUtil.getReadColor(mEditor));
        assertEquals(mEditor.getResources().getColor(R.color.read5),
                ((ColorDrawable) mEditor.findViewById(R.id.id_main_layout).getBackground()).getColor());
        assertEquals(mEditor.getResources().getColor(R.color.tt5), mEdit.getCurrentTextColor());
        assertTrue(!settings.isShowing());
    }

    @Test
    public void findHighlightsEachMatchAndKeepsTheTextAsTyped() {
        // Text with markup-like characters, a blank line, leading spaces and an ampersand, holding
        // 词 three times.
        String typed = "一行 <i>词</i>\n\n  二行 & 词词\n三行";
        mEdit.setText(typed);
        settings().findViewById(R.id.bt_search).performClick();
        typeAndSure("词");
        ForegroundColorSpan[] spans = mEdit.getText().getSpans(0, mEdit.length(), ForegroundColorSpan.class);
        assertEquals(3, spans.length);
        for (ForegroundColorSpan span : spans) {
            // Each span covers exactly one match.
            assertEquals("词", mEdit.getText().subSequence(mEdit.getText().getSpanStart(span), mEdit.getText().getSpanEnd(span)).toString());
        }
        // Highlighting and then clearing it must not change the stored text.
        assertEquals(typed, storedText());
        mEditor.findViewById(R.id.bt_cancel_highlight).performClick();
        assertEquals(typed, storedText());
    }
}
