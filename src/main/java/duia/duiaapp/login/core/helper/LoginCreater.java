/*
 * Keeps one shared instance with public settings and starts two one-key login SDKs: Shanyan
 * through OneKeyLoginManager and JVerification. builder passes a configuration builder to its
 * build step. When LoginConstants.LOING_ONEKEYLOGIN is set, preLogin runs the Shanyan setup and
 * then the JVerification setup. Each setup first initializes its SDK, then skips the phone-number
 * pre-fetch if LoginUserInfoHelper reports a logged-in user. Exceptions in either setup are caught
 * and logged, so a failure in the first does not stop the second.
 */
package duia.duiaapp.login.core.helper;

import android.os.Handler;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * 登录模块调用接口
 */

public class LoginCreater {

    private static LoginCreater instance = null;
    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LoginCreater getInstance() {
        if (instance == null) {
            instance = new LoginCreater();
        }
        return instance;
    }

    /**
     * Public mutable settings that any caller may overwrite; the defaults are "release", type 1
     * and an empty IMEI.
     */
    public String api_env = "release";
    public String Channel;
    public int appType = 1;
    public String IMEI = "";

    private LoginCreater() {
    }
    /**
     * 创建天题库登陆 入口
     */
    public void builder(LoginConfigHelper.LoginConfigBuilder loginConfigBuilder){
        // With a null builder nothing is configured; debug builds also show a toast, and release
        // builds do nothing.
        if (loginConfigBuilder!=null){
            loginConfigBuilder.build();
        }else {
            if (AppInfoFacade.isDebug2())ToastHelper.showToast("登录需要初始化");
        }
    }

    /**
     * 登陆页 启动闪验一键登录预取号
     * 全局初始化
     */
    public void preLogin() {
        // Runs in a fixed order, Shanyan first and JVerification second, and each method has its
        // own try block.
        if (LoginConstants.LOING_ONEKEYLOGIN) {
            SYPreLogin();
            JVPreLogin();
        }
    }

    /**
     * 闪验一键登录预取号
     */
    private void SYPreLogin() {
        try {
            // SDK debug logging follows the app's debug flag.
            OneKeyLoginManager.getInstance().setDebug(AppInfoFacade.isDebug2());
            // The init callback only logs its code and result; nothing is stored or checked later.
            OneKeyLoginManager.getInstance().init(AppContextHolder.getContext(), LoginConstants.APP_ID, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    String resultStrng = "初始化步骤：ms\n日志:code=" + code + "result=" + result + "\n";
                    Log.e("一键登录", "闪验一键登录init" + resultStrng);
                }
            });
            // The pre-fetch is issued right after init without waiting for the init callback, and
            // it is skipped for users who are already logged in.
            if (LoginUserInfoHelper.getInstance().isLogin()) return;
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("一键登录", "闪验预取号code=" + code + "result=" + result);
                }
            });
        }catch (Exception e){
            Log.e("一键登录","闪验JVPreLogin一键登录[init] 失败" + e.toString());
        }
    }

    /**
     * JVPreLogin 一键登录初始化
     */
    public void JVPreLogin() {
        try {
            Log.e("一键登录", "JVPreLogin一键登录[init]");
            JVerificationInterface.setDebugMode(AppInfoFacade.isDebug2());
            // Captured before init so the callback can log the elapsed milliseconds.
            final long start = System.currentTimeMillis();
            JVerificationInterface.init(AppContextHolder.getContext(), new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    Log.e("一键登录", "极光一键登录[init] code = " + code + " result = " + result + " consists = " + (System.currentTimeMillis() - start));
                }
            });
            if (LoginUserInfoHelper.getInstance().isLogin()) return; //如果是登陆状态，不需要预取号
            // Devices that fail this check stop here and get no pre-login; init has still been
            // called.
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(AppContextHolder.getContext());
            if (!verifyEnable) {
                return;
            }
            // Pre-login is given a 5000 ms timeout, and its result is only logged.
            JVerificationInterface.preLogin(AppContextHolder.getContext(), 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, String content) {
                    // new Handler() binds to the Looper of the thread that runs this callback, and
                    // the log line is posted there.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("一键登录", "极光一键登录预取号 code = " + code);
                        }
                    });
                }
            });
        }catch (Exception e){
            Log.e("一键登录","极光JVPreLogin一键登录[init] 失败" + e.toString());
        }
    }

}
