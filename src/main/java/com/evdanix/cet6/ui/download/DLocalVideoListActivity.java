/*
 * Lists the completed video downloads of one course category. onCreate reads the category from the
 * intent's "type" extra and gets the shared DownloadManager. initViews then sets the title for
 * that category, queries the database and attaches the adapter and the click listeners. loadVideos
 * fills both the DownloadInfo list and a parallel array of video ids. onResume reloads both before
 * notifying the adapter, so the list follows the database each time the screen returns.
 */
package com.evdanix.cet6.ui.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_video_list)
public class DLocalVideoListActivity extends Activity {

	@ViewInject(R.id.video_ls_lv)
	private ListView videoListView;
	@ViewInject(R.id.back_title)
	private TextView backTitleText;
	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_right)
	private TextView rightText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	
	
	/**
	 * Built with this activity when the object is constructed, before onCreate runs. initViews
	 * attaches it to the ListView.
	 */
	VideoListAdapter adapter = new VideoListAdapter(this);
	Context context;
	List<DownloadInfo> videos;
	DownloadManager downloadManager;
	/**
	 * Video ids in the same order as videos, so index i of one matches row i of the other.
	 */
	int[] taskIds;
	
	/**
	 * Category code matching the title cases 1 to 10 in initViews. It is set from the intent
	 * before any query runs.
	 */
	private int videoType = 0;

	private void readArguments() {
		// Defaults to 1 when the extra is absent, which selects the first title and category.
		videoType = this.getIntent().getIntExtra("type",
				1);
		// context must already be set, which onCreate does before calling this method.
		downloadManager = DServiceForCet6.getManager(context);
	}

	final void loadVideos() {
					try {
						// Only rows of this type with state SUCCESS and dType 1 are listed, so
						// unfinished downloads do not appear here.
						videos = DbHelper.getDb().findAll(
								Selector
										.from(DownloadInfo.class)
										.where("type", "=", videoType)
										.and("state", "=",
												HttpHandler.State.SUCCESS)
										.and("dType", "=",
												1));
						// A null result becomes an empty list, so taskIds gets length 0 and the
						// loop below runs zero times.
						if (videos == null) {
							videos = new ArrayList<DownloadInfo>();
						}
						taskIds = new int[videos.size()];
						for (int i = 0; i < videos.size(); i++) {
							taskIds[i] = videos.get(i).getVideoId();
						}
					} catch (DbException e) {
					}
				}
	

	private void initViews() {
		// titleText
		String text = getString(R.string.cihui_list_title);
		switch (videoType) {
		case 1:
			text = getString(R.string.cihui_list_title);
			break;
		case 2:
			text = getString(R.string.yufa_list_title);
			break;
		case 3:
			text = getString(R.string.tingli_list_title);
			break;
		case 4:
			text = getString(R.string.yuedu_list_title);
			break;
		case 5:
			text = getString(R.string.writting_list_title);
			break;
		case 6:
			text = getString(R.string.fanyi_list_title);
			break;
		case 7:
			text = getString(R.string.chongci_tingli_list_title);
			break;
		case 8:
			text = getString(R.string.chongci_yuedu_list_title);
			break;
		case 9:
			text = getString(R.string.chongci_fanyi_list_title);
			break;
		case 10:
			text = getString(R.string.chongci_xiezuo_list_title);
			break;
		}
		titleText.setText(text);
		backTitleText.setText(getString(R.string.cache));
		loginIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);

		// Loaded before the adapter is attached. onResume, which follows onCreate, loads again.
		loadVideos();

		videoListView.setAdapter(adapter);
		videoListView.setOnItemClickListener(new VideoItemClickListener(this));
		videoListView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
	}
	
	private void refreshList() {
	}

	/**
	 * The position goes to DeleteConfirmListener. Building and showing the dialog deletes nothing
	 * by itself.
	 */
	protected void showDeleteDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete_msg));
		builder.setPositiveButton(getString(R.string.ok),
				new DeleteConfirmListener(this, position));
		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@OnClick(R.id.bar_back_layout)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.bar_login_layout)
	public void clickBarLogin(View view) {
		if (MyApp.getInstance().isLogin()) {
			startActivity(new Intent(this, UserCenterActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
	
	@OnClick(R.id.bar_right_layout)
	public void clickRight(View view) {
		startActivity(new Intent(this, LoginActivity.class));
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

		// readArguments must run before initViews, because both the title and the query use
		// videoType.
		readArguments();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DLocalVideoListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is queried again before the adapter is notified, so the adapter sees the new
		// list.
		loadVideos();
		adapter.notifyDataSetChanged();
		MobclickAgent.onPageStart("DLocalVideoListActivity");
		MobclickAgent.onResume(this);
		refreshList();
	}

}
