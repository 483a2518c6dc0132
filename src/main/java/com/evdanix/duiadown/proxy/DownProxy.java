/*
 * Drives FileDownloader tasks for DownTaskEntity objects keyed by file name, keeping each
 * FileDownTask's status and its TaskStore entity in step. clickAction toggles a task on tap.
 * Waiting or downloading becomes stopped (300), and failed (500) becomes stopped. Stopped becomes
 * waiting (100), subject to the network type and the mobile-data consent held in
 * DownConfig.appAllow and netAllow. When no FileDownTask exists for the file name, only the passed
 * entity's status changes. Moving to 100 only marks a task as waiting; DownManager.syncTasks later
 * promotes waiting tasks to 200.
 */
package com.evdanix.duiadown.proxy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.DownStatusUtils;
import com.evdanix.downtool.file.FileDownloader;
import com.evdanix.downtool.file.task.FileDownTask;
import com.evdanix.duiadown.SettingManager;
import com.evdanix.duiadown.TaskStore;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.tencent.mars.xlog.Log;

public class DownProxy {

    private Context context;

    public DownProxy(Context context) {
        this.context = context;
    }

    /**
     * Pauses every FileDownloader task, not only the ones listed in TaskStore.
     */
    public void pauseAll() {
        FileDownloader.pauseAll();
    }

    /**
     * Entities without a download URL are skipped. The entity's current status is passed along;
     * syncTasks sets it to 200 before calling.
     */
    public void addTask(DownTaskEntity entitiy) {
        if (entitiy != null && entitiy.getDownUrl() != null) {
            Log.e("CCDownProxy", "addDown");
            FileDownloader.addTask(entitiy.getDownUrl(), entitiy.getFileName(), entitiy.getStatus());
        }
    }

    public void removeTask(DownTaskEntity entitiy) {
        if (entitiy == null) {
            return;
        }
        // Removal is keyed by file name only; this method does not touch TaskStore.
        FileDownloader.removeTask(entitiy.getFileName());
    }

    public void updateStatus(DownTaskEntity entity, int status) {
        if (entity == null) return;

        // An unknown status is only logged and is still applied below.
        if (!DownStatusUtils.isValidStatus(status)) {
            Log.e("DUIA_", "DOWN状态码异常--》" + status);
        }

        // Both lookups use the file name. Either may be missing, and each object that is found is
        // updated independently.
        FileDownTask downTask = FileDownloader.getTasks().get(entity.getFileName());
        DownTaskEntity storedEntity = TaskStore.getTasks().get(entity.getFileName());


        if (downTask != null) {
            // 300 stops the running task and 200 starts it; any other status is only recorded.
            downTask.setStatus(status);
            if (status == 300) { //下载等待--》下载停止
                downTask.stop();    //停止下载
            } else if (status == 200) {
                downTask.start();
            }
        }

        if (storedEntity != null) {
            storedEntity.setStatus(status);
        }
    }

