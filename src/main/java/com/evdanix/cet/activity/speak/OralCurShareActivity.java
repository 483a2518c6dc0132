/*
 * Shows five recorded speaking attempts as a score line chart and five playback rows, and submits
 * the attempt to OralSubmitPresenter for sharing. setupStatusBarStyle reads the "record" extra and
 * does all setup only when it holds exactly five entries: it fills chartScores, sends submitOral,
 * builds the chart, labels and progress bars, then binds clicks. A tap goes through playClip to
 * startPlayback, which plays a local file through SpeechPlayer or downloads a network URL into
 * mediaPlayer, and mHandler drains that row's countdown every 100 ms. currentPath names the clip
 * playing, indexOfPath maps it back to row 0–4, and onPaused or releaseResources stops both
 * players and restores the row.
 */
package com.evdanix.cet.activity.speak;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.speak.oral.SubmitResultView;
import com.evdanix.cet.activity.speak.presenter.OralSubmitPresenter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.fragment.forum.domain.LoadCallback;
import com.evdanix.cet.util.AnimationHelper;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.MediaPlayerUtils;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements SubmitResultView, so the presenter's request reports (showResult, onRequestStart,
 * onRequestEnd, onRequestError) come back to this activity.
 */
public class OralCurShareActivity extends BaseActivity implements SubmitResultView{

