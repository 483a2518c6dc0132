/*
 * Hosts four child activities in a TabHost (WordsAllActivity, WordsGetActivity, WordsUngetActivity
 * and WordsCollectActivity) and switches between them from four custom buttons, chanel1 to
 * chanel4. initTitle builds the tabs during onCreate. Each button handler resets all four icons
 * and text colours, highlights its own pair, selects its tab by tag and sets the title. The
 * TabHost is kept in a public static field so it can be reached outside the instance.
 */
package com.evdanix.cet6.ui.word;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_words_main)
public class WordsActivity extends TabActivity {

	// 标题
	@ViewInject(R.id.back_title)
	private TextView backTitle;
	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginImage;

	// tab
	@ViewInject(R.id.words_iv1)
	private ImageView image1;
	@ViewInject(R.id.words_iv2)
	private ImageView image2;
	@ViewInject(R.id.words_iv3)
	private ImageView image3;
	@ViewInject(R.id.words_iv4)
	private ImageView image4;

	@ViewInject(R.id.words_tv1)
	private TextView text1;
	@ViewInject(R.id.words_tv2)
	private TextView text2;
	@ViewInject(R.id.words_tv3)
	private TextView text3;
	@ViewInject(R.id.words_tv4)
	private TextView text4;

	/**
	 * Each tag names one tab in initTabs, and the click handlers select tabs by these same values,
	 * so they must stay distinct.
	 */
	public static String allTag = "all";
	public static String getTag = "get";
	public static String unGetTag = "un_get";
	public static String collectTag = "collect";

	/**
	 * This static field holds the TabHost of the most recently created WordsActivity. It stays
	 * null until initTabs runs and is cleared again when that activity is destroyed.
	 */
	public static TabHost tabHost;

	private Context context;

	/**
	 * Reads the static tabHost, so it works only after initTabs has assigned it.
	 */
	private TabSpec createTabSpec(String tag, int nId, int iconId,
			Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(nId), getResources().getDrawable(iconId))
				.setContent(intent);
	}

	private void onInit() {
	}

	private void initTitle() {
		titleText.setText(getString(R.string.outline_words));
		backTitle.setText(getString(R.string.words));
		loginImage.setVisibility(View.GONE);

		initTabs();
	}

	/**
	 * Tabs are added in this order; the first tab added becomes the current tab.
	 */
	private void initTabs() {
		tabHost = getTabHost();

		// 全部
		Intent allIntent = new Intent(WordsActivity.this, WordsAllActivity.class);
		TabSpec allTab = createTabSpec(allTag, R.string.words_all,
				R.drawable.chlist_v_a, allIntent);
		tabHost.addTab(allTab);

		// 已经掌握
		Intent haveIntent = new Intent(WordsActivity.this, WordsGetActivity.class);
		TabSpec haveTab = createTabSpec(getTag, R.string.words_get,
				R.drawable.master_v_a, haveIntent);
		tabHost.addTab(haveTab);

		// 未掌握
		Intent nogetIntent = new Intent(WordsActivity.this, WordsUngetActivity.class);
		TabSpec nogetTab = createTabSpec(unGetTag, R.string.words_un_get,
				R.drawable.nzw_v_a, nogetIntent);
		tabHost.addTab(nogetTab);

		// 我的收藏
		Intent collectIntent = new Intent(WordsActivity.this,
				WordsCollectActivity.class);
		TabSpec collectTab = createTabSpec(collectTag, R.string.words_collect,
				R.drawable.collect_v_a, collectIntent);
		tabHost.addTab(collectTab);
	}

	/**
	 * Restores every icon and label to its default, so after a click handler highlights its own
	 * pair exactly one tab looks selected.
	 */
	private void resetTabIcons() {
		image1.setImageResource(R.drawable.chlist_v_a);
		image2.setImageResource(R.drawable.master_v_a);
		image3.setImageResource(R.drawable.nzw_v_a);
		image4.setImageResource(R.drawable.collect_v_a);

		text1.setTextColor(this.getResources().getColor(R.color.text_default));
		text2.setTextColor(this.getResources().getColor(R.color.text_default));
		text3.setTextColor(this.getResources().getColor(R.color.text_default));
		text4.setTextColor(this.getResources().getColor(R.color.text_default));
	}

	@OnClick(R.id.back_title)
	public void click_back_title(View v) {
		clickBarBack(v);
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		this.onBackPressed();
	}

	@OnClick(R.id.bar_login)
	public void clickBarLogin(View v) {
	}

	@OnClick(R.id.chanel1)
	public void clickChanel1(View v) {
		System.gc();
		resetTabIcons();
		image1.setImageResource(R.drawable.chlist1_v_a);
		text1.setTextColor(this.getResources().getColor(R.color.my_green));
		tabHost.setCurrentTabByTag(allTag);
		titleText.setText(getString(R.string.outline_words));
	}

	@OnClick(R.id.chanel2)
	public void clickChanel2(View v) {
		System.gc();
		resetTabIcons();
		image2.setImageResource(R.drawable.master1_v_a);
		text2.setTextColor(this.getResources().getColor(R.color.my_green));
		tabHost.setCurrentTabByTag(getTag);
		titleText.setText(getString(R.string.words_get));
	}

	@OnClick(R.id.chanel3)
	public void clickChanel3(View v) {
		System.gc();
		resetTabIcons();
		image3.setImageResource(R.drawable.nzw1_v_a);
		text3.setTextColor(this.getResources().getColor(R.color.my_green));
		tabHost.setCurrentTabByTag(unGetTag);
		titleText.setText(getString(R.string.words_un_get));
	}

	@OnClick(R.id.chanel4)
	public void clickChanel4(View v) {
		System.gc();
		resetTabIcons();
		image4.setImageResource(R.drawable.collect1_v_a);
		text4.setTextColor(this.getResources().getColor(R.color.my_green));
		tabHost.setCurrentTabByTag(collectTag);
		titleText.setText(getString(R.string.words_collect));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before initTitle, which sets their text and builds the tabs.
		ViewUtils.inject(this);
		context = this;
		initTitle();
		onInit();
	}

	@Override
	protected void onDestroy() {
		// Clears the static field only if it still holds this activity's host, so destroying an
		// older instance does not remove the host of a newer one.
		if (tabHost == getTabHost()) {
			tabHost = null;
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() {
		// Ends the Umeng page record under the same name that onResume starts it with.
		super.onPause();
		MobclickAgent.onPageEnd("WordsActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WordsActivity");   
		MobclickAgent.onResume(this);
	}

}
