/*
 * Hosts the app's home screen: an expandable list of four study sections, a top bar with login and
 * forum buttons, and the startup work done when the screen is created. onCreate injects views,
 * opens the "cet-setting" preferences, then runs initViews before startupTasks, because
 * startupTasks uses the dialog, bitmap loader and download manager that initViews creates.
 * Network, forum-count and adapter results are delivered to one shared MainHandler. Login history
 * is kept as UserParams rows, and each onResume refreshes the login-dependent views and may post
 * the guide.
 */
package com.evdanix.cet6.ui.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.UserParams;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.service.BsService;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.evdanix.cet6.ui.view.MainAdapter;
import com.evdanix.cet6.ui.view.MainExpandableListView;
import com.evdanix.cet6.ui.view.model.SectionItem;
import com.evdanix.cet6.ui.view.model.SectionRow;
import com.evdanix.kj.fm.net.MessageFetcher;
import com.evdanix.kj.ui.KjbMainActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@ContentView(R.layout.cet6_activity_main)
public class MainActivity extends Activity {
	@ViewInject(R.id.bar_back)
	private ImageView barBackButton;
	@ViewInject(R.id.bar_title)
	private TextView barTitleText;
	@ViewInject(R.id.back_title)
	private TextView backTitleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginButton;
	@ViewInject(R.id.bar_right)
	private TextView rightText;
	@ViewInject(R.id.taolunqu)
	private ImageView forumButton;
	@ViewInject(R.id.forum_text)
	private TextView forumText;
	@ViewInject(R.id.expandlist)
	private MainExpandableListView expandList;
	@ViewInject(R.id.forum_count)
	TextView forumCountText;
	@ViewInject(R.id.forum_count_rl)
	RelativeLayout forumCountLayout;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	Dialog loadingDialog;
	// 隐藏的提示框
	Dialog loadingDialogBackup;
	// 列表头部的开始按钮
	private ImageView startButton;
	/**
	 * The same list object is handed to MainAdapter, so buildSections clears and refills it in
	 * place rather than replacing it, and the adapter sees the new contents.
	 */
	private List<SectionItem> sections = new ArrayList<SectionItem>();
	 

	public static boolean sInitialized = false;
	private DownloadManager downloadService;
	String statusText;
	Context context;
	MainAdapter adapter;
	SharedPreferences settings;
	Fragment currentFragment;
	int fragmentIndex = 0;
	/**
	 * One handler is shared by MessageFetcher, both ApiService requests and MainAdapter, so all
	 * their results come back to the main thread through MainHandler.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * Runs once from onCreate after initViews; bitmapUtils, displayConfig, loadingDialog and
	 * downloadService must already exist here.
	 */
	private void startupTasks() {
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		loadingDialog.show();
		// Outside debug builds every xUtils log level is switched off before the background
		// startup thread begins.
		if (!MyApp.getInstance().isDebug()) {
			LogUtils.allowD = false;
			LogUtils.allowE = false;
			LogUtils.allowI = false;
			LogUtils.allowV = false;
			LogUtils.allowW = false;
			LogUtils.allowWtf = false;
		}
		StartupThread startupThread = new StartupThread(this);
		startupThread.start();
		try {
			// Makes sure the Plan table exists before later queries against it; a failure here is
			// ignored.
			DbHelper.getDb().createTableIfNotExist(Plan.class);
		} catch (DbException e) {
		}

		User user = MyApp.getInstance().getUser();
		if (user != null) {
			// 加载头像并获取论坛消息数
			bitmapUtils.display(loginButton,
					FileUtils.getImagePath(user.getPicUrlMid(), "assets/txcur_v_1.png"),
					displayConfig, new AvatarLoadCallback(this));
			new MessageFetcher().fetchForumCount(3, user.getId(), handler);
		}

		// This reads CACHE_START before initPreferences writes its default of true, so on a first
		// launch the key is absent, the default false is used and the automatic download only
		// starts from the next launch.
		boolean shouldAutoDownload = settings.getBoolean("CACHE_START", false);
		if (shouldAutoDownload) {
			downloadService.startDownload();
		}
		initPreferences();

		if (CommonUtils.isNetworkAvailable()) {

			new ApiService().requestServerConfig(handler);
			new ApiService().requestServerData(handler);
		}
	}

