/*
 * Holds one WordsRecordShareService, created lazily on first access by RetrofitProvider against
 * HttpUrl.ENGLISH_URL_ENV.
 */
package com.evdanix.english.words.business.record.share

import com.evdanix.cet.http.url.HttpUrl

class ApiServiceHolder {
    companion object {
        val apiService: WordsRecordShareService by lazy {
            RetrofitProvider.createService(HttpUrl.ENGLISH_URL_ENV, WordsRecordShareService::class.java)
        }
    }
}
