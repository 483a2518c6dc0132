/*
 * Loads the page named by the "url" extra into a WebView and exposes a Bridge object to its
 * scripts as PayClient. The screen subscribes to FinishPayWebEvent on the EventBus for as long as
 * it exists. A back press first asks PayCreater's callback, then walks the WebView history, and
 * only then leaves the screen.
 */
package pay.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.PayClient;
import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.PayCreater;

/**
 * The H5 goods and checkout page (extras "url", "urlType"). The page asks for WeChat Pay through
 * the "PayClient" JS bridge; when the payment ends, a FinishPayWebEvent carries the result page,
 * which this screen then loads.
 */
public class PayWebActivity extends AppCompatActivity implements IPayWebView {
    private WebView webView;
    private TextView titleView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_web);
        titleView = findViewById(R.id.pay_web_title);
        findViewById(R.id.pay_web_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "PayClient");
        // Registered before the first load and unregistered in onDestroy; an event posted while no
        // instance is registered is not delivered here.
        PayEventBusHelper.register(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            loadUrl(url);
        }
    }

    /**
     * Delivered on the main thread because loadUrl touches the title view and the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPayWebEvent event) {
        if (event.url != null) {
            loadUrl(event.url);
        }
    }

    @Override
    public void onBackPressed() {
        PayCreater creater = PayCreater.getInstance();
        // When the callback's bookCanBack returns false, the press is consumed and neither the
        // page history nor the screen changes.
        if (creater != null && creater.callBack != null && !creater.callBack.bookCanBack(this, this)) {
            return;
        }
        if (canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PayEventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void loadUrl(String url) {
        // The title shows only the host part of the url, without its scheme or path.
        titleView.setText(Uri.parse(url).getHost());
        webView.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    /** What the checkout page calls. */
    public class Bridge {
        @JavascriptInterface
        public void wxPay(String orderId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
            // WebView calls @JavascriptInterface methods on its own background thread, so the pay
            // call is moved to the UI thread.
            runOnUiThread(() -> PayClient.wxPay(PayWebActivity.this, orderId, partnerId, prepayId, nonceStr, timeStamp, sign));
        }
    }
}
