/*
 * GETs the URL given at call time, bypassing the base URL, and returns the raw body.
 */
package com.evdanix.cet.http.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlDownloadApi {

  @GET
  Call<ResponseBody> download(@Url String url);

}
