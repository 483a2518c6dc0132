/*
 * Posts one record of right-versus-wrong counts. The scalar arguments travel as URL query
 * parameters, the map becomes a JSON request body through the converter, and the result arrives as
 * an Observable of BaseModleTi.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.BaseModleTi;
import com.evdanix.cet.entity.SomedayDoTiNum;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Java parameter comId is sent under the query name skuCode, and the explicit Content-Type
 * header matches the JSON body.
 */
public interface ExamRecordApi {

    /**
     * 日对错记录
     */
    @Headers("Content-Type: application/json")
    @POST("/app/exam/recordTitlesRightVsWrong")
    io.reactivex.Observable<BaseModleTi<SomedayDoTiNum>> submitRightVsWrongRecord(@Query("userId") int userId,
                                                                         @Query("createTime") long createTime,
                                                                         @Query("skuCode") long comId,
                                                                         @Query("serialNum") String serialNum,
                                                                         @Body HashMap<String, Integer> ids
    );
}
