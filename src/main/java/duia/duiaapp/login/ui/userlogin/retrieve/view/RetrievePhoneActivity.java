/*
 * Resets a password by phone and SMS code, reusing the register layout with a different title and
 * password hint, plus RegisterActivity's phone check and toast callbacks. A logged-in user's
 * mobile number is prefilled. On success it compares the returned user with the logged-in one and,
 * when their ids match, stores the MD5 of the new password and calls updateDB before closing.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

/**
 * Retrieve (or change, "retrieveType" = "changePW") the password with phone and SMS code. When
 * the logged-in user's password changes, the stored one follows.
 */
public class RetrievePhoneActivity extends AppCompatActivity {
    private final LoginModel model = new LoginModel();
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares login_activity_register, so the same view ids exist here; only the title and the
        // password hint change.
        setContentView(R.layout.login_activity_register);
        ((TextView) findViewById(R.id.login_tv_title)).setText(R.string.login_retrieve_title);
        phoneInput = findViewById(R.id.login_et_phone);
        codeInput = findViewById(R.id.login_et_code);
        passwordInput = findViewById(R.id.login_et_password);
        passwordInput.setHint(R.string.login_new_password_hint);
        // This only prefills the field; it stays editable, and the code goes to whatever number it
        // holds at click time.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            phoneInput.setText(LoginUserInfoHelper.getInstance().getUserMobile());
        }
        findViewById(R.id.login_tv_send_code).setOnClickListener(v -> {
            if (!RegisterActivity.isMobile(phone())) {
                ToastHelper.showToast("请输入正确的手机号");
                return;
            }
            model.sendCode(phone(), 3, RegisterActivity.toastCallbacks("验证码已发送"));
        });
        findViewById(R.id.login_btn_submit).setOnClickListener(v -> reset());
    }

    private String phone() {
        return phoneInput.getText().toString().trim();
    }

    private void reset() {
        final String code = codeInput.getText().toString().trim();
        // Captured as a final local so the success callback hashes exactly the password that was
        // sent, even if the field changes meanwhile.
        final String password = passwordInput.getText().toString();
        // Phone and code share one message here, unlike registration, which reports each
        // separately.
        if (!RegisterActivity.isMobile(phone()) || TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入手机号和验证码");
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastHelper.showToast("请输入6-20位密码");
            return;
        }
        model.resetPassword(phone(), code, password, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                UserInfoEntity user = (UserInfoEntity) o;
                LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
                // Updating only when the ids match keeps a reset of another account from
                // overwriting the logged-in user's stored password; a null result skips the update
                // but still shows success.
                if (helper.isLogin() && user != null && user.getId() == helper.getUserId()) {
                    // What is stored is the hash from LoginModel.md5, not the plain text; updateDB
                    // then writes the changed record.
                    helper.updatePw(LoginModel.md5(password));
                    helper.updateDB();
                }
                ToastHelper.showToast("密码修改成功");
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
}
