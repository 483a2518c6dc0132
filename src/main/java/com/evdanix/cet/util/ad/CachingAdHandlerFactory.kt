/*
 * Builds handlers by passing each ad to TypeFourteenAdHandlerFactory and wrapping the result, so
 * every call returns a new handler.
 */
package com.evdanix.cet.util.ad

class CachingAdHandlerFactory: AdHandlerFactory {
    private val factory = WrappingAdHandlerFactory(TypeFourteenAdHandlerFactory())

    override fun createHandler(ad: AdInfo): AdHandler {
        return factory.createHandler(ad)
    }
}
