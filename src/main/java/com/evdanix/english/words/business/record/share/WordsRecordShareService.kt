/*
 * Declares the Retrofit endpoint that fetches share sentence configuration as a form-encoded POST.
 */
package com.evdanix.english.words.business.record.share

import com.evdanix.duiba.base_core.http.BaseModle
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WordsRecordShareService {

    /**
     * Both arguments are sent as form fields named type and skuId.
     */
    @POST("sentence-config/by-type")
    @FormUrlEncoded
    fun fetchByType(@Field("type") type: Int,
                    @Field("skuId") skuId: Int): Observable<BaseModle<WordsRecordShare?>>
}
