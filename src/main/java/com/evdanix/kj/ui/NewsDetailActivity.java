/*
 * Shows one topic from a list handed over in the launching intent, with its replies in a
 * pull-to-refresh list and a composer that can attach text, a voice clip or photos. onCreate binds
 * views, builds the image loaders, reads the topic and asks MessageFetcher for its detail and
 * first reply page, then inflates the header and attaches the list; answers come back on
 * resultHandler. Recording runs through startVoiceRecord and stopVoiceRecord around the static
 * recordState, recordSeconds and recordVolume. Photos come back from the gallery or camera in
 * onActivityResult, go through addPhotoFromUri into photoPaths and photoBitmaps, and
 * refreshPhotoGrid redraws them. The visibility of voiceTipImage and photoTipImage marks what is
 * attached.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Replay;
import com.evdanix.kj.entity.Topic;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.util.BitmapLoader;
import com.evdanix.kj.util.BitmapScaler;
import com.evdanix.kj.util.FileStorage;
import com.evdanix.kj.util.VoiceRecorder;
import com.evdanix.kj.view.ListViewForScrollView;
import com.evdanix.kj.view.XListView;
import com.evdanix.kj.view.XListViewListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing XListViewListener lets the reply list call onRefresh on a pull-down and onLoadMore
 * on a pull-up, once setXListViewListener(this) has run in initViewsAndAdapter.
 */
public class NewsDetailActivity extends Activity implements XListViewListener {
    EditText responseEdit;
    LinearLayout voicePlayLayout;
    private LinearLayout photoLayout;
    private LinearLayout voiceLayout;
    private XListView listView;
    private Button recorderButton;
    private ImageView playButton;
    ProgressBar recordProgress;
    private ProgressBar sendProgress;
    private TextView voiceTimeText;
    private TextView rightBarText;

    MediaPlayer mediaPlayer;
    private ImageButton btnTalk;
    TextView talkText;
    private View headerView;
    private Thread recordThread;
    private Thread dataThread;
    /**
     * One listener instance serves the back image and the send, voice, photo, delete-voice,
     * gallery and camera buttons wired in initViews.
     */
    private DetailClickListener clickListener = new DetailClickListener(this);

    /**
     * Root folder name under external storage for the recorded voice file and the camera's
     * temporary images.
     */
    private static final String SOURCE_DIR_NAME = "duiakj";
    Topic currentTopic;
    HorizontalScrollView photoScrollView;
    private float dpSize;
    /**
     * Thumbnails shown in the photo grid; their count sets the grid's columns and width in
     * refreshPhotoGrid.
     */
    public List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
    /**
     * onActivityResult counts these entries against the limit of 6 photos, and request code 2
     * reloads the last one.
     */
    public List<String> photoPaths = new ArrayList<String>();
    static int defaultWidth = 600;
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, because the
     * camera writes to this file rather than returning a URI in its result.
     */
    private Uri cameraImageUri;
    private GridView photoGridView;
    PhotoGridAdapter photoAdapter;
    private DetailImageAdapter imageAdapter;
    ImageView voiceTipImage;
    ImageView photoTipImage;
    private RelativeLayout photoGridContainer;
    BitmapUtils bitmapUtils;
    BitmapDisplayConfig displayConfig;
    BitmapUtils avatarBitmapUtils;
    BitmapDisplayConfig avatarDisplayConfig;
    Context context;
    private TextView titleText;
    Dialog dialog;
    String linkText;
    VoiceRecorder recorder;
    int voiceSeconds;
    /**
     * An empty list turns pull-to-load off in refreshList, and its size drives the page number in
     * onLoadMore.
     */
    List<Replay> replyList = new ArrayList<Replay>();
    /**
     * When non-null, sendReply sends this reply's user id as the target; otherwise it sends -1.
     */
    Replay replyTarget;
    /**
     * Filled from the intent's "topics" extra; topicPosition indexes the topic shown and the one
     * after it, which is offered as "next".
     */
    List<Topic> topicList;
    List<Topic> cachedTopics = new ArrayList<Topic>();
    int topicPosition;
    /**
     * Pages are 1-based and hold pageSize replies; onRefresh resets to page 1 and onLoadMore
     * recomputes it.
     */
    int pageIndex = 1;
    int pageSize = 20;
    int loadCount = 0;
    /**
     * One-shot flag: the next refreshList jumps to the end, clears it and hides the send progress
     * bar.
     */
    boolean scrollToBottom;
    AnimationDrawable voiceAnimation;

