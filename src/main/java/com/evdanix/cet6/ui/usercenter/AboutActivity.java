/*
 * Static about screen. xUtils injects the layout and title-bar views; the title shows the about
 * string and the login icon is hidden. Both back targets go through onBackPressed, and Umeng page
 * timing brackets each visible period.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_about)
public class AboutActivity extends Activity  {
	@ViewInject(R.id.bar_title)
	private TextView titleView;
	@ViewInject(R.id.bar_login)
	private ImageView  loginView;

	
	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}
	private void initTitleBar(){
		titleView.setText(getString(R.string.about));
		loginView.setVisibility(View.GONE);
	}
	
	
	@OnClick(R.id.click_back_title)
	public void click_back_title(View view) {
		clickBarBack(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills titleView and loginView from the @ContentView layout; initTitleBar must
		// come after it, because before that the fields are still null.
		ViewUtils.inject(this);
		initTitleBar();
	}

	
	
    @Override
    protected void onPause() {
    	super.onPause();
    	//友盟统计页面
    	MobclickAgent.onPageEnd("AboutActivity");
    	// onPageEnd and onPause pair with onPageStart and onResume below under the same page name,
    	// so Umeng times each visit to this screen.
    	MobclickAgent.onPause(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计页面
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}
}
