/*
 * Lets the user set a school and an entrance year and submits them through
 * UserInfoUpdatePresenter. setupStatusBarStyle reads the intent flags, pre-fills the labels from
 * UserOtherInformation JSON cached per user in preferences, and creates the presenter. A school
 * picked on the school list arrives through SelectedSchoolStore in onResume or through the bundle
 * in onActivityResult, and the year comes from a wheel dialog. On onSuccess the choices are saved,
 * returned to the caller as "schoolname" and the screen closes; onFailure only shows a toast. Back
 * is blocked while forced or entered from registration.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.view.SelectedSchoolStore;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolViewStub;
import com.evdanix.cet.activity.usercenter.presenter.UserInfoUpdatePresenter;
import com.evdanix.cet.activity.usercenter.view.UserInfoUpdateView;
import com.evdanix.cet.area.select.dialog.WheelDialog;
import com.evdanix.cet.area.select.dialog.WheelTimePicker;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.view.InputValidator;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditSchoolActivity extends BaseActivity implements UserInfoUpdateView {
	TextView titleView;
	RelativeLayout backView;
	RelativeLayout schoolNameLayout;
	TextView schoolNameView;
	RelativeLayout schoolYearLayout;
	TextView schoolYearLabel;
	TextView startStudyView;
	TextView schoolYearView;
	TextView describeView;
	TextView instructionsView;

	/**
	 * Intent flags read in setupStatusBarStyle from the extras isforce, isUpdata,
	 * isRegistEnterInto and isUserCenterEnter; each defaults to false.
	 */
	private boolean isForce;
	private boolean isUpdate;
	private boolean isRegistEnter;
	private boolean isUserCenterEnter;
	/**
	 * Current selection sent on submit and saved on success; an id of -1 means nothing chosen yet,
	 * and a schoolId of -1 blocks submission.
	 */
	private String entranceYear = "";
	private String schoolName = "";
	private int schoolId = -1;
	private int userId = -1;
	private int regionId = -1;
	private String regionName = "";
	/**
	 * Created at the end of setupStatusBarStyle; the submit branch of onViewClick dereferences it.
	 */
	private UserInfoUpdatePresenter presenter;
	private UserOtherInformation userOtherInfo;

	@Override
	public void setupStatusBarStyle() {
		//获得当前时间
		currentYear = yearFormat.format(new Date());
		isForce = this.getIntent().getBooleanExtra("isforce", false);
		isUpdate = this.getIntent().getBooleanExtra("isUpdata", false);
		isRegistEnter = this.getIntent().getBooleanExtra("isRegistEnterInto", false);
		isUserCenterEnter = this.getIntent().getBooleanExtra("isUserCenterEnter", false);

		// The instructions stay visible only when none of these three entry flags is set.
		if (isRegistEnter || isUpdate || isUserCenterEnter) {
			instructionsView.setVisibility(View.GONE);

		}
		if (isRegistEnter) {
			backView.setVisibility(View.GONE);
		}
		// Registration entry also clears this preference flag with an immediate commit.
		if (isRegistEnter) {
			PreferenceUtils.setBooleanCommit(this, "conpoushaveshow", false);
		}

		// The cache key is the prefix plus the user id, e.g. user 42 reads
		// "userotherinformation42"; an empty value leaves userOtherInfo null and every default in
		// place.
		String jsonData = PreferenceUtils.getString(this, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
		if (!CommonUtils2.isNullOrEmpty(jsonData)) {
			userOtherInfo = JSONObject.toJavaObject(JSONObject.parseObject(jsonData), UserOtherInformation.class);
		}

		if (userOtherInfo != null) {

			if (!CommonUtils2.isNullOrEmpty(userOtherInfo.getSchoolName())) {

				schoolNameView.setText(userOtherInfo.getSchoolName());
				schoolNameView.setTextColor(Color.parseColor("#FF333333"));
				schoolId = userOtherInfo.getSchoolId();
				regionId = userOtherInfo.getRegionId();
				schoolName = userOtherInfo.getSchoolName();
			} else {
				schoolNameView.setText("");
			}

			// A missing entrance year falls back to currentYear, so submission carries the current
			// year unless the picker changes it.
			if (!CommonUtils2.isNullOrEmpty(userOtherInfo.getEntranceYear())) {

				schoolYearView.setText(userOtherInfo.getEntranceYear());
				entranceYear = userOtherInfo.getEntranceYear();

			} else {

				schoolYearView.setText(currentYear);
				entranceYear = currentYear;
			}
		}

		// The hint stays hidden only when not forced and a school name is already shown; a forced
		// entry always shows it.
		if (!isForce && schoolNameView.getText() != null && !schoolNameView.getText().toString().equals("")) {
			describeView.setVisibility(View.GONE);
			startStudyView.setText("");

		} else {
			describeView.setVisibility(View.VISIBLE);
			startStudyView.setText("");

		}
		titleView.setText("");
		userId = LoginUserInfoHelper.getInstance().getUserId();

		presenter = new UserInfoUpdatePresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SelectedSchoolStore is a static handoff from the school list: the pick is applied,
		// enables submission through hasSchool, and is cleared so the next resume does not reapply
		// it.
		if (SelectedSchoolStore.getCurrentSchool() != null) {
			schoolNameView.setText(SelectedSchoolStore.getCurrentSchool().getName());
			schoolNameView.setTextColor(Color.parseColor("#FF333333"));
			schoolId = SelectedSchoolStore.getCurrentSchool().getId();
			regionId = SelectedSchoolStore.getCurrentSchool().getRegionId();
			schoolName = SelectedSchoolStore.getCurrentSchool().getName();
			hasSchool = true;
			startStudyView.setBackgroundResource(R.drawable.cet_school_rounded_yellow);
			startStudyView.setTextColor(getResources().getColor(R.color.cet_btn_color1));
			SelectedSchoolStore.setCurrentSchool(null);
		}
	}

	/**
	 * Receives clicks forwarded by EditSchoolActivity_ and dispatches on the view id.
	 */
	void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.img_action_back:
				finish();
				break;
			case R.id.ll_schoolname:
				AppNavigator.openSchoolList(this, isRegistEnter);
				break;
			case R.id.ll_schoolyear:
				showYearPicker();
				break;
			case R.id.startstudy_tv:
				// hasSchool is set only in onResume or onActivityResult, so a school pre-filled
				// from the cache alone does not enable submission.
				if (hasSchool) {
					if (schoolId == -1) {
						showToast("请完善学校信息");
						return;
					} else {
						// Submission happens only when isNetworkAvailable reports a usable active
						// network.
						if (isNetworkAvailable(this)) {
							presenter.updateInfo(userId, regionId, schoolId, entranceYear);
						}
					}
				}
				break;
		}

	}

	/**
	 * Returns false for a null context or when there is no active network, otherwise the active
	 * network's availability.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				Toast.makeText(context, "", Toast.LENGTH_LONG).show();
			}
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	private WheelTimePicker yearPicker;
	/**
	 * Parses and formats four-digit years and produces currentYear.
	 */
	DateFormat yearFormat = new SimpleDateFormat("yyyy");


	/**
	 * Set in setupStatusBarStyle; showYearPicker parses it, so the picker must not open before
	 * that.
	 */
	private String currentYear;

	/**
	 * 入学年份的选择器
	 */
	private void showYearPicker() {
		// Offline taps return before any view is inflated.
		if (!NetworkUtils2.isNetworkConnected()) {
			showToast("当前网络不可用");
			return;
		}

		View wheelView = LayoutInflater.from(
				this.getApplicationContext()).inflate(
				R.layout.wheel_selector_timepicker, null);
		yearPicker = new WheelTimePicker(wheelView);
		yearPicker.wheelWidth = ScreenUtils2.getScreenWidth(this.getApplicationContext());

		// The range spans twenty years ending at the current one: for current year Y the wheel
		// offers Y-19 through Y.
		WheelTimePicker.setMaxYear(Integer.parseInt(currentYear));
		WheelTimePicker.setMinYear(Integer.parseInt(currentYear) - 19);

		String time = Calendar.getInstance().get(Calendar.YEAR) + "";

		Calendar calendar = Calendar.getInstance();
		if (InputValidator.isValid(time, "")) {
			try {
				calendar.setTime(yearFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		calendar.get(Calendar.YEAR);
		// The initial selection is the current year with month 0 and day 1.
		yearPicker.setSelectedDate(Integer.parseInt(currentYear), 0, 1);

		WheelDialog dialog = new WheelDialog(this)
				.setup()
				.setTitle("")
				.setView(wheelView)
				.setNegativeButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		dialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// entranceYear takes the picked value even when it is empty; only the label update
				// is skipped then.
				entranceYear = yearPicker.getSelectedTime();
				if (!TextUtils.isEmpty(entranceYear)) {
					schoolYearView.setText(entranceYear);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		dialog.show();
	}

	/**
	 * Boxed flag, false until a school is chosen in this session; it gates the submit branch of
	 * onViewClick.
	 */
	private Boolean hasSchool = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with data is handled; the bundle must hold both schoolInfo and
		// schoolProvince, and this is the only place regionName is set.
		if (requestCode == 0 && data != null) {
			Bundle bundle = data.getBundleExtra("bundle");
			SchoolInfo schooleInfo = (SchoolInfo) bundle.getSerializable("schoolInfo");
			SchoolProvince schoolProvince = (SchoolProvince) bundle.getSerializable("schoolProvince");
			schoolName = schooleInfo.getName();
			schoolId = schooleInfo.getId();
			regionId = schoolProvince.getRegionId();
			regionName = schoolProvince.getRegionName();
			schoolNameView.setText(schoolName);
			hasSchool = true;
			startStudyView.setBackgroundResource(R.drawable.cet_school_rounded_yellow);
			startStudyView.setTextColor(getResources().getColor(R.color.cet_btn_color1));
		}

		// super runs for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initViews() {
	}

	/**
	 * Registration pairs with releaseResources and lets onSubmitUniversitySuccess receive
	 * SchoolViewStub events.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void releaseResources() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Back is always consumed: it closes the screen only when neither forced nor entered from
	 * registration, and otherwise shows a toast.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!isForce && !isRegistEnter) {
				finish();
			} else {
				showToast("请完善学校信息");
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Merges the chosen school, region and year into a UserOtherInformation, starting from stored
	 * JSON when present. It copies address, birthday and sex from the logged-in user's info, or
	 * empty strings when there is none.
	 */
	@Override
	public void onSuccess() {
		String jsonData = PreferenceUtils.getString(
				this, "" + LoginUserInfoHelper.getInstance().getUserId(), "");
		UserOtherInformation userOtherInformation;
		if (!CommonUtils2.isNullOrEmpty(jsonData)) {
			userOtherInformation = JSONObject.toJavaObject(JSONObject.parseObject(jsonData), UserOtherInformation.class);
		} else {
			userOtherInformation = new UserOtherInformation();
		}

		userOtherInformation.setSchoolId(schoolId);
		userOtherInformation.setSchoolName(schoolName);
		userOtherInformation.setRegionId(regionId);
		userOtherInformation.setRegionName(regionName);
		userOtherInformation.setEntranceYear(entranceYear);
		userOtherInformation.setUserAddress(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getUserAddress() : "");
		userOtherInformation.setBirthday(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getBirthday() : "");
		userOtherInformation.setSex(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getSex() : "");

		jsonData = JSONObject.toJSONString(userOtherInformation);
		// Committed under the same key setupStatusBarStyle reads, so reopening the screen shows
		// the new choice.
		PreferenceUtils.setStringCommit(this, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), jsonData);

		// 通知页面更新学校名称
		Intent result = new Intent();
		result.putExtra("schoolname", schoolName);
		// Result code 0 with the school name must be set before finish() for the caller to receive
		// it.
		setResult(0, result);

		if (isForce) {
			showToast("");
		} else {
			showToast("");
		}
		// Update entry opens the sync screen with request code 0 before this screen finishes.
		if (isUpdate) {
			AppNavigator.prepareNavigation();
			AppNavigator.openSyncDataForResult(EditSchoolActivity.this, false, 0);
		}
		EditSchoolActivity.this.finish();
	}

	@Override
	public void onFailure() {
		// The failure message depends on whether the edit was forced.
		if (isForce) {
			showToast("完善学校信息失败");
		} else {
			showToast("修改学校信息失败");
		}
	}

	/**
	 * Default EventBus delivery runs on the posting thread; the screen closes only for the
	 * registration entry.
	 */
	@Subscribe
	public void onSubmitUniversitySuccess(SchoolViewStub event) {
		if (isRegistEnter)
			EditSchoolActivity.this.finish();
	}
}
