/*
 * Drives one screen for writing a new forum post or editing an existing one: a title field and a
 * content field with live length checks, a horizontal strip of attached images, push-to-talk voice
 * input and an emoji panel that swaps with the soft keyboard. Each attached image is also shown in
 * the content text as an inline label, space, NUL, "<img_" + tag + ">", NUL, so picking,
 * photographing, deleting by key or tapping an image's remove button must keep four collections in
 * step by index: imgList, selectedImgs, tagList and labelList. On submit, local images are scaled
 * and recompressed, every text field goes into a multipart request, and an MD5 signature is
 * computed over the fields sorted by key plus a fixed salt. New posts are built on a background
 * thread and then sent; edits are built and sent from the calling thread.
 */
package com.evdanix.community.ui.post.view;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.community.R;
import com.evdanix.community.api.BbsApi;
import com.evdanix.community.entity.PostLabel;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.community.ui.post.model.PostImageEvent;
import com.evdanix.community.utils.CommunityUtils;
import com.evdanix.community.utils.FileUriHelper;
import com.evdanix.community.view.PostEditText;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.library.duia_utils.ImageLoadHelper;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.NoServiceGenerator;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_utils.xunfei.SpeechHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发帖
 */

public class PostActivity extends DActivity implements SpeechHelper.RecognizerListener{

    /**
     * Read once from the intent and restored from saved state; chooses between submitNewPost and
     * submitEditedPost and whether initDataAfterView prefills the fields.
     */
    private int postType; // 编辑帖子为1，其他为0
    /**
     * classId, bbsId, classType, bbsCateId, creator and creatorType are only sent by
     * submitNewPost; an edit request uses tid, bid, uid and ut instead.
     */
    private long classId;
    private long bbsId;
    private String title;
    private long tid;
    private String bid;
    private long uid;
    private long ut;
    private long skuId;
    /**
     * Set by the runtime-permission grant callback so later presses of the voice button skip the
     * permission query.
     */
    private boolean recordPermissionGranted = false;
    private TitleView titleView;
    private ConstraintLayout rootLayout;
    private RecyclerView imageRecycler;

    /**
     * Static so the path of the file handed to the camera is still readable when the result
     * arrives; it is also written to and read from the saved instance state.
     */
    private static String cameraPhotoPath;
    /**
     * Set as a side effect of createImageFileName; the camera result uses this name minus ".jpg"
     * as the new image's tag.
     */
    private static String cameraImageName;
    private PostEditText titleEdit;
    private PostEditText contentEdit;
    private TextView titleCountText;
    private TextView contentCountText;
    private PostImageAdapter imageAdapter;
    /**
     * Adapter data: the real images in order, followed by one placeholder Img tagged "null" that
     * acts as the add button whenever fewer than maxPhotoNum entries exist.
     */
    private ArrayList<Img> imgList = new ArrayList<>();

    private KPSwitchPanelLinearLayout panelRoot;
    private SimpleDraweeView emojiButton;
    private SimpleDraweeView keyboardButton;
    private SimpleDraweeView voiceButton;
    private LinearLayout timeLayout; // 计时器布局
    private ImageView leftWave;
    private ImageView rightWave;
    private TextView pushToTalkText;
    private ImageView voiceBg;
    private TextView timeText; // 计时器
    private ChoosePicPopup pickerPopup;
    private PostingToastPopup loadingDialog;
    /**
     * Number of real images passed to the picker, computed as imgList.size() - 1 on the assumption
     * that the last entry is the add slot.
     */
    private int picNum = 0;
    private  String content;
    private  long classType;
    private  long bbsCateId;
    /**
     * Post content with inline image tags, used to prefill the content field when editing; a
     * missing extra becomes "".
     */
    private  String imgContent;
    private  long creator;
    private int creatorType;

    /**
     * Real images only, in the same order as the leading entries of imgList; remote images from an
     * edited post have paths starting with "http", local ones have file paths.
     */
    private ArrayList<Img> selectedImgs = new ArrayList<>();
    /**
     * Images the picker reports as deselected; their labels are removed from the content before
     * the selection is replaced.
     */
    private ArrayList<Img> reducedImgs = new ArrayList<>();
    /**
     * Paths the picker reports as newly added; each one gets a fresh tag and label appended to the
     * content.
     */
    private ArrayList<String> addedPaths = new ArrayList<>();

    /**
     * Tag names of locally added images only, in selection order; a local image at index j of
     * selectedImgs maps to index j minus the number of "http" images in selectedImgs.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * Labels currently inserted in the content field; their total length is subtracted from the
     * content length in every count and length check.
     */
    private ArrayList<PostLabel> labelList = new ArrayList<>();
    /**
     * Tags extracted from imgContent when editing, in text order; the code pairs entry i with the
     * i-th remote URL in imgPaths.
     */
    private ArrayList<String> imgTagList = new ArrayList<>();
    /**
     * Filled by addCompressedImage during submission; entry i is sent under the part name built
     * from tagList entry i.
     */
    private List<String> uploadPaths = new ArrayList<>();

    private SpeechHelper speechHelper = new SpeechHelper();
    private SpeechRecognizer speechRecognizer;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left in the current recording; decremented once per timer tick and reset to 60 by
     * stopVoiceRecording.
     */
    private int countdown = 60;

    private String imgTag = ""; // 标记当前最后一个标签
    /**
     * Target size in KB for a recompressed upload; replaced by the online config value "photosize"
     * when one is set.
     */
    private int maxImgSize = 200; // 200kb
    /**
     * Upper bound on imgList entries, including the add slot, before the add slot is dropped;
     * replaced by the online config value "photonum" when one is set.
     */
    private int maxPhotoNum = 20; // 最大选择图片数
    private  KPSwitchRootLinearLayout rootView;
    private  AnimationDrawable leftWaveAnim;
    private AnimationDrawable rightWaveAnim;
    private  AnimatorSet voiceAnimator;
    /**
     * Remote image URLs passed in for editing; receiveEvent removes entries here in step with
     * imgTagList.
     */
    private ArrayList<String> imgPaths;
    /**
     * Snapshot of the content text taken by the append and remove methods; removal methods strip
     * labels from this copy, and receiveEvent and the append methods write it back into the
     * editor.
     */
    private  String contentWithTags;

