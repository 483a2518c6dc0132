/*
 * Carries type, year and month with an English-to-Chinese map defaulting to an empty map.
 */
package com.evdanix.cet.http.bean

data class SentenceConvert(var type: String? = null, val year: Int?, val month: Int?, val englishChineseMap: Map<String, String> = mutableMapOf())
