/*
 * Shows the offline cache summary. A row for unfinished downloads appears when any exist, followed
 * by one row per category with completed downloads, giving its count and total size. onCreate gets
 * the shared DownloadManager and registers a DOWN_STATE receiver, which onDestroy unregisters.
 * onResume rebuilds the rows through loadCacheItems. In edit mode, select-all toggles every row's
 * check state, and delete removes the checked downloads from the manager and their mp4 files from
 * disk. Afterwards the delete label and the empty view are refreshed from cacheItems.
 */
package com.evdanix.cet6.ui.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ContentView(R.layout.activity_cache_main)
public class DMainActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
private ImageView loginIcon;
	@ViewInject(R.id.bar_right)
	private TextView editText;
	@ViewInject(R.id.cache_main_lv)
	private ListView listView;
	@ViewInject(R.id.none_id)
	private RelativeLayout emptyLayout;
	
	@ViewInject(R.id.edit_ll)
	private LinearLayout editLayout;
	@ViewInject(R.id.cache_size_text)
	private TextView cacheSizeText;
	@ViewInject(R.id.all_opear_ll)
	private LinearLayout operateLayout;
	@ViewInject(R.id.foot_pro)
	private ProgressBar footProgress;
	@ViewInject(R.id.delete)
	private TextView deleteText;
	@ViewInject(R.id.select_all)
	private TextView selectAllText;
	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;

	CacheAdapter adapter = new CacheAdapter(this);
	Context context;
	Handler handler = new ProgressHandler(this);

	boolean editMode;
	DownloadManager downloadManager;
	/**
	 * Filled by loadCacheItems, changed by clickDelete and clickSelectAll, and read by
	 * countSelected. initData creates it before any of these run.
	 */
	List<CacheItem> cacheItems;

	final void refreshCacheSize() {
		cacheSizeText.setText(CommonUtils.getCacheSizeText());
		footProgress.setProgress(CommonUtils.getCacheProgress());
	}

	private void initData() {
		cacheItems = new ArrayList<CacheItem>();
		downloadManager = DServiceForCet6.getManager(context);
		registerReceiver();
	}

	private void registerReceiver() {
		// Kept in a field so that onDestroy unregisters this same object.
		receiver = new DownloadStateReceiver(this);
		IntentFilter receiverFilter = new IntentFilter("DOWN_STATE");
		receiverFilter.setPriority(0);
		context.registerReceiver(receiver, receiverFilter);
	}

	private void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}
	
	/**
	 * True when the manager has a current task or a positive unfinished count. countSelected and
	 * clickDelete then treat a checked row of type 0 as the unfinished row.
	 */
	boolean hasUnfinished;
	
	final void loadCacheItems() {
		// Rows are rebuilt from new CacheItem objects on every call, so earlier check states are
		// not carried over.
		cacheItems.clear();
		// 未完成
		try {
			if (downloadManager.getCurrentTask() == null
					&& downloadManager.getUnfinishedCount() <= 0) {
				hasUnfinished = false;
			} else {
				hasUnfinished = true;
				CacheItem item = new CacheItem(this);
				cacheItems.add(item);
			}

			// Types 0 to 10 are counted, but titles exist for 1 to 10 only.
			for (int i = 0; i < 11; i++) {
				// The count only decides whether a category gets a row. The same filter then runs
				// with findAll to sum the file lengths.
				long count = DbHelper.getDb().count(
						Selector.from(DownloadInfo.class)
								.where("type", "=", i)
								.and("dType", "=", 1)
								.and("state","=", HttpHandler.State.SUCCESS)
								.and("dType", "=",1));
				if (count > 0) {
					CacheItem item = new CacheItem(this);
					item.setCount((int) count);
					switch (i) {
					case 1:
						item.setTitle(getString(R.string.w_teach));
						break;
					case 2:
						item.setTitle(getString(R.string.g_teach));
						break;
					case 3:
						item.setTitle(getString(R.string.e_teach));
						break;
					case 4:
						item.setTitle(getString(R.string.r_teach));
						break;
					case 5:
						item.setTitle(getString(R.string.ww_teach));
						break;
					case 6:
						item.setTitle(getString(R.string.fy_teach));
						break;
					case 7:
						item.setTitle(getString(R.string.chongci_tingli_list_title));
						break;
					case 8:
						item.setTitle(getString(R.string.chongci_yuedu_list_title));
						break;
					case 9:
						item.setTitle(getString(R.string.chongci_fanyi_list_title));
						break;
					case 10:
						item.setTitle(getString(R.string.chongci_xiezuo_list_title));
						break;
					}
					item.setType(i);
					List<DownloadInfo> dls =DbHelper.getDb().findAll(
							Selector.from(DownloadInfo.class)
									.where("type", "=", i)
									.and("dType", "=", 1)
									.and("state","=", HttpHandler.State.SUCCESS)
									.and("dType", "=",1));
					Iterator<DownloadInfo> ite = dls.iterator();
					long size = 0;
					while (ite.hasNext()) {
						size += ite.next().getFileLength();
					}
					// bytes to MB
					size = size / (1024 * 1024);
					if (size > 1024) {
						item.setSize((size / 1024) + "G");
					} else {
						item.setSize(size + "M");
					}
					cacheItems.add(item);
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
			ToastUtil.show(context, e.getMessage(), Toast.LENGTH_SHORT);
		}
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	private void updateEmptyView() {
		if (cacheItems.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		titleText.setText(getString(R.string.offline_cache));
		loginIcon.setVisibility(View.GONE);
		editText.setText(getString(R.string.edit));
		editText.setVisibility(View.VISIBLE);
		cacheSizeText.setText(CommonUtils.getCacheSizeText());
		operateLayout.setVisibility(View.GONE);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CacheItemClickListener(this));
		listView.setOnItemLongClickListener(new CacheItemLongClickListener(this));

		refreshCacheSize();
	}

	private BroadcastReceiver receiver;

	final void updateDeleteCount() {
		// Example: a checked unfinished row with 2 tasks plus a checked category of 5 gives the
		// delete label followed by "(7)". With nothing checked, the plain label is shown.
		int count = countSelected();
		if (count == 0) {
			deleteText.setText(getString(R.string.delete));
		} else {
			deleteText.setText(getString(R.string.delete) + "(" + count + ")");
		}
	}

	private int countSelected() {
		int count = 0;
		for (CacheItem item : cacheItems) {
			if (item.getCheckState() == 1) {
				// The unfinished row counts the manager's live unfinished count, not a stored
				// count.
				if (item.getType() == 0 && hasUnfinished) {
					count += downloadManager.getUnfinishedCount();
				} else
					count += item.getCount();
			}
		}
		return count;
	}

	/**
	 * Each entry is removed from the list the manager returns through the iterator, then
	 * removeDownload is called and rootDir/video/<videoId>.mp4 is deleted. A DbException from
	 * removeDownload skips only that entry's file deletion, after the entry has already left the
	 * list.
	 */
	private void deleteAllTasks() {
		Iterator<DownloadInfo> ite = downloadManager.getDownloadInfoList()
				.iterator();
		while (ite.hasNext()) {
			DownloadInfo d = ite.next();
			try {
				ite.remove();
				downloadManager.removeDownload(d);
				FileUtils.deleteFile(FileUtils.getRootDir() + "/video/"
						+ d.getVideoId() + ".mp4");
			} catch (DbException e) {
			}
		}
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.bar_back_layout)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.delete)
	public void clickDelete(View view) {
		progressBar.setVisibility(View.VISIBLE);
		Iterator<CacheItem> ite = cacheItems.iterator();
		boolean founded = false;
		while (ite.hasNext()) {
			CacheItem item = ite.next();
			if (item.getCheckState() == 1) {
				// The unfinished row is handled by deleteAllTasks on the manager's download list.
				// The row is then dropped through the outer iterator, and the database query below
				// is skipped for it.
				if (item.getType() == 0 && hasUnfinished) {
					ite.remove();
					hasUnfinished = false;
					deleteAllTasks();
					founded = true;
					continue;
				}
				// Each other checked row queries its category's completed downloads again, removes
				// each one from the manager, deletes its mp4 file, and then drops the row. On a
				// DbException the row stays and the error is printed.
				try {
					List<DownloadInfo> downloads = DbHelper
							.getDb().findAll(
									Selector.from(
											DownloadInfo.class)
											.where("type",
													"=",
													item.getType())
											.and("state",
													"=",
													HttpHandler.State.SUCCESS)
											.and("dType",
													"=",
													1));
					Iterator<DownloadInfo> ite0 = downloads
							.iterator();
					while (ite0.hasNext()) {
						DownloadInfo d = ite0
								.next();
						ite0.remove();
						downloadManager
								.removeDownload(d);
						FileUtils
								.deleteFile(FileUtils
										.getRootDir()
										+ "/video/"
										+ d.getVideoId()
										+ ".mp4");
					}
					ite.remove();
					founded = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		adapter.notifyDataSetChanged();
		updateDeleteCount();
		updateEmptyView();
		// The toast appears only when at least one row was removed.
		if (founded) {
			ToastUtil.show(context,
					getString(R.string.delete_success),Toast.LENGTH_SHORT);
		}
		progressBar.setVisibility(View.GONE);
	}

	@OnClick(R.id.bar_right_layout)
	public void clickEdit(View view) {
		// Toggles edit mode, switching the bar text between edit and cancel and showing or hiding
		// the edit bar. The adapter is notified so the rows redraw.
		if (editMode) {
			editText.setText(getString(R.string.edit));
			editMode = false;
			editLayout.setVisibility(View.GONE);
		} else {
			editText.setText(getString(R.string.cancel));
			editMode = true;
			editLayout.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Not reset when rows are reloaded, so each click flips from the last toggled value.
	 */
	private boolean allSelected;
	
	@OnClick(R.id.select_all)
	public void clickSelectAll(View view) {
		allSelected = !allSelected;
		if (allSelected) {
			selectAllText.setText(getString(R.string.un_select_all));
			
			for(CacheItem item : cacheItems){
				item.setCheckState(1);
			}
		} else {
			selectAllText.setText(getString(R.string.select_all));
			
			for(CacheItem item : cacheItems){
				item.setCheckState(0);
			}
		}
		adapter.notifyDataSetChanged();
		updateDeleteCount();
	}
	
	@OnClick(R.id.back_title)
	public void click_back_title(View view){
		clickBarBack(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in initData, before super.onDestroy runs.
		unregisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DMainActivity");
		MobclickAgent.onPause(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DMainActivity");
		MobclickAgent.onResume(this);
		// Rebuilds the rows on every resume, so counts and sizes follow the database and the
		// manager each time the screen returns.
		loadCacheItems();
		adapter.notifyDataSetChanged();
	}

}
