package com.evdanix.privacyguide.whitelist

import android.app.Activity
import com.blankj.utilcode.util.a_2

class ActivityNameWhiteList : PrivacyItem {

    override fun matches(activity: Activity): Boolean {
        // Exact fully qualified name comparison; a subclass of that activity does not match.
        return activity.javaClass.name == a_2.a()
    }


    override fun equals(other: Any?): Boolean {
        return other is ActivityNameWhiteList
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
