/*
 * Plays a sequence of audio file paths one after another through a single MediaPlayer, reusing it
 * between segments. The completion callback resets the player and prepares the next path. Before
 * preparing the first path, play registers a headphone-unplug receiver and requests focus. Errors,
 * the end of the last path, permanent focus loss and unplugging all end in release, which frees
 * the player, unregisters the receiver and abandons focus. A local array, filled in order, tracks
 * progress: its count of leading non-null entries gives the index of the segment now playing. The
 * listener field is shared by every callback and is replaced on each play call.
 */
package com.evdanix.cet.listening;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;

public class ListeningPlayer2 {
    public interface PlaybackListener {
        void onFinished();

        void onError();
    }

    public interface IndexedPlayListener extends PlaybackListener {
        /**
         * 开始播放时分发一个索引
         */
        void onStartIndex(int startIndex);
    }

    /**
     * Set in play and cleared by release. isPlaying only checks that this is non-null, so it
     * reports true from the moment play creates the player, even before preparation ends or while
     * paused.
     */
    MediaPlayer player = null;
    /**
     * Used to register and unregister the unplug receiver. Only the Context constructor sets it
     * and audioManager.
     */
    Context context;
    AudioManager audioManager = null;
    PlaybackListener listener;

    public ListeningPlayer2() {
    }

