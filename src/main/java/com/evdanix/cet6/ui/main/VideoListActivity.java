/*
 * Lists the videos of one category, chosen by the "type" intent extra (default 1). It asks the
 * server for a fresh list through the handler and reads the cached Video rows of that type from
 * the local database at the same time, building a parallel array of their ids. The title, back
 * label and login area are set from the type and the login state, and the avatar is loaded when a
 * user is present. Each resume reloads the videos, refreshes the adapter and updates the login
 * display.
 */
package com.evdanix.cet6.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_video_list)
public class VideoListActivity extends Activity {
	Context context;
	@ViewInject(R.id.bar_title)
	private TextView titleView;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	@ViewInject(R.id.bar_right)
	private TextView rightText;
	@ViewInject(R.id.back_title)
	private TextView backTitleView;
	@ViewInject(R.id.video_ls_lv)
	private ListView listView;
	private VideoListAdapter adapter = new VideoListAdapter(this);
	/**
	 * Parallel to videos: videoIds[i] is the id of videos.get(i).
	 */
	int[] videoIds;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	String title;
	int type = 0;
	List<Video> videos;
	private DownloadManager downloadHelper;
	private Handler handler = new VideoListHandler(this);
	
	/**
	 * 读取传递过来的参数
	 */
	private void readIntentArgs() {
		// Must run after context is set, since the download manager is obtained with it.
		type = getIntent().getIntExtra("type", 1);
		downloadHelper = DServiceForCet6.getManager(context);
	}
	private void loadVideos() {

		try {
			// The server request is started first and answers through the handler later, while the
			// local query below fills the list at once.
			new ApiService().fetchVideoList(type, handler);
			videos = DbHelper.getDb().findAll(Selector.from(Video.class).where("type", "=", type));
			// A missing result becomes an empty list, so videoIds ends up with length 0 rather
			// than staying null.
			if (videos == null) {
				videos = new ArrayList<Video>();
			}
			videoIds = new int[videos.size()];
			// For rows with ids 12, 15 and 20 the array becomes {12, 15, 20}; if the database
			// throws, videos and videoIds keep their previous values.
			for (int i = 0; i < videoIds.length; ++ i) {
				videoIds[i] = videos.get(i).getId();
			}
		} catch (DbException e) {
		}
	}
	private void setupViews() {
		// The vocabulary title is the default, so type 1 and any unmatched type, such as 0 or 11,
		// keep it.
		title = getString(R.string.cihui_list_title);
		switch (type) {
		case 2:
			title = getString(R.string.yufa_list_title); break;
		case 3:
			title = getString(R.string.tingli_list_title); break;
		case 4:
			title = getString(R.string.yuedu_list_title); break;
		case 5:
			title = getString(R.string.writting_list_title); break;
		case 6:
			title = getString(R.string.fanyi_list_title); break;
		case 7:
			title = getString(R.string.chongci_tingli_list_title); break;
		case 8:
			title = getString(R.string.chongci_yuedu_list_title); break;
		case 9:
			title = getString(R.string.chongci_xiezuo_list_title); break;
		case 10:
			title = getString(R.string.chongci_fanyi_list_title); break;
		default:break;
		}
		titleView.setText(title);
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 uses two bytes per pixel instead of four, and the size is capped at the screen
		// size; the same placeholder image is shown while loading and on failure.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		
		if (type == 1) {
			backTitleView.setText(getString(R.string.words));
		} else {
			backTitleView.setText(getString(R.string.main_title));
		}
		
		// Exactly one of the avatar icon and the login text is visible at a time.
		if (MyApp.getInstance().isLogin()) {
			loginIcon.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		} else {
			loginIcon.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
		}
		// The videos are loaded before the adapter is attached, so the first layout already has
		// data.
		loadVideos();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoListItemClickListener(this));
		
		User loginUser = MyApp.getInstance().getUser();
		if (loginUser != null) {
			bitmapUtils.display(loginIcon, FileUtils.getImagePath(loginUser.getPicUrlMid(), "assets/txcur_v_1.png"), displayConfig, new HeadLoadListener(this));
		}
	}
	
	/**
	 * Repeats the login visibility switch from setupViews and reloads the avatar, so returning
	 * after logging in or out updates the bar.
	 */
	private void refreshUserInfo() {
		// 登陆状态的更新
		if (MyApp.getInstance().isLogin()) {
			loginIcon.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		} else {
			loginIcon.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
		}
		User loginUser = MyApp.getInstance().getUser();
		if (loginUser != null) {
			bitmapUtils.display(loginIcon, FileUtils.getImagePath(loginUser.getPicUrlMid(), "assets/txcur_v_1.png"), displayConfig, new HeadRefreshListener(this));
		}
	}
	
	protected void showLoginRequiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.more_study_text));
		builder.setTitle(getString(R.string.need_login_text));
		builder.setPositiveButton(getString(R.string.login_now),  new VideoListLoginListener(this));
		builder.setNegativeButton(R.string.look_again, new VideoListLookAgainListener(this));
		builder.create().show();
	}
	
	//=========================视图监听==============================
	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}
	
	@OnClick(R.id.bar_login)
	public void clickBarLogin(View view) {
		if (MyApp.getInstance().isLogin()) {
			startActivity(new Intent(this, UserCenterActivity.class));
		} else {
			// A logged-out tap opens login with next_act 3, the same extra clickRight passes.
			startActivity(new Intent(this, LoginActivity.class).putExtra("next_act", 3));
		}
	}
	
	@OnClick(R.id.bar_right)
	public void clickRight(View view) {
		startActivity(new Intent(this, LoginActivity.class).putExtra("next_act", 3));
	}
	
	@OnClick(R.id.back_title)
	public void click_back_title(View view) {
		clickBarBack(view);
	}
	
	// ====================== 生命周期 ===================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before setupViews uses them, and context is set before readIntentArgs
		// needs it.
		ViewUtils.inject(this);
		context = this;
		readIntentArgs();
		setupViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPageEnd("VideoListActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also runs after onCreate, the first start loads the videos and sends
		// the server request twice.
		loadVideos();
		adapter.notifyDataSetChanged();
		//统计页面
		MobclickAgent.onPageStart("VideoListActivity");
		//统计时长
		MobclickAgent.onResume(this);
		refreshUserInfo();
	}
}
