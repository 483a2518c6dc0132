/*
 * Image-loader callback: on success the bound view gets the bitmap, on failure the drawable the
 * loader passes in.
 */
package com.evdanix.cet6.ui.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/** Puts the loaded avatar into the profile screen's picture. */
class AvatarLoadCallback extends BitmapLoadCallBack<ImageView> {

	/**
	 * The screen argument is not stored; each call uses only the view it is given.
	 */
	AvatarLoadCallback(CompleteUserinfoActivity activity) {
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		container.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		container.setImageDrawable(drawable);
	}
}