    /**
     * Runs on the main thread, so the timer thread (what 1) and the recognizer error callback
     * (what 5) can change views safely from here; what 6 comes from the layout listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { // 计时
                // The timer fires immediately and then every second, so the first tick shows 59
                // and the 60th tick reaches 0, which stops the recording and the recognizer.
                countdown--;
                timeText.setText(countdown + "´");
                if (countdown == 0) {
                    stopVoiceRecording();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
            } else if (msg.what == 5) { // 识别失败
                stopVoiceRecording();
            }  else if (msg.what == 6) { // 键盘收起且面板可见时，高亮表情按钮
                highlightEmojiButton();
            }
        }
    };

    /**
     * Makes the first emoji-button press after resume replay itself once 100 ms later; reset in
     * onPause.
     */
    boolean faceAutoTriggered = false;
    /**
     * Shared by submitNewPost: filled on the background thread inside the Observable, then read by
     * the consumer that sends the request on the main thread.
     */
    Map<String, RequestBody> requestParams = new HashMap<>();
    List<MultipartBody.Part> requestParts = new ArrayList<>();


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_post;
    }


    /**
     * Copies every intent extra into fields, swaps null text for "", collects the existing image
     * tags from imgContent and applies the online image limits.
     */
    @Override
    public void initDataBeforeView() {
        Intent   intent = getIntent();
        postType = intent.getIntExtra("postType", 0);
        classId   = intent.getLongExtra("classId", 0);
        bbsId  = intent.getLongExtra("bbsId", 0);
        title  = intent.getStringExtra("tl");
        content  = intent.getStringExtra("content");
        imgContent  = intent.getStringExtra("imgcontent");
        creator  = intent.getLongExtra("creator", 0);
        creatorType = intent.getIntExtra("creatorType", 0);
        classType  = intent.getLongExtra("classType", 0);
        bbsCateId  = intent.getLongExtra("bbsCateId", 0);
        tid    = intent.getLongExtra("tid", 0);
        bid   = intent.getStringExtra("bid");
        uid   = intent.getLongExtra("uid", 0);
        ut  = intent.getIntExtra("ut", 0);
        skuId = intent.getLongExtra("skuId", 0);

        // A missing "imglist" extra becomes an empty list so the prefill loop and receiveEvent can
        // index it without null checks.
        imgPaths = intent.getStringArrayListExtra("imglist");
        if (imgPaths == null) {
            imgPaths = new ArrayList<>();
        }
        imgList = new ArrayList<>();

        if (content == null) {
            content = "";
        }
        if (imgContent == null) {
            imgContent = "";
        }

        Log.e("PostActivity", "beforeViewpostType" + postType + imgPaths.size() + "content:"+content);

        // 获取tag，收集tag
        String imgTagRegex = "\\t<img.+?>\\t";
        // Matches tab, "<img", the shortest run of characters up to ">", then tab, which is the
        // form toTabContent produces before upload; the lazy ".+?" keeps two adjacent tags such as
        // "\t<img_1.jpg>\t\t<img_2.jpg>\t" as two separate matches.
        Pattern pattern = Pattern.compile(imgTagRegex);
        Matcher matcher = pattern.matcher(imgContent);
        while (matcher.find()) {
            imgTagList.add(matcher.group());
        }


        // Non-empty config values are parsed with Integer.valueOf; an empty or absent value keeps
        // the defaults of 20 images and 200 KB.
        String photoNum = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photonum");
        String photoSize = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photosize");

        if (!TextUtils.isEmpty(photoNum)) {
            maxPhotoNum = Integer.valueOf(photoNum);
        }
        if (!TextUtils.isEmpty(photoSize)) {
            maxImgSize = Integer.valueOf(photoSize);
        }

    }

    @Override
    public void findView(View activityRootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        imageRecycler = FBIA(R.id.rv_image);
        rootLayout  = FBIA(R.id.cons_all);
        contentEdit = FBIA(R.id.et_content);
        titleEdit = FBIA(R.id.et_title);
        contentCountText  = FBIA(R.id.tv_contentnum);
        panelRoot = FBIA(R.id.panel_root);
        emojiButton = FBIA(R.id.sdv_mfk);
        keyboardButton = FBIA(R.id.sdv_jianpan);
        voiceButton = FBIA(R.id.sdv_voice);
        timeLayout = FBIA(R.id.ll_time);
        leftWave = FBIA(R.id.iv_left);
        rightWave = FBIA(R.id.iv_right);
        pushToTalkText = FBIA(R.id.tv_pushtotalk);
        timeText = FBIA(R.id.tv_time);
        voiceBg = FBIA(R.id.iv_voicebg);
        titleCountText = FBIA(R.id.tv_titlenum);
        rootView = FBIA(R.id.rootView);
    }

    @Override
    public void initDataAfterView() {

        // Deferred by 100 ms on the UI thread; the posted task uses imageAdapter, which initView
        // creates.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 编辑帖子传值
                if (postType == 1) {
                    titleEdit.setText(title);
                    contentEdit.setText(imgContent);
                    titleCountText.setText(titleEdit.getText().toString().length() + "/72");
                    // Pairs the i-th remote URL with the i-th extracted tag and registers a label
                    // for it in the content field, so imgTagList must hold at least as many
                    // entries as imgPaths.
                    for (int i = 0; i < imgPaths.size(); i++) {
                        String path = imgPaths.get(i);
                        Img img = new Img();
                        img.setTag(imgTagList.get(i));
                        img.setPath(path);
                        Log.e("PostActivity", "path:" + img.getPath() + "tag:"+img.getTag());
                        imgList.add(img);
                        selectedImgs.add(img);
                        PostLabel label = new PostLabel(imgTagList.get(i));
                        labelList.add(label);
                        contentEdit.setObject(label);
                    }

                    // Example: with maxPhotoNum 20 and 3 remote images, imgList ends with 4
                    // entries, the last being the add slot.
                    if (imgPaths.size() < maxPhotoNum) { // 最后一个显示添加按钮
                        Img img = new Img();
                        img.setTag("null");
                        imgList.add(img);
                    }

                    imageAdapter.setData(imgList);
                    refreshContent(content);
                }
            }
        }, 100);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The right-hand title text is the submit button; its colour is changed later by the text
        // watchers to show whether the input passes the length checks.
        titleView.setBgColor(R.color.white)
                .setMiddleTv(getResources().getString(R.string.community_community_posttiezi), R.color.community_textcolor)
                .setRightTv(getResources().getString(R.string.community_community_post), R.color.cl_cccccc, 14, 15, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps while the posting dialog is showing are ignored, which keeps a
                        // second request from being started during submission.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            return;
                        }
                        if (postType == 0) {
                            submitNewPost();
                        } else {
                            submitEditedPost();
                        }
                    }
                })
                .setLeftImageView(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // A new post starts with only the add slot; an edited post gets its list in
        // initDataAfterView instead.
        if (postType == 0) { // 普通发帖显示添加图片按钮
            Img img = new Img();
            img.setTag("null");
            imgList.add(img);
        }

        imageAdapter = new PostImageAdapter(this, this);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(imageAdapter);
        if (postType == 0) {
            imageAdapter.setData(imgList);
        }


        // After recreation the saved selection replaces the list, and the add slot is re-added if
        // there is room; an empty saved list leaves the list from the lines above unchanged.
        if (savedInstanceState != null) {
            postType = savedInstanceState.getInt("postType");
            content = savedInstanceState.getString("content");
            title = savedInstanceState.getString("title");
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
            cameraImageName = savedInstanceState.getString("cameraImageName");
            ArrayList<Img> list =  savedInstanceState.getParcelableArrayList("list");
            Log.e("PostActivity", "onNewIntent:" + list.size());
            selectedImgs = list;

            if (list != null && list.size() > 0) {
                imgList.clear();
                for (Img img : list) {
                    imgList.add(img);
                }

                if (imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
                    Img imgAdd = new Img();
                    imgAdd.setTag("null");
                    imgList.add(imgAdd);
                }

                imageAdapter.setData(imgList);

            }

        }

        // Hooks the panel into the keyboard-switch library so the emoji panel and the soft
        // keyboard can replace each other, and opens the keyboard on the title field first.
        KeyboardUtil.attach(this, panelRoot);
        KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
    }

    /**
     * Saves the selection, post type, texts and pending camera file so they survive recreation,
     * for example while the camera app is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list", selectedImgs);
        outState.putInt("postType", postType);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
        outState.putString("cameraImageName", cameraImageName);
    }

    @Override
    public void initListener() {
        ViewClickBinder.bindClick(keyboardButton, this);
        ViewClickBinder.bindClick(emojiButton, this);
        ViewClickBinder.bindClick(voiceButton, this);
        // On press, if the record permission is neither cached nor already held, the permission is
        // requested and the event is consumed without recording; the user presses again after
        // granting. Otherwise a press starts recording and recognition and a release stops both.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下才权限
					try {
						if (!recordPermissionGranted && !AndPermission.hasPermissions(PostActivity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
							AndPermission.with(PostActivity.this)
									.runtime()
									.permission(Manifest.permission.RECORD_AUDIO)
									.onGranted(new Action<List<String>>() {
										@Override
										public void onAction(List<String> data) {
											handleGranted(data);
										}
										public void handleGranted(List<String> data) {
											recordPermissionGranted = true;
										}
									})
									.onDenied(new Action<List<String>>() {
										@Override
										public void onAction(List<String> data) {
											handleDenied(data);
										}

										public void handleDenied(List<String> data) {
											ToastHelper.showToast("权限获取失败");
										}

									})
									.start();

							// Returning true here ends handling of this press, so no recording
							// starts while the permission request is pending.
							return true;
						}
					} catch (Throwable throwable) {
						Log.e("LG", "发帖语音权限失败：" + throwable.getMessage());
						ToastHelper.showToast("权限获取失败");
						return true;
					}
				}

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceRecording();
                    if (PostActivity.this.speechRecognizer != null) {
                        PostActivity.this.speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A missing connection only shows a toast; recording and recognition still
                    // start.
                    boolean connected = NetworkUtils2.isConnected(PostActivity.this);
                    if (!connected) {
                        ToastHelper.showToast(getString(R.string.community_community_checknet));
                    }

                    PostActivity.this.startVoiceRecording();
                    // Recognized text arrives in onResult and errors in onError.
                    PostActivity.this.speechRecognizer = PostActivity.this.speechHelper.startListening(PostActivity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", PostActivity.this);
                }

                // Returning false leaves the event to the button's other handlers, including the
                // click binding set above.
                return false;
            }
        });

        // Updates the title counter and the submit colour; the title counts its full length, while
        // the content counts its length minus all label text.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int emojiStringNum = 0;
                for (PostLabel label : labelList) {
                    emojiStringNum += label.getLabel().length();
                }

                titleCountText.setText(titleEdit.getText().toString().length() + "/72");

                // The submit text takes the main colour only when the title is 7 to 72 characters
                // and the content without labels is 30 to 5000; otherwise it stays grey.
                if (titleEdit.getText().toString().length() > 6 && titleEdit.getText().toString().length() <= 72) {
                    if ((contentEdit.getText().toString().length() - emojiStringNum) >= 30 && (contentEdit.getText().toString().length() - emojiStringNum) <= 5000) {
                        titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
                    } else {
                        titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                    }
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                }

                // Only lengths above 72 turn the counter red; a short title keeps the grey
                // counter.
                if (titleEdit.getText().toString().length() > 72) {
                    titleCountText.setTextColor(getResources().getColor(R.color.cl_f85959));
                } else {
                    titleCountText.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }

            }

        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable eable) {

                // Example: 40 characters of content containing one 20-character image label count
                // as 20, which is below 30, so the submit text stays grey.
                int emojiStringNum = 0;
                for (PostLabel label : labelList) {
                    emojiStringNum += label.getLabel().length(); // 获取tag长度
                }
                contentCountText.setText((contentEdit.getText().toString().length() - emojiStringNum) + "/5000");

                if (titleEdit.getText().toString().length() > 6 && titleEdit.getText().toString().length() <= 72) {
                    if ((contentEdit.getText().toString().length() - emojiStringNum) >= 30 && (contentEdit.getText().toString().length() - emojiStringNum) <= 5000) {
                        titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
                    } else {
                        titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                    }
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                }


                if ((contentEdit.getText().toString().length() - emojiStringNum) > 5000) { // 除去emoji的长度
                    contentCountText.setTextColor(getResources().getColor(R.color.cl_f85959));
                } else {
                    contentCountText.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }


            }

        });



        // Makes the delete key remove an image label as one unit, together with its image, when
        // the cursor sits inside it or right after it.
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = contentEdit.getSelectionStart();

                    // Each label is searched from where the previous one was found, so repeated
                    // identical label text is matched in order rather than always at its first
                    // occurrence.
                    int index = 0;
                    for (int k = 0; k < labelList.size(); k++) {
                        int labelPosition = contentEdit.getText().toString().indexOf(labelList.get(k).getLabel(), index);
                        index = labelPosition;
                        // A label that is not in the text sets the next search start to -1 plus
                        // that label's length, and the loop moves to the next label.
                        if (labelPosition == -1) { // 如果没找到，继续往下找
                            index += labelList.get(k).getLabel().length();
                            continue;
                        }

                        // Example: a label of length 18 found at 10 covers cursor positions 10 to
                        // 28 inclusive, so a cursor at 28, just after it, deletes the whole label;
                        // a cursor at 0 never does.
                        if (selectionStart != 0 && (selectionStart >= labelPosition && selectionStart <= (labelPosition + labelList.get(k).getLabel().length()))) {
                            contentEdit.removeObject(labelList.get(k));
                            PostLabel label = labelList.get(k);

                            labelList.remove(k);
                            String contentFor = contentEdit.getText().toString();
                            String substring1 = contentFor.substring(0, labelPosition);
                            String substring2 = contentFor.substring(labelPosition + label.getLabel().length());

                            contentFor = substring1 + substring2;
                            contentEdit.setText(contentFor);
                            // Relies on label k and imgList entry k describing the same image,
                            // which holds while labels and images are added and removed in the
                            // same order.
                            removeImageAt(imgList.get(k), k); // 删除选中图片

                            // Puts the cursor where the deleted label began, so typing continues
                            // at the gap.
                            contentEdit.setSelection(labelPosition);
                            refreshContent(contentEdit.getText().toString());

                            // Consuming the key stops the editor from also deleting a character.
                            return true;
                        }

                    }

                }

                return false;
            }
        });

        // Touching a text field leaves emoji mode and brings the keyboard up for that field;
        // returning false lets the field still place the cursor.
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
					emojiMode = false;
                    highlightKeyboardButton();
                    KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
                }
                return false;
            }
        });

        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
					emojiMode = false;
                    highlightKeyboardButton();
                    KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
                }
                return false;
            }
        });

        // The listener below compares the visible window frame with the screen height to track the
        // keyboard and decide the emoji panel's visibility.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Besides the three toolbar buttons bound in initListener, this handles ids such as
     * sv_addimage, rl_bg, tv_shoot and tv_pic, which are not looked up in findView.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sv_addimage) {
            if (pickerPopup == null) {
                pickerPopup = new ChoosePicPopup(PostActivity.this, this);
            }
            if (!pickerPopup.isShowing()) {
                // Hides the keyboard and emoji panel while the picker popup is shown at the bottom
                // of the screen.
                pickerPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
        } else if (view.getId() == R.id.rl_bg) { // 点击弹窗背景
            pickerPopup.dismiss();
        } else if (view.getId() == R.id.tv_shoot) { // 点击拍照
            // Camera capture needs the camera and both storage permissions; a denial of any of
            // them only shows a toast.
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                    pickerPopup.dismiss();
                }
                @Override
                public void onDenied(List<String> hasNoPermissionList) {
                    ToastHelper.showToast("权限获取失败");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.tv_pic) { // 选择图片
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(PostActivity.this, ChoosePicActivity.class);
                    // Subtracts one for the trailing add slot; the picker receives this count, the
                    // limit and the current selection.
                    picNum = imgList.size() - 1;
                    intent.putExtra("type", 1);
                    intent.putExtra("picnum", picNum);
                    intent.putExtra("photonum", maxPhotoNum);
                    intent.putParcelableArrayListExtra("list", selectedImgs);
                    // Request code 20 is handled in onActivityResult, where the picker's removed,
                    // full and added lists are applied.
                    startActivityForResult(intent, 20);
                    pickerPopup.dismiss();
                }
                @Override
                public void onDenied(List<String> hasNoPermissionList) {
                    ToastHelper.showToast("权限获取失败");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.sdv_jianpan) {
			// Leaves emoji mode and opens the keyboard for the title if it has focus, otherwise
			// for the content field.
			emojiMode = false;
            highlightKeyboardButton();

            if (titleEdit.hasFocus()) {
                KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
            } else {
                KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
            }
        } else if (view.getId() == R.id.sdv_mfk) {
			// Enters emoji mode, highlights the emoji button and shows the panel in place of the
			// keyboard.
			emojiMode = true;
            highlightEmojiButton();

            KPSwitchConflictUtil.showPanel(panelRoot);

            // On the first press after resume the same click is replayed once 100 ms later; the
            // flag keeps the replay itself from scheduling another.
            if (!faceAutoTriggered) { // 首次点击时延迟再触发一次
				faceAutoTriggered = true;
                emojiButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClick(emojiButton);
                    }
                }, 100);
            }
        }

    }

    /**
     * Re-opens the keyboard for whichever text field still has focus when the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.e("PostActivity", "onResume " + recordPermissionGranted + " panelRoot:" + panelRoot.isVisible());

        if (titleEdit.hasFocus()) {
            KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
        } else if (contentEdit.hasFocus()) {
            KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
        }

		if (emojiMode && panelRoot.isVisible()) {
			panelRoot.setVisibility(View.VISIBLE);
		}
    }

    /**
     * Builds a name of the form IMG_ followed by date and time and ".jpg" from one Date, stores it
     * in cameraImageName, and returns the same text.
     */
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        cameraImageName = formatter.format(date) + ".jpg";
        return formatter.format(date) + ".jpg";
    }

    /**
     * Forwards permission results to PermissionProxy.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy.proxyRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * For request code 1311, opens the camera only when the first two results are granted,
     * otherwise shows a toast; the picker popup is dismissed either way.
     */
    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1311) {
            // 有权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else { // 不允许拍照
                ToastHelper.showToast("没有权限打开相机");
            }
            pickerPopup.dismiss();
        }
    }

    // 打开相机
    private void openCamera() {
        // Creates a "shoot" folder on external storage and an empty file for the photo, then asks
        // the camera app to write into it through a content Uri; the result comes back with
        // request code 50.
        File file = new File(Environment.getExternalStorageDirectory() +"/shoot/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String imgFilename = createImageFileName();
        File photoFile = new File(file, imgFilename);
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri photoUri = FileUriHelper.getUriForFile(PostActivity.this, photoFile);

        // Stored so onActivityResult can find the photo, since the camera result intent is not
        // read for a path.
        cameraPhotoPath = photoFile.getAbsolutePath();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(openCameraIntent, 50);
    }

    /**
     * Code 50 adds a camera photo; code 20 applies the gallery picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 50) {
            // Any result other than RESULT_CANCELED is taken as a captured photo.
            if (resultCode != RESULT_CANCELED) {
                // Drops the trailing add slot before appending the photo, then re-adds the slot if
                // the list is still below maxPhotoNum.
                this.imgList.remove(this.imgList.size() - 1);
                Img imgFile = new Img();
                imgFile.setPath(cameraPhotoPath);
                // The tag is the generated file name without ".jpg", so each photo's tag differs
                // from others taken in another second.
                imgFile.setTag(cameraImageName.replace(".jpg", ""));
                this.imgList.add(imgFile);
                if (this.imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
                    Img imgAdd = new Img();
                    imgAdd.setTag("null");
                    this.imgList.add(imgAdd);
                }

                // The new photo is added to the selection and gets its own label and tag appended
                // to the content.
                selectedImgs.add(imgFile);
                ArrayList<Img> newList = new ArrayList<>();
                newList.add(imgFile);
                appendImagesToContent(newList);

                this.imageAdapter.setData(this.imgList);
            }
        } else if (requestCode == 20) {
            // A picker that returns no data leaves the current selection untouched.
            if (data == null) {
                return;
            }
            this.imgList.clear();
            Bundle bundle = data.getBundleExtra("choosebundle");
            reducedImgs = bundle.getParcelableArrayList("reducelist");
            Log.e("PostActivity", "onActivityResult ");
            // Labels of deselected images are removed before selectedImgs is replaced, because
            // removeImageTags looks them up by position in the old selection.
            removeImageTags(reducedImgs);
            selectedImgs = bundle.getParcelableArrayList("list");
            addedPaths = bundle.getStringArrayList("addlist");
            for (Img img : selectedImgs) {
                this.imgList.add(img);
            }
            if (this.imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
                Img imgAdd = new Img();
                imgAdd.setTag("null");
                this.imgList.add(imgAdd);
            }
            this.imageAdapter.setData(this.imgList);
            // Runs after removeImageTags has refreshed contentWithTags, which appendImageTags uses
            // as its starting text.
            appendImageTags(addedPaths);
        }
    }

    /**
     * Handles a remove tap from the image list, delivered on the main thread; the event's position
     * is one more than the image's index in the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(PostImageEvent event) {
        Img img = new Img();
        img.setTag(event.getPath());
        img.setPath(event.getUrl());

        // Strips the image's label from a snapshot of the content first, while selectedImgs still
        // holds the image, since the lookup depends on its position.
        removeTagsOfImage(img);

        // Remote images are removed from imgTagList and imgPaths at the same index, which relies
        // on remote images filling the first positions of the list.
        if (this.imgList.get(event.getPosition() - 1).getPath().startsWith("http")) {
            imgTagList.remove(event.getPosition() - 1);
            imgPaths.remove(event.getPosition() - 1);
        } else {
            // Example: with 2 remote images and 3 local ones, position 4 is index 3, and
            // subtracting the 2 remote images gives tagList index 1.
            int postion = 0;
            for (int i = 0; i < selectedImgs.size(); i++) {
                if (selectedImgs.get(i).getPath().startsWith("http")) {
                    postion++;
                }
            }
            tagList.remove(event.getPosition() - 1 - postion); // 移除删除图片的标签
        }

        selectedImgs.remove(event.getPosition() - 1); // 移除选中图片
        labelList.remove(event.getPosition() - 1); // 移除标记
        this.imgList.remove(event.getPosition() - 1); // 点x：移除第i张图片
        if (this.imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
            // The add slot is appended only if the last entry is not already one, so the list
            // never ends with two slots.
            if (!this.imgList.get(this.imgList.size() - 1).getTag().equals("null")) {
                Img imgAdd = new Img();
                imgAdd.setTag("null");
                this.imgList.add(imgAdd);
            }
        }

        Log.e("PostActivity", " receiveEvent labellist.size:"+ labelList.size() + "content:" + this.contentWithTags);
        this.imageAdapter.setData(this.imgList);
        // Writes back the snapshot with the label removed, which replaces the whole content text.
        contentEdit.setText(this.contentWithTags);
        refreshContent(this.contentWithTags);
    }

    /**
     * Called by the delete-key handler after it has removed the label and its text; this removes
     * the local tag, then the image from the selection and the list.
     */
    public void removeImageAt(Img img, int index) {
        ArrayList<Img> arrayList = new ArrayList<>();
        arrayList.add(img);
        // Remote images have no tagList entry, so only local images go through tag removal, and
        // only when tagList has more than index entries.
        if (!img.getPath().startsWith("http")) { // 新添加的
            if (tagList != null && tagList.size() > index) {
                Log.e("PostActivity", "deleteTage");
                removeImageTags(arrayList); // 删除标记
            }
        }
        // removeImageTags above must run before this removal, since it searches selectedImgs for
        // the image.
        selectedImgs.remove(index); // 移除选中图片
        this.imgList.remove(index); // 点x：移除第i张图片

        if (this.imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
            if (!this.imgList.get(this.imgList.size() - 1).getTag().equals("null")) {
                Img imgAdd = new Img();
                imgAdd.setTag("null");
                this.imgList.add(imgAdd);
            }
        }

        this.imageAdapter.setData(this.imgList);
    }


    /**
     * Appends one new label per picked path to the end of contentWithTags and writes the result
     * into the content field.
     */
    public void appendImageTags(ArrayList<String> list) {

        StringBuilder builder = new StringBuilder();
        builder.append(contentWithTags);
        for (int i = 0; i < list.size(); i++) {
            StringBuilder textBuilder = new StringBuilder();
            String path = list.get(i);
            // The tag is the current time in milliseconds followed by the loop index; example:
            // time 123456 and i = 1 give "1234561", and a path ending in ".JPG" makes it
            // "1234561.jpg".
            imgTag = "" + System.currentTimeMillis() + i;
            textBuilder.append(" ");
            textBuilder.append("\0");
            textBuilder.append("<img_");
            textBuilder.append(imgTag);
            // Only ".jpg" and ".JPG" paths give a ".jpg" tag; every other path, including ".jpeg",
            // gives ".png".
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                textBuilder.append(".jpg");
                imgTag = imgTag + ".jpg";
            } else {
                textBuilder.append(".png");
                imgTag = imgTag + ".png";
            }
            tagList.add(imgTag);
            textBuilder.append(">");
            textBuilder.append("\0");

            // The label text is a space, NUL, "<img_" + tag + ">", NUL; the same text is later
            // rebuilt from tagList to find and remove it.
            PostLabel postLabel = new PostLabel(textBuilder.toString());
            labelList.add(postLabel);

            contentEdit.setObject(postLabel);
            builder.append(textBuilder.toString());
        }

        String newContent = builder.toString();
        contentEdit.setText(newContent);
        refreshContent(newContent);
    }

    /**
     * Same as appendImageTags, but takes Img objects and snapshots the current content itself, so
     * it can run without a preceding removal call.
     */
    public void appendImagesToContent(ArrayList<Img> list) {

        contentWithTags = contentEdit.getText().toString(); // 原始content，包括标签
        StringBuilder builder = new StringBuilder();
        builder.append(contentWithTags);
        for (int i = 0; i < list.size(); i++) {
            imgTag = "" + System.currentTimeMillis() + i;
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(" ");
            textBuilder.append("\0");
            textBuilder.append("<img_");
            textBuilder.append(imgTag);
            if (list.get(i).getPath().endsWith(".jpg") || list.get(i).getPath().endsWith(".JPG")) {
                textBuilder.append(".jpg"); // 只取两种类型
                imgTag = imgTag + ".jpg";
            } else {
                textBuilder.append(".png"); // 只取两种类型
                imgTag = imgTag + ".png";
            }
            tagList.add(imgTag);
            textBuilder.append(">");
            textBuilder.append("\0");

            PostLabel postLabel = new PostLabel(textBuilder.toString());
            labelList.add(postLabel);

            contentEdit.setObject(postLabel);

            builder.append(textBuilder.toString());

        }

        String newContent = builder.toString();
        contentEdit.setText(newContent);
        refreshContent(newContent);
    }


    /**
     * For each image to remove, finds matching local images in the current selection, rebuilds
     * their label text from tagList, and removes it from the snapshot, labelList and the content
     * field.
     */
    public void removeImageTags(ArrayList<Img> removeList) {

        contentWithTags = contentEdit.getText().toString(); // 原始content，包括标签

        // Counts remote images, which have no tagList entries; subtracting this count from a
        // selection index gives the tag index, provided remote images come first.
        int postion = 0;
        for (int i = 0; i < selectedImgs.size(); i++) {
            if (selectedImgs.get(i).getPath().startsWith("http")) {
                postion++;
            }
        }

        ArrayList<String> removedTags = new ArrayList<>();
        Log.e("PostActivity", "labellist.size:" + labelList.size() + "content:" + contentWithTags + "list：" + removeList.size() + " " + selectedImgs.size() + " tag:" + tagList.size());
        for (Img img : removeList) {
            for (int j = 0; j < selectedImgs.size(); j++) {
                Img selectedImg = selectedImgs.get(j);
                // Remote images are skipped because their labels are not in tagList.
                if (selectedImg.getPath().startsWith("http")) {
                    continue;
                }
                String selectedTag = selectedImg.getTag();
                String removedTag = img.getTag();
                String listTag = tagList.get(j - postion);

                Log.e("PostActivity", "img1：" + selectedTag + " img2: " + removedTag + " tag:" + listTag);
                if (selectedImg.getTag().equals(img.getTag())) {
                    String tagContent = " " + "\0" + "<img_" + tagList.get(j - postion) + ">" + "\0";
                    // Only the snapshot changes here; the editor text is updated when a later call
                    // writes contentWithTags back.
                    contentWithTags = contentWithTags.replace(tagContent, "");
                    PostLabel label = new PostLabel(tagContent);
                    labelList.remove(label);

                    contentEdit.removeObject(label);


                    // Tags are collected and removed after both loops so tagList indexes stay
                    // valid while the loops are still reading them.
                    if (!removedTags.contains(tagList.get(j - postion))) {
                        removedTags.add(tagList.get(j - postion));
                    }
                }
            }
        }

        // 从文本中删除图片标签后，将图片标签也删除
        for (String tag : removedTags) {
            // Removes by value, so each collected tag is removed from tagList.
            if (tagList.contains(tag)) {
                tagList.remove(tag);
            }
        }

    }

    /**
     * Strips one image's label from a snapshot of the content: remote images are matched directly
     * against the extracted tags, local ones by rebuilding the label from tagList.
     */
    public void removeTagsOfImage(Img removeImg) {

        int postion = 0;
        for (int i = 0; i < selectedImgs.size(); i++) {
            if (selectedImgs.get(i).getPath().startsWith("http")) {
                postion++;
            }
        }

        contentWithTags = contentEdit.getText().toString(); // 原始content，包括标签

        if (removeImg.getPath().startsWith("http")) {
            for (int i = 0; i < imgTagList.size(); i++) {
                String imgTag = imgTagList.get(i);
                if (removeImg.getTag().equals(imgTag)) {
                    // Remote tags are the tab-delimited text found in imgContent, so they are
                    // removed exactly as extracted.
                    contentWithTags = contentWithTags.replace(imgTag, "");
                    PostLabel label = new PostLabel(imgTag);
                    contentEdit.removeObject(label);
                }
            }
        } else { // 本地添加的
            for (int i = 0; i < selectedImgs.size(); i++) {
                Img imgTemp = selectedImgs.get(i);
                if (imgTemp.getTag().equals(removeImg.getTag())) {

                    // Rebuilds the local label with the same spacing and NUL markers used when it
                    // was appended.
                    String tagContent = " " + "\0" + "<img_" + tagList.get(i - postion) + ">" + "\0";
                    contentWithTags = contentWithTags.replace(tagContent, "");
                    PostLabel label = new PostLabel(tagContent);
                    contentEdit.removeObject(label);
                }
            }
        }

    }

    private void refreshContent(String cnt) {

    }

    /**
     * Turns the NUL markers around each label into tabs before upload, which yields the form the
     * tag pattern in initDataBeforeView matches when the post is edited later.
     */
    private String toTabContent(String imgcontent) {
        // 将图片标签中的\0转为\t
        imgcontent = imgcontent.replace("\0", "\t");
        return imgcontent;
    }

    /**
     * Replaces every occurrence of a tag with an img element pointing at its URL; example:
     * "\t<img_5.jpg>\t" becomes an img element whose src is the image's http address.
     */
    private String replaceImageTag(String content, String imgtag, String url) {
        content = content.replace(imgtag, "<img class=\"lazy\" src=\"" + url + "\"/>");
        return content;
    }

    /**
     * Validates the input, then builds the request on a new thread and sends it from the main
     * thread.
     */
    private void submitNewPost() {

        // Sums all label lengths so the content limits apply to the typed text only.
        int emojiStringNum = 0;
        for (PostLabel label : labelList) {
            emojiStringNum += label.getLabel().length();
        }

        boolean connected = NetworkUtils2.isConnected(this);
        if (!connected) {
            ToastHelper.showToast("请检查网络状态");
            return;
        }

        // 校验标题和内容
        Boolean inputValid = true;
        // Both title and content are required for a new post; each failed check shows a message
        // and returns before the loading dialog appears.
        if (CommunityUtils.isEmpty(titleEdit.getText().toString()) || CommunityUtils.isEmpty(contentEdit.getText().toString())) {
            inputValid = false;
            ToastHelper.showToast(getString(R.string.community_strnull));
            return;
        }
        // Accepts titles of 6 to 72 characters and content of 30 to 5000 characters after label
        // text is removed.
        if ((titleEdit.getText().toString().length() < 6 || titleEdit.getText().toString().length() > 72)) {
            inputValid = false;
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        if ((contentEdit.getText().toString().length() - emojiStringNum) < 30 || (contentEdit.getText().toString().length() - emojiStringNum) > 5000) {
            inputValid = false;
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
            return;
        }

        if (inputValid) {
            showLoadingDialog();
            // Compression and file writes happen inside this Observable, which is subscribed on a
            // new thread below.
            Observable observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                    // Clearing the shared collections keeps a retried submission from carrying
                    // parts left over from an earlier attempt.
                    uploadPaths.clear(); // 初始化
                    requestParts.clear();
                    requestParams.clear();
                    // 普通发帖提交所有选中图片
                    for (Img img : selectedImgs) {
                        // Every selected image is recompressed if needed, and its upload path is
                        // added to uploadPaths in selection order.
                        PostActivity.this.addCompressedImage(img.getPath(), img.getTag());
                    }

                    // Pairs upload path i with tagList entry i, so uploadPaths and tagList must
                    // list local images in the same order.
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        String path = uploadPaths.get(i);
                        File file = new File(path);
                        Log.e("filesize", FileUtils.formatFileSize(FileUtils.getFileSize(file)));
                        // Both the part name and the file name are "img_" plus the tag, matching
                        // the "<img_" + tag + ">" text inside the content; the MIME type comes
                        // from the file name.
                        requestParts.add(MultipartBody.Part.createFormData("img_" + tagList.get(i), "img_" + tagList.get(i), RequestBody.create(MediaType.parse(getMimeType(file.getName())), file)));
                    }

                    // Sends the content with the NUL markers turned into tabs.
                    String imgcontent = toTabContent(contentEdit.getText().toString());
                    requestParams.put("classId", createTextBody(String.valueOf(classId)));
                    requestParams.put("bbsId", createTextBody(String.valueOf(bbsId)));
                    requestParams.put("title", createTextBody(titleEdit.getText().toString()));
                    requestParams.put("topic", createTextBody(""));
                    requestParams.put("content", createTextBody(imgcontent));
                    requestParams.put("type", createTextBody("0"));
                    requestParams.put("creator", createTextBody(String.valueOf(creator)));
                    requestParams.put("creatorType", createTextBody(String.valueOf(creatorType)));
                    requestParams.put("classType", createTextBody(String.valueOf(classType)));
                    requestParams.put("bbsCateId", createTextBody(String.valueOf(bbsCateId)));
                    requestParams.put("source", createTextBody("android_"+ AppInfoFacade.getAppType()));
                    requestParams.put("appType", createTextBody(""+ AppInfoFacade.getAppType()));

                    // The token is read from the "mac" preferences; an absent value sends an empty
                    // signtoken.
                    SharedPreferences sharedPreferences = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
                    String token = sharedPreferences.getString("token", "");
                    requestParams.put("signtoken", createTextBody(token));
                    requestParams.put("platform", createTextBody("1"));

                    PackageManager packageManager = getPackageManager();
                    PackageInfo  packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionName = packageInfo.versionName;
                    requestParams.put("AppVersion", createTextBody(versionName));

                    // The signature covers the same fields as requestParams except the signature
                    // itself, so any field added to one list must be added to the other or the two
                    // will not match.
                    ArrayList<SignatureUtils.Param> list = new ArrayList();
                    StringBuffer sb = new StringBuffer();
                    list.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
                    list.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
                    list.add(new SignatureUtils.Param("title", titleEdit.getText().toString()));
                    list.add(new SignatureUtils.Param("topic", ""));
                    list.add(new SignatureUtils.Param("content", imgcontent));
                    list.add(new SignatureUtils.Param("type", "0"));
                    list.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
                    list.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
                    list.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
                    list.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));

                    list.add(new SignatureUtils.Param("source", "android_" + AppInfoFacade.getAppType()));
                    list.add(new SignatureUtils.Param("appType", ""+ AppInfoFacade.getAppType()));
                    list.add(new SignatureUtils.Param("signtoken", token));


                    list.add(new SignatureUtils.Param("platform", "1"));
                    list.add(new SignatureUtils.Param("AppVersion", versionName));
                    if (list.size() > 0) {
                        // 对参数列表进行排序
                        Collections.sort(list, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                // Sorts by key with String.compareTo, so upper-case keys come
                                // before lower-case ones and "AppVersion" sorts first.
                                return compareParams((SignatureUtils.Param) lhs, (SignatureUtils.Param) rhs);
                            }

                            public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                                return param1.getKey().compareTo(param2.getKey());
                            }

                        });
                        // 拼接key—value
                        for (SignatureUtils.Param param : list) {
                            sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
                        }
                        // Removes the trailing "&"; example: keys b=2 and a=1 give "a=1&b=2"
                        // before the salt is appended.
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    // + 盐
                    sb.append("SIGNATURE_SALT_PLACEHOLDER");
                    // 计算MD5
                    String signature = MD5.GetMD5Code(sb.toString());
                    // The MD5 of the joined fields plus salt is sent as one more text field.
                    requestParams.put("signature", createTextBody(signature));

                    // Emits once; the consumer below then sends the request.
                    emitter.onNext(true);
                }
            });

            // Sends the prepared fields and image parts; success shows the post layout, records an
            // analytics event with the SKU name and closes the screen.
            Consumer consumer = new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    NoServiceGenerator.getBBSService(BbsApi.class).publishPost(requestParams, requestParts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            showPostToast();
                            MobclickAgent.onEvent(PostActivity.this.getBaseContext(), "community_post", AiClassFrameHelper.getInstance().getSkuNameById(skuId));
                            PostActivity.this.finish();
                        }
                        @Override
                        protected void onException(BaseModel result) {
                            super.onException(result);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Known state codes get specific messages, any other state a generic
                            // one; a null result only dismisses the dialog.
                            if (result != null) {
                                switch (result.getState()) {
                                    case -1: //发生异常
                                        ToastHelper.showErrorToast("发生异常");
                                        break;
                                    case -2: //发帖失败，请稍后再试
                                        ToastHelper.showErrorToast("发帖失败，请稍后再试");
                                        break;
                                    case 201: //参数缺失
                                        ToastHelper.showErrorToast("参数缺失");
                                        break;
                                    case 202: //不在登录状态
                                        ToastHelper.showErrorToast("不在登录状态");
                                        break;
                                    case 203: //没有操作权限
                                        ToastHelper.showErrorToast("没有操作权限");
                                        break;
                                    default:
                                        ToastHelper.showErrorToast("发帖失败，请稍后再试");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastHelper.showErrorToast("发帖失败，请稍后再试");
                        }
                    });
                }
            };

            // The build runs on a new thread and the consumer on the main thread; a failure while
            // building dismisses the dialog and shows the generic failure message.
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(consumer, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.showErrorToast("发帖失败，请稍后再试");
                }
            });

        }
    }

    /**
     * Edits keep remote images as URLs in the content and upload only local images; unlike
     * submitNewPost, the work runs on the calling thread and only the title is checked for
     * emptiness.
     */
    public void submitEditedPost() {

        int emojiStringNum = 0;
        for (PostLabel label : labelList) {
            emojiStringNum += label.getLabel().length();
        }

        boolean connected = NetworkUtils2.isConnected(this);
        if (!connected) {
            ToastHelper.showToast("请检查网络状态");
            return;
        }

        Boolean inputValid = true;
        if (CommunityUtils.isEmpty(titleEdit.getText().toString())) {
            inputValid = false;
            ToastHelper.showToast(getString(R.string.community_strnull));
            return;
        }

        if ((titleEdit.getText().toString().length() < 6 || titleEdit.getText().toString().length() > 72)) {
            inputValid = false;
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        if ((contentEdit.getText().toString().length() - emojiStringNum) < 30 || (contentEdit.getText().toString().length() - emojiStringNum) > 5000) {
            inputValid = false;
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
            return;
        }

        if (inputValid) {
            showLoadingDialog();

            // Only uploadPaths is cleared; the parts and fields below are new local collections
            // that shadow the fields submitNewPost uses.
            uploadPaths.clear(); // 初始化

            // Remote images are written into the content as img elements, so only local images
            // remain as tags to be matched with uploaded parts.
            String contentRequest = toTabContent(contentEdit.getText().toString());
            // 编辑帖子提交处理完成的所有图片（包括http://..）
            for (Img img : selectedImgs) {
                if (img.getPath().startsWith("http")) {
                    // 将http://..的url替换到content中的tag中
                    contentRequest = replaceImageTag(contentRequest, img.getTag(), img.getPath());
                } else { // 新添加的，从本地获取路径
                    // Local images are recompressed into uploadPaths in selection order, which
                    // matches the order of their entries in tagList.
                    PostActivity.this.addCompressedImage(img.getPath(), img.getTag());
                }
            }

            List<MultipartBody.Part> requestParts = new ArrayList<>();

            // Pairs upload path i with tagList entry i, the same pairing as in submitNewPost.
            for (int i = 0; i < uploadPaths.size(); i++) {
                String path = uploadPaths.get(i);
                File file = new File(path);
                requestParts.add(MultipartBody.Part.createFormData("img_" + tagList.get(i), "img_" + tagList.get(i), RequestBody.create(MediaType.parse(getMimeType(file.getName())), file)));
            }

            // Edit field names differ from the new-post ones (tid, bid, tl, uid, ut); the
            // signature list below must repeat them.
            Map<String, RequestBody> requestParams = new HashMap<>();
            requestParams.put("tid", createTextBody(String.valueOf(tid)));
            requestParams.put("bid", createTextBody(String.valueOf(bid)));
            requestParams.put("tl", createTextBody(titleEdit.getText().toString()));
            requestParams.put("content", createTextBody(contentRequest));
            requestParams.put("uid", createTextBody(String.valueOf(uid)));
            requestParams.put("ut", createTextBody(String.valueOf(ut)));
            requestParams.put("appType", createTextBody(""+AppInfoFacade.getAppType()));
            SharedPreferences sharedPreferences = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
            String token = sharedPreferences.getString("token", "");
            requestParams.put("signtoken", createTextBody(token));
            requestParams.put("platform", createTextBody("1"));
            PackageManager packageManager = getPackageManager();
            PackageInfo  packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String versionName = packageInfo.versionName;
            requestParams.put("AppVersion", createTextBody(versionName));

            ArrayList<SignatureUtils.Param> list = new ArrayList();
            StringBuffer sb = new StringBuffer();
            list.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
            list.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
            list.add(new SignatureUtils.Param("tl", titleEdit.getText().toString()));
            list.add(new SignatureUtils.Param("content", contentRequest));
            list.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
            list.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
            list.add(new SignatureUtils.Param("appType", ""+AppInfoFacade.getAppType()));
            list.add(new SignatureUtils.Param("signtoken", token));
            list.add(new SignatureUtils.Param("platform", "1"));
            list.add(new SignatureUtils.Param("AppVersion", versionName));
            if (list.size() > 0) {
                // 对参数列表进行排序
                Collections.sort(list, new Comparator() {
                    // Sorts by key and joins as key=value& exactly as submitNewPost does before
                    // adding the salt.
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareParams((SignatureUtils.Param) lhs, (SignatureUtils.Param) rhs);
                    }

                    public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                        return param1.getKey().compareTo(param2.getKey());
                    }

                });
                // 拼接key—value
                for (SignatureUtils.Param param : list) {
                    sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
                }
                sb.deleteCharAt(sb.length() - 1);
            }

            sb.append("SIGNATURE_SALT_PLACEHOLDER");
            String signature = MD5.GetMD5Code(sb.toString());
            requestParams.put("signature", createTextBody(signature));
            // A failed edit only dismisses the posting dialog; unlike a new post, no error toast
            // is shown here.
            NoServiceGenerator.getBBSService(BbsApi.class)
                    .editPost(requestParams, requestParts)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            showPostToast();
                            MobclickAgent.onEvent(PostActivity.this.getBaseContext(), "community_editpaste");
                            PostActivity.this.finish();
                        }

                        @Override
                        protected void onException(BaseModel result) {
                            super.onException(result);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });


        }

    }

    /**
     * Looks up the type from the file name's extension in the platform file-name map, such as
     * "image/jpeg" for ".jpg", and falls back to "application/octet-stream".
     */
    public static String getMimeType(String fileUrl) {
        String type = null;
        type = URLConnection.getFileNameMap().getContentTypeFor(fileUrl);
        if (type == null)
            type = "application/octet-stream";
        return type;
    }

    /**
     * Applies a picker result delivered as a new intent, following the same steps as request code
     * 20 in onActivityResult.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("choosebundle");
        reducedImgs = bundle.getParcelableArrayList("reducelist");
        Log.e("PostActivity", "onNewIntent");
        // Deselected images lose their labels while selectedImgs still holds the old selection
        // that removeImageTags searches.
        removeImageTags(reducedImgs);

        ArrayList<Img> list = bundle.getParcelableArrayList("list");
        Log.e("PostActivity", "onNewIntent:" + list.size());
        selectedImgs = list;
        addedPaths = bundle.getStringArrayList("addlist");
        // The displayed list is rebuilt only for a non-empty selection, but tags for added paths
        // are appended in every case.
        if (list != null && list.size() > 0) {
            imgList.clear();
            for (Img img : list) {
                imgList.add(img);
            }

            if (imgList.size() < maxPhotoNum) { // 最后一个显示添加按钮
                Img imgAdd = new Img();
                imgAdd.setTag("null");
                imgList.add(imgAdd);
            }

            imageAdapter.setData(imgList);
        }

        appendImageTags(addedPaths); // 根据新选择的图片，列表更改content中内容
        super.onNewIntent(intent);
    }

    // 添加压缩过后的图片
    public void addCompressedImage(String path, String name) {
        // Images wider than 1080 pixels are scaled to that width, rotated from EXIF, written as
        // JPEG into the "shequ" folder and listed for upload; narrower images are listed under
        // their original path unchanged.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at full size, so outWidth and outHeight are the
        // real dimensions.
        opts.inSampleSize = 1; // 初始值
        Bitmap originalImage = NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;
        if (imgWidth > 1080) {
            // Keeps the aspect ratio with integer arithmetic; example: 4032 by 3024 becomes 1080
            // by 810.
            imgHeight = imgHeight * 1080 / imgWidth;
            Bitmap scaledImage = Bitmap.createScaledBitmap(originalImage, 1080, imgHeight, true);
            int orgSize = 80;
            scaledImage = rotateBitmap(path, scaledImage);
            File appDir = new File(FileUtils.basePath + "shequ/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            int quality = orgSize;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            scaledImage.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Starts at quality 80 and lowers it by 10 until the output is within maxImgSize KB,
            // stopping at 10; that is at most eight encodings. Integer division makes 200.9 KB
            // count as 200.
            while (bos.toByteArray().length / 1024 > maxImgSize) {
                bos.reset(); //重置baos即清空baos
                quality -= 10;
                scaledImage.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                if (quality == 10) {
                    break;
                }
            }

            scaledImage.recycle();
            originalImage.recycle();

            // The stored name is "IMG_" + tag + ".jpg", so each tag maps to its own file in the
            // folder.
            String storeImgName = "IMG_" + name + ".jpg";
            File file = new File(appDir, storeImgName);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 把位图输出到指定的文件中
            try {
                out.write(bos.toByteArray());
                out.flush();
                out.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String imgPath = FileUtils.basePath + "shequ/" + storeImgName;
            uploadPaths.add(imgPath);
        } else {
            uploadPaths.add(path);
        }
    }


    // 按EXIF方向旋转缩放后的图片
    private Bitmap rotateBitmap(String path, Bitmap bitmap) {
        // Rotates the bitmap by the EXIF orientation of the original file; if the EXIF data cannot
        // be read, the bitmap is returned unchanged.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int rotate = 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the 90, 180 and 270 degree orientations rotate; example: ROTATE_90 turns a 1080 by
        // 810 bitmap into 810 by 1080. Other values use a zero rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows the post-success layout centred with empty text.
     */
    public void showPostToast() {
        ToastHelper.setLayout(R.layout.community_toast_post);
        ToastHelper.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.showToast("");
    }

    /**
     * Wraps one field value as a text/plain part for the multipart request.
     */
    public static RequestBody createTextBody(String descriptionString) {
        return RequestBody.create(MediaType.parse("text/plain"), descriptionString);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the panel area is not GONE, the first back release closes the panel and keyboard
        // and is consumed, so the screen stays open.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (panelRoot.getVisibility() != View.GONE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onVolumeChanged(int i) {

    }

    /**
     * Appends recognized text to the title if it has focus, otherwise to the content field, at the
     * end of the text rather than at the cursor.
     */
    @Override
    public String onResult(boolean b, String s) {
        if (titleEdit.hasFocus()) {
            titleEdit.append(s);
        } else {
            contentEdit.append(s);
        }
        return null;
    }

    /**
     * Posts what 5 so the recording UI is reset on the main thread.
     */
    @Override
    public void onError(int code) {
        handler.sendEmptyMessage(5);
    }

    public void startVoiceRecording() {

        // A cancelled Timer cannot be scheduled again, so any old one is cancelled and a new Timer
        // and task are made for each recording.
        if (countdownTimer != null) { // 重置计时器
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };

        ImageLoadHelper.loadImage(PostActivity.this, voiceButton, ImageLoadHelper.fromResource(R.drawable.community_voice_pressed));
        voiceBg.setImageResource(R.drawable.community_yuyin_pressed);
        // No initial delay and a one-second period, so the counter drops from 60 right away.
        countdownTimer.schedule(countdownTask, 0, 1000);
        timeLayout.setVisibility(View.VISIBLE);
        pushToTalkText.setVisibility(View.GONE);

        // Reloads the wave drawables before casting and starting them as frame animations, then
        // starts the pulse animation on the background image.
        leftWave.setImageResource(R.drawable.community_anim_voiceleft);
        rightWave.setImageResource(R.drawable.community_anim_voiceright);
        leftWaveAnim = (AnimationDrawable) leftWave.getDrawable();
        rightWaveAnim = (AnimationDrawable) rightWave.getDrawable();
        leftWaveAnim.start();
        rightWaveAnim.start();
        voiceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        voiceAnimator.setTarget(voiceBg);
        voiceAnimator.start();

    }

    public void stopVoiceRecording() {
        // Resets the counter so the next recording starts from 60 seconds; the null checks let
        // this run before any recording has started, as onPause does.
        countdown = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        ImageLoadHelper.loadImage(PostActivity.this, voiceButton, ImageLoadHelper.fromResource(R.drawable.community_voice));
        voiceBg.setImageResource(R.drawable.community_yuyin_default);
        timeLayout.setVisibility(View.GONE);
        pushToTalkText.setVisibility(View.VISIBLE);

        if (leftWaveAnim != null) {
            leftWaveAnim.stop();
        }
        if (rightWaveAnim != null) {
            rightWaveAnim.stop();
        }

        if (voiceAnimator != null) {
            voiceAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the keyboard and panel, resets the emoji replay flag and stops
        // any recording and recognition.
        hideKeyboard(this);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        faceAutoTriggered = false;
        stopVoiceRecording();

        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Cancels the timer and its task so no tick messages reach the handler after the screen is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or a new unattached View when
     * nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard button as pressed and the emoji button as normal; highlightEmojiButton
     * does the reverse.
     */
    public void highlightKeyboardButton() {
        ImageLoadHelper.loadImage(PostActivity.this, keyboardButton, ImageLoadHelper.fromResource(R.drawable.community_jianpian_pressed));
        ImageLoadHelper.loadImage(PostActivity.this, emojiButton, ImageLoadHelper.fromResource(R.drawable.community_mkf_default));
    }

    public void highlightEmojiButton() {
        ImageLoadHelper.loadImage(PostActivity.this, keyboardButton, ImageLoadHelper.fromResource(R.drawable.community_jianpian_default));
        ImageLoadHelper.loadImage(PostActivity.this, emojiButton, ImageLoadHelper.fromResource(R.drawable.community_mkf_pressed));
    }

    public void showLoadingDialog() {

        // Toggles the posting dialog; the submit handler returns early while it is showing, so
        // calls from submission always show it.
        if (loadingDialog == null) {
            loadingDialog =  new PostingToastPopup(this);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        } else {
            loadingDialog.dismiss();
        }
    }

	/**
	 * keyboardShown holds the keyboard state from the last layout pass; emojiMode is set by the
	 * emoji button and cleared by the keyboard button and field touches.
	 */
	private  boolean keyboardShown = false;
	private  boolean emojiMode = false;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Example: if ScreenUtils2.getScreenHeight gives 2000 and the visible frame ends at
			// 1200, the keyboard counts as shown; a bottom of 2000 or more counts as hidden.
			Rect r = new Rect();
			//r will be populated with the coordinates of your view that area still visible.
			rootView.getWindowVisibleDisplayFrame(r);

			if (r.bottom >= ScreenUtils2.getScreenHeight(getBaseContext())) {// 隐藏键盘
				if (keyboardShown) {

					// When the keyboard closes, a placeholder-invisible panel becomes visible in
					// emoji mode or gone otherwise; an already visible panel gets the emoji button
					// highlighted through the handler.
					if (panelRoot.getVisibility() == View.INVISIBLE) {
						if (emojiMode) {
							panelRoot.setVisibility(View.VISIBLE);
						} else {
							panelRoot.setVisibility(View.GONE);
						}
					} else {
						if (panelRoot.getVisibility() == View.VISIBLE) {
							handler.sendEmptyMessage(6);
						}
					}

				}
				keyboardShown = false;

			} else {
				keyboardShown = true;

				// While the keyboard is up, a gone panel is made invisible so it still holds its
				// place in the layout.
				if (panelRoot.getVisibility() == View.GONE) {
					panelRoot.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

}
