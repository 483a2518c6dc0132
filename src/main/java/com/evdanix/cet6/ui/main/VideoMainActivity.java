/*
 * Shows one type of video in a grid read from the local database, along with login and study-plan
 * buttons. onCreate injects the views, reads the type from the intent and builds the screen. The
 * server request it starts reports back through handler, which stores the answer and reloads the
 * grid. Every resume reloads the stored videos, the avatar and the plan buttons, since other
 * screens may have changed them.
 */
package com.evdanix.cet6.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.plan.CreatePlanActivity;
import com.evdanix.cet6.ui.plan.HisPlanActivity;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.evdanix.cet6.ui.word.WordsActivity;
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

@ContentView(R.layout.activity_video_main)
public class VideoMainActivity extends Activity{
	@ViewInject(R.id.bar_title)
	private TextView barTitle;
	@ViewInject(R.id.back_title)
	private TextView backTitle;
	@ViewInject(R.id.bar_right)
	private TextView barRight;
	@ViewInject(R.id.bar_login)
	private ImageView barLogin;
	@ViewInject(R.id.common_main_title1)
	private TextView commonMainTitle1;
	@ViewInject(R.id.gogogo)
	private ImageView goGo;
	@ViewInject(R.id.plan_now)
	private ImageView planNow;
	@ViewInject(R.id.look_now)
	private ImageView lookNow;
	
	@ViewInject(R.id.video_main_gv1)
	private GridView videoMainGrid;
	
	Context context;
	List<Video> videos;
	int[] videoIds;
	/**
	 * Number of stored videos of videoType, set once in initViews; it stays 0 if that count fails.
	 */
	private long videoCount=0;
	
	/**
	 * Stays 0 until readTypeExtra runs in onCreate. That must happen before initViews, because the
	 * server request and every query filter on it.
	 */
	int videoType=0;
	
