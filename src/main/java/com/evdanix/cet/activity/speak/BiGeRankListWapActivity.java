/*
 * Shows the user's rank, scores and praise values for the item named by the spokenId extra, above
 * a WebView that loads a ranking page, and lets the user share that page. setupStatusBarStyle
 * drives setup: it either fills zeros for a logged-out user or asks OralDetailToptenPresenter for
 * the numbers, then wires the click listeners and the WebView. The presenter answers through
 * showToptenDetail and onRequestError. BiGeRankListWapActivity_ assigns the view fields before
 * setup runs, and releaseResources tears the WebView down and nulls the field, which the page
 * callbacks check.
 */
package com.evdanix.cet.activity.speak;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.evdanix.cet.activity.words.wordsRank.WebSettingsProxy;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.speak.oral.OralToptenView;
import com.evdanix.cet.activity.speak.presenter.OralDetailToptenPresenter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

public class BiGeRankListWapActivity extends BaseActivity implements OralToptenView {

    RelativeLayout backLayout;
    TextView titleView;
    SimpleDraweeView selfAvatar;
    TextView rankText;
    TextView studyNumText;
    TextView praiseText;
    WebView webView;
    SimpleDraweeView shareButton;
    RelativeLayout errorLayout;
    TextView errorText;

    //Presenter
    private OralDetailToptenPresenter presenter;

    /**
     * Last rank payload from the presenter; bindRankInfo reads it and assumes it is non-null.
     */
    OralDetailToptenInfo rankInfo;
    private long spokenId;
    private long userId;
    /**
     * The same URL the WebView loads, kept for the share action.
     */
    private String shareUrl;

    @Override
    public void setupStatusBarStyle() {
        // On app type 7 the share button is hidden, but its click listener is still bound in
        // bindListeners.
        if(AppTypeHelper.INSTANCE.getAPP_TYPE() == 7) {
            shareButton.setVisibility(View.GONE);
        }
        titleView.setText(getString(R.string.oraldetail_tobigebang));
        // Falls back to -1 when the intent lacks the extra, and that value still reaches the
        // presenter and the page URL.
        spokenId = getIntent().getLongExtra("spokenId", -1);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        // Logged-out users get zeros and no request, which leaves presenter null.
        if(!LoginUserInfoHelper.getInstance().isLogin()) {
            rankText.setText("0");
            studyNumText.setText("0");
            praiseText.setText("0");
        } else {
            presenter = new OralDetailToptenPresenter(this, true, this);
            presenter.loadOralDetailTopten(spokenId, userId, this);
        }
        bindListeners();
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = WebSettingsProxy.getSettingsNoFileAccess(webView);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists from API 21. Compatibility mode lets an https page load http
        // images and media but blocks http scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient());
        
        // This local shadows the field so the code below works on one reference; the callbacks
        // read the field instead, which releaseResources sets to null.
        WebView webView = this.webView;
        NBSWebViewClient webViewClient = new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading means mailto and tel links do nothing; every
                // other URL is loaded in this same WebView rather than handed to another app.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After releaseResources the field is null and the activity is gone, so a late
                // callback returns before touching the loading dialog.
                if(BiGeRankListWapActivity.this.webView == null) {
                    return;
                }
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(BiGeRankListWapActivity.this.webView == null) {
                    return;
                }
                dismissLoadingDialog();
                // Replaces the WebView's own error page with an empty page.
                BiGeRankListWapActivity.this.webView.loadUrl("about:blank");
            }
        };
        // The local is declared as WebView, so for any non-null view this test is false and the
        // client is installed through NBSWebLoadInstrument.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView,
                    webViewClient);
        }
        
        webView.loadUrl(UrlBuilder.buildRankSpokenUrl(spokenId, userId));
        // Built from the same spokenId and userId as the loaded page, so sharing points at the
        // ranking the user sees.
        shareUrl = UrlBuilder.buildRankSpokenUrl(spokenId, userId);
    }

    private void bindListeners() {
        // Unlike the back button in MyPostActivity, these clicks are not throttled, so every tap
        // is forwarded.
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(shareButton)
                .subscribe(new ClickObserver() {

                    @Override
                    public void onClicked() {
                        shareRank();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void shareRank() {
        // Remote config values are used only when both are non-empty. If either is empty, both
        // title and description come from string resources, so the pair always comes from one
        // source.
        String title = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_rank_share_title");
        String desc = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_rank_share_des");
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            title = getString(R.string.cet_oral_rank_share_title);
            desc = getString(R.string.cet_oral_rank_share_des);
        }
        ShareHelper2.share(appContext, title, desc, "", shareUrl);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void releaseResources() {
        // Order matters here: child views are cleared and the WebView is detached from its parent
        // before it loads a blank page and is destroyed. Nulling the field then makes the page
        // callbacks and any second call do nothing.
        if(webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    //Presenter相关
    @Override
    public void showToptenDetail(BaseModle<OralDetailToptenInfo> data) {
        // The error layout is hidden first, so a success clears an earlier error message.
        errorLayout.setVisibility(View.GONE);
        // A null response changes nothing else, and the counters keep whatever they showed.
        if (null != data) {//请求成功
            rankInfo = data.getResInfo();
            // An empty payload is shown like the logged-out state: zeros, plus the logged-in
            // user's avatar if it has a URL.
            if (rankInfo == null) {
                //设置用户
                if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                    DraweeUtils.setImageOrResource(selfAvatar, DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
                rankText.setText("0");
                studyNumText.setText("0");
                praiseText.setText("0");
            } else {
                bindRankInfo();
            }
        }
    }

    private void bindRankInfo() {
        // Avatar precedence: the rank entry's user picture first, then the logged-in user's
        // picture; if neither URL is non-empty, the view is left as it was.
        if (rankInfo.getUser() == null) {
            //设置用户
            if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                DraweeUtils.setImageOrResource(
                        selfAvatar,
                        DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()),
                        R.drawable.kouyuliebiao_bigebang);
            }
        } else {
            if (!CommonUtils2.isNullOrEmpty(rankInfo.getUser().getPicUrl())) {
                DraweeUtils.setImageOrResource(selfAvatar, DraweeUtils.parseUri(rankInfo.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            } else {
                if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                    DraweeUtils.setImageOrResource(selfAvatar, DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
            }
        }
        // Rank, scores and praise fill the three counters in that order, and scores go into
        // studyNumText.
        rankText.setText(String.valueOf(rankInfo.getRank()));
        studyNumText.setText(String.valueOf(rankInfo.getScores()));
        praiseText.setText(String.valueOf(rankInfo.getPraise()));
    }

    //0、1: 请求出错  3: 无网络  2: 无数据
    @Override
    public void onRequestError(Throwable e, int errorType) {
        // Codes 0 and 1 show the same generic message, code 2 shows zeros without the error
        // layout, and any other value is ignored.
        if (errorType == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        } else if (3 == errorType) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        } else if (2 == errorType) {
            if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                DraweeUtils.setImageOrResource(selfAvatar, DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
            rankText.setText("0");
            studyNumText.setText("0");
            praiseText.setText("0");
        } else if (1 == errorType) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }
}
