/*
 * Shows a web page in a WebView with a title bar, a loading and no-network layer, and optional
 * sharing. onCreate inflates the layout, reads the URL, title and share options from the intent,
 * configures the WebView and its client, then wires the back and share buttons. setupWebView
 * depends on the fields read before it. When sharing is on and the network is up, SharePresenter
 * fetches share texts and calls back showShareInfo, which reveals the share button; share() then
 * combines those texts with the title captured in onPageFinished. Back presses walk the WebView
 * history until the start page, then close the activity.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.duiba.base_core.util.WebViewUtil;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.library.share.ShareHelper2;
import com.evdanix.cet.view.web.sharepresenter.SharePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import pay.freelogin.WapJumpUtils;

/**
 * 特定webview
 */
public class WebViewActivity extends LchiBaseActivity implements ShareView {
    /**
     * Link handed to the share SDK. It starts as the loaded URL and can gain query parameters
     * through appendQuery without changing what the WebView loads.
     */
    private StringBuilder shareUrlBuilder = new StringBuilder();
    public WebView webView;
    public RelativeLayout backLayout;
    public TextView titleView;
    public TextView rightText;
    public RelativeLayout shareLayout;
    LoadingLayout loadingLayout;
    private String title = "";
    private boolean hideTitle = false;
    private boolean isShare = false;
    private String url = "";
    private String shareContent = "";
    private String sharePicUrl;//分享的图片地址
    /**
     * The Weibo text and link are filled only by showShareInfo and stay null until share info
     * arrives.
     */
    private String weiboContent;
    private String weiboLink;
    private String scene = "";
    private String position = "";
    /**
     * Stays -1 when the intent has no share type; it is sent to loadShareInfo and checked in
     * share().
     */
    private int shareType = -1;
    private SharePresenter shareHelper;
    /**
     * Title reported by the page when it finishes loading; share() does nothing while this is
     * empty.
     */
    String pageTitle;

