/*
 * Full-screen activity that plays one video, taken from an online URL in the intent or, when that
 * is empty, from a local file. onCreate calls setupStatusBarStyle to find views, build the
 * non-Wi-Fi dialog, pick the video source and register click handlers. Playback begins only on a
 * tap of the play button, after network checks that may show the non-Wi-Fi dialog, whose confirm
 * button starts playback. The activity is also the control interface for its media controller,
 * forwarding each call to the video view and returning 0 or false once onDestroy has nulled it.
 */
package com.evdanix.cet.activity.vedioplay;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.view.MyVideoView;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.cet.view.mMediaController;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ParamBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PlayVideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, mMediaController.MediaPlayerControl {
	MyVideoView videoView;
	RelativeLayout finishBackLayout;
	ImageView playButton;
	private mMediaController mediaController;
	private RelativeLayout notWifiLayout;// 非wifi 提示布局
	private DownloadDialog finishDialog;// 非wifi 提示框
	private String onlineUrl;// 视频的在线路径
	private String localPath;// 视频的本地路径
	private TextView cancelPlayText;// 取消播放的按钮
	private TextView againPlayText;// 4g网下开启播放

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_playvide);
		// This is set through the class before setupStatusBarStyle creates the controller, so as a
		// static field it applies to every controller instance.
		mMediaController.mode = 0;
		// Must run after setContentView because it looks up views with findViewById.
		setupStatusBarStyle();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This only refreshes the pause/play state and pins the controller on screen; it does not
		// pause the video itself.
		if (videoView != null && videoView.isPlaying()) {
			mediaController.updatePausePlay();
			mediaController.show(Integer.MAX_VALUE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the view makes start, the getters and the delayed check take their early return
		// instead of touching a destroyed view.
		videoView = null;
	}

	@Override
	public void setupStatusBarStyle() {
		finishBackLayout = (RelativeLayout) this.findViewById(R.id.img_recoderfinishBack);
		videoView = (MyVideoView) this.findViewById(R.id.videoView_finish);
		// mediaController is assigned on the next line, before any URI is set at the end of this
		// method, so onPrepared finds it non-null.
		videoView.setOnPreparedListener(this);
		mediaController = new mMediaController(this);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaController.onComplete();
			}
		});
		finishDialog = new DownloadDialog(this, R.layout.dialog_recodervideofinish);
		notWifiLayout = (RelativeLayout) finishDialog.contentView.findViewById(R.id.relative_recoder_notwifiplay);
		againPlayText = (TextView) finishDialog.contentView.findViewById(R.id.text_againplay4g);
		cancelPlayText = (TextView) finishDialog.contentView.findViewById(R.id.text_cancelplay1);
		onlineUrl = getIntent().getStringExtra("onLineUrl");
		localPath = getIntent().getStringExtra("localPath");
		// The online URL wins; a local file is loaded only if it exists and is non-empty. With no
		// URL and a zero-byte local file, no URI is set, yet onlineUrl still becomes the local
		// path.
		if (!ParamBuilder.isEmpty(onlineUrl)) {
			videoView.setVideoURI(Uri.parse(onlineUrl));
		} else {
			if (!ParamBuilder.isEmpty(localPath)) {
				// Copying the path into onlineUrl lets the 4G confirm branch, which checks only
				// onlineUrl, accept a local video.
				onlineUrl = localPath;
				File file = new File(onlineUrl);
				if (file.exists() && file.length() > 0) {
					videoView.setVideoURI(Uri.fromFile(file));
				}
			}
		}
		initListeners();

	}

	private void initListeners() {
		playButton = (ImageView) findViewById(R.id.recodefinidh_starplay);
		cancelPlayText.setOnClickListener(clickListener);
		finishBackLayout.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		againPlayText.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			// Separate ifs rather than else-if; each view id matches at most one branch.
			if (v.getId() == R.id.text_cancelplay1) {
				finishDialog.hide();
			}
			if (v.getId() == R.id.img_recoderfinishBack) {
				videoView.pause();
				mediaController.hide();
				PlayVideoActivity.this.finish();
			}
			// 播放 按钮
			if (v.getId() == R.id.recodefinidh_starplay) {
				// -------------------------------------首先检测
				if (!NetworkUtils2.isNetworkConnected(PlayVideoActivity.this) && ParamBuilder.isEmpty(localPath)) {
					PlayVideoActivity.this.showToast(getString(R.string.no_network));
					NBSActionInstrumentation.onClickEventExit();
					return;
				} else if (!NetworkUtils2.isWifiConnected(PlayVideoActivity.this) && ParamBuilder.isEmpty(localPath)) {
					notWifiLayout.setVisibility(View.VISIBLE);
					finishDialog.show();
				} else {
					// The error toast appears only when both sources are empty.
					if (ParamBuilder.isEmpty(onlineUrl) && ParamBuilder.isEmpty(localPath)) {
						PlayVideoActivity.this.showToast("播放出错了");
					} else {
						// start() dismisses this progress dialog right after starting the view and
						// makes the back layout visible, which the next line hides again.
						PlayVideoActivity.this.showProgressDialog();
						PlayVideoActivity.this.start();
						finishBackLayout.setVisibility(View.GONE);
						mediaController.updatePausePlay();
						mediaController.show(Integer.MAX_VALUE);
						// Clicking play starts playback and shows the controller; if nothing is playing
						// after 4 seconds, the controller is refreshed and shown again.
						checkPlaybackAfterDelay();
						playButton.setVisibility(View.GONE);
					}
				}
			}
			// 流量下 开始播放
			if (v.getId() == R.id.text_againplay4g) {
				// Confirming playback on mobile data repeats the play button's start sequence.
				finishDialog.hide();
				if (!ParamBuilder.isEmpty(onlineUrl)) {
					PlayVideoActivity.this.showProgressDialog();
					PlayVideoActivity.this.start();
					finishBackLayout.setVisibility(View.GONE);
					mediaController.updatePausePlay();
					mediaController.show(Integer.MAX_VALUE);
					checkPlaybackAfterDelay();
					playButton.setVisibility(View.GONE);
				} else {
					PlayVideoActivity.this.showToast("播放出错了");
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	/**
	 * 4秒后检测播放状态，如果那时还没有在播放，则更新并显示控制器
	 */
	private void checkPlaybackAfterDelay() {
		// One value is emitted after four seconds and handled on the main thread. The subscription
		// is not kept, so the callback can run after the activity is destroyed, and the videoView
		// null check covers that case.
		Observable.just(1).delay(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
			@Override
			public void accept(Integer t) throws Exception {
				if (videoView != null && !videoView.isPlaying()) {
					mediaController.updatePausePlay();
					mediaController.show(Integer.MAX_VALUE);
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These controller callbacks are empty, so resume, pause, fullscreen and release add no
	 * behavior here.
	 */
	@Override
	public void onResumed() {

	}

	@Override
	public void onPaused() {

	}

	@Override
	public void onFullscreenToggle() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		// Once the media is prepared, the controller is bound to this activity as its control
		// interface and anchored in fl_videoView_parent, then shown with its default timeout.
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView((ViewGroup) this.findViewById(R.id.fl_videoView_parent));
		mediaController.show();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData(Bundle mSavedInstance) {

	}

	@Override
	public void start() {
		// After onDestroy the view is null, so a tap shows a retry toast instead of starting.
		if (videoView == null) {
			showToast("播放失败，请重试一次");
			return;
		}
		videoView.start();
		dismissProgressDialog();
		// The click handlers hide this layout again right after calling start.
		finishBackLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void pause() {
		// Pausing only while playing avoids calling pause on a stopped or unprepared view.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	public int getDuration() {
		// With no view, a duration of 0 is returned.
		if (videoView != null) {
			return videoView.getDuration();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (videoView == null)
			return 0;
		return videoView.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		if (videoView == null)
			return;
		videoView.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		if (videoView == null)
			return false;
		return videoView.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// Buffer progress is not tracked; 0 is returned for local and online sources alike.
		return 0;
	}

	@Override
	public boolean canPause() {
		// Without a view, pausing and seeking are reported as unavailable.
		if (videoView == null)
			return false;
		return videoView.canPause();
	}

	@Override
	public boolean canSeekBackward() {
		if (videoView == null)
			return false;
		return videoView.canSeekBackward();
	}

	@Override
	public boolean canSeekForward() {
		if (videoView == null)
			return false;
		return videoView.canSeekForward();
	}
}
