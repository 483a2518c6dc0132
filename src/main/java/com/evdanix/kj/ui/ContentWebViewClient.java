package com.evdanix.kj.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A link in a topic's text opens in the browser, not in the text's own view. */
class ContentWebViewClient extends WebViewClient {
	private final NewsDetailActivity activity;

	ContentWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no installed app handles this link; ignore the tap
		}
		return true;
	}
}
