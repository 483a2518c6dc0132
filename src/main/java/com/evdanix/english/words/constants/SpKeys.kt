/*
 * Collects the preference key strings the words module reads and writes, exposed as @JvmStatic
 * properties for Java callers. Changing a value leaves data stored under the old key unread.
 */
package com.evdanix.english.words.constants

object SpKeys {

    @JvmStatic
    val soundEnableKey: String = "OPTION_SOUND_ENABLE_KEY"

    @JvmStatic
    val skipVideoPlayKey: String = "SKIP_VIDEO_PLAY_ENABLE_KEY"

    @JvmStatic
    val indexGuideShowedKey: String = "INDEX_GUIDE_SHOWED"

    private const val INDEX_GUIDE_PLAN = "INDEX_GUIDE_PLAN"

    @JvmStatic
    val studyPriorityDialogKey: String = "STUDY_PRIORITY_DIALOG_SHOWED"

    @JvmStatic
    val reviewNoLongerAlertKey: String = "SP_TODAY_NO_LONGER_ALERT_REVIEW"

    @JvmStatic
    val mobilePlayVideoKey: String = "SP_TODAY_CAN_MOBILE_PLAY_VIDEO"

    @JvmStatic
    val noMobilePlayVideoKey: String = "SP_TODAY_CAN_NOT_MOBILE_PLAY_VIDEO"

    @JvmStatic
    val currentBookKey: String = "CURRENT_BOOK"

    @JvmStatic
    val additionQuestionShowCountKey: String = "ADDITION_QUESTION_SHOW_COUNT"

    @JvmStatic
    val wrongQuestionRemindKey: String = "WRONG_QUESTION_REMIND_ENABLE"

    @JvmStatic
    val wrongWordsListSortKey: String = "wrong_words_list_sort"

    val alreadyStudyWordsListSortKey: String = "already_study_words_list_sort"

    @JvmStatic
    val switchedToOldWordsKey: String = "switched_to_old_words"

    @JvmStatic
    val oldWordsAlertShownKey: String = "showed_alert_old_words_data_switch_dialog"
}