    /**
     * Opens a page without sharing; FLAG_ACTIVITY_NEW_TASK is added when the caller is not an
     * Activity.
     */
    public static void openPage(Context context, String url, boolean hideTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("hideTitle", hideTitle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_webview_activity);
        initViews();
        readIntentExtras(savedInstanceState);
        setupWebView();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.cet_activity_webview_util_wv);
        backLayout = (RelativeLayout) findViewById(R.id.img_action_back);
        titleView = (TextView) findViewById(R.id.textview_action_title);
        rightText = (TextView) findViewById(R.id.cet_action_bar_right_tv);
        shareLayout = (RelativeLayout) findViewById(R.id.text_action2_rigjht_layout);
        loadingLayout = (LoadingLayout) this.findViewById(R.id.cet_webview_loading_view);
    }

    public void readIntentExtras(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        url = intent.getStringExtra("wevViewUrl");
        // getStringExtra returns null for a missing extra, so title, scene and position may be
        // null; a null title leaves the header empty until onPageFinished fills it with the page
        // title.
        title = intent.getStringExtra("title");
        sharePicUrl = intent.getStringExtra("sharePicUrl");
        isShare = intent.getBooleanExtra("isShare", false);
        shareContent = intent.getStringExtra("sharecontentevolution");
        shareType = intent.getIntExtra(ForumConstants.KEY_SHARE_TYPE, -1);
        this.scene = intent.getStringExtra("scene");
        this.position = intent.getStringExtra("position");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        // The normalized URL is both what gets loaded and the seed of the share link, so the two
        // start out equal.
        url = UrlBuilder.toHttpUrl(url);
        shareUrlBuilder.append(url);

        // Created here so it exists before setupWebView calls loadShareInfo on it.
        shareHelper = new SharePresenter(true, this);
    }

    public void setupWebView() {
        final View linearActionBartTwoLinearLayout = findViewById(R.id.linear_action_bar_two);
        if (hideTitle) {
            linearActionBartTwoLinearLayout.setVisibility(View.GONE);
        }
        // The share button starts hidden; showShareInfo is the only place that shows it, and
        // onRequestError hides it again.
        shareLayout.setVisibility(View.GONE);
        titleView.setText(title);
        // 不能分享时，不显示分享文字
        if (isShare) {
            rightText.setText(getString(R.string.cet_share_text));
        } else {
            rightText.setText("");
        }
        // Downloads are handed to whatever app handles the URL through ACTION_VIEW; if no app can,
        // the exception is only printed.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url)) return;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        WebSettings mWebSettings;
        mWebSettings = com.evdanix.cet.notification.WebViewSettingsProxy.getWebSettings(webView);


        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Pages are always fetched from the network instead of the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from Lollipop on; compatibility mode lets an HTTPS
            // page load some HTTP resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // The network is checked once here. When offline, the WebView is hidden and the no-network
        // layer waits for a tap, which reloads only if the network has come back.
        if (NetworkUtils2.isNetworkAvailable()) {
            webView.loadUrl(url);
        } else {
            loadingLayout.showNoNetwork();
            loadingLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        // The exit hook also runs on this early return so the enter and exit calls
                        // stay paired.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    loadingLayout.removeExceptionView();
                    // Once the exception view is gone, making the layer unclickable stops later
                    // taps from loading the page again.
                    loadingLayout.setClickable(false);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            webView.setVisibility(View.GONE);
        }
        webView.setWebChromeClient(new WebChromeClient());

        NBSWebViewClient webViewClient = new NBSWebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links are consumed without any action, so they open nothing.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    return true;
                }

                // 商品页链接跳转到原生商品详情
                if (url.contains("item.shop.example/c/")) {
                    String preJumpId = "";
                    try {
                        // The goods id is the text between the last slash and ".html", e.g.
                        // ".../c/123.html" gives "123". If substring throws, the link is handled
                        // below.
                        preJumpId = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".html"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.tencent.mars.xlog.Log.d("WebViewActivity", Log.getStackTraceString(e));
                    }
                    // An empty id, because no id was found or substring threw, falls through to
                    // the generic handling below.
                    if (!TextUtils.isEmpty(preJumpId)) {
                        // Goods links open the native goods page with this page's scene, position
                        // and app channel, and the WebView does not load them.
                        WapJumpUtils.jumpToGoodsDetail(WebViewActivity.this.getApplicationContext(), preJumpId,
                                scene, AppUtils.getChannel(getApplicationContext()), position, false);
                        return true;
                    }
                }

                // http and https links load in this same WebView, so they join its back history.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme is offered to external apps as a browsable VIEW intent, and the
                // link counts as handled whether or not an app takes it.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);

                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast appears only when the failure message mentions both a missing
                    // activity and qq.
                    if (e.getMessage().contains("No Activity found") && e.getMessage().contains("qq")) {
                        ToastUtils.showToast(getApplicationContext(), "您尚未安装qq");
                    }
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面在(webview执行finishUrl之前被销毁时，直接返回)
                if (webView == null) return;

                loadingLayout.removeLoadingView();
                // Stored for share(), which needs a non-empty title.
                pageTitle = view.getTitle();
                // The page's own title goes in the header only when the intent gave none.
                if (TextUtils.isEmpty(title)) {
                    // 加载结束后,展示标题
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator is shown again at the start of every page, including links
                // followed inside the WebView.
                loadingLayout.showLoadingIndicator();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 页面在(webview执行finishUrl之前被销毁时，直接返回)
                if (webView == null) return;

                loadingLayout.removeLoadingView();
                // Replaces the failed page with a blank one; goBackOrFinish treats about:blank as
                // a reason to finish instead of going back.
                webView.loadUrl("about:blank");
            }


        };
        // For a non-null webView this instanceof test holds, so the client is installed through
        // NBSWebLoadInstrument.
        if (!(webView instanceof WebView))
            webView.setWebViewClient(webViewClient);
        else
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);

        // Share info is requested only if sharing is on and the network is up when the page is
        // created; otherwise the share button stays hidden.
        if (NetworkUtils2.isNetworkAvailable() && isShare)
            shareHelper.loadShareInfo(SkuConfigHelper.getSkuId(true), shareType, this);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(view -> onBackClick(view));
        shareLayout.setOnClickListener(view -> onShareClick(view));
    }

    private void onBackClick(View view) {
        onBackClicked();
    }

    private void onShareClick(View view) {
        // Only the banner subclass logs a statistics event for share clicks.
        if (this instanceof BannerActivityWebViewActivity)
            StatService.onEvent(getApplicationContext(), "BannerActivityWebViewActivity_share", "");
        share();
    }

    /**
     * 点击左上角返回按钮
     */
    public void onBackClicked() {
        goBackOrFinish();
    }

    //分享
    public void share() {
        // Sharing needs both the share flag and a loaded page title; if either is missing the
        // click does nothing.
        if (!isShare) return;
        if (TextUtils.isEmpty(pageTitle)) return;
        ShareHelper2.shareWithCallback(
                getApplicationContext(), pageTitle, shareContent, shareUrlBuilder.toString(),
                sharePicUrl, new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        // Only Weibo gets its own text, and for any share type other than 1 its
                        // link is also replaced by weiboLink; other platforms keep the values
                        // passed in.
                        if (platform.getName().equals(SinaWeibo.NAME)) {
                            if (shareType != 1) {
                                shareParams.setUrl(weiboLink);
                            }
                            shareParams.setText(weiboContent);
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        webView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // The WebView is destroyed only when the activity is finishing, so a stop caused by going
        // to the background keeps the page.
        if (isFinishing() && webView != null) {
            WebViewUtil webViewUtil = new WebViewUtil();
            webViewUtil.destroyWebView(webView);
        }
    }

    private void goBackOrFinish() {
        if (webView == null) return;

        String currentUrl = webView.getUrl();
        // Goes back only when there is history and the current page is neither the blank error
        // page nor the start URL. For example, after following one link from url, the first back
        // returns to url and the second closes the activity.
        if (webView.canGoBack() && !currentUrl.equals("about:blank") && !currentUrl.equals(url))
            webView.goBack();
        else
            finish();
    }

    /**
     * Request start and end need no handling; only the error and result callbacks change the share
     * button.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRequestError(Throwable t, int code) {
        // A failed share-info request keeps the share button hidden.
        shareLayout.setVisibility(View.GONE);
    }

    @Override
    public void showShareInfo(BaseModle<CommandShareInfo> commandShareInfoBaseModle) {
        // Share info overrides the intent's share content and picture; the picture URL and the
        // Weibo link pass through CetPathUtils.completeUrl first.
        shareLayout.setVisibility(View.VISIBLE);
        CommandShareInfo shareInfo = commandShareInfoBaseModle.getResInfo();
        shareContent = shareInfo.getTxContent();
        sharePicUrl = CetPathUtils.completeUrl(shareInfo.getTxUrl());

        weiboContent = shareInfo.getWeiboContent();
        weiboLink = CetPathUtils.completeUrl(shareInfo.getWeiboLink());
    }

    public void appendQuery(String qs) {
        // indexOf > 0 checks whether a query already exists: "…/p" plus "a=1" gives "…/p?a=1",
        // then adding "b=2" gives "…/p?a=1&b=2".
        if (shareUrlBuilder.indexOf("?") > 0)
            shareUrlBuilder.append("&");
        else
            shareUrlBuilder.append("?");
        shareUrlBuilder.append(qs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The NBS begin and end calls bracket the parent's lifecycle call in the same way as in
        // onResume and onStart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
