/*
 * Asks for an email address and starts a password reset. On "next", when the network is available,
 * the email is saved on the app, the reset request is sent with a ResetPasswdHandler bound to this
 * activity, and SendToEmailActivity opens at once without waiting for the reply. If the app
 * already reports a logged-in user, the screen closes itself; this is checked in onCreate and on
 * every resume.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.view.ClearEditText;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_forget_passwd)
public class ForgetPasswdActivity extends Activity {

	@ViewInject(R.id.back_title)
	private TextView backTitleText;
	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;

	@ViewInject(R.id.email)
	ClearEditText emailEdit;
	@ViewInject(R.id.email_ll)
	LinearLayout emailLayout;

	Context context;

	/**
	 * Receives the reply of the reset request sent in clickNext.
	 */
	private Handler handler = new ResetPasswdHandler(this);

	/**
	 * finish() does not stop onCreate, so initViews still runs before the activity closes.
	 */
	private void checkLoggedIn() {
		MyApp.getInstance();
		if (MyApp.isLoggedIn()) {
			finish();
		}
	}

	private void doNothing() {
	}

	private void initViews() {
		titleText.setText(getString(R.string.forget_passwd));
		backTitleText.setText(getString(R.string.login));
		loginIcon.setVisibility(View.GONE);
		emailEdit.setOnFocusChangeListener(new ForgetEmailFocusListener(this));
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.next)
	public void clickNext(View view) {
		// The text is read before the network check but is used only when the network is
		// available.
		String emailStr = emailEdit.getText().toString();
		boolean networkAvailable = CommonUtils.isNetworkAvailable();
		if (!networkAvailable) {
			ToastUtil.show(context, getString(R.string.no_network),
					Toast.LENGTH_SHORT);
		} else {
			MyApp app = MyApp.getInstance();
			// The email is saved before the request is sent, so the next screen can read the
			// address.
			app.saveEmail(emailStr);
			ApiService apiService = new ApiService();
			apiService.sendResetEmail(emailStr, handler);
			Intent intent = new Intent(ForgetPasswdActivity.this,
					SendToEmailActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.back_title)
	public void click_back_title(View view) {
		clickBarBack(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		checkLoggedIn();
		initViews();
		doNothing();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetPasswdActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPasswdActivity");
		MobclickAgent.onResume(this);
		// Checked again on resume, so returning here after logging in elsewhere closes this
		// screen.
		checkLoggedIn();
	}

}
