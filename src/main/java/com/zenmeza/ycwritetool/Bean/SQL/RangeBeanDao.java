/*
 * Maps RangeBean to and from SQLite rows in four columns: statement binding for writes, cursor
 * reading for loads, and key handling for the autoincrement id. greenDAO's AbstractDao calls these
 * hooks. The Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal plus
 * one) and the cursor offsets must all agree.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of RangeBean to table RANGE_BEAN, keyed by the Long id in column _id.
 */
public class RangeBeanDao extends AbstractDao<RangeBean, Long> {
    public static final String TABLENAME = "RANGE_BEAN";

    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; queries such as RangeName.eq in RangeBeanSqlUtil are built from
         * these.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property RangeName = new Property(1, String.class, "rangeName", false, "RANGE_NAME");
        public static final Property SortNum = new Property(2, int.class, "sortNum", false, "SORT_NUM");
        public static final Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public RangeBeanDao(DaoConfig config) {
        super(config);
    }

    public RangeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "RANGE_BEAN" (...), so an
        // existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets a new row
        // id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"RANGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RANGE_NAME\" TEXT," + // 1: rangeName
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 2: sortNum
                "\"TIME\" TEXT);"); // 3: time
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANGE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RangeBean entity) {
        // The statement is reused and a null field is simply not bound, so without clearing, that
        // position would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Positions are one-based: _id binds at 1, RANGE_NAME at 2, SORT_NUM at 3 and TIME at
            // 4.
            stmt.bindLong(1, id);
        }
        String rangeName = entity.getRangeName();
        if (rangeName != null) {
            stmt.bindString(2, rangeName);
        }
        // sortNum is primitive and always bound, which matches the column's NOT NULL.
        stmt.bindLong(3, entity.getSortNum());
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    /**
     * The same binding for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RangeBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so joined queries can
        // read it at a shifted position; 0 is the usual case.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RangeBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity by reading the columns in table order, null-checking each nullable
        // one; SORT_NUM is read directly because it cannot be NULL.
        return new RangeBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rangeName
                cursor.getInt(offset + 2), // sortNum
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, RangeBean entity, int offset) {
        // Fills an existing object in place, for when greenDAO reloads an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRangeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortNum(cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RangeBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a RangeBean inserted with a null
        // id has one afterwards; e.g. if the largest id so far was 7, it gets 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RangeBean entity) {
        // Null-safe for the entity, whereas hasKey below needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RangeBean entity) {
        // greenDAO uses this, for example in save(), to choose between updating the row with this
        // key and inserting a new row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table by key.
        return true;
    }
}
