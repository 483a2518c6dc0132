/*
 * Runs the login server's token and sid calls: each builds its request through api(), puts it on
 * the schedulers RxSchedulers.compose() picks, and subscribes a BaseObserver that turns onSuccess,
 * onException and onError into the caller's callbacks. The two token calls read the user id, token
 * or password from the LoginUserInfoHelper singleton when they are called, and share one observer
 * that stores a returned token.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Calls of the login server that LoginUserInfoHelper makes on its own (token and sid).
 */
public class LoginNetworkApi {

    /**
     * Fetches the LoginApi implementation from ServiceGenerator; every request in this class goes
     * through it.
     */
    public static LoginApi api() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    /** Checks the stored login token; a refused token reports its state code. */
    public static void checkLoginToken(final LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        // Sends the user id and token stored at the moment of the call.
        api().checkLoginToken(helper.getUserId(), helper.getLoginToken())
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(tokenObserver(callback));
    }

    /** Fetches a login token for the stored user and keeps it. */
    public static void fetchLoginToken(final LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        api().getLoginToken(helper.getUserId(), helper.getUserPassWord())
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(tokenObserver(callback));
    }

    /**
     * Shared by both token calls: a non-empty token replaces the stored one and is written to the
     * database before okLoginTokenCallback runs, so the callback sees the new token; a null or
     * empty token still counts as success.
     */
    private static BaseObserver<String> tokenObserver(final LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        return new BaseObserver<String>() {
            @Override
            protected void onSuccess(String token) {
                if (token != null && !token.isEmpty()) {
                    LoginUserInfoHelper.getInstance().updateLoginToken(token);
                    LoginUserInfoHelper.getInstance().updateDB();
                }
                if (callback != null) {
                    callback.okLoginTokenCallback();
                }
            }

            @Override
            protected void onException(BaseModel<String> model) {
                if (callback != null) {
                    // A null envelope reports -1, the same code a transport error gives, so the
                    // callback cannot tell those two apart.
                    callback.faileLoginTokenCallback(model == null ? -1 : model.getState());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that bring no envelope have no state code, so -1 is passed.
                if (callback != null) {
                    callback.faileLoginTokenCallback(-1);
                }
            }
        };
    }

    /**
     * callbacks must not be null: each outcome is handed straight to it, with no check as the
     * token calls make.
     */
    public static void requestUserSid(int userId, final MVPModelCallbacks<String> callbacks) {
        api().getSid(userId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String sid) {
                        callbacks.onSuccess(sid);
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }
}
