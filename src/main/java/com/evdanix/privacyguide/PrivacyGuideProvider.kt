/*
 * Supplies the default whitelist entries, one each for activity names, policy pages and intents,
 * together with the default condition that decides whether the guide is shown.
 */
package com.evdanix.privacyguide

import com.evdanix.privacyguide.condition.DefaultGuideCondition
import com.evdanix.privacyguide.condition.GuideCondition
import com.evdanix.privacyguide.whitelist.ActivityNameWhiteList
import com.evdanix.privacyguide.whitelist.IntentWhiteList
import com.evdanix.privacyguide.whitelist.PolicyPageWhiteList
import com.evdanix.privacyguide.whitelist.PrivacyItem

object PrivacyGuideProvider {
    fun getPrivacyItems(): MutableList<PrivacyItem> {
        return mutableListOf(ActivityNameWhiteList(), PolicyPageWhiteList(), IntentWhiteList())
    }

    fun getPrivacyConfig(): GuideCondition = DefaultGuideCondition()
}
