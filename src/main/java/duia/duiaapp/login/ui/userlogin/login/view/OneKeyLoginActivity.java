/*
 * Attempts a one-tap phone-number login through LoginPresenter and otherwise hands the user over
 * to LoginActivity, carrying the launch extras along. onCreate builds the presenter first, then
 * checks the online switch, the verification SDK and the token; if any check fails it redirects at
 * once, otherwise it starts presenter.oneKeyLogin(). The presenter answers through the LoginView
 * methods: a success saves the login and closes this screen, while a failure or a needed
 * registration both redirect. The presenter is released in onDestroy.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.helper.AppContextHolder;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.contract.LoginView;

/**
 * One-tap login with the phone number. It needs the carrier SDK's token; when one-tap login is
 * switched off or the SDK can't verify this device (always so with the stand-ins), the phone
 * login screen opens instead.
 */
public class OneKeyLoginActivity extends AppCompatActivity implements LoginView {
    private LoginPresenter presenter;
    /**
     * Token handed to the presenter through getOnekeyToken; an empty token fails the check in
     * onCreate and leads to the redirect.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the checks so that onDestroy has a presenter to release even when
        // onCreate returns early through the redirect.
        presenter = new LoginPresenter(this);
        if (!LoginOnlineHelper.getInstance().isOpenOnekeyLogin()
                || !JVerificationInterface.checkVerifyEnable(AppContextHolder.getContext())
                || TextUtils.isEmpty(token)) {
            onOnekeyLoginFailed();
            return;
        }
        presenter.oneKeyLogin();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getOnekeyToken() {
        return token;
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
        onOnekeyLoginFailed();
    }

    @Override
    public void onOnekeyLoginSuccess(UserInfoEntity userInfo) {
        LoginModel.saveLogin(this, userInfo);
        finish();
    }

    @Override
    public void onOnekeyLoginFailed() {
        // The original extras are copied only when present, so the phone login screen receives
        // whatever the caller passed; finish then takes this screen off the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onThirdLoginSuccess(UserInfoEntity userInfo) {
        onOnekeyLoginSuccess(userInfo);
    }

    @Override
    public void onThirdLoginFailed(int type, int state) {
    }
}
