package com.evdanix.cet.http.api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Word books (suspending form of [WordsBookApi]).
 */
interface WordsBookService {

    /**
     * 根据id获取单词本详情（小程序单词本）
     */
    @FormUrlEncoded
    @POST("book/findById")
    suspend fun getProgramBook(@Field("id") bookId: Long): BaseModel<SmallProgramWordsBook>
}
