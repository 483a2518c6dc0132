/*
 * Defines the MVP pieces for the class activities screen. The model loads activity lists from
 * cache or the network and fetches a string per activity id. The view exposes list, loading, empty
 * and error states. A generic item-click listener carries a position, an item and an integer tag.
 */
package com.evdanix.ai_class.ui.classaction.contract;

import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface ClassActionContract {
    /**
     * 获取数据model层
     */
    interface ClassActionModel {

        /**
         * 从缓存加载班级活动
         */
        void loadCachedActivities(MVPModelCallbacks<List<ActivityItemBean>> modelcallbacks);

        /**
         * 从接口加载班级活动
         */
        void loadActivities(MVPModelCallbacks<List<ActivityItemBean>> modelcallbacks);

        /**
         * 按活动id从接口获取字符串结果
         */
        void getShareUrl(int id, MVPModelCallbacks<String> modelcallbacks);
    }

    interface ClassActionView {

        void showActivities(List<ActivityItemBean> list);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();
    }

    interface ItemClickListener<T> {
        /**
         * The tag lets callers tell click sources apart; ClassActionsAdapter passes 0 from both of
         * its click targets.
         */
        void onItemClick(int position,T data,int tag);
    }
}
