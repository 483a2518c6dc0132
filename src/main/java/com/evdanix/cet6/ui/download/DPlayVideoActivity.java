/*
 * Plays a video, identified by the intent's "video_id" extra, in a VideoView. onCreate resets the
 * static lastPosition and reads the id. initViews then shows the progress bar, creates the loading
 * dialog and starts a PlayLoadThread. onPause pauses the view and stores its position in
 * lastPosition, and each onResume starts a ProgressUpdateThread.
 */
package com.evdanix.cet6.ui.download;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.ui.view.FootDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_cache_video)
public class DPlayVideoActivity extends FragmentActivity {

	VideoView videoView;
	ProgressBar progressBar;
	Context context;
	FootDialog loadingDialog;
	
	int videoId = 0;
	
	/**
	 * Static, so every instance shares it. onCreate sets it to zero, so a new screen does not
	 * inherit a position saved by an earlier one.
	 */
	static int lastPosition = 0;
	
	private void initViews(){
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		videoView = (VideoView)findViewById(R.id.vv_video);
		loadingDialog = new FootDialog(this);
		// Runs last, after videoView and loadingDialog are assigned, because the load thread is
		// given this activity.
		startLoading();
	}
	
	private void readVideoId(){
		// Defaults to 0 when the extra is missing.
		videoId = this.getIntent().getIntExtra("video_id", 0);
	}
	
	private void startLoading(){
		Thread thread = new PlayLoadThread(this);
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ViewUtils.inject(this);
		lastPosition = 0;
		readVideoId();
		initViews();
		LogUtils.e("-----onCreate----");
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		lastPosition = videoView.getCurrentPosition();
		MobclickAgent.onPageEnd("DPlayVideoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ProgressUpdateThread thread = new ProgressUpdateThread(this);
		thread.start();
		MobclickAgent.onPageStart("DPlayVideoActivity");
		MobclickAgent.onResume(this);
	}
	
	
	
}
