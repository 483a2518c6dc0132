/*
 * Queues a PPT courseware download for a mock exam. It checks the URL and the network, then builds
 * a download task whose starting state depends on the network type and a saved mobile-data
 * permission. It saves a matching row through the text-download DAO and in the caller's map, and
 * hands the task to the download list. tryDownloadPpt wraps downloadPpt so that any throwable
 * becomes an error toast instead of a crash. On mobile data without permission, the first call
 * shows a dialog to pause or allow mobile downloads; later calls only toast.
 */
package com.evdanix.ai_class.ui.aiclass.view.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.downtool.duia.DownloadPathUtils;
import com.evdanix.duiadown.SettingManager;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.SpHelper;
import com.evdanix.tool_core.utils.StringUtils;

import java.util.Map;

public class PptDownloadHelper {

    /**
     * Used as the context for network checks, settings, preferences and the confirmation dialog.
     */
    Activity activity;

    public PptDownloadHelper(Activity activity) {
        this.activity = activity;
    }

    //尝试添加测试pptdown
    public void tryDownloadPpt(MockExamBean mockExamBean, TextDownBeanDao textDownBeanDao, String skuName, String className, String imgUrl, int classType, int classId, Map<Long, com.evdanix.textdown.TextDownBean> downMap, TextDownLoadUtils instance, DownloadCallback callback) {
        // Catches Throwable, not just Exception, so errors from the DAO insert or the download
        // utilities are also caught and shown as a toast.
        try {
            downloadPpt(mockExamBean, textDownBeanDao, skuName, className, imgUrl, classType, classId, downMap, instance, callback);
        } catch (Throwable e) {
            // 异常时提示添加失败
            e.printStackTrace();
            ToastHelper.showErrorToast("添加下载失败");
        }
    }

    public void downloadPpt(MockExamBean mockExamBean, TextDownBeanDao textDownBeanDao, String skuName, String className, String imgUrl, int classType, int classId, Map<Long, com.evdanix.textdown.TextDownBean> downMap, TextDownLoadUtils instance, DownloadCallback callback) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ToastHelper.showErrorToast("当前网络不可用");
        }
        final String url = mockExamBean.getPptUrl();
        // A null or empty URL stops here, before any task or database row is created.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showErrorToast("文件下载地址错误");
            return;
        }

        final TextDownTaskInfo updateDownInfo = new TextDownTaskInfo();
        // The formatted URL is stored on the task here and formatted again at the database row, so
        // both carry the same value.
        String replaceUrl = StringUtils.formatUrl(url);
        updateDownInfo.setDownUrl(replaceUrl);
        updateDownInfo.setDownType(Integer.valueOf(2));
        // With no connection the method returns before anything is saved, so no database row or
        // task is left behind.
        if (NetworkWatcher.getInstance().netType== NetworkWatcher.NetType.NONE) {
            ToastHelper.showToast("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType==NetworkWatcher.NetType.MOBILE) {
            // The NET_ALLOW setting defaults to false, so mobile downloads start in the
            // paused-toast state until the user allows them.
            if (!SettingManager.getInstance().getSetting(activity, "NET_ALLOW", false)) {
                SpHelper spHelper = new SpHelper(activity, "TEXT_DOWN");
                // DOWN_WARN_K in the TEXT_DOWN preferences is 0 until the dialog has been shown
                // once. It is set to 1 right after show(), so later mobile calls take the toast
                // branch.
                if (spHelper.getInt("DOWN_WARN_K", 0) == 0) {
                    // The dialog is not modal to this method: show() returns at once and the task
                    // is queued below in this state. The buttons then act on that same task object
                    // later.
                    updateDownInfo.setStateInte(2);
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费").setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    TextDownLoadUtils.getInstance().clickPuase(updateDownInfo);
                                }
                            }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Persisting NET_ALLOW makes later mobile calls skip the dialog and
                            // take the state-0 branch.
                            SettingManager.getInstance().putSetting(activity, "NET_ALLOW", true);
                            TextDownLoadUtils.getInstance().clickStart(updateDownInfo);
                        }
                    }).create().show();
                    spHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
                    updateDownInfo.setStateInte(2);
                }
            } else {
                updateDownInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType==NetworkWatcher.NetType.WIFI) {
            updateDownInfo.setStateInte(0);
        } else {
            ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
        }
        updateDownInfo.setCourseName(mockExamBean.getName());
        updateDownInfo.setClassId(mockExamBean.getClassId());
        updateDownInfo.setCourseId(mockExamBean.getId());
        //保存、设置下载路径

        String filePath = DownloadPathUtils.buildFilePath(""+ mockExamBean.getClassId(),2,1, mockExamBean.getId());
        updateDownInfo.setFilepath(filePath);
        //添加到数据库
        TextDownBeanDao dao = textDownBeanDao != null ? textDownBeanDao : DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        TextDownBean dbDownInfo = new TextDownBean();
        dbDownInfo.setCourseId(mockExamBean.getId());
        dbDownInfo.setDownState(0);
        dbDownInfo.setTitle(mockExamBean.getName());
        dbDownInfo.setFilepath(filePath);
        // The two names are joined with no separator; for example, "A" and "B" give "AB".
        dbDownInfo.setClassname(skuName + className);
        dbDownInfo.setCourseName(mockExamBean.getName());
        dbDownInfo.setDownType(2);
        dbDownInfo.setChapterName(mockExamBean.getName());
        dbDownInfo.setDownUrl(StringUtils.formatUrl(url));
        dbDownInfo.setClassImg(imgUrl);
        dbDownInfo.setClasstype(classType);
        dbDownInfo.setChapterOrder(1);
        dbDownInfo.setMaxReadPageNum(-1);
        dbDownInfo.setClassId(classId);
        dao.insert(dbDownInfo);
        // Keyed by course id, so a second call for the same course replaces the earlier map entry.
        downMap.put(new Long(mockExamBean.getId()), dbDownInfo);
        //添加到下载列表
        TextDownLoadUtils.addDownTaskInfo(updateDownInfo);
        // The callback is optional and fires after the row is inserted and the task is queued.
        if (callback!=null){
            callback.onAdded();
        }

        //添加成功吐司
        if (NetworkWatcher.getInstance().netType==NetworkWatcher.NetType.WIFI) ToastHelper.showToast("已加入缓存列表！");
    }
}
