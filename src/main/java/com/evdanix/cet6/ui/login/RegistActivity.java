/*
 * Registration form that checks nickname, email and password locally, then sends them to
 * ApiService.register, with RegistHandler receiving the reply and a progress bar shown while the
 * request runs. Like LoginActivity, it finishes if a user is already logged in and reads next_act,
 * which LoginActivity.clickToRegist forwards, and navigateAfterRegist maps that value exactly as
 * LoginActivity does. onCreate sets context and injects views before initViews uses them.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.view.ClearEditText;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户注册Activity
 * 
 */
@ContentView(R.layout.activity_regist)
public class RegistActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;

	@ViewInject(R.id.email)
	ClearEditText emailInput;
	@ViewInject(R.id.email_ll)
	LinearLayout emailLayout;
	@ViewInject(R.id.username)
	ClearEditText usernameInput;
	@ViewInject(R.id.username_ll)
	LinearLayout usernameLayout;
	@ViewInject(R.id.passwd)
	ClearEditText passwdInput;
	@ViewInject(R.id.passwd_ll)
	LinearLayout passwdLayout;
	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;

	Context context;
	/**
	 * Defaults to 0, which leads to MainActivity, when the starting intent has no "next_act"
	 * extra.
	 */
	private int nextAct = 0;
	private Handler handler = new RegistHandler(this);
	
	private void checkLoginState() {
		// finish() only schedules the close, so nextAct is still read.
		if (MyApp.getInstance().getUser() != null) {
			finish();
		}
		nextAct = getIntent().getIntExtra("next_act", 0);
	}

	final void navigateAfterRegist() {
		// 0, 2 and any value outside 0 to 5 open MainActivity; 1, 3, 4 and 5 go back. For example
		// next_act 4 returns to the caller.
		switch (nextAct) {
		case 0:
		case 2:
			startActivity(new Intent(context, MainActivity.class));
			break;
		case 1:
		case 3:
		case 4:
		case 5:
			onBackPressed();
			break;
		default:
			startActivity(new Intent(context, MainActivity.class));
			break;
		}
	}

	private void initViews() {
		titleText.setText("注册");
		loginIcon.setVisibility(View.GONE);
		// Each input swaps its layout's background between the focus and normal drawables as focus
		// moves.
		usernameInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					usernameLayout
					.setBackgroundResource(R.drawable.editbox_background_focus);
				} else {
					usernameLayout
					.setBackgroundResource(R.drawable.editbox_background_normal);
				}
			}
		});
		emailInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					emailLayout
					.setBackgroundResource(R.drawable.editbox_background_focus);
				} else {
					emailLayout
					.setBackgroundResource(R.drawable.editbox_background_normal);
				}
			}
		});
		passwdInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwdLayout
					.setBackgroundResource(R.drawable.editbox_background_focus);
				} else {
					passwdLayout
					.setBackgroundResource(R.drawable.editbox_background_normal);
				}
			}
		});
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}

	@OnClick(R.id.regist_bt)
	public void clickRegistBt(View v) {
		// The network is checked before any field, so with no network none of the other messages
		// appear.
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else {
			String mail = emailInput.getText().toString();
			String username = usernameInput.getText().toString();
			String passwd = passwdInput.getText().toString();
			// Checks run in a fixed order (empty nickname, special characters, email format,
			// password length) and the first failure shows a toast and returns; an empty nickname
			// with a bad email reports only the nickname.
			if (username.equals("")) {
				ToastUtil.show(context, "昵称不能为空", Toast.LENGTH_SHORT);
				return;
			}
			if (CommonUtils.hasSpecialChars(username)) {
				ToastUtil.show(context, "昵称包含特殊字符", Toast.LENGTH_SHORT);
				return;
			}
			if (!CommonUtils.isEmail(mail)) {
				ToastUtil.show(context, "邮箱格式错误", Toast.LENGTH_SHORT);
				return;
			}
			// Six characters is the minimum, so "abcdef" passes and "abc12" is rejected.
			if (passwd.length() < 6) {
				ToastUtil.show(context, "请输入6位以上密码", Toast.LENGTH_SHORT);
				return;
			}
			ApiService apiService = new ApiService();
			apiService.register(mail, passwd, username, handler);
			// Shown after the request is dispatched; nothing in this class hides it again.
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.bar_back_title)
	public void click_back_title(View v) {
		clickBarBack(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before initViews and the click handlers, which use it for toasts and
		// intents.
		context = this;
		ViewUtils.inject(this);
		initViews();
		checkLoginState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegistActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistActivity");
		MobclickAgent.onResume(this);
	}
}
