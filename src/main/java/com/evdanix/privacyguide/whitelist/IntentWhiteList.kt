/*
 * Matches any activity whose launching intent PrivacyGuide.isPrivacyIntent accepts; every instance
 * is equal to every other and shares one class-based hash code.
 */
package com.evdanix.privacyguide.whitelist

import android.app.Activity
import com.evdanix.privacyguide.PrivacyGuide

class IntentWhiteList : PrivacyItem {

    override fun matches(activity: Activity): Boolean {
        return PrivacyGuide.isPrivacyIntent(activity.intent)
    }


    override fun equals(other: Any?): Boolean {
        return other is IntentWhiteList
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }

}
