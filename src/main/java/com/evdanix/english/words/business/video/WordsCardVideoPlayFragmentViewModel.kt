/*
 * Fetches a playable URL for a video id and publishes it through a LiveData. A request uses the
 * current videoType; when it returns no resource data, the type is flipped and the request runs
 * once more. From the result, the URL with the highest listed definition wins (3, then 2, then 1),
 * otherwise the first entry's URL is used. The flipped type stays in effect for later loads, and
 * requestLock is handed to launchWithLoading to track request state.
 */
package com.evdanix.english.words.business.video

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.cet.http.parse.resInfoIsNullData
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi

/**
 * 获取视频地址的ViewModel
 */
internal class WordsCardVideoPlayFragmentViewModel : ArchViewModel() {
    private val videoUrlLiveData = MutableLiveData<String>()
    val requestLock = LiveDataRequestState()

    // 当前请求使用的视频类型
    var videoType = stateSecond
        private set

    /**
     * Flips between the two types: 1 becomes 2, and 2 becomes 1.
     */
    fun switchVideoType() {
        videoType = if (videoType == stateFirst) {
            stateSecond
        } else {
            stateFirst
        }
    }

    fun loadVideoUrl(videoId: String?) {
        // A null or empty id publishes null right away and sends no request.
        if (TextUtils.isEmpty(videoId)) {
            videoUrlLiveData.value = null
            return
        }
        launchWithLoading(requestLock) {
            var data = WordsApi.instance
                .getVideoUrl(0, videoId!!.toLong(), videoType, defaultVideoType)
            if (!data.resInfoIsNullData()) {
                data.parseState()
            } else {
                // Example: the first call with type 2 comes back with null resInfo, so videoType
                // becomes 1 and a single retry is made with 1.
                switchVideoType()
                data = (WordsApi.instance // 尝试第二次请求数据
                        .getVideoUrl(0, videoId.toLong(), videoType, defaultVideoType)).parseState()
            }
            var videoUrl: String? = null
            // Example: entries with definitions 1 and 2 give the definition 2 URL. If no entry
            // matches 3, 2 or 1, videoUrl stays null and the fallback below applies.
            val videoDefinitionArray = intArrayOf(3, 2, 1) // 依次查找清晰度为3、2、1的视频
            for (definition in videoDefinitionArray) {
                videoUrl = data.resInfo
                    ?.firstOrNull { it?.videoDefinition == definition }
                    ?.videoUrl
                if (!TextUtils.isEmpty(videoUrl)) {
                    break
                }
            }
            // 取第一个分辨率的
            videoUrlLiveData.value =
                videoUrl ?: data.resInfo?.getOrNull(0)?.videoUrl
        }
    }

    companion object {
        private const val stateFirst = 1
        private const val stateSecond = 2

        // 默认视频类型
        val defaultVideoType get() = stateFirst
    }

    /**
     * Exposes the mutable LiveData itself, so callers can also set its value.
     */
    fun getVideoUrlLiveData(): MutableLiveData<String> {
        return videoUrlLiveData
    }
}
