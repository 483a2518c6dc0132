/*
 * Fetches the logged-in user's record with getUserInfo and copies it into LoginUserInfoHelper: the
 * VIP rights on every success, the profile fields only on the full refresh. Every public entry
 * point goes through request(), and the finish callback, when one is given, runs once on each
 * outcome, whether logged out, success, refusal or error.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;

import duia.duiaapp.login.api.LoginNetworkApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * Refreshes the logged-in user's profile and rights from the login server (at start and after a
 * payment). Logged out, nothing is asked and the callback runs at once.
 */
public class UpdateUserState {

    public interface UpdateUserFinish {
        void updateFinish();
    }

    public static void getUpdateUserState() {
        getUpdateUserState(null);
    }

    public static void getUpdateUserState(final UpdateUserFinish finish) {
        // Full refresh: VIP rights plus profile, then a database write.
        request(true, finish);
    }

    /** Refreshes only the VIP rights. */
    public static void getUserVip() {
        // No callback and no profile update; only updateVipEntity runs on success.
        request(false, null);
    }

    private static void request(final boolean profile, final UpdateUserFinish finish) {
        final LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        if (!helper.isLogin()) {
            if (finish != null) {
                finish.updateFinish();
            }
            return;
        }
        LoginNetworkApi.api().getUserInfo(helper.getUserId(), Constants.getAPPTYPE())
                .compose(RxSchedulers.<BaseModel<UserInfoEntity>>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity user) {
                        LoginUserInfoHelper h = LoginUserInfoHelper.getInstance();
                        // An answer for a different user id, as when the account changed while the
                        // request was out, is ignored, but the callback still runs.
                        if (user != null && h.getUserId() == user.getId()) {
                            // A missing VIP record is replaced by an empty UserVipEntity rather
                            // than keeping the rights stored before.
                            UserVipEntity vip = user.getUserVipEntity() == null ? new UserVipEntity() : user.getUserVipEntity();
                            h.updateVipEntity(vip);
                            if (profile) {
                                h.updateNickName(user.getUsername());
                                h.updatePic(user.getPicUrl());
                                h.updateSex(user.getSex());
                                h.updateBirthday(user.getBirthday());
                                h.updateAddress(user.getUserAddress());
                                // A studentId of 0 is taken as absent and leaves the stored value
                                // unchanged.
                                if (user.getStudentId() != 0) {
                                    h.setStudentId(user.getStudentId());
                                }
                                // updateDB runs only on the profile path.
                                h.updateDB();
                            }
                        }
                        done();
                    }

                    @Override
                    protected void onException(BaseModel<UserInfoEntity> model) {
                        done();
                    }

                    @Override
                    public void onError(Throwable e) {
                        done();
                    }

                    // Shared by all three outcomes, so finish runs exactly once per request.
                    private void done() {
                        if (finish != null) {
                            finish.updateFinish();
                        }
                    }
                });
    }
}