	/**
	 * Built at field initialization, before onCreate, and reused for every reload; the grid is
	 * redrawn by notifyDataSetChanged after loadVideos rebuilds the lists.
	 */
	private VideoMainAdapter adapter = new VideoMainAdapter(this);
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	/** Stores the type's videos from the server's answer and shows them. */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler is bound to the main looper, so this runs on the UI thread and may touch
			// the adapter. Reloading happens only when VideoListHandler.store reports true for the
			// message; otherwise the grid is left as it is.
			if (VideoListHandler.store(msg)) {
				loadVideos();
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Falls back to type 1 when the intent carries no "type" extra.
	 */
	private void readTypeExtra(){
		videoType = getIntent().getIntExtra("type", 1);
	}
	/**
	 * Rebuilds videos and videoIds for videoType from the database. When the first query returns
	 * null the list is empty and gets no "more" entry. A DbException is caught silently and leaves
	 * both fields as they were, which is null before the first successful load.
	 */
	private void loadVideos() {

		try {
			videos = DbHelper.getDbUtils().findAll(Selector.from(Video.class).where("type", "=", videoType));

			if (videos == null) {
				videos = new ArrayList<Video>();
			} else {
				Video moreVideo = new Video();
				moreVideo.setTitle(getString(R.string.more_video));
				// The "more" entry has no id and is inserted at index 5, right after the first
				// five videos (after all of them while fewer are stored).
				videos.add(Math.min(5, videos.size()), moreVideo);

			}
			
			// Queried again so that videoIds holds only stored videos. With 7 stored rows, videos
			// has 8 entries (the "more" entry at index 5) while videoIds has 7 ids in query order.
			List<Video> tempVideoList = DbHelper.getDbUtils().findAll(Selector.from(Video.class).where("type", "=", videoType));
			if(tempVideoList==null||tempVideoList.size()==0){
				tempVideoList = new ArrayList<Video>();
			}
			videoIds = new int[tempVideoList.size()];
			for (int i = 0; i < videoIds.length; i++) {
				videoIds[i]=tempVideoList.get(i).getId();
			}

		} catch (DbException e) {
		}
	}
	
	/**
	 * 刷新用户头像
	 */
	private void refreshLoginState() {
		// Logged in shows the avatar image and hides the right-hand bar text; logged out does the
		// reverse.
		if(MyApp.getInstance().isLogin()){
			barLogin.setVisibility(View.VISIBLE);
			barRight.setVisibility(View.GONE);
		}else{
			barLogin.setVisibility(View.GONE);
			barRight.setVisibility(View.VISIBLE);
		}
		
		User user = MyApp.getInstance().getUser();
		if (user != null) {
							
			// Needs bitmapUtils and displayConfig from initViews, which onCreate runs before
			// onResume. The mid-size picture URL and a bundled asset path go through
			// FileUtils.getImagePath.
			bitmapUtils.display(barLogin, FileUtils.getImagePath(user.getPicUrlMid(), "assets/txcur_v_1.png"), displayConfig, new UserAvatarCallback(this));
		}
	}

	private void initViews() {
		barTitle.setText(getString(R.string.words));
		backTitle.setText(getString(R.string.main_title));
		
		if(MyApp.getInstance().isLogin()){
			barLogin.setVisibility(View.VISIBLE);
			barRight.setVisibility(View.GONE);
		}else{
			barLogin.setVisibility(View.GONE);
			barRight.setVisibility(View.VISIBLE);
		}
		
		bitmapUtils =new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, halving
		// bitmap memory.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		
		// The request gets handler, whose messages refill the grid; loadVideos right after shows
		// what is already stored for videoType.
		new ApiService().fetchVideoList(videoType, handler);
		loadVideos();
		
		try {
			// Counts database rows only, so the added "more" entry is not included.
			videoCount = DbHelper.getDbUtils().count(Selector.from(Video.class).where("type", "=", videoType));
		} catch (DbException e1) {
		}
		
		String commonTitle1 = getResources().getString(R.string.common_act_title1);
		commonMainTitle1.setText(commonTitle1);

		videoMainGrid.setAdapter(adapter);
		videoMainGrid.setOnItemClickListener(new VideoItemClickListener2(this));
		
		
		User user = MyApp.getInstance().getUser();
		if (user != null) {
			
			bitmapUtils.display(barLogin, FileUtils.getImagePath(user.getPicUrlMid(), "assets/txcur_v_1.png"), displayConfig, new InitAvatarCallback(this));
		}
		
		refreshPlanButtons();
	}
	
	/**
	 * Any stored Plan row shows only the gogogo button; none shows plan_now and look_now instead.
	 * A failed count leaves visibility as it was.
	 */
	private void refreshPlanButtons(){
		try {
			if(DbHelper.getDbUtils().count(Plan.class)>0){
				goGo.setVisibility(View.VISIBLE);
				planNow.setVisibility(View.GONE);
				lookNow.setVisibility(View.GONE);
			}else{
				goGo.setVisibility(View.GONE);
				planNow.setVisibility(View.VISIBLE);
				lookNow.setVisibility(View.VISIBLE);
			}
		} catch (DbException e) {
		}
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}
	
	@OnClick(R.id.bar_login)
	public void clickBarLogin(View v){
		if(MyApp.getInstance().isLogin()){
			startActivity(new Intent(this, UserCenterActivity.class));
		}else{
			startActivity(new Intent(this, LoginActivity.class).putExtra("next_act", 1));
		}
	}
	
	@OnClick(R.id.gogogo)
	public void clickGoGoGo(View v){
		try {
			if(DbHelper.getDbUtils().count(Plan.class)>0){//有计划，跳转到计划展示界面
				startActivity(new Intent(this, HisPlanActivity.class));
			}else{//否则到背单词界面
				startActivity(new Intent(this, WordsActivity.class));
			}
		} catch (DbException e) {
		}
	}
	
	@OnClick(R.id.plan_now)
	public void clickPlanNow(View v){
		if(MyApp.getInstance().isLogin()){
			startActivity(new Intent(this, CreatePlanActivity.class));
		}else{
			startActivity(new Intent(this, LoginActivity.class).putExtra("next_act", 1));
		}
	}
	
	@OnClick(R.id.look_now)
	public void clickLookNow(View v){
		startActivity(new Intent(this, WordsActivity.class));
	}

	
	@OnClick(R.id.back_title)
	public void click_back_title(View v){
		clickBarBack(v);
	}
	
	@OnClick(R.id.bar_right)
	public void clickRight(View v){
		startActivity(new Intent(this, LoginActivity.class).putExtra("next_act", 1));
	}
	
	@OnClick(R.id.common_main_title1)
	public void click_common_main_title1(View v){
		startActivity(new Intent(context, VideoListActivity.class).putExtra("type", 1));
	}
	
	@OnClick(R.id.common_main_title2)
	public void click_common_main_title2(View v){
		// clickGoGoGo never reads its view, so null is passed.
		clickGoGoGo(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before any @ViewInject field is touched. readTypeExtra must come
		// before initViews, since initViews queries by videoType.
		ViewUtils.inject(this);
		context = this;
		readTypeExtra();
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoMainActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up rows stored while another screen was on top. refreshPlanButtons
		// then shows gogogo once a plan has been created.
		loadVideos();
		adapter.notifyDataSetChanged();
		MobclickAgent.onPageStart("VideoMainActivity");
		MobclickAgent.onResume(this);
		refreshLoginState();
		refreshPlanButtons();
	}
	
	/**
	 * 显示登录对话框
	 */
	protected void showLoginDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.more_study_text));
		builder.setTitle(getString(R.string.need_login_text));
		builder.setPositiveButton(getString(R.string.login_now), new LoginDialogPositiveListener(this));
		builder.setNegativeButton(R.string.look_again, new LoginDialogNegativeListener(this));
		builder.create().show();
	}
}
