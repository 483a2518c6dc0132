package com.evdanix.english.words.business.video

/**
 * The user's answer to the mobile-data video prompt, posted on EventBus by the alert dialogs.
 */
enum class MobilePlayChoice {
    /** Play on mobile data anyway. */
    GO_ON_PLAY,

    /** Skip the video. */
    SKID_PLAY
}
