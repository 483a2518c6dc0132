/*
 * Shows one web page in a layout built in code: a title line on top and, below it, a frame where a
 * hidden no-network text sits over a WebView. onCreate reads the title and address from the intent
 * and starts loading. The WebViewClient and the dialog's key listener both receive this activity.
 * Its package-private fields and progress methods are open to classes in the same package.
 */
package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

/**
 * A teacher's web page opened inside the live room (extras "url" and "title"). Loading shows a
 * progress dialog; a failed load shows the no-network view.
 */
public class LivingWebActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    long clickTime;
    WebView webView;
    TextView tv_title;
    View nonetwork_layout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tv_title = new TextView(this);
        tv_title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(tv_title);
        FrameLayout content = new FrameLayout(this);
        webView = new WebView(this);
        webView.setWebViewClient(new LivingWebViewClient(this));
        content.addView(webView);
        TextView noNetwork = new TextView(this);
        noNetwork.setText("Network unavailable");
        noNetwork.setVisibility(View.GONE);
        nonetwork_layout = noNetwork;
        content.addView(noNetwork);
        // Height 0 with weight 1 gives the frame all the height left under the title.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Without a url extra nothing loads and the WebView stays blank.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Only the first call builds the dialog; later calls only change its message. Show is skipped
     * while the activity is finishing or while the dialog is already up.
     */
    void showProgressDialog_SSX(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new LivingWebKeyListener(this));
        }
        progressDialog.setMessage(message);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the WebView and super teardown keeps the dialog window from outliving
        // the activity.
        dismissProgressDialog();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
