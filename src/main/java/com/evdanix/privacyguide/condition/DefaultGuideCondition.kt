/*
 * Shows the privacy guide only while PrivacyStateHelper reports no agreement.
 */
package com.evdanix.privacyguide.condition

import com.evdanix.tool_core.helper.PrivacyStateHelper

class DefaultGuideCondition : GuideCondition {
    override fun shouldShow(): Boolean {
        return !PrivacyStateHelper.isAgreed()
    }
}
