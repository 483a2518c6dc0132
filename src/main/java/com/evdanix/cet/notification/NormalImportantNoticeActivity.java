/*
 * Shows a notice page in a WebView, with a title bar and an optional share button. initData reads
 * the URL and title from the launch intent. initWebView, called by the subclass once the views are
 * bound, sets up the WebView, loads the page or shows a tap-to-retry panel when offline, routes
 * link clicks, and requests share text from the presenter. The share button stays hidden until
 * showShareInfo receives data. Sharing does nothing until a page has fully loaded and given a
 * title. Back steps through WebView history until the start URL or a blank page is reached, then
 * closes the activity.
 */
package com.evdanix.cet.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.view.web.sharepresenter.SharePresenter;
import com.evdanix.cet.view.web.shareview.ShareView;
import com.evdanix.library.share.ShareHelper2;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import pay.freelogin.WapJumpUtils;

/**
 * 普通消息的点击详情页
 */
public class NormalImportantNoticeActivity extends BaseActivity implements ShareView {

    /**
     * The view fields are assigned by the subclass in onViewChanged. webView is set to null by
     * releaseResources, and the callbacks check for that.
     */
    public WebView webView;

    public RelativeLayout backLayout;

    public TextView titleView;

    public TextView rightTextView;

    public RelativeLayout rightLayout;

    RelativeLayout noDataLayout;

    TextView noNetTextView;

    /**
     * The start URL: it is loaded first, shared as the link, and marks where back navigation
     * stops.
     */
    private String url = "";

    private String title = "";

    private String shareText = "";
    /**
     * Title of the last page that reached 100% progress. While it is empty, sharing is blocked.
     */
    String pageTitle;

    /**
     * These fields are filled by showShareInfo from the share-info response.
     */
    private String shareImageUrl;
    private String weiboContent;
    private String weiboLink;

