/*
 * Builds one DAO per entity for a single database, each from a clone of the master's config with
 * its own identity scope of the chosen type. It registers them by entity class so that the
 * session's generic insert, load and delete calls reach the right DAO.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database, sharing one identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final BookBeanDao bookBeanDao;
    private final RangeBeanDao rangeBeanDao;
    private final TagBeanDao tagBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache apart from other sessions made from the same
        // master. The map must hold all three DAO classes, as DaoMaster registers them; a missing
        // one throws here.
        DaoConfig bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);
        DaoConfig rangeBeanDaoConfig = daoConfigMap.get(RangeBeanDao.class).clone();
        rangeBeanDaoConfig.initIdentityScope(type);
        DaoConfig tagBeanDaoConfig = daoConfigMap.get(TagBeanDao.class).clone();
        tagBeanDaoConfig.initIdentityScope(type);

        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        rangeBeanDao = new RangeBeanDao(rangeBeanDaoConfig, this);
        tagBeanDao = new TagBeanDao(tagBeanDaoConfig, this);

        // Maps each entity class to its DAO for AbstractDaoSession's generic methods such as
        // insert(entity).
        registerDao(BookBean.class, bookBeanDao);
        registerDao(RangeBean.class, rangeBeanDao);
        registerDao(TagBean.class, tagBeanDao);
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public RangeBeanDao getRangeBeanDao() {
        return rangeBeanDao;
    }

    public TagBeanDao getTagBeanDao() {
        return tagBeanDao;
    }
}
