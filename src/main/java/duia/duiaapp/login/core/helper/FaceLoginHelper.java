package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ToastHelper;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Face check the server asks for on some logins (states -5/-6). The face SDK is not served here:
 * this stand-in does no check, so such a login does not complete.
 */
public class FaceLoginHelper {
    private static final FaceLoginHelper INSTANCE = new FaceLoginHelper();

    public static FaceLoginHelper getInstance() {
        return INSTANCE;
    }

    public void startFaceLogin(int state, UserInfoEntity user) {
        ToastHelper.showToast("人脸识别不可用，请使用密码或验证码登录");
    }
}
