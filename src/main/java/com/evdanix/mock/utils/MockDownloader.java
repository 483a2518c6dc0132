/*
 * Turns an exam's pptUrl into a queued courseware download. It checks the address first and then
 * the network, and returns with a toast on either failure before anything is written. Otherwise it
 * builds a task and a row that share the url, file path and course id, inserts the row, records it
 * in downMap and hands the task to TextDownLoadUtils. callBack fires only on that success path.
 */
package com.evdanix.mock.utils;

import android.app.Activity;

import com.evdanix.downtool.duia.DownloadPathUtils;
import com.evdanix.duiadown.SettingManager;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;

import java.util.Map;

/**
 * Queues a mock exam's courseware PDF in the text downloads: a TextDownBean row (download type 2)
 * kept in the page's map by exam id, and a task that starts at once on Wi-Fi, or paused on mobile
 * data unless the user allowed downloads there (NET_ALLOW).
 */
public class MockDownloader {
    private final Activity activity;

    public MockDownloader(Activity activity) {
        this.activity = activity;
    }

    public void download(OpenMockExamBean bean, TextDownBeanDao dao, String skuName, String className, String imgUrl, int classType, int classId,
                         Map<Long, TextDownBean> downMap, TextDownLoadUtils downLoadUtils, DownCallBack callBack) {
        // Relative paths are resolved against the file host; the check below covers both a null
        // and an empty result.
        String url = MockUrlUtils.getFileUrl(bean.getPptUrl());
        if (url == null || url.isEmpty()) {
            ToastHelper.showErrorToast("文件下载地址错误");
            return;
        }
        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        if (netType == NetworkWatcher.NetType.NONE) {
            ToastHelper.showToast("暂无网络连接！");
            return;
        }
        TextDownTaskInfo task = new TextDownTaskInfo();
        task.setDownUrl(url);
        task.setDownType(2);
        // NET_ALLOW defaults to false, so on mobile data without that setting the task is queued
        // paused.
        if (netType == NetworkWatcher.NetType.WIFI || SettingManager.getInstance().getSetting(activity, "NET_ALLOW", false)) {
            task.setStateInte(TextDownLoadUtils.STATE_WAIT);
        } else {
            ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
            task.setStateInte(TextDownLoadUtils.STATE_PAUSE);
        }
        // The path is built from the exam's classId, download type 2, order 1 and the exam id; the
        // task and the row get the same path, so they point to the same file.
        String filePath = DownloadPathUtils.buildFilePath("" + bean.getClassId(), 2, 1, bean.getId());
        task.setCourseName(bean.getName());
        task.setClassId(bean.getClassId());
        task.setCourseId(bean.getId());
        task.setFilepath(filePath);

        TextDownBean row = new TextDownBean();
        row.setCourseId(bean.getId());
        row.setDownState(0);
        row.setTitle(bean.getName());
        row.setFilepath(filePath);
        // skuName and className are joined with no separator.
        row.setClassname(skuName + className);
        row.setCourseName(bean.getName());
        row.setDownType(2);
        row.setChapterName(bean.getName());
        row.setDownUrl(url);
        row.setClassImg(imgUrl);
        row.setClasstype(classType);
        row.setChapterOrder(1);
        row.setMaxReadPageNum(-1);
        // The row takes the caller's classId, while the task and the path use the exam's own
        // classId.
        row.setClassId(classId);
        // Calling this twice for one exam inserts a second row; MockExamPresenter then picks the
        // last matching row.
        dao.insert(row);
        // The key is the id cast to long, matching the map that MockExamPresenter builds.
        downMap.put((long) bean.getId(), row);
        TextDownLoadUtils.addDownTaskInfo(task);
        // The queued toast shows only on Wi-Fi; the paused mobile case was already told, and
        // mobile data with NET_ALLOW gets no toast.
        if (netType == NetworkWatcher.NetType.WIFI) {
            ToastHelper.showToast("已加入缓存列表！");
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
