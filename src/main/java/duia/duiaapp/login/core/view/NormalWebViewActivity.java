/*
 * Shows one web page under a title bar whose back button closes the screen.
 */
package duia.duiaapp.login.core.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import duia.duiaapp.login.R;

/**
 * Plain web page of the login module (agreements, privacy policy): extras "url" and "title".
 */
public class NormalWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_normal_webview);
        TextView title = findViewById(R.id.login_normal_web_title);
        String titleText = getIntent().getStringExtra("title");
        // A missing title extra is replaced by an empty string before it reaches the TextView.
        title.setText(titleText == null ? "" : titleText);
        findViewById(R.id.login_normal_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.login_normal_web_view);
        // Without a WebViewClient, links tapped in the page would be handed to another app instead
        // of loading in this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
