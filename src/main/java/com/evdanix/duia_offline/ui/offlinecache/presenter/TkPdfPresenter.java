/*
 * Runs the query on the calling thread and gives its result straight to the view, so any database
 * error goes to the caller.
 */
package com.evdanix.duia_offline.ui.offlinecache.presenter;

import com.evdanix.duia_offline.ui.offlinecache.view.TkPdfListView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;

import java.util.List;

/** Loads the finished downloads of one kind (downType) for one sku, newest first. */
public class TkPdfPresenter {
    private final TkPdfListView view;

    public TkPdfPresenter(TkPdfListView view) {
        this.view = view;
    }

    public void loadTkPdfList(int downType, int skuId) {
        // The three conditions are joined with AND, and downState 1 counts as finished. Sorting by
        // descending Id puts the row inserted last first.
        List<TextDownBean> list = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(downType),
                        TextDownBeanDao.Properties.SkuId.eq(skuId),
                        TextDownBeanDao.Properties.DownState.eq(1))
                .orderDesc(TextDownBeanDao.Properties.Id)
                .list();
        view.showTkPdfList(list);
    }
}
