/*
 * Keeps the page URL, share URL and share picture URL from the launching intent and drives one
 * WebView with them. setupStatusBarStyle loads the page when a network is present and otherwise
 * shows the error layout, from which retryLoad tries again. Page callbacks update the title and
 * swap the error layout for the WebView. Back steps through WebView history down to the start
 * page. releaseResources destroys the WebView, after which the callbacks do nothing.
 */
package com.evdanix.cet.activity.banner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.evdanix.cet.activity.words.wordsRank.WebSettingsProxy;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * Same page flow as BannerWebviewActivity, but no loading dialog is shown while a page loads;
 * settings come from WebSettingsProxy (file access off).
 */
public class BannerWebviewNoprogessActivity extends BaseActivity {
    private String url;
    private String shareUrl;
    private String sharePicUrl;
    public RelativeLayout backLayout;
    public TextView titleText;
    public TextView rightText;
    public RelativeLayout rightLayout;
    public LinearLayout netErrorLayout;
    public WebView webView;
    @SuppressWarnings("unused")
    @Override
    public void setupStatusBarStyle() {
        // This needs the view fields bound first; a null rightText, netErrorLayout or webView
        // throws here.
        rightText.setText(getString(R.string.cet_share));
        if (NetworkUtils2.isNetworkConnected()) {
            initWebView();
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void initViews() {

    }

    @SuppressWarnings("unused")
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The intent key "wevViewUrl" is matched exactly as spelled.
        url = intent.getStringExtra("wevViewUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        sharePicUrl = intent.getStringExtra("sharePicUrl");
        // Only url and shareUrl are passed through UrlBuilder.toHttpUrl; the picture URL is kept
        // as it arrived.
        url = UrlBuilder.toHttpUrl(url);
        shareUrl = UrlBuilder.toHttpUrl(shareUrl);
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaused() {
    }

    @SuppressWarnings("unused")
    @Override
    public void onResumed() {
    }

    @SuppressWarnings("unused")
    @Override
    public void releaseResources() {
        if (webView != null) {
            // The WebView is emptied, detached and blanked before destroy. The field is then
            // nulled, so later onPageFinished or onReceivedError calls return at their null
            // checks.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        navigateBackOrFinish();
    }

    public void handleBack() {
        navigateBackOrFinish();
    }

    public void shareContent() {
        String configDescription = OnlineConfigManager.getInstance().getConfig(appContext,"duia_banner_share_des");
        String title = OnlineConfigManager.getInstance().getConfig(appContext,"duia_banner_share_title");
        // A missing description config falls back to the wap_share_des string resource.
        String description = TextUtils.isEmpty(configDescription) ? getString(R.string.wap_share_des) : configDescription;
        // When the title config is empty, this fixed text is used for the title.
        if(TextUtils.isEmpty(title)){
            title = "示例公开课课堂，大学生考证族快快来听课，全天12小时免费公开课中！";//默认显示的
        }
        ShareHelper2.share(appContext, title, description, sharePicUrl, shareUrl);
    }

    void retryLoad() {
        if (NetworkUtils2.isNetworkConnected()) {
            initWebView();
        } else {
            showToast(R.string.net_error_tip);
        }
    }

    void initWebView() {
        // Settings come from WebSettingsProxy on each line. They turn zoom off and turn
        // JavaScript, DOM storage and plugins on.
        WebSettingsProxy.getSettingsNoFileAccess(webView).setBuiltInZoomControls(false);
        WebSettingsProxy.getSettingsNoFileAccess(webView).setSupportZoom(false);
        WebSettingsProxy.getSettingsNoFileAccess(webView).setJavaScriptEnabled(true);
        WebSettingsProxy.getSettingsNoFileAccess(webView).setDomStorageEnabled(true);
        WebSettingsProxy.getSettingsNoFileAccess(webView).setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because true is always returned, links never navigate on their own. Links other
                // than mailto: and tel: are loaded here by hand, and those two schemes do nothing.
                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView == null) {
                    return;
                }
                // The page title replaces the title bar text, and the WebView is shown in place of
                // the error layout.
                titleText.setText(view.getTitle());
                netErrorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only the superclass behaviour runs when a page starts; nothing is shown here.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView == null) {
                    return;
                }
                dismissLoadingDialog();
                // On error the page becomes about:blank. navigateBackOrFinish stops at that page,
                // so the next Back finishes the activity.
                webView.loadUrl("about:blank");
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // Any non-null WebView lands here, so the client is installed through
            // NBSWebLoadInstrument.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
    }

    private void navigateBackOrFinish() {
        String url = webView.getUrl();
        // The field this.url, not the shadowing local, is the start page. Example: opened at A,
        // now on B with history, so Back goes to A. On A the URL equals this.url, so Back
        // finishes.
        if (webView.canGoBack() && !url.equals("about:blank") && !url.equals(this.url)) {
            webView.goBack();
        } else {
            finish();
        }
    }


}
