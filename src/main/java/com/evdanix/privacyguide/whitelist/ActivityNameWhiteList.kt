/*
 * Matches an activity exactly when its class name equals the launcher activity name from
 * ActivityUtils; every instance is equal to every other and shares one class-based hash code.
 */
package com.evdanix.privacyguide.whitelist

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

class ActivityNameWhiteList : PrivacyItem {

    override fun matches(activity: Activity): Boolean {
        return activity.javaClass.name == ActivityUtils.getLauncherActivity()
    }


    override fun equals(other: Any?): Boolean {
        return other is ActivityNameWhiteList
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
