/*
 * Debug logging interceptor that writes one line per completed call under the tag DuiaRequest.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method, address, answer code and time. */
public class RequestLogInspector implements Interceptor {
    private static final String TAG = "DuiaRequest";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
