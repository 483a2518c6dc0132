package com.evdanix.cet6.fm.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdanix.cet6.fm.util.CommonUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * The download service's watch on the network: off Wi-Fi without leave to use mobile data
 * ("ALLOW_234") the downloads stop; back on a usable network they go on when "CACHE_START" is set.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	ConnectivityReceiver(DServiceForCet6 service) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences settings = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
		DownloadManager manager = DServiceForCet6.getManager(context);
		if (!CommonUtils.isNetworkAvailable() || (!CommonUtils.isWifi() && !settings.getBoolean("ALLOW_234", false))) {
			try {
				manager.stopAllDownloads();
			} catch (DbException e) {
			}
		} else if (settings.getBoolean("CACHE_START", false)) {
			manager.startDownload();
		}
	}
}
