/*
 * Pairs a nullable string key with a nullable integer value, compared by value.
 */
package com.evdanix.cet.http.bean

data class WordFreq3(val key: String?, val value: Int?)
