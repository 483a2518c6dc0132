package com.evdanix.privacyguide.condition

/** Tells whether the privacy guide must still be shown. */
interface GuideCondition {
    fun shouldShow(): Boolean
}
