/*
 * Keeps one process-wide DownloadManager alive behind an Android service that also listens for
 * connectivity changes. Callers get the manager through getManager. It starts the service with a
 * package-scoped action intent when ActivityManager does not list it, and creates the shared
 * static manager on first use. onCreate registers a ConnectivityReceiver for CONNECTIVITY_ACTION
 * and then calls getManager. onDestroy stops and saves the downloads, then starts BsService
 * through the application context.
 */
package com.evdanix.cet6.fm.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.ui.service.BsService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class DServiceForCet6 extends Service {
	
	/**
	 * Read from the application singleton when the service object is built, so that onDestroy can
	 * start BsService with the application context rather than with this service.
	 */
	private Context appContext = MyApp.getInstance().getApplicationContext();
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);
    
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
	
	/**
	 * Static, so every caller of getManager shares one instance. onDestroy never clears it, so a
	 * later getManager call returns the object that already exists.
	 */
	static DownloadManager downloadManager;

	/**
	 * Starting the service and creating the manager are independent steps. The manager is created
	 * here even before the started service reaches onCreate, and onCreate then finds it already
	 * set.
	 */
	public static DownloadManager getManager(Context ctx){
		if(!isServiceRunning(ctx)){
			ctx.startService(new Intent("cet4download.service.action").setPackage(ctx.getPackageName()));
		}
		if(downloadManager == null){
			downloadManager = new DownloadManager(ctx);
		}
		return downloadManager;
	}
	
	public static boolean isServiceRunning(Context ctx) {
		ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service. A match needs the full class name, so
	    // only this class counts.
	    List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
	    if (serviceList == null || serviceList.size() == 0) {
	        return false;
	    }
	    for (int i=0; i<serviceList.size(); i++) {
	         if (serviceList.get(i).service.getClassName().equals(DServiceForCet6.class.getName())) {
	            return true;
	         }
	    }
	    return false;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
	     super.onCreate();
	     IntentFilter myIntentFilter = new IntentFilter();
	     myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	     registerReceiver(receiver, myIntentFilter);
	     LogUtils.e("---------------------------onCreate");
		 getManager(getBaseContext());
	}

	@Override
	public void onDestroy() {
		LogUtils.e("---------------------------onDestroy");
		// Every download is stopped before the infos are saved. A DbException from either call is
		// only logged and does not prevent starting BsService below.
		if(downloadManager != null){
			try {
				downloadManager.stopAllDownloads();
				downloadManager.saveDownloadInfos();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	    onCreate();
	    // After onCreate, which registers the receiver again.
	    unregisterReceiver(receiver);
		Intent intent = new Intent(appContext,BsService.class);
		appContext.startService(intent);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtils.e("---------------------------onStart");
		super.onStart(intent, startId);
	}
}
