package com.evdanix.kj.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links of the sign-up page inside the WebView and hides the progress bar once a page is loaded. */
class BaobanWebViewClient extends WebViewClient {
	private final BaobanActivity activity;

	BaobanWebViewClient(BaobanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.progressBar.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
