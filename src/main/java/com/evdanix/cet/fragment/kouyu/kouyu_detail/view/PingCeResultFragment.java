/*
 * Shows one speaking-test result: the English sentence with each scored word coloured by its
 * score, the Chinese text, the total score, and buttons to play, save or share the recording.
 * initData reads the record from the arguments and the sentence text from CacheManager, and
 * bindContent uses those fields, so it must run after initData. Uploads go through uploadRecord,
 * which registers the Retrofit call in KouYuCallManager under the record's savePath. On success it
 * overwrites the record with server values and persists them, so the save and share flows upload
 * first and only then continue. One MediaPlayer and one focus listener are shared by the play
 * button, the focus callbacks and stopPlayback, which runs on pause, on an EmptyState event and
 * before saving.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.speak.SpeakingView;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.kouyu.dao.KouYuRecordDao;
import com.evdanix.cet.event.EmptyConfig;
import com.evdanix.cet.event.EmptyState;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResult;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResultEntity;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.forum.domain.BaseCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.LoadCallback;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.manager.KouYuCallManager;
import com.evdanix.cet.util.AnimationHelper;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.MediaPlayerUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Relies on the inherited context and activity fields and on the inherited helpers showToast,
 * addCall, showLoadingIndicator and dismissLoading.
 */
public class PingCeResultFragment extends BaseFragment {

    /**
     * Views read by bindContent; the async callbacks check btnSave and btnShareCommunity for null
     * before calling performClick on them.
     */
    LinearLayout layoutContainer;
    TextView textEnglish;
    TextView textChinese;
    TextView textScore;
    FrameLayout btnPlay;
    SimpleDraweeView imgRecord;
    FrameLayout btnSave;
    FrameLayout btnShareCommunity;

    /**
     * The record shown here; a successful upload overwrites its fields with the server's values,
     * so a share that follows uses the server id.
     */
    private KouYuPingCeJiLu pingCeRecord;

    private String shareImg;
    private boolean measureHeight = false;
    /**
     * Lets the re-click made by the five-record dialog skip that dialog once; the normal save path
     * resets it to false, so the dialog can appear again on a later tap.
     */
    private boolean firstRecordShared;
    /**
     * Non-null only while a playback is set up; stopPlayback releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private String chinese = "";
    private String english = "";
    /**
     * The save dialog appears only when pingCeSize is exactly 5 and no1Index is above 0.
     */
    private int pingCeSize;
    private int no1Index;
    /**
     * Set while a recording download is in flight, and used to refuse new play taps during that
     * time.
     */
    private Call<ResponseBody> downloadCall;
    /**
     * Both share calls are kept so a second tap can be refused while a request runs; their
     * callbacks clear them.
     */
    private Call<BaseModle<String>> shareCall;
    private Call firstRecordShareCall;


    WeakHandler audioHelper = new WeakHandler();

