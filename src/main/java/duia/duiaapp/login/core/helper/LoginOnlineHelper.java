/*
 * Reads login feature switches from the online configuration service, always as strings compared
 * exactly. The switches cover WeChat registration, one-key login and the Shanyan-or-other login
 * choice, and isOpenVerifyIdentity starts a configuration request that answers through the given
 * listener. The switches differ in their default when the key is missing or empty: one-key login
 * defaults to on, and the other two default to off.
 */
package duia.duiaapp.login.core.helper;

import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.AppContextHolder;

public class LoginOnlineHelper {
    private volatile static LoginOnlineHelper mInstance;

    private LoginOnlineHelper() {
    }
    /**
     * 获取单例实例
     */
    public static LoginOnlineHelper getInstance() {
        if (mInstance == null) {
            synchronized (LoginOnlineHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginOnlineHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取微信注册开关
     */
    public boolean getIsOpenRegisterWeixin() {
        String isOpenRegisterWeixin = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "isOpenRegisterWeixin");
        // Only the exact string "true" enables it; a missing key, "TRUE" or any other value gives
        // false.
        if (!TextUtils.isEmpty(isOpenRegisterWeixin) && isOpenRegisterWeixin.equals("true")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是否开启一键登录
     */
    public  boolean isOpenOnekeyLogin(){
        String openOnekeyLogin = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "isOpenOnekeyLogin");
        // Enabled unless the value is exactly "false", so a missing key or "FALSE" both give true.
        if (TextUtils.isEmpty(openOnekeyLogin) || !openOnekeyLogin.equals("false")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是否用shanyanlogin
     */
    public  boolean isSYlogin(){
        //使用在线配置是SY还是JG登录
        String login_configuration = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(),"SY_or_JP_Login");
        // True only for the exact value "SY_login"; empty or any other value gives false.
        if (!TextUtils.isEmpty(login_configuration) && login_configuration.equals("SY_login")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取开关回调
     */
    public void isOpenVerifyIdentity(OnlineConfigManager.OnlineConfigListener listener){
        // Despite the name, this returns nothing; it triggers a config request, and the listener
        // receives the result.
        OnlineConfigManager.getInstance().requestConfig(AppContextHolder.getContext(), listener);
    }


}
