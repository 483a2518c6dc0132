/*
 * Plays the video at the "video_url" extra in a VideoView with a MediaController, starting as soon
 * as the screen is created. Tapping the title bar hands the controller to
 * ToggleControllerListener. Touches on the video go to TouchShowControlsListener along with the
 * title view. Playback pauses in onPause.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evdanix.kj.R;

public class VideoForAskActivity extends Activity {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_activity_for_cet4);

        String urlPath = getIntent().getStringExtra("video_url");
		videoView = (VideoView) findViewById(R.id.vv_video);

		View title = findViewById(R.id.title_layout);

		MediaController mediaController = new MediaController(this);
		title.setOnClickListener(new ToggleControllerListener(this, mediaController));

		videoView.setOnTouchListener(new TouchShowControlsListener(this, title));
		videoView.setVideoURI(Uri.parse(urlPath));
		videoView.setMediaController(mediaController);
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}


}
