/*
 * Web view client that drives LivingWebActivity's page state through that activity's fields. It
 * throttles link navigation and shows the progress dialog when a page starts, then dismisses it
 * when the page finishes. On a load error it shows the no-network layout, hides the WebView and
 * loads a local blank page, which is the one URL onPageStarted leaves hidden.
 */
package duia.living.sdk.living.play.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class LivingWebViewClient extends NBSWebViewClient {
    final LivingWebActivity livingActivity;

    LivingWebViewClient(LivingWebActivity poster) {
        livingActivity = poster;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Returning true keeps the WebView from loading the link by itself. The link is loaded
        // here only when at least 2000 ms have passed since clickTime, so a tap 1500 ms after the
        // last accepted one is dropped.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - livingActivity.clickTime;
        if (timeD >= 2000) {//点击间隔大于2000毫秒，才加载
            livingActivity.clickTime = currentTime;
            livingActivity.webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.e("WebTeacherActivity-----onPageFinished");
        // The page's own title is used only when no title text has been set yet.
        if (TextUtils.isEmpty(livingActivity.tv_title.getText())) {
            livingActivity.tv_title.setText(livingActivity.webView.getTitle());
        }
        livingActivity.dismissProgressDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.e("WebTeacherActivity-----onPageStarted");
        livingActivity.showProgressDialog_SSX(null);
        if (livingActivity.webView != null && !"file:///android_asset/empty_html.html".equals(url)) livingActivity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.e("WebTeacherActivity-----onReceivedError:" + description + "," + failingUrl);
        livingActivity.nonetwork_layout.setVisibility(View.VISIBLE);
        if (livingActivity.webView != null) {
            livingActivity.webView.setVisibility(View.GONE);
            // Loading this asset page fires onPageStarted again, which shows the progress dialog
            // but leaves the WebView hidden.
            livingActivity.webView.loadUrl("file:///android_asset/empty_html.html");
        }
    }
}
