/*
 * Avatar image-loader callback: success shows the bitmap in the bound view, failure shows whatever
 * drawable the loader passes.
 */
package com.evdanix.cet6.ui.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/** Puts the loaded avatar into the title bar's login button. */
class InitAvatarCallback extends BitmapLoadCallBack<ImageView> {

	/**
	 * Keeps nothing from the screen; only the view in each call is touched.
	 */
	InitAvatarCallback(VideoMainActivity activity) {
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		container.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, android.graphics.drawable.Drawable drawable) {
		container.setImageDrawable(drawable);
	}
}
