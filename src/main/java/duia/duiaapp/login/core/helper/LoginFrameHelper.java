/*
 * Implements UserInfoApi by delegating almost every call to the LoginUserInfoHelper singleton, so
 * this class holds no state of its own. Most of the helper's getters are guarded by its login
 * check and return 0 or "" when logged out. getUserType and getAdminId instead read the stored
 * entity directly. getUserPic expands the stored picture path with PicUrlUtils.getFullUrl, and
 * getCustomJson returns null.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.frame_impl.api.UserInfoApi;
import com.evdanix.tool_core.utils.PicUrlUtils;

public class LoginFrameHelper implements UserInfoApi {

    @Override
    public boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }


    @Override
    public boolean isVip() {
        return LoginUserInfoHelper.getInstance().isVip();
    }

    @Override
    public boolean isSkuVip(long mSkuId) {
        // Checks the vipSkuIds list through isTikuVipSku, not the skuIds list used by isVipSku.
        return LoginUserInfoHelper.getInstance().isTikuVipSku(mSkuId);
    }

    @Override
    public long getUserId() {
        // The helper's int id is widened to long; it is 0 when logged out.
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    @Override
    public String getUserName() {
        return LoginUserInfoHelper.getInstance().getUserName();
    }

    @Override
    public long getStudentId() {
        return LoginUserInfoHelper.getInstance().getStudentId();
    }

    @Override
    public String getStudentName() {
        return LoginUserInfoHelper.getInstance().getStudentName();
    }

    @Override
    public String getUserPic() {
        return PicUrlUtils.getFullUrl(LoginUserInfoHelper.getInstance().getUserPic());
    }

    @Override
    public String getPassWord() {
        return LoginUserInfoHelper.getInstance().getUserPassWord();
    }

    @Override
    public String getMobile() {
        return LoginUserInfoHelper.getInstance().getUserMobile();
    }

    @Override
    public String getSid() {
        return LoginUserInfoHelper.getInstance().getSid();
    }

    @Override
    public int getUserType() {
        // No login check here, so this returns whatever type the stored entity carries, even after
        // logout.
        return LoginUserInfoHelper.getInstance().getUserInfo().getType();
    }

    @Override
    public long getAdminId() {
        return LoginUserInfoHelper.getInstance().getUserInfo().getAdminId();
    }

    @Override
    public String getLoginToken() {
        return LoginUserInfoHelper.getInstance().getLoginToken();
    }

    @Override
    public String getCustomJson() {
        return null;
    }


}
