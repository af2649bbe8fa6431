/*
 * Entry point to the greenDAO schema at version 1: registers the three DAO classes, creates their
 * tables and opens sessions. OpenHelper opens the named file and runs createAllTables when the
 * file is new. MyApp builds a DaoMaster on the helper's writable database and takes one session
 * from it.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the tables and opens sessions on the database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, CREATE TABLE fails if the table already exists; onCreate passes
     * false because it runs only for a new file.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookBeanDao.createTable(db, ifNotExists);
        RangeBeanDao.createTable(db, ifNotExists);
        TagBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(RangeBeanDao.class);
        registerDaoClass(TagBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses session-scope identity, so loading the same row twice within it
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables on first use.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passes SCHEMA_VERSION, so the version stored in the file follows that constant.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
