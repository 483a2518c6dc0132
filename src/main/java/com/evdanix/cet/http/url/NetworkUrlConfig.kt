/*
 * Holds compile-time base URLs for four services in three groups: unsuffixed production values,
 * where all but TU_URL use https, and the _TEST and _RDTEST sets, which are all plain http.
 * HttpUrl refers directly only to the unsuffixed constants, passing them as property references
 * along with this object's class.
 */
package com.evdanix.cet.http.url

object NetworkUrlConfig {
     const val TU_URL = "http://tu.learning.example/"
     const val API_ENGLISH = "https://english.api.learning.example/"
     const val API_KE_TANG = "https://ketang.api.learning.example/"
     const val SMALL_PROGRAM_URL = "https://enxcx.learning.example/"
     const val TU_URL_TEST = "http://tu.test.learning.example/"
     const val API_ENGLISH_TEST = "http://english.api.test.learning.example/"
     const val API_KE_TANG_TEST = "http://ketang.api.test.learning.example/"
     const val SMALL_PROGRAM_URL_TEST = "http://enxcx.test.learning.example/"
     const val TU_URL_RDTEST = "http://tu.rd.learning.example/"
     const val API_ENGLISH_RDTEST = "http://english.api.rd.learning.example/"
     const val API_KE_TANG_RDTEST = "http://ketang.api.rd.learning.example/"
     const val SMALL_PROGRAM_URL_RDTEST = "http://enxcx.rd.learning.example/"
}
