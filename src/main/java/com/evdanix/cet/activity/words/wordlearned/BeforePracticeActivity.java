/*
 * Runs a three-tick countdown before a practice group, then opens WordsPriseActivity_ with the
 * same group, chapter, mission and highWords values. applyAutoSize is called once the views are
 * bound. It sets the title and picture, picks the first word of the group from
 * WordLearnedCache.currentMission, and starts the first tick. Each tick is a new thread that
 * sleeps and then posts to tickHandler on the main thread. The handler advances the counters,
 * swaps the background, plays a sound and schedules the next tick until the final stage starts the
 * enlarge animation, whose end launches the next screen. The back key or back button pauses the
 * countdown behind a confirm dialog.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BeforePracticeActivity extends LchiBaseActivity {
    private Animation enlargeAnimation;
    /**
     * Trace: 2→1 on tick one (through23x), 1→0 on tick two (through13x), 0→-1 on tick three
     * (animation and leave).
     */
    private int stageCounter = 2;
    /**
     * Stays one above stageCounter, so the text shows 2, 1 and then 0.
     */
    private int countdown = 3;
    private WordMissionLearn missionLearn;
    private WordMissionLearn.WordLearn wordLearn;
    private Thread countdownThread;
    /**
     * Used 1-based: group n is element n-1 of getGroupList(). It is overwritten from the "groupid"
     * extra, which defaults to -1.
     */
    private int groupId = 1;
    /**
     * Set from the "highWords" extra by BeforePracticeActivity_. It is forwarded to the next
     * screen and saved as 1 or 0 in the record.
     */
    boolean highWords;
    TextView countText;
    SimpleDraweeView backgroundView;
    SimpleDraweeView pictureView;
    RelativeLayout backLayout;
    TextView titleView;
    MediaPlayer mediaPlayer;
    private ImageRequest imageRequest;
    private DraweeController imageController;
    /**
     * While true, tick messages are dropped without advancing or rescheduling, so the countdown
     * stalls until onConfirm restarts it.
     */
    private boolean cancelled = false;
    private int chapterLast;
    private int missionLast;

    /**
     * The back button and the picture both land here and are told apart by view id.
     */
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                cancelled = true;
                showExitDialog();
                break;
            case R.id.iv_backgroud_beforeprise:
                // Cycles the shared picture index through 0–8: from 8 it steps to 9 and wraps to
                // 0.
                ImageResources.index++;
                if (ImageResources.index == 9) {
                    ImageResources.index = 0;
                }
                // Same request settings as applyAutoSize: decoded at 200×400, progressive,
                // auto-rotated, with animations auto-played.
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400))
                        .setAutoRotateEnabled(true)
                        .build();
                imageController = Fresco
                        .newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();
                pictureView.setController(imageController);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelled = true;
                showExitDialog();
                // Consuming the back key keeps the activity from closing until the dialog is
                // answered; other keys go to the base class.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this
                , getString(R.string.warning_words)
                , getString(R.string.jixu_study)
                , getString(R.string.no_jixu_study)
                , new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                cancelled = false;
                // The interrupted thread catches the exception and posts nothing. Clearing queued
                // messages as well leaves the new tick as the only one, so the counters cannot
                // move twice.
                if (countdownThread != null) {
                    countdownThread.interrupt();
                }
                tickHandler.removeCallbacksAndMessages(null);
                startCountdown();
            }

            @Override
            public void onCancel() {
                // Leaving the dialog this way ends the screen, and onPause still saves the record.
                finish();
            }
        });
        dialog.show();
    }

    public void applyAutoSize() {
        titleView.setText(getString(R.string.wordlearn_title));
        imageRequest = ImageRequestBuilder
                .newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 400))
                .setAutoRotateEnabled(true)
                .build();
        imageController = Fresco
                .newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();
        pictureView.setController(imageController);
        // The extras are read here, not at construction, because this runs only after
        // BeforePracticeActivity_ has bound the views.
        groupId = getIntent().getIntExtra("groupid", -1);
        if (WordLearnedCache.currentMission != null) {
            missionLearn = WordLearnedCache.currentMission;
        }
        if (missionLearn != null) {
            // The first word of the chosen group supplies the chapter, mission and group ids that
            // onPause records.
            wordLearn = missionLearn.getGroupList().get(groupId - 1).getWordList().get(0);
        }
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);
        enlargeAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        // Views go back to their original state once the animation stops.
        enlargeAnimation.setFillAfter(false);
        enlargeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(BeforePracticeActivity.this,WordsPriseActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("highWords",highWords);
                bundle.putInt("chapterLast",chapterLast);
                bundle.putInt("missionLast",missionLast);
                bundle.putInt("groupid",groupId);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.cet_push_left_in,R.anim.cet_push_left_out);
                // Finishing keeps back navigation from returning to the countdown.
                finish();
            }
        });

        startCountdown();
    }


    /**
     * A new thread is made on each call and the field points to the latest one, which is what
     * onConfirm and onDestroy interrupt.
     */
    private void startCountdown() {
        countdownThread = new Thread() {
            @Override
            public void run() {
                try {
                    // At the debug APK level a tick lasts 50 ms instead of 1000 ms, so the
                    // countdown passes almost at once.
                    if (ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL())) {
                        countdownThread.sleep(50);
                    } else {
                        countdownThread.sleep(1000);
                    }
                    // Posts to the Handler built on the main thread, so the view updates happen on
                    // the UI thread.
                    tickHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        countdownThread.start();
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!cancelled) {
                stageCounter--;
                countdown--;
                countText.setText(countdown + "");
                if (stageCounter == 1) {
                    backgroundView.setBackgroundResource(R.drawable.through23x);
                    playSound();
                    startCountdown();
                } else if (stageCounter == 0) {
                    backgroundView.setBackgroundResource(R.drawable.through13x);
                    playSound();
                    startCountdown();
                } else if (stageCounter < 0) {
                    // No further tick is started; the animation's end listener moves on to the
                    // next screen.
                    countText.startAnimation(enlargeAnimation);
                    playSound();
                    backgroundView.setBackgroundResource(R.drawable.through03x);
                    backgroundView.startAnimation(enlargeAnimation);
                }
            }
        }
    };

    private void playSound() {
        // Each call gets its own player, released by the completion listener; on any setup failure
        // the player is released, the error is logged and the countdown goes on without sound.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }
    @Override
    protected void onPause() {
        //保存记录
        if (WordLearnedCache.isLoaded) {
            // Before submission the cache counts are saved as they are. After submission they are
            // added to the earlier totals: lastPosition 3 with countNotRight 2 saves 5.
            if (!WordLearnedCache.isSubmitted) {
                RecordManager.getInstance()
                        .saveRecord(highWords?1:0, wordLearn.getChapterId(), wordLearn.getMissionId(), wordLearn.getGroupId(),
                                1, WordLearnedCache.countNotRight(),
                                WordLearnedCache.countUnknown(), WordLearnedCache.totalDoneTime(), 1, false,0,0);
            } else {
                RecordManager.getInstance()
                        .saveRecord(highWords?1:0, wordLearn.getChapterId(), wordLearn.getMissionId(), wordLearn.getGroupId(),
                                1,
                                WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(),
                                WordLearnedCache.lastRank + WordLearnedCache.countUnknown(),
                                WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 1,false,0,0);
            }
            // Runs on every pause while the cache is loaded, including the pause before this
            // screen finishes.
            WordLearnedCache.isFinished = true;
            WordLearnedCache.isSynced = true;
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (null != tickHandler) {
            // Dropping queued ticks and interrupting a sleeping thread keeps any tick from
            // touching views after destruction.
            tickHandler.removeCallbacksAndMessages(null);
        }
        if(countdownThread!=null){
            countdownThread.interrupt();
            countdownThread=null;
        }
        super.onDestroy();
    }
}
