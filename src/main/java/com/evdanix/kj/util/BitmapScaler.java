package com.evdanix.kj.util;

import android.graphics.Bitmap;

/** Bitmap sizing for the board's image screens. */
public final class BitmapScaler {
	/** The longest side a shown image keeps; larger ones are scaled down to it. */
	private static final int MAX_SIDE = 1280;

	private BitmapScaler() {
	}

	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int longest = Math.max(w, h);
		if (longest <= MAX_SIDE) {
			return bitmap;
		}
		float ratio = (float) MAX_SIDE / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * ratio)), Math.max(1, (int) (h * ratio)), true);
	}
}
