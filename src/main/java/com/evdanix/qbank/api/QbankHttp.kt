/*
 * Builds one Retrofit client lazily, on the first service call, using Gson conversion and RxJava 2
 * Observables. Every service interface is created from that client: reports, reciting exam points
 * and the general question bank API.
 */
package com.evdanix.qbank.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.stubserver.StubServerSetting
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

/** The question bank's HTTP services on its host. */
object QbankHttp {
    const val HOST = "https://ntiku.vendor.example/"

    private val retrofit: Retrofit by lazy {
        // The base URL is whatever StubServerSetting.route returns for HOST. Retrofit needs a base
        // URL ending in a slash, and the endpoint paths below are relative to it.
        Retrofit.Builder()
            .baseUrl(StubServerSetting.route(HOST))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Each call makes a new proxy from the shared client, so a caller may keep and reuse the one
     * it gets.
     */
    @JvmStatic
    fun reciteService(): ReciteService = retrofit.create(ReciteService::class.java)

    @JvmStatic
    fun qbankService(): QbankApi = retrofit.create(QbankApi::class.java)

    @JvmStatic
    fun reportService(): ReportService = retrofit.create(ReportService::class.java)
}

/** The report of a done paper. */
interface ReportService {
    @POST("reports/reports")
    fun loadReport(@Body map: HashMap<String, Any>): Observable<BaseModle<ReportEntity>>
}

/** Reciting exam points: the points, the collected items, collecting and removing. t makes each request new. */
interface ReciteService {
    /**
     * Every recite call sends t as a query parameter alongside a JSON body built from the map by
     * Gson.
     */
    @POST("recite/exampoints")
    fun getExampoints(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<AiExampointListVo>>

    @POST("recite/collect/list")
    fun getCollectList(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<AiCollectListVo>>

    @POST("recite/collect/page")
    fun getCollectListPage(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<AiCollectListVo>>

    @POST("recite/collect/state")
    fun loadCollectAs(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<ReciteCollectASVo>>

    @POST("recite/collect/states")
    fun loadCollectAsAll(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<ReciteCollectASVo>>

    @POST("recite/collect/save")
    fun submitCollect(@Query("t") t: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<EmptyVo>>

    /**
     * The id fills the path segment and Retrofit URL-encodes it; the map is still sent as the
     * body.
     */
    @POST("recite/collect/remove/{id}")
    fun deleteRecite(@Path("id") id: String?, @Body map: HashMap<String, Any>?): Observable<OldQbankBaseModle<EmptyVo>>
}
