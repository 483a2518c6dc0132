/*
 * OkHttp interceptor that signs outgoing requests. A form body is rebuilt with its fields, then
 * the platform and app-version fields, then the signature. A request with no body gets the same
 * three values as query parameters. Requests with any other body, such as JSON, go on unchanged.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: adds the platform (1 = Android) and app version parameters, then a signature
 * over all form (or query) parameters with the secret. The map names the parameters (KEY_TOKEN,
 * KEY_SIGN, KEY_PLATFORM, KEY_APP_VERSION).
 */
public class RequestInspector implements Interceptor {
    private final Map<String, String> keys = new HashMap<>();
    private final String secret;

    public RequestInspector() {
        this(null, "");
    }

    /**
     * The default names come from SignatureUtils.keyName, so they follow whatever
     * SignatureUtils.init recorded before this object was built. Entries in keyNames override
     * them. The no-argument form signs with an empty secret.
     */
    public RequestInspector(Map<String, String> keyNames, String secret) {
        keys.put("KEY_SIGN", SignatureUtils.keyName("KEY_SIGN"));
        keys.put("KEY_PLATFORM", SignatureUtils.keyName("KEY_PLATFORM"));
        keys.put("KEY_APP_VERSION", SignatureUtils.keyName("KEY_APP_VERSION"));
        if (keyNames != null) {
            keys.putAll(keyNames);
        }
        this.secret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<SignatureUtils.Param> params = new ArrayList<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                params.add(new SignatureUtils.Param(body.name(i), body.value(i)));
            }
            // The signature covers these two added fields but never itself, because it is computed
            // from params before it is appended.
            params.add(new SignatureUtils.Param(keys.get("KEY_PLATFORM"), "1"));
            params.add(new SignatureUtils.Param(keys.get("KEY_APP_VERSION"), SignatureUtils.getAppVersion()));
            FormBody.Builder signed = new FormBody.Builder();
            for (SignatureUtils.Param p : params) {
                signed.add(p.getKey(), p.getValue());
            }
            // Example: fields b=2 and a=1, the default names, app version 3.0 and secret s. The
            // hashed text is a=1&appVersion=3.0&b=2&platform=1s.
            signed.add(keys.get("KEY_SIGN"), SignatureUtils.sign(params, secret));
            request = request.newBuilder().method(request.method(), signed.build()).build();
        } else if (request.body() == null) {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                // Existing query values are signed together with the two values added below.
                params.add(new SignatureUtils.Param(name, url.queryParameter(name)));
            }
            params.add(new SignatureUtils.Param(keys.get("KEY_PLATFORM"), "1"));
            params.add(new SignatureUtils.Param(keys.get("KEY_APP_VERSION"), SignatureUtils.getAppVersion()));
            // setQueryParameter replaces any value already present under these names.
            HttpUrl.Builder signed = url.newBuilder()
                    .setQueryParameter(keys.get("KEY_PLATFORM"), "1")
                    .setQueryParameter(keys.get("KEY_APP_VERSION"), SignatureUtils.getAppVersion())
                    .setQueryParameter(keys.get("KEY_SIGN"), SignatureUtils.sign(params, secret));
            request = request.newBuilder().url(signed.build()).build();
        }
        return chain.proceed(request);
    }
}
