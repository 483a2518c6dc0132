package com.evdanix.kj.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Bitmap and text sizing for the board's screens. */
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

	/** The bitmap of the given size scaled down so its longest side is at most 1280. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		float ratio = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * ratio)), Math.max(1, (int) (height * ratio)), true);
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A topic's text as HTML for the web view: line breaks become <br/>. */
	public static String formatContent(String content) {
		return content == null ? "" : content.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	/** A count as shown under a topic: from 10000 on in 万. */
	public static String formatCount(int count) {
		return count < 10000 ? String.valueOf(count) : (count / 1000) / 10.0 + "万";
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
