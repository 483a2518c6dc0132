/*
 * Shows a form where the user confirms a username, email and password, pre-filled from the stored
 * User row whose "alive" column equals "0". The confirm button checks the network and the input,
 * then sends updateUserInfo with a UserInfoHandler bound to this activity, which gets the result.
 * The "next_act" intent extra, read in onCreate, decides through gotoNextPage whether the app then
 * opens MainActivity or goes back. The avatar is loaded in initViews and again on every resume.
 * The back-title action deletes all stored users before going back.
 */
package com.evdanix.cet6.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.view.ClearEditText;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_complete_userinfo)
public class CompleteUserinfoActivity extends Activity {

	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	@ViewInject(R.id.bar_right)
	private TextView rightText;
	@ViewInject(R.id.back_title)
	private TextView backTitleText;

	@ViewInject(R.id.email)
	ClearEditText emailEdit;
	@ViewInject(R.id.email_ll)
	LinearLayout emailLayout;
	@ViewInject(R.id.username)
	ClearEditText usernameEdit;
	@ViewInject(R.id.username_ll)
	LinearLayout usernameLayout;
	@ViewInject(R.id.passwd)
	ClearEditText passwordEdit;
	@ViewInject(R.id.passwd_ll)
	LinearLayout passwordLayout;
	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;
	@ViewInject(R.id.user_url_img)
	private ImageView avatarImage;

	@ViewInject(R.id.share_qq_selector)
	CheckBox qqShareCheck;


	Context context;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;

	/**
	 * Set by loadAvatar from the app's current user; the local variables named user in initViews
	 * and clickBarright are separate from this field.
	 */
	User user = null;

	/**
	 * Taken from the "next_act" extra, and 0 when the extra is missing.
	 */
	private int nextAction = 0;

	/**
	 * Created with this activity so the API response can be handled on the activity's side.
	 */
	private Handler handler = new UserInfoHandler(this);

	/**
	 * Starts third-party authorization for the current app user: getLogin3rds() 1 means QQ, 2
	 * means Weibo, and any other value or no user does nothing.
	 */
	final void loginThirdParty() {
		MyApp app = MyApp.getInstance();
		User user = app.getUser();
		if (user != null) {
			int login3rds = user.getLogin3rds();
			switch (login3rds) {
			case 1: {
				CommonUtils.authorizeQq(context);
			}
				break;
			case 2: {
				CommonUtils.authorizeWeibo(context);
			}
				break;
			default:
				break;
			}
		}
	}

	private void readNextAction() {
		nextAction = getIntent().getIntExtra("next_act", 0);

	}
	/**
	 * Example: with no extra, nextAction is 0 and MainActivity is opened; values 1, 3, 4 and 5 go
	 * back instead; 2 and any unlisted value open MainActivity.
	 */
	final void gotoNextPage() {
		switch (nextAction) {
		case 0:
		case 2: {
			startActivity(new Intent(context, MainActivity.class));
		}
			break;
		case 1:
		case 3:
		case 4:
		case 5: {
			onBackPressed();
		}
			break;
		default: {
			startActivity(new Intent(context, MainActivity.class));
		}
		}
	}

	/**
	 * Needs bitmapUtils and displayConfig, which initViews creates before its own call here;
	 * onResume runs after onCreate, so they exist by then.
	 */
	private void loadAvatar() {
		MyApp app = MyApp.getInstance();
		user = app.getUser();
		if (user != null ) {
			// FileUtils builds the image path from the user's getPicUrlMid() value, with the
			// bundled asset path passed as the second argument.
			String avatarPath = FileUtils.getAvatarPath(user.getPicUrlMid(),"assets/txcur_v_1.png");
			bitmapUtils.display(avatarImage,avatarPath ,displayConfig, new AvatarLoadCallback(this));
		}
	}

	private void initViews() {
		titleText.setText(getString(R.string.complete_userinfo));
		loginIcon.setVisibility(View.GONE);
		rightText.setText(getString(R.string.ok));
		backTitleText.setText(getString(R.string.quit_app));
		rightText.setVisibility(View.VISIBLE);

		User user = null;
		try {
			// A DbException here is ignored, so the fields simply stay empty when the lookup
			// fails.
			user = DbHelper.getInstance().findFirst(Selector.from(User.class).where("alive",
					"=", "0"));
		} catch (DbException e) {
		}
		if (user != null) {
			String  usernameStr = user.getUsername();
			String  emailStr    = user.getEmail();
			String  passwdStr   = user.getPassword();
			usernameEdit.setText(usernameStr);
			emailEdit.setText(emailStr);
			passwordEdit.setText(passwdStr);
		}

		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

		//load user default avatar.
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 decoding and a screen-sized limit keep the avatar bitmap small; the same
		// drawable is shown while loading and on failure.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.txcur_v_1));
		loadAvatar();

	}

	protected void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.quit_msg));
		builder.setTitle(getString(R.string.quit_title));
		builder.setPositiveButton(getString(R.string.ok),new QuitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel,new QuitCancelListener(this));
		builder.create().show();
	}

	@OnClick(R.id.bar_back)
	public void clickBarBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.bar_right)
	public void clickBarright(View view) {
		boolean networkAviable = CommonUtils.isNetworkAvailable();
		if (!networkAviable) {
			ToastUtil.show(context, getString(R.string.no_network),
					Toast.LENGTH_SHORT);
		} else {
			String emailStr = emailEdit.getText().toString();
			String usernameStr = usernameEdit.getText().toString();
			String passwordStr = passwordEdit.getText().toString();
			// Checks run in order, and only the first failing one shows its toast: empty username,
			// invalid email, then a password under 6 characters, so "12345" is rejected and
			// "123456" passes.
			if (usernameStr.equals("")) {
				ToastUtil.show(context, "昵称不能为空", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isEmailValid(emailStr)) {
				ToastUtil.show(context, "邮箱格式错误", Toast.LENGTH_SHORT);
			} else if (passwordStr.length() < 6) {
				ToastUtil.show(context, "请输入6位以上密码", Toast.LENGTH_SHORT);
			} else {
				User user = null;
				try {
					// The user id and getPicUrlMid() value sent to the server come from the stored
					// row, not from the app's in-memory user.
					user = DbHelper.getInstance().findFirst(Selector.from(User.class).where(
							"alive", "=", "0"));
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				if (user != null) {
					ApiService apiService = new ApiService();
					apiService.updateUserInfo(user.getId(), usernameStr, emailStr,passwordStr,user.getPicUrlMid(), handler);
					// The progress bar is shown only after the request has been sent.
					progressBar.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.show(context, "用户信息读取失败", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@OnClick(R.id.logout)
	public void clickQuit(View view) {
		showQuitDialog();

	}

	@OnClick(R.id.back_title)
	public void click_back_title(View view) {
		// Both the stored User rows and the app's in-memory user are cleared; a DbException is
		// ignored and the screen still goes back.
		try {
			DbHelper.getInstance().deleteAll(User.class);
			MyApp app = MyApp.getInstance();
			app.clearUser();
		} catch (DbException e) {
		}
		clickBarBack(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ViewUtils.inject(this);
		// ShareSDK is started here, before initViews, and stopped in onDestroy.
		ShareSDK.initSDK(this);
		initViews();
		// Called after initViews; nextAction is read only by gotoNextPage.
		readNextAction();
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompleteUserinfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.e("-----------------------------Resume......");
		MobclickAgent.onPageStart("CompleteUserinfoActivity");
		MobclickAgent.onResume(this);
		// Loads the avatar again on every resume, so a user picture changed elsewhere is shown
		// when returning here.
		loadAvatar();
	}

}
