/*
 * Runs a screen for writing a new answer to a topic or editing an existing one; the "answerType"
 * extra picks the mode, where 0 means new and 1 or 2 mean edit. Text comes from the edit box or
 * from speech recognition while the mic button is held. Images come from a picker activity or the
 * camera, up to maxPhotoNum, and are held in imgList, whose trailing entry named "null" is the add
 * slot. The lists selectedImgs, serverImgNames and compressedPathsList stay index-aligned, and are
 * turned into multipart parts plus MD5-signed form fields on submit. A Timer posts one tick per
 * second to the handler, which drives a 60-second recording countdown. A global layout listener
 * coordinates the soft keyboard with the voice panel.
 */
package com.evdanix.community.ui.answer.view;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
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
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.utils.CommunityUtils;
import com.evdanix.community.utils.FileUriHelper;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.NoServiceGenerator;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_utils.xunfei.SpeechHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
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

/**
 * Activity that implements TextWatcher to keep the character counter current and
 * RecognizerListener to receive dictated text and recognizer errors.
 */
public class AnswerActitivty extends DActivity implements
        TextWatcher, SpeechHelper.RecognizerListener {

    private TitleView titleView;
    private TextView questionText, detailText;
    private EditText answerEdit;
    private TextView answerNumText;
    private RecyclerView imageList;
    private ConstraintLayout rootLayout;
    /**
     * These two layouts are what the KPSwitch utilities act on to swap between the soft keyboard
     * and the voice panel.
     */
    private KPSwitchRootLinearLayout rootView;
    private KPSwitchPanelLinearLayout panelRoot;


    /**
     * Copied from the launching Intent in initDataBeforeView, with 0 or null when an extra is
     * absent. topicId, replyId and replyUserId feed submitAnswer; qrId, uid, ut and tid feed
     * submitEditedAnswer; bbsId is sent by both.
     */
    private String question;
    private long topicId;
    private long replyId;
    private long replyUserId;
    private long qrId;
    private long uid;
    private int ut;
    private long tid;
    private long bbsId;
    /**
     * When editing, content is the full stored answer and imgContent its leading text part;
     * whatever follows that prefix is scanned for image tags.
     */
    private String content;
    private String imgContent;
    private long skuId;
    /**
     * Refilled on every submit by CommunityUtils.compressImage, one call per selected image; entry
     * i is uploaded under the field name built from serverImgNames.get(i).
     */
    private List<String> compressedPathsList = new ArrayList<>();
    /**
     * Generated upload names, one for each locally added image, in the order they were added;
     * receiveEvent removes entries by the same index it uses for selectedImgs.
     */
    private ArrayList<String> serverImgNames = new ArrayList<>();
    /**
     * Answer text with the tags of deleted images stripped out, produced by removeDeletedImageTags
     * and written back to the edit box only by receiveEvent.
     */
    private String contentText;
    /**
     * Local images to upload. A picker result replaces the whole list, a camera shot appends to
     * it, and receiveEvent removes from it.
     */
    private ArrayList<Img> selectedImgs = new ArrayList<>();
    private ArrayList<Img> reduceList = new ArrayList<>();
    private ArrayList<String> addList=new ArrayList<>();
    /**
     * Existing image URLs of an answer being edited. In imgList they come before all local images,
     * and receiveEvent removes the same index here as in htmlImgs, so the two lists stay in step.
     */
    private ArrayList<String> imgPaths;
    /**
     * Each entry is one whole tab-delimited img tag found in the stored content;
     * submitEditedAnswer appends them all, unchanged, after the edited text.
     */
    private ArrayList<String> htmlImgs = new ArrayList<>();
    /**
     * Set to imgList.size() - 1 just before the picker opens. With two images plus the add slot
     * that gives 2.
     */
    private int picNum = 0;
    /**
     * Passed to compressImage for each upload. The online config key "photosize" replaces this
     * default when its value is non-empty.
     */
    private int maxPhotoSize = 200;
    /**
     * Image limit, overridden by the "answerphotonum" config key; the add slot is only appended
     * while imgList.size() is below it. With the default 3, two images get a slot and three do
     * not.
     */
    private int maxPhotoNum = 3;
    /**
     * Adapter data, created in initView. An entry whose name is "null" is the add-image
     * placeholder, kept last in the list.
     */
    private ArrayList<Img> imgList;
    private PostImageAdapter imageAdapter;

    /**
     * Replaced by voiceHelper.startListening on each mic press; stopListening is called on
     * release, when the countdown reaches 0, and in onPause.
     */
    private SpeechRecognizer speechRecognizer;
    private SpeechHelper voiceHelper = new SpeechHelper();
    /**
     * Seconds left in the current recording; decremented once per handler tick and reset to 60 by
     * stopVoiceInput.
     */
    private int countdown = 60;

    private TextView timeText;
    private LinearLayout timeLayout;
    private ImageView voiceBg, leftWave, rightWave;
    private TextView pushToTalkText;
    private AnimatorSet voiceAnimator;
    /**
     * The Timer runs its task on a background thread, so the task only posts message 1 and the
     * handler does the UI work.
     */
    private Timer countTimer;
    private TimerTask countTask;
    private AnimationDrawable leftWaveAnim, rightWaveAnim;
    /**
     * Keyboard state from the previous layout pass; a change from true to false marks the moment
     * the keyboard closed.
     */
    private boolean keyboardVisible=false;
    /**
     * True after the mic button is tapped, false after the keyboard button; it decides whether the
     * panel stays visible once the keyboard is gone.
     */
    private boolean voiceModeFlag=false;

    private SimpleDraweeView voiceButton, keyboardButton, mfkButton;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NBS instrumentation before the default handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_answer;
    }

    /**
     * Reads all extras and fills in empty values, so later string work and loops don't meet null.
     * It also parses existing image tags and applies online config overrides to the image size and
     * image count.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        // 0 means a new answer; 1 and 2 are both handled as editing throughout this class.
        answerType = intent.getIntExtra("answerType", 0);
        topicId = intent.getLongExtra("topicId", 0);
        replyId = intent.getLongExtra("replyId", 0);
        replyUserId = intent.getLongExtra("replyUserId", 0);
        question = intent.getStringExtra("question");
        bbsId=intent.getLongExtra("bid",0);
        qrId = intent.getLongExtra("qrId", 0);
        uid = intent.getLongExtra("uid", 0);
        ut = intent.getIntExtra("ut", 0);
        tid = intent.getLongExtra("tid", 0);
        content = intent.getStringExtra("content");
        imgContent = intent.getStringExtra("imgContent");
        skuId = intent.getLongExtra("skuId", 0);

        imgPaths = intent.getStringArrayListExtra("imglist");
        if (imgPaths == null) imgPaths = new ArrayList<>();
        if (content == null) content = "";
        if (imgContent == null) imgContent = "";
        // Assumes imgContent is the leading part of content. For example, with content "text\t<img
        // src=\"a\"/>\t" and imgContent "text", thisContent is just the tag with its two tabs.
        String thisContent = content.substring(imgContent.length());

        // The pattern needs a tab, then "<img", then the shortest run of at least one character up
        // to "/>", then a tab. Because the run is lazy, two tags written back to back give two
        // separate matches, and each whole match, tabs included, is kept.
        Pattern p_img = Pattern.compile("\\t<img.+?/>\\t");
        Matcher m_img = p_img.matcher(thisContent);
        while (m_img.find()) {
            htmlImgs.add(m_img.group(0));
        }


        // An empty or missing config value keeps the field defaults of 200 and 3; any other value
        // is parsed with Integer.valueOf.
        String photoSize= OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(),"photosize");
        String photoNum= OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(),"answerphotonum");
        if(!TextUtils.isEmpty(photoSize)){
            maxPhotoSize= Integer.valueOf(photoSize);
        }
        if(!TextUtils.isEmpty(photoNum)){
            maxPhotoNum= Integer.valueOf(photoNum);
        }


    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Looks up every view this screen uses by id; the listeners are attached later in
        // initListener.
        titleView = FBIA(R.id.title_view);
        questionText = FBIA(R.id.tv_question);
        detailText = FBIA(R.id.tv_fordetail);
        answerEdit = FBIA(R.id.et_answer);
        answerNumText = FBIA(R.id.tv_answernum);
        imageList = FBIA(R.id.rv_image);
        rootLayout = FBIA(R.id.cons_all);
        panelRoot=FBIA(R.id.panel_root);
        rootView=FBIA(R.id.rootView);
        this.mfkButton = FBIA(R.id.sdv_mfk);
        this.keyboardButton= FBIA(R.id.sdv_jianpan);
        this.voiceButton = (SimpleDraweeView) FBIA(R.id.sdv_voice);
        timeLayout = FBIA(R.id.ll_time);
        leftWave = FBIA(R.id.iv_left);
        rightWave = FBIA(R.id.iv_right);
        pushToTalkText = FBIA(R.id.tv_pushtotalk);
        timeText = FBIA(R.id.tv_time);
        voiceBg = FBIA(R.id.iv_voicebg);
    }

    /**
     * Edit mode only: the edit box is prefilled with the text part, and each existing path becomes
     * an Img whose name and path are both the URL. An add slot follows if there is room; two paths
     * with a limit of 3 give three entries, the last being the slot. This relies on imgList and
     * imageAdapter, which are created in initView.
     */
    @Override
    public void initDataAfterView() {
        if (answerType == 1 || answerType == 2) {
            answerEdit.setText(imgContent);
            for (String path : imgPaths) {
                Img thisImg = new Img();
                thisImg.setName(path);
                thisImg.setPath(path);
                imgList.add(thisImg);
            }
            if (imgPaths.size() < maxPhotoNum) {
                Img addImgNode = new Img();
                addImgNode.setName("null");
                imgList.add(addImgNode);
            }
            imageAdapter.setData(imgList);
            // The counter shows length over 2000, such as "15/2000", matching the upper bound
            // checked on submit.
            answerNumText.setText(answerEdit.getText().toString().length() + "/2000");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The two branches differ only in the middle title text. Both submit handlers read
        // answerType again when tapped and go to the matching submit method.
        if (answerType == 0) {
            titleView.setBgColor(R.color.white).setMiddleTv("输入答案", R.color.community_textcolor)
                    .setRightTv("提交", R.color.community_maincolor, 14, 15, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // While the loading popup is showing, a request is in flight, so
                            // further taps are ignored instead of sending a second submission.
                            if (loadingPopup != null && loadingPopup.isShowing()) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            if (answerType == 0) {
                                submitAnswer(topicId, replyId, replyUserId);
                            } else {
                                submitEditedAnswer();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setLeftImageView(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The back arrow just closes the screen; nothing typed is kept.
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        } else {
            titleView.setBgColor(R.color.white).setMiddleTv("编辑答案", R.color.community_textcolor)
                    .setRightTv("提交", R.color.community_maincolor, 14, 15, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (loadingPopup != null && loadingPopup.isShowing()) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            if (answerType == 0) {
                                submitAnswer(topicId, replyId, replyUserId);
                            } else {
                                submitEditedAnswer();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setLeftImageView(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
        // A new answer starts with only the add slot; edit mode leaves the list empty here so that
        // initDataAfterView can put the existing images in front of the slot.
        imgList = new ArrayList<>();
        if (answerType != 1 && answerType != 2) {//普通回答
            Img addImgNode = new Img();
            addImgNode.setName("null");
            imgList.add(addImgNode);
        }
        imageAdapter = new PostImageAdapter(this, this);
        // Horizontal strip of image thumbnails.
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageList.setAdapter(imageAdapter);
        imageAdapter.setData(imgList);
        questionText.setText(question);

        // Registers panelRoot with the keyboard/panel switching library so the voice panel can
        // take the soft keyboard's place.
        KeyboardUtil.attach(this, panelRoot);
    }

    /**
     * Dispatches on view id. Add-image shows the source popup, which is created once and reused,
     * and hides the keyboard and panel. The popup's options either request permissions and open
     * the camera or the picker, or close the popup. The detail link opens the topic, and the
     * keyboard and mic buttons switch input mode.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.sv_addimage) {
            if (choosePopup == null) {
                choosePopup = new ChoosePicPopup(this, this);
            }
            if (!choosePopup.isShowing()) {
                choosePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
        } else if (view.getId() == R.id.rl_bg) {
            choosePopup.dismiss();
        } else if (view.getId() == R.id.tv_shoot) {
            PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                    choosePopup.dismiss();
                }

                @Override
                public void onDenied(List<String> pers) {
                    ToastHelper.show("权限获取失败");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.tv_pic) {
            PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(AnswerActitivty.this, ChoosePicActivity.class);
                    // The picker gets the current count, the existing selection, the limit and
                    // type 3; its answer comes back to onActivityResult with request code 20.
                    picNum = imgList.size() - 1;
                    intent.putExtra("picnum", picNum);
                    intent.putExtra("type", 3);
                    intent.putParcelableArrayListExtra("list", selectedImgs);
                    intent.putExtra("photonum", maxPhotoNum);
                    startActivityForResult(intent, 20);
                    choosePopup.dismiss();
                }

                @Override
                public void onDenied(List<String> pers) {
                    ToastHelper.show("权限获取失败");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.tv_fordetail) {
            CommunityNavigator.getInstance().openTopicDetail(this, topicId);
        }else if(view.getId() == R.id.sdv_jianpan){
            // Keyboard mode: clearing the flag makes layoutListener hide the panel when the
            // keyboard next closes.
            voiceModeFlag=false;
            showKeyboardButton();
            KPSwitchConflictUtil.showKeyboard(panelRoot,answerEdit);
        }else if(view.getId() == R.id.sdv_mfk){
            // Voice mode: the panel is shown in place of the keyboard, and the flag keeps it
            // visible after the keyboard closes.
            voiceModeFlag=true;
            showVoiceButton();
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Creates one upload name per path and appends it to serverImgNames. Each name is the current
     * milliseconds followed by the loop index, plus ".jpg" for paths ending in .jpg or .JPG and
     * ".png" for every other path. For example, time 5000 and index 1 give "50001.jpg".
     */
    public void appendImageTags(ArrayList<String> paths) {
        StringBuilder tag = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            String tagName = "" + System.currentTimeMillis() + i;
            tag.append("\0");
            tag.append("<img_");
            tag.append(tagName);
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                tag.append(".jpg");
                tagName += ".jpg";
            } else {
                tag.append(".png");
                tagName += ".png";
            }
            serverImgNames.add(tagName);
            tag.append(">");
            tag.append("\0");
        }
        String str = tag.toString();
    }

    /**
     * Same naming as appendImageTags, but it takes Img objects and reads each one's path; the
     * camera result uses it for a single shot.
     */
    public void appendImgTags(ArrayList<Img> paths) {
        StringBuilder tag = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            String tagName = "" + System.currentTimeMillis() + i;
            tag.append("\0");
            tag.append("<img_");
            tag.append(tagName);
            if (paths.get(i).getPath().endsWith(".jpg") || paths.get(i).getPath().endsWith(".JPG")) {
                tag.append(".jpg");
                tagName += ".jpg";
            } else {
                tag.append(".png");
                tagName += ".png";
            }
            serverImgNames.add(tagName);
            tag.append(">");
            tag.append("\0");
        }
        String str = tag.toString();
    }

    /**
     * Starts from the current edit text and removes the "\0<img_NAME>\0" tag of every selectedImgs
     * entry whose name matches a deleted image; the result is stored in contentText. Callers run
     * it before replacing selectedImgs, because the matching is done against the previous
     * selection.
     */
    public void removeDeletedImageTags(ArrayList<Img> deletedList) {
        contentText = answerEdit.getText().toString();
        for (Img img : deletedList) {
            for (Img image : selectedImgs) {
                if (image.getName().equals(img.getName())) {
                    String tag = "\0<img_" + image.getName() + ">\0";
                    contentText = contentText.replace(tag, "");
                }
            }
        }
    }

    /**
     * Rebuilds the image strip from a "choosebundle" delivered to this running activity: removed
     * images' tags are stripped, then the new selection is taken, then names are generated for the
     * added paths. Unlike the code 20 result, existing edit-mode images are not put back in front.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        imgList.clear();
        Bundle bundles = intent.getBundleExtra("choosebundle");
        if (bundles != null) {
            reduceList = bundles.getParcelableArrayList("reducelist");
            removeDeletedImageTags(reduceList);
            selectedImgs = bundles.getParcelableArrayList("list");
            addList=bundles.getStringArrayList("addlist");
            for (Img path : selectedImgs) {
                imgList.add(path);
            }
            // Adds the slot only when under the limit. With a limit of 3, two selected images get
            // a slot and three do not.
            if (imgList.size() < maxPhotoNum) {//小于就加上null
                Img addImgNode = new Img();
                addImgNode.setName("null");
                imgList.add(addImgNode);
            }
            imageAdapter.setData(imgList);
            appendImageTags(addList);
        }
        super.onNewIntent(intent);
    }


    /**
     * Request 20 is the image picker and request 50 is the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // A missing result Intent leaves the strip as it was.
            if (data == null) return;
            imgList.clear();
            Bundle bundles = data.getBundleExtra("choosebundle");
            reduceList = bundles.getParcelableArrayList("reducelist");
            removeDeletedImageTags(reduceList);
            selectedImgs = bundles.getParcelableArrayList("list");
            addList=bundles.getStringArrayList("addlist");
            // Existing server images go first and local ones after; receiveEvent's index
            // arithmetic depends on this order.
            if (answerType == 1 || answerType == 2) {
                for (String path : imgPaths) {
                    Img thisImg = new Img();
                    thisImg.setName(path);
                    thisImg.setPath(path);
                    imgList.add(thisImg);
                }
            }
            for (Img path : selectedImgs) {
                imgList.add(path);
            }
            if (imgList.size() < maxPhotoNum) {
                Img addImgNode = new Img();
                addImgNode.setName("null");
                imgList.add(addImgNode);
            }
            imageAdapter.setData(imgList);
            // Names are generated only for newly added paths, so the entries already in
            // serverImgNames stay as they are.
            appendImageTags(addList);
        } else if (requestCode == 50) {
            // If the camera was cancelled nothing changes. Otherwise the last entry, which is the
            // add slot while one is shown, is dropped, the shot is appended, and a slot is added
            // back if there is still room.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else {
                imgList.remove(imgList.size() - 1);
                Img shootImg = new Img();
                shootImg.setPath(photoPath);
                // The display name is the generated file name without ".jpg".
                shootImg.setName(imgName.replace(".jpg", ""));
                imgList.add(shootImg);
                if (imgList.size() < maxPhotoNum) {
                    Img addImgNode = new Img();
                    addImgNode.setName("null");
                    imgList.add(addImgNode);
                }
                // Adding the shot to selectedImgs makes it compressed and uploaded on submit, and
                // appendImgTags adds its one upload name at the matching position.
                selectedImgs.add(shootImg);
                ArrayList<Img> item = new ArrayList<>();
                item.add(shootImg);
                appendImgTags(item);
                imageAdapter.setData(imgList);
            }
        }
    }

    /**
     * Created on the main thread, so it runs there. Only what == 1 is acted on: each tick removes
     * a second and shows it, and at 0 it ends recording exactly as releasing the button would. The
     * first tick arrives at once, so 0 is reached about 59 seconds after the press.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                timeText.setText(countdown + "´");
                if (countdown == 0) {
                    stopVoiceInput();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
            }
        }
    };

    /**
     * Absolute path of the file the camera writes to, set in openCamera and read when request 50
     * returns.
     */
    private String photoPath;

    /**
     * Last generated photo file name, written as a side effect of createPhotoFileName.
     */
    private String imgName;

    // Handles the result of the camera permission request (request code 1311)
    private void onCameraPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the camera only when the first two results are both granted; in any other case it
        // shows a toast instead.
        if (requestCode == 1311) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastHelper.show("没有权限打开相机");
            }
        }
    }

    /**
     * Makes sure the "shoot/" folder and an empty target file exist, then starts the capture
     * intent with EXTRA_OUTPUT set to that file's Uri. The camera writes the full-size photo
     * there, and the result arrives with request code 50.
     */
    private void openCamera() {
        File dir = new File(FileUtils.ROOT_PATH + "shoot/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, createPhotoFileName());
        // If the file cannot be created, the stack trace is printed and the camera is started
        // anyway.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Recorded before launching, because the result Intent carries no path and the result
        // handler reads this field.
        photoPath = file.getAbsolutePath();
        Uri photoURI = FileUriHelper.getUri(this, file);
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(getImageByCamera, 50);
    }

    /**
     * The quoted 'IMG' is literal text, followed by the date and time to the second and ".jpg".
     * Both formats use the same Date, so the value stored in imgName equals the returned one; two
     * calls within one second give the same name.
     */
    private String createPhotoFileName() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        imgName = dateFormat.format(date) + ".jpg";
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * Connects click handling, the text counter, press-to-talk touch handling and the keyboard
     * watcher.
     */
    @Override
    public void initListener() {
        ViewClickBinder.bind(detailText, this);
        answerEdit.addTextChangedListener(this);
        ViewClickBinder.bind(keyboardButton,this);
        ViewClickBinder.bind(mfkButton,this);
        ViewClickBinder.bind(voiceButton,this);

        // On a press, if audio permission was never confirmed and isn't held, a request is started
        // and the event is consumed, so that press records nothing; a grant sets recordGranted and
        // later presses skip the check. A release stops the UI and the recognizer, and a press
        // with a network connection starts both. Returning false leaves the event to normal click
        // handling.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (!recordGranted) {
                            if (!AndPermission.hasPermissions(AnswerActitivty.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                                AndPermission.with(AnswerActitivty.this)
                                        .runtime()
                                        .permission(Manifest.permission.RECORD_AUDIO)
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                recordGranted=true;
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                ToastHelper.show("权限获取失败");
                                            }
                                        })
                                        .start();
                                return true;
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any failure in the permission check is logged, shown as a toast and
                        // consumed, so recording does not start.
                        Log.e("LG", "发帖语音权限失败：" + throwable.getMessage());
                        ToastHelper.show("权限获取失败");
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceInput();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!NetworkUtils2.isConnected(AnswerActitivty.this)) {
                        ToastHelper.show(getString(R.string.community_community_checknet));
                        // With no network, the press is refused before any UI change or recognizer
                        // start.
                        return false;
                    }
                    startVoiceInput();
                    // The language argument is passed through to SpeechHelper as given.
                    speechRecognizer = voiceHelper.startListening(AnswerActitivty.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", AnswerActitivty.this);
                }
                return false;
            }
        });
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Compares the bottom of the visible frame with the screen height: equal or greater means the
     * keyboard is hidden. Say the screen is 1920 tall; with the keyboard open the bottom might be
     * 1100 and the else branch runs, and when it closes the bottom returns to 1920.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            if (r.bottom >= ScreenUtils2.getScreenHeight(getBaseContext())) {
                // Runs only on the pass where the keyboard has just closed. A panel left INVISIBLE
                // becomes VISIBLE in voice mode and GONE otherwise, and a VISIBLE panel posts
                // message 6 to the handler.
                if(keyboardVisible){
                    if(panelRoot.getVisibility()==View.INVISIBLE){
                        if(voiceModeFlag){
                            panelRoot.setVisibility(View.VISIBLE);
                        }else {
                            panelRoot.setVisibility(View.GONE);
                        }
                    }else if(panelRoot.getVisibility()==View.VISIBLE){
                        handler.sendEmptyMessage(6);
                    }
                }
                keyboardVisible=false;
            } else {
                keyboardVisible = true;
                // While the keyboard is up, a GONE panel is made INVISIBLE, which the closing pass
                // above then resolves.
                if (panelRoot.getVisibility() == View.GONE) {
                    panelRoot.setVisibility(View.INVISIBLE);
                }
            }
            Log.e("PostActivity", "rect.bottom" + r.bottom);
        }
    };
    /**
     * Starts false, so the first press checks audio permission; it becomes true only through the
     * AndPermission grant callback.
     */
    private boolean recordGranted;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts String.length, the same measure the submit methods check against 10 and 2000.
        answerNumText.setText(editable.toString().length() + "/2000");
    }

    /**
     * Checks the network, emptiness and length, where 10 to 2000 characters pass, so 9 or 2001 get
     * a toast. It then shows the loading popup, compresses the selected images, builds image parts
     * and text fields, signs the fields and posts them through addAnswer. Success closes the
     * screen; an error only dismisses the popup and may show a message.
     */
    public void submitAnswer(long topicId, long replyId, long replyUserId) {
        if (!NetworkUtils2.isConnected(this)) {
            ToastHelper.show("请检查网络状态");
            return;
        }
        if (CommunityUtils.isEmpty(answerEdit.getText().toString())) {
            ToastHelper.show(getString(R.string.community_strnull));
        } else if (answerEdit.getText().toString().length() >= 10 && answerEdit.getText().toString().length() <= 2000) {
            showLoadingPopup();
            // Cleared first so a second submit does not add the compressed files again.
            compressedPathsList.clear();
            for (Img img : selectedImgs) {
                CommunityUtils.compressImage(img.getPath(),
                        img.getName(), compressedPathsList, maxPhotoSize);
            }
            List<MultipartBody.Part> parts = new ArrayList<>();
            // Pairs the i-th compressed file with the i-th upload name, so it assumes compression
            // gave one output per selected image, in order. The part name and file name are both
            // "img_" plus that name, and the content type is guessed from the file's extension.
            for (int i = 0; i < compressedPathsList.size(); i++) {
                String thisPath = compressedPathsList.get(i);
                File file = new File(thisPath);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("img_" + serverImgNames.get(i), "img_" + serverImgNames.get(i),
                                RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                parts.add(body);
            }
            Map<String, RequestBody> params = new HashMap<>();
            params.put("topicId", createTextBody(String.valueOf(topicId)));
            params.put("replyId", createTextBody(String.valueOf(replyId)));
            params.put("replyUserId", createTextBody(String.valueOf(replyUserId)));
            params.put("bbsId",createTextBody(String.valueOf(bbsId)));
            params.put("source", createTextBody("android_" + AppInfoFacade.getAppType2()));
            // The tag delimiters are converted with toHtmlText; the signed value below uses the
            // same conversion, so the two match.
            params.put("content", createTextBody(toHtmlText(answerEdit.getText().toString())));
            params.put("appType", createTextBody(""+ AppInfoFacade.getAppType2()));
            // The token is read from the "mac" preferences and is empty when not stored; the same
            // value is both sent and signed.
            SharedPreferences pres = getSharedPreferences("mac", MODE_MULTI_PROCESS);
            String token=pres.getString("token", "");
            params.put("signtoken", createTextBody(token));
            params.put("platform",createTextBody("1"));
            //版本号
            PackageManager pm = getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The installed versionName is sent as AppVersion and is also part of the signature.
            String version = pi.versionName;
            params.put("AppVersion", createTextBody(version));

            //postParams
            String postParams = "";
            // Every text field except the signature itself is listed again here. They are sorted
            // by String.compareTo, which is case-sensitive, so "AppVersion" sorts before
            // "appType", giving AppVersion, appType, bbsId, content, platform, replyId,
            // replyUserId, signtoken, source, topicId. They are then joined as key=value& with
            // raw, unencoded values.
            ArrayList<SignatureUtils.Param> paramsArr = new ArrayList<SignatureUtils.Param>();
            StringBuffer buffer=new StringBuffer();
            paramsArr.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
            paramsArr.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
            paramsArr.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
            paramsArr.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
            paramsArr.add(new SignatureUtils.Param("source", "android_" + AppInfoFacade.getAppType2()));
            paramsArr.add(new SignatureUtils.Param("content", toHtmlText(answerEdit.getText().toString())));
            paramsArr.add(new SignatureUtils.Param("appType", ""+ AppInfoFacade.getAppType2()));
            paramsArr.add(new SignatureUtils.Param("signtoken", token));
            paramsArr.add(new SignatureUtils.Param("platform", "1"));
            paramsArr.add(new SignatureUtils.Param("AppVersion", version));
            if (paramsArr.size() > 0) {
                Collections.sort(paramsArr, new Comparator() {

                    public int compare(Object o1, Object o2) {
                        SignatureUtils.Param mapping1 = (SignatureUtils.Param)o1;
                        SignatureUtils.Param mapping2 = (SignatureUtils.Param)o2;
                        return mapping1.getKey().compareTo(mapping2.getKey());
                    }
                });
                for (SignatureUtils.Param param : paramsArr) {
                    buffer.append(param.getKey()).append("=").append(param.getValue()).append("&");
                }
                // Drops the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
                buffer.deleteCharAt(buffer.length() - 1);
                postParams = buffer.toString();
            }

            // The signature is the MD5 of the sorted parameter string with a fixed suffix
            // appended, sent as one more text field.
            String signature = MD5.GetMD5Code(postParams + "YOUR_SIGNATURE_SALT");
            params.put("signature", createTextBody(signature));
            // Upload and fields go in one request through addAnswer. Success dismisses the popup,
            // shows the posted toast, sends an analytics event only when the SKU has a name, and
            // closes the screen.
            NoServiceGenerator.getBBSService(BbsApi.class)
                    .addAnswer(params, parts)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            if (loadingPopup != null) loadingPopup.dismiss();
                            showPostToast();
                            String skuName = AiClassFrameHelper.getInstance().getSkuNameById(skuId);
                            if (StringUtils.isNotEmpty(skuName)) {
                                MobclickAgent.onEvent(getBaseContext(), "community_answer", skuName);
                            }
                            finish();
                        }

                        @Override
                        protected void onException(BaseModel value) {
                            super.onException(value);
                            if (loadingPopup != null) loadingPopup.dismiss();
                            // A null error model only dismisses the popup; otherwise the state
                            // picks the message, and -2 shows the server's own text.
                            if (value != null) {
                                int state = value.getState();
                                switch (state) {
                                    case -1://异常
                                        ToastHelper.showError("发生异常");
                                        break;
                                    case -2:
                                        ToastHelper.show(value.getStateInfo());
                                        break;
                                    case 201://参数不完整
                                        ToastHelper.showError("参数缺失");
                                        break;
                                    case 202://未登录
                                        ToastHelper.showError("不在登录状态");
                                        break;
                                    case 203://答疑过期
                                        ToastHelper.showError("答疑已过期");
                                        break;
                                    default://其他错误
                                        ToastHelper.showError("发帖失败，请稍后再试");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (loadingPopup != null) loadingPopup.dismiss();
                        }
                    });

        } else {
            Toast.makeText(this, "内容必须在10-2000个字符之内", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same validation, compression, parts and signing as submitAnswer, but it identifies the
     * answer by qrId, uid, ut and tid and sends no source field. Existing images that survive are
     * re-sent as their original tags appended after the text.
     */
    public void submitEditedAnswer() {
        if (!NetworkUtils2.isConnected(this)) {
            ToastHelper.show("请检查网络状态");
            return;
        }
        if (CommunityUtils.isEmpty(answerEdit.getText().toString())) {
            ToastHelper.show(getString(R.string.community_strnull));
        } else if (answerEdit.getText().toString().length() >= 10 && answerEdit.getText().toString().length() <= 2000) {
            showLoadingPopup();
            compressedPathsList.clear();
            for (Img img : selectedImgs) {
                CommunityUtils.compressImage(img.getPath(), img.getName(), compressedPathsList, maxPhotoSize);
            }
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < compressedPathsList.size(); i++) {
                String thisPath = compressedPathsList.get(i);
                File file = new File(thisPath);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("img_" + serverImgNames.get(i), "img_" + serverImgNames.get(i),
                                RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                parts.add(body);
            }
            Map<String, RequestBody> params = new HashMap<>();
            params.put("qrId", createTextBody(String.valueOf(qrId)));
            params.put("uid", createTextBody(String.valueOf(uid)));
            // Joins the kept tags in order. For example, text "some answer" and one tag becomes
            // "some answer\t<img .../>\t".
            String imgs = "";
            for (String img : htmlImgs) {
                imgs += img;
            }
            params.put("content", createTextBody(toHtmlText(answerEdit.getText().toString()) + imgs));
            params.put("ut", createTextBody(String.valueOf(ut)));
            params.put("tid", createTextBody(String.valueOf(tid)));
            params.put("bbsId",createTextBody(String.valueOf(bbsId)));
            params.put("appType",createTextBody(""+AppInfoFacade.getAppType2()));
            SharedPreferences pres = getSharedPreferences("mac", MODE_MULTI_PROCESS);
            String token=pres.getString("token", "");
            params.put("signtoken", createTextBody(token));
            params.put("platform",createTextBody("1"));
            //版本号
            PackageManager pm = getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String version = pi.versionName;
            params.put("AppVersion", createTextBody(version));

            //postParams
            String postParams = "";
            // After sorting, the keys come out as AppVersion, appType, bbsId, content, platform,
            // qrId, signtoken, tid, uid, ut; the content value includes the appended tags, just
            // like the sent field.
            ArrayList<SignatureUtils.Param> paramsArr = new ArrayList<SignatureUtils.Param>();
            StringBuffer buffer=new StringBuffer();
            paramsArr.add(new SignatureUtils.Param("qrId", String.valueOf(qrId)));
            paramsArr.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
            paramsArr.add(new SignatureUtils.Param("content", toHtmlText(answerEdit.getText().toString()) + imgs));
            paramsArr.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
            paramsArr.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
            paramsArr.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
            paramsArr.add(new SignatureUtils.Param("appType", ""+ AppInfoFacade.getAppType2()));
            paramsArr.add(new SignatureUtils.Param("signtoken", token));
            paramsArr.add(new SignatureUtils.Param("platform", "1"));
            paramsArr.add(new SignatureUtils.Param("AppVersion", version));
            if (paramsArr.size() > 0) {
                Collections.sort(paramsArr, new Comparator() {

                    public int compare(Object o1, Object o2) {
                        SignatureUtils.Param mapping1 = (SignatureUtils.Param)o1;
                        SignatureUtils.Param mapping2 = (SignatureUtils.Param)o2;
                        return mapping1.getKey().compareTo(mapping2.getKey());
                    }
                });
                for (SignatureUtils.Param param : paramsArr) {
                    buffer.append(param.getKey()).append("=").append(param.getValue()).append("&");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                postParams = buffer.toString();
            }

            String signature = MD5.GetMD5Code(postParams + "YOUR_SIGNATURE_SALT");
            params.put("signature", createTextBody(signature));


            NoServiceGenerator.getBBSService(BbsApi.class)
                    .updateAnswer(params, parts)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            if (loadingPopup != null) loadingPopup.dismiss();
                            showPostToast();
                            // Editing logs its own analytics event and, unlike a new answer,
                            // attaches no SKU name.
                            MobclickAgent.onEvent(getBaseContext(), "community_editanswer");
                            finish();
                        }

                        @Override
                        protected void onException(BaseModel value) {
                            super.onException(value);
                            if (loadingPopup != null) loadingPopup.dismiss();
                            // Only state 203 shows a message here; every other state just
                            // dismisses the popup.
                            if (value.getState() == 203) {
                                ToastHelper.show("答疑已过期");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (loadingPopup != null) loadingPopup.dismiss();
                        }
                    });
        } else {
            Toast.makeText(this, "内容必须在10-2000个字符之内", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns every NUL delimiter into a tab, so "a\0<img_x.jpg>\0b" becomes "a\t<img_x.jpg>\tb".
     * That is the tab form initDataBeforeView looks for around stored image tags.
     */
    private String toHtmlText(String src) {
        return src.replace("\0", "\t");
    }



    /**
     * Shows the community_toast_post layout as a centered toast, with an empty string as its text.
     */
    public void showPostToast() {
        ToastHelper.showLayout(R.layout.community_toast_post);
        ToastHelper.setPosition(Gravity.CENTER, 0, 0);
        ToastHelper.show("");
    }

    /**
     * Wraps a string as a text/plain part; both submit methods use it for every form field.
     */
    public static RequestBody createTextBody(String content) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("text/plain"), content);
        return requestBody;
    }


    /**
     * Each recognized chunk is appended at the end of the edit box, whatever the isCovered flag
     * is; the null return value is not used here.
     */
    @Override
    public String onResult(boolean isCovered, String word) {
        answerEdit.append(word);
        return null;
    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    /**
     * A recognizer error only resets the recording UI and countdown.
     */
    @Override
    public void onError(int code) {
        stopVoiceInput();
    }

    /**
     * Cancels any earlier timer first so two timers never tick at once, then creates a new one,
     * since a cancelled Timer cannot be reused. Ticks start immediately and repeat every 1000 ms.
     * It then switches the visuals to the pressed state and starts the wave and pulse animations.
     */
    public void startVoiceInput() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        countTimer = new Timer();
        countTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        voiceBg.setImageResource(R.drawable.community_yuyin_pressed);
        FrescoUtils.loadImage(this, voiceButton, FrescoUtils.getResUri(R.drawable.community_voice_pressed));
        countTimer.schedule(countTask, 0, 1000);
        timeLayout.setVisibility(View.VISIBLE);
        pushToTalkText.setVisibility(View.GONE);
        leftWave.setImageResource(R.drawable.community_anim_voiceleft);
        rightWave.setImageResource(R.drawable.community_anim_voiceright);
        // These casts need the wave resources set just above to be frame animations.
        leftWaveAnim = (AnimationDrawable) leftWave.getDrawable();
        rightWaveAnim = (AnimationDrawable) rightWave.getDrawable();
        leftWaveAnim.start();
        rightWaveAnim.start();
        voiceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        voiceAnimator.setTarget(voiceBg);
        voiceAnimator.start();
    }

    /**
     * Resets the countdown to 60 for the next press and cancels the tick timer, then puts every
     * visual back to idle. Each animation is null-checked, so this also works before any recording
     * has started.
     */
    public void stopVoiceInput() {
        countdown = 60;
        if (countTimer != null) {
            countTimer.cancel();
        }
        FrescoUtils.loadImage(this, voiceButton, FrescoUtils.getResUri(R.drawable.community_voice));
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
        // Ends any recording in progress so the recognizer does not keep listening after the
        // screen leaves the foreground.
        stopVoiceInput();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }


    /**
     * Handles a thumbnail delete on the main thread. Event positions are one more than imgList
     * indexes. An entry whose path starts with "http" is an existing image and is removed from
     * htmlImgs and imgPaths; otherwise the existing-image count is taken off to find its local
     * index. For example, with two existing images, position 4 is imgList index 3 and local index
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(PostImageEvent event) {
         ArrayList<Img> deletedList=new ArrayList<>();
         Img img=new Img();
         img.setName(event.getPath());
         deletedList.add(img);
        // Removing the tag uses the event path as the image name, and the stripped text is written
        // to the edit box at the end.
        removeDeletedImageTags(deletedList);
        if(imgList.get(event.getPosition()-1).getPath().startsWith("http")){
            htmlImgs.remove(event.getPosition()-1);
            imgPaths.remove(event.getPosition()-1);

        }else {
            selectedImgs.remove(event.getPosition()-1-imgPaths.size());
            serverImgNames.remove(event.getPosition()-1-imgPaths.size());
        }
        imgList.remove(event.getPosition()-1);
        if(imgList.size()<maxPhotoNum) {
            android.util.Log.e("imgpos",imgList.size()+"");
            // Adds a slot only if the list is under the limit and its last entry is not already
            // the slot, so the strip never has two.
            if(!imgList.get(imgList.size()-1).getName().equals("null")) {
                Img addImgNode = new Img();
                addImgNode.setName("null");
                imgList.add(addImgNode);
            }
        }
        imageAdapter.setData(imgList);
        // Replacing the text fires the TextWatcher, which refreshes the counter.
        answerEdit.setText(contentText);
    }


    /**
     * Stops the countdown timer and its task, and closes the panel and keyboard if the panel is
     * still showing, before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        if (countTask != null) {
            countTask.cancel();
            countTask=null;
        }
        if(panelRoot.getVisibility()!= View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    /**
     * Looks up the content type by file extension in URLConnection's file name map; an extension
     * the map does not know becomes "application/octet-stream".
     */
    public static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Keyboard mode icons: keyboard pressed, mic normal.
     */
    public void showKeyboardButton(){
        FrescoUtils.loadImage(this,keyboardButton,FrescoUtils.getResUri(R.drawable.community_jianpian_pressed));
        FrescoUtils.loadImage(this, mfkButton, FrescoUtils.getResUri(R.drawable.community_mkf_default));
    }

    /**
     * Voice mode icons: mic pressed, keyboard normal.
     */
    public void showVoiceButton(){
        FrescoUtils.loadImage(this, keyboardButton, FrescoUtils.getResUri(R.drawable.community_jianpian_default));
        FrescoUtils.loadImage(this, mfkButton, FrescoUtils.getResUri(R.drawable.community_mkf_pressed));
    }

    /**
     * Created on first use; both title-bar submit handlers read its showing state to block repeat
     * submissions.
     */
    private PostingToastPopup loadingPopup;
    public void showLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new PostingToastPopup(this);
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }

    private ChoosePicPopup choosePopup;
    /**
     * Set from the Intent in initDataBeforeView and read by initView, initDataAfterView and
     * onActivityResult.
     */
    private int answerType;
    /**
     * Each lifecycle override below wraps the superclass call with NBS tracing calls.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    /**
     * Hands every permission result to PermissionResultHook.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultHook.hookOnRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
}
