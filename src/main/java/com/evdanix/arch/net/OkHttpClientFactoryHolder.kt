package com.evdanix.arch.net

/**
 * Holds the shared OkHttpClientFactory.
 */
object OkHttpClientFactoryHolder {
    val instance: OkHttpClientFactory get() = OkHttpClientFactory.getInstance()
}
