package com.evdanix.privacyguide.whitelist

import android.app.Activity

/** An activity that may open while the privacy guide is pending. */
interface PrivacyItem {
    fun matches(activity: Activity): Boolean
}