    /**
     * The arguments must hold the record under "pingCeKouYuResult". The sentence detail must
     * already be cached under its spokenId (as SpeakingDetailActivity caches it), because its
     * fields are read without a null check.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        pingCeRecord = (KouYuPingCeJiLu) bundle.getSerializable("pingCeKouYuResult");
        pingCeSize = bundle.getInt("kouYuPingCeSize");
        no1Index = bundle.getInt("kouYuPingCeNo1Idx");
        measureHeight = bundle.getBoolean("kouYuPingCeResultFragmentIsMessureHeight", false);

        // The cache key is the spokenId as a string, and the stored JSON is parsed into
        // OralDetailInfo with Gson.
        String jsonString = CacheManager.getInstance(context).getAsString(String.valueOf(pingCeRecord.getSpokenId()));
        Type type = new TypeToken<OralDetailInfo>() {
        }.getType();
        OralDetailInfo oralInfo = new Gson().fromJson(jsonString, type);

        chinese = oralInfo.getChinese();
        english = oralInfo.getEnglish();
        shareImg = oralInfo.getShareImg();

        // The upload runs only when no call is registered for this savePath and the record is not
        // marked uploaded, so a request that is already in flight is not sent a second time.
        if (KouYuCallManager.getInstance().getCall(pingCeRecord.getSavePath()) == null && !pingCeRecord.isUpload()) {
            uploadRecord(pingCeRecord.getSavePath(), pingCeRecord.getSpokenId(), pingCeRecord.getScore(),
                    pingCeRecord.getAudioSecond(), pingCeRecord.getWrongWords(), null);
        }

        // Subscribes to EmptyState events (see onEvent); onDestroy unregisters.
        EventBus.getDefault().register(this);
        Log.e("PingCeResultFragment", "Create");
    }

    @Override
    public void onPause() {
        // Stops and releases the player before pausing, so audio does not go on in the background
        // and audio focus is given back.
        stopPlayback();
        super.onPause();
    }

    void bindContent() {
        // For app type 7 the community share button is hidden, so only play and save stay active.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 7) {
            btnShareCommunity.setVisibility(View.GONE);
        }

        // Words are searched for in this lowercase copy while spans go on the original-case text.
        // The two strings share indexes, so a match found in the copy marks the same range in the
        // original.
        String pingCeKouYuEnLower = english.toLowerCase();
        SpannableString pingCeKouYuEn = new SpannableString(english);

        String wrongWords = pingCeRecord.getWrongWords();

        // The parsing expects a list of one-entry objects. Example: [{"hello":45},{"world":70}]
        // loses its brackets here, becoming {"hello":45},{"world":70}, and then splits on commas
        // into two entries.
        String noKuoHaoWrongWordsJr = wrongWords.substring(1, wrongWords.length() - 1);

        com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "noKuoHaoWrongWordsJsonStr = " + noKuoHaoWrongWordsJr);

        String[] split = noKuoHaoWrongWordsJr.split(",");

        // The loop runs only when the stripped text is not empty. A list with a single entry is
        // coloured as well.
        if (!TextUtils.isEmpty(noKuoHaoWrongWordsJr)) {
            for (int j = 0; j < split.length; j++) {
                String indexWrongWords = split[j];
                // Strips each entry's braces, so {"hello":45} becomes "hello":45; the quotes are
                // then removed, giving hello:45, and the split on ":" gives the pair [hello, 45].
                String noKuoHaoWrongWordsJrNochange = indexWrongWords.substring(1, indexWrongWords.length() - 1);
                String noKuoHaoWrongWordsJsonShuangYinHao = noKuoHaoWrongWordsJrNochange.replaceAll("\"", "");
                String[] wordAndScore = noKuoHaoWrongWordsJsonShuangYinHao.split(":");
                // An entry without a colon is skipped and leaves no colour.
                if (wordAndScore != null && wordAndScore.length >= 2) {
                    String word = wordAndScore[0];
                    String wordDeFenStr = wordAndScore[1];
                    int wordDeFen = 0;
                    try {
                        // A score that is not numeric leaves wordDeFen at 0, which takes the
                        // below-60 colour.
                        wordDeFen = Integer.valueOf(wordDeFenStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "word = " + word + " , wordDeFen = " + wordDeFenStr);
                    ForegroundColorSpan colorSpan = getScoreColor(wordDeFen);

                    // Finds the first occurrence in the lowercase copy. If the word is not found,
                    // startIndex is -1, and setSpan throws the IndexOutOfBoundsException caught
                    // below.
                    int startIndex = pingCeKouYuEnLower.indexOf(word);
                    int endIndex = pingCeKouYuEnLower.indexOf(word) + word.length();
                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "startIndex = " + startIndex + " , endIndex = " + endIndex);
                    try {
                        pingCeKouYuEn.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        // The bad pair is reported through MobclickAgent and logged, and the loop
                        // goes on with the next word, so one unmatched word does not stop the
                        // others from being coloured.
                        e.printStackTrace();
                        MobclickAgent.reportError(context, PingCeResultFragment.class.getSimpleName() + " wrongWords : " + wrongWords + " , pingCeKouYuEn =" + english);
                        com.tencent.mars.xlog.Log.e("otherException:", PingCeResultFragment.class.getSimpleName() + " wrongWords : " + wrongWords + " , pingCeKouYuEn =" + english);
                        continue;
                    }

                    // The matched occurrence is overwritten with the same number of "￥"
                    // characters, which keeps the copy's indexes aligned with the original. The
                    // next search for the same word then finds its next occurrence: in "hello
                    // hello", the first entry colours 0–5, the copy becomes "￥￥￥￥￥ hello", and a
                    // second hello entry colours 6–11.
                    StringBuffer replaceWord = new StringBuffer();
                    for (int i = 0; i < word.length(); i++) {
                        replaceWord.append("￥");
                    }
                    //替换高亮字符串为乱码
                    pingCeKouYuEnLower = pingCeKouYuEnLower.replaceFirst(word, replaceWord.toString());
                    com.tencent.mars.xlog.Log.e("noKuoHaoWrongWordsJr", "pingCeKouYuEnLower = " + pingCeKouYuEnLower);
                }
            }
        }

        textEnglish.setText(pingCeKouYuEn);
        textChinese.setText(chinese);

        String fenStr = context.getString(R.string.cet_text_fen);
        // The score and the unit string from resources are joined, and the whole text gets one
        // colour from getScoreColor.
        String scoreStr = CommonUtils2.concat(pingCeRecord.getScore(), fenStr);

        ForegroundColorSpan colorSpan = getScoreColor(pingCeRecord.getScore());

        int length = scoreStr.length();
        SpannableString pingCeScore = new SpannableString(scoreStr);
        pingCeScore.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textScore.setText(pingCeScore);

        // throttleFirst drops any further taps within 300 ms of one that was accepted;
        // ClickObserver calls onClicked for each tap that passes.
        RxView.clicks(btnPlay).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Retrofit's isExecuted stays true once a call is enqueued, so onSuccess and
                // onFailure set downloadCall to null; that is what lets a later tap play again.
                if (downloadCall != null && downloadCall.isExecuted()) {
                    showToast("正在下载您的录音 请稍后");
                    return;
                }

                // The same button toggles playback: a tap while audio is playing stops it, and any
                // other tap starts a new playback.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                    showToast("再次点击重新播放");
                } else {
                    String savePath = pingCeRecord.getSavePath();
                    if (!TextUtils.isEmpty(savePath)) {// savePath不为空 优先播放本地语音
                        // Audio focus must be granted first; if it is refused, nothing plays and
                        // the icon is left as it is.
                        if (!requestAudioFocus(getActivity())) {
                            return;
                        }
                        mediaPlayer = MediaPlayerUtils.playerFromPath(context, savePath);
                        EventBus.getDefault().post(new EmptyConfig());
                        mediaPlayer.start();
                        imgRecord.setImageURI(DraweeUtils.resourceToUri(R.drawable.cet_kouyu_ceping_result_my_record_playing));
                        AnimationHelper.startLinearAnimation(imgRecord, activity, R.anim.xuanzhuan);
                        showToast("再次点击停止");
                        // On completion, stopPlayback releases the player, gives up focus and
                        // restores the idle icon.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlayback();
                            }
                        });
                    } else {// 需要下载播放
                        if (!requestAudioFocus(getActivity())) {
                            return;
                        }
                        // With no local file, a fresh player is handed to SpeechPlayer along with
                        // the record's server id and audio value. The Call it returns is kept in
                        // downloadCall to block repeat taps, and it is passed to addCall.
                        mediaPlayer = MediaPlayerUtils.newPlayer();
                        downloadCall = SpeechPlayer.downloadAndPlay(context, mediaPlayer, pingCeRecord.getId(), pingCeRecord.getAudio(), new LoadCallback<String>() {
                            @Override
                            public void onStart() {
                                imgRecord.setImageURI(DraweeUtils.resourceToUri(R.drawable.cet_kouyu_ceping_result_my_record_playing));
                                AnimationHelper.startLinearAnimation(imgRecord, activity, R.anim.xuanzhuan);
                                // The completion listener is attached in onStart, once the
                                // download has begun; after that, playback ends the same way as
                                // for a local file.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        stopPlayback();
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                showToast("正在下载您的录音");
                            }

                            @Override
                            public void onSuccess(String s) {
                                downloadCall = null;
                            }

                            @Override
                            public void onFailure(String s) {
                                downloadCall = null;
                            }
                        });
                        addCall(downloadCall);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Save taps are throttled to one per 500 ms.
        RxView.clicks(btnSave).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Playback is stopped first because the save flow either opens a dialog or hands
                // off to the host activity.
                stopPlayback();

                // The dialog shows only when exactly five records exist, no1Index is positive and
                // the user has not answered it yet. Both buttons set firstRecordShared and then
                // click save again, so the second pass goes straight to the normal save branch.
                if (!firstRecordShared && pingCeSize == 5 && no1Index > 0) {
                    new ConfirmDialog(activity, "只保留您测试的最新五次记录，若想永久保存记录，请分享", "先去分享", "继续测试", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            firstRecordShared = true;
                            if (firstRecordShareCall != null && firstRecordShareCall.isExecuted()) {
                                showToast("正在分享第一条记录，请稍后");
                                return;
                            }
                            // Looks up the first record in the local store by no1Index; null means
                            // it has no stored server record yet, so the user is told to scroll to
                            // it to trigger the upload.
                            KouYuPingCeJiLu firstRecord = KouYuRecordDao.findByIdx(no1Index);
                            if (firstRecord == null) {
                                showToast("检测到第一条记录未上传成功，请滑动到第一条，记录将会自动上传");
                                return;
                            }
                            showLoadingIndicator();
                            // Shares the first record using its server id, the user id and the SKU
                            // values; the trailing 1 is sent as is.
                            firstRecordShareCall = RetrofitProvider.getEnglishApi().shareTest(firstRecord.getId(), LoginUserInfoHelper.getInstance().getUserId(), SkuConfigHelper.getSkuType(), SkuConfigHelper.getSkuId(true), 1);
                            firstRecordShareCall.enqueue(new BaseCallback<BaseModle<String>>() {
                                @Override
                                public void onSuccess(BaseModle<String> modle) {
                                    dismissLoading();
                                    showToast("第一条记录已保存到同学圈");
                                    firstRecordShareCall = null;
                                    if (null != btnSave) {
                                        // After a successful share, save is clicked again;
                                        // firstRecordShared is already true, so the normal save
                                        // path runs.
                                        btnSave.performClick();
                                    }
                                }

                                @Override
                                public void onError(Throwable e, BaseModle<String> modle) {
                                    dismissLoading();
                                    firstRecordShareCall = null;
                                    // The server's already-shared state is handled like a success
                                    // and also continues with the save.
                                    if (modle != null && modle.getState() == BaseModleNoinfo.STATE_KOUYU_SHAREED) {
                                        showToast("您的第一条记录已保存到过同学圈了");
                                        if (null != btnSave) {
                                            btnSave.performClick();
                                        }
                                    } else {
                                        // Any other error shows the server's resInfo text, or a
                                        // generic failure toast when the body or text is missing.
                                        showToast(modle == null || TextUtils.isEmpty(modle.getResInfo()) ? "分享失败" : modle.getResInfo());
                                    }
                                }
                            });
                            addCall(firstRecordShareCall);
                        }

                        @Override
                        public void onCancel() {
                            firstRecordShared = true;
                            if (null != btnSave) {
                                btnSave.performClick();
                            }
                        }
                    }).show();
                } else {
                    firstRecordShared = false;

                    // Refuses while an upload for this savePath is registered and still running,
                    // so the same file is not sent twice.
                    if (KouYuCallManager.getInstance().isExecuting(pingCeRecord.getSavePath())) {
                        showToast("正在同步您的测评记录，请稍后再试");
                        return;
                    }
                    // An upload that has not happened yet runs first, and only on success is
                    // showLoading called on the host. The host activity must implement
                    // SpeakingView, otherwise the cast throws ClassCastException.
                    if (!pingCeRecord.isUpload()) {
                        uploadRecord(pingCeRecord.getSavePath(), pingCeRecord.getSpokenId(), pingCeRecord.getScore(),
                                pingCeRecord.getAudioSecond(), pingCeRecord.getWrongWords(), new ResultCallback<UploadKouYuRecordResultEntity>() {
                                    @Override
                                    public void onSuccess(UploadKouYuRecordResultEntity resultEntity) {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            ((SpeakingView) activity).showLoading();
                                        }
                                    }

                                    @Override
                                    public void onFailure(UploadKouYuRecordResultEntity resultEntity) {
                                        showToast("上传语音失败");
                                    }
                                });
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ((SpeakingView) activity).showLoading();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Share taps are throttled to one per 800 ms.
        RxView.clicks(btnShareCommunity).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // On the first share ever, an explanation dialog is shown instead. Dismissing it
                // by either button or by back stores the flag with a synchronous commit and clicks
                // share again, so the share proceeds and the hint is not shown again.
                boolean singleKouYuIsFirstShare = PreferenceUtils.getBoolean(context, "singleKouYuIsFirstShare", false);
                if (!singleKouYuIsFirstShare) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity, "默认分享到英语社区，获得更多赞", "知道了", "退下", null);
                    confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PreferenceUtils.setBooleanCommit(context, "singleKouYuIsFirstShare", true);
                            if (null != btnShareCommunity) {
                                btnShareCommunity.performClick();
                            }
                        }
                    });
                    confirmDialog.show();
                    return;
                }

                if (KouYuCallManager.getInstance().isExecuting(pingCeRecord.getSavePath())) {
                    showToast("正在同步您的测评记录，请稍后再分享");
                    return;
                }

                // Sharing needs the server id that the upload writes into pingCeRecord, so an
                // unuploaded record is uploaded first and shared from the success callback.
                if (!pingCeRecord.isUpload()) {
                    uploadRecord(pingCeRecord.getSavePath(), pingCeRecord.getSpokenId(), pingCeRecord.getScore(),
                            pingCeRecord.getAudioSecond(), pingCeRecord.getWrongWords(), new ResultCallback<UploadKouYuRecordResultEntity>() {
                                @Override
                                public void onSuccess(UploadKouYuRecordResultEntity resultEntity) {
                                    shareRecord(pingCeRecord);
                                }

                                @Override
                                public void onFailure(UploadKouYuRecordResultEntity resultEntity) {
                                    showToast("上传语音失败");
                                }
                            });
                } else {
                    shareRecord(pingCeRecord);
                }
            }

            @Override
            public void onComplete() {

            }
        });
        if (measureHeight) {
        }
    }

    /**
     * Requests music-stream focus with AUDIOFOCUS_GAIN and returns true only on
     * AUDIOFOCUS_REQUEST_GRANTED; the play handler stops when it gets false.
     */
    public boolean requestAudioFocus(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = 0;
        result = mAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * The same listener instance is passed to requestAudioFocus and to abandonAudioFocus in
     * stopPlayback, because AudioManager pairs the two calls by listener object.
     */
    public AudioFocusListener focusListener = new AudioFocusListener();

    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss pauses this fragment's player, and the player is not resumed when
            // focus returns. A full loss pauses the shared VoicePlayer's player if it is playing,
            // not this fragment's.
            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
                //什么都不做
            } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null
                        && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        //销毁时如果录音还未上传，上传录音
        if (KouYuCallManager.getInstance().getCall(pingCeRecord.getSavePath()) == null && !pingCeRecord.isUpload()) {
            // Uses the same guard as initData, so a recording still not uploaded when the fragment
            // is destroyed is sent without a callback.
            uploadRecord(pingCeRecord.getSavePath(), pingCeRecord.getSpokenId(), pingCeRecord.getScore(),
                    pingCeRecord.getAudioSecond(), pingCeRecord.getWrongWords(), null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the recording file as a request body whose MIME type is guessed from the file name,
     * along with the user id, spokenId, score, audio length and URL-encoded wrongWords. The call
     * is registered in KouYuCallManager under the record's savePath, and both callbacks remove it
     * again.
     */
    private void uploadRecord(String savePath, int spokenId, int score, int audioSecond, String wrongWords,
                              final ResultCallback<UploadKouYuRecordResultEntity> callback) {
        File file = new File(savePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse(RetrofitProvider.guessMimeType(file.getName())), file);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(LoginUserInfoHelper.getInstance().getUserId()));
        params.put("spokenId", String.valueOf(spokenId));
        params.put("score", String.valueOf(score));
        params.put("audioSecond", String.valueOf(audioSecond));
        try {
            // If UTF-8 is reported as unsupported, the raw wrongWords text is sent unchanged.
            wrongWords = URLEncoder.encode(wrongWords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("wrongWords", wrongWords);

        Call<BaseModle<UploadKouYuRecordResultEntity>> call = RetrofitProvider.getEnglishApi().saveSpokenTest(params, requestFile);
        call.enqueue(new BaseCallback<BaseModle<UploadKouYuRecordResultEntity>>() {
            @Override
            public void onSuccess(BaseModle<UploadKouYuRecordResultEntity> modle) {
                // A missing body or a missing resInfo is sent to onError, so the caller's callback
                // receives onFailure rather than onSuccess.
                if (modle == null) {
                    onError(new Throwable("body is null"), null);
                    return;
                }
                UploadKouYuRecordResultEntity resInfo = modle.getResInfo();
                if (resInfo == null) {
                    onError(new Throwable("resInfo is null"), null);
                    return;
                }
                KouYuCallManager.getInstance().removeCall(pingCeRecord.getSavePath());

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((SpeakingView) activity).showError();
                }

                UploadKouYuRecordResult cur = resInfo.getCur();
                UploadKouYuRecordResult del = resInfo.getDel();

                // The local record takes the server's values, including its server id, which is
                // stored under the "testId" column in the update below.
                pingCeRecord.setWrongWords(cur.getWrongWords());
                pingCeRecord.setScore(cur.getScore());
                pingCeRecord.setAudioSecond(cur.getAudioSecond());
                pingCeRecord.setAudio(cur.getAudio());
                pingCeRecord.setId(cur.getId());
                pingCeRecord.setCardId(cur.getCardId());
                pingCeRecord.setCateId(cur.getCateId());
                pingCeRecord.setCreateTime(cur.getCreateTime());
                pingCeRecord.setUpNum(cur.getUpNum());

                KouYuRecordDao.updateRecord(pingCeRecord,
                        "wrongWords", "score", "audioSecond", "audio",
                        "testId", "cardId", "cateId", "createTime", "upNum");

                // When the server reports a record it dropped, the local copy with that test id is
                // deleted as well.
                if (del != null) {
                    KouYuRecordDao.deleteByTestId(del.getId());
                }

                com.tencent.mars.xlog.Log.e("PingCeFragent", "语音上次服务器成功");

                if (callback != null) {
                    callback.onSuccess(modle.getResInfo());
                }
            }

            @Override
            public void onError(Throwable e, BaseModle<UploadKouYuRecordResultEntity> modle) {
                com.tencent.mars.xlog.Log.e("PingCeFragent", "语音上次服务器失败");
                KouYuCallManager.getInstance().removeCall(pingCeRecord.getSavePath());
                if (callback != null) {
                    // onFailure always receives null, so callbacks must not read its argument.
                    callback.onFailure(null);
                }
            }
        });
        KouYuCallManager.getInstance().addCall(pingCeRecord.getSavePath(), call);
    }

    public void shareRecord(final KouYuPingCeJiLu record) {
        // Refuses a second share while shareCall is set; both callbacks clear it.
        if (shareCall != null && shareCall.isExecuted()) {
            showToast("正在分享，请稍后");
            return;
        }
        showLoadingIndicator();
        shareCall = RetrofitProvider.getEnglishApi().shareTest(record.getId(), LoginUserInfoHelper.getInstance().getUserId(), SkuConfigHelper.getSkuType(), SkuConfigHelper.getSkuId(true), 1);
        shareCall.enqueue(new BaseCallback<BaseModle<String>>() {
            @Override
            public void onSuccess(BaseModle<String> modle) {
                dismissLoading();
                // resInfo holds the community id for the share screen. The audio passed is the
                // local savePath when it is set, and otherwise the remote audio value.
                String shequId = modle.getResInfo();
                AppNavigator.openOneRecordShare(
                        activity,
                        shequId,
                        record.getAudioSecond(),
                        english,
                        shareImg,
                        TextUtils.isEmpty(record.getSavePath()) ? record.getAudio() : record.getSavePath(),
                        record.getSpokenId());
                shareCall = null;
            }

            @Override
            public void onError(Throwable e, BaseModle<String> modle) {
                dismissLoading();
                shareCall = null;
                // The already-shared state opens the same share screen, using the id returned in
                // resInfo.
                if (modle != null && BaseModleNoinfo.STATE_KOUYU_SHAREED == modle.getState()) {
                    String shequId = modle.getResInfo();
                    AppNavigator.openOneRecordShare(
                            activity,
                            shequId,
                            record.getAudioSecond(),
                            english,
                            shareImg,
                            TextUtils.isEmpty(record.getSavePath()) ? record.getAudio() : record.getSavePath(),
                            record.getSpokenId());
                } else {
                    String stateInfo = "";
                    if (null != modle && null != modle.getStateInfo()) {
                        stateInfo = modle.getStateInfo();
                    }
                    // Other errors show the server's stateInfo, or the no_network string when
                    // there is no body or no text.
                    Toast.makeText(context, TextUtils.isEmpty(stateInfo) ? context.getString(R.string.no_network) : stateInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
        addCall(shareCall);
    }

    /**
     * Does nothing to the player or to focus when mediaPlayer is null. Focus is abandoned only
     * after a player was released, and the idle icon is restored whenever the image view exists.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusListener);
        }
        if (null != imgRecord) {
            imgRecord.clearAnimation();
            imgRecord.setImageURI(DraweeUtils.resourceToUri(R.drawable.cet_kouyu_ceping_result_my_record));
        }
    }

    /**
     * Bands: a score of 80 or more gives cet_color33, 60 to 79 gives cet_color2, and anything
     * below gives cet_color32. For example, 85 → cet_color33 and 60 → cet_color2.
     */
    public ForegroundColorSpan getScoreColor(int score) {
        ForegroundColorSpan colorSpan;
        if (score >= 80) {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color33));
        } else if (score >= 60) {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color2));
        } else {
            colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cet_color32));
        }
        return colorSpan;
    }

    /**
     * Any EmptyState posted on the EventBus stops this fragment's playback.
     */
    @Subscribe
    public void onEvent(EmptyState message) {
        stopPlayback();
    }
}
