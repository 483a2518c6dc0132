/*
 * Lets the user submit a school that is not yet listed: pick a province on a wheel dialog, type
 * the school name and an 11-digit phone, then submit. The province list is fetched on setup, and
 * fetched again when the province field is tapped while the list is empty. Both text watchers and
 * the picker's confirm call refreshSubmitButton, which keeps formValid and the button's look in
 * step with the inputs. Submit checks, in order, formValid, the phone pattern, whether the name is
 * already in SchoolPoiSearcher's static list, and the network, then sends the request. Success
 * posts a SchoolViewStub event and closes the screen.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.model.SchoolServiceImpl;
import com.evdanix.cet.activity.usercenter.EditSchoolActivity_;
import com.evdanix.cet.area.select.dialog.AbstractWheelAdapter;
import com.evdanix.cet.area.select.dialog.WheelDialog;
import com.evdanix.cet.area.select.dialog.WheelScrollListener;
import com.evdanix.cet.area.select.dialog.WheelView;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.view.NoEmojiEdittext;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SubmitUniversityActivity extends BaseActivity {

    TextView submitSchoolView;
    TextView provinceView;
    NoEmojiEdittext schoolNameInput;
    EditText phoneInput;
    ImageView clearSchoolButton;
    ImageView clearPhoneButton;

    /**
     * Starts empty and is replaced wholesale by the server list when loading succeeds. The wheel
     * adapter, the picker's confirm and submit all index it with selectedIndex.
     */
    List<ProvinceIdBean.ResInfoBean> provinces = new ArrayList<>();

    /**
     * Written only by refreshSubmitButton; the submit handler refuses to go on while it is false.
     */
    private Boolean formValid = false;
    /**
     * Starts at 1 to match the wheel's initial setCurrentItem(1), and follows the wheel while it
     * scrolls. Example: confirming without scrolling picks provinces.get(1), the second entry.
     */
    int selectedIndex = 1;

    /**
     * Runs from initData after setContentView, so the findViewById calls find the inflated views;
     * setListeners needs all of them set.
     */
    @Override
    public void initWindow() {
        provinceView = (TextView) findViewById(R.id.tv_provinces);
        submitSchoolView = (TextView) findViewById(R.id.tv_submit_school);
        schoolNameInput = (NoEmojiEdittext) findViewById(R.id.et_school_name);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_del_phone);
        clearSchoolButton = (ImageView) findViewById(R.id.iv_del_school);
        setListeners();
    }

    private void setListeners() {
        // Clearing the text also fires the phone watcher, which refreshes the submit button.
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                phoneInput.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        clearSchoolButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                schoolNameInput.setText("");
                clearSchoolButton.setVisibility(View.INVISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The keyboard is hidden first. isNetworkAvailable shows its own toast when there is no
        // active network, before this one. A null list ends the tap with no message.
        provinceView.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HideKeyboard(v);
                if (!isNetworkAvailable(SubmitUniversityActivity.this)) {
                    Toast.makeText(SubmitUniversityActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
                } else {
                    if(provinces == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // An empty list means the provinces have not arrived yet, so the tap asks
                    // for them again.
                    if (provinces.size() > 0) {
                        showProvincePicker();
                    } else {
                        loadProvinces();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        schoolNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // The button state is refreshed on every edit. The name turns black with a clear
                // button when non-empty, and grey without one when emptied.
                refreshSubmitButton();
                if (schoolNameInput.getText() != null && schoolNameInput.getText().length() > 0) {
                    schoolNameInput.setTextColor(Color.parseColor("#000000"));
                    clearSchoolButton.setVisibility(View.VISIBLE);
                } else {
                    clearSchoolButton.setVisibility(View.INVISIBLE);
                    schoolNameInput.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged (Editable s) {
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
                if (s != null && s.length() > 0) {
                    phoneInput.setTextColor(Color.parseColor("#000000"));
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                    phoneInput.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Provinces are requested once on setup. A failed load can be retried by tapping the
        // province field while the list is still empty.
        loadProvinces();
        bindSubmitButton();
    }

    /**
     * Runs asynchronously, and provinces changes only when the response arrives. On failure the
     * list is left as it was, so an empty list stays empty and the next tap calls this again.
     */
    private void loadProvinces() {
        SchoolServiceImpl schoolService = new SchoolServiceImpl();
        schoolService.fetchProvinceId(getApplicationContext(), SubmitUniversityActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ProvinceIdBean bean = (ProvinceIdBean) response;
                // If the response carries no list, provinces becomes null and later province taps
                // return early.
                provinces = bean.getResInfo();
            }

            @Override
            public void onFailure(Object errorMsg) {
                String msg = (String) errorMsg;
                showToast2("省份加载失败，请重试");
            }
        });
    }

    /**
     * Uses the tapped view's window token; hiding is skipped when the input method is not active.
     */
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * A valid form needs all three: the province label differs from the literal prompt text it is
     * compared with, the trimmed school name has at least 2 characters, and the untrimmed phone
     * field has exactly 11 characters. Example: the name "A " trims to length 1, so the form stays
     * invalid whatever the other fields hold.
     */
    private void refreshSubmitButton()
    {
        if (provinceView.getText().toString().equals("选择省份") || schoolNameInput.getText().toString().trim().length() <= 1 || phoneInput.getText().length() != 11) {
            submitSchoolView.setBackgroundResource(R.drawable.cet_school_rounded_gray);
            submitSchoolView.setTextColor(Color.parseColor("#999999"));
            formValid = false;
        } else {
            submitSchoolView.setBackgroundResource(R.drawable.cet_school_rounded_yellow);
            submitSchoolView.setTextColor(Color.parseColor("#000000"));
            formValid = true;
        }
    }

    /**
     * Sets the submit listener. Calling it again after a failure replaces the listener with an
     * equal one, so the button works as before.
     */
    public void bindSubmitButton() {
        submitSchoolView.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!formValid) {
                    showToast2("请先完善信息");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // formValid already guarantees length 11; isValidPhone also requires the trimmed
                // text to be a 1 followed by ten digits. Example: "21234567890" passes the length
                // check but is rejected here.
                final String phone = phoneInput.getText().toString();
                final String schoolName = schoolNameInput.getText().toString();
                if (!isValidPhone(phone)) {
                    showToast2("请输入正确的手机号");
                } else if(checkSchoolExists(schoolName)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    if (!isNetworkAvailable(SubmitUniversityActivity.this)) {
                        showToast2("无网络连接");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Both request callbacks dismiss this dialog.
                    SubmitUniversityActivity.this.showLoadingDialog();
                    SchoolServiceImpl service = new SchoolServiceImpl();
                    SubmitUniversityActivity activity = SubmitUniversityActivity.this;
                    // The province id comes from the entry at selectedIndex, and the cast narrows
                    // the user id to int.
                    service.fetchSchools(getApplicationContext(), activity, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), phone, provinces.get(selectedIndex).getId(), (int) UserHelper.INSTANCE.getUSERID(), schoolName, new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            SubmitUniversityActivity.this.dismissLoadingDialog();
                            SubmitUniversityActivity.this.showToast2("反馈成功，管理员审核通过后将出现在学校列表中");
                            // The event is posted on the default EventBus before the screen
                            // closes, so subscribers see the submission.
                            EventBus.getDefault().post(new SchoolViewStub());
                            finish();
                        }

                        @Override
                        public void onFailure(Object errorMsg) {
                            SubmitUniversityActivity.this.dismissLoadingDialog();
                            showToast2("提交失败，请稍后重试");
                            bindSubmitButton();
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null context gives false. With no active network it shows a toast and returns false;
     * otherwise it returns NetworkInfo.isAvailable().
     */
    public boolean isNetworkAvailable(Context context)
    {
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Checks connectivity again through NetworkUtils2 before building the dialog. The cancel
     * handler does no work of its own, and selectedIndex keeps any scrolled position.
     */
    public void showProvincePicker() {
        if(!NetworkUtils2.isConnected()) {
            showToast("当前网络不可用");
            return;
        }
        View wheel = createProvinceWheel();
        WheelDialog dialog = new WheelDialog(this).setup().setTitle("地区").setView(wheel).setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The label must be set before refreshSubmitButton, which reads it to tell whether
                // a province was chosen.
                provinceView.setText(provinces.get(selectedIndex).getName());
                refreshSubmitButton();
                provinceView.setTextColor(Color.parseColor("#000000"));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog.show();
    }

    /**
     * The changing listener keeps selectedIndex equal to the wheel's position. Three rows are
     * visible and the wheel starts on index 1.
     */
    private View createProvinceWheel() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheel_selector_wheelcity_provinces, null);
        WheelView country = (WheelView) view.findViewById(R.id.wheelcity_provinces);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryWheelAdapter(getApplicationContext()));

        country.addChangingListener(new WheelScrollListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedIndex = newValue;
            }
        });
        country.setCurrentItem(1);
        return view;
    }

    /**
     * Reads provinces on every call, so it reflects whatever list is held when the wheel asks.
     */
    public class CountryWheelAdapter extends AbstractWheelAdapter
    {
        public CountryWheelAdapter(Context context) {
            super(context, R.layout.wheel_selector_wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            String name = provinces.get(index).getName();
            return name;
        }
    }


    /**
     * The layout must be set before initWindow looks up its views.
     */
    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_submit_university);
        initWindow();
    }

    /**
     * The trimmed text must match in full: the digit 1, then exactly ten digits. Example: "
     * 10000000000" matches here, but refreshSubmitButton counts its length as 12 and keeps the
     * form invalid.
     */
    public boolean isValidPhone(String phone) {
        String phoneStr = phone.trim();
        String str = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(str);
        java.util.regex.Matcher m = p.matcher(phoneStr);
        return m.matches();
    }

    // Returns true when the submission must stop: the school already exists or no school list is loaded.
    private Boolean checkSchoolExists(String schoolName) {
        // Reads the static list given to SchoolPoiSearcher, not this screen's province list; the
        // local name hides the field.
        List<SchoolProvince> provinces = SchoolPoiSearcher.provinces;
        if (provinces == null || provinces.size() == 0) {
            return true;
        }
        for (SchoolProvince province : provinces) {
            List<SchoolInfo> schools = province.getSchools();
            for (SchoolInfo schoolInfo: schools) {
                // The comparison is exact and case-sensitive, on the untrimmed input. On a match,
                // the school becomes the shared current school, the edit screen opens and this
                // screen finishes.
                if (schoolInfo.getName().equals(schoolName)) {
                    showToast2("该学校已经存在");
                    SelectedSchoolStore.setCurrentSchool(schoolInfo);
                    startActivity(new Intent(this, EditSchoolActivity_.class));
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A short toast, separate from the inherited showToast that the picker uses.
     */
    private void showToast2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tracing calls wrap super.onCreate; this screen's views are built in initData, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Left empty because this screen builds everything in initData.
     */
    @Override
    public void setupStatusBarStyle() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Reports the key to the monitoring agent and keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The remaining lifecycle overrides only wrap the superclass call in monitoring calls.
     */
    @Override
    protected void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
