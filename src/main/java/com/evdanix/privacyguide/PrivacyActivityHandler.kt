/*
 * Lets an activity run its own auto-size step once PrivacyGuide lets it through.
 */
package com.evdanix.privacyguide

interface PrivacyActivityHandler {
    fun applyAutoSize()
}
