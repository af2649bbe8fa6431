/*
 * Tests for adding and editing books, choosing covers and managing chapters, driven from the
 * shelf, the book info screen and the add-book screen. Each test starts the main screen first.
 * Afterwards the database holds one book, which intro finds by its empty category name. Results
 * are read back with stored, which detaches cached entities first, so the check sees what was
 * written rather than objects held in the session. Covers are checked by decoding the saved image
 * file and comparing single pixels with known sources.
 */
package com.zenmeza.ycwritetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.Activity.AddBookActivity;
import com.zenmeza.ycwritetool.Activity.AddChapterActivity;
import com.zenmeza.ycwritetool.Activity.BookInfoActivity;
import com.zenmeza.ycwritetool.Activity.MainActivity;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Adding and editing books, their covers and their chapters.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTest extends AppTestBase {

    private static EditText field(View root, int id) {
        // The id names a container, and the EditText is searched inside it, so the id may be a
        // wrapper layout or the field itself.
        return findByClass(root.findViewById(id), EditText.class);
    }

    private static void save(AddBookActivity add) {
        // Save is a view labelled by text in the title bar, so it is found by that text.
        clickText(add.findViewById(R.id.id_title_bar), "保存");
    }

    /**
     * The book as stored, read again from the database.
     */
    private static BookBean stored(String bookID) {
        // detachAll empties the session's cache of book entities, so the next query builds fresh
        // objects from the database instead of returning the instance a screen changed in memory.
        MyApp.getInstance().getDaoSession().getBookBeanDao().detachAll();
        return BookBeanSqlUtil.getInstance().searchByID(bookID);
    }

    private static BookBean intro() {
        // The seeded book is the one stored with an empty category name; get(0) fails when there
        // is none.
        return BookBeanSqlUtil.getInstance().searchAllByName("").get(0);
    }

    private static BookInfoActivity openIntro() {
        startMain();
        // An empty rangeName matches the seeded book's category.
        return start(BookInfoActivity.class, new Intent().putExtra("bookID", intro().getBookID()).putExtra("rangeName", ""));
    }

    @Test
    public void addBookChecksNameAuthorIntroInOrderThenSavesInTheTabsCategory() {
        MainActivity main = startMain();
        // Tab 3 is the third category after tab 0, the one named 小说 in the seeded list; the saved
        // book is later looked up by that name.
        tab(main, 3).findViewById(R.id.bt_add).performClick();
        AddBookActivity add = startNextPastAd(AddBookActivity.class);
        View root = add.getWindow().getDecorView();

        // Each save with an empty field sets an error on that field only, in the order name,
        // author, detail. Nothing is stored until all three are filled.
        save(add);
        assertNotNull(field(root, R.id.tv_book_name).getError());
        field(root, R.id.tv_book_name).setText("长夜");
        save(add);
        assertNotNull(field(root, R.id.tv_book_author).getError());
        // The detail field has no error yet, which shows the checks stop at the first empty field.
        assertNull(field(root, R.id.tv_book_detail).getError());
        field(root, R.id.tv_book_author).setText("某人");
        save(add);
        assertNotNull(field(root, R.id.tv_book_detail).getError());
        assertEquals(1, BookBeanSqlUtil.getInstance().searchAll().size());

        field(root, R.id.tv_book_detail).setText("一个故事");
        save(add);
        List<BookBean> novels = BookBeanSqlUtil.getInstance().searchAllByName("小说");
        assertEquals(1, novels.size());
        assertEquals("某人", novels.get(0).getAutor());
        // Saving gives the new book a cover file, finishes the add screen and opens the info
        // screen with the new book's ID.
        assertTrue(new File(novels.get(0).getBookCoverImg()).isFile());
        assertTrue(add.isFinishing());
        assertEquals(novels.get(0).getBookID(), startNext(BookInfoActivity.class).getIntent().getStringExtra("bookID"));
    }

    @Test
    public void editingFromTheInfoHeaderUpdatesTheSameBook() {
        BookInfoActivity info = openIntro();
        // Clicking the header opens the add-book screen for the same book, already filled in from
        // the database.
        info.findViewById(R.id.id_boot_info_layout).performClick();
        AddBookActivity add = startNext(AddBookActivity.class);
        View root = add.getWindow().getDecorView();
        assertEquals("软件开发", field(root, R.id.tv_book_author).getText().toString());
        field(root, R.id.tv_book_name).setText("新名字");
        save(add);
        // Still one book, so the edit updated the row instead of adding one.
        assertEquals(1, BookBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("新名字", stored(intro().getBookID()).getBookName());
    }

    @Test
    public void editingFromTheAllTabKeepsTheBooksCategory() {
        MainActivity main = startMain();
        BookBean book = intro();
        // The book is moved into a category first. This shows that editing it from tab 0, which
        // lists every book, does not overwrite its category.
        book.setRangeName("小说");
        BookBeanSqlUtil.getInstance().add(book);
        row((GridView) tab(main, 0).findViewById(R.id.id_listview), 0).performClick();
        startNext(BookInfoActivity.class).findViewById(R.id.id_boot_info_layout).performClick();
        AddBookActivity add = startNext(AddBookActivity.class);
        field(add.getWindow().getDecorView(), R.id.tv_book_detail).setText("新简介");
        save(add);
        assertEquals("新简介", stored(book.getBookID()).getBookDetail());
        assertEquals("小说", stored(book.getBookID()).getRangeName());
    }

    @Test
    public void coverComesFromTheBuiltInGridTheAlbumOrTheStickerEditor() throws Exception {
        startMain();
        String bookID = intro().getBookID();
        AddBookActivity add = start(AddBookActivity.class, new Intent().putExtra("bookID", bookID));
        String first = intro().getBookCoverImg();

        add.findViewById(R.id.img_cover).performClick();
        // Cover click opens a list of choices, and item 1 leads to the grid of built-in covers.
        clickItem(1);
        Dialog chose = dialog();
        GridView grid = chose.findViewById(R.id.id_gridview);
        // Row 4 gives coverbg05, so rows count from 0 and image names from 01. Row 10, the last,
        // leads to the album.
        assertEquals(11, grid.getAdapter().getCount());
        row(grid, 4).performClick();
        assertTrue(!chose.isShowing());
        save(add);
        String builtIn = stored(bookID).getBookCoverImg();
        assertNotEquals(first, builtIn);
        Bitmap expected = BitmapFactory.decodeResource(add.getResources(), R.drawable.coverbg05);
        assertEquals(expected.getPixel(5, 5), BitmapFactory.decodeFile(builtIn).getPixel(5, 5));

        add = start(AddBookActivity.class, new Intent().putExtra("bookID", bookID));
        // Grants storage and writes a 400 by 400 green PNG into Pictures, so the album has a photo
        // to return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.findViewById(R.id.img_cover).performClick();
        clickItem(1);
        chose = dialog();
        // Row 10, then item 0 of the list it opens, takes the photo path; the grid dialog must
        // then be closed.
        row((GridView) chose.findViewById(R.id.id_gridview), 10).performClick();
        clickItem(0);
        assertTrue(!chose.isShowing());
        save(add);
        Bitmap album = BitmapFactory.decodeFile(stored(bookID).getBookCoverImg());
        // The saved cover is 1850 by 1300 although the photo is 400 by 400, and green shows at
        // 10,10.
        assertEquals(1850, album.getWidth());
        assertEquals(1300, album.getHeight());
        assertEquals(Color.GREEN, album.getPixel(10, 10));

        add = start(AddBookActivity.class, new Intent().putExtra("bookID", bookID));
        add.findViewById(R.id.img_cover).performClick();
        // Item 0 of the cover list, then item 3 of the next list, puts a sticker on the current
        // cover.
        clickItem(0);
        clickItem(3);
        save(add);
        Bitmap marked = BitmapFactory.decodeFile(stored(bookID).getBookCoverImg());
        Bitmap mark = BitmapFactory.decodeResource(add.getResources(), R.drawable.markicon3);
        assertEquals(Color.GREEN, marked.getPixel(10, 10));
        // The point 925,650 is the centre of the 1850 by 1300 cover. It must match pixel 16,16 of
        // markicon3, while the corner keeps the photo's green.
        assertEquals(mark.getPixel(16, 16), marked.getPixel(925, 650));
    }

    @Test
    public void chaptersAreAddedOpenedRenamedAndDeleted() {
        BookInfoActivity info = openIntro();
        String bookID = intro().getBookID();
        // The seeded book has two chapters, so the add dialog proposes 第3章 as the next name.
        info.findViewById(R.id.bt_add).performClick();
        EditText name = findByClass(alert().getWindow().getDecorView(), EditText.class);
        assertEquals("第3章", name.getText().toString());
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, stored(bookID).getChapterBeanList().size());
        ListView list = info.findViewById(R.id.id_listview);
        assertEquals(3, list.getAdapter().getCount());
        // The new chapter's row reports zero characters.
        assertEquals("0字", text(row(list, 2), R.id.tv_detail));

        row(list, 2).performClick();
        AddChapterActivity editor = startNext(AddChapterActivity.class);
        ((EditText) editor.findViewById(R.id.id_my_edittext)).setText("新的一章");
        List<ChapterBean> chapters = stored(bookID).getChapterBeanList();
        assertEquals(3, chapters.size());
        assertEquals("第3章", chapters.get(2).getChapterName());
        assertEquals("新的一章", chapters.get(2).getInputString());

        // A fresh info screen is opened so its list is built from the stored chapters.
        info = openIntro();
        list = info.findViewById(R.id.id_listview);
        // Popup item 0 renames the long-clicked chapter through the edit dialog.
        row(list, 0).performLongClick();
        clickPopup(0);
        typeAndSure("序章");
        assertEquals("序章", stored(bookID).getChapterBeanList().get(0).getChapterName());

        row(list, 1).performLongClick();
        // Popup item 2 deletes after the positive button. Removing row 1 leaves the first chapter
        // and the new one, so 第3章 moves to index 1.
        clickPopup(2);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        chapters = stored(bookID).getChapterBeanList();
        assertEquals(2, chapters.size());
        assertEquals("第3章", chapters.get(1).getChapterName());

        // Deleting the last chapters leaves no row and shows the empty view.
        for (int i = 0; i < 2; i++) {
            row(list, 0).performLongClick();
            clickPopup(2);
            clickButton(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals(0, stored(bookID).getChapterBeanList().size());
        // Idling lets the list lay out again, so its child count reflects the emptied adapter.
        idle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.id_empty).getVisibility());
    }
}
