/*
 * Matches a NormalWebViewActivity whose "url" extra names a policy, user agreement or
 * specification page; all instances compare equal and hash alike.
 */
package com.evdanix.privacyguide.whitelist

import android.app.Activity
import duia.duiaapp.login.core.view.NormalWebViewActivity

class PolicyPageWhiteList : PrivacyItem {

    override fun matches(activity: Activity): Boolean {
        // Compares class names as strings, so a subclass of NormalWebViewActivity does not match.
        return activity.javaClass.name == NormalWebViewActivity::class.java.name
                && activity.intent.getStringExtra("url").let {
            // A missing or empty url never matches. contains is case-sensitive: "/privacy-policy"
            // matches but "/Policy" does not.
            if (it.isNullOrEmpty()) return false
            with(it) {
                return contains("policy") ||
                        contains("userAgreement") ||
                        contains("specification")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is PolicyPageWhiteList
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
