/*
 * Shows a web page named in the intent inside a WebView, with a title bar and an optional share
 * button. initData reads the URL, title, share image, share flag and share text from the intent
 * extras and converts the URL. setupWebView needs the views already bound; it sets the title and
 * share label, configures the WebView and loads the URL. Back presses step through WebView history
 * until the start URL or a blank page is reached, then finish the activity. releaseResources
 * destroys the WebView and nulls the field, and the callbacks check that field.
 */
package com.evdanix.cet.activity.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.evdanix.cet.activity.words.wordsRank.WebSettingsProxy;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@SuppressWarnings("deprecation")
public class WebViewFormonsterActivity extends BaseActivity {

    public WebView webView;

    String pageTitle;

    private String sharePicUrl;

    public TextView rightText;
    public RelativeLayout rightLayout;
    public RelativeLayout backButton;
    public TextView titleView;
    /**
     * Only a field initializer; initData overwrites it with the intent extra, which is null when
     * the extra is absent.
     */
    private String title = "怪兽计划";
    private  boolean shareEnabled = false;
    /**
     * After initData this holds the converted start URL, which navigateBack compares against the
     * current page.
     */
    private String url = "";
    private String shareContent = "";

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Callers must use exactly this extra key for the page address.
        url = intent.getStringExtra("wevViewUrl");
        title = intent.getStringExtra("title");
        sharePicUrl = intent.getStringExtra("sharePicUrl");
        if (TextUtils.isEmpty(sharePicUrl)) {
            // An absent or empty extra falls back to the app's default share picture resource.
            sharePicUrl = getString(R.string.share_picurl);
        }
        shareEnabled = intent.getBooleanExtra("isShare", false);
        // Stays null when the extra is absent, which makes onShareClick fall back to online-config
        // text.
        shareContent = intent.getStringExtra("sharecontentevolution");
        // Runs after the raw value is read, so loadUrl, navigateBack and sharing all use the
        // converted form.
        url = UrlBuilder.toHttpUrl(url);
    }


    /**
     * Requires titleView, rightText and webView to be bound first, because none of them is
     * null-checked here.
     */
    public void setupWebView() {

        if (!CommonUtils2.isNullOrEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("怪兽计划");
        }

        if ( shareEnabled) {
            rightText.setText(getString(R.string.cet_share_text));
        } else {
            // The share container stays clickable while the label is empty, but onShareClick does
            // nothing when sharing is disabled.
            rightText.setText("");
        }
        // Downloads are handed to an outside app through ACTION_VIEW; if no app handles the link,
        // the exception is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }else{
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        WebSettings settings = WebSettingsProxy.getSettingsNoFileAccess(webView);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //默认加载插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);

        NBSWebViewClient mWebViewClient = new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    // mailto and tel links are ignored
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // other schemes are handed to an external app
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A toast appears only when the message mentions both a missing activity
                        // and "qq"; every other failure is only logged.
                        if (ex.getMessage().contains("No Activity found") && ex.getMessage().contains("qq")) {
                            showToast("您尚未安装qq");
                        }
                    }
                }
                // Every branch returns true, so the WebView never navigates by itself, and http
                // and https pages load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // webView is null after releaseResources, so late callbacks return here instead of
                // touching a destroyed view.
                if (webView == null) {
                    return;
                }
                // Kept for onShareClick, which shares under the loaded page's title.
                pageTitle = view.getTitle();
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Without a title from the intent, each new page resets the title to the default
                // until onPageFinished may replace it.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText("怪兽计划");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView == null) {
                    return;
                }
                // Replaces the failed page with about:blank; navigateBack then finishes the
                // activity instead of going back.
                webView.loadUrl("about:blank");
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(mWebViewClient);
        } else {
            // Whenever webView is non-null, the client is attached through NBSWebLoadInstrument.
            NBSWebLoadInstrument.setWebViewClient(webView, mWebViewClient);
        }
    }

    public void onBackClick() {
        navigateBack();
    }

    /**
     * Does nothing unless the intent enabled sharing. The text comes from the intent first, then
     * the online-config value, then the app resource.
     */
    public void onShareClick() {
        if ( shareEnabled) {
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = "怪兽计划";
            }
            if (shareContent != null) {
                ShareHelper2.share(appContext, pageTitle, shareContent, sharePicUrl, url);
            } else {
                String wap_tong_yong_des = OnlineConfigManager.getInstance()
                        .getConfigValue(appContext, "wap_tong_yong_des");
                if (TextUtils.isEmpty(wap_tong_yong_des)) {
                    wap_tong_yong_des = getString(R.string.wap_share_des);
                }
                ShareHelper2.share(appContext, pageTitle, wap_tong_yong_des, sharePicUrl, url);
            }

        }

    }


    @Override
    public void onBackPressed() {
        // Uses the same history-aware logic as the title-bar back button.
        navigateBack();
        return;
    }

    @Override
    public void onResumed() {
        webView.onResume();
    }

    @Override
    public void onPaused() {
        webView.onPause();
    }

    @Override
    public void releaseResources() {
        // The view is detached from its parent, blanked and destroyed, and the field is nulled so
        // that navigateBack and the client callbacks return early.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    private void navigateBack() {
        if (webView == null) {
            return;
        }
        String currentUrl = webView.getUrl();
        // Example: start at A and follow a link to B; the first back finds B, which differs from
        // A, and goes back; the second back finds the current URL equal to url and finishes.
        if (webView.canGoBack() && !currentUrl.equals("about:blank") && !currentUrl.equals(url)) {
            webView.goBack();
        } else {
            this.finish();
        }
    }
}
