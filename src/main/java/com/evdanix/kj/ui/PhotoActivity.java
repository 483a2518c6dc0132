/*
 * Shows the bitmaps in the static sharedBitmaps list as swipeable pages and opens at the page
 * index passed in the "ID" extra. onCreate wraps each bitmap in a full-size ImageView on a black
 * background, hands the views to PhotoPagerAdapter, and attaches the adapter to the ViewPager.
 * SendNewsActivity fills sharedBitmaps before this screen is used and recycles and clears it in
 * its own onDestroy.
 */
package com.evdanix.kj.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.evdanix.kj.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	private ViewPager viewPager;
	private ArrayList<View> pageViews = null;
	/**
	 * Static, so another screen can fill it before this one starts. List order is page order.
	 */
	public static List<Bitmap> sharedBitmaps = new ArrayList<Bitmap>();
	private PhotoPagerAdapter pagerAdapter;
	private OnPageChangeListener pageChangeListener = new PhotoPageListener(this);

	/**
	 * Creates the page list on first use. If sharedBitmaps is empty this never runs, so pageViews
	 * is still null when it reaches the adapter.
	 */
	private void addPageView(Bitmap pageBitmap) {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}

		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageBitmap(pageBitmap);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		pageViews.add(imageView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_photo);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < sharedBitmaps.size(); i++) {
			addPageView(sharedBitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		Intent intent = getIntent();
		// Requested page index, defaulting to 0 when the extra is absent.
		int currentItem = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(currentItem);
	}
}
