/*
 * Verification code step of a password reset. It shows a notice built from the account stored in
 * MyApp, lets the user request a code by mail with sendCheckCode, and sends the code typed into
 * emailInput to resetPasswd in mode 1 with a null password; both calls report to CheckCodeHandler.
 * A Timer counts down from 60 once per second on the UI thread and keeps the send button
 * unclickable until the count reaches zero. The countdown starts in onCreate and restarts on each
 * send, and onDestroy cancels the timer.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * "忘记密码"界面
 * 
 */
@ContentView(R.layout.activity_sendto_email)
public class SendToEmailActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	@ViewInject(R.id.sendto_email_text)
	private TextView sendToEmailText;

	@ViewInject(R.id.email)
	ClearEditText emailInput;
	@ViewInject(R.id.checkcode_send)
	Button sendButton;
	@ViewInject(R.id.checkcode_complete)
	Button completeButton;

	Context context;
	Timer timer = null;
	/**
	 * Changed only on the UI thread, by the timer's posted runnable and by clickSend, so updates
	 * never race.
	 */
	int countdown = 60;
	private String account = MyApp.getInstance().getAccount();

	private Handler handler = new CheckCodeHandler(this);
	/**
	 * Shows msg.obj as a toast; senders must put a String there or the cast fails.
	 */
	Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String text = (String) msg.obj;
			ToastUtil.show(context, text, Toast.LENGTH_SHORT);
		}
	};

	private void finishIfResetFinished() {
		if (MyApp.getInstance().isResetFinished()) {
			finish();
		}
	}

	/** 每秒执行一次的倒计时 */
	private void startCountdown() {
		// Cancelling any previous timer keeps two timers from decrementing countdown twice per
		// second.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// With delay 0 the first tick runs at once, so 60 becomes 59 and the button reads sending
		// (59) right away.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						countdown--;
						if (countdown > 0) {
							sendButton.setText(getString(R.string.sending)
									+ " (" + countdown + ")");
							sendButton.setClickable(false);
						} else {
							sendButton.setText("重新发送");
							sendButton.setClickable(true);
						}
					}
				});
			}
		}, 0, 1000);
	}

	private void initViews() {
		titleText.setText(getString(R.string.forget_passwd));
		loginIcon.setVisibility(View.GONE);
		// The sendto_email_warn resource is a format string, and the account fills its
		// placeholder.
		String warn = String
				.format(getResources().getString(R.string.sendto_email_warn),
						account);
		sendToEmailText.setText(warn);
		emailInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The complete button is clickable only while the field holds at least one
				// character.
				if (s.length() > 0) {
					completeButton.setClickable(true);
				} else {
					completeButton.setClickable(false);
				}
			}
		});
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}

	@OnClick(R.id.checkcode_complete)
	public void clickComplete(View v) {
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else {
			ApiService apiService = new ApiService();
			CharSequence checkcode = emailInput.getText();
			// The text of emailInput is sent as the check code; mode 1 with a null password,
			// unlike mode 2 in NewPasswdActivity.
			apiService.resetPasswd(checkcode.toString(), account,null, 1, handler);
		}
	}

	@OnClick(R.id.checkcode_send)
	public void clickSend(View v) {
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else {
			ApiService apiService = new ApiService();	
			apiService.sendCheckCode(account, handler);
			// Resetting to 60 before restarting gives every send a full 60-second wait.
			countdown = 60;
			startCountdown();
		}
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
		startCountdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the ticks from posting updates to views of a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendToEmailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendToEmailActivity");
		MobclickAgent.onResume(this);
		// Returning here after the reset is marked finished closes this screen too.
		finishIfResetFinished();
	}
}
