package com.evdanix.cet.http.api;

import com.evdanix.cet.http.bean.BaseModel;
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：来自小程序的接口
 *
 */
@Deprecated
public interface WordsBookApi {
    //根据id获取单词本详情
    @FormUrlEncoded
    @POST("book/findById")
    io.reactivex.Observable<BaseModel<SmallProgramWordsBook>> getWordsBook(
            @Field("id") long bookId);


}
