/*
 * Lists what LoginPresenter needs from a login screen: the one-tap token and auth code it reads,
 * loading hooks, and outcome callbacks for one-tap login, a needed registration and third-party
 * login.
 */
package duia.duiaapp.login.ui.userlogin.login.view.contract;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The login screen as LoginPresenter drives it (one-tap and third-party login).
 */
public interface LoginView extends ThirdLoginView {
    String getOnekeyToken();

    String getOnekeyAuthCode();

    void showLoading();

    void hideLoading();

    void onNeedRegister(int state, UserInfoEntity userInfo);

    void onOnekeyLoginSuccess(UserInfoEntity userInfo);

    void onOnekeyLoginFailed();

    void onThirdLoginSuccess(UserInfoEntity userInfo);

    void onThirdLoginFailed(int type, int state);
}