    /**
     * Recordings shorter than this many seconds are rejected in stopVoiceRecord.
     */
    private static int minRecordSeconds = 1;
    static int STATE_IDLE = 0;
    static int STATE_RECORDING = 1;
    static int STATE_FINISHED = 2;
    /**
     * Static, so the recording state is shared by every instance of this activity. It moves from
     * IDLE to RECORDING in startVoiceRecord, and then to FINISHED, or back to IDLE if the clip is
     * too short.
     */
    static int recordState = STATE_IDLE;
    static float recordSeconds = 0;
    static double recordVolume = 0;
    static boolean isPlayingVoice = false;
    /**
     * onActivityResult also handles request code 2, which is not declared here.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private static final int REQUEST_CODE_CAMERA = 0;

    /**
     * MessageFetcher calls deliver their results here: topic detail, reply pages and the send
     * result.
     */
    Handler resultHandler = new DetailHandler(this);
    private Runnable loadRunnable = new LoadRunnable(this);
    private Runnable recordRunnable = new RecordRunnable(this);

    /**
     * A full-screen, untitled dialog shown while recording. It also binds btnTalk and talkText, so
     * updateVolumeImage works only after this has run.
     */
    private void showTalkDialog(){
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.kjb_talk_layout);
        btnTalk = (ImageButton) dialog.findViewById(R.id.talk_log);
        talkText = (TextView) dialog.findViewById(R.id.talk_tv);
        dialog.show();
    }
    /**
     * Each call starts a new thread on the shared loadRunnable; earlier threads are not stopped.
     */
    final void startLoadThread(){
        dataThread = new Thread(loadRunnable);
        dataThread.start();
    }
    private void startRecordThread() {
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }
    /**
     * The path is appended before the image is decoded and removed again if a later step throws
     * IOException, so it counts toward the limit of 6 only once loaded. Every entry gets the same
     * path, photoDir + "photo.png".
     */
    private void addPhotoFromUri(Uri uri) {
        try {
            // Makes sure the storage directory exists before the scaled bitmap is saved under the
            // name "photo".
            if (!FileStorage.isFileExist("")) {
                FileStorage.createDirectory("");
            }
            photoPaths.add(FileStorage.photoDir + "photo.png");
            Uri.parse("file:///sdcard/" + SOURCE_DIR_NAME +
                     "/formats/" + "photo"+".png");
            // Turns the content or file URI into a filesystem path so BitmapLoader can decode it.
            String sourceStr = NewsDetailActivity.this.getPathFromUri(uri);
            LogUtils.e("sourceStr------------" + sourceStr);
            Bitmap bitmap = BitmapLoader.loadBitmap(sourceStr);
            Bitmap scaledBitmap = BitmapScaler.scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
            FileStorage.saveBitmap(scaledBitmap, "photo");
            // The full-size scaled copy goes into PhotoActivity's static list, and only the
            // thumbnail into photoBitmaps; onDestroy recycles both.
            PhotoActivity.sharedBitmaps.add(scaledBitmap);
            Bitmap thumbBitmap = BitmapLoader.createThumbnail(480, 480, scaledBitmap, (int) (dpSize * 1.6f));
            photoBitmaps.add(thumbBitmap);
            refreshPhotoGrid();
        } catch (IOException e) {
            // Rolls back the path appended at the top, so the limit check in onActivityResult does
            // not count a photo that failed to load.
            photoPaths.remove(photoPaths.size() - 1);
            e.printStackTrace();
        }
    }
    /**
     * Fills the inflated header with the topic's author, text, images, voice clip, like and reply
     * counts, and the link to the next topic. With no topic it returns before addHeaderView, so
     * the list has no header.
     */
    private void fillHeaderView(){
    	if(currentTopic==null){
    		return;
    	}
        ImageView pic = (ImageView) headerView.findViewById(R.id.user_photo);
        // A non-empty user image is loaded asynchronously with the bundled user.png asset as the
        // fallback; otherwise the default drawable is set directly.
        if(!FileStorage.isEmpty(currentTopic.getUserImage())){
            avatarBitmapUtils.display(pic, FileStorage.getImageUri(currentTopic.getUserImage(),"assets"+File.separator+"user.png"), avatarDisplayConfig);
        }else{
            pic.setImageResource(R.drawable.user);
        }
        TextView name = (TextView) headerView.findViewById(R.id.user_name);
        name.setText(currentTopic.getUsername());
        TextView date = (TextView) headerView.findViewById(R.id.time);
        date.setText(currentTopic.getDate());
        final TextView title = (TextView) headerView.findViewById(R.id.topic);
        final TextView voiceLength=(TextView) headerView.findViewById(R.id.voice_tx);
        title.setText(currentTopic.getTitle());
        // The clip length label is filled only when the topic has non-empty audio.
        if(currentTopic.getAudio()!=null&&currentTopic.getAudio().length()>0){
            voiceLength.setText(currentTopic.getAudioSecond());
        }
        TextView content = (TextView) headerView.findViewById(R.id.content);
        ImageView img = (ImageView) headerView.findViewById(R.id.head_detail_img);
        String contentStr = BitmapScaler.formatContent(currentTopic.getContent());

        // The greedy group runs from the first '>' to the last "</a>" on the same line, and the
        // loop keeps the last match. For "<a href='v'>Video</a>" linkText becomes "Video".
        Pattern pattern=Pattern.compile(">(.*)</a>");
        Matcher matcher=pattern.matcher(contentStr);
	    while (matcher.find()) {
	    	 linkText=matcher.group(1);
	       }
	    // Content holding a link is cut at the first "<a href". The part before it becomes both
	    // the video card's title text and what the WebView shows, and the card's click goes to
	    // VideoAskClickListener.
	    if(contentStr.contains("<a href")){
	    contentStr = contentStr.split("<a href")[0];
        View videoLayout = headerView.findViewById(R.id.video_ask_layout);
        videoLayout.setVisibility(View.VISIBLE);
        videoLayout.setOnClickListener(new VideoAskClickListener(this));
        TextView tvType = (TextView) headerView.findViewById(R.id.type_tv);
        tvType.setText(currentTopic.getTitle());
        TextView tvTitle = (TextView) headerView.findViewById(R.id.title_tv);
        tvTitle.setText(contentStr);
	    }
        final WebView webView = (WebView) headerView.findViewById(R.id.webview_content);
        // The topic body is rendered as static HTML with JavaScript off and no base URL, so
        // relative links in it do not resolve.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadDataWithBaseURL(null, contentStr, "text/html", "utf-8", null);
        webView.setWebViewClient(new ContentWebViewClient(this));

        ListViewForScrollView showImage= (ListViewForScrollView) headerView.findViewById(R.id.head_detail_lv);
        final List<String> urlList=currentTopic.getImages();
        // Topic images are listed at RGB_565 and capped at the screen size, with az_pic shown
        // while each loads. With no images, both the list and the single header image are hidden.
        if(urlList!=null&&urlList.size()>0){
	        showImage.setVisibility(View.VISIBLE);
	        BitmapDisplayConfig imageConfig= new BitmapDisplayConfig();
	        imageConfig.setBitmapConfig(Bitmap.Config.RGB_565);
	        imageConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
	        imageConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.az_pic));
	        imageAdapter = new DetailImageAdapter(this, urlList, context, imageConfig);
	        showImage.setAdapter(imageAdapter);
	        showImage.setOnItemClickListener(new ImageItemClickListener(this, urlList));
        }else{
        	showImage.setVisibility(View.GONE);
        	img.setVisibility(View.GONE);
        }
        final ImageView imgAni=(ImageView) headerView.findViewById(R.id.new_img_ani);
        final RelativeLayout voiceLayout=(RelativeLayout) headerView.findViewById(R.id.voice_rl);
        // The clip icon starts on the static play3 frame; VoicePlayClickListener receives the same
        // ImageView so it can animate it.
        imgAni.setImageResource(R.drawable.play3);
        voiceLayout.setOnClickListener(new VoicePlayClickListener(this, imgAni));

        if(currentTopic.getAudio()!=null&& !"".equals(currentTopic.getAudio())){
            voiceLayout.setVisibility(View.VISIBLE);
            String length = currentTopic.getAudioSecond();
            if(!FileStorage.isEmpty(length)){
                int w=BitmapScaler.dipToPx(context,180);
                int h=BitmapScaler.dipToPx(context,45);
                // The voice bubble width follows the clip length in seconds
                double k=0;
                // A value such as "45″" or "1′15″" is parsed: the digits before "′" as minutes and
                // those between it and the last character as seconds. Below 30 the bubble gets a
                // fixed 0.4167 of the 180dp base, about 75dp. From 30 on the factor is seconds/60,
                // so 45 gives 0.75 (about 135dp), 60 gives the full 180dp, and longer clips get
                // more. A value with neither mark leaves k at 0 and gives zero width. A non-numeric
                // part throws NumberFormatException.
                if(length.contains("′") || length.contains("″")){
                    int mark=length.indexOf("′");
                    int time=mark<0?0:Integer.valueOf(length.substring(0,mark))*60;
                    if(mark<length.length()-1){
                        time+=Integer.valueOf(length.substring(mark+1,length.length()-1));
                    }
                    if(time<30){
                        k=0.416666666666666666666666666;
                    }else{
                        k=time/60.0;
                    }
                }

                // Scales the 180dp base width by k, so a clip that parses to 45 seconds is about
                // 135dp wide at a height of 45dp.
                w=(int)(k*w);
                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(w, h);
                voiceLayout.setLayoutParams(linearParams);
            }
        }else{
            voiceLayout.setVisibility(View.GONE);
        }
        final TextView zanCount = (TextView) headerView.findViewById(R.id.detail_zan_count);
        // Both counters go through BitmapScaler.formatCount before display.
        zanCount.setText(BitmapScaler.formatCount(currentTopic.getUpNum()));
        TextView resCount = (TextView) headerView.findViewById(R.id.detail_res_count);
        resCount.setText(BitmapScaler.formatCount(currentTopic.getReplyNum()));

        LinearLayout zanLayout = (LinearLayout) headerView.findViewById(R.id.zan);
        final ImageView zanImage= (ImageView) headerView.findViewById(R.id.zan_img);
        // An upYet of 1 selects the liked thumb image; any other value selects the plain one.
        // ZanClickListener gets both views so it can update them after a click.
        if(currentTopic.getUpYet() == 1){
            zanImage.setImageResource(R.drawable.kjb_goodd_v_1);
        }else{
            zanImage.setImageResource(R.drawable.kjb_good_v_a);
        }

        zanLayout.setOnClickListener(new ZanClickListener(this, zanImage, zanCount));

        LinearLayout resLayout = (LinearLayout) headerView.findViewById(R.id.res);
        resLayout.setOnClickListener(new ResponseClickListener(this));

        LinearLayout nextLayout= (LinearLayout) headerView.findViewById(R.id.next_ll);
        // With a single topic the next link is hidden, though its listener is still attached.
        if(topicList.size()==1){
            nextLayout.setVisibility(View.GONE);
        }else{
            nextLayout.setVisibility(View.VISIBLE);
        }
        nextLayout.setOnClickListener(new NextClickListener(this));
        TextView nextTitle= (TextView) headerView.findViewById(R.id.next_title);
        // Shows the following topic's title with an arrow. At the end of the list, or when that
        // entry is null, a fixed prompt string is shown instead.
        if(topicPosition+1<topicList.size()){
            if(topicList.get(topicPosition+1)!=null)
                nextTitle.setText(topicList.get(topicPosition+1).getTitle()+"    →");
            else{
                nextTitle.setText("请返回再刷新几条吧～");
            }
        }else{
            nextTitle.setText("请返回再刷新几条吧～");
        }
        // Runs from initViewsAndAdapter before setAdapter; ListView has long required headers to
        // be added before the adapter.
        listView.addHeaderView(headerView);
    }
    /**
     * Must run first in onCreate: every later init step and listener reads the view fields bound
     * here. The right bar text is hidden for this screen.
     */
    private void initViews(){
        setContentView(R.layout.kjb_activity_news_detail);
        listView = (XListView) findViewById(R.id.news_detail_lv);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_ll);
        photoLayout = (LinearLayout) findViewById(R.id.photo_ll);
        photoGridView = (GridView) findViewById(R.id.noScrollgridview);
        photoGridContainer = (RelativeLayout) findViewById(R.id.photo_gv_ll);
        voicePlayLayout = (LinearLayout) findViewById(R.id.voice_play_ll);
        voiceTipImage = (ImageView) findViewById(R.id.voice_bt_tip);
        photoTipImage = (ImageView) findViewById(R.id.photo_bt_tip);
        rightBarText = (TextView) findViewById(R.id.bar_right);
        rightBarText.setVisibility(View.GONE);
        responseEdit = (EditText) findViewById(R.id.response_et);
        voiceTimeText = (TextView) findViewById(R.id.voice_time_tx);
        titleText = (TextView)findViewById(R.id.bar_title);
        sendProgress = (ProgressBar) findViewById(R.id.progressBar2);
        TextView backTitle = (TextView) findViewById(R.id.back_title);
        ImageView barBack = (ImageView) findViewById(R.id.bar_back);
        barBack.setOnClickListener(clickListener);
        backTitle.setOnClickListener(new BackTitleClickListener(this));

        TextView sendButton =(TextView)findViewById(R.id.bt_send);
        sendButton.setOnClickListener(clickListener);
        ImageView voiceButton = (ImageView) findViewById(R.id.voice_bt);
        voiceButton.setOnClickListener(clickListener);
        ImageView photoButton = (ImageView) findViewById(R.id.photo_bt);
        photoButton.setOnClickListener(clickListener);
        Button delVoiceButton = (Button) findViewById(R.id.bt_repeat);
        delVoiceButton.setOnClickListener(clickListener);
        Button picsButton = (Button) findViewById(R.id.bt_pics);
        picsButton.setOnClickListener(clickListener);
        Button cameraButton = (Button) findViewById(R.id.bt_camera);
        cameraButton.setOnClickListener(clickListener);
    }

    /**
     * The "topics" extra is a parcelable list whose first element is itself the List<Topic>, hence
     * the unchecked cast. A missing "position" means 0. For a non-null topic, the detail request
     * and the first reply page both answer on resultHandler.
     */
    @SuppressWarnings("unchecked")
    private void initTopicData(){
        topicList = (List<Topic>) getIntent().getParcelableArrayListExtra("topics").get(0);
        topicPosition = getIntent().getIntExtra("position",0);
        currentTopic = topicList.get(topicPosition);
        if(currentTopic!=null){
            new MessageFetcher().getTopicDetail(PostConfig.getUserId(), currentTopic.getId(), resultHandler);
            loadReplies();
        }
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));
    }
    /**
     * Needs context, set in onCreate, and currentTopic and topicList from initTopicData. dpSize is
     * read before refreshPhotoGrid because the grid's sizes are multiples of it.
     */
    private void initViewsAndAdapter(){
        recorderButton = (Button) findViewById(R.id.bt_recorder);
        playButton = (ImageView) findViewById(R.id.bt_play);
        recordProgress = (ProgressBar) findViewById(R.id.progressBar1);
        titleText.setText("帖子正文");
        recorderButton.setOnTouchListener(new RecorderTouchListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        dpSize = getResources().getDimension(R.dimen.dp);
        photoScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
        refreshPhotoGrid();

        // Inflated without a parent, so fillHeaderView can add it to the list as a header.
        headerView= LayoutInflater.from(context).inflate(R.layout.kjb_news_detail_head, null);
        fillHeaderView();
        listView.setPullLoadEnable(true);
        listView.setAdapter(new ReplyListAdapter(this));
        listView.setXListViewListener(this);
        // Called while replyList is still empty, so pull-to-load stays off until the first reply
        // page arrives.
        refreshList();
    }
    /**
     * Closes any running pull or load animation and stamps the refresh time. Pull-to-load is on
     * only while there are replies.
     */
    final void refreshList(){
        if(replyList.size() == 0){
            listView.setPullLoadEnable(false);
        }else{
            listView.setPullLoadEnable(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FileStorage.getCurrentTime());
        // Passes false for pausing image loads during a normal scroll and true for pausing them
        // during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
        if(scrollToBottom){
            listView.setSelection(listView.getBottom());
            scrollToBottom = false;
            sendProgress.setVisibility(View.GONE);
        }
        // photoAdapter exists only after refreshPhotoGrid has run. initViewsAndAdapter calls it
        // first, and loadReplies reaches this method directly only when there is no topic.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Ignored while a recording is running. A FINISHED state is accepted, so a new clip can
     * replace an attached one. The state is set before the dialog and recorder start, and each
     * recording gets its own thread.
     */
    final void startVoiceRecord(){
        if(recordState != STATE_RECORDING){
            recorder = new VoiceRecorder("voice");
            recordState = STATE_RECORDING;
            showTalkDialog();
            recorder.start();
            recordProgress.setVisibility(View.GONE);
            startRecordThread();
        }
    }
    /**
     * Acts only from RECORDING. It dismisses the talk dialog, stops the recorder and zeroes the
     * shared volume.
     */
    final void stopVoiceRecord(){
        if(recordState == STATE_RECORDING){
            recordState = STATE_FINISHED;
            if(dialog.isShowing()){dialog.dismiss();}
            recorder.stop();
            recordVolume = 0;
            // For example, 0.6 seconds shows the failure toast and returns to IDLE. 2.7 seconds is
            // accepted and, truncated by the cast below, shown as "2″".
            if(recordSeconds < minRecordSeconds){
                showRecordFailedToast();
                recordState = STATE_IDLE;
            }
            else{
                // The player only opens voice.aac under the root folder and is released at once.
                // Exceptions are only logged, so the panel switch below runs either way.
                MediaPlayer player = new MediaPlayer();
                File file = new File(Environment.getExternalStorageDirectory(), SOURCE_DIR_NAME + "/myvoice/voice.aac");
                try {
                    player.setDataSource(file.getAbsolutePath());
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
                // Shows the playback row and the voice tip; the visible tip counts as an attached
                // clip in sendReply and toggleVoicePanel.
                voicePlayLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                voiceTipImage.setVisibility(View.VISIBLE);
                voiceSeconds = (int)recordSeconds;
                voiceTimeText.setText(String.valueOf(voiceSeconds)+"″");
            }
        }
    }

    public String getPathFromUri(Uri uri){
        String sourceStr = uri.toString();
        if(sourceStr.contains("file://")){
            sourceStr = sourceStr.substring(7);
        }else{
            String[] proj = { MediaStore.Images.Media.DATA };
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            sourceStr = cursor.getString(column_index);
        }
        return sourceStr;
    }
    @Override
    public void onRefresh() {
        photoBitmaps.clear();
        refreshPhotoGrid();
        resetVoicePanel();
        bitmapUtils = new BitmapUtils(context);
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        avatarBitmapUtils = new BitmapUtils(context);
        avatarDisplayConfig = new BitmapDisplayConfig();
        avatarDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        avatarDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        avatarDisplayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.user));
        avatarDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.user));
        voiceLayout.setVisibility(View.GONE);
        responseEdit.setText("");
        pageIndex =1;
        loadReplies();
    }

    @Override
    public void onLoadMore() {
        int temp = pageIndex;
        pageIndex = replyList.size()/pageSize+1;
        if (temp == this.pageIndex) {
            pageIndex++;
        }
        if(temp > this.pageIndex){
            pageIndex =temp;
        }
        LogUtils.e("index--------------"+pageIndex);
        loadReplies();
    }
    /**
     * For user id 0 in stand-alone mode it only opens the login activity of another package
     * through an explicit component, and nothing is sent.
     */
    public  void sendReply(){
        if(PostConfig.getUserId() == 0 && PostConfig.getAppConfig().isAlone()){
            Intent intent = new Intent("com.evdanix.login");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName("com.evdanix.cet6","com.evdanix.cet6.ui.login.LoginActivity"));
            startActivity(intent);
        }else{
            int userId = -1;
            if(replyTarget!=null){
                userId = replyTarget.getReplyUserId();
            }
            String text = responseEdit.getText().toString();

            // The visible tip images stand for an attached voice clip or photo. With empty text
            // and neither tip shown, only the warning toast appears. Without a topic nothing is sent.
            if(FileStorage.isEmpty(text) && voiceTipImage.getVisibility() == View.GONE && photoTipImage.getVisibility() == View.GONE){
                Toast.makeText(context, getString(R.string.response_warn), Toast.LENGTH_SHORT).show();
            }
            else if(currentTopic!=null){
                // The progress bar stays up until a refreshList with scrollToBottom set hides it.
                sendProgress.setVisibility(View.VISIBLE);
                new MessageFetcher().sendReply(PostConfig.getUserId(), currentTopic.getId(), text, userId, resultHandler);
                BitmapScaler.hideKeyboard(NewsDetailActivity.this);
            }
        }
    }
    /**
     * Same login gate as sendReply. Opening voice closes both photo panels. A getVisibility() of 0
     * is View.VISIBLE. With a clip attached (tip visible) the playback row toggles; otherwise the
     * recorder row does.
     */
    public  void toggleVoicePanel(){
        if(PostConfig.getUserId() == 0 && PostConfig.getAppConfig().isAlone()){
            Intent intent = new Intent("com.evdanix.login");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName("com.evdanix.cet6","com.evdanix.cet6.ui.login.LoginActivity"));
            startActivity(intent);
        }else{
            photoLayout.setVisibility(View.GONE);
            photoGridContainer.setVisibility(View.GONE);
            if(voiceTipImage.getVisibility()==0) {
                if(voicePlayLayout.getVisibility()==0){
                    voicePlayLayout.setVisibility(View.GONE);
                }else{
                    voicePlayLayout.setVisibility(View.VISIBLE);
                }
            }else {
                if(voiceLayout.getVisibility()==0){
                    voiceLayout.setVisibility(View.GONE);
                }else{
                    voiceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Mirror of toggleVoicePanel: it closes both voice rows, then toggles the thumbnail grid when
     * photos are attached, or the gallery and camera chooser when none are.
     */
    public void togglePhotoPanel() {
        if(PostConfig.getUserId() == 0 && PostConfig.getAppConfig().isAlone()){
            Intent intent = new Intent("com.evdanix.login");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName("com.evdanix.cet6","com.evdanix.cet6.ui.login.LoginActivity"));
            startActivity(intent);
        }else{
            voiceLayout.setVisibility(View.GONE);
            voicePlayLayout.setVisibility(View.GONE);
            if(photoTipImage.getVisibility()==0) {
                if(photoGridContainer.getVisibility()==0){
                    photoGridContainer.setVisibility(View.GONE);
                }else{
                    photoGridContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if(photoLayout.getVisibility()==0){
                    photoLayout.setVisibility(View.GONE);
                }else{
                    photoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Returns to the recorder row and hides the voice tip, so sendReply no longer treats a clip as
     * attached.
     */
    public void resetVoicePanel() {
        voicePlayLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        voiceTipImage.setVisibility(View.GONE);
    }

    /**
     * The chosen image comes back as the result intent's data URI under REQUEST_CODE_PICTURE.
     */
    public void pickPhoto(){
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoIntent, REQUEST_CODE_PICTURE);
    }
    /**
     * Only with mounted external storage is a timestamped .JPEG file named under tempImage and the
     * camera started. Otherwise outDir stays null and nothing happens. Any exception shows a
     * toast.
     */
    public void takePhoto() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdStatus = Environment.getExternalStorageState();
            String folder = Environment.getExternalStorageDirectory().getPath() + "/" + SOURCE_DIR_NAME + "/tempImage/";
            File outDir = null;
            if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
                outDir = new File(folder);
                if (!outDir.exists())
                    outDir.mkdirs();
                outDir = new File(folder+System.currentTimeMillis() + ".JPEG");
            }
            if(outDir != null){
                cameraImageUri = Uri.fromFile(outDir);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Each call builds a new adapter. The grid width is the column width times the photo count,
     * with one column per photo and no stretching, so the thumbnails sit in a single row inside
     * the horizontal scroll view.
     */
    public void refreshPhotoGrid() {
        photoAdapter = new PhotoGridAdapter(NewsDetailActivity.this, NewsDetailActivity.this);
        photoAdapter.setSelectedPosition(0);
        int COUNT = photoBitmaps.size();
        // For example, a dpSize of 2px gives columns of 18px (18.8 truncated), and 3 photos make
        // the grid 54px wide; 0 photos make it 0px wide.
        int columnWidth = (int)(dpSize * 9.4f);
        int width = columnWidth * COUNT;

        final ViewGroup.LayoutParams params = photoGridView.getLayoutParams();
        params.width = (int) (dpSize * 9.4f) * COUNT;
        photoGridView.setLayoutParams(params);
        photoGridView.setColumnWidth((int) (dpSize * 9.4f));
        photoGridView.setStretchMode(GridView.NO_STRETCH);
        photoGridView.setNumColumns(COUNT);
        photoGridView.setAdapter(photoAdapter);

        // Gets the full row width, which ScrollToEndPreDrawListener uses to scroll the row before
        // drawing.
        photoScrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollToEndPreDrawListener(this, width));
        // Once photos exist, the chooser closes and the tip shows, which marks photos as attached
        // for sendReply and togglePhotoPanel.
        if(COUNT > 0){
            photoGridContainer.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
            photoTipImage.setVisibility(View.VISIBLE);
        }else{
            photoGridContainer.setVisibility(View.GONE);
            photoTipImage.setVisibility(View.GONE);
        }
    }

    /**
     * Without a topic there are no replies to load, so a pull or load-more ends at once.
     */
    public void loadReplies() {
        if(currentTopic!=null){
            // Asks for page pageIndex of pageSize replies; onRefresh and onLoadMore set pageIndex
            // first.
            new MessageFetcher().getReplies(PostConfig.getUserId(), currentTopic.getId(), pageSize, pageIndex, resultHandler);
        }else{
            refreshList();
        }
    }

    /**
     * A toast with a custom view built in code: an icon over white 14sp text on a rounded
     * background, centred on screen.
     */
    void showRecordFailedToast(){
        Toast toast = new Toast(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);

        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.icon_chat_talk_no);

        TextView textView = new TextView(this);
        textView.setText("时间太短   录音失败");
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        layout.addView(image);
        layout.addView(textView);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.trans_round_bg);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Needs btnTalk from showTalkDialog. Below 200 the icon is hidden. Between the thresholds it
     * picks one of seven levels; for example 2500 selects voipic2. Values exactly on a threshold,
     * or 28000 and above, match no level and keep the previous image.
     */
    void updateVolumeImage(){
        if(recordVolume < 200){
            btnTalk.setVisibility(View.INVISIBLE);
        }else{
            btnTalk.setVisibility(View.VISIBLE);
        }
        if(recordVolume > 200 && recordVolume < 1600){
            btnTalk.setImageResource(R.drawable.voipic1_v_1);
        }else if(recordVolume > 1600 && recordVolume < 3200){
            btnTalk.setImageResource(R.drawable.voipic2_v_1);
        }else if(recordVolume > 3200 && recordVolume < 7000){
            btnTalk.setImageResource(R.drawable.voipic3_v_1);
        }else if(recordVolume > 7000 && recordVolume < 10000){
            btnTalk.setImageResource(R.drawable.voipic4_v_1);
        }else if(recordVolume > 10000 && recordVolume < 14000){
            btnTalk.setImageResource(R.drawable.voipic5_v_1);
        }else if(recordVolume > 14000 && recordVolume < 20000){
            btnTalk.setImageResource(R.drawable.voipic6_v_1);
        }else if(recordVolume > 20000 && recordVolume < 28000){
            btnTalk.setImageResource(R.drawable.voipic7_v_1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if(photoPaths.size() < 6 && resultCode == Activity.RESULT_OK){
                    addPhotoFromUri(cameraImageUri);
                }
                break;
            case REQUEST_CODE_PICTURE:
                if(photoPaths.size() < 6 && resultCode == Activity.RESULT_OK && data != null){
                    Uri uri = data.getData();
                    if(uri!=null){
                        addPhotoFromUri(uri);
                    }
                }
                break;
            // Reloads the last entry of photoPaths, so that list must be non-empty when this
            // result arrives.
            case 2:
                if(resultCode == Activity.RESULT_OK && data != null){
                    Bitmap bitmap = BitmapLoader.loadBitmap(photoPaths.get(photoPaths.size()-1));
                    PhotoActivity.sharedBitmaps.add(bitmap);
                    Bitmap photo = BitmapLoader.createThumbnail(480,480, bitmap, (int)(dpSize * 1.6f));
                    photoBitmaps.add(photo);
                    refreshPhotoGrid();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        context = this;
        bitmapUtils = new BitmapUtils(context);
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        avatarBitmapUtils = new BitmapUtils(context);
        avatarDisplayConfig = new BitmapDisplayConfig();
        avatarDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        avatarDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        avatarDisplayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.user));
        avatarDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.user));

        initTopicData();
        initViewsAndAdapter();
    }

    @Override
    protected void onDestroy() {
        if(mediaPlayer!=null)
        {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
        }
        FileStorage.deleteDir(FileStorage.photoDir);
        FileStorage.deleteDir(FileStorage.tempDir);
        for(int i=0;i<photoBitmaps.size();i++){
            photoBitmaps.get(i).recycle();
        }
        for(int x=0;x<PhotoActivity.sharedBitmaps.size();x++){
            PhotoActivity.sharedBitmaps.get(x).recycle();
        }
        PhotoActivity.sharedBitmaps.clear();
        photoBitmaps.clear();
        photoPaths.clear();
        replyList.clear();
        cachedTopics.clear();
        topicList.clear();
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("详情NewsDetailActivity");
        MobclickAgent.onPause(this);
        if(mediaPlayer!=null)
        {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                isPlayingVoice = false;
            }else{
                isPlayingVoice = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("详情NewsDetailActivity");
        MobclickAgent.onResume(this);
    }
}
