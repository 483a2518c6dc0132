/*
 * Prefixes picture paths that do not start with "http" with HttpUrl.TU_URL_ENV.
 */
package com.evdanix.cet.http.url

object PicUrlHelper {

    @JvmStatic
    fun String.picUrl(): String {
        return if (startsWith("http")) {
            this
        } else {
            "${HttpUrl.TU_URL_ENV}${this}"
        }
    }

}
