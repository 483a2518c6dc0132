/*
 * Hosts the pages of WordsUngetPagerAdapter in a ViewPager topped by a tab strip, and tells the
 * analytics agent when this page starts and ends. onCreate looks up both views before setupTabs
 * uses them. setupTabs attaches the adapter first and only then links the strip, whose tabs come
 * from that adapter.
 */
package com.evdanix.cet6.ui.word;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class WordsUngetActivity extends FragmentActivity{
	
	private Context context;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private WordsUngetPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_unget);

		context = this;
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		setupTabs();
	}
	
	private void setupTabs() {

		pagerAdapter = new WordsUngetPagerAdapter(this,
				getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		// 2 dp in whole pixels for this display; at density 1.5 that is 3 px between neighboring
		// pages.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		tabStrip.setViewPager(viewPager);
		tabStrip.setShouldExpand(true); //平分Tabs所占父容器的宽度
		tabStrip.setIndicatorColor(getResources().getColor(R.color.my_green));
		tabStrip.setIndicatorHeight(CommonUtils.dip2px(context, 3.0F));

		tabStrip.setTextSize(CommonUtils.dip2px(context, 18.0F));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WordsUngetActivity");
		MobclickAgent.onPause(this);
		// Requests a garbage collection after the analytics calls each time the activity leaves
		// the foreground.
		System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WordsUngetActivity");
		MobclickAgent.onResume(this);
	}
}