    private SharePresenter presenter;

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The URL is read from the extra keyed exactly "wevViewUrl" and then passed through
        // UrlBuilder.toHttpUrl before use.
        url = intent.getStringExtra("wevViewUrl");
        title = intent.getStringExtra("title");
        url = UrlBuilder.toHttpUrl(url);
        presenter = new SharePresenter(true, this);
    }

    public void initWebView() {

        // The share button stays hidden until showShareInfo makes it visible. onRequestError hides
        // it again.
        rightLayout.setVisibility(View.GONE);

        titleView.setText(title);
        rightTextView.setText(getString(R.string.cet_share_text));

        // Downloads are not handled in the WebView. The URL is offered to any app that can browse
        // it, and an empty URL or a missing app is ignored.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector keeps the intent implicit, so only the
                // BROWSABLE category narrows which apps can take it.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Going through the proxy turns off file access before the settings below are applied.
        final WebSettings websetting = WebViewSettingsProxy.getWebSettings(webView);

        websetting.setBuiltInZoomControls(false);
        websetting.setSupportZoom(false);
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);

        websetting.setPluginState(WebSettings.PluginState.ON);
        // 不使用缓存，只从网络获取数据
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed content mode exists only from API 21. Compatibility mode lets some HTTP resources
        // load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        websetting.setUseWideViewPort(true);
        // 设置默认加载的可视范围是大视野范围
        websetting.setLoadWithOverviewMode(true);

        // Connectivity is checked only once, at setup. When offline, the WebView is hidden and the
        // panel reloads on a tap.
        if (NetworkUtils2.isConnected()) {
            webView.loadUrl(url);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noNetTextView.setText("网哪去了？点击重新加载");
            webView.setVisibility(View.GONE);
            // throttleFirst ignores taps that come within 1000 ms of the last accepted one.
            RxView.clicks(noDataLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onClicked() {
                    // If the device is still offline, the tap does nothing and the panel stays.
                    if (!NetworkUtils2.isConnected()) {
                        return;
                    }
                    webView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    webView.loadUrl(url);
                }

                @Override
                public void onComplete() {

                }
            });
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("NormalImportantNoticeActivity", "onProgressChanged newProgress = " + newProgress);
                // Only a full load dismisses the progress dialog and records the page title used
                // for sharing. The bar shows that title only when the intent gave none.
                if (newProgress == 100) {
                    // webView is null once releaseResources has run.
                    if (webView == null) return;
                    dismissProgressDialog();
                    pageTitle = view.getTitle();
                    Log.d("NormalImportantNoticeActivity", "onProgressChanged view.getTitle() = " + view.getTitle());
                    if (TextUtils.isEmpty(title)) {
                        titleView.setText(view.getTitle());
                    }
                }
            }
        });

        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links are dropped: returning true without acting stops the
                // WebView from loading them.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    return true;
                }
                // Product links open the native goods page. The id is the text between the last
                // '/' before ".html" and ".html", so ".../c/12345.html" gives "12345".
                if (url.contains("item.shop.example/c/")) {
                    String goodsId = "";
                    try {
                        // If ".html" is missing, end is -1 and substring throws. goodsId then
                        // stays empty, and the link falls through to the handling below.
                        int end = url.indexOf(".html");
                        goodsId = url.substring(url.lastIndexOf("/", end) + 1, end);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("WebViewActivity", android.util.Log.getStackTraceString(e));
                    }
                    // Only a parsed id opens the native page. Otherwise the link is handled below.
                    if (!TextUtils.isEmpty(goodsId)) {
                        jumpToGoodsDetail(goodsId);
                        return true;
                    }
                }
                // Web links load in this same WebView. Any other scheme is offered to other apps.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Only a failure whose message contains both "No Activity found" and "qq"
                        // shows a hint. Other failures are just printed.
                        if(e.getMessage().contains("No Activity found")&&e.getMessage().contains("qq")){
                            showToast("您尚未安装qq");
                        }
                    }
                }
                // Always returns true, because every URL, HTTP ones included, has been dealt with
                // explicitly above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including link loads, shows the progress dialog. It is
                // dismissed at 100% progress or on an error.
                showProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView == null) return;
                dismissProgressDialog();
                // Replaces the failed page with a blank one. goBackOrFinish treats about:blank as
                // the point to close the activity.
                webView.loadUrl("about:blank");
            }
        });


        // Share info is requested only if the device is online at setup. Otherwise the share
        // button never appears.
        if (NetworkUtils2.isConnected()) {
            presenter.loadShareInfo(SkuConfigHelper.getSkuId(true), ForumConstants.SHARE_INFO_TYPE, this);
        }

    }

    @Override
    public void initViews() {

    }

    public void onBackClick() {
        goBackOrFinish();
    }

    public void onShareClick() {
        // Sharing waits until a page has loaded and given a title.
        if (TextUtils.isEmpty(pageTitle)) return;
        ShareHelper2.showShare(getApplicationContext(),pageTitle, shareText,
                url, shareImageUrl, new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        // Weibo gets its own text from the share info. Other platforms use
                        // shareText.
                        if (platform.getName().equals(SinaWeibo.NAME)) {
                            shareParams.setText(weiboContent);
                        }
                    }
                });
    }

    private void jumpToGoodsDetail(String goodsId) {
        // Opens the native product page and passes fixed source tags and the app channel.
        WapJumpUtils.jumpToGoodsDetail(this, goodsId,
                "notice_index",
                AppUtils.getChannel(getApplicationContext()),
                "r_spxqyzcwz_goodsregister",
                false);
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onResumed() {
        webView.onResume();
    }

    @Override
    public void onPaused() {
        webView.onPause();
    }

    /**
     * 资源释放
     */
    @Override
    public void releaseResources() {
        // The WebView is detached from its parent, blanked and destroyed, then set to null so that
        // later callbacks and goBackOrFinish see null.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 判断返回键为WebView的返回还是Activity的Finish
     */
    private void goBackOrFinish() {
        // After release there is nothing to navigate, so the call is ignored.
        if (webView == null) return;
        String currentUrl = webView.getUrl();
        // Goes back only while history exists and the current page is neither the blank error page
        // nor the start URL. Otherwise the activity closes.
        if (webView.canGoBack() && !currentUrl.equals("about:blank") && !currentUrl.equals(url)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestError(Throwable e, int code) {
        // A failed share-info request keeps the share button hidden.
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void showShareInfo(BaseModle<CommandShareInfo> resultData) {
        rightLayout.setVisibility(View.VISIBLE);
        // The values are stored for onShareClick. The image URL and weibo link are completed
        // through CetPathUtils first.
        CommandShareInfo shareInfo = resultData.getResInfo();
        shareText = shareInfo.getTxContent();
        shareImageUrl = CetPathUtils.completeUrl(shareInfo.getTxUrl());
        weiboContent = shareInfo.getWeiboContent();
        weiboLink = CetPathUtils.completeUrl(shareInfo.getWeiboLink());
    }
}
