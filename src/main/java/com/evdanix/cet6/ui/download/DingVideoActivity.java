/*
 * Shows the list of downloaded or downloading videos, with an edit mode for selecting and deleting
 * entries, plus controls to start or stop every download. The list contents come from the shared
 * DownloadManager returned by DServiceForCet6, and the adapter, selection counts and delete loop
 * all read the same list it exposes. onCreate must inject views and set context before initData,
 * because initData updates injected views and registers a "DOWN_STATE" broadcast receiver through
 * context. onDestroy saves the download records and unregisters that receiver.
 */
package com.evdanix.cet6.ui.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

@ContentView(R.layout.activity_cache_main)
public class DingVideoActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	@ViewInject(R.id.bar_right)
	private TextView rightText;

	@ViewInject(R.id.cache_main_lv)
	private ListView cacheListView;
	@ViewInject(R.id.edit_ll)
	private LinearLayout editLayout;
	@ViewInject(R.id.cache_size_text)
	private TextView cacheSizeText;
	@ViewInject(R.id.all_opear_ll)
	private LinearLayout allOperLayout;
	@ViewInject(R.id.foot_pro)
	private ProgressBar footProgress;

	@ViewInject(R.id.delete)
	private TextView deleteText;
	@ViewInject(R.id.select_all)
	private TextView selectAllText;

	/**
	 * Set to this activity in onCreate and used for receiver registration and toasts.
	 */
	Context context;

	boolean editMode;
	/**
	 * Flipped on every select-all click; it starts false, so the first click selects all entries.
	 */
	private boolean allSelected;

	DownloadManager downloader;

	/**
	 * Created with this activity when the object is constructed, before onCreate runs, and
	 * attached to the list view in initViews.
	 */
	CacheListAdapter adapter = new CacheListAdapter(this);
	private BroadcastReceiver stateReceiver;

	private void initData() {
		downloader = DServiceForCet6.getManager(context);
		refreshCacheInfo();
		registerStateReceiver();
	}
	/**
	 * The filter matches only the action "DOWN_STATE"; the receiver is registered once per
	 * onCreate and released in onDestroy.
	 */
	private void registerStateReceiver() {
		stateReceiver = new DownloadStateReceiver(this);
		IntentFilter filter = new IntentFilter("DOWN_STATE");
		filter.setPriority(0);
		context.registerReceiver(stateReceiver, filter);
	}
	private void unregisterStateReceiver() {
		context.unregisterReceiver(stateReceiver);
	}

	/**
	 * Updates both the size label and the footer progress bar from CommonUtils; it is
	 * package-visible so other classes in this package can call it.
	 */
	final void refreshCacheInfo() {
		cacheSizeText.setText(CommonUtils.getCacheSizeText() );
		footProgress.setProgress(CommonUtils.getCacheProgress());
	}

	private void initViews() {
		titleText.setText(getString(R.string.offline_cache));
		loginIcon.setVisibility(View.GONE);
		rightText.setText(getString(R.string.edit));
		rightText.setVisibility(View.VISIBLE);

		cacheSizeText.setText(CommonUtils.getCacheSizeText());
		allOperLayout.setVisibility(View.VISIBLE);
		cacheListView.setAdapter(adapter);

		cacheListView.setOnItemClickListener(new CacheItemClickListener(this));
		cacheListView.setOnItemLongClickListener(new CacheItemLongClickListener(this));
	}

	/**
	 * Example: with three selected entries the label becomes the delete string followed by "(3)";
	 * with none it shows the plain delete string.
	 */
	final void updateDeleteText() {
		int size = countSelected();
		if (size == 0) {
			deleteText.setText(getString(R.string.delete));
		} else {
			deleteText.setText(getString(R.string.delete) + "(" + size + ")");
		}
	}

	/**
	 * An entry counts as selected only when getSelected() returns exactly 1.
	 */
	private int countSelected() {
		int ret = 0;
		List<DownloadInfo> downloadInfoList = downloader.getDownloadInfoList();
		for (DownloadInfo item : downloadInfoList) {
			ret = item.getSelected()==1 ? ret+1 : ret;
		}
		return ret;
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.delete)
	public void clickDelete(View view) {
		// Lets the success toast appear only when at least one entry was deleted.
		boolean hasDeleted = false;
		List<DownloadInfo> downloadInfoList = downloader.getDownloadInfoList();
		// A ListIterator is used so entries can be removed from the manager's list while walking
		// it, and put back if the store removal fails.
		for (ListIterator<DownloadInfo> it = downloadInfoList.listIterator(); it.hasNext();) {
			DownloadInfo item = it.next();
			if (item.getSelected()==1) {
				try {
					it.remove();
					downloader.removeDownload(item);
					hasDeleted = true;

					// The video file is deleted only after removeDownload succeeds, using the root
					// dir, "/video/", the entry's file name and ".mp4".
					String filePath = FileUtils.getRootDir() + "/video/" + item.getFileName() + ".mp4";
					FileUtils.deleteFile(filePath);
				} catch (DbException e) {
					// On a DbException the entry goes back into the list at the iterator's
					// position, so it stays listed and its file is kept.
					it.add(item);
					LogUtils.e(e.getMessage(), e);
				}
			}
		}

		// Refreshes the list and the delete count once, after the loop has finished.
		adapter.notifyDataSetChanged();
		updateDeleteText();
		if (hasDeleted) {
			ToastUtil.show(context, getString(R.string.delete_success), Toast.LENGTH_SHORT);
		}
	}

	@OnClick(R.id.bar_right)
	public void clickEdit(View view) {
		if (editMode) {
			rightText.setText(getString(R.string.edit));
			editMode = false;
			editLayout.setVisibility(View.GONE);
		} else {
			rightText.setText(getString(R.string.cancel));
			editMode = true;
			editLayout.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}


	@OnClick(R.id.select_all)
	public void clickSelectAll(View view) {
		// All entries get the same value, 1 for selected or 0 for not selected, whatever their
		// earlier individual state was.
		allSelected = !allSelected;
		if (allSelected) {
			selectAllText.setText(getString(R.string.un_select_all));

			List<DownloadInfo> downloadInfoList = downloader.getDownloadInfoList();
			for (DownloadInfo item : downloadInfoList) {
				item.setSelected(1); // 选中
			}

		} else {
			selectAllText.setText(getString(R.string.select_all));

			List<DownloadInfo> downloadInfoList = downloader.getDownloadInfoList();
			for (DownloadInfo item : downloadInfoList) {
				item.setSelected(0); // 未选中
			}
		}
		adapter.notifyDataSetChanged();
		updateDeleteText();
	}

	@OnClick(R.id.start_all)
	public void clickStartAll(View view) {
		if (CommonUtils.isNetworkAvailable()) {
			{
				List<DownloadInfo> downloadInfoList = downloader.getDownloadInfoList();
				for (DownloadInfo item : downloadInfoList) {
					// Entries already WAITING or LOADING are skipped, so pressing start-all twice
					// does not queue them again.
					if (item.getState() != HttpHandler.State.WAITING && item.getState() != HttpHandler.State.LOADING ) {
						@SuppressWarnings("unchecked")
						RequestCallBack<File> callBack = new DownloadCallBack(this);
						// If the entry already has a handler, its existing callback is reused so
						// progress keeps going to the same callback; otherwise a new
						// DownloadCallBack is used.
						if (item.getHandler() != null) {
							callBack = item.getHandler().getRequestCallBack();
						}
						// The state is set to WAITING before download is called, and it stays set
						// even if download throws.
						item.setState(HttpHandler.State.WAITING);
						try {
							downloader.download(item, callBack);
						} catch (DbException e) {
							// A failure on one entry is logged and shown as a toast, and the loop
							// goes on to the next entry.
							LogUtils.e(e.getMessage(), e);
							ToastUtil.show(context, e.getMessage(), Toast.LENGTH_SHORT);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		}

	}

	@OnClick(R.id.stop_all)
	public void clickStop_all(View view) {
		try {
			// A DbException is shown as a toast, but the list is still refreshed afterwards.
			downloader.stopAllDownloads();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
			ToastUtil.show(context, e.getMessage(), Toast.LENGTH_SHORT);
		}
		adapter.notifyDataSetChanged();

	}
	@OnClick(R.id.back_title)
	public void click_back_title(View view) {
		clickBarBack(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initData, since refreshCacheInfo writes to injected views.
		ViewUtils.inject(this);
		context = this;
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		try {
			// Download records are saved only when the manager was obtained; a failure is only
			// logged, and the receiver is unregistered either way.
			if (adapter != null && downloader != null ) {
				downloader.saveDownloadInfos();
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		unregisterStateReceiver();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DingVideoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DingVideoActivity");
		MobclickAgent.onResume(this);
		// Redraws the list on every resume, so state changes made while the screen was hidden are
		// shown.
		adapter.notifyDataSetChanged();
	}

}
