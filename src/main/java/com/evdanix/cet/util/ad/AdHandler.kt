/*
 * Defines how an ad click is handled, with canHandle accepting every ad unless overridden.
 */
package com.evdanix.cet.util.ad

import android.content.Context

interface AdHandler {
    fun handleClick(context: Context, adBean: AdInfo)
    fun canHandle(context: Context, adBean: AdInfo): Boolean = true
}
