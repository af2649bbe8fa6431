package com.zenmeza.ycwritetool.Bean.SQL;

import com.zenmeza.ycwritetool.AD.MyApp;

import java.util.List;

/**
 * Stores and finds the editor's quick phrases in the app's one DaoSession.
 */
public class TagBeanSqlUtil {
    private static final TagBeanSqlUtil ourInstance = new TagBeanSqlUtil();

    public static TagBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private TagBeanSqlUtil() {
    }

    private TagBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getTagBeanDao();
    }

    /**
     * Stores a new tag, or replaces the stored one with the same id.
     */
    public void add(TagBean tagBean) {
        dao().insertOrReplace(tagBean);
    }

    public List<TagBean> searchAll() {
        return dao().loadAll();
    }

    public void delByID(Long id) {
        dao().deleteByKey(id);
    }
}
