/*
 * Builds the DAO that callers reach through one session. It clones the registered config so this
 * session keeps its own entity cache. It then registers the DAO for JpushMessageEntity, so the
 * session's generic load and query calls for that class go through it.
 */
package com.evdanix.notice.dao;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO session of the notice database (the generator's plain form). */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig jpushMessageEntityDaoConfig;
    private final JpushMessageEntityDao jpushMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity cache apart from other sessions built on the
        // same daoConfigMap. The get would return null only if the DAO class were unregistered,
        // but DaoMaster's constructor always registers it.
        jpushMessageEntityDaoConfig = daoConfigMap.get(JpushMessageEntityDao.class).clone();
        jpushMessageEntityDaoConfig.initIdentityScope(type);
        jpushMessageEntityDao = new JpushMessageEntityDao(jpushMessageEntityDaoConfig, this);
        registerDao(JpushMessageEntity.class, jpushMessageEntityDao);
    }

    public void clear() {
        // Empties this session's entity cache, so the next load reads its row from the database
        // again.
        jpushMessageEntityDaoConfig.clearIdentityScope();
    }

    public JpushMessageEntityDao getJpushMessageEntityDao() {
        return jpushMessageEntityDao;
    }
}
