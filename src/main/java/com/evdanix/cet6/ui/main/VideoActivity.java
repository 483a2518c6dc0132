/*
 * Plays one video from a list of video ids passed in the launching intent, with tabbed pages below
 * the player and popups for downloads and error reports. onCreate sets the context, reads the
 * list, the start index and the matching database rows, then builds the views and registers a
 * receiver for download-state broadcasts. playVideo moves between entries: it checks login and
 * mobile-network limits, saves the outgoing video's position, and plays either a completed local
 * download or a remote stream. The static lastPosition and the handler tie this class to its
 * helper listeners, threads and the API callbacks.
 */
package com.evdanix.cet6.ui.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.sharesdk.framework.ShareSDK;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.UserParams;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.ui.view.FootDialog;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_video)
public class VideoActivity extends FragmentActivity {
	/**
	 * Static, so one value is shared by every instance of this activity; it is set on pause and
	 * before sharing, and reset to 0 whenever playVideo switches videos.
	 */
	static int lastPosition = 0;
	private static boolean flag = false;
    /**
	 * 标题
	 */
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private VideoPagerAdapter pagerAdapter;
	private ImageView askView;
	private ImageView connErrorView;
	private ProgressBar progressBar;
	/**
	 * 播放器
	 */
	VideoView videoView;
	private View blackView;
	Context context;
	FootDialog footDialog;
	/**
	 * Database ids of the playable videos in list order; index points into this array, and
	 * playVideo keeps it below videoIds.length.
	 */
	int[] videoIds;
	int index;
	int type = 0;
	Video currentVideo;
	DownloadInfo currentDownload;
	DownloadManager downloadHelper;
	private View downloadPopupView;
	private PopupWindow downloadPopup;
	private View errorPopupView;
	private PopupWindow errorPopup;
	private BroadcastReceiver downloadReceiver;
	VideoGridAdapter gridAdapter = new VideoGridAdapter(this);
	private TextView cacheSizeText;
	private ProgressBar footProgress;
	ImageView unMatchVideoView;
	ImageView spellErrorView;
	ImageView contentErrorView;
	ImageView formatErrorView;
	/**
	 * One flag per error icon, in the order un-match, spell, content, format, matching
	 * resetErrorIcons; a report is sent only if at least one entry is nonzero.
	 */
	int[] errorFlags = new int[] {0, 0, 0, 0};
	private VideoClickListener clickListener = new VideoClickListener(this);
	/**
	 * Receives the message codes posted by playVideo and the callbacks of the ApiService requests
	 * made here.
	 */
	Handler handler = new VideoActivityHandler(this);
	
