/*
 * Wraps the greenDAO TextDownTaskInfoDao with the few queue queries TextDownLoadUtils needs,
 * looking the DAO up from the DbHelp session on every call.
 */
package com.evdanix.textdown.utils;

import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/** The queue table of the text downloads. */
public class DbDownUtil {
    private static final DbDownUtil INSTANCE = new DbDownUtil();

    public static DbDownUtil getInstance() {
        return INSTANCE;
    }

    private TextDownTaskInfoDao dao() {
        return DbHelp.getInstance().getDaoSession().getTextDownTaskInfoDao();
    }

    public List<TextDownTaskInfo> queryDownAll() {
        return dao().loadAll();
    }

    /**
     * Returns the first row whose filepath matches, or null when none does; limit(1) keeps a
     * duplicate path from loading extra rows.
     */
    public TextDownTaskInfo queryDownBy(String filepath) {
        List<TextDownTaskInfo> list = dao().queryBuilder()
                .where(TextDownTaskInfoDao.Properties.Filepath.eq(filepath)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void save(TextDownTaskInfo info) {
        // insertOrReplace overwrites a row with the same key instead of failing.
        dao().insertOrReplace(info);
    }

    public void update(TextDownTaskInfo info) {
        // An entity without a key was never stored, so there is no row to touch; delete below uses
        // the same guard.
        if (info.getId() != null) {
            dao().update(info);
        }
    }

    public void delete(TextDownTaskInfo info) {
        if (info.getId() != null) {
            dao().deleteByKey(info.getId());
        }
    }
}
