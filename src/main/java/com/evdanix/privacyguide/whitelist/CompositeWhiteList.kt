package com.evdanix.privacyguide.whitelist

import android.app.Activity

class CompositeWhiteList : PrivacyItem {

    /**
     * A set, so adding an equal item twice keeps one copy; the white list types here are equal to
     * any instance of their own class.
     */
    private val whiteListSet = mutableSetOf<PrivacyItem>()

    fun addWhiteLists(whiteLists: Collection<PrivacyItem>) {
        whiteListSet.addAll(whiteLists)
    }

    // Matches when any of the added white lists matches.
    override fun matches(activity: Activity): Boolean {
        // An empty set matches nothing.
        return whiteListSet.any { it.matches(activity) }
    }
}
