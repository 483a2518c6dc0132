// Stand-in for Tingyun APM's instrumented WebViewClient: not served; a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