	/**
	 * Keeps a run of consecutive login days per user in two UserParams rows, last_login_time as a
	 * yyyy-MM-dd string and login_count. A userId of -1 means no user, and the lookups then match
	 * on key only.
	 */
	private void saveLoginRecord(int userId) {
		try {
			UserParams lastLoginTime = null, count = null;
			if (userId != -1) {
				lastLoginTime = DbHelper.getDb().findFirst(
						Selector.from(UserParams.class)
								.where("userId", "=", userId)
								.and("key", "=", "last_login_time"));
			} else {
				lastLoginTime = DbHelper.getDb().findFirst(
						Selector.from(UserParams.class).where("key", "=",
								"last_login_time"));
			}
			if (userId != -1) {
				count = DbHelper
						.getDb()
						.findFirst(
								Selector.from(UserParams.class)
										.where("userId", "=", userId)
										.and("key", "=", "login_count"));
			} else {
				count = DbHelper.getDb().findFirst(
						Selector.from(UserParams.class).where("key", "=",
								"login_count"));
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			if (lastLoginTime != null) {
				String time1Str = lastLoginTime.getValue();
				Calendar cal1 = Calendar.getInstance(TimeZone.getDefault());
				Calendar cal2 = Calendar.getInstance(TimeZone.getDefault());
				try {
					long time1 = df.parse(time1Str).getTime();
					cal1.setTimeInMillis(time1);
					// 按整天计算间隔，跨月跨年也正确
					int dayDiff = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24L * 60 * 60 * 1000));
					// A gap of more than one day resets the run to 1; for the reset or the
					// increment to happen, the count row must already exist.
					if (dayDiff > 1) {
						// 不是连续登陆
						if (count != null) {
							count.setValue(String.valueOf(1));
							DbHelper.getDb().saveOrUpdate(count);
						}

					} else if (dayDiff == 1) {
						if (count != null) {
							// Assumes the stored count is a decimal integer; a value that is not a
							// number would throw NumberFormatException here.
							int cnt = Integer.valueOf(count.getValue()) + 1;
							count.setValue(String.valueOf(cnt));
							DbHelper.getDb().saveOrUpdate(count);
						}
					}
				} catch (ParseException e) {
				}

				// Today's date is written whether or not the stored value parsed, so the next
				// launch measures from today.
				lastLoginTime.setValue(df.format(new Date()));
				if (userId != -1) {
					lastLoginTime.setUserId(userId);
				}
				DbHelper.getDb().saveOrUpdate(lastLoginTime);
			} else {
				// If there is no previous record, both rows are created: the date is set to today
				// and the count starts at 1.
				lastLoginTime = new UserParams();
				lastLoginTime.setKey("last_login_time");
				lastLoginTime.setValue(df.format(new Date()));
				if (userId != -1) {
					lastLoginTime.setUserId(userId);
				}
				DbHelper.getDb().saveOrUpdate(lastLoginTime);

				count = new UserParams();
				count.setKey("login_count");
				count.setValue(String.valueOf(1));
				if (userId != -1) {
					count.setUserId(userId);
				}
				DbHelper.getDb().saveOrUpdate(count);
			}
		} catch (DbException e1) {
		}
	}

	private void startBsService() {
		Intent intent = new Intent(context, BsService.class);
		startService(intent);

	}

	/**
	 * Each default is written only when its key is missing, so values the user changed are kept,
	 * while LAST_LOGIN_TIME is overwritten with the current epoch milliseconds on every call.
	 */
	private void initPreferences() {
		Editor ed = settings.edit();
		if (!settings.contains("WARN_EVERYDAY")) {
			ed.putBoolean("WARN_EVERYDAY", true);
			ed.commit();
		}
		if (!settings.contains("IN_WORD_SOUND_AUTO")) {
			ed.putBoolean("IN_WORD_SOUND_AUTO", true);
			ed.commit();
		}
		if (!settings.contains("CACHE_START")) {
			ed.putBoolean("CACHE_START", true);
			ed.commit();
		}
		if (!settings.contains("WARN_TIME")) {
			ed.putString("WARN_TIME", "19:00");
			ed.commit();
		}

		ed.putLong("LAST_LOGIN_TIME", System.currentTimeMillis());
		ed.commit();

		CommonUtils.syncRecords();
	}

	/**
	 * Called from every onResume, so the login/register toggle, the avatar and the forum count
	 * follow logins and logouts made in other screens.
	 */
	private void refreshLoginState() {
		// Stays 0 when no user is loaded, so the last_videoid lookup then matches rows stored
		// under userId 0.
		int userId = 0;
		if (MyApp.getInstance().isLogin()) {
			loginButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
		}

		UserParams params = null;
		User user = MyApp.getInstance().getUser();
		if (user != null) {
			// 加载头像并获取论坛消息数
			bitmapUtils.display(loginButton,
					FileUtils.getImagePath(user.getPicUrlMid(), "assets/txcur_v_1.png"),
					displayConfig, new AvatarRefreshCallback(this));
			new MessageFetcher().fetchForumCount(3, user.getId(), handler);
			userId = user.getId();
		}
		try {
			params = DbHelper.getDb().findFirst(
					Selector.from(UserParams.class).where("userId", "=", userId)
							.and("key", "=", "last_videoid"));
			// 成功记录最后videoid，如果没有，说明没有记录
			if (params == null) {
				startButton.setImageResource(R.drawable.staybut_v_1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		barTitleText.setText(getString(R.string.main_title));
		backTitleText.setVisibility(View.GONE);
		barBackButton.setVisibility(View.GONE);
		forumButton.setVisibility(View.VISIBLE);

		forumText.setVisibility(View.GONE);

		if (MyApp.getInstance().isLogin()) {
			loginButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
		}

		// Avatars are decoded as RGB_565 and capped to the screen size; the txcur_v_1 drawable is
		// shown while loading and on failure.
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		displayConfig.setLoadingDrawable(getResources().getDrawable(
				R.drawable.txcur_v_1));
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.txcur_v_1));

		buildSections();

		adapter = new MainAdapter(context, sections, handler);
		expandList.setGroupIndicator(null);
		expandList.setAdapter(adapter);

		// Expands every group once at setup, so all sections open already unfolded.
		for (int i = 0, count = expandList.getCount(); i < count; i++) {
			expandList.expandGroup(i);
		}
		expandList.setOnGroupClickListener(new GroupClickListener(this));

		View headerView = getLayoutInflater().inflate(R.layout.header, null);
		startButton = (ImageView) headerView.findViewById(R.id.startBt);
		startButton.setOnClickListener(new StartClickListener(this));
		// The header with the start button is added as a list header, so it scrolls together with
		// the sections.
		expandList.addHeaderView(headerView);

		loadingDialog = new Dialog(context, R.style.Transparent);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 得到加载view
		View v = inflater.inflate(R.layout.loading, null);// 得到加载界面布局
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadingDialog.addContentView(v, params);
		loadingDialog.show();

		// A second transparent loading dialog built from the same layout but not shown here; it is
		// kept in a field for other code to use.
		loadingDialogBackup = new Dialog(context, R.style.Transparent);
		LayoutInflater inflaterBack = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 得到加载view
		View vBack = inflaterBack.inflate(R.layout.loading, null);// 得到加载界面布局
		LayoutParams paramsBack = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadingDialogBackup.addContentView(vBack, paramsBack);
		downloadService = DServiceForCet6.getManager(context);
		LogUtils.e("init over");
		startBsService();

		// -1 here, unlike the 0 used by refreshLoginState and the forum button, tells
		// saveLoginRecord to query by key alone.
		int userId = -1;
		if (MyApp.getInstance().getUser() != null) {
			userId = MyApp.getInstance().getUser().getId();
		}

		saveLoginRecord(userId);
	}

	/**
	 * Builds four sections, each holding one row. The first three titles fill the show_count_str
	 * format with the counts stored under MAIN_SHOW_1 to MAIN_SHOW_3, each defaulting to 0.
	 */
	final void buildSections() {
		sections.clear();
		SectionItem item1 = new SectionItem();
		item1.setIconRes(R.drawable.iconpic_v_1);
		int remain = settings.getInt("MAIN_SHOW_1", 0);
		item1.setTitle(String.format(getResources().getString(
				R.string.show_count_str), remain));
		List<SectionRow> rows1 = new ArrayList<SectionRow>();
		SectionRow row1 = new SectionRow();
		row1.setImageRes(new int[] { R.drawable.jcpic_v_1, R.drawable.jcpic1_v_1 });
		// Every image in a row has a type id at the same index; across the three rows the ids run
		// from 1 to 10, and each types array must stay the same length as its images array.
		row1.setTypes(new int[] { 1, 2 });
		rows1.add(row1);
		item1.setRows(rows1);
		sections.add(item1);

		SectionItem item2 = new SectionItem();
		item2.setIconRes(R.drawable.iconpic1_v_1);
		int remain2 = settings.getInt("MAIN_SHOW_2", 0);
		item2.setTitle(String.format(getResources().getString(
				R.string.show_count_str), remain2));
		List<SectionRow> rows2 = new ArrayList<SectionRow>();
		SectionRow row21 = new SectionRow();
		row21.setImageRes(new int[] { R.drawable.qhpic_v_1, R.drawable.qhpic1_v_1,
				R.drawable.qhpic2_v_1, R.drawable.qhpic3_v_1 });
		row21.setTypes(new int[] { 3, 4, 5, 6 });
		rows2.add(row21);
		item2.setRows(rows2);
		sections.add(item2);

		SectionItem item3 = new SectionItem();
		item3.setIconRes(R.drawable.iconpic2_v_1);
		int remain3 = settings.getInt("MAIN_SHOW_3", 0);
		item3.setTitle(String.format(getResources().getString(
				R.string.show_count_str), remain3));
		List<SectionRow> rows3 = new ArrayList<SectionRow>();
		SectionRow row31 = new SectionRow();

		row31.setImageRes(new int[] { R.drawable.ccpic_v_1, R.drawable.ccpic1_v_1,
				R.drawable.ccpic2_v_1, R.drawable.ccpic3_v_1 });
		row31.setTypes(new int[] { 7, 8, 9, 10 });
		rows3.add(row31);

		item3.setRows(rows3);
		sections.add(item3);

		SectionItem item4 = new SectionItem();
		item4.setIconRes(R.drawable.iconpic3_v_1);
		// The fourth title is the stored date string itself, with a fixed default date; its row
		// has empty image and type arrays.
		item4.setTitle(settings.getString("MAIN_SHOW_DATE", "2015-06-20"));
		List<SectionRow> rows4 = new ArrayList<SectionRow>();
		SectionRow row41 = new SectionRow();
		row41.setImageRes(new int[] {});
		row41.setTypes(new int[] {});
		rows4.add(row41);
		item4.setRows(rows4);
		sections.add(item4);
	}

	/**
	 * Requires currentFragment to be set, so it is only reached after showFragment has added a
	 * fragment; it also puts the index back to 0.
	 */
	@TargetApi(11)
	private void removeFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(currentFragment).commit();
		fragmentIndex = 0;
	}

	@TargetApi(11)
	final void showFragment() {
		if (fragmentIndex < 0) {
			fragmentIndex = 0;
		} else if (fragmentIndex > 3) {
			removeFragment();
		} else {
			currentFragment = new ModuleFragment(this, fragmentIndex);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.replace(R.id.root, currentFragment).commit();
		}
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.bar_login)
	public void clickBarLogin(View view) {
		if (MyApp.getInstance().isLogin()) {
			startActivity(new Intent(this, UserCenterActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class).putExtra(
					"next_act", 5));
		}
	}

	@OnClick(R.id.bar_right)
	public void clickRight(View view) {
		startActivity(new Intent(this, LoginActivity.class).putExtra(
				"next_act", 5));
	}

	@OnClick(R.id.taolunqu)
	public void clickTaolunqu(View view) {
		// Sends 0 as the user id to the forum screen when nobody is logged in.
		int userId = 0;
		if (MyApp.getInstance().isLogin()) {
			userId = MyApp.getInstance().getUser().getId();
		}
		startActivity(new Intent(this, KjbMainActivity.class).putExtra(
				"userId", userId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.context = this;
		// The preferences must be open before initViews, because buildSections reads section
		// counts from them.
		settings = getSharedPreferences("cet-setting",
				Context.MODE_MULTI_PROCESS);
		initViews();
		startupTasks();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
		// The guide is due when IS_SHOW_GUID has never been written or is true; it is posted 500
		// ms later instead of being shown at once.
		boolean shouldGuide = !settings.contains("IS_SHOW_GUID")
				|| settings.getBoolean("IS_SHOW_GUID", false);
		if (shouldGuide) {
			handler.postDelayed(new GuideShowRunnable(this), 500);
		}
		refreshLoginState();
	}
}
