/*
 * Maps TagBean to and from TAG_BEAN's three columns for greenDAO: writes bind fields to statement
 * positions, loads read cursor columns back, and the key hooks manage the autoincrement id. The
 * order in Properties, the CREATE TABLE text, the bind positions and the cursor offsets must
 * match.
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
 * greenDAO mapping of TagBean to table TAG_BEAN, keyed by the Long id in column _id.
 */
public class TagBeanDao extends AbstractDao<TagBean, Long> {
    public static final String TABLENAME = "TAG_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order; Id maps to _id and is the only primary-key
         * property.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Time = new Property(2, String.class, "time", false, "TIME");
    }

    public TagBeanDao(DaoConfig config) {
        super(config);
    }

    public TagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE that fails if TAG_BEAN already exists, while
        // "IF NOT EXISTS " skips it instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TIME\" TEXT);"); // 2: time
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagBean entity) {
        // Every column is nullable, so any null field stays unbound; clearing keeps it from
        // holding the previous entity's value on this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // Skipping a null id lets SQLite assign the next autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String time = entity.getTime();
        if (time != null) {
            // TIME binds at position 3, the one-based index of column 2.
            stmt.bindString(3, time);
        }
    }

    /**
     * The same binding for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, otherwise the id read at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TagBean readEntity(Cursor cursor, int offset) {
        // All three columns are read with null checks, since none of them is NOT NULL.
        return new TagBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, TagBean entity, int offset) {
        // The in-place variant, for refreshing an object greenDAO already tracks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TagBean entity, long rowId) {
        // After insert, the entity receives its generated id; a tag inserted with a null id, when
        // the largest id so far is 3, gets 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TagBean entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