	final void showNeedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.need_234_msg));
		builder.setTitle(getString(R.string.need_234_warn));
		builder.setPositiveButton(getString(R.string.not_has_234),  new NeedDialogPositiveListener(this));
		builder.setNegativeButton(R.string.has_enough_234, new NeedDialogNegativeListener(this));
		builder.create().show();
	}
	
	/**
	 * The receiver listens for the "DOWN_STATE" action and must be registered before onDestroy,
	 * which unregisters it without checking.
	 */
	private void registerDownloadReceiver() {
		downloadReceiver = new DownloadStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter("DOWN_STATE");
		intentFilter.setPriority(0);
		context.registerReceiver(downloadReceiver, intentFilter);
	}
	
	private void unregisterDownloadReceiver() {
		context.unregisterReceiver(downloadReceiver);
	}
	
	/**
	 * Needs context to be set and must run before initViews, which reads videoIds.length.
	 */
	private void loadData() {
		videoIds = getIntent().getIntArrayExtra("video_list");
		// The intent's index is read only while the field is still 0; a nonzero index already set
		// is kept.
		if (this.index == 0)
			index = getIntent().getIntExtra("index", 0);
		int id = videoIds[index];
		type = getIntent().getIntExtra("type", 1);
		try {
			currentVideo = DbHelper.getDb().findFirst(Selector.from(Video.class).where("id", "=", id));
			// Only a finished download (state SUCCESS) of type 1 for this id counts, so a partial
			// download leaves currentDownload null and the video is streamed.
			currentDownload = DbHelper.getDb().findFirst(Selector.from(DownloadInfo.class)
				.where("dId", "=", id).and("state", "=", HttpHandler.State.SUCCESS).and("dType", "=", 1));
		} catch (DbException e) {
		}
		downloadHelper = DServiceForCet6.getManager(context);
		// 初始化分享sdk
		ShareSDK.initSDK(this);
	}
	
	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new VideoPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The margin is 2 dp converted to pixels and truncated to int, for example 6 px at a
		// density of 3.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
				.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		askView = (ImageView)findViewById(R.id.ask);
		askView.setOnClickListener(clickListener);
		connErrorView = (ImageView) findViewById(R.id.conn_error_img);
		blackView = findViewById(R.id.video_black);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		tabStrip.setViewPager(viewPager);
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.my_green));
		tabStrip.setIndicatorHeight(CommonUtils.dip2px(context, 3));
		tabStrip.setTextSize(CommonUtils.dip2px(context, 18));
		videoView = (VideoView) findViewById(R.id.vv_video);
		footDialog = new FootDialog(this);
		// The player setup runs on its own thread, so it may finish after the rest of initViews.
		startBackgroundInit();
		downloadPopupView = LayoutInflater.from(context).inflate(R.layout.dload_selector, null);
		downloadPopup = new PopupWindow(downloadPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable and outside-touchable together with a background drawable let a touch outside
		// the popup dismiss it; the error popup below is set up the same way.
		downloadPopup.setFocusable(true);
		downloadPopup.setOutsideTouchable(true);
		downloadPopup.setBackgroundDrawable(new BitmapDrawable());
		ImageView tView = (ImageView) downloadPopupView.findViewById(R.id.dload_delete);
		tView.setOnClickListener(new DeleteDownloadListener(this));
		
		errorPopupView = LayoutInflater.from(context).inflate(R.layout.error_pup, null);
		errorPopup = new PopupWindow(errorPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		errorPopup.setFocusable(true);
		errorPopup.setOutsideTouchable(true);
		errorPopup.setBackgroundDrawable(new BitmapDrawable());
		tView = (ImageView) errorPopupView.findViewById(R.id.error_delete);
		tView.setOnClickListener(new ErrorDeleteListener(this));
		unMatchVideoView = (ImageView) errorPopupView.findViewById(R.id.un_match_video);
		spellErrorView = (ImageView) errorPopupView.findViewById(R.id.spell_error);
		contentErrorView = (ImageView) errorPopupView.findViewById(R.id.content_error);
		formatErrorView = (ImageView) errorPopupView.findViewById(R.id.format_error);
		unMatchVideoView.setOnClickListener(clickListener);
		spellErrorView.setOnClickListener(clickListener);
		contentErrorView.setOnClickListener(clickListener);
		formatErrorView.setOnClickListener(clickListener);
		
		GridView gridView = (GridView) downloadPopupView.findViewById(R.id.list_gv);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new VideoItemClickListener(this));
		
		TextView gTextView = (TextView) downloadPopupView.findViewById(R.id.video_gv_tx);
		// The label joins the two strings around the number of videos in the list, for example 12
		// for a 12-entry list.
		gTextView.setText(getString(R.string.ding_text) + videoIds.length + getString(R.string.all_count));
		cacheSizeText = (TextView) downloadPopupView.findViewById(R.id.cache_size_text);
		footProgress = (ProgressBar) downloadPopupView.findViewById(R.id.foot_pro);
		refreshCacheInfo();
	}
	
	/**
	 * Requires initViews to have created both views; the text and progress come from CommonUtils.
	 */
	final void refreshCacheInfo() {
		cacheSizeText.setText(CommonUtils.getCacheSizeText());
		footProgress.setProgress(CommonUtils.getCacheProgress());
	}
	
	private void startBackgroundInit() {
		Thread thread = new PlayerInitThread(this);
		thread.start();
	}
	
	/**
	 * Called each time the error popup opens, so every report starts with all four flags at 0 and
	 * white icons.
	 */
	private void resetErrorIcons() {
		errorFlags[0] = 0;
		errorFlags[1] = 0;
		errorFlags[2] = 0;
		errorFlags[3] = 0;
		unMatchVideoView.setImageResource(R.drawable.btn_un_match_video_white);
		spellErrorView.setImageResource(R.drawable.btn_spell_error_white);
		contentErrorView.setImageResource(R.drawable.btn_content_error_white);
		formatErrorView.setImageResource(R.drawable.btn_format_error_white);
	}

	protected void showLoginRequiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.more_study_text));
		builder.setTitle(getString(R.string.need_login_text));
		builder.setPositiveButton(getString(R.string.login_now),  new VideoLoginListener(this));
		builder.setNegativeButton(R.string.look_again, new VideoLookAgainListener(this));
		builder.create().show();
	}
	/**
	 * 播放视频
	 * @param index
	 */
	public void playVideo(int index) {
		// A logged-out user under restricted mode, or mobile data when mobile playback is not
		// allowed, posts a message code to the handler and returns before any state changes.
		User loginUser = MyApp.getInstance().getUser();
		if (loginUser == null && CommonUtils.isRestricted()) {
			handler.sendEmptyMessage(16);
			return;
		}
		if (CommonUtils.isMobileNetwork()) {
			if (! CommonUtils.isMobilePlayAllowed()) {
				handler.sendEmptyMessage(9);
				return;
			}
		}
		connErrorView.setVisibility(View.GONE);
		// The playback position of the outgoing video is saved as a string of milliseconds only
		// for videos whose getHasSeed() is 0.
		if (currentVideo != null && currentVideo.getHasSeed() == 0) {
			int sec = videoView.getCurrentPosition();
			currentVideo.setPlaysize(String.valueOf(sec));
			try {
				DbHelper.getDb().saveOrUpdate(currentVideo);
			} catch (DbException e) {
			}
		}
		progressBar.setVisibility(View.VISIBLE);
		this.index = index;
		// Moving past the end steps the index back to the last valid entry, for example index 5 in
		// a 5-entry list becomes 4, and shows the last-video toast instead of playing.
		if (this.index >= videoIds.length) {
			this.index--;
			progressBar.setVisibility(View.GONE);
			ToastUtil.show(context, getString(R.string.last_video), Toast.LENGTH_SHORT);
			return;
		}
		int vId = videoIds[this.index];
		try {
			currentVideo = DbHelper.getDb().findFirst(Selector.from(Video.class).where("id", "=", vId));
			currentDownload = DbHelper.getDb().findFirst(Selector.from(DownloadInfo.class)
				.where("dId", "=", vId).and("state", "=", HttpHandler.State.SUCCESS).and("dType", "=", 1));
			// A play is reported to the server only for a logged-in user and a video row that was
			// found.
			if (loginUser != null && currentVideo != null) {
				new ApiService().reportPlay(loginUser.getId(), currentVideo.getId(), currentVideo.getType(), handler);
			}
		} catch (DbException e) {
		}
		lastPosition = 0;
		// A local download takes priority over streaming; here only the file path under the root
		// directory's video folder is set, and start is not called.
		if (currentDownload != null) {
			videoView.pause();
			videoView.stopPlayback();
			videoView.setVideoPath(FileUtils.getRootDir() + "/video/" + currentDownload.getFileName() + ".mp4");
		} else {
			if (videoView == null || currentVideo == null) {
				initViews();
			} else {
				videoView.pause();
				videoView.stopPlayback();
				String url = "http://union.bokecc.com/file/BOKECC_USER_ID_B/";
				// The alternative base URL is chosen only when the config allows it and the video
				// type is 1 or 2; the file name is the video's videoId plus ".mp4".
				if (AppConfig.useAltVideoSource() && (currentVideo.getType() == 1 || currentVideo.getType() == 2)) {
					url = "http://union.bokecc.com/file/BOKECC_USER_ID_A/";
				}
				videoView.setVideoURI(Uri.parse(url + currentVideo.getVideoId() + ".mp4"));
				videoView.start();
			}
		}
		pagerAdapter.updateIndex(index);
	}
	
	@OnClick(R.id.find_error)
	public void clickFindError(View view) {
		if (errorPopup.isShowing()) {
			errorPopup.dismiss();
			videoView.start();
			User loginUser = MyApp.getInstance().getUser();
			int userId = -1;
			if (loginUser != null) {
				userId = loginUser.getId();
			}
			if (currentVideo != null && (errorFlags[0] != 0 || errorFlags[1] != 0
					|| errorFlags[2] != 0 || errorFlags[3] != 0)) {
				new ApiService().reportError(userId, currentVideo.getId(), errorFlags, handler);
			}
			
		} else {
			resetErrorIcons();
			errorPopup.showAtLocation(errorPopupView, Gravity.NO_GRAVITY, 0, 0);
			videoView.pause();
		}
	}
	
	@OnClick(R.id.foot_back)
	public void clickFootBack(View view) {
		if (footDialog.isShowing()) {
			footDialog.hide();
		}
		onBackPressed();
	}
	
	@OnClick(R.id.foot_down)
	public void clickFootDown(View view) {
		if (! MyApp.getInstance().isLogin()) {
			showLoginRequiredDialog();
			return;
		}
		if (downloadPopup.isShowing()) {
			downloadPopup.dismiss();
			videoView.start();
		} else {
			downloadPopup.showAtLocation(downloadPopupView, Gravity.NO_GRAVITY, 0, 0);
			videoView.pause();
		}
	}
	
	@OnClick(R.id.foot_share)
	public void clickFootShare(View view) {
		// The title is a type prefix, a dash and the video title; type 3 gives the listening
		// string, and a type outside 1 to 6 leaves the prefix empty so the title starts with "-";
		// with no current video the title stays empty.
		String shareTitle = "";
		if (currentVideo != null) {
			String prename = "";
			switch (currentVideo.getType()) {
			case 1:
				prename = getString(R.string.cihui); break;
			case 2:
				prename = getString(R.string.yufa); break;
			case 3:
				prename = getString(R.string.tingli); break;
			case 4:
				prename = getString(R.string.yuedu); break;
			case 5:
				prename = getString(R.string.xiezuo); break;
			case 6:
				prename = getString(R.string.fanyi); break;
			default:break;
			}
			shareTitle = prename + "-" + currentVideo.getTitle(); 
		}
		// Pauses playback and stores lastPosition before the share UI opens.
		videoView.pause();
		lastPosition = videoView.getCurrentPosition();
		CommonUtils.showShare(context, null, false, shareTitle);
	}
	
	@Override
	public void onBackPressed() {
		User loginUser = MyApp.getInstance().getUser();
		if (loginUser != null && currentVideo != null) {
			// 保存播放的上一个视频，用户播放记录
			try {
				UserParams userParam = DbHelper.getDb().findFirst(Selector.from(UserParams.class)
					.where("userId", "=", loginUser.getId()).and("key", "=", "last_videoid"));
				if (userParam == null) {
					userParam = new UserParams();
					userParam.setKey("last_videoid");
					userParam.setUserId(loginUser.getId());
				}
				userParam.setValue(String.valueOf(currentVideo.getId()));
				DbHelper.getDb().saveOrUpdate(userParam);
				// 保存播放位置
				int sec = videoView.getCurrentPosition();
				LogUtils.e("-----------------------sec------------------------" + sec);
				currentVideo.setPlaysize(String.valueOf(sec));
				DbHelper.getDb().saveOrUpdate(currentVideo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The height is 0.56 of the display width, roughly 16:9. For example, 1080 gives 604
		// pixels.
		int height = (int)(width * 0.56F);
		layoutParams.height = height;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		videoView.setLayoutParams(layoutParams);
		videoView.measure(layoutParams.width, layoutParams.height);
		int orientation = getResources().getConfiguration().orientation;
		if( orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();    
	        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;    
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			blackView.setVisibility(View.VISIBLE);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			blackView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ViewUtils.inject(this);
		loadData();
		initViews();
		registerDownloadReceiver();
		LogUtils.e("-----onCreate----");
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, then stops the sharing SDK started in
		// loadData.
		unregisterDownloadReceiver();
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is stored in the static lastPosition so it is still available when the
		// activity resumes.
		videoView.pause();
		lastPosition = videoView.getCurrentPosition();
		LogUtils.e("--------------onPause----------------" + lastPosition);
		// 友盟统计的pause
		MobclickAgent.onPageEnd("VideoActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.e("--------------resume----------------" + lastPosition);
		// A new progress thread is started on every resume.
		UpdateProgressThread thread = new UpdateProgressThread(this);
		thread.start();
		MobclickAgent.onPageStart("VideoActivity"); //统计页面
		MobclickAgent.onResume(this);		//统计时长
	}
}
