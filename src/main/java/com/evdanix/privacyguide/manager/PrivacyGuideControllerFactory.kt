package com.evdanix.privacyguide.manager

import com.evdanix.privacyguide.PrivacyGuideProvider
import com.evdanix.privacyguide.whitelist.CompositeWhiteList

/** Builds the controller with the provider's white lists. */
class PrivacyGuideControllerFactory {
    fun create(): PrivacyGuideController = PrivacyGuideController().apply {
        handler = CompositeWhiteList().apply { addWhiteLists(PrivacyGuideProvider.getPrivacyItems()) }
    }
}
