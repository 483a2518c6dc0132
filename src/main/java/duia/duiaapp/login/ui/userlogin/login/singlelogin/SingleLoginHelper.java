package duia.duiaapp.login.ui.userlogin.login.singlelogin;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Single-device login: while the online switch "isOpenSingleLogin" is "true", a logged-in user
 * whose login token the server refuses is logged out through the listener.
 */
public class SingleLoginHelper {
    private static volatile SingleLoginHelper instance;

    public interface OnLoginOutListener {
        void onLoginOut();
    }

    public static SingleLoginHelper getInstance() {
        if (instance == null) {
            synchronized (SingleLoginHelper.class) {
                if (instance == null) {
                    instance = new SingleLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param renewToken true drops the stored token first, so a new one is fetched for this device
     */
    public void singleKeepStatus(boolean renewToken, final OnLoginOutListener listener) {
        String open = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "isOpenSingleLogin");
        if (!"true".equals(open) || !LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        if (renewToken) {
            LoginUserInfoHelper.getInstance().updateLoginToken("");
        }
        LoginUserInfoHelper.handleLoginToken(new LoginUserInfoHelper.SuccessLoginTokenCallback() {
            @Override
            public void okLoginTokenCallback() {
            }

            @Override
            public void faileLoginTokenCallback(int code) {
                // Only a refusal from the server logs out; a failed request (-1) keeps the user.
                if (code != -1 && listener != null) {
                    listener.onLoginOut();
                }
            }
        });
    }
}
