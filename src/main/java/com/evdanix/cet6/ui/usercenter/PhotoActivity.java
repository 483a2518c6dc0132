/*
 * Full-screen image viewer. Callers fill the static bitmaps list before launching it, and onCreate
 * wraps each bitmap in a black-backed ImageView page. The pages go to PhotoPagerAdapter on a
 * ViewPager, which opens at the page given by the "ID" extra.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.cet6.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {

	private PhotoPagerAdapter adapter;
	private ViewPager viewPager;

	/**
	 * Static and shared across instances; it holds whatever the launching code placed in it, and
	 * this class only reads it.
	 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	private ArrayList<View> pageViews = null;
	
	
	
	/**
	 * 增加一个图片页面
	 * @param bitmap
	 */
	private void addPageView(Bitmap bitmap){
		// Created lazily with the first page, so it stays null when bitmaps is empty.
		if(pageViews == null){
			pageViews = new ArrayList<View>();
		}
		ImageView img = new ImageView(this);
		img.setBackgroundColor(Color.BLACK);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		pageViews.add(img);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		//增加监听器
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		for(int i = 0; i < bitmaps.size();i++){
			addPageView(bitmaps.get(i));
		}
		
	
		
		adapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(adapter);
		
		//用来获取是第几个图片
		int index_current = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(index_current);
	}
	
	

	private OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);


}
