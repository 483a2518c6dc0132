package com.evdanix.english.words.constants

/**
 * Holds analytics event keys for video clicks, play completion and skips on the card, home,
 * study-start and settings screens. Each key is exposed statically to Java and can be reassigned
 * only inside this object.
 */
object VideoEventKeys {
    // 词卡点击播放视频
    @JvmStatic
    var cardClickVideoKey: String = "words_card_click_play_video"
        private set
    // 首页点击播放视频
    @JvmStatic
    var homeClickVideoKey: String = "words_home_click_play_video"
        private set
    // 首页视频播放完成上报
    @JvmStatic
    var homePlayVideoEndKey: String = "words_home_play_video_end"
        private set
    // 词卡视频播放完成上报
    @JvmStatic
    var cardPlayVideoEndKey: String = "words_card_play_video_end"
        private set

    // 开始学习页视频播放完成上报
    @JvmStatic
    var studyPlayVideoEndKey: String = "words_study_play_video_end"
        private set
    // 开始学习页用户手动跳过事件
    @JvmStatic
    var studyUserSkipVideoKey: String = "words_study_user_skip_video"
        private set
    // 开始学习页跳过视频事件（mobile）
    @JvmStatic
    var studyMobileSkipVideoKey: String = "words_study_mobile_skip_video"
        private set
    // 设置页跳过视频事件前缀
    @JvmStatic
    var settingSkipVideoPrefix: String = "words_setting_skip_video_"
        private set
}
