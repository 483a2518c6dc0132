/*
 * Collects phone, SMS code and password, checks them locally, and calls LoginModel to send the
 * code and to register. The phone number is checked before each network call. The register
 * callback sets LoginConstants.is_register_login, calls PerfectWeixinHelper.registerTongji, saves
 * the user and closes the screen. Server errors show the server's state message and network errors
 * a fixed string. isMobile and toastCallbacks are static so RetrievePhoneActivity reuses them.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;

/**
 * Register with phone, SMS code and password; a registered user is logged in at once. The
 * "scheme" extra carries the statistics bundle.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * One model per screen, torn down together with the activity in onDestroy.
     */
    private final LoginModel model = new LoginModel();
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        // A non-null bundle is handed to the LoginIntentHelper singleton; when the extra is absent
        // the helper is not touched.
        Bundle scheme = getIntent().getBundleExtra("scheme");
        if (scheme != null) {
            LoginIntentHelper.getInstance().setBundle(scheme);
        }
        ((TextView) findViewById(R.id.login_tv_title)).setText(R.string.login_register_title);
        phoneInput = findViewById(R.id.login_et_phone);
        codeInput = findViewById(R.id.login_et_code);
        passwordInput = findViewById(R.id.login_et_password);
        findViewById(R.id.login_tv_send_code).setOnClickListener(v -> {
            if (!isMobile(phone())) {
                ToastHelper.showToast("请输入正确的手机号");
                return;
            }
            // The code is requested with the value 1 here; RetrievePhoneActivity makes the same
            // call with 3.
            model.sendCode(phone(), 1, toastCallbacks("验证码已发送"));
        });
        findViewById(R.id.login_btn_submit).setOnClickListener(v -> register());
    }

    private String phone() {
        return phoneInput.getText().toString().trim();
    }

    private void register() {
        String code = codeInput.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count toward its length and
        // are sent as typed.
        String password = passwordInput.getText().toString();
        if (!isMobile(phone())) {
            ToastHelper.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入验证码");
            return;
        }
        // Both bounds are inclusive: 6 and 20 characters pass, 5 or 21 are rejected.
        if (password.length() < 6 || password.length() > 20) {
            ToastHelper.showToast("请输入6-20位密码");
            return;
        }
        model.register(phone(), code, password, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object user) {
                LoginConstants.is_register_login = true;
                PerfectWeixinHelper.registerTongji();
                // The cast expects the model to deliver a UserInfoEntity on success; any other
                // type throws ClassCastException here.
                LoginModel.saveLogin(RegisterActivity.this, (UserInfoEntity) user);
                finish();
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToast(getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /** Eleven digits starting with 1. */
    public static boolean isMobile(String phone) {
        // The regex must match the whole string: "12345678901" passes, while a ten-digit number or
        // one with a leading "+" fails; null returns false without matching.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Shows the given text on success and the server's or the network error otherwise. */
    @SuppressWarnings("rawtypes")
    public static MVPModelCallbacks toastCallbacks(final String successText) {
        // Each call builds a new callback object, so every request gets its own success text.
        return new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                ToastHelper.showToast(successText);
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToast("网络异常，请稍后再试");
            }
        };
    }
}
