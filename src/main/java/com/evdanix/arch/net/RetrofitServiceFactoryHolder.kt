package com.evdanix.arch.net

/**
 * Holds the shared RetrofitServiceFactory.
 */
object RetrofitServiceFactoryHolder {
    val instance: RetrofitServiceFactory get() = RetrofitServiceFactory.getInstance()
}
