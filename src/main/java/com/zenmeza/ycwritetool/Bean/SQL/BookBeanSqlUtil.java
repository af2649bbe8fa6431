/*
 * Singleton over the session's BookBeanDao for storing, listing, finding and deleting books. Each
 * call fetches the DAO again from MyApp, so it works only after the Application's onCreate has
 * opened the database.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import com.zenmeza.ycwritetool.AD.MyApp;

import java.util.List;

/**
 * Stores and finds books in the app's one DaoSession.
 */
public class BookBeanSqlUtil {
    private static final BookBeanSqlUtil ourInstance = new BookBeanSqlUtil();

    public static BookBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private BookBeanSqlUtil() {
    }

    private BookBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getBookBeanDao();
    }

    /**
     * Stores a new book, or replaces the stored one with the same id or bookID.
     */
    public void add(BookBean bookBean) {
        dao().insertOrReplace(bookBean);
    }

    public void addList(List<BookBean> list) {
        dao().insertOrReplaceInTx(list);
    }

    public List<BookBean> searchAll() {
        return dao().loadAll();
    }

    /**
     * unique() returns null when no book has this bookID and throws if more than one row matches.
     */
    public BookBean searchByID(String bookID) {
        return dao().queryBuilder().where(BookBeanDao.Properties.BookID.eq(bookID)).unique();
    }

    public List<BookBean> searchAllByName(String rangeName) {
        return dao().queryBuilder().where(BookBeanDao.Properties.RangeName.eq(rangeName)).list();
    }

    /**
     * Loads every book with this bookID and deletes them in one transaction; with no match nothing
     * is deleted.
     */
    public void delByID(String bookID) {
        dao().deleteInTx(dao().queryBuilder().where(BookBeanDao.Properties.BookID.eq(bookID)).list());
    }
}
