/*
 * Share screen for a single recording. It reads the share URL, length in seconds, English text,
 * cover image, recording path and oralId from the intent extras. It shows the cover sized to the
 * screen width, the formatted length and the text, and a tap on the play area plays or pauses the
 * recording. A network URL plays through this screen's own MediaPlayer, which
 * SpeechPlayer.downloadAndPlay feeds once audio focus is granted. A local path plays through
 * SpeechPlayer's static player, and playHandler resets the state. The playing flag and the
 * playIcon background are kept in step along every one of these paths. Sharing uses online-config
 * text with string-resource fallback, and releaseResources frees both players and gives up audio
 * focus.
 */
package com.evdanix.cet.activity.speak;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.forum.domain.LoadCallback;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.MediaPlayerUtils;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 分享页
 */
public class OneRecordShareActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupStatusBarStyle() {
        // The cover keeps a 62:49 shape at full screen width; with integer division a width of
        // 1080 gives a height of 1080*49/62 = 853.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(this);
        layoutParams.height = DensityUtils.getScreenWidth(this) * 49 / 62;
        titleView.setText(getString(R.string.kouyuonerecord));
        // Missing extras fall back to 0 seconds and an oralId of -1; the string extras may be null
        // and are checked before use.
        shareUrl = getIntent().getStringExtra("shareUrl");
        recordSeconds = getIntent().getIntExtra("recordseconds", 0);
        english = getIntent().getStringExtra("english");
        shareImage = getIntent().getStringExtra("shareimg");
        recordPath = getIntent().getStringExtra("recordpath");
        oralId = getIntent().getIntExtra("oralId", -1);
        durationText = formatDuration(recordSeconds);
        if (!CommonUtils2.isNullOrEmpty(durationText)) {
            durationView.setText(durationText);
        }
        if (!CommonUtils2.isNullOrEmpty(shareImage)) {
            DraweeUtils.setImageOrResource(coverView, DraweeUtils.parseUri(shareImage), R.drawable.kouyulibiao_zhanwei);
        }
        if (!CommonUtils2.isNullOrEmpty(english)) {
            englishView.setText(english);
        }
        bindEvents();
    }

    private void bindEvents() {
        com.jakewharton.rxbinding2.view.RxView.clicks(backView).subscribe(new ClickObserver() {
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
        com.jakewharton.rxbinding2.view.RxView.clicks(playLayout).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // An empty path shows a toast. A network URL uses mediaPlayer and any other path
                // uses SpeechPlayer.player, and each branch flips playing between play and pause.
                if (!CommonUtils2.isNullOrEmpty(recordPath)) {
                    if (URLUtil.isNetworkUrl(recordPath)) {
                        if (!playing) {
                            // An existing mediaPlayer was paused earlier, so it is resumed instead
                            // of downloading again.
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                                playIcon.setBackgroundResource(R.drawable.zantinggray);
                                playing = true;
                            } else {
                                /**获取音频焦点*/
                                boolean ret = requestAudioFocus(OneRecordShareActivity.this);
                                // If focus is refused, nothing is created and playing stays false,
                                // so the next tap tries again.
                                if (!ret) {
                                    return;
                                }
                                mediaPlayer = MediaPlayerUtils.newPlayer();
                                // When playback ends the player is released and nulled, so the
                                // next tap builds a new player and downloads again.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                        playing = false;
                                        playIcon.setBackgroundResource(R.drawable.bofang_huise);
                                    }
                                });
                                // onStart shows the pause icon and onComplete shows the progress
                                // dialog. onSuccess hides the dialog, releases the player and
                                // resets the icon, while onFailure only hides the dialog.
                                requestCall = SpeechPlayer.downloadAndPlay(appContext, mediaPlayer, oralId, recordPath, new LoadCallback<String>() {
                                    @Override
                                    public void onStart() {
                                        playIcon.setBackgroundResource(R.drawable.zantinggray);
                                        playing = true;
                                    }

                                    @Override
                                    public void onSuccess(String errorcode) {
                                        dismissProgressDialog();
                                        if (mediaPlayer != null) {
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }
                                        playing = false;
                                        playIcon.setBackgroundResource(R.drawable.bofang_huise);
                                    }

                                    @Override
                                    public void onFailure(String exception) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        showProgressDialog();
                                    }
                                });
                                // addCall hands the returned call to the base activity. playing is
                                // set at once, so a second tap before onStart takes the pause
                                // branch.
                                addCall(requestCall);
                                playing = true;
                            }
                        } else {
                            // Pausing keeps mediaPlayer, so the next tap resumes it with start().
                            mediaPlayer.pause();
                            playIcon.setBackgroundResource(R.drawable.bofang_huise);
                            playing = false;
                        }
                    } else {
                        if (!playing) {
                            // SpeechPlayer.player is static: an existing one is resumed, otherwise
                            // playRecordingOnce starts the local file with playHandler and -2.
                            if (SpeechPlayer.player != null) {
                                SpeechPlayer.player.start();
                            } else {
                                SpeechPlayer.playRecordingOnce(OneRecordShareActivity.this, recordPath, playHandler, -2);
                            }
                            playIcon.setBackgroundResource(R.drawable.zantinggray);
                            playing = true;
                        } else {
                            // Pausing leaves the static player in place so the next tap resumes
                            // it.
                            SpeechPlayer.player.pause();
                            playIcon.setBackgroundResource(R.drawable.bofang_huise);
                            playing = false;
                        }
                    }

                } else {
                    showToast("读取录音失败");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(shareButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                share();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }


    RelativeLayout backView;
    TextView titleView;
    TextView shareButton;
    TextView durationView;
    TextView englishView;
    RelativeLayout playLayout;
    SimpleDraweeView coverView;
    ImageView playIcon;
    private int recordSeconds;
    private int oralId;
    private String shareUrl;
    private String shareImage;
    private String english;
    private String recordPath;
    private String durationText;
    private boolean playing;
    MediaPlayer mediaPlayer;
    /**
     * The same listener instance is passed to requestAudioFocus and to abandonAudioFocus in
     * releaseResources; giving up focus needs the listener that requested it.
     */
    public AudioFocusListener audioFocusListener = new AudioFocusListener();
    Call<ResponseBody> requestCall;

    /**
     * Only a message whose what is -1 is handled: it restores the play icon and clears playing so
     * the next tap starts playback. Other messages are ignored.
     */
    private Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                playIcon.setBackgroundResource(R.drawable.bofang_huise);
                playing = false;
            }
        }
    };

    /**
     * 获取音频焦点
     */
    public boolean requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int status = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other status counts as refused.
        return status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Permanent loss pauses the VoicePlayer instance's player and this screen's mediaPlayer. Transient loss pauses this screen's
     * mediaPlayer. Gain and ducking leave playback unchanged.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playIcon.setBackgroundResource(R.drawable.bofang_huise);
                        playing = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }

        }
    }

    private void share() {
        // If either online value is blank, both come from string resources, so title and
        // description never mix sources. The image argument is an empty string.
        String title = OnlineConfigManager.getInstance().getConfig(appContext, "cet_one_oral_share_title");
        String description = OnlineConfigManager.getInstance().getConfig(appContext, "cet_one_oarl_share_des");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            title = getString(R.string.cet_one_oral_share_title);
            description = getString(R.string.cet_one_oral_share_des);
        }
        ShareHelper2.share(appContext, title, description, "", shareUrl);
    }

    private String formatDuration(int time) {
        // Example: 125 seconds gives "2' 5"; seconds are not zero-padded, so 65 gives "1' 5".
        int minutes = time / 60;
        int seconds = time % 60;
        return minutes + "' " + seconds;
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {
        // Players are released first, then focus is abandoned with the same listener used to
        // request it.
        releasePlayers();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }

    /**
     * Each player is stopped if it is playing, then released and nulled. Errors from a player
     * in an invalid state are swallowed so the second player is still handled.
     */
    private void releasePlayers() {
        // SpeechPlayer.player is a static field, so nulling it here also clears it for every other
        // user of SpeechPlayer.
        if (SpeechPlayer.player != null) {
            try {
                if (SpeechPlayer.player.isPlaying()) {
                    SpeechPlayer.player.stop();
                }
                SpeechPlayer.player.release();
                SpeechPlayer.player = null;
            } catch (IllegalArgumentException | IllegalStateException e) {
            }
        }
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalArgumentException | IllegalStateException e1) {
            }
        }
    }

}
