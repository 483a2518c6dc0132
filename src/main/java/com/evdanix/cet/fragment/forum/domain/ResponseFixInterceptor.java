/*
 * OkHttp interceptor that rewrites JSON response bodies so a resInfo field is present and null
 * where the server omits it or sends -1 or an empty string.
 */
package com.evdanix.cet.fragment.forum.domain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseFixInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        // string() consumes the body, so a new response carrying the rewritten text must be
        // returned.
        String bodyResult = body.string();
        // When the key appears nowhere, this adds it to the top-level object.
        if (!bodyResult.contains("resInfo")) {
            String trimmed = bodyResult.trim();
            if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                String head = trimmed.substring(0, trimmed.length() - 1);
                // Example: {"state":0} becomes {"state":0,"resInfo":null}, while an empty {}
                // becomes {"resInfo":null} with no comma.
                String sep = head.trim().equals("{") ? "" : ",";
                bodyResult = head + sep + "\"resInfo\":null}";
            }
        }

        // Only a value directly followed by a closing brace is rewritten.
        if (bodyResult.contains("resInfo\":-1}")) {
            bodyResult = bodyResult.replace("resInfo\":-1}", "resInfo\":null}");
        }

        if (bodyResult.contains("resInfo\":\"\"}")) {
            bodyResult = bodyResult.replace("resInfo\":\"\"}", "resInfo\":null}");
        }

        ResponseBody newBody = ResponseBody.create(body.contentType(), bodyResult);
        Response newResp = response.newBuilder().body(newBody).build();
        return newResp;
    }
}
