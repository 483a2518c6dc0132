/*
 * Final password reset step: the user types a new password twice, and after local checks it goes
 * to ApiService.resetPasswd in mode 2 together with the "code" extra and the account stored in
 * MyApp, with ResetPasswdHandler receiving the reply. onCreate and onResume both check the
 * app-wide reset-finished flag, so once the reset is marked finished this screen closes when it is
 * created or returned to.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnFocusChangeListener;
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

/**
 * 重置密码Activity
 * 
 */
@ContentView(R.layout.activity_new_passwd)
public class NewPasswdActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;

	@ViewInject(R.id.new_passwd)
	ClearEditText newPasswdInput;
	@ViewInject(R.id.new_passwd_ll)
	LinearLayout newPasswdLayout;
	@ViewInject(R.id.new_passwd_repeat)
	ClearEditText repeatInput;
	@ViewInject(R.id.new_passwd_repeat_ll)
	LinearLayout repeatLayout;

	Context context;
	private String code;
	/**
	 * Read once when the instance is constructed, before onCreate; later changes to the stored
	 * account are not seen.
	 */
	private String account = MyApp.getInstance().getAccount();

	private Handler handler = new ResetPasswdHandler(this);
	
	private void finishIfResetFinished() {
		if (MyApp.getInstance().isResetFinished()) {
			// finish() only schedules the close, so the rest of onCreate still runs afterwards.
			finish();
		}
	}

	private void readCodeExtra() {
		// Assumes the starting intent carries extras holding the verification code.
		code = getIntent().getExtras().getString("code");
	}

	private void initViews() {
		titleText.setText(getString(R.string.forget_passwd));
		loginIcon.setVisibility(View.GONE);
		// Each input swaps its layout's background between the focus and normal drawables.
		newPasswdInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					newPasswdLayout
					.setBackgroundResource(R.drawable.editbox_background_focus);
				} else {
					newPasswdLayout
					.setBackgroundResource(R.drawable.editbox_background_normal);
				}
			}
		});
		repeatInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					repeatLayout
					.setBackgroundResource(R.drawable.editbox_background_focus);
				} else {
					repeatLayout
					.setBackgroundResource(R.drawable.editbox_background_normal);
				}
			}
		});
	}

	@OnClick(R.id.affirm_bt)
	public void clickAffirm(View v) {
		String newPasswd = newPasswdInput.getText().toString();
		String repeat = repeatInput.getText().toString();
		// Length is checked before the match, so "abc12" fails on length alone, while "abcdef"
		// against "abcdeg" passes length and then fails the match.
		if (newPasswd.length() < 6) {
			ToastUtil.show(context, "请输入至少6位的密码", Toast.LENGTH_SHORT);
			return;
		}
		if (!newPasswd.equals(repeat)) {
			ToastUtil.show(context, "两次输入密码不一致", Toast.LENGTH_SHORT);
			return;
		}
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else {
			ApiService apiService = new ApiService();
			// The repeat field is re-read here; it equals newPasswd after the check above. Mode 2
			// differs from SendToEmailActivity, which calls the same method with mode 1 and a null
			// password.
			apiService.resetPasswd(code, account, repeatInput.getText().toString(), 2, handler);
		}
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}

	@OnClick(R.id.bar_back_title)
	public void click_back_title(View v) {
		clickBarBack(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;

		finishIfResetFinished();
		initViews();
		readCodeExtra();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewPasswdActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewPasswdActivity");
		MobclickAgent.onResume(this);
		finishIfResetFinished();
	}
}
