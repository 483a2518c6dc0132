/*
 * Contract for building a service of type T from a client factory and a domain.
 */
package com.evdanix.arch.net

interface ServiceFactory {
    fun <T> createService(clientFactory: HttpClientFactory, domain: String, service: Class<T>): T
}
