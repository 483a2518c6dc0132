/*
 * Edit form for the signed-in user's nickname, email and password, plus a logout action. initViews
 * fills the three fields from MyApp's current user and attaches focus listeners. The top bar's
 * right button, labeled ok, checks network first, then validates the fields. If they pass, it
 * calls ApiService.updateUserInfo with handler, an UpdateHandler bound to this activity, and shows
 * the progress bar. The quit button opens a confirm dialog whose buttons are handled by
 * QuitConfirmListener and QuitCancelListener.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.view.ClearEditText;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_userinfo)
public class UserinfoActivity extends Activity {

    Context context;
    /**
     * Receives the result of updateUserInfo.
     */
    private Handler handler = new UpdateHandler(this);

    @ViewInject(R.id.bar_title)
    private TextView barTitle;
    @ViewInject(R.id.bar_login)
    private ImageView barLoginIcon;
    @ViewInject(R.id.bar_right)
    private TextView barRight;

    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;

    @ViewInject(R.id.email)
    ClearEditText emailEdit;
    @ViewInject(R.id.username)
    ClearEditText usernameEdit;
    @ViewInject(R.id.passwd)
    ClearEditText passwordEdit;

    @ViewInject(R.id.username_ll)
    LinearLayout usernameLayout;
    @ViewInject(R.id.email_ll)
    LinearLayout emailLayout;
    @ViewInject(R.id.passwd_ll)
    LinearLayout passwordLayout;

    protected void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.quit_msg));
        builder.setTitle(getString(R.string.quit_title));
        builder.setPositiveButton(getString(R.string.ok),
                new QuitConfirmListener(this));
        builder.setNegativeButton(R.string.cancel,
                new QuitCancelListener(this));
        builder.create().show();
    }

    @OnClick(R.id.bar_back)
    public void clickBarBack(View v) {
        this.onBackPressed();
    }

    @OnClick(R.id.bar_right)
    public void clickBarright(View v) {
        // With no network, only a toast is shown and the fields are not checked.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.show(context, getString(R.string.no_network), Toast.LENGTH_SHORT);
        } else {
            String email = emailEdit.getText().toString();
            String username = usernameEdit.getText().toString();
            String passwd = passwordEdit.getText().toString();

            // Checks run in this order: the nickname must be non-empty, the email must be empty or
            // valid, and the password must have at least 6 characters. Example: nickname "a", an
            // empty email and password "12345" pass the first two checks, then stop with the
            // password toast.
            if (username.equals("")) {
                ToastUtil.show(context, "昵称不能为空", Toast.LENGTH_SHORT);
            } else if (CommonUtils.isEmpty(email) || CommonUtils.isEmail(email)) {
                if (passwd.length() < 6) {
                    ToastUtil.show(context, "请输入6位以上密码", Toast.LENGTH_SHORT);
                } else {
                    // The nickname, email and password go to updateUserInfo together, so each save
                    // resends the password, even when only the nickname changed.
                    ApiService apiService = new ApiService();
                    apiService.updateUserInfo(email, passwd,
                            username, handler);
                    // 提示信息
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(context, "邮箱格式错误", Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick(R.id.quit)
    public void clickQuit(View v) {
        showQuitDialog();
    }

    @OnClick(R.id.back_title)
    public void click_back_title(View v) {
        clickBarBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Here context is set before injection. Both must be done before initViews and before any
        // click handler shows a toast.
        ViewUtils.inject(this);
        initViews();
        initExtras();
    }

    private void initExtras() {

    }

    private void initViews() {
        barTitle.setText(getString(R.string.userinfo));
        barLoginIcon.setVisibility(View.GONE);
        barRight.setText(getString(R.string.ok));
        barRight.setVisibility(View.VISIBLE);

        User user = MyApp.getInstance().getUser();
        if (user != null) {
            usernameEdit.setText(user.getUsername());
            // The stored email is only shown when it passes isEmail; otherwise the email field
            // starts blank.
            if (CommonUtils.isEmail(user.getEmail())) {
                emailEdit.setText(user.getEmail());
            }
            // The stored password is prefilled, so saving without touching the field sends it
            // unchanged and passes the 6-character check only if it is long enough.
            passwordEdit.setText(user.getPassword());

        }

        usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserinfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking starts here and ends in onPause, so each visible period is counted
        // once.
        LogUtils.e("-----------------------------Resume......");
        MobclickAgent.onPageStart("UserinfoActivity");
        MobclickAgent.onResume(this);
    }

}
