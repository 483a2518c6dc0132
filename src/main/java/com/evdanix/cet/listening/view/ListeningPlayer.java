/*
 * Play button that downloads an audio URL into local storage and then plays it through
 * ListeningPlayer2 while running the inherited bar animation. play marks the state, builds the
 * child views, starts the download and, once it finishes, either plays the file or calls
 * onPlayStart on the attached SentenceActionListener, depending on its canPlay. playerListener
 * drives the animation from playback events, and stopAudio, reset and cancelDownload tear the
 * state down. The playing and downloading flags are the state shared by these paths.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.evdanix.cet.fragment.forum.domain.AudioDownloader;

import okhttp3.Call;

public class ListeningPlayer extends ListeningPlayerAnimationView {

    // 当前音频地址
    String audioUrl;
    // 是否正在播放
    boolean playing = false;
    // 是否正在下载
    boolean downloading = false;
    // 音频下载请求
    Call downloadCall;
    //下载器
    AudioDownloader audioDownloader = new AudioDownloader();
    // 音频播放器
    com.evdanix.cet.listening.ListeningPlayer2 audioPlayer;

    public ListeningPlayer(Context context) {
        super(context);
    }

    public ListeningPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * An empty or null URL returns at once and leaves the current state unchanged.
     */
    public void play(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A play already under way is stopped and its download call cancelled before the new URL
        // takes over.
        if (isPlaying()) {
            cancelDownload();
        }

        playing = true;

        // Safe to call on every play: buildChildViews returns early once the children exist.
        buildChildViews();

        audioUrl = url;

        // 播放音频
        if (audioPlayer == null) {
            // The player is created once, on first use, with the application context, and reused
            // for later URLs.
            audioPlayer = new com.evdanix.cet.listening.ListeningPlayer2(getContext().getApplicationContext());
        }

        String listeningAudioUrl = url;
        downloading = true;
        // Files are stored under the "listening_audio" name; the returned call is kept so
        // cancelDownload can abort it.
        downloadCall = audioDownloader.download(getContext().getApplicationContext(), "listening_audio", listeningAudioUrl, new AudioDownloader.AudioLoadCallback() {
            @Override
            public void onLoaded(String localFilePath) {
                // Whether to play is decided by playerView when the file arrives, not when play
                // was called; playerView must be set through setListeningPlayerView first.
                boolean isVisibleToUser = playerView.canPlay();

                Log.d("ListeningPlayer", "onDownloadSuccess listeningAudioUrl = " + listeningAudioUrl + " ,isVisibleToUser = " + isVisibleToUser);
                if (isVisibleToUser) {
                    // 显示用户当前可见
                    audioPlayer.play(playerListener, localFilePath);
                } else {
                    // When the view says it cannot play, playing is cleared and onPlayStart is
                    // still sent to the view.
                    playing = false;
                    playerView.onPlayStart();
                }
                downloading = false;
            }

            // On failure the partial file is deleted and both flags are cleared; no callback
            // reaches playerView.
            @Override
            public void onFailed(String localFilePath) {
                Log.d("ListeningPlayer", "onDownloadFailed listeningAudioUrl = " + listeningAudioUrl);
                audioDownloader.deleteFile(getContext().getApplicationContext(), localFilePath);
                playing = false;
                downloading = false;
            }

        });
    }

    /**
     * Starts the animation on each indexed start; finish and error both stop it, restore the idle
     * frame and clear playing.
     */
    com.evdanix.cet.listening.ListeningPlayer2.IndexedPlayListener playerListener = new com.evdanix.cet.listening.ListeningPlayer2.IndexedPlayListener() {
        @Override
        public void onStartIndex(int index) {
            startAnimation();
        }

        @Override
        public void onFinished() {
            stopAnimation();
            showIdleFrame();
            playing = false;
        }

        @Override
        public void onError() {
            stopAnimation();
            showIdleFrame();
            playing = false;
        }
    };

    SentenceActionListener playerView;

    public boolean isPlaying() {
        return playing;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * reset is stopAudio plus the idle frame; stopAudio alone leaves the indicator with no
     * background.
     */
    public void reset() {

        stopAudio();
        showIdleFrame();
    }

    public void stopAudio() {

        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopAnimation();
        playing = false;
    }

    /**
     * Stops playback first, then cancels the pending download if it has not been cancelled
     * already.
     */
    public void cancelDownload() {
        stopAudio();
        if (downloadCall != null) {
            if (!downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
        }
    }

    public void setListeningPlayerView(SentenceActionListener view) {
        playerView = view;
    }
}
