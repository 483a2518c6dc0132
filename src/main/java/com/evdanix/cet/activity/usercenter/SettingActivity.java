/*
 * Settings screen that lets the user clear local caches, switch automatic caching and
 * mobile-network caching, open the message, team, privacy and agreement pages, change the
 * password, and log in or out. A single handleClick picks the action from the clicked view's id,
 * using view fields that SettingActivity_ assigns before any click arrives. onResume recomputes
 * the cache size and the login row, while initViews loads both switches from preferences and fills
 * the version row. The dialog field is shared by the clear-cache and logout prompts, and
 * cacheClearable turns false after one clear for the rest of this instance.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.UserSessionManager;
import com.evdanix.cet.kouyu.dao.KouYuRecordDao;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.duiadown.SettingManager;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.onlineconfig.api.OnlineConfigHelper;
import com.evdanix.onlineconfig.api.OnlineUpdateAgent;
import com.evdanix.tool_core.helper.CacheSettingHelper;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.logout.LogoutActivity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

	//消息推送
	RelativeLayout messagePushLayout;
	//关于我们
	RelativeLayout aboutUsLayout;
	//修改密码
	RelativeLayout changePasswordLayout;
	//登录或退出
	RelativeLayout loginLayout;
	//隐私协议条款
	RelativeLayout privacyLayout;
	/**
	 * Label of the login row: 退出 while a user is logged in and 登录 otherwise, set by both onResume
	 * and onResumed.
	 */
	TextView loginText;
	/** 版本更新 */
	TextView updateText;
	/** 当前版本 */
	RelativeLayout currentVersionLayout;
	/**
	 * Shows the summed cache size computed in onResume, and is reset to 0M by onCacheCleared.
	 */
	TextView cacheSizeText;
	RelativeLayout clearCacheLayout;

	/**
	 * Row that opens LogoutActivity. onResume shows it only while a user is logged in.
	 */
	RelativeLayout logoutLayout;

	TextView titleText;

	ImageView autoSaveImage;

	View dividerLine;

	ImageView mobile4GImage;

	/**
	 * Shared by both prompts. handleClick builds a new one before each showClearCacheDialog or
	 * showLogoutDialog call, and finishActivity dismisses whichever one is current.
	 */
	DownloadDialog dialog;
	/**
	 * Mirror the two switch images. initViews replaces both values with the stored preferences, so
	 * these initial values only apply before it runs.
	 */
	private boolean autoSaveEnabled = true;
	private boolean allow4G = false;
	/**
	 * Starts true and is set false by onCacheCleared. Nothing in this class sets it back, so later
	 * taps on the clear row only show a toast.
	 */
	private boolean cacheClearable = true;

	/**
	 * Dispatches every click that SettingActivity_ binds, using the view id; an unlisted id does
	 * nothing. Analytics events carry the SKU code appended to the event name.
	 */
	void handleClick(View view) {
		switch (view.getId()) {
			case R.id.img_action_back:
				finish();
				break;
			case R.id.rl_clear_cache:
				MobclickAgent.onEvent(getApplicationContext(), "qinglihuancun_"
						+ SkuManager.getInstance().getSkuCode(true));
				// Once a clear has succeeded, the prompt is skipped and only the toast appears.
				if(cacheClearable) {
					dialog = new DownloadDialog(SettingActivity.this, R.style.DuiaAlertDialogBackground, R
							.layout.clearhuanceng);
					showClearCacheDialog();
				}else{
					showToast("缓存已经灰飞烟灭");
				}
				break;
			case R.id.rl_messagepush:
				MobclickAgent.onEvent(getApplicationContext(), "xiaoxi_"
						+ SkuManager.getInstance().getSkuCode(true));
				AppNavigator.openMessageSetting(this, null);
				break;
			case R.id.rl_aboutus:
				AppNavigator.openTeamPage(this, null);
				break;
			//隐私协议条约
			case R.id.priacy_rl:
				AppNavigator.openPrivacyPolicy(this);
				break;
			case R.id.affair_rl:
				AppNavigator.openUserAgreement(this);
				break;
			case R.id.rl_changepassword:
				MobclickAgent.onEvent(getApplicationContext(), "xiugaimima_"
						+ SkuManager.getInstance().getSkuCode(true));
				// Logged-in users go to the password page, and everyone else is sent to login
				// first.
				if(LoginUserInfoHelper.getInstance().isLogin()) {
					AppNavigator.openRetrievePassword(SettingActivity.this, null);
				}
				else{
					AppNavigator.startOtherLogin(this);
				}
				break;
			case R.id.rl_login:
				MobclickAgent.onEvent(getApplicationContext(), "tuichudenglu_"
						+ SkuManager.getInstance().getSkuCode(true));
				if(LoginUserInfoHelper.getInstance().isLogin()){
					dialog = new DownloadDialog(SettingActivity.this, R.style.DuiaAlertDialogBackground, R
							.layout.outoflogin);
					// The logout prompt cannot be closed by back or by an outside touch; only its
					// buttons or finishActivity close it.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					showLogoutDialog();
				}
				else{
					AppNavigator.startOtherLogin(this);

				}

				break;
			case R.id.iv_isautosave:
				MobclickAgent.onEvent(getApplicationContext(), "qidonghuancun_"
						+ SkuManager.getInstance().getSkuCode(true));
				// Flips the flag, then writes it to the preference, the download settings, the
				// cache helper and the video transfer helper, so each consumer sees the same
				// value.
				if(autoSaveEnabled) {
					autoSaveEnabled = false;
					autoSaveImage.setSelected(autoSaveEnabled);
				}
				else{
					autoSaveEnabled = true;
					autoSaveImage.setSelected(autoSaveEnabled);
				}
				PreferenceUtils.setBooleanApply(this, "saveaoto", autoSaveEnabled);
				SettingManager.getInstance().putSetting(getApplicationContext(), "NET_AUTO",
						autoSaveEnabled);
				CacheSettingHelper.setAutoSave(autoSaveEnabled);
				VideoTransferHelper.getInstance().setAllowCacheAuto(autoSaveEnabled);//设置允许自动缓存
				break;
			// Same flip-and-propagate pattern as auto-save, using the isnet4g preference and the
			// NET_ALLOW setting.
			case R.id.iv_passtion_4G:
				if(allow4G){
					allow4G = false;
					mobile4GImage.setSelected(allow4G);
				}else{
					allow4G = true;
					mobile4GImage.setSelected(allow4G);
				}
				//通知缓存模块
				PreferenceUtils.setBooleanApply(getApplicationContext(),"isnet4g",allow4G);
				CacheSettingHelper.setAllow4G(allow4G);
				SettingManager.getInstance().putSetting(getApplicationContext(), "NET_ALLOW",
						allow4G);//允许4g网络可用
				VideoTransferHelper.getInstance().setAllow234GCache(allow4G);
				// Runs after the allow flag is set, so the transfer helper starts or pauses
				// caching under the new rule.
				VideoTransferHelper.getInstance().videoCacheStartOrPause();
				break;
			case R.id.rl_logout:
			// Passes the current user's id and mobile number as extras.
			startActivity(new Intent(SettingActivity.this, LogoutActivity.class)
					.putExtra("userId",
							LoginUserInfoHelper.getInstance().getUserId())
					.putExtra("myphone",LoginUserInfoHelper.getInstance().getUserInfo().mobile));

			break;
		}
	}

	@Override
	protected void onResume() {
		// Instrumentation begin and end hooks bracket the whole resume.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// Sums four folders: image_cache under the app cache dir, plus the folders from
		// getOralDir, getOralTopTenDir and getDaoXueDir.
		String imageCachePath= getCacheDir()+"/image_cache";
		long imageCacheSize = CetPathUtils.getDirSize(new File(imageCachePath));//图片缓存
		//口语录音路径
		String oralPath = CetPathUtils.getOralDir(this);
		long kouyuSize = CetPathUtils.getDirSize(new File(oralPath));
		//口语每日十句缓存
		String oralTopTenPath = CetPathUtils.getOralTopTenDir(this);
		File oralTopTen = new File(oralTopTenPath);
		//导学mp3语音缓存
		String daoxuePath = CetPathUtils.getDaoXueDir(this);
		File daoxueFile = new File(daoxuePath);

		long oralTopTenSize = CetPathUtils.getDirSize(oralTopTen);
		long daoxueSize = CetPathUtils.getDirSize(daoxueFile);

		double totalBytes = Double.valueOf(imageCacheSize)+Double.valueOf(kouyuSize)+Double.valueOf(oralTopTenSize)+Double.valueOf(daoxueSize);
		DecimalFormat df = new DecimalFormat("###0.00");
		// Converts bytes to megabytes after adding one kilobyte, then keeps two decimals. For
		// example, 2,097,152 bytes gives (2048 + 1) / 1024 = 2.00098, which is shown as 2.00M.
		String result = df.format((totalBytes / 1024+1)/1024);
		// The 0M label is used only when the formatted text is exactly .00.
		if(!".00".equals(result)){
			StringBuffer cacheSize = new StringBuffer(result);
			cacheSize.append("M");
			cacheSizeText.setText(cacheSize.toString());
		}else{
			cacheSizeText.setText("0M");
		}
		if (loginText != null) {
			if(LoginUserInfoHelper.getInstance().isLogin()){
				loginText.setText("退出");
				// Only this method toggles the logout row. onResumed changes the text
				// alone.
				logoutLayout.setVisibility(View.VISIBLE);
			}
			else{
				loginText.setText("登录");
				logoutLayout.setVisibility(View.GONE);
			}
		}
		NBSAppInstrumentation.activityResumeEndIns();

	}

	/**
	 * 清理缓存提示框
	 */
	private void showClearCacheDialog() {
		// The dialog is shown before its window is adjusted and before its buttons are looked up
		// in contentView.
		dialog.show();
		Window window = dialog.getWindow();
		//设置窗口动画
		window.setWindowAnimations(R.style.setting_animstyle);
		WindowManager.LayoutParams attLayoutParams = window.getAttributes();
		// Gives the window full width and content height, offsets it vertically by the display
		// height, and uses the setting animation style.
		attLayoutParams.x=0;
		attLayoutParams.y=getWindowManager().getDefaultDisplay().getHeight();
		attLayoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
		attLayoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(attLayoutParams);
		TextView tv_confirm = (TextView)dialog.contentView.findViewById(R.id.tv_clearconfirm);
		TextView tv_cancle = (TextView)dialog.contentView.findViewById(R.id.tv_clearcancle);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Dismisses first and then clears. SettingActivity_ moves the clearing itself onto
				// a background thread.
				dialog.dismiss();
				clearCache(getApplicationContext());
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}
	/**
	 * 退出登录提示框
	 */
	private void showLogoutDialog() {
		dialog.show();
		Window window = dialog.getWindow();
		//设置窗口动画
		window.setWindowAnimations(R.style.setting_animstyle);
		WindowManager.LayoutParams attLayoutParams = window.getAttributes();
		attLayoutParams.x=0;
		attLayoutParams.y=getWindowManager().getDefaultDisplay().getHeight();
		attLayoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
		attLayoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(attLayoutParams);
		TextView tv_confirm = (TextView)dialog.contentView.findViewById(R.id.tv_clearconfirm);
		TextView tv_cancle = (TextView)dialog.contentView.findViewById(R.id.tv_clearcancle);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Logout needs a network. When offline, a tap only shows a toast and the prompt
				// stays open.
				if(NetworkUtils2.isNetworkAvailable(appContext)){
					// Disables the button so repeated taps cannot start a second sync or logout.
					v.setEnabled(false);
					v.setClickable(false);
					// Unsynced data goes to the sync screen with request code 1032.
					// onActivityResult continues the logout only when that screen returns result
					// 1201.
					if(UserSessionManager.getInstance().hasUnsyncedData()){
						AppNavigator.openSyncDataForResult(
                                SettingActivity.this, true,
                                1032);
					}else{
						waitLoginThenFinish();
					}
				}else{
					ToastUtils.showToast(SettingActivity.this.getApplicationContext(),R.string.net_error);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1032 with result 1201 logs out. Any other combination leaves the screen as
		// it is.
		if(requestCode == 1032){
			if(resultCode == 1201){
				//登出
				waitLoginThenFinish();
			}
		}
	}

	private void waitLoginThenFinish(){
		// finishActivity is passed as the logout callback and does not use the callback's
		// argument.
		UserSessionManager.getInstance().logout(o->finishActivity(o));
	}

	private void finishActivity(Object t){
		// Closes the open prompt, if there is one, before the activity finishes.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		finish();
	}

	@Override
	public void setupStatusBarStyle() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initViews() {
		titleText.setText("设置");
		// Both switches default to on when nothing is stored. The keys match the ones handleClick
		// writes.
		autoSaveEnabled = PreferenceUtils.getBoolean(getApplicationContext(), "saveaoto", true);
		autoSaveImage.setSelected(autoSaveEnabled);
		allow4G = PreferenceUtils.getBoolean(getApplicationContext(), "isnet4g", true);
		mobile4GImage.setSelected(allow4G);
		// A non-null update dialog from the online update agent counts as a newer version, so the
		// row shows that string instead of the installed version name.
		boolean showUpdate = OnlineUpdateAgent.Companion.checkUpdate().createUpdateDialog(appContext) == null ? false : true;
		StringBuilder versionText = new StringBuilder();
		if (showUpdate) {
			versionText.append(getString(R.string.have_new_version));
		} else {
			versionText.append(AppUtils.getVersionName(getApplicationContext()));
		}
		dividerLine.setVisibility(View.GONE);
		updateText.setText(versionText.toString());
	}

	@Override
	public void onResumed() {
		// Uses the same label rule as onResume.
		if (loginText != null) {
			if(LoginUserInfoHelper.getInstance().isLogin()){
                loginText.setText("退出");
			}
			else{
                loginText.setText("登录");
			}
		}
	}

	@Override
	public void onPaused() {

	}

	@Override
	public void releaseResources() {
	}

	/**
	 * 清除缓存
	 * @param context
	 */
	public void clearCache(Context context){
		// Clears Fresco's image pipeline caches, deletes the three folders measured in onResume,
		// and removes the current user's stored oral records.
		com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();
		CetPathUtils.deleteDirectoryQuietly(CetPathUtils.getOralDir(this));//清除跟读缓存
		CetPathUtils.deleteDirectoryQuietly(CetPathUtils.getOralTopTenDir(this));//口语每日十句缓存
		CetPathUtils.deleteDirectoryQuietly(CetPathUtils.getDaoXueDir(this));//导学缓存
		KouYuRecordDao.deleteUserRecords(context, LoginUserInfoHelper.getInstance().getUserId());
		// Reports success and blocks further clears before the online config is cleared.
		// SettingActivity_ posts this report to the main thread.
		onCacheCleared(context);
		//清除在线配置
		OnlineConfigHelper.clear();
	}

	public void onCacheCleared(Context context){
		// Touches a Toast and a view, so it has to run on the main thread; SettingActivity_
		// arranges that.
		Toast.makeText(context,"清除缓存成功",Toast.LENGTH_SHORT).show();
		if(cacheSizeText != null){
			cacheSizeText.setText("0M");
		}
		cacheClearable = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each instrumented callback below calls super between its begin and end hooks.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
