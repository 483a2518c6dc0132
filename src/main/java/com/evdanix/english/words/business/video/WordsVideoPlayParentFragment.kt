/*
 * Base fragment for word video playback; it reads the playback scene from the fragment arguments
 * and supplies the error layout. The companion builds a WordsVideoPlayFragment whose arguments
 * hold the video id, the English word, the usage scene and the first-frame URL under the key
 * constants defined here.
 */
package com.evdanix.english.words.business.video

import androidx.core.os.bundleOf
import com.evdanix.arch.base.TrackFragment
import com.evdanix.english.words.R

open class WordsVideoPlayParentFragment : TrackFragment() {
    /** 异常显示的布局 */
    fun getErrorLayoutId(): Int = R.layout.words_video_exception


    /**
     * Defaults to "unknow" when the arguments or the key are missing; the value is read only once,
     * on first access.
     */
    private val useWhereLazy = lazy {
        arguments?.getString(KEY_USE_WHERE) ?: "unknow"
    }

    companion object Factory {
        const val KEY_VIDEO_ID = "video_id" // 视频id
        const val KEY_WORDS_EN = "words_en" // 单词的英文
        const val KEY_USE_WHERE = "use_where" // 视频使用的场景
        const val KEY_FIRST_FRAME_URL = "first_frame_url" // 第一帧的URL

        fun newInstance(
            videoId: String,
            wordsEn: String? = null,
            useWhere: String = "unknow",
            firstFrameUrl: String? = null
        ): WordsVideoPlayFragment {
            // Null wordsEn and firstFrameUrl are still put into the bundle, so those keys exist
            // but hold null.
            return WordsVideoPlayFragment().apply {
                arguments = bundleOf(
                    KEY_VIDEO_ID to videoId,
                    KEY_WORDS_EN to wordsEn,
                    KEY_USE_WHERE to useWhere,
                    KEY_FIRST_FRAME_URL to firstFrameUrl
                )
            }
        }
    }

    /**
     * Subclasses use this to learn which scene is showing the video.
     */
    protected fun getUseWhere() = useWhereLazy.value
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