    /**
     * Each tap cycles a task's status. The status read is the FileDownTask's when one exists for
     * the file name, and otherwise the entity's own.
     */
    public void clickAction(final Context context, DownTaskEntity entitiy) {
        Log.e("CCDownProxy", "--clickAction--DownTaskEntity:" + entitiy);
        Log.i("DUIA_", "--clickAction--DownTaskEntity:" + entitiy);
        //根据Entity的文件名查找对应的下载任务
        FileDownTask downTask = FileDownloader.getTasks().get(entitiy.getFileName() != null ? entitiy.getFileName().toString() : "");

        if (downTask != null) {
            int state = downTask.getStatus();
            switch (state) {
                // A waiting task has nothing running, so only the two statuses move to stopped.
                case 100:       //等待-->停止下载
                    ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(300);
                    downTask.setStatus(300);
                    break;
                case 200://下载中-->下载停止
                    // Stops the transfer before recording the stopped status.
                    downTask.stop();
                    downTask.setStatus(300);
                    ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(300);
                    break;
                case 300:      //下载停止-->等待下载
                    // Resuming goes back to waiting (100), not straight to downloading; syncTasks
                    // promotes it later.
                    NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
                    if (netType == NetworkWatcher.NetType.MOBILE) {
                        // With both consent flags at 1, the task resumes after only a toast. The
                        // return leaves the method just as the break would.
                        if (DownConfig.netAllow == 1) {//如果用户已经点过允许或关闭提示
                            if (DownConfig.appAllow == 1) {//点击过允许直接下载
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(100);
                                downTask.setStatus(100);
                                return;
                            }
                            // netAllow is 1 but appAllow is not, so the user is asked again.
                            // Cancel sets appAllow to 2, which makes syncTasks pause tasks on
                            // mobile data. Continue sets appAllow to 1 and marks the task as
                            // waiting.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownConfig.appAllow = 2;   //此次退出应用内不弹出提示
                                }
                            });
                            builder.setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownConfig.appAllow = 1;
                                    ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(100);
                                    downTask.setStatus(100);
                                }
                            });
                            // The dialog does not block: clickAction returns at once, and the
                            // statuses change only when a button is pressed.
                            builder.create().show();
                        } else {//如果用户没有点过，可能设置界面里面设置过不在提示，但是还是显示alertdialog
                            // Mobile downloading is not enabled. Cancel changes nothing. Enable
                            // sets both flags, marks the task as waiting and saves NET_ALLOW,
                            // which SettingManager also forwards to DownNetHelper.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownConfig.appAllow = 1;
                                    DownConfig.netAllow = 1;
                                    ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(100);
                                    downTask.setStatus(100);
                                    SettingManager.getInstance().putSetting(context, "NET_ALLOW", true);
                                }
                            });
                            builder.create().show();
                        }
                    } else if (netType == NetworkWatcher.NetType.WIFI) {
                        ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(100);
                        // On WIFI no consent is needed.
                        downTask.setStatus(100);
                    } else if (netType == NetworkWatcher.NetType.NONE) {
                        // Without a network the task stays stopped; only a toast is shown.
                        ToastHelper.showToast("暂无网络连接！");
                    }
                    break;
                case 12:   //当前的文件已经下载完成
                    // Status 12 only shows a toast; no status changes.
                    ToastHelper.showToast("开始播放");
                    break;
                case 13:
                    ToastHelper.showToast("解压失败，文件重新加入下载队列");
                    // Restarts the task directly, without changing any status here.
                    downTask.start();
                    break;
                case 500://任务下载失败
                    ((DownTaskEntity) TaskStore.getTasks().get(downTask.getFileName())).setStatus(300);
                    // A failed task becomes stopped, so the next tap follows the 300 path back to
                    // waiting.
                    downTask.setStatus(300);
                    break;
            }
        } else {
            // No FileDownTask exists, so only the passed entity's status changes; TaskStore and
            // the downloader are not touched. Status 100 falls through to the 200 case.
            int status = entitiy.getStatus();
            switch (status) {
                case 100:       //等待
                    //当前下载中-->停止下载
                case 200://下载中 ,下载等待-->下载停止
                    entitiy.setStatus(300);
                    break;
                case 300:      //下载停止-->等待下载
                    // Applies the same consent rules as the branch above, to the entity alone.
                    NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
                    if (netType == NetworkWatcher.NetType.MOBILE) {
                        if (DownConfig.netAllow == 1) {//如果用户已经点过允许或关闭提示
                            if (DownConfig.appAllow == 1) {//点击过允许直接下载
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                entitiy.setStatus(100);
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // As above, cancelling sets appAllow to 2, and syncTasks then
                                    // pauses tasks on mobile data.
                                    DownConfig.appAllow = 2;   //此次退出应用内不弹出提示
                                }
                            });
                            builder.setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownConfig.appAllow = 1;
                                    entitiy.setStatus(100);
                                }
                            });
                            builder.create().show();
                        } else {//如果用户没有点过，可能设置界面里面设置过不在提示，但是还是显示alertdialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownConfig.appAllow = 1;
                                    DownConfig.netAllow = 1;
                                    entitiy.setStatus(100);
                                    SettingManager.getInstance().putSetting(context, "NET_ALLOW", true);
                                }
                            });
                            builder.create().show();
                        }
                    } else if (netType == NetworkWatcher.NetType.WIFI) {
                        entitiy.setStatus(100);
                    } else if (netType == NetworkWatcher.NetType.NONE) {
                        ToastHelper.showToast("暂无网络连接！");
                    }
                    break;
                case 500:
                    // A failed task becomes stopped. Statuses 12 and 13 have no case in this
                    // switch and change nothing.
                    entitiy.setStatus(300);
                    break;
            }
        }
    }
}
