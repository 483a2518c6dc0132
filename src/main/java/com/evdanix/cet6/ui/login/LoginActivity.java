/*
 * Runs the login screen, which offers email and password login, QZone and SinaWeibo authorization
 * through ShareSDK, and Xiaomi account authorization. ShareSDK reports back through onComplete,
 * onError and onCancel, which post a Message to authHandler so that handleAuthMessage runs on the
 * main thread; on success it sends the platform user id to ApiService.thirdPartyLogin together
 * with the shared LoginHandler. Xiaomi results arrive through onActivityResult or a(Bundle), and
 * both lead to parseAuthResult, which stores the token fields and starts XiaomiUserTask. A single
 * loadingDialog is shown when a request starts and dismissed on failure, cancel, activity result
 * or destroy, so onCreate must build it before anything can show it.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.view.ClearEditText;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.g;
import com.xiaomi.account.openauth.j;

import java.util.HashMap;

/**
 * 用户登录Activity<br>
 * 包括账号登录、小米登录及QQ、新浪微博登录
 * 
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends Activity implements PlatformActionListener, j {

	/**
	 * Request codes that onActivityResult compares against; results with any other code are
	 * ignored there.
	 */
	public static int xiaomiRequestCode = 10001;
	public static int authRequestCode = 10002;
	private static String openIdPath = "/user/openidV2";
	static String profilePath = "/user/profile";

	String siteUrl = "http://www.app.example";

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	@ViewInject(R.id.bar_right)
	private TextView rightText;

	@ViewInject(R.id.email)
	ClearEditText emailInput;
	@ViewInject(R.id.email_ll)
	LinearLayout emailLayout;
	@ViewInject(R.id.passwd)
	ClearEditText passwdInput;
	@ViewInject(R.id.passwd_ll)
	LinearLayout passwdLayout;

	/**
	 * Built once in initViews and shared by every login path; onDestroy dismisses it, so it must
	 * exist before the activity can be destroyed.
	 */
	Dialog loadingDialog;
	Context context;
	/**
	 * Read from the "next_act" extra, defaulting to 0; navigateAfterLogin uses it to choose the
	 * next screen, and clickToRegist forwards it to RegistActivity.
	 */
	int nextAct = 0;

	/** 从{@code Bundle}中获取的access_token */
	String accessToken;
	String expiresIn;
	String scope;
	String state;
	String tokenType;
	String macKey;
	String macAlgorithm;
	String authCode;
	String pendingKey;
	String error;
	String errorDescription;

	/**
	 * Passed to every ApiService login call made here, so all server replies are handled by this
	 * one LoginHandler instance.
	 */
	Handler handler = new LoginHandler(this);
	
	/** 检查登陆状态:如已登陆则直接结束,并获取下一个所要打开的Activity代码 */
	private void checkLoginState() {
		// finish() only schedules the close, so nextAct is still read below even when a user is
		// already logged in.
		if (MyApp.getInstance().getUser() != null) {
			finish();
		}
		nextAct = getIntent().getIntExtra("next_act", 0);
	}

	/** 导航至下一个页面 */
	final void navigateAfterLogin() {
		// Values 0 and 2, and anything outside 0 to 5, open MainActivity; 1, 3, 4 and 5 return to
		// the previous screen. For example next_act 3 calls onBackPressed, while next_act 9 falls
		// to default and opens MainActivity.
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

	/**
	 * Uses the injected views and context, so it must run after ViewUtils.inject and after context
	 * is set in onCreate.
	 */
	private void initViews() {
		titleText.setText(getString(R.string.login));
		loginIcon.setVisibility(View.GONE);
		rightText.setText(getString(R.string.resetPasswd));
		rightText.setVisibility(View.VISIBLE);
		// Each input swaps its surrounding layout's background between the focus and normal
		// drawables as focus moves.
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
		// The loading layout is added at MATCH_PARENT in both directions so it fills the
		// transparent dialog.
		loadingDialog = new Dialog(context, R.style.Transparent);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogContainer = inflater.inflate(R.layout.loading, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		loadingDialog.addContentView(dialogContainer, layoutParams);
	}

	/**
	 * Created during activity construction with no looper argument, so it uses the main thread's
	 * looper and handleAuthMessage runs there.
	 */
	private Handler authHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleAuthMessage(msg);
		}
	};

	private void handleAuthMessage(Message msg) {
		// arg1 carries the outcome set by the listener callbacks: 1 complete, 2 error, 3 cancel;
		// arg2 is not read here.
		Platform plat = (Platform) msg.obj;

		switch (msg.arg1) {

		case 1: // 认证成功
		{
			// 获取用户资料
			ToastUtil.show(this, getString(R.string.auth_success), Toast.LENGTH_SHORT);
			// When plat is null, no request is sent and the dialog shown by the click is left as
			// it was.
			if (plat != null) {
				String userId = plat.getDb().getUserId();
				String nickName = (String) plat.getDb().get("nickname");
				String email = (String) plat.getDb().get("email");
				String iconQQ = (String) plat.getDb().get("iconQQ");// 获取的是QQ头像

				LogUtils.e("-----------------" + userId + "-------------"
						+ nickName + "---------------------" + email
						+ "---------------------" + iconQQ);
				// Only the user id and platform name are sent; nickname, email and icon are read
				// from the platform store but only logged.
				ApiService apiService = new ApiService();
				apiService.thirdPartyLogin(userId, plat.getName(), handler, plat,"","");
				loadingDialog.show();
			}
			break;
		}
		case 2: // 认证失败
		{
			ToastUtil.show(this, getString(R.string.auth_fail), Toast.LENGTH_SHORT);
			// Error and cancel both dismiss the dialog shown in clickQQBt or clickSinaBt.
			loadingDialog.dismiss();
		}
			break;
		case 3: // 认证取消
		{
			ToastUtil.show(this, getString(R.string.auth_cancel), Toast.LENGTH_SHORT);
			loadingDialog.dismiss();
		}
			break;
		}
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}

	@OnClick(R.id.bar_right)
	public void clickBarRight(View v) {
		// Clearing the reset flag first keeps SendToEmailActivity and NewPasswdActivity from
		// closing at once, since both finish when it is true.
		MyApp.getInstance().setResetFinished(false);
		startActivity(new Intent(this, ForgetPasswdActivity.class));
	}

	@OnClick(R.id.login_bt)
	public void clickLoginBt(View v) {
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
		} else {
			// Email and password are sent as typed; no local checks are made here.
			String mail = emailInput.getText().toString();
			String passwd = passwdInput.getText().toString();
			ApiService apiService = new ApiService();
			apiService.login(mail, passwd, handler);
			loadingDialog.show();
		}
	}

	@OnClick(R.id.qq_bt)
	public void clickQQBt(View v) {
		// Shown before authorize; only the error and cancel paths in handleAuthMessage dismiss it.
		loadingDialog.show();
		Platform plat = ShareSDK.getPlatform(this, QZone.NAME);
		// Registers this activity so that the ShareSDK callbacks below receive the outcome.
		plat.setPlatformActionListener(this);
		plat.authorize();
	}

	@OnClick(R.id.sina_bt)
	public void clickSinaBt(View v) {
		loadingDialog.show();
		Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		plat.setPlatformActionListener(this);
		plat.authorize();
	}

	@OnClick(R.id.goto_regist)
	public void clickToRegist(View v) {
		Intent i = new Intent(this, RegistActivity.class);
		// Forwarding nextAct makes RegistActivity choose the same next screen that this login
		// would have chosen.
		i.putExtra("next_act", nextAct);
		startActivity(i);
	}

	@OnClick(R.id.xiaomi_bt)
	public void clickXiaomi(View v) {
		loadingDialog.show();
		// Resets every stored auth value to an empty string so nothing from an earlier attempt
		// survives a new one.
		clearAuthFields();
		g.a(LoginActivity.this);
		Bundle extra = new Bundle();
		// xiaomiRequestCode passed here is the code that onActivityResult matches to pick the
		// Xiaomi branch.
		g.a(LoginActivity.this, AppConfig.getXiaomiAppId(), siteUrl, extra,
				xiaomiRequestCode);
	}

	public void clearAuthFields() {
		authCode = "";
		state = "";
		tokenType = "";
		macKey = "";
		macAlgorithm = "";
		expiresIn = "";
		scope = "";
		accessToken = "";
		pendingKey = "";
		error = "";
		errorDescription = "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result for either known request only closes the dialog; requests with other codes
		// never touch it.
		if (data == null && (xiaomiRequestCode == requestCode || authRequestCode == requestCode)) {
			loadingDialog.dismiss();
		}
		if (data != null) {
			final Bundle extra = data.getExtras();

			if (xiaomiRequestCode == requestCode) {
				loadingDialog.dismiss();
				// Success parses the token fields and starts XiaomiUserTask; failure only records
				// error and error_description; any other result code just closes the dialog.
				if (AuthorizeActivity.RESULT_SUCCESS == resultCode) { // 返回成功
					parseAuthResult(extra);
				}

				else if (AuthorizeActivity.RESULT_FAIL == resultCode) { // 返回错误
					error = extra.getString("error");
					errorDescription = extra.getString("error_description");
				}
			}

			else if (authRequestCode == requestCode) {
				loadingDialog.dismiss();
				if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
					// This branch stores only the authorization code and state.
					authCode = extra.getString("code");
					state = extra.getString("state");
				}

				else if (AuthorizeActivity.RESULT_FAIL == resultCode) { // 认证失败
					error = extra.getString("error");
					errorDescription = extra.getString("error_description");
				}
			}
		}
	}

	/** 解析认证结果 */
	private void parseAuthResult(final Bundle extra) {
		// Bundle.getString returns null for a missing key, so absent fields overwrite the empty
		// strings set by clearAuthFields with null.
		accessToken = extra.getString("access_token");
		expiresIn = extra.getString("expires_in");
		scope = extra.getString("scope");
		state = extra.getString("state");
		tokenType = extra.getString("token_type");
		macKey = extra.getString("mac_key");
		macAlgorithm = extra.getString("mac_algorithm");

		LogUtils.e("--------------" + expiresIn + "-------------------------"
				+ scope + "---------------------" + state
				+ "------------------" + tokenType
				+ "-----------------" + macAlgorithm);

		ToastUtil.show(this, getString(R.string.auth_success), Toast.LENGTH_SHORT);
		// Reached from both onActivityResult and a(Bundle), so either path starts the same user
		// task.
		new XiaomiUserTask(this).execute();
	}

	@OnClick(R.id.bar_back_title)
	public void click_back_title(View v) {
		clickBarBack(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set and views injected before initViews, which builds the dialog from
		// context and uses the injected fields.
		context = this;
		ViewUtils.inject(this);
		// ShareSDK is initialized here and stopped in onDestroy, bracketing every platform
		// authorize call.
		ShareSDK.initSDK(this);

		initViews();
		// Runs after initViews, so the dialog already exists if this finishes the activity and
		// onDestroy dismisses it.
		checkLoginState();
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// A dialog still showing when its activity is destroyed leaks its window.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Every listener callback builds a Message with its outcome in arg1 and the platform in
		// obj, then posts it to authHandler.
		t.printStackTrace();
		// 发送消息，通知操作结果
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		authHandler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 发送消息，通知操作结果
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		authHandler.sendMessage(msg);
	}

	/**
	 * The res map is ignored; handleAuthMessage reads the profile from the platform's own store
	 * instead.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// 发送消息，通知操作结果
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		authHandler.sendMessage(msg);
	}

	@Override
	public void a(Bundle bundle) {
		parseAuthResult(bundle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
		
		// When the app-wide close flag is set, returning to this screen leaves it at once.
		if (MyApp.getInstance().shouldCloseLogin()) {
			onBackPressed();
		}
	}
}
