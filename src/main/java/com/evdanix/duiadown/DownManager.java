/*
 * Coordinates download tasks kept in TaskStore across three backends, chosen by each entity's
 * downType: 20 goes to DownProxy and FileDownloader, 10 goes to a CacheProxy created on first use,
 * and 99 goes to VideoDownWrapper. init must run before any type-20 call, because downProxy stays
 * null until then. checkAndNotify runs syncTasks on an IO thread. syncTasks pulls video progress
 * from VideoDownTransferHelper and copies each file or cache task's live state into its entity.
 * Then, depending on network type and the DownConfig consent flags, it either promotes one waiting
 * task or pauses file and cache tasks. Callbacks registered by tag are told when each sync ends.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.downtool.cache.CacheDownloader;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.DownStatusUtils;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.file.FileDownloader;
import com.evdanix.downtool.file.task.FileDownTask;
import com.evdanix.duiadown.proxy.CacheProxy;
import com.evdanix.duiadown.proxy.DownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.videodown.VideoDownWrapper;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class DownManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownManager instance;

    /**
     * Listeners keyed by tag; registering a tag again replaces its previous callback. The
     * concurrent map lets tags be added or removed while the main thread iterates it. It also
     * rejects null values, so registering a null callback throws NullPointerException.
     */
    private Map<String, DownSyncCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Created by init. Type-20 dispatch dereferences it without a null check.
     */
    private DownProxy downProxy;
    /**
     * Stays null until the first type-10 operation calls initCacheProxy.
     */
    private CacheProxy cacheProxy;

    private DownManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DownManager getInstance() {
        if (instance == null) {
            synchronized (DownManager.class) {
                if (instance == null) {
                    instance = new DownManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call creates the proxy; later calls keep it, even when they pass a different
     * context.
     */
    public void init(Context context) {
        if (downProxy == null) {
            downProxy = new DownProxy(context);
        }
    }

    /**
     * 刷新下载状态
     */
    public void refreshDownloads() {
        // Pausing file downloads is skipped when init has not run. Videos are started when
        // DownConfig.videoDownEnable is 1 and stopped for any other value.
        if (downProxy != null) downProxy.pauseAll();
        if (DownConfig.videoDownEnable == 1) {
            VideoDownTransferHelper.getInstance().startAllDownloadingVideo(null, 1);
        } else {
            VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
        }
    }

    /**
     * 收到下载阻拦的通知
     */
    public void registerCallback(String tag, DownSyncCallback callback) {
        // A null or empty tag is logged and the callback is not stored.
        if (!TextUtils.isEmpty(tag)) {
            callbacks.put(tag, callback);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }
    }

    /**
     * 取消下载阻拦的通知
     */
    public void unregisterCallback(String tag) {
        // Uses the same tag rule as registration; removing a tag that was never registered does
        // nothing.
        if (!TextUtils.isEmpty(tag)) {
            callbacks.remove(tag);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }
    }


    /**
     * 更改等待状态
     */
    public void updateTaskStatus(DownTaskEntity entity, int status) {
        // Routes by downType; types other than 20, 10 and 99 are ignored.
        if (entity.getDownType() == 20) {
            downProxy.updateStatus(entity, status);
        } else if (entity.getDownType() == 10) {
            if (cacheProxy == null) {
                initCacheProxy();
            }
            cacheProxy.updateStatus(entity, status);
        } else if (entity.getDownType() == 99) {
            VideoDownWrapper.changeStatus(entity, status);
        }
    }

    /**
     * 點擊按鈕觸發事件
     */
    public void clickTask(Context context, DownTaskEntity entity) {
        // Uses the same routing as updateTaskStatus and passes the caller's context, so the proxy
        // can show dialogs on it.
        if (entity.getDownType() == 20) {
            downProxy.clickAction(context, entity);
        } else if (entity.getDownType() == 10) {
            if (cacheProxy == null) {
                initCacheProxy();
            }
            cacheProxy.clickAction(context, entity);
        } else if (entity.getDownType() == 99) {
            VideoDownWrapper.toggleDownloadTask(context, entity);
        }
    }


    /**
     * 初始化下载知识点
     */
    private void initCacheProxy() {
        // Uses the application context rather than a caller's, and loads TaskStore only after the
        // proxy's own init has run.
        cacheProxy = new CacheProxy(AppContextHolder.getContext());
        cacheProxy.init();
        TaskStore.load();
    }

    /**
     * Hands a new entity to its backend. For type 99 this calls addDownloadTask, whereas syncTasks
     * uses restartTask for waiting video tasks.
     */
    public void addTask(DownTaskEntity entity) {
        if (entity.getDownType() == 20) {
            downProxy.addTask(entity);
        } else if (entity.getDownType() == 10) {
            if (cacheProxy == null) {
                initCacheProxy();
            }
            cacheProxy.addTask(entity);
        } else if (entity.getDownType() == 99) {
            VideoDownWrapper.addDownloadTask(entity);
        }
    }


    public void checkAndNotify() {
        // syncTasks() runs on subscription, on the subscribeOn scheduler, and the observer runs
        // on the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return syncTasks();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed sync still notifies every listener, so none is left waiting for
                        // a result.
                        for (DownSyncCallback callback : callbacks.values()) {
                            if (callback != null) callback.onSyncFinished();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // fromCallable emits one value and then completes, so each listener gets
                        // onSyncFinished once per checkAndNotify call.
                        for (DownSyncCallback callback : callbacks.values()) {
                            if (callback != null) callback.onSyncFinished();
                        }
                    }

                    public void handleResult(Boolean bool) {
                    }

                });
    }


    /**
     * Always returns true; the value only reaches onNext. Example: on WIFI with maxDownloadCount
     * 3, two tasks at 200 and two at 100, downloadingCount is 2 and activeCount becomes 4. Since 2
     * < 3, the first waiting task in map order is set to 200 and handed to its backend. The loop
     * then breaks, so at most one task is promoted per call.
     */
    private boolean syncTasks() {
        // Video entities are refreshed first, so the counts below include their latest states.
        syncVideoStates();
        int downloadingCount = 0;
        int waitingCount = 0;
        Collection<DownTaskEntity> values = TaskStore.getTasks().values();
        for (DownTaskEntity entity : values) {
            // Copies the live status from FileDownloader or CacheDownloader before counting, so
            // the counts follow the backends rather than stale entity values.
            refreshTaskState(entity);
            // downloadingCount counts tasks in state 200, and it is the figure compared with
            // maxDownloadCount below.
            if (entity.getStatus() == 200) { // downloading
                downloadingCount++;
            } else if (entity.getStatus() == 100) {  // waiting
                waitingCount++;
            } else if (entity.getStatus() == 500
                    || entity.getStatus() == 13) { //download_fail or unzip_fail
                Log.i("DuiaDownTools", "失败---" + entity.toString());
            }
        }
        // Counted before any promotion below, so a task promoted in this call is still counted as
        // waiting.
        DownConfig.activeCount = downloadingCount + waitingCount;
        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        // On WIFI no consent check applies; only the concurrent-download cap limits promotion.
        if (netType == NetworkWatcher.NetType.WIFI) {
            if (downloadingCount < DownConfig.maxDownloadCount) {
                Collection<DownTaskEntity> downTaskEntities = TaskStore.getTasks().values();
                for (DownTaskEntity entity : downTaskEntities) {
                    // waiting
                    if (entity != null && entity.getStatus() == 100) {
                        if (entity.getDownType() == 20) {
                            // The status is set before the backend call, so DownProxy.addTask
                            // passes 200 on to FileDownloader.
                            entity.setStatus(200);
                            downProxy.addTask(entity);
                        } else if (entity.getDownType() == 10) {
                            entity.setStatus(200);
                            if (cacheProxy == null) {
                                initCacheProxy();
                            }
                            cacheProxy.addTask(entity);
                        } else if (entity.getDownType() == 99) {
                            entity.setStatus(200);
                            VideoDownWrapper.restartTask(entity);
                        }
                        // Stops after the first waiting task found, whatever its type.
                        break;
                    }
                }
            }
        } else if (netType == NetworkWatcher.NetType.MOBILE) {
            // Mobile data is refused when the data-cost dialog was cancelled (appAllow 2) or when
            // mobile downloading is not enabled (netAllow not 1). In that case file and cache
            // tasks are paused.
            if (DownConfig.appAllow == 2 || DownConfig.netAllow != 1) {
                Collection<DownTaskEntity> downTaskEntities = TaskStore.getTasks().values();
                for (DownTaskEntity entity : downTaskEntities) {
                    if (entity != null && (entity.getDownType() == 20 || entity.getDownType() == 10)) {
                        // A waiting task has no running backend, so only its status changes.
                        if (entity.getStatus() == 100) {
                            //等待--》暂停
                            entity.setStatus(300);
                        } else if (entity.getStatus() == 200) {
                            //下载中--》暂停
                            updateTaskStatus(entity, 300);
                            // The backend is stopped through updateTaskStatus first. The entity is
                            // then set here as well, because DownProxy.updateStatus updates the
                            // TaskStore entry and the FileDownTask, not necessarily this object.
                            entity.setStatus(300);
                        } else {
                            if (entity.getDownType() == 99) {
                                //视频操作
                                entity.setStatus(300);
                                VideoDownWrapper.resumeDownload(VideoDownWrapper.findDownloadInfo(entity), null);
                            }
                        }
                    }
                }
            } else if (downloadingCount < DownConfig.maxDownloadCount) {
                Collection<DownTaskEntity> downTaskEntities = TaskStore.getTasks().values();
                for (DownTaskEntity entity : downTaskEntities) {
                    //等待--》下载中
                    if (entity != null && entity.getStatus() == 100) {
                        if (entity.getDownType() == 20) {
                            entity.setStatus(200);
                            downProxy.addTask(entity);
                        } else if (entity.getDownType() == 10) {
                            entity.setStatus(200);
                            if (cacheProxy == null) {
                                initCacheProxy();
                            }
                            cacheProxy.addTask(entity);
                        } else if (entity.getDownType() == 99) {
                            entity.setStatus(200);
                            VideoDownWrapper.restartTask(entity);
                        }
                        break;
                    }
                }
            }
        } else if (netType == NetworkWatcher.NetType.NONE) {
            //无网状态
            Collection<DownTaskEntity> downTaskEntities = TaskStore.getTasks().values();
            // With no network, file and cache tasks are paused the same way as on refused mobile
            // data.
            for (DownTaskEntity entity : downTaskEntities) {
                if (entity != null && (entity.getDownType() == 20 || entity.getDownType() == 10)) {
                    if (entity.getStatus() == 100) {
                        //等待--》暂停
                        entity.setStatus(300);
                    } else if (entity.getStatus() == 200) {
                        //下载中--》暂停
                        updateTaskStatus(entity, 300);
                        entity.setStatus(300);
                    } else {
                        if (entity.getDownType() == 99) {
                            entity.setStatus(300);
                            //视频
                            VideoDownWrapper.resumeDownload(VideoDownWrapper.findDownloadInfo(entity), null);
                        }
                    }
                }
            }
        }
        // This runs only when the current network does not allow downloads.
        if (netType == NetworkWatcher.NetType.NONE || (netType == NetworkWatcher.NetType.MOBILE
                && (DownConfig.appAllow == 2 || DownConfig.netAllow != 1))) {
            // Only FileDownloader tasks are paused and stopped here; cache tasks that were
            // downloading were already moved to 300 through updateTaskStatus above.
            Set<Map.Entry<String, FileDownTask>> entries = FileDownloader.getTasks().entrySet();
            for (Map.Entry<String, FileDownTask> entry : entries) {
                //暂停下载的任务
                entry.getValue().pause();
            }
            //停止所有的下载的任务
            FileDownloader.stopAll();
        }
        return true;
    }

    /**
     * A video entity matches a downloading entry when the video id equals its downUrl, and a
     * finished entry when the numeric id, as a string, equals it. The downloading list is applied
     * first and the finished list second, so an entity present in both ends with the finished
     * state. Matched entities, possibly collected twice, are written back in one
     * TaskStore.updateTasks call, which is skipped when nothing matched.
     */
    private void syncVideoStates() {
        List<DownloadInfoBean> videoDownloadings;
        List<DownLoadVideo> cacheVideo;
        // Video entities are filtered out once, so the nested matching loops only scan them.
        List<DownTaskEntity> videoTasks = new ArrayList<>();
        List<DownTaskEntity> changedTasks = new ArrayList<>();
        //等待中或下载中的视频
        videoDownloadings = VideoDownTransferHelper.getInstance().getDownloadingVideoList(1);
        //已下载完成的视频
        cacheVideo = VideoDownTransferHelper.getInstance().getCacheVideo(1);
        Collection<DownTaskEntity> values = TaskStore.getTasks().values();
        for (DownTaskEntity entity : values) {
            if (entity.getDownType() == 99) {
                videoTasks.add(entity);
            }
        }
        if (StringUtils.isNotEmpty(videoDownloadings)) {
            for (DownloadInfoBean bean : videoDownloadings) {
                for (DownTaskEntity entity : videoTasks) {
                    if (bean != null && bean.getVideoId().equals(entity.getDownUrl())) {
                        // Progress is copied on every match, and the status is mapped through
                        // DownStatusUtils.
                        int state = DownStatusUtils.fromVideoState(bean.getStateInte());
                        entity.setStart(bean.getReadLength());
                        entity.setEnd(bean.getCountLength());
                        if (entity.getStatus() != state) {
                            entity.setStatus(state);
                        }
                        changedTasks.add(entity);
                        // For each entry, only the first entity with that id is updated.
                        break;
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(cacheVideo)) {
            for (DownLoadVideo video : cacheVideo) {
                for (DownTaskEntity entity : videoTasks) {
                    if (video != null && String.valueOf(video.getDuiaId()).equals(entity.getDownUrl())) {
                        // Finished entries always map from the same fixed video state, and no
                        // progress is copied for them.
                        int state = DownStatusUtils.fromVideoState(5);
                        if (entity.getStatus() != state) {
                            entity.setStatus(state);
                        }
                        changedTasks.add(entity);
                        break;
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(changedTasks)) {
            TaskStore.updateTasks(changedTasks);
        }
    }


    /**
     * 重新赋值status
     */
    private void refreshTaskState(DownTaskEntity entitiy) {
        // A null entity is ignored. Type 20 reads FileDownloader and type 10 reads
        // CacheDownloader, both keyed by file name. When there is no matching entry, or for type
        // 99, the entity is left unchanged.
        if (entitiy == null) return;
        if (entitiy.getDownType() == 20) {
            FileDownTask downTask = FileDownloader.getTasks().get(entitiy.getFileName());
            if (downTask != null) {
                entitiy.setStart(downTask.getStart());
                entitiy.setEnd(downTask.getEnd());
                if (entitiy.getStatus() != downTask.getStatus()) {
                    entitiy.setStatus(downTask.getStatus());
                }
            }
        } else if (entitiy.getDownType() == 10) {
            DownloadInfo downloadInfo = (DownloadInfo) CacheDownloader.getDownloadInfos().get(entitiy.getFileName());
            if (downloadInfo != null) {
                entitiy.setStart(downloadInfo.getStart());
                entitiy.setEnd(downloadInfo.getEnd());
                if (entitiy.getStatus() != downloadInfo.getStatus()) {
                    entitiy.setStatus(downloadInfo.getStatus());
                }
            }
        } else if (entitiy.getDownType() == 99) {
        }
    }

    /**
     * 当前是否有网络
     */
    public boolean isNetworkAvailable() {
        // Returns false when there is no active network. It asks the system directly rather than
        // reading the NetworkWatcher.netType used by syncTasks.
        Context context = AppContextHolder.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
