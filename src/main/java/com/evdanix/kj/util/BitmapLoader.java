package com.evdanix.kj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

/** Reads a picture file and makes the rounded thumbnails of the photo rows. */
public final class BitmapLoader {
	private BitmapLoader() {
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The bitmap cropped to width x height, its corners rounded by radius pixels. */
	public static Bitmap createThumbnail(int width, int height, Bitmap bitmap, int radius) {
		Bitmap square = ThumbnailUtils.extractThumbnail(bitmap, width, height);
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(square, 0, 0, paint);
		return out;
	}
}
