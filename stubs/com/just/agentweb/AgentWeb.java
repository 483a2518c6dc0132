// Stand-in for AgentWeb (not served): holds a WebView added to the given parent (with a thin progress
// bar when asked), set up with the given clients and settings, and loads the URL; its helpers reach
// the WebView's lifecycle, JavaScript interfaces, JavaScript calls, URL loading, back navigation and its cache.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        IAgentWebSettings settings;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder builder;

        IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.indicator = true;
            return new CommonBuilder(builder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder builder;

        CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            builder.webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            builder.webChromeClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            builder.settings = settings;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            builder.securityType = type;
            return this;
        }

        /** The stand-in has no client helper of its own to close. */
        public CommonBuilder closeWebViewClientHelper() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(builder));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * In this stub the WebView is already built, set up and added to the parent by
         * createAgentWeb, so ready() does nothing, whereas in AgentWeb that setup runs in ready(),
         * or in go() when ready() was not called.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object obj);
    }

    public interface JsAccessEntrace {
        void quickCallJs(String method, String... params);
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    private final WebView webView;

    private AgentWeb(AgentBuilder builder) {
        webView = new WebView(builder.activity);
        if (builder.settings == null) {
            builder.settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        builder.settings.toSetting(webView);
        if (builder.settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) builder.settings).bindAgentWebSupport(this);
        if (builder.securityType == SecurityType.STRICT_CHECK) {
            WebSettings s = webView.getSettings();
            s.setAllowFileAccess(false);
        }
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        final ProgressBar progress = builder.indicator
                ? new ProgressBar(builder.activity, null, android.R.attr.progressBarStyleHorizontal) : null;
        final android.webkit.WebChromeClient chrome = builder.webChromeClient;
        // Only progress, title and custom-view callbacks reach the given WebChromeClient here, so
        // others such as onJsAlert or onShowFileChooser get WebChromeClient's defaults, whereas
        // AgentWeb passes those on to the client it was given.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                if (chrome != null) chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chrome != null) chrome.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (chrome != null) chrome.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (chrome != null) chrome.onHideCustomView();
            }
        });
        FrameLayout frame = new FrameLayout(builder.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (progress != null) {
            progress.setMax(100);
            int h = (int) (2 * builder.activity.getResources().getDisplayMetrics().density);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object obj) {
                webView.addJavascriptInterface(obj, name);
                return this;
            }
        };
    }

    /** A method name is called with the (quoted) params; a string that already holds a call runs as given. */
    public JsAccessEntrace getJsAccessEntrace() {
        return (method, params) -> {
            String js = method;
            if (!method.contains("(")) {
                StringBuilder sb = new StringBuilder(method).append('(');
                for (int i = 0; params != null && i < params.length; i++) {
                    if (i > 0) sb.append(',');
                    sb.append('\'').append(params[i].replace("'", "\\'")).append('\'');
                }
                js = sb.append(')').toString();
            }
            webView.evaluateJavascript(js, null);
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    /** Goes back in the WebView's history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Drops the WebView's cache (memory and disk), so pages are fetched again. */
    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        return this;
    }

    /** Stops and destroys the WebView, as the lifecycle's onDestroy does. */
    public void destroy() {
        getWebLifeCycle().onDestroy();
    }
}
