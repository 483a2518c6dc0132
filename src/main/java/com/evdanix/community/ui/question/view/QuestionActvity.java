package com.evdanix.community.ui.question.view;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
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
import android.widget.EditText;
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
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.community.ui.post.model.PostImageEvent;
import com.evdanix.community.ui.post.view.ChoosePicPopup;
import com.evdanix.community.ui.post.view.PostingToastPopup;
import com.evdanix.community.utils.CommunityUtils;
import com.evdanix.community.utils.FileUriHelper;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.library.duia_utils.FrescoUtils;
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
import com.evdanix.tool_core.utils.StoragePaths;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_utils.xunfei.SpeechHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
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
import java.net.FileNameMap;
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

public class QuestionActvity extends DActivity implements TextWatcher, SpeechHelper.RecognizerListener {
    private ArrayList<Img> selectedImages = new ArrayList<>();
    private ArrayList<Img> removedImages = new ArrayList<>();
    private ArrayList<String> addedPaths = new ArrayList<>();
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageTagNames = new ArrayList<>();
    private ArrayList<String> htmlImageTags = new ArrayList<>();
    private ArrayList<Img> displayImages;
    private ChoosePicPopup photoPickPopup;
    private PostingToastPopup loadingPopup;
    private PostImageAdapter imageAdapter;
    private int questionType;
    private long classId;
    private long bbsId;
    private String title;
    private String topic;
    private String content;
    private String imageContent;
    private long creator;
    private int creatorType;
    private long classType;
    private long bbsCateId;
    private long topicId;
    private long bid;
    private long replyId;
    private long replyUserId;
    private long tid;
    private long uid;
    private long ut;
    private long skuId;
    private long qrId;
    private TitleView titleView;
    private RecyclerView imageRecycler;
    private EditText questionInput;
    private TextView countText;
    private ConstraintLayout rootLayout;
    private String photoPath;
    private String photoFileName;
    private String draftText;
    private int photoIndex = 0;
    private List<String> compressedPaths = new ArrayList<>();
    private SpeechHelper voiceRecognizerHelper = new SpeechHelper();
    private KPSwitchPanelLinearLayout panelLayout;
    private SimpleDraweeView voiceToggleIcon;
    private SimpleDraweeView keyboardIcon;
    private SimpleDraweeView voiceButton;
    private LinearLayout timeLayout;
    private ImageView leftWaveIcon;
    private ImageView rightWaveIcon;
    private TextView pushToTalkText;
    private ImageView voiceBgImage;
    private TextView countdownText;
    private SpeechRecognizer speechRecognizer;
    private boolean permissionGranted;
    private AnimationDrawable leftWaveAnim;
    private AnimationDrawable rightWaveAnim;
    private AnimatorSet voiceAnimator;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdownSeconds = 60;
    private int maxPhotoCount = 3;
    private long courseId = 0;
    private int maxPhotoKb = 200;
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdownSeconds--;
                countdownText.setText(countdownSeconds + "´");
                if (countdownSeconds == 0) {
                    stopVoiceRecording();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
            } else if (msg.what == 6) {
                showVoiceIcon();
            }
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_question;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        questionType = intent.getIntExtra("questionType", 0);
        classId = intent.getLongExtra("classId", 0);
        bbsId = intent.getLongExtra("bbsId", 0);
        title = intent.getStringExtra("title");
        topic = intent.getStringExtra("topic");
        content = intent.getStringExtra("content");
        imageContent = intent.getStringExtra("imgcontent");
        creator = intent.getLongExtra("creator", 0);
        classType = intent.getLongExtra("classType", 0);
        bbsCateId = intent.getLongExtra("bbsCateId", 0);
        topicId = intent.getLongExtra("topicId", 0);
        courseId = intent.getLongExtra("courseId", 0);
        bid = intent.getLongExtra("bid", 0);
        replyId = intent.getLongExtra("replyId", 0);
        replyUserId = intent.getLongExtra("replyUserId", 0);
        tid = intent.getLongExtra("tid", 0);
        uid = intent.getLongExtra("uid", 0);
        ut = intent.getIntExtra("ut", 0);
        skuId = intent.getLongExtra("skuId", 0);
        qrId = intent.getLongExtra("qrId", 0);
        imageUrls = intent.getStringArrayListExtra("imglist");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        if (content == null) {
            content = "";
        }
        if (imageContent == null) {
            imageContent = "";
        }
        String remaining = content.substring(imageContent.length());
        Matcher matcher = Pattern.compile("\\t<img.+?/>\\t").matcher(remaining);
        while (matcher.find()) {
            htmlImageTags.add(matcher.group(0));
        }
        String onlineConfigPhotoNum = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(), "questionphotonum");
        String onlineConfigPhotoSize = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(), "photosize");
        if (!TextUtils.isEmpty(onlineConfigPhotoNum)) {
            maxPhotoCount = Integer.valueOf(onlineConfigPhotoNum);
        }
        if (!TextUtils.isEmpty(onlineConfigPhotoSize)) {
            maxPhotoKb = Integer.valueOf(onlineConfigPhotoSize);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        imageRecycler = (RecyclerView) FBIA(R.id.rv_image);
        titleView = (TitleView) FBIA(R.id.title_view);
        questionInput = (EditText) FBIA(R.id.et_question);
        rootLayout = (ConstraintLayout) FBIA(R.id.cons_all);
        countText = (TextView) FBIA(R.id.tv_num);
        panelLayout = (KPSwitchPanelLinearLayout) FBIA(R.id.panel_root);
        voiceToggleIcon = (SimpleDraweeView) FBIA(R.id.sdv_mfk);
        keyboardIcon = (SimpleDraweeView) FBIA(R.id.sdv_jianpan);
        voiceButton = (SimpleDraweeView) FBIA(R.id.sdv_voice);
        timeLayout = (LinearLayout) FBIA(R.id.ll_time);
        leftWaveIcon = (ImageView) FBIA(R.id.iv_left);
        rightWaveIcon = (ImageView) FBIA(R.id.iv_right);
        pushToTalkText = (TextView) FBIA(R.id.tv_pushtotalk);
        countdownText = (TextView) FBIA(R.id.tv_time);
        voiceBgImage = (ImageView) FBIA(R.id.iv_voicebg);
        rootView = (KPSwitchRootLinearLayout) FBIA(R.id.rootView);
    }

    @Override
    public void initDataAfterView() {
        int type = questionType;
        if (type == 2 || type == 3) {
            countText.setText(questionInput.getText().toString().length() + "/2000");
            questionInput.setText(imageContent);
            for (String path : imageUrls) {
                Img img = new Img();
                img.setTag(path);
                img.setPath(path);
                android.util.Log.e("PostActivity", "path:" + img.getPath() + "tag:" + img.getTag().substring(img.getTag().lastIndexOf("/")));
                displayImages.add(img);
                selectedImages.add(img);
            }
            if (imageUrls.size() < maxPhotoCount) {
                Img placeholder = new Img();
                placeholder.setTag("null");
                displayImages.add(placeholder);
            }
            imageAdapter.setData(displayImages);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleText("输入问题", R.color.community_textcolor).setRightText("发布", R.color.cl_cccccc, 14, 15, new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (loadingPopup != null && loadingPopup.isShowing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (questionType == 0) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
                    hideKeyboard(QuestionActvity.this);
                    submitNewQuestion();
                } else if (questionType == 1) {
                    submitTopicReply();
                } else if (questionType == 2) {
                    submitEditQuestion();
                } else {
                    submitQrReply();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setLeftImage(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        displayImages = new ArrayList<>();
        if (questionType == 0 || questionType == 1) {
            Img placeholder = new Img();
            placeholder.setTag("null");
            displayImages.add(placeholder);
        }
        imageAdapter = new PostImageAdapter(this, this);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(imageAdapter);
        if (savedInstanceState != null) {
            selectedImages = savedInstanceState.getParcelableArrayList("list");
            questionType = savedInstanceState.getInt("questionType");
            content = savedInstanceState.getString("content");
            if (selectedImages != null && selectedImages.size() > 0) {
                displayImages.clear();
                for (Img img : selectedImages) {
                    displayImages.add(img);
                }
                if (displayImages.size() < maxPhotoCount) {
                    Img placeholder = new Img();
                    placeholder.setTag("null");
                    displayImages.add(placeholder);
                }
            }
        }
        imageAdapter.setData(displayImages);
        KeyboardUtil.attach(this, panelLayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list", selectedImages);
        outState.putInt("questionType", questionType);
        outState.putString("content", content);
    }

    @Override
    public void initListener() {
        questionInput.addTextChangedListener(this);
        ViewClickBinder.bindClick(keyboardIcon, this);
        ViewClickBinder.bindClick(voiceToggleIcon, this);
        ViewClickBinder.bindClick(voiceButton, this);
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (!permissionGranted && !AndPermission.hasPermissions(QuestionActvity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                            AndPermission.with(QuestionActvity.this).runtime().permission(Manifest.permission.RECORD_AUDIO).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    permissionGranted = true;
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    ToastHelper.show("权限获取失败");
                                }
                            }).start();
                            return true;
                        }
                    } catch (Throwable t) {
                        Log.e("LG", "发帖语音权限失败：" + t.getMessage());
                        ToastHelper.show("权限获取失败");
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceRecording();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
                        ToastHelper.show(getString(R.string.community_community_checknet));
                        return false;
                    }
                    startVoiceRecording();
                    speechRecognizer = voiceRecognizerHelper.startListening(QuestionActvity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", QuestionActvity.this);
                }
                return false;
            }
        });
        questionInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    voiceMode = false;
                    showKeyboardIcon();
                    KPSwitchConflictUtil.showKeyboard(panelLayout, questionInput);
                }
                return false;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, QuestionActvity.this);
        if (v.getId() == R.id.sv_addimage) {
            if (photoPickPopup == null) {
                photoPickPopup = new ChoosePicPopup(this, this);
            }
            if (!photoPickPopup.isShowing()) {
                photoPickPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
            }
        } else if (v.getId() == R.id.tv_shoot) {
            PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                    photoPickPopup.dismiss();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastHelper.show("权限获取失败");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.rl_bg) {
            photoPickPopup.dismiss();
        } else if (v.getId() == R.id.tv_pic) {
            PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(QuestionActvity.this, ChoosePicActivity.class);
                    photoIndex = displayImages.size() - 1;
                    intent.putExtra("picnum", photoIndex);
                    intent.putExtra("type", 2);
                    intent.putExtra("photonum", maxPhotoCount);
                    intent.putParcelableArrayListExtra("list", selectedImages);
                    startActivityForResult(intent, 20);
                    photoPickPopup.dismiss();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastHelper.show("权限获取失败");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.sdv_jianpan) {
            voiceMode = false;
            showKeyboardIcon();
            KPSwitchConflictUtil.showKeyboard(panelLayout, questionInput);
        } else if (v.getId() == R.id.sdv_mfk) {
            voiceMode = true;
            showVoiceIcon();
            KPSwitchConflictUtil.showPanel(panelLayout);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("choosebundle");
        if (bundle != null) {
            removedImages = bundle.getParcelableArrayList("reducelist");
            removeImageTags(removedImages);
            selectedImages = bundle.getParcelableArrayList("list");
            addedPaths = bundle.getStringArrayList("addlist");
            displayImages.clear();
            for (Img img : selectedImages) {
                displayImages.add(img);
            }
            if (displayImages.size() < maxPhotoCount) {
                Img placeholder = new Img();
                placeholder.setTag("null");
                displayImages.add(placeholder);
            }
            imageAdapter.setData(displayImages);
            appendImagePaths(addedPaths);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (data == null) {
                return;
            }
            displayImages.clear();
            Bundle bundle = data.getBundleExtra("choosebundle");
            removedImages = bundle.getParcelableArrayList("reducelist");
            removeImageTags(removedImages);
            selectedImages = bundle.getParcelableArrayList("list");
            addedPaths = bundle.getStringArrayList("addlist");
            int type = questionType;
            if (type == 2 || type == 3) {
                for (String path : imageUrls) {
                    Img img = new Img();
                    img.setTag(path);
                    img.setPath(path);
                    displayImages.add(img);
                }
            }
            for (Img img : selectedImages) {
                displayImages.add(img);
            }
            if (displayImages.size() < maxPhotoCount) {
                Img placeholder = new Img();
                placeholder.setTag("null");
                displayImages.add(placeholder);
            }
            imageAdapter.setData(displayImages);
            appendImagePaths(addedPaths);
        } else if (requestCode == 50) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            displayImages.remove(displayImages.size() - 1);
            Img img = new Img();
            img.setPath(photoPath);
            img.setTag(photoFileName.replace(".jpg", ""));
            displayImages.add(img);
            if (displayImages.size() < maxPhotoCount) {
                Img placeholder = new Img();
                placeholder.setTag("null");
                displayImages.add(placeholder);
            }
            selectedImages.add(img);
            ArrayList<Img> newImages = new ArrayList<>();
            newImages.add(img);
            appendImageTags(newImages);
            imageAdapter.setData(displayImages);
        }
    }

    // Records an upload tag name for each newly picked image path.
    public void appendImagePaths(ArrayList<String> paths) {
        StringBuilder sb = new StringBuilder();
        sb.append(draftText);
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            String tagName = "" + System.currentTimeMillis() + i;
            sb.append("\0");
            sb.append("<img_");
            sb.append(tagName);
            String fullTagName;
            if (!path.endsWith(".jpg") && !path.endsWith(".JPG")) {
                sb.append(".png");
                fullTagName = tagName + ".png";
            } else {
                sb.append(".jpg");
                fullTagName = tagName + ".jpg";
            }
            imageTagNames.add(fullTagName);
            sb.append(">");
            sb.append("\0");
        }
        String result = sb.toString();
    }

    public void appendImageTags(ArrayList<Img> images) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            String tagName = "" + System.currentTimeMillis() + i;
            sb.append("\0");
            sb.append("<img_");
            sb.append(tagName);
            String fullTagName;
            if (!images.get(i).getPath().endsWith(".jpg") && !images.get(i).getPath().endsWith(".JPG")) {
                sb.append(".png");
                fullTagName = tagName + ".png";
            } else {
                sb.append(".jpg");
                fullTagName = tagName + ".jpg";
            }
            imageTagNames.add(fullTagName);
            sb.append(">");
            sb.append("\0");
        }
        String result = sb.toString();
    }

    public void removeImageTags(ArrayList<Img> images) {
        draftText = questionInput.getText().toString();
        int remoteCount = remoteImageCount();
        for (Img img : images) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).getTag().equals(img.getTag())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("\0");
                    sb.append("<img_");
                    if (i >= remoteCount && StringUtils.isNotEmpty(imageTagNames)) {
                        sb.append(imageTagNames.get(i - remoteCount));
                    }
                    sb.append(">");
                    sb.append("\0");
                    String tagToRemove = sb.toString();
                    draftText = draftText.replace(tagToRemove, "");
                }
            }
        }
    }

    /** Remote images come first in selectedImages and have no tag name in imageTagNames. */
    private int remoteImageCount() {
        int count = 0;
        for (Img img : selectedImages) {
            if (img.getPath().startsWith("http")) {
                count++;
            }
        }
        return count;
    }

    final void onCameraPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1311) {
            return;
        }
        photoPickPopup.dismiss();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastHelper.show("没有权限打开相机");
        }
    }

    private void openCamera() {
        File dir = new File(StoragePaths.rootDir + "shoot/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(dir, createPhotoFileName());
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        photoPath = photoFile.getAbsolutePath();
        Uri photoUri = FileUriHelper.getUriForFile(this, photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 50);
    }

    private String createPhotoFileName() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        photoFileName = sdf.format(now) + ".jpg";
        return sdf.format(now) + ".jpg";
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(PostImageEvent event) {
        ArrayList<Img> removed = new ArrayList<>();
        Img img = new Img();
        img.setTag(event.getPath());
        removed.add(img);
        removeImageTags(removed);
        if (displayImages.get(event.getPosition() - 1).getPath().startsWith("http")) {
            htmlImageTags.remove(event.getPosition() - 1);
            imageUrls.remove(event.getPosition() - 1);
            // initDataAfterView put the same Img in selectedImages, whose remote images are sent.
            selectedImages.remove(displayImages.get(event.getPosition() - 1));
        } else {
            selectedImages.remove(event.getPosition() - 1);
            if (StringUtils.isNotEmpty(imageTagNames)) {
                imageTagNames.remove(event.getPosition() - 1 - remoteImageCount());
            }
        }
        displayImages.remove(event.getPosition() - 1);
        if (displayImages.size() < maxPhotoCount) {
            android.util.Log.e("imgpos", "" + displayImages.size());
            if (!displayImages.get(displayImages.size() - 1).getTag().equals("null")) {
                Img placeholder = new Img();
                placeholder.setTag("null");
                displayImages.add(placeholder);
            }
        }
        imageAdapter.setData(displayImages);
        questionInput.setText(draftText);
    }

    public void compressImage(String path, String tagName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap originalBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        if (realWidth > 1080) {
            int targetHeight = 1080 * realHeight / realWidth;
            Bitmap scaledBitmap = rotateByExif(path, Bitmap.createScaledBitmap(originalBitmap, 1080, targetHeight, true));
            File saveDir = new File(StoragePaths.rootDir + "shequ/");
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 80;
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Lower the JPEG quality step by step until the size limit is met
            while (baos.toByteArray().length / 1024 > maxPhotoKb) {
                baos.reset();
                quality -= 10;
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 10) {
                    break;
                }
            }
            scaledBitmap.recycle();
            originalBitmap.recycle();
            String compressedFileName = "IMG_" + tagName + ".jpg";
            File compressedFile = new File(saveDir, compressedFileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(compressedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                compressedPaths.add(path);
                return;
            }
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            compressedPaths.add(StoragePaths.rootDir + "shequ/" + compressedFileName);
        } else {
            compressedPaths.add(path);
        }
    }

    private Bitmap rotateByExif(String imagePath, Bitmap bitmap) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int rotation = 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
        }
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void submitNewQuestion() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastHelper.show("请检查网络状态");
        } else if (questionInput.getText().toString().length() < 6 || questionInput.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else if (CommunityUtils.isBlank(questionInput.getText().toString())) {
            Toast.makeText(this, "请输入提问内容", Toast.LENGTH_LONG).show();
        } else {
            showLoadingPopup();
            Observable observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    String versionName;
                    compressedPaths.clear();
                    multipartParts.clear();
                    requestParams.clear();
                    for (Img img : selectedImages) {
                        compressImage(img.getPath(), img.getTag());
                    }
                    if (StringUtils.isNotEmpty(imageTagNames) && imageTagNames.size() >= compressedPaths.size()) {
                        for (int i = 0; i < compressedPaths.size(); i++) {
                            String filePath = compressedPaths.get(i);
                            File file = new File(filePath);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageTagNames.get(i), "img_" + imageTagNames.get(i),
                                    RequestBody.create(MediaType.parse(getMimeType(file.getName())), file));
                            multipartParts.add(part);
                        }
                    }
                    requestParams.put("classId", toTextBody(String.valueOf(classId)));
                    requestParams.put("bbsId", toTextBody(String.valueOf(bbsId)));
                    requestParams.put("title", toTextBody(""));
                    requestParams.put("topic", toTextBody(""));
                    requestParams.put("content", toTextBody(nulToTab(questionInput.getText().toString())));
                    requestParams.put("type", toTextBody("1"));
                    requestParams.put("creator", toTextBody(String.valueOf(creator)));
                    requestParams.put("creatorType", toTextBody(String.valueOf(creatorType)));
                    requestParams.put("classType", toTextBody(String.valueOf(classType)));
                    requestParams.put("bbsCateId", toTextBody(String.valueOf(bbsCateId)));
                    if (courseId > 0) {
                        requestParams.put("courseId", toTextBody(String.valueOf(courseId)));
                    }
                    requestParams.put("source", toTextBody("android_" + AppInfoFacade.getAppType2()));
                    requestParams.put("appType", toTextBody("" + AppInfoFacade.getAppType2()));
                    SharedPreferences macPrefs = getSharedPreferences("mac", MODE_MULTI_PROCESS);
                    String token = macPrefs.getString("token", "");
                    requestParams.put("signtoken", toTextBody(token));
                    requestParams.put("platform", toTextBody("1"));
                    PackageManager pm = getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = pm.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    versionName = info.versionName;
                    requestParams.put("AppVersion", toTextBody(versionName));
                    ArrayList<SignatureUtils.Param> signParams = new ArrayList<>();
                    StringBuffer signBuffer = new StringBuffer();
                    signParams.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
                    signParams.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
                    signParams.add(new SignatureUtils.Param("title", ""));
                    signParams.add(new SignatureUtils.Param("topic", ""));
                    signParams.add(new SignatureUtils.Param("content", nulToTab(questionInput.getText().toString())));
                    signParams.add(new SignatureUtils.Param("type", "1"));
                    signParams.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
                    signParams.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
                    signParams.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
                    signParams.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));
                    if (courseId > 0) {
                        signParams.add(new SignatureUtils.Param("courseId", String.valueOf(courseId)));
                    }
                    signParams.add(new SignatureUtils.Param("source", "android_" + AppInfoFacade.getAppType2()));
                    signParams.add(new SignatureUtils.Param("appType", "" + AppInfoFacade.getAppType2()));
                    signParams.add(new SignatureUtils.Param("signtoken", token));
                    signParams.add(new SignatureUtils.Param("platform", "1"));
                    signParams.add(new SignatureUtils.Param("AppVersion", versionName));
                    // Signature: key-sorted "key=value" pairs joined by '&', plus the salt, hashed with MD5
                    if (signParams.size() > 0) {
                        Collections.sort(signParams, new Comparator<SignatureUtils.Param>() {
                            @Override
                            public int compare(SignatureUtils.Param a, SignatureUtils.Param b) {
                                return compareParams(a, b);
                            }

                            public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                                return param1.getKey().compareTo(param2.getKey());
                            }
                        });
                    }
                    for (SignatureUtils.Param p : signParams) {
                        signBuffer.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    signBuffer.deleteCharAt(signBuffer.length() - 1);
                    String md5Param = MD5.GetMD5Code(signBuffer.append("SIGN_SALT_PLACEHOLDER").toString());
                    requestParams.put("signature", toTextBody(md5Param));
                    emitter.onNext(true);
                }
            });
            Consumer consumer = new Consumer() {
                @Override
                public void accept(Object value) throws Exception {
                    submit((Boolean) value);
                }

                public void submit(Boolean aBoolean) throws Exception {
                    NoServiceGenerator.getBBSService(BbsApi.class).askQuestion(requestParams, multipartParts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            handleSuccess(response);
                        }

                        protected void handleSuccess(String aString) {
                            showPostToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_ask", AiClassFrameHelper.getInstance().getSkuNameById(skuId));
                            finish();
                        }

                        @Override
                        protected void onException(BaseModel body) {
                            super.onException(body);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            if (body != null) {
                                switch (body.getState()) {
                                    case -1:
                                        ToastHelper.showMessage("发生异常");
                                        break;
                                    case -2:
                                        ToastHelper.showMessage("发帖失败，请稍后再试");
                                        break;
                                    case 201:
                                        ToastHelper.showMessage("参数缺失");
                                        break;
                                    case 202:
                                        ToastHelper.showMessage("不在登录状态");
                                        break;
                                    case 203:
                                        ToastHelper.showMessage("没有操作权限");
                                        break;
                                    default:
                                        ToastHelper.showMessage("发帖失败，请稍后再试");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            ToastHelper.showMessage("发帖失败，请稍后再试");
                        }
                    });
                }
            };
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(consumer);
        }
    }

    public void submitTopicReply() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastHelper.show("请检查网络状态");
        } else if (questionInput.getText().toString().length() < 6 || questionInput.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoadingPopup();
            Observable observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    String versionName;
                    compressedPaths.clear();
                    multipartParts.clear();
                    requestParams.clear();
                    for (Img img : selectedImages) {
                        compressImage(img.getPath(), img.getTag());
                    }
                    if (StringUtils.isNotEmpty(imageTagNames) && imageTagNames.size() >= compressedPaths.size()) {
                        for (int i = 0; i < compressedPaths.size(); i++) {
                            String filePath = compressedPaths.get(i);
                            File file = new File(filePath);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageTagNames.get(i), "img_" + imageTagNames.get(i),
                                    RequestBody.create(MediaType.parse(getMimeType(file.getName())), file));
                            multipartParts.add(part);
                        }
                    }
                    requestParams.put("topicId", toTextBody(String.valueOf(topicId)));
                    requestParams.put("bid", toTextBody(String.valueOf(bid)));
                    requestParams.put("replyId", toTextBody(String.valueOf(replyId)));
                    requestParams.put("replyUserId", toTextBody(String.valueOf(replyUserId)));
                    requestParams.put("source", toTextBody("android_" + AppInfoFacade.getAppType2()));
                    requestParams.put("content", toTextBody(nulToTab(questionInput.getText().toString())));
                    requestParams.put("appType", toTextBody("" + AppInfoFacade.getAppType2()));
                    SharedPreferences macPrefs = getSharedPreferences("mac", MODE_MULTI_PROCESS);
                    String token = macPrefs.getString("token", "");
                    requestParams.put("signtoken", toTextBody(token));
                    requestParams.put("platform", toTextBody("1"));
                    PackageManager pm = getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = pm.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    versionName = info.versionName;
                    requestParams.put("AppVersion", toTextBody(versionName));
                    ArrayList<SignatureUtils.Param> signParams = new ArrayList<>();
                    StringBuffer signBuffer = new StringBuffer();
                    signParams.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
                    signParams.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                    signParams.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
                    signParams.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
                    signParams.add(new SignatureUtils.Param("source", "android_" + AppInfoFacade.getAppType2()));
                    signParams.add(new SignatureUtils.Param("content", nulToTab(questionInput.getText().toString())));
                    signParams.add(new SignatureUtils.Param("appType", "" + AppInfoFacade.getAppType2()));
                    signParams.add(new SignatureUtils.Param("signtoken", token));
                    signParams.add(new SignatureUtils.Param("platform", "1"));
                    signParams.add(new SignatureUtils.Param("AppVersion", versionName));
                    if (signParams.size() > 0) {
                        Collections.sort(signParams, new Comparator<SignatureUtils.Param>() {
                            @Override
                            public int compare(SignatureUtils.Param a, SignatureUtils.Param b) {
                                return compareParams(a, b);
                            }

                            public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                                return param1.getKey().compareTo(param2.getKey());
                            }
                        });
                    }
                    for (SignatureUtils.Param p : signParams) {
                        signBuffer.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    signBuffer.deleteCharAt(signBuffer.length() - 1);
                    String md5Param = MD5.GetMD5Code(signBuffer.append("SIGN_SALT_PLACEHOLDER").toString());
                    requestParams.put("signature", toTextBody(md5Param));
                    emitter.onNext(true);
                }
            });
            Consumer consumer = new Consumer() {
                @Override
                public void accept(Object value) throws Exception {
                    submit((Boolean) value);
                }

                public void submit(Boolean aBoolean) throws Exception {
                    NoServiceGenerator.getBBSService(BbsApi.class).replyTopic(requestParams, multipartParts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            handleSuccess(response);
                        }

                        protected void handleSuccess(String aString) {
                            showPostToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_ask", AiClassFrameHelper.getInstance().getSkuNameById(skuId));
                            finish();
                        }

                        @Override
                        protected void onException(BaseModel body) {
                            super.onException(body);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            if (body == null || !StringUtils.hasText(body.getStateInfo())) {
                                ToastHelper.showMessage("发帖失败，请稍后再试");
                            } else {
                                ToastHelper.showMessage(body.getStateInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            ToastHelper.showMessage("发帖失败，请稍后再试");
                        }
                    });
                }
            };
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(consumer);
        }
    }

    private void submitEditQuestion() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastHelper.show("请检查网络状态");
        } else if (questionInput.getText().toString().length() < 6 || questionInput.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoadingPopup();
            Observable observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    String versionName;
                    compressedPaths.clear();
                    multipartParts.clear();
                    requestParams.clear();
                    String content = nulToTab(questionInput.getText().toString());
                    // Already uploaded images are sent back as HTML tags; local ones are compressed for upload
                    for (Img img : selectedImages) {
                        if (img.getPath().startsWith("http")) {
                            content = content + "<img class=\"lazy\" src=\"" + img.getPath() + "\"/>";
                        } else {
                            compressImage(img.getPath(), img.getTag());
                        }
                    }
                    if (StringUtils.isNotEmpty(imageTagNames)) {
                        for (int i = 0; i < compressedPaths.size(); i++) {
                            String filePath = compressedPaths.get(i);
                            File file = new File(filePath);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageTagNames.get(i), "img_" + imageTagNames.get(i),
                                    RequestBody.create(MediaType.parse(getMimeType(file.getName())), file));
                            multipartParts.add(part);
                        }
                    }
                    requestParams.put("tid", toTextBody(String.valueOf(tid)));
                    requestParams.put("bid", toTextBody(String.valueOf(bid)));
                    requestParams.put("content", toTextBody(content));
                    requestParams.put("uid", toTextBody(String.valueOf(uid)));
                    requestParams.put("ut", toTextBody(String.valueOf(ut)));
                    requestParams.put("appType", toTextBody("" + AppInfoFacade.getAppType2()));
                    SharedPreferences macPrefs = getSharedPreferences("mac", MODE_MULTI_PROCESS);
                    String token = macPrefs.getString("token", "");
                    requestParams.put("signtoken", toTextBody(token));
                    requestParams.put("platform", toTextBody("1"));
                    PackageManager pm = getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = pm.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    versionName = info.versionName;
                    requestParams.put("AppVersion", toTextBody(versionName));
                    ArrayList<SignatureUtils.Param> signParams = new ArrayList<>();
                    StringBuffer signBuffer = new StringBuffer();
                    signParams.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
                    signParams.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                    signParams.add(new SignatureUtils.Param("content", content));
                    signParams.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
                    signParams.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
                    signParams.add(new SignatureUtils.Param("appType", "" + AppInfoFacade.getAppType2()));
                    signParams.add(new SignatureUtils.Param("signtoken", token));
                    signParams.add(new SignatureUtils.Param("platform", "1"));
                    signParams.add(new SignatureUtils.Param("AppVersion", versionName));
                    if (signParams.size() > 0) {
                        Collections.sort(signParams, new Comparator<SignatureUtils.Param>() {
                            @Override
                            public int compare(SignatureUtils.Param a, SignatureUtils.Param b) {
                                return compareParams(a, b);
                            }

                            public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                                return param1.getKey().compareTo(param2.getKey());
                            }
                        });
                    }
                    for (SignatureUtils.Param p : signParams) {
                        signBuffer.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    signBuffer.deleteCharAt(signBuffer.length() - 1);
                    String md5Param = MD5.GetMD5Code(signBuffer.append("SIGN_SALT_PLACEHOLDER").toString());
                    requestParams.put("signature", toTextBody(md5Param));
                    emitter.onNext(true);
                }
            });
            Consumer consumer = new Consumer() {
                @Override
                public void accept(Object value) throws Exception {
                    submit((Boolean) value);
                }

                public void submit(Boolean aBoolean) throws Exception {
                    NoServiceGenerator.getBBSService(BbsApi.class).editQuestion(requestParams, multipartParts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            handleSuccess(response);
                        }

                        protected void handleSuccess(String aString) {
                            showPostToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_editquestion");
                            finish();
                        }

                        @Override
                        protected void onException(BaseModel body) {
                            super.onException(body);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            if (body.getState() == 203) {
                                ToastHelper.show("答疑已过期");
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    });
                }
            };
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(consumer);
        }
    }

    public void submitQrReply() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastHelper.show("请检查网络状态");
        } else if (questionInput.getText().toString().length() < 6 || questionInput.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoadingPopup();
            compressedPaths.clear();
            for (Img img : selectedImages) {
                compressImage(img.getPath(), img.getTag());
            }
            String versionName;
            List<MultipartBody.Part> parts = new ArrayList<>();
            if (StringUtils.isNotEmpty(imageTagNames)) {
                for (int i = 0; i < compressedPaths.size(); i++) {
                    String filePath = compressedPaths.get(i);
                    File file = new File(filePath);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageTagNames.get(i), "img_" + imageTagNames.get(i),
                            RequestBody.create(MediaType.parse(getMimeType(file.getName())), file));
                    parts.add(part);
                }
            }
            Map<String, RequestBody> params = new HashMap<>();
            params.put("qrId", toTextBody(String.valueOf(qrId)));
            params.put("uid", toTextBody(String.valueOf(uid)));
            String htmlTagsStr = "";
            for (String tag : htmlImageTags) {
                htmlTagsStr += tag;
            }
            params.put("content", toTextBody(nulToTab(questionInput.getText().toString()) + htmlTagsStr));
            params.put("ut", toTextBody(String.valueOf(ut)));
            params.put("tid", toTextBody(String.valueOf(tid)));
            params.put("bid", toTextBody(String.valueOf(bid)));
            params.put("appType", toTextBody("" + AppInfoFacade.getAppType2()));
            SharedPreferences macPrefs = getSharedPreferences("mac", MODE_MULTI_PROCESS);
            String token = macPrefs.getString("token", "");
            params.put("signtoken", toTextBody(token));
            params.put("platform", toTextBody("1"));
            PackageManager pm = getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = info.versionName;
            params.put("AppVersion", toTextBody(versionName));
            ArrayList<SignatureUtils.Param> signParams = new ArrayList<>();
            StringBuffer signBuffer = new StringBuffer();
            signParams.add(new SignatureUtils.Param("qrId", String.valueOf(qrId)));
            signParams.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
            signParams.add(new SignatureUtils.Param("content", nulToTab(questionInput.getText().toString()) + htmlTagsStr));
            signParams.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
            signParams.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
            signParams.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
            signParams.add(new SignatureUtils.Param("appType", "" + AppInfoFacade.getAppType2()));
            signParams.add(new SignatureUtils.Param("signtoken", token));
            signParams.add(new SignatureUtils.Param("platform", "1"));
            signParams.add(new SignatureUtils.Param("AppVersion", versionName));
            if (signParams.size() > 0) {
                Collections.sort(signParams, new Comparator<SignatureUtils.Param>() {
                    @Override
                    public int compare(SignatureUtils.Param a, SignatureUtils.Param b) {
                        return compareParams(a, b);
                    }

                    public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                        return param1.getKey().compareTo(param2.getKey());
                    }
                });
            }
            for (SignatureUtils.Param p : signParams) {
                signBuffer.append(p.getKey()).append("=").append(p.getValue()).append("&");
            }
            signBuffer.deleteCharAt(signBuffer.length() - 1);
            String md5Param = MD5.GetMD5Code(signBuffer.append("SIGN_SALT_PLACEHOLDER").toString());
            params.put("signature", toTextBody(md5Param));
            NoServiceGenerator.getBBSService(BbsApi.class).editQuestionReply(params, parts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                @Override
                protected void onSuccess(String response) {
                    handleSuccess(response);
                }

                protected void handleSuccess(String aString) {
                    showPostToast();
                    MobclickAgent.onEvent(getBaseContext(), "community_editquestion");
                    finish();
                }

                @Override
                protected void onException(BaseModel body) {
                    super.onException(body);
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    if (body.getState() == 203) {
                        ToastHelper.show("答疑已过期");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                }
            });
        }
    }

    public static String getMimeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(filePath);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    // Turns the NUL delimiters around image markers into tabs
    private String nulToTab(String s) {
        return s.replace("\u0000", "\t");
    }

    public void showPostToast() {
        ToastHelper.setLayout(R.layout.community_toast_post);
        ToastHelper.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.show("");
    }

    public static RequestBody toTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (questionInput.getText().toString().length() < 6) {
            titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
        } else {
            titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
        }
        countText.setText(questionInput.getText().toString().length() + "/2000");
        if (questionInput.getText().toString().length() > 2000) {
            countText.setTextColor(getResources().getColor(R.color.cl_f85959));
        } else {
            countText.setTextColor(getResources().getColor(R.color.cl_cccccc));
        }
    }

    @Override
    public String onResult(boolean b, String s) {
        questionInput.append(s);
        return null;
    }

    @Override
    public void onVolumeChanged(int i) {
    }

    @Override
    public void onError(int i) {
        stopVoiceRecording();
    }


    List<MultipartBody.Part> multipartParts = new ArrayList<>();
    Map<String, RequestBody> requestParams = new HashMap<>();
    private boolean keyboardWasShown = false;
    private boolean voiceMode = false;
    private KPSwitchRootLinearLayout rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect bounds = new Rect();
            rootView.getWindowVisibleDisplayFrame(bounds);
            if (bounds.bottom >= ScreenUtils2.getScreenHeight(QuestionActvity.this.getBaseContext())) {
                if (keyboardWasShown) {
                    if (panelLayout.getVisibility() == View.INVISIBLE) {
                        if (voiceMode) {
                            panelLayout.setVisibility(View.VISIBLE);
                        } else {
                            panelLayout.setVisibility(View.GONE);
                        }
                    } else if (panelLayout.getVisibility() == View.VISIBLE) {
                        uiHandler.sendEmptyMessage(6);
                    }
                }
                keyboardWasShown = false;
            } else {
                keyboardWasShown = true;
                if (panelLayout.getVisibility() == View.GONE) {
                    panelLayout.setVisibility(View.INVISIBLE);
                }
            }
            Log.e("PostActivity", "rect.bottom" + bounds.bottom);
        }
    };

    public void startVoiceRecording() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        };
        voiceBgImage.setImageResource(R.drawable.community_yuyin_pressed);
        FrescoUtils.setImage(this, voiceButton, FrescoUtils.getResUri(R.drawable.community_voice_pressed));
        countdownTimer.schedule(countdownTask, 0, 1000);
        timeLayout.setVisibility(View.VISIBLE);
        pushToTalkText.setVisibility(View.GONE);
        leftWaveIcon.setImageResource(R.drawable.community_anim_voiceleft);
        rightWaveIcon.setImageResource(R.drawable.community_anim_voiceright);
        leftWaveAnim = (AnimationDrawable) leftWaveIcon.getDrawable();
        rightWaveAnim = (AnimationDrawable) rightWaveIcon.getDrawable();
        leftWaveAnim.start();
        rightWaveAnim.start();
        voiceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        voiceAnimator.setTarget(voiceBgImage);
        voiceAnimator.start();
    }

    public void stopVoiceRecording() {
        countdownSeconds = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        voiceBgImage.setImageResource(R.drawable.community_yuyin_default);
        FrescoUtils.setImage(this, voiceButton, FrescoUtils.getResUri(R.drawable.community_voice));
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
        hideKeyboard(this);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
        stopVoiceRecording();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (voiceMode && panelLayout.isVisible()) {
            panelLayout.setVisibility(View.VISIBLE);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (panelLayout.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
        }
        super.onDestroy();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardIcon() {
        FrescoUtils.setImage(this, keyboardIcon, FrescoUtils.getResUri(R.drawable.community_jianpian_pressed));
        FrescoUtils.setImage(this, voiceToggleIcon, FrescoUtils.getResUri(R.drawable.community_mkf_default));
    }

    public void showVoiceIcon() {
        FrescoUtils.setImage(this, keyboardIcon, FrescoUtils.getResUri(R.drawable.community_jianpian_default));
        FrescoUtils.setImage(this, voiceToggleIcon, FrescoUtils.getResUri(R.drawable.community_mkf_pressed));
    }

    public void showLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new PostingToastPopup(this);
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QuestionPermissionHook.hookRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