    /**
     * ButterKnife fills these view fields by resource id; they stay null until binding has run,
     * and every method below uses them directly.
     */
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.shareButton)
    TextView shareButton;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.chart)
    LineChart chart;

    /**
     * Five rows, first to fifth, each with a rank label, a seconds label, a play button and a
     * progress bar; the code indexes them 0 to 4 in the same order as record and audioPaths.
     */
    @BindView(R.id.firstRankText)
    TextView firstRankText;
    @BindView(R.id.secondRankText)
    TextView secondRankText;
    @BindView(R.id.thirdRankText)
    TextView thirdRankText;
    @BindView(R.id.fourthRankText)
    TextView fourthRankText;
    @BindView(R.id.fifthRankText)
    TextView fifthRankText;
    @BindView(R.id.firstDurationText)
    TextView firstDurationText;
    @BindView(R.id.secondDurationText)
    TextView secondDurationText;
    @BindView(R.id.thirdDurationText)
    TextView thirdDurationText;
    @BindView(R.id.fourthDurationText)
    TextView fourthDurationText;
    @BindView(R.id.fifthDurationText)
    TextView fifthDurationText;
    @BindView(R.id.firstPlayButton)
    SimpleDraweeView firstPlayButton;
    @BindView(R.id.secondPlayButton)
    SimpleDraweeView secondPlayButton;
    @BindView(R.id.thirdPlayButton)
    SimpleDraweeView thirdPlayButton;
    @BindView(R.id.fourthPlayButton)
    SimpleDraweeView fourthPlayButton;
    @BindView(R.id.fifthPlayButton)
    SimpleDraweeView fifthPlayButton;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.hintText)
    TextView hintText;
    /**
     * Seven labels for x values 0 to 6; only 1 to 5 carry attempt labels, and the blank ends pair
     * with the zero padding slots in chartScores.
     */
    private String[] xAxisLabels = new String[]{"", "第一次", "第二次", "第三次", "第四次", "第五次", ""};
    // 图表曲线显示的数据
    private int[] chartScores = new int[7];

    /**
     * One playable source per record, in row order, filled once by initProgressBars; the play
     * buttons are bound and indexOfPath searches it only while it holds exactly five entries.
     */
    private ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * Source of the clip started last, or "" when none; it is set at the end of playClip and
     * cleared by resetPlayState.
     */
    private String currentPath = "";
    /**
     * Taken from the first record only and sent with submitOral.
     */
    private long spokenId;
    private OralSubmitPresenter presenter;
    /**
     * Link passed to ShareHelper2.share; it is set by showResult from resInfo or by onRequestError
     * for code 1, and stays null if neither has run.
     */
    private String shareUrl;
    /**
     * Play buttons indexed by row, so startPlayback can set the icon and animation of any row by
     * number.
     */
    private SimpleDraweeView[] playButtons;

    /**
     * Filled by onRequestError with the message for codes 0, 2 and 3.
     */
    @BindView(R.id.errorText)
    TextView errorText;
    /**
     * Attempts read from the Intent; resetPlayState, initProgressBars and startPlayback index
     * entries 0 to 4, so they need five entries.
     */
    ArrayList<KouYuPingCeJiLu> record;

    @BindView(R.id.firstProgressBar)
    RoundCornerProgressBar firstProgressBar;
    @BindView(R.id.secondProgressBar)
    RoundCornerProgressBar secondProgressBar;
    @BindView(R.id.thirdProgressBar)
    RoundCornerProgressBar thirdProgressBar;
    @BindView(R.id.fourthProgressBar)
    RoundCornerProgressBar fourthProgressBar;
    @BindView(R.id.fifthProgressBar)
    RoundCornerProgressBar fifthProgressBar;

    /**
     * Each row counts in 100 ms ticks: MaxTicks is audioSecond times 10, CurrentTicks counts up
     * from 0, and CurrentSecond is the seconds label counting down. For a 3 s clip MaxTicks is 30,
     * and the label moves on every tenth tick.
     */
    private int firstMaxTicks = 0;
    private int firstCurrentTicks = 0;
    private int firstCurrentSecond = 0;
    private int secondMaxTicks = 0;
    private int secondCurrentTicks = 0;
    private int secondCurrentSecond = 0;
    private int thirdMaxTicks = 0;
    private int thirdCurrentTicks = 0;
    private int thirdCurrentSecond = 0;
    private int fourthMaxTicks = 0;
    private int fourthCurrentTicks = 0;
    private int fourthCurrentSecond = 0;
    private int fifthMaxTicks = 0;
    private int fifthCurrentTicks = 0;
    private int fifthCurrentSecond = 0;
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * activity. Message -1 ends the row that is playing; messages 0 to 4 advance that row by one
     * tick, and each tick posts the next.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case -1:
                    resetPlayState();
                    break;
                case 0:
                    advanceProgress(0);
                    break;
                case 1:
                    advanceProgress(1);
                    break;
                case 2:
                    advanceProgress(2);
                    break;
                case 3:
                    advanceProgress(3);
                    break;
                case 4:
                    advanceProgress(4);
                    break;
            }
        }
    };

    /**
     * Ends playback display for the row that currentPath names. It rebuilds the row's counters
     * from the record, refills the bar, restores the icon, stops the animation and drops every
     * pending handler message, so no countdown continues. With fewer than five records it only
     * clears currentPath. Because indexOfPath falls back to 0, an empty or unknown currentPath
     * resets row 0.
     */
    private void resetPlayState() {
        if(null == record || record.size() < 5){
            currentPath = "";
            return;
        }
        // Each branch recomputes from record rather than trusting the counters, since a countdown
        // cut short leaves CurrentTicks and CurrentSecond part-way.
        if(indexOfPath(currentPath) == 0){
            firstCurrentTicks = 0;
            firstMaxTicks = record.get(0).getAudioSecond() * 10;
            firstCurrentSecond = record.get(0).getAudioSecond();
            firstPlayButton.clearAnimation();
            firstPlayButton.setBackgroundResource(R.drawable.bofang);
            firstProgressBar.setProgress(firstMaxTicks);
            firstDurationText.setText(firstCurrentSecond+"s");
            mHandler.removeCallbacksAndMessages(null);

        }else if(1 == indexOfPath(currentPath)){
            secondCurrentTicks = 0;
            secondMaxTicks = record.get(1).getAudioSecond() * 10;
            secondCurrentSecond = record.get(1).getAudioSecond();
            secondPlayButton.clearAnimation();
            secondPlayButton.setBackgroundResource(R.drawable.bofang);
            secondProgressBar.setProgress(secondMaxTicks);
            secondDurationText.setText(secondCurrentSecond+"s");
            mHandler.removeCallbacksAndMessages(null);

        }else if(2 == indexOfPath(currentPath)){
            thirdCurrentTicks = 0;
            thirdMaxTicks = record.get(2).getAudioSecond() * 10;
            thirdCurrentSecond = record.get(2).getAudioSecond();
            thirdPlayButton.clearAnimation();
            thirdPlayButton.setBackgroundResource(R.drawable.bofang);
            thirdProgressBar.setProgress(thirdMaxTicks);
            thirdDurationText.setText(thirdCurrentSecond+"s");
            mHandler.removeCallbacksAndMessages(null);
        }else if(3 == indexOfPath(currentPath)){
            fourthCurrentTicks = 0;
            fourthMaxTicks = record.get(3).getAudioSecond() * 10;
            fourthCurrentSecond = record.get(3).getAudioSecond();
            fourthPlayButton.clearAnimation();
            fourthPlayButton.setBackgroundResource(R.drawable.bofang);
            fourthProgressBar.setProgress(fourthMaxTicks);
            fourthDurationText.setText(fourthCurrentSecond+"s");
            mHandler.removeCallbacksAndMessages(null);
        }else if(4 == indexOfPath(currentPath)){
            fifthCurrentTicks = 0;
            fifthMaxTicks = record.get(4).getAudioSecond() * 10;
            fifthCurrentSecond = record.get(4).getAudioSecond();
            fifthPlayButton.clearAnimation();
            fifthPlayButton.setBackgroundResource(R.drawable.bofang);
            fifthProgressBar.setProgress(fifthMaxTicks);
            fifthDurationText.setText(fifthCurrentSecond+"s");
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cleared in every case after the record check, so the next tap is never treated as a tap
        // on the same clip.
        currentPath = "";
    }

    /**
     * One 100 ms step for row currentNum. On every tenth tick, including tick 0, the seconds label
     * drops by one. The bar is set to MaxTicks minus CurrentTicks, so it drains to empty. The step
     * reposts itself until CurrentTicks reaches MaxTicks, then posts -1. Example: audioSecond 2
     * gives MaxTicks 20. Tick 0 shows "1s" and tick 10 shows "0s". After tick 19 the count is 20,
     * so -1 is sent, and resetPlayState shows "2s" and a full bar again.
     */
    private void advanceProgress(int currentNum) {
        if(currentNum ==0){
            if(firstCurrentTicks % 10 == 0){
                firstCurrentSecond--;
                firstDurationText.setText(firstCurrentSecond+"s");
            }
            firstProgressBar.setProgress(firstMaxTicks-firstCurrentTicks);
            firstCurrentTicks++;
            // The check runs after the increment, so a row with MaxTicks 0 (audioSecond 0) posts
            // -1 on its first tick.
            if(firstCurrentTicks < firstMaxTicks){
                mHandler.sendEmptyMessageDelayed(0, 100);
            }else {
                mHandler.sendEmptyMessage(-1);
            }
        }else if(currentNum ==1){
            if(secondCurrentTicks % 10 == 0){
                secondCurrentSecond--;
                secondDurationText.setText(secondCurrentSecond+"s");
            }
            secondProgressBar.setProgress(secondMaxTicks-secondCurrentTicks);
            secondCurrentTicks++;
            if(secondCurrentTicks < secondMaxTicks){
                mHandler.sendEmptyMessageDelayed(1, 100);
            }else {
                mHandler.sendEmptyMessage(-1);
            }
        }else if(currentNum ==2){
            if(thirdCurrentTicks % 10 == 0){
                thirdCurrentSecond--;
                thirdDurationText.setText(thirdCurrentSecond+"s");
            }
            thirdProgressBar.setProgress(thirdMaxTicks-thirdCurrentTicks);
            thirdCurrentTicks++;
            if(thirdCurrentTicks < thirdMaxTicks){
                mHandler.sendEmptyMessageDelayed(2, 100);
            }else {
                mHandler.sendEmptyMessage(-1);
            }
        }else if(currentNum ==3){
            if(fourthCurrentTicks % 10 == 0){
                fourthCurrentSecond--;
                fourthDurationText.setText(fourthCurrentSecond+"s");
            }
            fourthProgressBar.setProgress(fourthMaxTicks-fourthCurrentTicks);
            fourthCurrentTicks++;
            if(fourthCurrentTicks < fourthMaxTicks){
                mHandler.sendEmptyMessageDelayed(3, 100);
            }else {
                mHandler.sendEmptyMessage(-1);
            }
        }else if(currentNum ==4){
            if(fifthCurrentTicks % 10 == 0){
                fifthCurrentSecond--;
                fifthDurationText.setText(fifthCurrentSecond+"s");
            }
            fifthProgressBar.setProgress(fifthMaxTicks-fifthCurrentTicks);
            fifthCurrentTicks++;
            if(fifthCurrentTicks < fifthMaxTicks){
                mHandler.sendEmptyMessageDelayed(4, 100);
            }else {
                mHandler.sendEmptyMessage(-1);
            }
        }

    }

    @Override
    public void initViews() {

    }

    /**
     * All screen setup happens here, since initViews and initData are empty. It uses bound views
     * such as hintText straight away, so binding must already have been done.
     */
    @Override
    public void setupStatusBarStyle() {

        // Unchecked cast of the Serializable extra "record"; the value is null when the extra is
        // absent.
        record = (ArrayList<KouYuPingCeJiLu>)getIntent().getSerializableExtra("record");
        //将提示去掉
        hintText.setVisibility(View.GONE);
        // With null or any size other than five, nothing below runs: no chart data, no rows, no
        // click bindings, and no submit request.
        if(null != record && record.size() == 5){
            // Slots 0 and 6 stay 0 as padding, so the scores sit at 1 to 5, matching the blank
            // first and last labels in xAxisLabels.
            chartScores[0] = 0;
            chartScores[1] = record.get(0).getScore();
            chartScores[2] = record.get(1).getScore();
            chartScores[3] = record.get(2).getScore();
            chartScores[4] = record.get(3).getScore();
            chartScores[5] = record.get(4).getScore();
            chartScores[6] = 0;
            // The first record's spokenId stands for the whole set in the submit request.
            spokenId = record.get(0).getSpokenId();

            titleText.setText(getString(R.string.kouyucur));
            presenter = new OralSubmitPresenter(this, false, this);
            // The request is sent once on setup. Its outcome arrives through onRequestStart,
            // onRequestEnd, showResult or onRequestError.
            presenter.submitOral(spokenId, LoginUserInfoHelper.getInstance().getUserId(), 1, SkuConfigHelper.getSkuType(), SkuConfigHelper.getSkuId(false), this);

            // Built after the record check, so playButtons stays null whenever setup is skipped.
            playButtons = new SimpleDraweeView[]{firstPlayButton, secondPlayButton, thirdPlayButton, fourthPlayButton, fifthPlayButton};

            // The chart must be configured before fillChartData sets its data. initProgressBars
            // must run before bindClicks, because bindClicks checks the size of the audioPaths
            // that initProgressBars fills.
            setupChart();
            setupChartAxes();
            fillChartData();
            initRankLabels();
            initProgressBars();
            bindClicks();
        }

    }

    /**
     * Each row starts full: MaxTicks is seconds times 10, the bar's max and progress are both
     * MaxTicks, and the label shows the whole seconds. For example, 4 s gives a bar of 40 at 40
     * and the label "4s".
     */
    private void initProgressBars() {
        firstMaxTicks = record.get(0).getAudioSecond() * 10;
        firstCurrentTicks = 0;
        firstCurrentSecond = record.get(0).getAudioSecond();
        firstDurationText.setText(firstCurrentSecond + "s");
        firstProgressBar.setMax(firstMaxTicks);
        firstProgressBar.setProgress(firstMaxTicks);

        secondMaxTicks = record.get(1).getAudioSecond() * 10;
        secondCurrentTicks = 0;
        secondCurrentSecond = record.get(1).getAudioSecond();
        secondDurationText.setText(secondCurrentSecond+"s");
        secondProgressBar.setMax(secondMaxTicks);
        secondProgressBar.setProgress(secondMaxTicks);

        thirdMaxTicks = record.get(2).getAudioSecond() * 10;
        thirdCurrentTicks = 0;
        thirdCurrentSecond = record.get(2).getAudioSecond();
        thirdDurationText.setText(thirdCurrentSecond+"s");
        thirdProgressBar.setMax(thirdMaxTicks);
        thirdProgressBar.setProgress(thirdMaxTicks);

        fourthMaxTicks = record.get(3).getAudioSecond() * 10;
        fourthCurrentTicks = 0;
        fourthCurrentSecond = record.get(3).getAudioSecond();
        fourthDurationText.setText(fourthCurrentSecond+"s");
        fourthProgressBar.setMax(fourthMaxTicks);
        fourthProgressBar.setProgress(fourthMaxTicks);

        fifthMaxTicks = record.get(4).getAudioSecond() * 10;
        fifthCurrentTicks = 0;
        fifthCurrentSecond = record.get(4).getAudioSecond();
        fifthDurationText.setText(fifthCurrentSecond+"s");
        fifthProgressBar.setMax(fifthMaxTicks);
        fifthProgressBar.setProgress(fifthMaxTicks);

        // A non-empty savePath is preferred; otherwise the record's audio value is used, which
        // startPlayback later tests with URLUtil.isNetworkUrl. The loop appends without clearing,
        // so it must run only once, or the size-5 checks elsewhere no longer hold.
        for(int i=0; i<record.size(); i++){
            String savePath = record.get(i).getSavePath();
            if(!TextUtils.isEmpty(savePath)){
                audioPaths.add(savePath);
            }else{
                audioPaths.add(record.get(i).getAudio());
            }
        }
    }

    private void initRankLabels() {
        // The span covers only character 0, the digit, and sets it to 25 dip because the second
        // argument is true; the suffix keeps the TextView's own size.
        SpannableString firstRankLabel = new SpannableString("1 st");
        firstRankLabel.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        firstRankText.setText(firstRankLabel);

        SpannableString secondRankLabel = new SpannableString("2 nd");
        secondRankLabel.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        secondRankText.setText(secondRankLabel);

        SpannableString thirdRankLabel = new SpannableString("3 rd");
        thirdRankLabel.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdRankText.setText(thirdRankLabel);

        SpannableString fourthRankLabel = new SpannableString("4 th");
        fourthRankLabel.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fourthRankText.setText(fourthRankLabel);

        SpannableString fifthRankLabel = new SpannableString("5 th");
        fifthRankLabel.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fifthRankText.setText(fifthRankLabel);
    }

    /**按钮点击事件*/
    private void bindClicks() {
        // Each ClickObserver leaves onComplete and onSubscribe empty and keeps no Disposable, so
        // only onClicked does anything.
        RxView.clicks(backButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
        // The play buttons are bound only when there are five sources; otherwise a toast is shown
        // and taps on them do nothing.
        if(audioPaths.size() == 5){
            RxView.clicks(firstPlayButton).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    playClip(0);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
            RxView.clicks(secondPlayButton).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    playClip(1);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
            RxView.clicks(thirdPlayButton).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    playClip(2);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });

            RxView.clicks(fourthPlayButton).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    playClip(3);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
            RxView.clicks(fifthPlayButton).subscribe(new ClickObserver() {
                @Override
                public void onClicked() {
                    playClip(4);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
        }else{
            showToast("没有录音");
        }

        // Share is bound whether or not recordings exist, so shareUrl may still be null when it is
        // tapped.
        RxView.clicks(shareButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                shareContent();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

    /**
     * Only the playing state of SpeechPlayer.player is checked here. If it is playing and a
     * different row is tapped, everything is released and the new row starts. A tap on the same
     * row while it plays does nothing. If no SpeechPlayer clip is playing, startPlayback decides,
     * which handles switching between network clips itself.
     */
    private void playClip(final int index){
        if (audioPaths != null && audioPaths.size() > 0 ) {
            if(null != SpeechPlayer.player){
                if(SpeechPlayer.player.isPlaying()){
                    if(index != indexOfPath(currentPath)){
                        releaseResources();
                        resetClipView(indexOfPath(currentPath));
                        startPlayback(index);
                    }
                }else{
                    startPlayback(index);
                }
            }else{
                startPlayback(index);
            }
            // This is assigned after startPlayback, so during startPlayback currentPath still
            // names the clip chosen before.
            currentPath = audioPaths.get(index);
        } else {
            showToast("语音文件为空");
        }
        // The listener is attached to whatever mediaPlayer exists after startPlayback; for a local
        // clip this may be an older player or none. On completion it stops, releases and drops the
        // player, clears requesting and gives up audio focus. The row countdown ends through its
        // own ticks.
        if(null != mediaPlayer){
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完毕再释放资源
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    requesting = false;
                    abandonAudioFocus();
                }
            });
        }
    }

    /**
     * The latest download call. It is kept so that releasePlayers can cancel it, and it is also
     * handed to addCall.
     */
    Call<ResponseBody> request;
    /**
     * An empty source only shows a toast. A source that is not an http or https URL plays through
     * SpeechPlayer, which receives mHandler and the row index; any network clip in progress is
     * released first. A network URL is downloaded into a new MediaPlayer, unless a download is
     * already running for the same row, in which case nothing happens.
     */
    private void startPlayback(final int index) {
        if(CommonUtils2.isNullOrEmpty(audioPaths.get(index))){
            showToast("读取录音失败");
        }else{
            if(!URLUtil.isNetworkUrl(audioPaths.get(index))){
                if(requesting){
                    releaseResources();
                    requesting = false;
                }
                // The row index and mHandler are passed along, so local playback drives the same
                // per-row countdown messages.
                SpeechPlayer.playLocalRecording(OralCurShareActivity.this, audioPaths.get(index), mHandler, index);
                playButtons[index].setBackgroundResource(R.drawable.bofanging);
                AnimationHelper.startLinearAnimation(playButtons[index], OralCurShareActivity.this, R.anim.xuanzhuan);
            }else{
                if(requesting){
                    if(index != indexOfPath(currentPath)){
                        releaseResources();
                        resetClipView(indexOfPath(currentPath));
                        // A new player is created only when focus is granted. If focus is refused,
                        // the current mediaPlayer value is passed on unchanged, which after
                        // releaseResources is null.
                        if (requestAudioFocus(this)) {
                            mediaPlayer = MediaPlayerUtils.newPlayer();
                        }
                        // onStart posts the row index after 100 ms, starting that row's countdown.
                        // onComplete shows a progress dialog, and onSuccess and onFailure dismiss
                        // it.
                        request = SpeechPlayer.downloadAndPlay(appContext, mediaPlayer, record.get(index).getId(), audioPaths.get(index), new LoadCallback() {
                            @Override
                            public void onStart() {
                                mHandler.sendEmptyMessageDelayed(index, 100);
                            }

                            @Override
                            public void onComplete() {
                                OralCurShareActivity.this.showProgressDialog();
                            }

                            @Override
                            public void onSuccess(Object result) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailure(Object error) {
                                dismissProgressDialog();
                            }
                        });
                        addCall(request);
                        // Marks a network clip as in progress until completion, onPaused, or a
                        // local clip is started.
                        requesting = true;
                        playButtons[index].setBackgroundResource(R.drawable.bofanging);
                        AnimationHelper.startLinearAnimation(playButtons[index], this, R.anim.xuanzhuan);
                    }
                }else{
                    if (requestAudioFocus(this)) {
                        mediaPlayer = MediaPlayerUtils.newPlayer();
                    }
                    request = SpeechPlayer.downloadAndPlay(appContext, mediaPlayer, record.get(index).getId(), audioPaths.get(index), new LoadCallback() {
                        @Override
                        public void onStart() {
                            mHandler.sendEmptyMessageDelayed(index, 100);
                        }

                        @Override
                        public void onComplete() {
                            OralCurShareActivity.this.showProgressDialog();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(Object error) {
                            dismissProgressDialog();
                        }
                    });
                    addCall(request);
                    requesting = true;
                    playButtons[index].setBackgroundResource(R.drawable.bofanging);
                    AnimationHelper.startLinearAnimation(playButtons[index], this, R.anim.xuanzhuan);
                }
            }

        }
    }

    /**
     * Asks for permanent focus on the music stream and returns true only for
     * AUDIOFOCUS_REQUEST_GRANTED; later focus changes go to focusListener.
     */
    public boolean requestAudioFocus(Context mContext) {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int mAudioFocusResult = mAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return mAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void abandonAudioFocus() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(focusListener);
    }
    /**
     * Player for downloaded clips; it is null whenever none is active.
     */
    MediaPlayer mediaPlayer;
    private boolean requesting;
    public OralCurShareActivity.AudioFocusListener focusListener = new OralCurShareActivity.AudioFocusListener();
    /**
     * On a permanent loss it pauses the shared VoicePlayer's player if that one is playing; on a
     * transient loss it pauses this activity's mediaPlayer. Every other focus change is ignored.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    if(VoicePlayer.Companion.getInstance().getMediaPlayer() != null
                            && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying())
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if(mediaPlayer != null)
                        mediaPlayer.pause();
                    break;
            }
        }
    }

    /**
     * Visual reset of one row: play icon, no animation, full bar, and the stored CurrentSecond
     * label. Unlike resetPlayState it keeps the counters and pending messages as they are and does
     * not clear currentPath. An index outside 0 to 4 does nothing.
     */
    private void resetClipView(int index) {
        if(index == 0){
            firstPlayButton.setBackgroundResource(R.drawable.bofang);
            firstPlayButton.clearAnimation();
            firstProgressBar.setProgress(firstMaxTicks);
            firstDurationText.setText(firstCurrentSecond+"s");
        }else if(1 == index){
            secondPlayButton.setBackgroundResource(R.drawable.bofang);
            secondPlayButton.clearAnimation();
            secondProgressBar.setProgress(secondMaxTicks);
            secondDurationText.setText(secondCurrentSecond+"s");
        }else if(2 == index){
            thirdPlayButton.setBackgroundResource(R.drawable.bofang);
            thirdPlayButton.clearAnimation();
            thirdProgressBar.setProgress(thirdMaxTicks);
            thirdDurationText.setText(thirdCurrentSecond+"s");
        }else if(3 == index){
            fourthPlayButton.setBackgroundResource(R.drawable.bofang);
            fourthPlayButton.clearAnimation();
            fourthProgressBar.setProgress(fourthMaxTicks);
            fourthDurationText.setText(fourthCurrentSecond+"s");
        }else if(4 == index){
            fifthPlayButton.setBackgroundResource(R.drawable.bofang);
            fifthPlayButton.clearAnimation();
            fifthProgressBar.setProgress(fifthMaxTicks);
            fifthDurationText.setText(fifthCurrentSecond+"s");
        }
    }

    /**
     * Linear search of audioPaths. It returns 0 both for the first row and when the path is not
     * found or the list is not size 5, so "" and unknown paths map to row 0. The path is used as
     * the receiver of equals, so it must not be null.
     */
    private int indexOfPath(String path) {
        int index = 0;
        if(audioPaths != null && audioPaths.size() == 5){
            for(int i=0; i<audioPaths.size(); i++){
                if(path.equals(audioPaths.get(i))){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**设置图表X轴、Y轴*/
    private void setupChartAxes() {
        // 得到坐标轴X对象
        XAxis xAxis = chart.getXAxis();
        // 设置X轴的位置(默认在上方)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 是否显示轴线
        xAxis.setDrawAxisLine(true);
        // 是否显示坐标线
        xAxis.setDrawGridLines(true);
        // X轴上刻度颜色
        xAxis.setTextColor(Color.parseColor("#666666"));
        // X轴上文字的大小
        xAxis.setTextSize(10f);
        // x轴上坐标线的颜色
        xAxis.setGridColor(Color.parseColor("#e2e2e2"));
        // 坐标线的宽度
        xAxis.setGridLineWidth(1f);
        // x轴上刻度颜色文本显示颜色
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        // /设置X轴坐标之间的最小间隔
        xAxis.setGranularity(1f);
        //true,避免第一个刻度数字缺失或者显示不全的情况
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(xAxisLabels.length - 1);
        xAxis.setAxisMinimum(0f);
        // The range 0 to 6 matches the seven entries of xAxisLabels, which places the padding
        // positions at the chart's edges and the five attempts between them.
        xAxis.setAxisMaximum((float) (xAxisLabels.length - 1));
        // Axis values map to xAxisLabels by truncation, e.g. 3.0 gives "第三次". Values at 7 or above give
        // "", and 0 and 6 are blank entries, so both ends stay unlabelled.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int indexOne = (int) value;
                String str = "";
                if (indexOne >= xAxisLabels.length) {
                    return str;
                } else {
                    str += xAxisLabels[(int) value];
                }
                return str;
            }

        });
        chart.setDescription(null);
        // The left axis is fixed at 0 to 100. setLabelCount with true forces six evenly spaced
        // labels: 0, 20, 40, 60, 80, 100.
        YAxis leftAxis = chart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setDrawZeroLine(false);//设置y轴是否从0开始
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        leftAxis.setGranularity(1f);
        // Y轴坐标线的宽度
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.parseColor("#e2e2e2"));
        //y轴格子线每个份数的数值
        leftAxis.setGranularity(50f);
        // true,避免第一个刻度数字缺失或者显示不全的情况
        leftAxis.setDrawLabels(true);
        // The right axis is turned off, so only the left scale is drawn.
        YAxis yAxis = chart.getAxis(YAxis.AxisDependency.RIGHT);
        //是否启用Y轴
        yAxis.setEnabled(false);
    }

    private void setupChart() {
        chart.setGridBackgroundColor(Color.WHITE); // 颜色
        // Scaling and touch are both disabled, so the chart is static.
        chart.setScaleEnabled(false);// 是否缩放
        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();

        // 设置顶部偏移
        chart.setExtraTopOffset(35f);
        //图例是否显示
        l.setEnabled(false);
    }

    /**填充图表数据*/
    private void fillChartData() {
        // Only slots 1 to 5 become entries; the zero padding slots are never plotted and serve
        // only to widen the axis range.
        ArrayList<Entry> scoreEntries = new ArrayList<Entry>();

        scoreEntries.add(new Entry(1, chartScores[1]));
        scoreEntries.add(new Entry(2, chartScores[2]));
        scoreEntries.add(new Entry(3, chartScores[3]));
        scoreEntries.add(new Entry(4, chartScores[4]));
        scoreEntries.add(new Entry(5, chartScores[5]));

        LineDataSet scoreDataSet = new LineDataSet(scoreEntries, "");

        scoreDataSet.setCircleColor(Color.parseColor("#f2cc0d"));//详细的点
        scoreDataSet.setValueTextColor(Color.parseColor("#f2cc0d"));
        scoreDataSet.setValueTextSize(15f);
        scoreDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Float to text and back, then truncated to int, so a score of 87.0 is shown as
                // "87" rather than "87.0".
                String b = "" + v;
                int index = (int) Float.parseFloat(b);
                return index + "";
            }
        });

        //设置点的颜色和显示的形式
        scoreDataSet.setColor(Color.parseColor("#f2cc0d"));//设置线的颜色
        scoreDataSet.setLineWidth(2f);//设置线的厚度
        scoreDataSet.setCircleRadius(6f);//点的半径
        scoreDataSet.setCircleHoleColor(Color.parseColor("#f2cc0d"));//点的环的颜色
        scoreDataSet.setHighLightColor(Color.parseColor("#e2e2e2"));

        LineData data = new LineData(scoreDataSet);

        chart.setData(data);
    }

    @Override
    public void onPaused() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        releasePlayers();
        requesting = false;
        resetPlayState();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void releaseResources() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        releasePlayers();
        resetPlayState();
    }

    /**
     * SpeechPlayer.player is stopped, released and dropped only while it is playing; mediaPlayer is
     * always released and dropped, stopped first if playing, and audio focus is given up. State
     * errors thrown by either player are swallowed, so teardown continues.
     */
    private void releasePlayers(){
        if(null != SpeechPlayer.player){
            try {
                if(SpeechPlayer.player.isPlaying()){
                    SpeechPlayer.player.stop();
                    SpeechPlayer.player.release();
                    SpeechPlayer.player = null;
                }
            }catch (IllegalStateException e){

            }catch (IllegalArgumentException e){

            }
        }
        if(null != mediaPlayer){
            // A download still running would hand its file to the released player.
            if(null != request){
                request.cancel();
            }
            try {
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }catch (IllegalStateException e){

            }catch (IllegalArgumentException e){

            }
        }
        // Focus is given up even when neither player existed.
        abandonAudioFocus();
    }

    @Override
    public void showResult(BaseModle<String> result) {
        errorLayout.setVisibility(View.GONE);
        showToast(getString(R.string.cet_aleady_share_to_luntan));
        if(null != result){
            shareUrl = result.getResInfo();
            CommonUtils2.isNullOrEmpty(shareUrl);
        }

    }

    @Override
    public void onRequestStart() {
        // The loading dialog brackets the presenter request; onRequestEnd and onRequestError both
        // dismiss it.
        showLoadingDialog();
    }

    @Override
    public void onRequestEnd() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable ex, int errorCode) {
        dismissLoadingDialog();
        if(0 == errorCode){
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        }else if(3 == errorCode){
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        }else if(2 == errorCode){
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_noresinof));
        }else if(1 == errorCode){
            if(null != ex && !CommonUtils2.isNullOrEmpty(ex.getMessage())){
                String[] result = ex.getMessage().split("///");
                showToast(result[0]);
                shareUrl = result[1];
            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**分享*/
    private void shareContent() {
        // Title and description come from online config. If either is empty, both fall back to
        // string resources together, so they always come from the same source.
        String shareTitle = OnlineConfigManager.getInstance().getConfig(appContext, "cet_oral_cur_share_title");
        String shareDes = OnlineConfigManager.getInstance().getConfig(appContext, "cet_oral_cur_share_des");
        if(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDes)){
            shareTitle = getString(R.string.cet_oral_cur_share_title);
            shareDes = getString(R.string.cet_oral_cur_share_des);
        }
        // Passes an empty string as the fourth argument and the current shareUrl, which may still
        // be null.
        ShareHelper2.share(appContext, shareTitle, shareDes, "", shareUrl);

    }
}
