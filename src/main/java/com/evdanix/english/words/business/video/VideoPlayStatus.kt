package com.evdanix.english.words.business.video

/**
 * Why a word video could not be shown.
 */
enum class VideoPlayStatus {
    /** The video address could not be fetched. */
    GET_VIDEO_INFO_FAILURE,

    /** The player failed while loading or playing. */
    VIDEO_PLAY_FAILURE
}
