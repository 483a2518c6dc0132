/*
 * Contract for building an OkHttpClient for a given domain string.
 */
package com.evdanix.arch.net

import okhttp3.OkHttpClient

interface HttpClientFactory {
  fun createClient(domain: String): OkHttpClient
}
