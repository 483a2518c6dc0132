package com.evdanix.kj.view;

import android.graphics.drawable.Drawable;

import com.evdanix.stubserver.StubServerSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads an image from its URL, on the calling thread; null when it can't be loaded. */
public final class ImageFetcher {
	private ImageFetcher() {
	}

	public static Drawable fetchDrawable(String url) {
		try (InputStream in = new URL(StubServerSetting.route(url)).openStream()) {
			return Drawable.createFromStream(in, "src");
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
