/*
 * Composes a forum post with a title, a body, a category, an optional voice recording and up to
 * six photos. onCreate inflates the views and routes most clicks to one SendActionListener.
 * readVideoExtras then decides whether this is a video question, and initRecordViews wires the
 * recorder and shows either the category spinner or a fixed video header. Gallery and camera
 * results pass through onActivityResult into addPhotoFromUri. That method saves a scaled copy,
 * adds the full bitmap to PhotoActivity.sharedBitmaps and a thumbnail to photoBitmaps, and redraws
 * the grid. sendNews validates the title and posts through MessageFetcher, and SendHandler
 * receives the reply.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.R;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.util.BitmapLoader;
import com.evdanix.kj.util.BitmapScaler;
import com.evdanix.kj.util.FileStorage;
import com.evdanix.kj.util.VoiceRecorder;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendNewsActivity extends Activity {

	/**
	 * Values of recordState: idle 0, recording 1, recorded 2. The state fields are static, so the
	 * helper tasks can share them and they outlive any single instance of the screen.
	 */
	private static int STATE_IDLE = 0;
	static int STATE_RECORDING = 1;
	private static int STATE_RECORDED = 2;
	static int recordState = 0;
	/**
	 * Limits in seconds, checked against recordSeconds in stopRecording. A recording under 1
	 * second is rejected, while one over 120 seconds only triggers a warning and is kept.
	 */
	static int MAX_RECORD_SECONDS = 120;
	private static int MIN_RECORD_SECONDS = 1;
	/**
	 * stopRecording resets voiceLevel to 0 but never resets recordSeconds.
	 */
	static float recordSeconds = 0.0F;
	static double voiceLevel = 0.0D;
	static boolean voiceReady = false;

	Context context;
	private boolean isVideoAsk;
	private String videoTitle;
	private String videoType;
	private Button recordButton;
	private ImageView playButton;
	MediaPlayer mediaPlayer;
	private Dialog talkDialog;
	private Thread compressThread;
	VoiceRecorder voiceRecorder;
	private Thread timerThread;
	private ImageButton talkLogo;
	TextView talkText;
	ProgressBar recordProgress;
	/**
	 * Pixel size of R.dimen.dp, used as the unit for grid column width (×9.4) and thumbnail size
	 * (×1.6).
	 */
	private float density;
	private LinearLayout voiceLayout;
	private LinearLayout photoLayout;
	private GridView photoGrid;
	private RelativeLayout photoGridLayout;
	private LinearLayout voicePlayLayout;
	ImageView voiceTip;
	ImageView photoTip;
	private TextView noteNameText;
	private TextView notePrescriptionText;
	private PhotoGridAdapter photoAdapter;
	HorizontalScrollView photoScrollView;
	Spinner categorySpinner;
	ProgressBar sendProgress;
	private TextView voiceTimeText;
	private SendActionListener clickListener = new SendActionListener(this);
	/**
	 * Thumbnails shown in the grid. Each full-size version sits at the same index in
	 * PhotoActivity.sharedBitmaps.
	 */
	public List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
	/**
	 * Saved photo paths. Their count is what onActivityResult compares against the six-photo
	 * limit.
	 */
	public List<String> photoPaths = new ArrayList<String>();
	private int unusedCount = 0;
	int sendAttempts = 0;
	Handler sendHandler = new SendHandler(this);
	private Runnable recordTimerRunnable = new RecordTimerTask(this);
	private Runnable saveVoiceRunnable = new SaveVoiceTask(this);
	int voiceSeconds;
	/**
	 * Set in openCamera and read when request 0 returns. The camera writes to this file, so the
	 * result intent's data is not used.
	 */
	private Uri cameraImageUri;


	/**
	 * Must run first: it calls setContentView, which every later findViewById depends on. Cancel,
	 * send, voice, photo, repeat, gallery and camera clicks all go to the same clickListener.
	 */
	private void initSendViews() {
		setContentView(R.layout.kjb_activity_send_news);
		this.voiceLayout = (LinearLayout) findViewById(R.id.voice_ll);
		photoLayout = (LinearLayout) findViewById(R.id.photo_ll);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGridLayout = (RelativeLayout) findViewById(R.id.photo_gv_ll);
		voicePlayLayout = (LinearLayout) findViewById(R.id.voice_play_ll);
		voiceTip = (ImageView) findViewById(R.id.voice_bt_tip);
		photoTip = (ImageView) findViewById(R.id.photo_bt_tip);
		noteNameText = (TextView) findViewById(R.id.notename);
		notePrescriptionText = (TextView) findViewById(R.id.noteprescription);
		categorySpinner = (Spinner) findViewById(R.id.cate_sp);
		voiceTimeText = (TextView) findViewById(R.id.voice_time_tx);
		sendProgress = (ProgressBar) findViewById(R.id.progressBar2);

		TextView backText = (TextView) findViewById(R.id.send_bt_cancel);
		backText.setOnClickListener(clickListener);
		TextView sendText = (TextView) findViewById(R.id.send_bt_send);
		sendText.setOnClickListener(clickListener);

		ImageView voiceButton = (ImageView) findViewById(R.id.voice_bt);
		voiceButton.setOnClickListener(clickListener);
		ImageView photoButton = (ImageView) findViewById(R.id.photo_bt);
		photoButton.setOnClickListener(clickListener);

		Button recordRepeatButton = (Button) findViewById(R.id.bt_repeat);
		recordRepeatButton.setOnClickListener(clickListener);
		Button photoGalleryButton = (Button) findViewById(R.id.bt_pics);
		photoGalleryButton.setOnClickListener(clickListener);
		Button photoCameraButton = (Button) findViewById(R.id.bt_camera);
		photoCameraButton.setOnClickListener(clickListener);
	}

	/**
	 * Video-question mode depends only on a non-empty VIDEO_TITLE extra. VIDEO_TYPE is used only
	 * for display.
	 */
	private void readVideoExtras() {
		videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
		videoType = getIntent().getStringExtra("VIDEO_TYPE");
		if (!TextUtils.isEmpty(videoTitle))
			isVideoAsk = true;
	}

	/**
	 * Needs isVideoAsk from readVideoExtras and the views from initSendViews. density and
	 * photoScrollView are assigned before refreshPhotoGrid because that method reads both.
	 */
	private void initRecordViews() {
		recordButton = (Button) findViewById(R.id.bt_recorder);
		playButton = (ImageView) findViewById(R.id.bt_play);
		recordProgress = (ProgressBar) findViewById(R.id.progressBar1);
		recordButton.setOnTouchListener(new RecorderTouchListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));

		density = getResources().getDimension(R.dimen.dp);
		photoScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		refreshPhotoGrid();

		if (isVideoAsk) {
			categorySpinner.setVisibility(View.GONE);
			View helpView = findViewById(R.id.help_tv);
			helpView.setVisibility(View.VISIBLE);
			TextView videoText = (TextView) findViewById(R.id.video_type);
			videoText.setVisibility(View.VISIBLE);
			noteNameText.setVisibility(View.GONE);
			videoText.setText("【课程视频提问】" + videoType);
			View videoView = findViewById(R.id.video_ask_layout);
			videoView.setVisibility(View.VISIBLE);
			videoView.setOnClickListener(new VideoAskClickListener(this));
			TextView typeText = (TextView) findViewById(R.id.type_tv);
			typeText.setText(videoType);
			TextView titleText = (TextView) findViewById(R.id.title_tv);
			titleText.setText(videoTitle);
		} else {
			// The spinner lists PostConfig.getCategoryNames() in order, so sendNews can map the
			// selected position straight back to a name in that list.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spiner_item, PostConfig.getCategoryNames());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			categorySpinner.setAdapter(adapter);
		}
	}

	/**
	 * The guard ignores a second start while recording. Each start creates a new VoiceRecorder and
	 * shows the dialog before recording begins, so talkLogo and talkText exist for level updates.
	 * saveVoiceRunnable then runs on a new thread.
	 */
	final void startRecording() {
		if (recordState != STATE_RECORDING) {
			voiceRecorder = new VoiceRecorder("voice");
			recordState = STATE_RECORDING;
			showRecordDialog();
			voiceRecorder.start();
			recordProgress.setVisibility(View.GONE);
			startSaveVoice();
		}
	}

	/**
	 * Acts only while recording. It dismisses the dialog, stops the recorder and clears the level,
	 * then judges the length. For example, 0.6 s gives the failure toast and leaves the panels
	 * unchanged. 45.7 s shows the playback panel labelled "45″". 130 s shows the warning and then
	 * continues the same way.
	 */
	final void stopRecording() {
		if (recordState == STATE_RECORDING) {
			// The state becomes RECORDED even when the recording is rejected as too short.
			recordState = STATE_RECORDED;
			if (talkDialog.isShowing())
				talkDialog.dismiss();
			voiceRecorder.stop();
			voiceLevel = 0.0D;

			if (recordSeconds < MIN_RECORD_SECONDS) {
				showTipToast("时间太短   录音失败");
			} else {
				if (recordSeconds > MAX_RECORD_SECONDS) {
					showTipToast("时间最多为2分钟");
				}

				// The player only loads the fixed recording path and is released at once. Its
				// exceptions are printed and do not stop the panel switch below.
				MediaPlayer player = new MediaPlayer();
				File voiceFile = new File(
						Environment.getExternalStorageDirectory(),
						"duiakj/myvoice/voice.aac");
				try {
					player.setDataSource(voiceFile.getAbsolutePath());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				player.release();
				// Making voiceTip visible is how toggleVoicePanel later knows to toggle the
				// playback panel instead of the recorder.
				voicePlayLayout.setVisibility(View.VISIBLE);
				voiceLayout.setVisibility(View.GONE);
				voiceTip.setVisibility(View.VISIBLE);
				// The cast truncates, so 59.9 seconds is shown as 59.
				voiceSeconds = (int) recordSeconds;
				voiceTimeText.setText(String.valueOf(voiceSeconds) + "″");
			}
		}
	}

	/**
	 * Builds a new full-screen dialog with no title on each recording. talkLogo and talkText are
	 * rebound to this dialog's views.
	 */
	private void showRecordDialog() {
		talkDialog = new Dialog(this, R.style.DialogStyle);
		talkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		talkDialog.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		talkDialog.setContentView(R.layout.kjb_talk_layout);
		talkLogo = (ImageButton) talkDialog.findViewById(R.id.talk_log);
		talkText = (TextView) talkDialog.findViewById(R.id.talk_tv);
		talkDialog.show();
	}

	/**
	 * Each call starts a fresh thread running the same recordTimerRunnable.
	 */
	final void startRecordTimer() {
		timerThread = new Thread(recordTimerRunnable);
		timerThread.start();
	}

	private void startSaveVoice() {
		compressThread = new Thread(saveVoiceRunnable);
		compressThread.start();
	}

	public String getPathFromUri(Uri uri) {
		String imgPath;
		String uriStr = uri.toString();
		if (uriStr.contains("file://")) {
			imgPath = uriStr.substring(7);
		} else {
			String[] projection = { Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(Images.Media.DATA);
			cursor.moveToFirst();
			imgPath = cursor.getString(column_index);
		}
		return imgPath;
	}

	/**
	 * The path is recorded before decoding and removed again if loading throws IOException, so it
	 * counts toward the six-photo limit checked in onActivityResult only once loaded. Every photo
	 * is saved under the same name "photo".
	 */
	private void addPhotoFromUri(Uri uri) {
		try {
			if (!FileStorage.isFileExist("")) {
				FileStorage.createDirectory("");
			}
			photoPaths.add(FileStorage.photoDir + "photo.png");
			Uri.parse("file://" + "/sdcard/duiakj/formats/"
					+ "photo" + ".png");
			LogUtils.e("uri------------" + uri);
			String sourcePath = getPathFromUri(uri);
			LogUtils.e("sourceStr------------" + sourcePath);
			// Full-size bitmap decoded from the resolved path, then scaled using its own width and
			// height.
			Bitmap sourceBitmap = BitmapLoader.loadBitmap(sourcePath);
			int originWidth = sourceBitmap.getWidth();
			int originHeight = sourceBitmap.getHeight();
			Bitmap scaledBitmap = BitmapScaler.scaleBitmap(sourceBitmap, originWidth,
					originHeight);
			FileStorage.saveBitmap(scaledBitmap, "photo");

			// The scaled bitmap goes to the full-screen viewer's list and its thumbnail to the
			// grid list, so index i refers to the same photo in both.
			PhotoActivity.sharedBitmaps.add(scaledBitmap);
			Bitmap thumbBitmap = BitmapLoader.createThumbnail(480, 480,
					scaledBitmap, (int) (density * 1.6F));

			photoBitmaps.add(thumbBitmap);
			refreshPhotoGrid();
		} catch (IOException e1) {
			// Drops the path added above, so a failed load does not count toward the limit.
			photoPaths.remove(photoPaths.size() - 1);
			e1.printStackTrace();
		}
	}

	/**
	 * channelId stays 79 when no categories are loaded. Video-ask posts use the category at index 1
	 * and keep 79 when fewer than two categories are loaded.
	 */
	public void sendNews() {
		int channelId = 79;
		if (PostConfig.getCategoryNames().size() != 0) {
			String selectedCategory;

			if (isVideoAsk) {
				if (PostConfig.getCategoryNames().size() > 1) {
					selectedCategory = PostConfig.getCategoryNames().get(1);
					channelId = PostConfig.getChannelId(selectedCategory);
				}
			} else {
				// Spinner position indexes the same category list the adapter was built from.
				selectedCategory = PostConfig.getCategoryNames()
						.get(categorySpinner.getSelectedItemPosition());
				channelId = PostConfig.getChannelId(selectedCategory);
			}
		}
		// In video mode the video_url extra is appended with no separator. If that extra is
		// missing, Java string concatenation appends the text "null".
		String body = notePrescriptionText.getText().toString().trim();
		String title;
		if (isVideoAsk) {
			title = videoTitle;
			body += getIntent().getStringExtra("video_url");
		} else {
			title = noteNameText.getText().toString();
		}

		// The title must have at least 5 characters, so "abcd" is rejected. In video mode the
		// title is videoTitle, which can also fail this check.
		if (title.length() < 5) {
			Toast.makeText(context, "标题字数不能小于5", Toast.LENGTH_SHORT).show();
		} else {
			if (FileStorage.isInvalidText(title)) {
				Toast.makeText(context,
						getString(R.string.send_message_warn),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first valid attempt sends. Later taps post again only once that send has
			// failed.
			sendAttempts++;
			if (sendAttempts == 1) {
				MessageFetcher messageFetcher = new MessageFetcher();
				// The server reply arrives through sendHandler. The progress bar is shown only for
				// this first request.
				messageFetcher.sendPost(PostConfig.getUserId(), PostConfig.getAppConfig().getApp_type(),
						title, body, channelId, sendHandler);
				sendProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds a centred custom toast with an icon above 14sp white text on a rounded background.
	 * The recording limits use it.
	 */
	void showTipToast(String text) {
		Toast toast = new Toast(this);
		LinearLayout toastLayout = new LinearLayout(this);
		toastLayout.setOrientation(LinearLayout.VERTICAL);
		toastLayout.setPadding(20, 20, 20, 20);

		ImageView mysterytim = new ImageView(this);
		mysterytim.setImageResource(R.drawable.icon_chat_talk_no);
		TextView mysteryTextView = new TextView(this);
		mysteryTextView.setText(text);
		mysteryTextView.setTextSize(14.0F);
		mysteryTextView.setTextColor(Color.WHITE);
		toastLayout.addView(mysterytim);
		toastLayout.addView(mysteryTextView);
		toastLayout.setGravity(Gravity.CENTER);
		toastLayout.setBackgroundResource(R.drawable.trans_round_bg);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Hides the photo panels first, so only one panel is open at a time. When a recording exists
	 * (voiceTip visible) it toggles the playback panel; otherwise it toggles the recorder panel.
	 */
	public void toggleVoicePanel() {
		BitmapScaler.hideKeyboard(this);
		photoLayout.setVisibility(View.GONE);
		photoGridLayout.setVisibility(View.GONE);
		if (voiceTip.getVisibility() == View.VISIBLE) {
			if (voicePlayLayout.getVisibility() == View.VISIBLE) {
				voicePlayLayout.setVisibility(View.GONE);
			} else {
				voicePlayLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (voiceLayout.getVisibility() == View.VISIBLE) {
				voiceLayout.setVisibility(View.GONE);
			} else {
				voiceLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Mirror of toggleVoicePanel. photoTip is visible once photos exist, and then the grid is
	 * toggled instead of the source chooser.
	 */
	public void togglePhotoPanel() {
		BitmapScaler.hideKeyboard(this);
		voiceLayout.setVisibility(View.GONE);
		voicePlayLayout.setVisibility(View.GONE);
		if (photoTip.getVisibility() == View.VISIBLE) {
			if (photoGridLayout.getVisibility() == View.VISIBLE) {
				photoGridLayout.setVisibility(View.GONE);
			} else {
				photoGridLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (photoLayout.getVisibility() == View.VISIBLE) {
				photoLayout.setVisibility(View.GONE);
			} else {
				photoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Discards the playback view and hides voiceTip, so the next toggle opens the recorder again.
	 */
	public void resetVoicePanel() {
		voicePlayLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		voiceTip.setVisibility(View.GONE);
	}

	/**
	 * Request code 1, handled by the gallery branch of onActivityResult.
	 */
	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	/**
	 * Only launches when external storage reports "mounted"; otherwise nothing happens and no
	 * message is shown. Every capture goes to the same tempImage/photo.png, so a new shot replaces
	 * the file. Any exception shows the cannot-open-camera toast.
	 */
	public void openCamera() {
		try {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String state = Environment.getExternalStorageState();
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/duiakj/tempImage/";
			File photoFile = null;
			if ("mounted".equals(state)) {
				File tempFolder = new File(path);
				if (!tempFolder.exists()) {
					tempFolder.mkdirs();
				}
				photoFile = new File(path + "photo.png");
			}
			if (photoFile != null) {
				cameraImageUri = Uri.fromFile(photoFile);
				intent.putExtra("output", cameraImageUri);
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds the adapter and lays the grid out as one row with one column per photo, which the
	 * horizontal scroll view pans. With density 3.0, each column is (int) 28.2 = 28 px, so 4
	 * photos give a 112 px wide grid. Stretch mode 0 keeps that width fixed. Each call registers
	 * another pre-draw listener with the new width.
	 */
	public void refreshPhotoGrid() {
		photoAdapter = new PhotoGridAdapter(this, this);
		photoAdapter.setSelectedPosition(0);
		int photoCount = photoBitmaps.size();
		ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
		params.width = (int) (density * 9.4F) * photoCount;
		photoGrid.setLayoutParams(params);
		photoGrid.setColumnWidth((int) (density * 9.4F));
		photoGrid.setStretchMode(0);
		photoGrid.setNumColumns(photoCount);
		photoGrid.setAdapter(photoAdapter);
		photoScrollView.getViewTreeObserver().addOnPreDrawListener(
				new GridPreDrawListener(this, params.width));
		// With photos present, the grid and tip are shown and the source chooser is hidden. With
		// none, the grid and tip are hidden.
		if (photoCount > 0) {
			photoGridLayout.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
			photoTip.setVisibility(View.VISIBLE);
		} else {
			photoGridLayout.setVisibility(View.GONE);
			photoTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Below 200 the icon is hidden, and each band above it selects one of seven images; for
	 * example, 5000 selects the third. A value exactly on a boundary such as 1600, or 28000 and
	 * above, keeps the previous image.
	 */
	void updateVoiceIcon() {
		if (voiceLevel < 200.0D) {
			talkLogo.setVisibility(View.INVISIBLE);
		} else {
			talkLogo.setVisibility(View.VISIBLE);
		}
		if ((voiceLevel > 200.0D) && (voiceLevel < 1600.0D)) {
			talkLogo.setImageResource(R.drawable.voipic1_v_1);
		} else if ((voiceLevel > 1600.0D) && (voiceLevel < 3200.0D)) {
			talkLogo.setImageResource(R.drawable.voipic2_v_1);
		} else if ((voiceLevel > 3200.0D) && (voiceLevel < 7000.0D)) {
			talkLogo.setImageResource(R.drawable.voipic3_v_1);
		} else if ((voiceLevel > 7000.0D) && (voiceLevel < 10000.0D)) {
			talkLogo.setImageResource(R.drawable.voipic4_v_1);
		} else if ((voiceLevel > 10000.0D) && (voiceLevel < 14000.0D)) {
			talkLogo.setImageResource(R.drawable.voipic5_v_1);
		} else if ((voiceLevel > 14000.0D) && (voiceLevel < 20000.0D)) {
			talkLogo.setImageResource(R.drawable.voipic6_v_1);
		} else if ((voiceLevel > 20000.0D) && (voiceLevel < 28000.0D)) {
			talkLogo.setImageResource(R.drawable.voipic7_v_1);
		}
	}

	/**
	 * Request 0 is the camera, 1 the gallery and 2 reloads the last entry of photoPaths. Requests
	 * 0 and 1 add a photo only while fewer than six paths are stored. Request 2 has no limit check
	 * and needs photoPaths to be non-empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		switch (requestCode) {
		case 0:
			// The camera result's data may be empty, so the file URI saved by openCamera is used.
			if ((photoPaths.size() < 6) && (resultCode == Activity.RESULT_OK)) {
				addPhotoFromUri(cameraImageUri);
			}
			break;
		case 1:
			if ((photoPaths.size() < 6) && (resultCode == Activity.RESULT_OK)
					&& (data != null) && ((uri = data.getData()) != null)) {
				addPhotoFromUri(uri);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bitmap photoBitmap = BitmapLoader.loadBitmap(photoPaths
						.get(photoPaths.size() - 1));
				PhotoActivity.sharedBitmaps.add(photoBitmap);
				Bitmap thumpPhoto = BitmapLoader.createThumbnail(480, 480,
						photoBitmap, (int) (density * 1.6F));
				photoBitmaps.add(thumpPhoto);
				refreshPhotoGrid();
			}
		}
	}

	/**
	 * readVideoExtras must run before initRecordViews, because isVideoAsk chooses between the
	 * spinner and the video header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSendViews();
		this.context = this;
		readVideoExtras();
		initRecordViews();
	}

	/**
	 * Recycles the thumbnails and the shared full-size bitmaps, then clears both lists and the
	 * paths. After this, PhotoActivity has nothing to show. The static recording fields are not
	 * reset here.
	 */
	@Override
	protected void onDestroy() {
		for (int i = 0; i < photoBitmaps.size(); i++) {
			photoBitmaps.get(i).recycle();
		}
		for (int i = 0; i < PhotoActivity.sharedBitmaps.size(); i++) {
			PhotoActivity.sharedBitmaps.get(i).recycle();
		}
		PhotoActivity.sharedBitmaps.clear();
		photoBitmaps.clear();
		photoPaths.clear();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发帖SendNewsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发帖SendNewsActivity");
		MobclickAgent.onResume(this);
	}
}
