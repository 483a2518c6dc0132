/*
 * Collects the login module's settings on a builder and, in build(), copies them into the static
 * fields of Constants, LoginConfig and LoginConstants, the LoginCreater singleton and
 * LoginLifecycleHelper, which the rest of the module reads. Nothing takes effect until build()
 * runs; the setters can be called in any order, and a setter left uncalled leaves its builder
 * default. Calling build() again overwrites every one of these fields, with defaults for the
 * setters not called that time.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Configures the login module from the app's start (LoginModuleInit).
 */
public class LoginConfigHelper {

    /**
     * Returns a fresh builder each time, so settings made on an earlier builder do not carry over.
     */
    public static LoginConfigBuilder builder() {
        return new LoginConfigBuilder();
    }

    public static class LoginConfigBuilder {
        /**
         * Defaults that build() writes when a setter is not called; app type 1 and "release" match
         * the starting values of Constants and LoginConfig.
         */
        private int appType = 1;
        private String apiEnv = "release";
        private String registerSource = "";
        private String threePrefix = "";
        private int loginType = 1;
        private boolean needQQ;
        private boolean needWeixin;
        private boolean faceCheck;
        private boolean onekeyLogin;
        private String onekeyAppId = "";
        private String onekeyAppKey = "";
        private boolean shouldLogout;
        /**
         * Stays null unless setLifecycle is called, and build() then binds no lifecycle callbacks.
         */
        private Application application;
        private String mainActivity;

        public LoginConfigBuilder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        public LoginConfigBuilder setApi_env(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public LoginConfigBuilder setRegisterSource(String registerSource) {
            this.registerSource = registerSource;
            return this;
        }

        public LoginConfigBuilder setthreePrefix(String threePrefix) {
            this.threePrefix = threePrefix;
            return this;
        }

        public LoginConfigBuilder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public LoginConfigBuilder setIsNeedQQ(boolean needQQ) {
            this.needQQ = needQQ;
            return this;
        }

        public LoginConfigBuilder setIsNeedWeixin(boolean needWeixin) {
            this.needWeixin = needWeixin;
            return this;
        }

        public LoginConfigBuilder setIsOpenFaceCheck(boolean faceCheck) {
            this.faceCheck = faceCheck;
            return this;
        }

        /**
         * The flag and both SDK keys are set in one call and stored as given.
         */
        public LoginConfigBuilder setOnekeyLogin(boolean onekeyLogin, String appId, String appKey) {
            this.onekeyLogin = onekeyLogin;
            this.onekeyAppId = appId;
            this.onekeyAppKey = appKey;
            return this;
        }

        public LoginConfigBuilder setIfShouldLogout(boolean shouldLogout) {
            this.shouldLogout = shouldLogout;
            return this;
        }

        /** The application whose activities get the re-enter-password check after 5 minutes away. */
        public LoginConfigBuilder setLifecycle(Application application) {
            this.application = application;
            return this;
        }

        public LoginConfigBuilder setMainActivity(String mainActivity) {
            this.mainActivity = mainActivity;
            return this;
        }

        public void build() {
            Constants.setAPPTYPE(appType);
            // The environment is written both to LoginConfig and to the LoginCreater instance, and
            // the app type both to Constants and to LoginCreater, so the copies agree after
            // build().
            LoginConfig.api_env = apiEnv;
            LoginCreater.getInstance().api_env = apiEnv;
            LoginCreater.getInstance().appType = appType;
            LoginConstants.REGISTER_SOURCE = registerSource;
            LoginConstants.THREE_PREFIX = threePrefix;
            LoginConstants.LOGINTYPE = loginType;
            LoginConstants.IS_NEED_QQ = needQQ;
            LoginConstants.IS_NEED_WEIXIN = needWeixin;
            LoginConstants.FACE_CHECK_IS_OPEN = faceCheck;
            LoginConstants.LOING_ONEKEYLOGIN = onekeyLogin;
            LoginConstants.APP_ID = onekeyAppId;
            LoginConstants.APP_KEY = onekeyAppKey;
            LoginConstants.IF_SHOULD_LOGOUT = shouldLogout;
            // Written even when null, which replaces a main activity set by an earlier build().
            LoginLifecycleHelper.Companion.setMMainActivity(mainActivity);
            // Both bindings run only when setLifecycle was given an application.
            if (application != null) {
                LoginLifecycleHelper.Companion.binderLifecycle(application);
                LoginLifecycleHelper.Companion.binderOneKeyLifecycle(application);
            }
        }
    }
}
