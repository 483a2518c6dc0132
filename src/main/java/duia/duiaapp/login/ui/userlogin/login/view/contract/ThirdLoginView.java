package duia.duiaapp.login.ui.userlogin.login.view.contract;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * A screen driven by ThirdLoginPresenter (WeChat/QQ login, binding to a phone account).
 */
public interface ThirdLoginView {
    void showLoading();

    void onThirdLoginSuccess(UserInfoEntity userInfo);

    void onThirdLoginFailed(int type, int state);
}
