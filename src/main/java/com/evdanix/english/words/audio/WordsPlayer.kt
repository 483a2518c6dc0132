/*
 * Plays short word sounds through one single-stream SoundPool. playWord takes a remote URL and
 * reuses a copy cached under cacheDir/words, or else downloads it in the given coroutine scope;
 * playResource plays a raw resource. Each play first asks the helper held in cache for audio focus
 * and gives up if refused. Loading is asynchronous, so playback starts in the pool's load-complete
 * callback, and the previous sample of the same kind is unloaded before each new load. With a
 * LifecycleOwner, destroy runs on ON_DESTROY; after it soundPool is null and both play methods
 * return early.
 */
package com.evdanix.english.words.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.video.AudioFocusHelper
import com.evdanix.stubserver.StubServerSetting
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WordsPlayer private constructor(
    private val context: Context,
    private val lifecycle: LifecycleOwner? = null
) :LifecycleObserver{

    companion object {
        /**
         * create ties release to the owner's lifecycle, while createWithoutLifecycle leaves
         * calling destroy() to the caller.
         */
        fun create(context: Context, lifecycleOwner: LifecycleOwner): WordsPlayer =
            WordsPlayer(context, lifecycleOwner)

        fun createWithoutLifecycle(context: Context): WordsPlayer = WordsPlayer(context)
    }

    /**
     * Longest extension, in characters, that getFileExtension keeps; a longer one yields an empty
     * extension.
     */
    private val maxExtLength = 4

    /**
     * Sample ids of the last file load and the last raw-resource load, 0 when none has happened
     * yet; each is unloaded before the next load of its kind, so the pool keeps at most one of
     * each.
     */
    private var lastFileLoadId = 0

    private var lastResourceLoadId = 0

    private var soundPool: SoundPool? = createSoundPool()
    /**
     * Audio-focus helper: requestFocus() must return true before any load, and destroy() abandons
     * focus.
     */
    private val cache = AudioFocusHelper(context)

    init {
        lifecycle?.lifecycle?.addObserver(this)
    }

    /**
     * 播放音频单词
     */
    fun playWord(
        url: String?,
        coroutineScope: CoroutineScope,
        listener: SoundPool.OnLoadCompleteListener? = null
    ) {
        // A null URL or a released pool ends the call silently, before focus is requested.
        if (url == null || soundPool == null) {
            return
        }

        if (!cache.requestFocus()) {
            return
        }
        // Cache file name is EncryptUtils.encryptMD5ToString(url), a dot, then the extension, which may be empty.
        val fileName = EncryptUtils.encryptMD5ToString(url) + "." + getFileExtension(url)
        // The same URL always maps to the same file, so replaying a word skips the network.
        val cacheFile = File(context.cacheDir.toString() + "/words/" + fileName)
        if (cacheFile.exists()) {
            loadFileAndPlay(soundPool!!, cacheFile.absolutePath, listener)
        } else {
            downloadAndPlay(url, coroutineScope, cacheFile, listener)
        }
    }

    private fun downloadAndPlay(
        url: String,
        coroutineScope: CoroutineScope,
        cacheFile: File,
        listener: SoundPool.OnLoadCompleteListener?
    ) {
        // A null body or null stream ends the attempt with no toast and no cache file written.
        coroutineScope.launch {
            try {
                getService().fetchAudio(StubServerSetting.route(url))?.byteStream()
                    ?.let { src ->
                        if (FileIOUtils.writeFileFromIS(cacheFile, src)) {
                            // The pool may have been released by destroy() during the download;
                            // playback is then skipped, but the written file stays cached.
                            soundPool?.run {
                                loadFileAndPlay(this, cacheFile.absolutePath, listener)
                            }
                        } else {
                            // A failed write removes any partial file, so a later call does not
                            // treat it as cached.
                            cacheFile.delete()
                        }
                    }
            } catch (e: Exception) {
                cacheFile.delete()
                // Any failure in fetching or writing lands here, and NetworkUtils.isConnected() picks which
                // of two retry strings goes to ToastUtils.showShort.
                if (NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.words_words_play_fail_click_retry)
                } else {
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                }
            }
        }
    }


    /**
     * 播放本地音频文件
     */
    fun playResource(@RawRes resId: Int) {
        val pool = soundPool ?: return
        if (!cache.requestFocus()) {
            return
        }

        loadResourceAndPlay(pool, resId)
    }

    /**
     * 释放音频资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Releasing and nulling the pool turns later play calls, and playback after a pending
        // download, into no-ops.
        soundPool?.release()
        cache.abandonFocus()
        soundPool = null
    }

    private fun getFileExtension(url: String): String {
        val index = url.lastIndexOf('.')
        val lastIndex = url.lastIndexOf('/')
        // The dot must come after the last slash and start an extension of at most maxExtLength
        // characters. For 'a/b.mp3', index 3 and lastIndex 1 give 3+6=9 > 7, so the result is
        // 'mp3'. For 'a/b.music', 3+6=9 <= 9, so the result is ''. For 'a.b/c', the dot comes
        // before the slash, so the result is ''.
        return if (index == -1 || index <= lastIndex || index + maxExtLength + 2 <= url.length) {
            ""
        } else {
            url.substring(index + 1, url.length)
        }
    }

    private fun loadFileAndPlay(
        soundPool: SoundPool,
        filePath: String,
        listener: SoundPool.OnLoadCompleteListener?
    ) {
        if (lastFileLoadId != 0) {
            soundPool.unload(lastFileLoadId)
        }
        // load returns a sample id at once, but the sample is playable only after the
        // load-complete callback. The pool has a single such listener, so each call here replaces
        // the previous one.
        val loadId = soundPool.load(filePath, 1)
        lastFileLoadId = loadId
        // 音频加载完成 执行播放操作
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            listener?.onLoadComplete(pool, sampleId, status)
            // Plays the captured loadId at full volume with priority 1, no loop and normal rate,
            // after passing the event to listener whatever its status.
            pool?.play(loadId, 1f, 1f, 1, 0, 1f)
        }
    }

    private fun loadResourceAndPlay(
        soundPool: SoundPool,
        @RawRes resId: Int
    ) {
        if (lastResourceLoadId != 0) {
            soundPool.unload(lastResourceLoadId)
        }
        // Loads through the application context from Utils.getApp(), and this callback notifies no
        // outside listener.
        val loadId = soundPool.load(Utils.getApp(), resId, 1)
        lastResourceLoadId = loadId
        // 音频加载完成 执行播放操作
        soundPool.setOnLoadCompleteListener { pool, _, _ ->
            pool?.play(loadId, 1f, 1f, 1, 0, 1f)
        }
    }

    private fun createSoundPool(): SoundPool {
        // Both branches allow one stream on the music stream type; below Lollipop only the
        // constructor form exists.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        } else {
            val builder = SoundPool.Builder()
                .setMaxStreams(1)
            val attrBuilder = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(
                attrBuilder.build()
            ).build()
        }
    }
}
