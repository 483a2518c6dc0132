/*
 * Handles third-party login and account binding for a ThirdLoginView, backed by ThirdLoginModel,
 * with the same routing as the third-party part of LoginPresenter. loginThird caches the open id,
 * then sends type 4 with both credentials to bindAccount and other types to faceThirdLogin or
 * thirdLogin, depending on LoginConstants.FACE_CHECK_IS_OPEN. Each request's callbacks reduce the
 * outcome to onThirdLoginSuccess or onThirdLoginFailed: type 4 for binding, type 1 for both login
 * variants, code 1 for server-reported exceptions and -1 for transport errors or a missing model.
 * Unlike LoginPresenter, exceptions here show no toast and never start registration or face
 * verification.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.base.model.BaseMvpModel;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.ThirdLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.contract.ThirdLoginView;

/**
 * 第三登录 ThirdLoginPresenter
 *
 */
@SuppressWarnings({"unchecked"})
public class ThirdLoginPresenter extends BaseMvpPresenter {


    // The view handed to the base class is what getView() returns, and each method here casts it
    // back to ThirdLoginView.
    public ThirdLoginPresenter(ThirdLoginView mView) {
        super(mView);
    }

    @Override
    protected BaseMvpModel createBaseModel() {
        // Delegating to createModel lets a subclass supply its own ThirdLoginModel, and the casts
        // below keep working because of the override's return type.
        return createModel();
    }

    protected ThirdLoginModel createModel() {
        return new ThirdLoginModel();
    }

    /**
     * third login
     *
     * @param openId          open id
     * @param type            type
     * @param accountName     account name
     * @param accountPassword account password
     */
    public void loginThird(String openId, int type, String accountName, String accountPassword) {
        ((ThirdLoginView) getView()).showLoading();
        // The open id is stored before branching, so it is cached even for binding and for
        // requests that later fail.
        CacheHelper.saveOpenId(openId);
        // Type 4 is handled the same way in both branches. The face-check flag only chooses
        // between faceThirdLogin and thirdLogin for the other types.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {//打开人脸登录
            if (type == 4) {
                // An empty account name or password fails immediately with code -1 under the
                // caller's type, after showLoading has already run, and no request is made.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword))//用户名密码不为空
                    bindAccount(false, accountName, accountPassword);
                else {
                    ToastHelper.showToast("绑定失败,请稍后再试！");
                    ((ThirdLoginView) getView()).onThirdLoginFailed(type, -1);
                }
            } else {//第三方登录
                faceThirdLogin(openId, type);
            }
        } else {//无人脸
            if (type == 4) {
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword))//用户名密码不为空
                    bindAccount(false, accountName, accountPassword);
                else {
                    ToastHelper.showToast("绑定失败,请稍后再试！");
                    ((ThirdLoginView) getView()).onThirdLoginFailed(type, -1);
                }
            } else {//第三方登录
                thirdLogin(openId, type);
            }
        }
    }

    /**
     * 绑定账号
     **/
    private void bindAccount(boolean boo, String phone, String pwd) {
        // Without a model there is no request, and a type 4 failure with code -1 is reported only
        // if a view is still attached.
        if (getModel() != null)
            ((ThirdLoginModel) getModel()).bindAccount(boo, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, phone, pwd, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((UserInfoEntity) object);
                }

                // A server exception during binding reports type 4 with code 1 and only logs the
                // state info. No message is shown to the user.
                @Override
                public void onException(BaseModel model) {
                    ((ThirdLoginView) getView()).onThirdLoginFailed(4, 1);
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((ThirdLoginView) getView()).onThirdLoginFailed(4, -1);
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                public void handleResult(UserInfoEntity userInfo) {
                    ((ThirdLoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((ThirdLoginView) getView()).onThirdLoginFailed(4, -1);
        }
    }

    /**
     * third login
     *
     * @param openid open id
     * @param type   type
     */
    private void thirdLogin(String openid, int type) {
        // Failures are reported as type 1 regardless of the type passed to loginThird. Code 1
        // means a server exception and -1 means a transport error or a missing model.
        if (getModel() != null)
            ((ThirdLoginModel) getModel()).thirdLogin(openid, type, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, new MVPModelCallbacks() {


                @Override
                public void onSuccess(Object baseModel) {
                    handleResult((UserInfoEntity) baseModel);
                }

                @Override
                public void onException(BaseModel model) {
                    ((ThirdLoginView) getView()).onThirdLoginFailed(1, 1);
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((ThirdLoginView) getView()).onThirdLoginFailed(1, -1);
                    // Only transport errors show a toast, using the generic error string resource.
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                public void handleResult(UserInfoEntity userInfo) {
                    ((ThirdLoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((ThirdLoginView) getView()).onThirdLoginFailed(1, -1);
        }
    }

    /**
     * face third login
     *
     * @param openid open id
     * @param type   type
     */
    public void faceThirdLogin(String openid, int type) {
        // Unlike LoginPresenter's version, the exception callback here ignores the server state,
        // so -4, -5 and -6 are reported as ordinary type 1 failures with no registration or
        // face-login follow-up.
        if (getModel() != null)
            ((ThirdLoginModel) getModel()).faceThirdLogin(openid, type, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, new MVPModelCallbacks() {

                @Override
                public void onSuccess(Object object) {
                    handleResult((UserInfoEntity) object);
                }

                @Override
                public void onException(BaseModel model) {

                    ((ThirdLoginView) getView()).onThirdLoginFailed(1, 1);
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((ThirdLoginView) getView()).onThirdLoginFailed(1, -1);
                    // Only transport errors show a toast here, using the generic error string
                    // resource.
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                public void handleResult(UserInfoEntity userInfo) {
                    ((ThirdLoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((ThirdLoginView) getView()).onThirdLoginFailed(1, -1);
        }
    }
}
