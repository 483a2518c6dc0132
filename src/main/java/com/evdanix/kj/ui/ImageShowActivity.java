/*
 * Shows one image, taken from the URL in the "imagUrl" extra, with zoom and pan: onCreate fetches
 * the drawable synchronously, BitmapScaler scales it, and ImageZoomView displays it. The view and
 * the touch listener share one ZoomState, setupZoom centres it at zoom 1, and only then do the
 * zoom buttons get listeners that receive this activity.
 */
package com.evdanix.kj.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ZoomControls;

import com.evdanix.kj.R;
import com.evdanix.kj.util.BitmapScaler;
import com.evdanix.kj.view.ImageFetcher;
import com.evdanix.kj.view.ImageZoomView;
import com.evdanix.kj.view.ZoomState;
import com.evdanix.kj.view.ZoomTouchListener;
import com.lidroid.xutils.util.LogUtils;

public class ImageShowActivity extends Activity {
	Bitmap bitmap;
	ZoomTouchListener touchListener;
	ImageZoomView zoomView;
	ZoomState zoomState;

	private void setupZoom() {
		// A pan of 0.5 on both axes centres the image; notifyObservers is what makes observers of
		// zoomState pick up the new pan and zoom.
		this.zoomState.setPanX(0.5F);
		this.zoomState.setPanY(0.5F);
		this.bitmap.getWidth();
		LogUtils.e("" + this.zoomView.getWidth());
		this.zoomState.setZoom(1.0F);
		this.zoomState.notifyObservers();
	}

	public Bitmap toBitmap(Drawable drawable) {
		// The cast needs fetchDrawable to return a BitmapDrawable; any other Drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return BitmapScaler.scaleBitmap(bitmap);
	}

	@Override
	@TargetApi(9)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_picshow);

		// The check is strictly above API 9, so on API 9 itself the policy stays unchanged;
		// otherwise permitAll lets the blocking fetchDrawable call below run on the main thread
		// without StrictMode objecting.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String url = getIntent().getStringExtra("imagUrl");

		ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomCtrl);
		bitmap = toBitmap(ImageFetcher.fetchDrawable(url));
		zoomView = (ImageZoomView) findViewById(R.id.pic);
		zoomView.setImage(bitmap);
		zoomState = new ZoomState();
		zoomView.setZoomState(zoomState);
		touchListener = new ZoomTouchListener();
		touchListener.setZoomState(zoomState);
		zoomView.setOnTouchListener(touchListener);

		setupZoom();
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
	}
}
