/*
 * Defines a factory that picks the AdHandler for a given ad.
 */
package com.evdanix.cet.util.ad

interface AdHandlerFactory {
    fun createHandler(ad: AdInfo): AdHandler
}
