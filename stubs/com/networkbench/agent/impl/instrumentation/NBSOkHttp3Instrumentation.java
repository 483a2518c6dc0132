// Stand-in for Tingyun APM's OkHttp 3 instrumentation: not served; returns the real OkHttp objects.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
