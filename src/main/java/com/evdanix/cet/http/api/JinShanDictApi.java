/*
 * A single GET to dictionary.php with word, k and t as query parameters, decoded straight into
 * JinShanSelectWordBean with no BaseModle wrapper.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.listening.JinShanSelectWordBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JinShanDictApi {

    @GET("dictionary.php")
    io.reactivex.Observable<JinShanSelectWordBean> searchWord(@Query("w") String word,
                                                        @Query("key") String k,
                                                        @Query("type") String t);
}
