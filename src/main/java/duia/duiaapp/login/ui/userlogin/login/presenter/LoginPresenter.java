/*
 * Runs the login screen's one-key login and its third-party login and account binding. Each public
 * entry reads input from the LoginView, calls the matching LoginModel request with the app type,
 * version name and LoginConstants.LOGINTYPE, and routes the callback back to the view. oneKeyLogin
 * first records registration attribution through reportRegisterParams, then maps the server state
 * to registration, face verification, direct success or failure. loginThird chooses between
 * bindAccount, faceThirdLogin and thirdLogin using the type and the global
 * LoginConstants.FACE_CHECK_IS_OPEN flag. The model comes from createModel through
 * createBaseModel, which is why every getModel() cast here is to LoginModel.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.base.model.BaseMvpModel;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.contract.LoginView;

/**
 * @ClassName LoginPresenter
 * @Description 一键登录
 */
@SuppressWarnings({"unchecked"})
public class LoginPresenter extends BaseMvpPresenter {

    // The view handed to the base class is what getView() returns later, and every method here
    // casts it back to LoginView.
    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    @Override
    protected BaseMvpModel createBaseModel() {
        // The base class asks for its model here. Delegating to createModel lets a subclass supply
        // its own LoginModel, since the override's return type keeps the casts in this class
        // valid.
        return createModel();
    }

    protected LoginModel createModel() {
        return new LoginModel();
    }