    public ListeningPlayer2(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Unplugging headphones ends the whole session instead of pausing it. The listener gets
     * onError and everything is released.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Log.d("ListeningMediaPlayerUtil", "耳机刚刚拔出");
                if (listener != null) {
                    listener.onError();
                }
                release();
            }
        }
    };

    /**
     * 注册耳机拔出监听器
     */
    private void registerNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, intentFilter);
    }

    /**
     * 反注册耳机拔出监听器
     */
    private void unregisterNoisyReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch only logs it, so callers need not track whether registration happened.
        try {
            context.unregisterReceiver(noisyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Regaining focus resumes a paused player. Permanent loss ends the session the same way an
     * unplug does. Both kinds of transient loss pause.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Log.d("ListeningMediaPlayerUtil", "失去焦点后又获得了焦点");
                // Resumes only when not already sounding, so a gain that arrives during playback
                // changes nothing.
                if (!player.isPlaying()) {
                    player.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Log.d("ListeningMediaPlayerUtil", "可能会长时间的失去焦点");
                if (listener != null) {
                    listener.onError();
                }
                release();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Log.d("ListeningMediaPlayerUtil", "失去了焦点，不过不一会儿就会重新获得焦点");
                if (player.isPlaying()) {
                    player.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Log.d("ListeningMediaPlayerUtil", "暂时失去了焦点，但是可以以降低音量的方式播放");
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }
    };

    /**
     * 依次播放paths中的音频片段。未获得音频焦点时不播放。
     *
     * @param listener 播放结束、播放出错等回调
     * @param paths    依次播放的音频路径
     */
    public void play(PlaybackListener listener, String... paths) {
        // Only the first path is checked for emptiness here. A later empty entry is caught in the
        // completion callback when playback reaches it.
        if (paths == null || paths.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(paths[0])) {
            return;
        }
        // An earlier session that still holds a player is ended first, and its listener gets
        // neither onFinished nor onError.
        if (isPlaying()) {
            release();
        }
        // Assigned before the receiver and focus listener are registered, so their callbacks reach
        // the new listener.
        this.listener = listener;
        registerNoisyReceiver();

        // Each path is written here in order once the player accepts it. For three paths, after
        // the second is set the array holds [p0, p1, null] and getValidPathCount returns 2.
        final String[] playedPaths = new String[paths.length];

        // A single clip asks for transient focus; a sequence of clips asks for long-term focus.
        int duration = paths.length == 1 ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN;
        boolean gotFocus = new AudioFocusHelper().requestFocus(audioManager, duration, focusListener);
        Log.d("ListeningMediaPlayerUtil", "gotFocus = " + gotFocus);
        if (!gotFocus) {
            // The receiver registered just above is removed because no playback will happen.
            unregisterNoisyReceiver();
            return;
        }

        final String path = paths[0];
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            Log.d("ListeningMediaPlayerUtil", "setDataSource Exception : " + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
            // Only an IOException deletes the file at that path, and only if it exists. With any
            // exception the listener gets onError and the session is released.
            if (e instanceof IOException) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (this.listener != null) {
                this.listener.onError();
            }
            release();
            return;
        }
        // Marks segment 0 as started, so onPrepared will report index 0.
        playedPaths[0] = path;

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("ListeningMediaPlayerUtil", "play() onError ");
                if (ListeningPlayer2.this.listener != null) {
                    ListeningPlayer2.this.listener.onError();
                }
                release();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reset returns the player to the idle state, where setDataSource is allowed
                // again; without it the next setDataSource would throw IllegalStateException.
                mp.reset();
                int playAudioPathRealLength = getValidPathCount(playedPaths);
                Log.d("ListeningMediaPlayerUtil", "play() onCompletion playAudioPathRealLength = " + playAudioPathRealLength);
                // The session finishes once every path has been set. For paths [a, b]: after a
                // completes the count is 1, so b is loaded; after b completes the count is 2 and
                // onFinished fires.
                if (paths.length == 1 || paths.length == playAudioPathRealLength) {
                    if (ListeningPlayer2.this.listener != null) {
                        ListeningPlayer2.this.listener.onFinished();
                    }
                    release();
                } else {
                    // The number of started segments is also the index of the next path to play.
                    String path = paths[playAudioPathRealLength];
                    if (TextUtils.isEmpty(path)) {
                        if (ListeningPlayer2.this.listener != null) {
                            Log.d("ListeningMediaPlayerUtil", "因缓存文件丢失，播放异常终止！");
                            ListeningPlayer2.this.listener.onError();
                        }
                        release();
                        return;
                    }
                    try {
                        mp.setDataSource(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (ListeningPlayer2.this.listener != null) {
                            ListeningPlayer2.this.listener.onError();
                        }
                        release();
                        return;
                    }
                    // Recorded only after setDataSource succeeds, so a segment that failed is
                    // never counted as started.
                    playedPaths[playAudioPathRealLength] = path;
                    // Returns at once; onPrepared starts the segment when it is ready.
                    mp.prepareAsync();
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("ListeningMediaPlayerUtil", "play() onPrepared Thread = " + Thread.currentThread().getName());
                mp.start();
                //通知UI播放开始
                if (ListeningPlayer2.this.listener instanceof IndexedPlayListener) {
                    IndexedPlayListener indexedListener = (IndexedPlayListener) ListeningPlayer2.this.listener;
                    // Minus one because the count already includes the segment just prepared: when
                    // the second segment is ready the count is 2 and the index reported is 1.
                    int startPlayIndex = getValidPathCount(playedPaths) - 1;
                    indexedListener.onStartIndex(startPlayIndex);
                    Log.d("ListeningMediaPlayerUtil", "play() onPrepared instanceof MediaPlayerPlayListener2 startPlayIndex = " + startPlayIndex);
                }
            }
        });
        // Nothing sounds until onPrepared runs.
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void release() {
        // With no player a call does nothing, so a second release after a callback has already
        // released is a no-op.
        if (player != null) {
            // Stop is called only while sounding; the player is released in either case.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            unregisterNoisyReceiver();
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Counts leading non-null entries and stops at the first null; a fully filled array gives its
     * length. For [a, null, null] the result is 1.
     */
    private int getValidPathCount(String[] playedPaths) {
        int playAudioPathRealLength = playedPaths.length;
        for (int i = 0; i < playedPaths.length; i++) {
            if (playedPaths[i] == null) {
                playAudioPathRealLength = i;
                break;
            }
        }
        return playAudioPathRealLength;
    }

}
