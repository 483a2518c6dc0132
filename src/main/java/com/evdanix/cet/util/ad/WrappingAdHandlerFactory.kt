/*
 * Wraps another factory: every handler it builds is placed inside a WrappedAdHandler. That wrapper
 * passes handleClick and canHandle straight to the inner handler, so it behaves exactly like the
 * handler it holds.
 */
package com.evdanix.cet.util.ad

import android.content.Context

class WrappingAdHandlerFactory(private val originFactory: AdHandlerFactory): AdHandlerFactory {
    override fun createHandler(ad: AdInfo): AdHandler {
        return WrappedAdHandler(originFactory.createHandler(ad))
    }

    class WrappedAdHandler(private val originEvent: AdHandler): AdHandler {

        override fun handleClick(context: Context, adBean: AdInfo) {
            originEvent.handleClick(context, adBean)
        }

        /**
         * This override is needed because the AdHandler default would otherwise answer true for
         * every ad and hide the inner handler's decision.
         */
        override fun canHandle(context: Context, adBean: AdInfo): Boolean {
            return originEvent.canHandle(context, adBean)
        }
    }
}
