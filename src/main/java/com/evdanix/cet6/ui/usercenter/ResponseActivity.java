/*
 * Feedback form. After xUtils injection, pressing send checks the network, then passes the current
 * user's id, the idea text and the link text to ApiService.sendFeedback, with responseHandler
 * receiving the result, and shows the progress bar. Without a network it only shows a toast. The
 * back targets and Umeng page tracking work as on the about screen.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_respnse)
public class ResponseActivity extends Activity {
	@ViewInject(R.id.bar_title)
	private TextView titleView;
	@ViewInject(R.id.bar_login)
	private ImageView  loginView;
	//提交之后返回的handler
	private Handler responseHandler = new ResponseHandler(this);
	@ViewInject(R.id.res)
	private EditText ideaInput;
	@ViewInject(R.id.link)
	private EditText linkInput;
	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;
	
	/**
	 * Assigned in onCreate; the no-network toast in clickSendIdea depends on it being set.
	 */
	Context context;

	private void initTitleBar(){
		titleView.setText(getString(R.string.send_idea));
		loginView.setVisibility(View.GONE);
	}
	
	
	 @OnClick(R.id.bar_back)
	 public void clickBarBack(View view) {
	    onBackPressed();
	 }
	 
	 @OnClick(R.id.send_response)
	 public void clickSendIdea(View view) {
		 if (CommonUtils.isNetworkAvailable()) {
			 //把想法提交给服务器，结果交给handler
			 ApiService ps = new ApiService();
			 // The user id comes from MyApp's current user at click time, and both fields are sent
			 // as typed.
			 ps.sendFeedback(MyApp.getInstance().getUser().getId(),ideaInput.getText().toString(),linkInput.getText().toString(),responseHandler);
			 progressBar.setVisibility(ProgressBar.VISIBLE);
		 }else{
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		 }
		
	 }
	 
	
	@OnClick(R.id.click_back_title)
	public void click_back_title(View view) {
		clickBarBack(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Injection must run before initTitleBar, which uses the injected title views.
		ViewUtils.inject(this);
		initTitleBar();
	}
	
	 @Override
	    protected void onPause() {
	    	super.onPause();
	    	//友盟统计页面
	    	MobclickAgent.onPageEnd("ResponseActivity");
	    	MobclickAgent.onPause(this);
	    }

		@Override
		protected void onResume() {
			super.onResume();
			//友盟统计页面
			MobclickAgent.onPageStart("ResponseActivity");
			MobclickAgent.onResume(this);
		}
}
