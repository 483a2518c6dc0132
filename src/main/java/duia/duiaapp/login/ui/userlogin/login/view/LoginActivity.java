/*
 * Collects a phone number plus a password or an SMS code, checks them locally and sends them
 * through LoginModel. A successful reply is saved by LoginModel.saveLogin, announced by a toast,
 * and then the screen closes. The statistics bundle is stored in LoginIntentHelper at start, and
 * later steps, the register links and the login broadcast, read it from there. The LoginView
 * methods are the presenter's way back in: one-tap and third-party success share onLoginSuccess,
 * and a user the server does not know is sent to registration.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.contract.LoginView;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

/**
 * Login with phone and password, or phone and SMS code. Statistics extras (scene, position, sku)
 * come as plain extras or inside the "scheme" bundle. One-tap and third-party logins answer
 * through the LoginView callbacks.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {
    private final LoginModel model = new LoginModel();
    private LoginPresenter presenter;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private View codeRow;
    private TextView switchMode;
    /**
     * false at start, so login sends the password until the user switches modes.
     */
    private boolean byCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);
        Bundle scheme = getIntent().getBundleExtra("scheme");
        if (scheme == null) {
            // Without a scheme bundle, all extras are copied into a new bundle, and no extras give
            // an empty one, so the helper never receives null.
            scheme = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        }
        // Stored before any login can start, because saveLogin reads it back for the broadcast.
        LoginIntentHelper.getInstance().setBundle(scheme);
        presenter = new LoginPresenter(this);
        phoneInput = findViewById(R.id.login_et_phone);
        passwordInput = findViewById(R.id.login_et_password);
        codeInput = findViewById(R.id.login_et_code);
        codeRow = findViewById(R.id.login_ll_code);
        switchMode = findViewById(R.id.login_tv_switch_mode);
        switchMode.setOnClickListener(v -> setByCode(!byCode));
        findViewById(R.id.login_tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.login_btn_login).setOnClickListener(v -> login());
        findViewById(R.id.login_tv_register).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
            intent.putExtra("registerType", "commonRegister");
            startActivity(intent);
            // The register link closes this screen, while onNeedRegister keeps it on the back
            // stack.
            finish();
        });
        findViewById(R.id.login_tv_forget).setOnClickListener(v ->
                startActivity(new Intent(this, RetrievePhoneActivity.class).putExtra("retrieveType", "forgetPW")));
    }

    private void setByCode(boolean code) {
        byCode = code;
        codeRow.setVisibility(code ? View.VISIBLE : View.GONE);
        passwordInput.setVisibility(code ? View.GONE : View.VISIBLE);
        // The switch text names the other mode, the one a tap will select.
        switchMode.setText(code ? R.string.login_by_password : R.string.login_by_code);
    }

    private String phone() {
        // Trimmed, so spaces around the number do not make RegisterActivity.isMobile fail.
        return phoneInput.getText().toString().trim();
    }

    private void sendCode() {
        if (!RegisterActivity.isMobile(phone())) {
            ToastHelper.showToast("请输入正确的手机号");
            return;
        }
        model.sendCode(phone(), 2, RegisterActivity.toastCallbacks("验证码已发送"));
    }

    private void login() {
        if (!RegisterActivity.isMobile(phone())) {
            ToastHelper.showToast("请输入正确的手机号");
            return;
        }
        MVPModelCallbacks callbacks = new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object user) {
                // resInfo is cast to UserInfoEntity; a reply of another type would throw
                // ClassCastException here.
                onLoginSuccess((UserInfoEntity) user);
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToast(getString(R.string.str_duia_d_erroinfo));
            }
        };
        if (byCode) {
            // The code is trimmed but the password is not, so spaces in a password are sent as
            // typed.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastHelper.showToast("请输入验证码");
                return;
            }
            model.loginByCode(phone(), code, callbacks);
        } else {
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast("请输入密码");
                return;
            }
            model.login(phone(), password, callbacks);
        }
    }

    private void onLoginSuccess(UserInfoEntity user) {
        // Saving and broadcasting come first; the toast and finish follow only after saveLogin has
        // returned.
        LoginModel.saveLogin(this, user);
        ToastHelper.showToast("登录成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getOnekeyToken() {
        // One-tap login has no token here; the empty string is passed on as it is.
        return "";
    }

    @Override
    public String getOnekeyAuthCode() {
        return "";
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onNeedRegister(int state, UserInfoEntity userInfo) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        startActivity(intent);
    }

    @Override
    public void onOnekeyLoginSuccess(UserInfoEntity userInfo) {
        onLoginSuccess(userInfo);
    }

    @Override
    public void onOnekeyLoginFailed() {
        ToastHelper.showToast("一键登录失败，请使用手机号登录");
    }

    @Override
    public void onThirdLoginSuccess(UserInfoEntity userInfo) {
        onLoginSuccess(userInfo);
    }

    /**
     * A failed third-party login shows nothing and leaves the screen as it is.
     */
    @Override
    public void onThirdLoginFailed(int type, int state) {
    }
}
