/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under a title bar whose right text
 * is hidden. The progress bar is made visible before the load starts, and the BaobanWebViewClient
 * attached right after loadUrl receives this activity. Back keys step through the WebView's
 * history, and resume and pause report a named page to Umeng analytics.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.umeng.analytics.MobclickAgent;

public class BaobanActivity extends Activity {
	private Context context;
	ProgressBar progressBar;
	private TextView rightText;
	private TextView titleText;
	private WebView webView;

	private void initViews() {
		setContentView(R.layout.kjb_activity_baoban);
		// context is assigned here, so only code that runs after initViews can rely on it.
		this.context = this;
		this.titleText = (TextView) findViewById(R.id.bar_title);
		this.rightText = (TextView) findViewById(R.id.bar_right);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		((ImageView) findViewById(R.id.bar_back))
				.setOnClickListener(new BaobanBackClickListener(this));
		((ImageView) findViewById(R.id.bar_back))
				.setOnClickListener(new BaobanCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first, because the lines below use rightText, titleText and
		// progressBar, which it looks up in the layout it sets.
		initViews();
		this.rightText.setVisibility(View.GONE);
		this.titleText.setText(getString(R.string.baoban));
		this.webView = ((WebView) findViewById(R.id.web));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.webView.loadUrl("http://www.school.example/portal/join");
		this.webView.setWebViewClient(new BaobanWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and falls to the default
		// handling only when no history is left. Returning true marks the key as consumed in both
		// cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must equal the one passed to onPageStart in onResume, or the analytics
		// page session does not pair up.
		MobclickAgent.onPageEnd("baoban_报班");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("baoban_报班");
		MobclickAgent.onResume(this);
	}
}
