/*
 * Builds each login-server request from LoginApi and adds the app type, device id and login type
 * constants where a request needs them. Any password is hashed with md5 before it is sent. Every
 * request goes through run, which performs it off the main thread, registers its Disposable with
 * the base model and reports back on the main thread as success, server refusal or error.
 * saveLogin is the shared last step of a successful login.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.base.model.BaseMvpModel;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.api.LoginNetworkApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the login screens to the login server. Passwords leave the app as their MD5 hex.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LoginModel extends BaseMvpModel {

    private LoginApi api() {
        return LoginNetworkApi.api();
    }

    private String deviceId() {
        return StringUtils.getDeviceId(AppContextHolder.getContext());
    }

    public void login(String mobile, String password, MVPModelCallbacks callbacks) {
        // The password is hashed here, so callers pass the text as typed; mobile is sent
        // unchanged.
        run(api().login(mobile, md5(password), Constants.getAPPTYPE(), deviceId(), LoginConstants.LOGINTYPE), callbacks);
    }

    // codeType is passed through as given; LoginActivity uses 2 for its login code.
    public void sendCode(String mobile, int codeType, MVPModelCallbacks callbacks) {
        run(api().sendCode(mobile, Constants.getAPPTYPE(), codeType), callbacks);
    }

    public void loginByCode(String mobile, String code, MVPModelCallbacks callbacks) {
        run(api().loginByCode(mobile, code, Constants.getAPPTYPE(), deviceId(), LoginConstants.LOGINTYPE), callbacks);
    }

    public void register(String mobile, String code, String password, MVPModelCallbacks callbacks) {
        run(api().register(mobile, code, md5(password), Constants.getAPPTYPE(), LoginConstants.REGISTER_SOURCE), callbacks);
    }

    public void resetPassword(String mobile, String code, String password, MVPModelCallbacks callbacks) {
        run(api().resetPassword(mobile, code, md5(password), Constants.getAPPTYPE()), callbacks);
    }

    public void logoff(int userId, String mobile, MVPModelCallbacks callbacks) {
        run(api().logoff(userId, mobile), callbacks);
    }

    /** Carrier one-tap login (the carrier SDKs are stand-ins: they hand over no token). */
    public void oneKeyLogin(String token, String authCode, int loginType, String registerSource, String version, MVPModelCallbacks callbacks) {
        run(api().oneKeyLogin(token, authCode, loginType, registerSource, version), callbacks);
    }

    public void thirdLogin(String openId, int type, int appType, String version, int loginType, MVPModelCallbacks callbacks) {
        // thirdLogin and faceThirdLogin differ only in the last argument: 0 here and 1 there.
        run(api().thirdLogin(openId, type, appType, version, loginType, 0), callbacks);
    }

    public void faceThirdLogin(String openId, int type, int appType, String version, int loginType, MVPModelCallbacks callbacks) {
        run(api().thirdLogin(openId, type, appType, version, loginType, 1), callbacks);
    }

    public void bindAccount(boolean register, int appType, String version, int loginType, String mobile, String password, MVPModelCallbacks callbacks) {
        // The openId is read from CacheHelper instead of being passed in, so it has to be stored
        // there before binding.
        run(api().bindAccount(CacheHelper.getOpenId(), appType, version, loginType, mobile, md5(password)), callbacks);
    }

    private <T> void run(Observable<BaseModel<T>> request, final MVPModelCallbacks callbacks) {
        // subscribeOn io runs the request on a background thread, and observeOn mainThread
        // delivers results where the callbacks may touch views.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is registered with the base model as the request starts,
                        // before any result can arrive.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseModel<T> model) {
                        // Only STATE_SUCCESS counts as success, and the callbacks receive resInfo
                        // alone, not the wrapper.
                        if (model != null && model.getState() == BaseModel.STATE_SUCCESS) {
                            callbacks.onSuccess(model.getResInfo());
                        } else {
                            // A null reply is replaced by a BaseModel with state -1 and empty
                            // text, so onException never receives null.
                            callbacks.onException(model == null ? new BaseModel<T>(null, -1, "") : model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps the logged-in user (database and memory) and tells the app: a local broadcast
     * "&lt;package&gt;.loginSuccess" carrying the login bundle as "scheme".
     */
    public static void saveLogin(Context context, UserInfoEntity user) {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // The action depends on the package name; for example, package com.example.app broadcasts
        // com.example.app.loginSuccess.
        Intent intent = new Intent(context.getPackageName() + ".loginSuccess");
        // The bundle is whatever LoginIntentHelper holds, as LoginActivity stored it at start.
        Bundle scheme = LoginIntentHelper.getInstance().getBundle();
        intent.putExtra("scheme", scheme);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        // Exactly 32 hex digits are taken as a hash already and returned unchanged, so hashing
        // twice gives the same text.
        if (text.matches("[0-9a-fA-F]{32}")) {
            return text;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads leading zeros;
            // without padding, a digest whose first byte is 0x0f would print as 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every Java platform must support MD5, so this only wraps an unexpected failure in an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
