/*
 * Builds the signed, Base64-wrapped track payload and the Retrofit client that posts it.
 * buildTrackJson maps the public parameters into a query-style string, appends a salt, and hashes
 * it with MD5 into a signature field. The fields and extendParam are then serialized to JSON and
 * Base64-encoded into {"track": ...}. toRequestBody wraps that text as a JSON body for postTrack.
 * httpApi is created once, on first access, against the base URL chosen by the API environment.
 */
package com.evdanix.v2tongji.viewing

import com.evdanix.stubserver.StubServerSetting
import android.util.Base64
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.signature.MD5
import com.evdanix.signature.RequestLogInspector
import com.evdanix.signature.SSLUtils
import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.tencent.mars.xlog.Log
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class HttpServer2 {
    interface ActivityViewingHoursHttpApi {


        /**
         * 页面点击事件
         */
        @Headers(
            "Content-Type: application/json",
            "Accept: application/json"
        )
        /**
         * Relative path, resolved against the base URL given to Retrofit.
         */
        @POST("track/v2/oclick")
        fun postTrack(@Body trackJson: RequestBody): Call<Any>
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses share one client.
         */
        private val apiLazy = lazy { createHttpApi() }

        val httpApi: ActivityViewingHoursHttpApi
            get() = apiLazy.value


        fun buildTrackJson(aiServerPublicParmas: AiServerPublicParams?):String?{

            if(aiServerPublicParmas == null){
                Log.d("ActivityViewingHours"," getAiServerParmastrackJson() aiServerPublicParmas = $aiServerPublicParmas")
                return null
            }


            // This map is mutated below when the signature is added.
            val map = PublicParamsMapper.toMap(aiServerPublicParmas)

            val params = StringBuilder()
            // Example: {a=1, b=2} becomes "a=1&b=2&", then "a=1&b=2" after the trim. The order
            // follows the map's iteration order.
            for ((key, value) in map) {
                params.append(key)
                params.append("=")
                params.append(value)
                params.append("&")
            }
            // An empty map leaves the builder empty, so nothing is trimmed.
            if (params.contains("&")) {
                params.deleteCharAt(params.length - 1)
            }
            //签名盐值不输出到日志
            Log.d("ActivityViewingHours","getAiServerParmastrackJson() aiServerPublicParmas = $params")
            params.append("YOUR_SIGN_SALT")

            // The signed string covers the mapped fields only; signature and extendParam are added
            // afterwards.
            val sign = MD5.GetMD5Code(params.toString())
            map["signature"] = sign

            val aiJson = JSONObject(map)

            val extendParamJson = aiServerPublicParmas.extendParam()
            if (extendParamJson != null) {
                aiJson.put("extendParam", extendParamJson)
            }

            val jsonData = NBSJSONObjectInstrumentation.toString(aiJson)
            Log.d("ActivityViewingHours","getAiServerParmastrackJson() trackJsonData = $jsonData")
            //用utf-8编码转成byte
            val data: ByteArray = jsonData.toByteArray()
            //Base64编码
            val base64Data: String = Base64.encodeToString(data, Base64.NO_WRAP)


            val trackJson: JSONObject = JSONObject()
            trackJson.put("track", base64Data)

            Log.d("ActivityViewingHours","getAiServerParmastrackJson() trackJson = ${NBSJSONObjectInstrumentation.toString(trackJson)}")

            return  if (trackJson is JSONObject) NBSJSONObjectInstrumentation.toString(trackJson) else trackJson.toString()
        }

        //把trackJson转成RequestBody
        fun toRequestBody(trackJson: String?):RequestBody? {
            // Callers receive null when buildTrackJson produced nothing.
            if(trackJson == null){
                return null
            }
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), trackJson)
        }

        fun createHttpApi(): ActivityViewingHoursHttpApi {

            // 创建 Gson
            val gson = GsonBuilder()
                .create()

            // Adds a request-logging interceptor and SSL settings taken from SSLUtils.
            val builder = OkHttpClient.Builder()
                .addInterceptor(RequestLogInspector())
                .sslSocketFactory(
                    SSLUtils.getsSLSocketFactory(100),
                    SSLUtils.getTrustManager(100)
                )
            return Retrofit.Builder()
                .baseUrl(StubServerSetting.route(getBaseUrl()))
                .client( if (builder is OkHttpClient.Builder) NBSOkHttp3Instrumentation.builderInit(builder) else builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ActivityViewingHoursHttpApi::class.java)
        }

        fun getBaseUrl(): String {
            val apiEnv = ApiEnvHelper.API_ENV
            // Any unknown environment falls back to the release host.
            return when {
                apiEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE -> "https://ai.api.vendor.example/"
                apiEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST -> "http://ai.api.rd.vendor.example/"
                apiEnv == ApiEnvHelper.API_ENVRIONMENT_TEST -> "http://ai.api.test.vendor.example/"
                else -> "https://ai.api.vendor.example/"
            }
        }

    }


}
