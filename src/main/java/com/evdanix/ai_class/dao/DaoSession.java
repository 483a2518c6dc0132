/*
 * Holds one DAO per entity type for a single session, each working on its own clone of the
 * master's configuration. Cloning gives every session a separate identity scope of the requested
 * type, so entities cached in one session do not appear in another. The DAOs are built from those
 * clones and registered by entity class, so the session's generic insert, load and delete calls
 * can find them. clear empties all five caches at once.
 */
package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO session of the class database (the generator's plain form). */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear can reach each DAO's identity scope after construction.
     */
    private final DaoConfig courseBeanDaoConfig;
    private final DaoConfig coursewareRecordBeanDaoConfig;
    private final DaoConfig tBookRecordEntityDaoConfig;
    private final DaoConfig textBookEntityDaoConfig;
    private final DaoConfig videoRecordingBeanDaoConfig;

    private final CourseBeanDao courseBeanDao;
    private final CoursewareRecordBeanDao coursewareRecordBeanDao;
    private final TBookRecordEntityDao tBookRecordEntityDao;
    private final TextBookEntityDao textBookEntityDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;

    /**
     * The map must hold an entry for all five DAO classes, as DaoMaster's constructor registers
     * them. A missing entry makes get return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared config untouched, so each
        // session gets its own scope.
        courseBeanDaoConfig = daoConfigMap.get(CourseBeanDao.class).clone();
        courseBeanDaoConfig.initIdentityScope(type);

        coursewareRecordBeanDaoConfig = daoConfigMap.get(CoursewareRecordBeanDao.class).clone();
        coursewareRecordBeanDaoConfig.initIdentityScope(type);

        tBookRecordEntityDaoConfig = daoConfigMap.get(TBookRecordEntityDao.class).clone();
        tBookRecordEntityDaoConfig.initIdentityScope(type);

        textBookEntityDaoConfig = daoConfigMap.get(TextBookEntityDao.class).clone();
        textBookEntityDaoConfig.initIdentityScope(type);

        videoRecordingBeanDaoConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        videoRecordingBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready, since each one takes its config and
        // this session.
        courseBeanDao = new CourseBeanDao(courseBeanDaoConfig, this);
        coursewareRecordBeanDao = new CoursewareRecordBeanDao(coursewareRecordBeanDaoConfig, this);
        tBookRecordEntityDao = new TBookRecordEntityDao(tBookRecordEntityDaoConfig, this);
        textBookEntityDao = new TextBookEntityDao(textBookEntityDaoConfig, this);
        videoRecordingBeanDao = new VideoRecordingBeanDao(videoRecordingBeanDaoConfig, this);

        // Maps each entity class to its DAO; without this, the session's entity-typed methods
        // could not choose a DAO.
        registerDao(CourseBean.class, courseBeanDao);
        registerDao(CoursewareRecordBean.class, coursewareRecordBeanDao);
        registerDao(TBookRecordEntity.class, tBookRecordEntityDao);
        registerDao(TextBookEntity.class, textBookEntityDao);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
    }

    /**
     * After this call, loading a row creates a new object instead of returning one cached earlier;
     * objects already handed out are not changed.
     */
    public void clear() {
        courseBeanDaoConfig.clearIdentityScope();
        coursewareRecordBeanDaoConfig.clearIdentityScope();
        tBookRecordEntityDaoConfig.clearIdentityScope();
        textBookEntityDaoConfig.clearIdentityScope();
        videoRecordingBeanDaoConfig.clearIdentityScope();
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public CoursewareRecordBeanDao getCoursewareRecordBeanDao() {
        return coursewareRecordBeanDao;
    }

    public TBookRecordEntityDao getTBookRecordEntityDao() {
        return tBookRecordEntityDao;
    }

    public TextBookEntityDao getTextBookEntityDao() {
        return textBookEntityDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }
}
