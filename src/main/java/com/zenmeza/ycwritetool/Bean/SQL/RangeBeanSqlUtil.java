package com.zenmeza.ycwritetool.Bean.SQL;

import com.zenmeza.ycwritetool.AD.MyApp;

import java.util.List;

/**
 * Stores and finds categories in the app's one DaoSession.
 */
public class RangeBeanSqlUtil {
    private static final RangeBeanSqlUtil ourInstance = new RangeBeanSqlUtil();

    public static RangeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private RangeBeanSqlUtil() {
    }

    private RangeBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getRangeBeanDao();
    }

    /**
     * Stores a new category, or replaces the stored one with the same id.
     */
    public void add(RangeBean rangeBean) {
        dao().insertOrReplace(rangeBean);
    }

    public void addList(List<RangeBean> list) {
        dao().insertOrReplaceInTx(list);
    }

    public List<RangeBean> searchAll() {
        return dao().loadAll();
    }

    public void delByID(String rangeName) {
        dao().deleteInTx(dao().queryBuilder().where(RangeBeanDao.Properties.RangeName.eq(rangeName)).list());
    }
}
