/*
 * Wraps the text-download library in static calls: it adds, toggles and deletes download tasks,
 * and it publishes the in-progress and stored lists as Gson JSON on LiveEventBus. Each list is
 * posted under its own key, so subscribers must listen on the matching key.
 */
package com.evdanix.qbank.utils.textdown;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbDownUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class TextDownHelper {
    /**
     * Adding a task goes through a static library call, while click and toggle actions go through
     * the library's singleton instance.
     */
    public static void addTask(TextDownTaskInfo taskinfo) {
        TextDownLoadUtils.addDownTaskInfo(taskinfo);
    }

    public static void clickTask(TextDownTaskInfo taskinfo) {
        TextDownLoadUtils.getInstance().clickAction(taskinfo);
    }

    /**
     * A true flag pauses every task, and false starts every task.
     */
    public static void toggleAll(boolean isDown) {
        if (isDown) {
            TextDownLoadUtils.getInstance().clickPauseAll();
        } else {
            TextDownLoadUtils.getInstance().clickStartAll();
        }
    }

    /**
     * Every task from queryDownAll is serialized with Gson and posted on LiveEventBus under this key. An
     * empty table gives "[]".
     */
    public static void publishDownloadingList() {
        List<TextDownTaskInfo> downTasks = DbDownUtil.getInstance().queryDownAll();
        LiveEventBus
                .get("LiveEventBus-getDownlondingList-result")
                .post(new Gson().toJson(downTasks));
    }

    /**
     * Every stored TextDownBean row is loaded and posted as JSON under a key separate from the
     * in-progress list. An empty table posts "[]".
     */
    public static void publishDownloadedList() {
        List<TextDownBean> downTasks = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        LiveEventBus
                .get("LiveEventBus-getDownlondList-result")
                .post(new Gson().toJson(downTasks));
    }

    /**
     * Deletion is routed through the library's static download manager, not the DAO.
     */
    public static void deleteTasks(List<TextDownTaskInfo> downTasks) {
        TextDownLoadUtils.downmanager.onClickDelete(downTasks);
    }

    /**
     * greenDAO's deleteInTx removes all of the given beans in one database transaction.
     */
    public static void deleteBeans(List<TextDownBean> downBeans) {
        DbHelp.getInstance().getDaoSession().getTextDownBeanDao().deleteInTx(downBeans);
    }


}