    /**
     * 一键登录
     **/
    public void oneKeyLogin() {
        //上报注册参数
        reportRegisterParams("");
        ((LoginModel) getModel()).oneKeyLogin(((LoginView) getView()).getOnekeyToken(), ((LoginView) getView()).getOnekeyAuthCode(), LoginConstants.LOGINTYPE, LoginConstants.REGISTER_SOURCE, StringUtils.getVersionName(AppContextHolder.getContext()), new MVPModelCallbacks() {
            // Success only means the request came back. handleResult still treats a null entity,
            // or an entity with null users, as a failed login.
            @Override
            public void onSuccess(Object object) {
                handleResult((OnekeyUserInfoEntity) object);
            }

            @Override
            public void onException(BaseModel model) {
                // The server state selects the follow-up. -4 passes the returned user entity to
                // onNeedRegister. -6 and -5 hide the loading indicator and start face login with
                // that same code and the returned users. Any other state reports failure to the
                // view and records a login error event. hideLoading is not called here for -4.
                if (model.getState() == -4) {//用户需要注册
                    ((LoginView) getView()).onNeedRegister(model.getState(), ((OnekeyUserInfoEntity) model.getResInfo()).getUserInfoEntity());
                } else if (model.getState() == -6) {//人脸登录
                    ((LoginView) getView()).hideLoading();
                    FaceLoginHelper.getInstance().startFaceLogin(-6, ((OnekeyUserInfoEntity) model.getResInfo()).users);
                } else if (model.getState() == -5) {
                    ((LoginView) getView()).hideLoading();
                    // When LoginConstants.Internal_permissions is set, state -5 skips face
                    // verification and is reported to the view as a completed one-key login with
                    // the returned users.
                    if (LoginConstants.Internal_permissions) {
                        //内部权限不走真实人脸识别
                        ((LoginView) getView()).onOnekeyLoginSuccess(((OnekeyUserInfoEntity) model.getResInfo()).users);
                    } else {
                        FaceLoginHelper.getInstance().startFaceLogin(-5, ((OnekeyUserInfoEntity) model.getResInfo()).users);
                    }
                } else {//一键登录失败
                    ((LoginView) getView()).onOnekeyLoginFailed();
                    UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                }
                // Runs after whichever branch was taken, so every exception state is logged with
                // the server's state info, not only the failure branch.
                Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + model.getStateInfo());
            }

            // Transport or parsing errors have no state to inspect, so they take the same path as
            // an unknown state: view failure plus a login error event.
            @Override
            public void onError(Throwable e) {
                ((LoginView) getView()).onOnekeyLoginFailed();
                UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + e.getMessage());

            }

            // The view is told of success before the register flag is set. So anything
            // onOnekeyLoginSuccess reads synchronously still sees the flag's earlier value. For
            // example, resultType 2 sets the flag only after the success call has returned.
            public void handleResult(OnekeyUserInfoEntity info) {
                if (info == null || info.users == null) {
                    ((LoginView) getView()).onOnekeyLoginFailed();
                    return;
                }
                ((LoginView) getView()).onOnekeyLoginSuccess(info.users);
                if (info.resultType == 2) {//注册成功标记
                    // A global static flag. This class only ever sets it to true and never resets
                    // it.
                    LoginConstants.is_register_login = true;
                    Log.e("一键登录", ">>>>>>>注册成功啦啦啦啦啦");
                }
            }
        });
    }

    /**
     * 上报注册参数
     */
    private void reportRegisterParams(String GoodType) {
        // Attribution comes from the first available source. That is the intent bundle if it has
        // both scene and position, otherwise the cached JSON params, otherwise the fixed pair
        // other / r_other with sku -1. GoodType is passed through unchanged, and oneKeyLogin
        // passes an empty string.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // A bundle that has only one of scene or position is not used, and the method falls
        // through to the cached params.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // Bundle.getInt returns 0 when there is no sku key, so a bundle with scene and
            // position but no sku reports sku 0 rather than -1.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1", GoodType, "-1", -1,bundle.getString("chatId"),bundle.getString("optionIds"));
            // Debug builds show the chosen scene and position in a long toast so the attribution
            // source can be checked on the device. The toast's numeric prefix differs in each of
            // the three branches.
            if (AppInfoFacade.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(), "11>>>scene:" + bundle.getString("scene") + ">>position:" +
                        bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->" + "11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:-1,getIsPlan:-1");
        } else if (!TextUtils.isEmpty(CacheHelper.getTongjiParams())) {
            // Cached params are parsed only when the bundle lacks a usable scene and position, so
            // a complete bundle always takes precedence over the cache.
            Gson gson = new Gson();
            String tongjiParamsJson = CacheHelper.getTongjiParams();
            TongjiParamsEntity tongjiParamsEntity = gson.fromJson(tongjiParamsJson, TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(),
                    tongjiParamsEntity.getPosition(), PerfectWeixinHelper.getSerialNumber(), "-1", GoodType, "-1", -1,tongjiParamsEntity.getChatId(),tongjiParamsEntity.getOptionIds());
            if (AppInfoFacade.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(), "22>>>scene:" + tongjiParamsEntity.getScene() + ">>position:" +
                        tongjiParamsEntity.getPosition(), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->" + "22>>scene:" + tongjiParamsEntity.getScene() + ">>position:" + tongjiParamsEntity.getPosition());
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {//无场景参数
            // With no source at all, a fixed attribution is sent: sku -1, scene other, position
            // r_other, and empty chatId and optionIds.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other",
                    "r_other", PerfectWeixinHelper.getSerialNumber(), "-1", GoodType, "-1", -1, "", "");
            if (AppInfoFacade.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(), "33>>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->" + "22>>scene:other>>position:r_other");
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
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
        ((LoginView) getView()).showLoading();
        // The open id is cached before any branching, so it is stored even on the type 4 bind path
        // and when the request later fails.
        CacheHelper.saveOpenId(openId);
        // Both branches handle type 4 the same way, by binding with the supplied account name and
        // password. The face-check flag only decides whether other types go to faceThirdLogin or
        // to thirdLogin.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {//打开人脸登录
            if (type == 4) {
                // If either credential is empty, the bind fails at once with code -1 for this type
                // and no request is made. showLoading has already run and is not undone here.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword))//用户名密码不为空
                    bindAccount(false, accountName, accountPassword);
                else {
                    ToastHelper.showToast("绑定失败,请稍后再试！");
                    ((LoginView) getView()).onThirdLoginFailed(type, -1);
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
                    ((LoginView) getView()).onThirdLoginFailed(type, -1);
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
        // Binding reports every outcome under type 4. A server exception gives code 1, while a
        // transport error or a missing model gives -1. With no model there is no request, and the
        // failure is reported only if a view is still attached.
        if (getModel() != null)
            ((LoginModel) getModel()).bindAccount(boo, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, phone, pwd, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((UserInfoEntity) object);
                }

                @Override
                public void onException(BaseModel model) {
                    ((LoginView) getView()).onThirdLoginFailed(4, 1);
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((LoginView) getView()).onThirdLoginFailed(4, -1);
                    // Transport errors show the generic error string. Server exceptions during
                    // binding are only logged and show no toast.
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                public void handleResult(UserInfoEntity userInfo) {
                    ((LoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((LoginView) getView()).onThirdLoginFailed(4, -1);
        }
    }

    /**
     * third login
     *
     * @param openid open id
     * @param type   type
     */
    private void thirdLogin(String openid, int type) {
        // Plain third-party login reports failures as type 1 whatever type was passed in. A server
        // exception gives code 1 and toasts the server message. A transport error or a missing
        // model gives -1, and a transport error also toasts the generic error string.
        if (getModel() != null)
            ((LoginModel) getModel()).thirdLogin(openid, type, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, new MVPModelCallbacks() {


                @Override
                public void onSuccess(Object baseModel) {
                    handleResult((UserInfoEntity) baseModel);
                }

                @Override
                public void onException(BaseModel model) {
                    ((LoginView) getView()).onThirdLoginFailed(1, 1);
                    ToastHelper.showToast(model.getStateInfo());
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((LoginView) getView()).onThirdLoginFailed(1, -1);
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                public void handleResult(UserInfoEntity userInfo) {
                    ((LoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((LoginView) getView()).onThirdLoginFailed(1, -1);
        }
    }

    /**
     * face third login
     *
     * @param openid open id
     * @param type   type
     */
    public void faceThirdLogin(String openid, int type) {
        // Face-enabled third-party login. Success goes straight to the view, while an exception
        // may first start registration or face verification and is then still reported to the view
        // as a type 1 failure.
        if (getModel() != null)
            ((LoginModel) getModel()).faceThirdLogin(openid, type, Constants.getAPPTYPE(), StringUtils.getVersionName(AppContextHolder.getContext()), LoginConstants.LOGINTYPE, new MVPModelCallbacks() {

                @Override
                public void onSuccess(Object object) {
                    handleResult((UserInfoEntity) object);
                }

                @Override
                public void onException(BaseModel model) {
                    // -4 hands the returned UserInfoEntity to onNeedRegister. -6 and -5 start face
                    // login with that code and entity. Other states toast the server message.
                    // Unlike oneKeyLogin, the Internal_permissions shortcut does not apply to -5
                    // here, and no hideLoading call is made.
                    if (model.getState()==-4){//用户需要注册
                        ((LoginView) getView()).onNeedRegister(model.getState(),(UserInfoEntity) model.getResInfo());
                    }else if (model.getState()==-6) {//人脸登录
                        FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) model.getResInfo());
                    }else if(model.getState()==-5){
                        FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) model.getResInfo());
                    } else {//其他错误
                        ToastHelper.showToast(model.getStateInfo());
                    }

                    // Only -4 shows the server message here; states other than -4/-5/-6 showed it
                    // in the else branch above, and -5/-6 show none.
                    if (model.getState()==-4) {
                        ToastHelper.showToast(model.getStateInfo());
                    }
                    ((LoginView) getView()).onThirdLoginFailed(1, 1);
                    // The failure call just above runs for every state. So after -4, -5 or -6 the
                    // view receives onThirdLoginFailed(1, 1) as well as the registration or
                    // face-login follow-up.
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + model.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ((LoginView) getView()).onThirdLoginFailed(1, -1);
                    ToastHelper.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                }

                // A successful face third-party login passes the entity to the view unchanged.
                public void handleResult(UserInfoEntity userInfo) {
                    ((LoginView) getView()).onThirdLoginSuccess(userInfo);
                }
            });
        else {
            if (getView() != null)
                ((LoginView) getView()).onThirdLoginFailed(1, -1);
        }
    }
}
