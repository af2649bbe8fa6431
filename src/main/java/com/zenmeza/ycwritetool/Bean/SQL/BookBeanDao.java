/*
 * Maps BookBean objects to rows of the BOOK_BEAN SQLite table for greenDAO. The Properties
 * ordinals fix each field's column position. The same positions are used to create the table, to
 * bind insert and update statements (ordinal plus one) and to read cursors (offset plus ordinal),
 * so all four must stay in step. The chapter list is stored in one text column through a converter
 * held by the DAO. The generated row id is written back into the entity after insert.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type, matching the nullable _id column.
 */
public class BookBeanDao extends AbstractDao<BookBean, Long> {
    public static final String TABLENAME = "BOOK_BEAN";
    /**
     * A single converter instance serves this DAO for both binding and reading chapter lists.
     */
    private final ChapterBeanList_Converter chapterBeanListConverter = new ChapterBeanList_Converter();

    /**
     * Each ordinal is the column's index in the table and in a cursor row, and binding uses
     * ordinal plus one; column names here must match createTable.
     */
    public static class Properties {
        /**
         * The only primary-key property; rows are looked up, updated and deleted by this value.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a UNIQUE column, so two rows cannot share the same non-null bookID.
         */
        public static final Property BookID = new Property(1, String.class, "bookID", false, "BOOK_ID");
        public static final Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public static final Property BookDetail = new Property(3, String.class, "bookDetail", false, "BOOK_DETAIL");
        public static final Property BookCoverImg = new Property(4, String.class, "bookCoverImg", false, "BOOK_COVER_IMG");
        public static final Property Autor = new Property(5, String.class, "autor", false, "AUTOR");
        public static final Property RangeName = new Property(6, String.class, "rangeName", false, "RANGE_NAME");
        public static final Property SortNum = new Property(7, int.class, "sortNum", false, "SORT_NUM");
        public static final Property Time = new Property(8, String.class, "time", false, "TIME");
        public static final Property IsTop = new Property(9, boolean.class, "isTop", false, "IS_TOP");
        public static final Property IsFav = new Property(10, boolean.class, "isFav", false, "IS_FAV");
        public static final Property IsDel = new Property(11, boolean.class, "isDel", false, "IS_DEL");
        public static final Property ColorType = new Property(12, int.class, "colorType", false, "COLOR_TYPE");
        /**
         * Declared as String because the column holds the converter's text form, not the list
         * itself.
         */
        public static final Property ChapterBeanList = new Property(13, String.class, "chapterBeanList", false, "CHAPTER_BEAN_LIST");
    }


    /**
     * Builds the DAO from a config alone; the second constructor also ties it to a DaoSession.
     */
    public BookBeanDao(DaoConfig config) {
        super(config);
    }

    public BookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this when the table already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. Primitive fields (int and boolean) are NOT NULL because
        // they are always bound, while object fields may be NULL. Booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT UNIQUE ," + // 1: bookID
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_DETAIL\" TEXT," + // 3: bookDetail
                "\"BOOK_COVER_IMG\" TEXT," + // 4: bookCoverImg
                "\"AUTOR\" TEXT," + // 5: autor
                "\"RANGE_NAME\" TEXT," + // 6: rangeName
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 7: sortNum
                "\"TIME\" TEXT," + // 8: time
                "\"IS_TOP\" INTEGER NOT NULL ," + // 9: isTop
                "\"IS_FAV\" INTEGER NOT NULL ," + // 10: isFav
                "\"IS_DEL\" INTEGER NOT NULL ," + // 11: isDel
                "\"COLOR_TYPE\" INTEGER NOT NULL ," + // 12: colorType
                "\"CHAPTER_BEAN_LIST\" TEXT);"); // 13: chapterBeanList
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below
        // and must stay NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite's AUTOINCREMENT picks the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindString(2, bookID);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookDetail = entity.getBookDetail();
        if (bookDetail != null) {
            stmt.bindString(4, bookDetail);
        }
 
        String bookCoverImg = entity.getBookCoverImg();
        if (bookCoverImg != null) {
            stmt.bindString(5, bookCoverImg);
        }
 
        String autor = entity.getAutor();
        if (autor != null) {
            stmt.bindString(6, autor);
        }
 
        String rangeName = entity.getRangeName();
        if (rangeName != null) {
            stmt.bindString(7, rangeName);
        }
        // Primitive fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getSortNum());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getColorType());
 
        List<ChapterBean> chapterBeanList = entity.getChapterBeanList();
        if (chapterBeanList != null) {
            // The list is saved as the converter's single string; a null list leaves the column
            // NULL.
            stmt.bindString(14, chapterBeanListConverter.convertToDatabaseValue(chapterBeanList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; a
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindString(2, bookID);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookDetail = entity.getBookDetail();
        if (bookDetail != null) {
            stmt.bindString(4, bookDetail);
        }
 
        String bookCoverImg = entity.getBookCoverImg();
        if (bookCoverImg != null) {
            stmt.bindString(5, bookCoverImg);
        }
 
        String autor = entity.getAutor();
        if (autor != null) {
            stmt.bindString(6, autor);
        }
 
        String rangeName = entity.getRangeName();
        if (rangeName != null) {
            stmt.bindString(7, rangeName);
        }
        stmt.bindLong(8, entity.getSortNum());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getColorType());
 
        List<ChapterBean> chapterBeanList = entity.getChapterBeanList();
        if (chapterBeanList != null) {
            stmt.bindString(14, chapterBeanListConverter.convertToDatabaseValue(chapterBeanList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must equal the ordinal order;
        // offset shifts every read when the entity's columns do not start at index 0.
        BookBean entity = new BookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookDetail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookCoverImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // autor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rangeName
            cursor.getInt(offset + 7), // sortNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.getShort(offset + 9) != 0, // isTop
            cursor.getShort(offset + 10) != 0, // isFav
            cursor.getShort(offset + 11) != 0, // isDel
            cursor.getInt(offset + 12), // colorType
            cursor.isNull(offset + 13) ? null : chapterBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)) // chapterBeanList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookBean entity, int offset) {
        // Fills an existing entity instead of creating one, setting every field, nulls included,
        // so no stale values remain.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookCoverImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAutor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRangeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortNum(cursor.getInt(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsTop(cursor.getShort(offset + 9) != 0);
        entity.setIsFav(cursor.getShort(offset + 10) != 0);
        entity.setIsDel(cursor.getShort(offset + 11) != 0);
        entity.setColorType(cursor.getInt(offset + 12));
        entity.setChapterBeanList(cursor.isNull(offset + 13) ? null : chapterBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookBean entity, long rowId) {
        // The SQLite row id becomes the entity's id, so after insert hasKey returns true and later
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
