/*
 * Wires up greenDAO data access for four entity types over one database. The constructor copies
 * each DAO's template config from the supplied map and gives it an identity scope of the requested
 * type. It then builds the DAOs from those copies and registers each under its entity class.
 * clear() empties all four identity scopes.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.http.cookie.CookieResulte;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; the DAOs built below hold these same objects, so clear() reaches
     * their caches.
     */
    private final DaoConfig textDownBeanDaoConfig;
    private final DaoConfig downTaskEntityDaoConfig;
    private final DaoConfig textDownTaskInfoDaoConfig;
    private final DaoConfig cookieResulteDaoConfig;

    private final TextDownBeanDao textDownBeanDao;
    private final DownTaskEntityDao downTaskEntityDao;
    private final TextDownTaskInfoDao textDownTaskInfoDao;
    private final CookieResulteDao cookieResulteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared template in daoConfigMap;
        // a missing map entry makes get return null and clone throw a NullPointerException.
        textDownBeanDaoConfig = daoConfigMap.get(TextDownBeanDao.class).clone();
        textDownBeanDaoConfig.initIdentityScope(type);

        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);

        textDownTaskInfoDaoConfig = daoConfigMap.get(TextDownTaskInfoDao.class).clone();
        textDownTaskInfoDaoConfig.initIdentityScope(type);

        cookieResulteDaoConfig = daoConfigMap.get(CookieResulteDao.class).clone();
        cookieResulteDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is cloned and scoped, because each DAO keeps the
        // config it is given.
        textDownBeanDao = new TextDownBeanDao(textDownBeanDaoConfig, this);
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);
        textDownTaskInfoDao = new TextDownTaskInfoDao(textDownTaskInfoDaoConfig, this);
        cookieResulteDao = new CookieResulteDao(cookieResulteDaoConfig, this);

        // Registration lets AbstractDaoSession's generic calls such as insert or load find the DAO
        // from an entity's class.
        registerDao(TextDownBean.class, textDownBeanDao);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
        registerDao(TextDownTaskInfo.class, textDownTaskInfoDao);
        registerDao(CookieResulte.class, cookieResulteDao);
    }

    /**
     * Drops cached entities from every identity scope, so later reads come from the database
     * rather than from objects already held.
     */
    public void clear() {
        textDownBeanDaoConfig.clearIdentityScope();
        downTaskEntityDaoConfig.clearIdentityScope();
        textDownTaskInfoDaoConfig.clearIdentityScope();
        cookieResulteDaoConfig.clearIdentityScope();
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }

    public TextDownTaskInfoDao getTextDownTaskInfoDao() {
        return textDownTaskInfoDao;
    }

    public CookieResulteDao getCookieResulteDao() {
        return cookieResulteDao;
    }

}
