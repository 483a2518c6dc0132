/*
 * Caches the current user's UserInfoEntity in a singleton that is loaded from DatabaseManager when
 * first created. It answers login, VIP and profile queries from that cache, and the user counts as
 * logged in when the entity id is not 0. Profile setters change the cached entity and record
 * changed columns in changeData, and nothing reaches the database until updateDB writes the batch
 * for the user id. resetUserInfo and destory drop the singleton, so the next getInstance builds a
 * new helper from whatever the database then holds.
 */
package duia.duiaapp.login.core.helper;

import android.content.ContentValues;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.SharedPreferencesHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;

import duia.duiaapp.login.api.LoginNetworkApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.DatabaseManager;

/**
 * 用户信息类
 */

public class LoginUserInfoHelper {

    private volatile static LoginUserInfoHelper mInstance;

    /**
     * May be null, for example after resetUserInfoFormRAM; getUserInfo then falls back to a
     * database query.
     */
    private volatile UserInfoEntity userInfo;

    /**
     * Column-to-value pairs waiting for updateDB; isChange is set whenever a pair is added.
     */
    private ContentValues changeData;

    private boolean isChange;

    private LoginUserInfoHelper() {
    }

    /**
     * 获取单例实例
     */
    public static LoginUserInfoHelper getInstance() {
        if (mInstance == null) {
            synchronized (LoginUserInfoHelper.class) {
                if (mInstance == null) {
                    // Fully built in a local variable before being published, so other threads
                    // never see a helper without its entity or change map.
                    LoginUserInfoHelper helper = new LoginUserInfoHelper();
                    helper.userInfo = helper.getUserInfoFromDB();
                    helper.changeData = new ContentValues();
                    mInstance = helper;
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            // Stores a new entity built from the argument instead of the argument object itself; a
            // null argument is ignored.
            this.userInfo = new UserInfoEntity(userInfoEntity);
        }
    }

    /**
     * Writes the database row first and then refreshes the in-memory cache from the same object.
     */
    public void insertDBUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            DatabaseManager.getInstance().insertUserInfo(AppContextHolder.getContext(), userInfoEntity);
            setUserInfo(userInfoEntity);
        }
    }

    public void setUserType(int type){
        // Changes memory only; no column is recorded, so updateDB never persists the type.
        getUserInfo().setType(type);
    }

    public void setStudentName(String name) {
        // Marks a change only when the value differs; "name" is also the column updateNickName
        // uses, so whichever of the two runs last before updateDB wins.
        if(!StringUtils.isEqual(getUserInfo().getStudentName(),name)){
            getUserInfo().setStudentName(name);
            changeData.put("name",name);
            isChange=true;
        }
    }

    public void setStudentId(int studentId) {
        if(getUserInfo().getStudentId()!=studentId){
            getUserInfo().setStudentId(studentId);
            changeData.put("studentId",studentId);
            isChange=true;
        }
    }

    public UserInfoEntity getUserInfo() {
        if (userInfo == null) {
            // The queried entity is not stored in userInfo, so each call in this state queries
            // again and returns a separate object; setters applied to it are not kept.
            return getUserInfoFromDB();
        }
        return userInfo;
    }

    private UserInfoEntity getUserInfoFromDB() {
        return DatabaseManager.queryUserInfo(AppContextHolder.getContext());
    }

    public void updateVipEntity(UserVipEntity userVipEntity) {
        // userVipEntity must not be null; when it differs, the VIP JSON is written straight to the
        // database, bypassing the changeData batch.
        if (!userVipEntity.equals(getUserInfo().getUserVipEntity())) {
            getUserInfo().setUserVipEntity(userVipEntity);
            DatabaseManager.getInstance().updateVipInfo(new Gson().toJson(userVipEntity), getUserInfo().getId());
        }
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return getUserInfo().getId() != 0;
    }

    /**
     * 根据skuId 判断用户是否拥有vip服务
     */
    public boolean isVipSku(long skuId) {
        //如果userVipEntity对象为null
        if (getUserInfo().getUserVipEntity() == null ||
                //如果拥有的skuIid列表为空
                getUserInfo().getUserVipEntity().getSkuIds() == null ||
                //拥有的skuIid列表size为0
                getUserInfo().getUserVipEntity().getSkuIds().size() <= 0) {
            //没有vip,直接返回
            return false;
        }
        try {
            // Linear scan that returns true on the first entry whose skuId matches; null entries
            // are skipped, and any exception yields false.
            for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                UserVipEntity.SkuIdsBean userVip = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                if (userVip != null && userVip.getSkuId() == skuId) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 根据skuId 判断分期vip用户是否到期
     */
    public boolean isInstalmentVipSku(long skuId){
        if (getUserInfo().getUserVipEntity() == null ||  getUserInfo().getUserVipEntity().getSkuIds() == null || getUserInfo().getUserVipEntity().getSkuIds().size() <= 0) {
            //如果拥有的SKU列表为空
            //拥有的SKU列表size为0
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                UserVipEntity.SkuIdsBean userVip = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                if (userVip != null && userVip.getSkuId() == skuId) {
                    // Returns at the first matching entry: true only if its state is 1, so a match
                    // with another state gives false without checking later entries.
                    return userVip.getState() == 1 ? true : false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 根据classId 判断用户是否拥有vip服务
     */
    public boolean isVipClass(int classId) {
        //如果userVipEntity对象为null
        if (getUserInfo().getUserVipEntity() == null ||
                //如果拥有的classId列表为空
                getUserInfo().getUserVipEntity().getClassIds() == null ||
                //拥有的classId列表size为0
                getUserInfo().getUserVipEntity().getClassIds().size() <= 0) {
            //没有vip,直接返回
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getClassIds().size(); i++) {
                // The null check guards the unboxing in the == comparison, which compares values,
                // not references.
                if (getUserInfo().getUserVipEntity().getClassIds().get(i) != null && getUserInfo().getUserVipEntity().getClassIds().get(i) == classId) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 直接判断是否是vip
     */
    public boolean isVip() {
        //如果userVipEntity对象为null
        if (getUserInfo().getUserVipEntity() == null ||
                //如果拥有的classId列表为空
                getUserInfo().getUserVipEntity().getClassIds() == null ||
                //拥有的classId列表size为0
                getUserInfo().getUserVipEntity().getClassIds().size() <= 0) {
            //没有vip,直接返回
            return false;
        }
        // Past the guard the list has at least one entry, so isVip is true exactly when classIds
        // is non-empty, whatever the ids are.
        UserVipEntity userVipEntity = getUserInfo().getUserVipEntity();
        if (userVipEntity.getClassIds().size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据skuId 判断用户是否拥有vip服务
     */
    public boolean isTikuVipSku(long skuId) {
        //如果userVipEntity对象为null
        if (getUserInfo().getUserVipEntity() == null ||
                //如果拥有的skuIid列表为空
                getUserInfo().getUserVipEntity().getVipSkuIds() == null ||
                //拥有的skuIid列表size为0
                getUserInfo().getUserVipEntity().getVipSkuIds().size() <= 0) {
            //没有vip,直接返回
            return false;
        }
        try {
            for (int i = 0; i < getUserInfo().getUserVipEntity().getVipSkuIds().size(); i++) {
                // Looks in vipSkuIds rather than skuIds; the first matching non-null entry returns
                // true.
                if (getUserInfo().getUserVipEntity().getVipSkuIds().get(i) != null && getUserInfo().getUserVipEntity().getVipSkuIds().get(i) == skuId) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This and the getters below are guarded by isLogin and return 0 or "" for a logged-out user
     * instead of stale entity data.
     */
    public int getUserId() {
        if (isLogin()) {
            return getUserInfo().getId();
        } else {
            return 0;
        }
    }

    public String getUserPic() {
        if (isLogin()) {
            return getUserInfo().getPicUrl();
        } else {
            return "";
        }
    }

    public String getUserPassWord() {
        if (isLogin()) {
            return getUserInfo().getPassword();
        } else {
            return "";
        }
    }

    public String getUserMobile(){
        if (isLogin()) {
            return getUserInfo().getMobile();
        } else {
            return "";
        }
    }

    public int getStudentId() {
        if (isLogin()) {
            return getUserInfo().getStudentId();
        } else {
            return 0;
        }
    }

    public String getLoginToken() {
        if (isLogin()) {
            return getUserInfo().getLoginToken();
        } else {
            return "";
        }
    }

    public String getStudentName() {
        if (isLogin()) {
            return getUserInfo().getStudentName();
        } else {
            return "";
        }
    }


    /**
     * 清除用户信息
     */
    public void resetUserInfo() {
        // Clears the database row, the WeChat id and sid in preferences and the register flag,
        // then drops the cache and the singleton; pending changeData on this instance is lost.
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB");
        DatabaseManager.getInstance().deleteUserInfo();
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB success");
        SharedPreferencesHelper.setWechatId("");
        SharedPreferencesHelper.setSid("");
        LoginConstants.is_register_login =false;
        userInfo = null;
        if (mInstance != null) {
            mInstance = null;
        }
    }
    /**
     * Memory only; the database row stays, so the next getInstance reloads the same user.
     */
    public void resetUserInfoFormRAM() {
        userInfo = null;
        if (mInstance != null) {
            mInstance = null;
        }
    }
    public String getRealName() {
        if (isLogin()) {
            return getUserInfo().getStudentName();
        } else {
            return "";
        }
    }

    public String getUserName() {
        if (isLogin()) {
            return getUserInfo().getUsername();
        } else {
            return "";
        }
    }

    /**
     * 刷新loginToken
     */
    public void updateLoginToken(String loginToken) {
        // Like every update method below, this changes the cache at once and reaches the database
        // only at the next updateDB.
        if(!StringUtils.isEqual(getUserInfo().getLoginToken(),loginToken)){
            getUserInfo().setLoginToken(loginToken);
            changeData.put("login_token",loginToken);
            isChange=true;
        }
    }

    /**
     * 用户头像
     */
    public void updatePic(String picUrl) {
        // One URL is set for all three picture sizes, but only the picUrl column is recorded for
        // the database.
        if(!StringUtils.isEqual(getUserInfo().getPicUrl(),picUrl)){
            getUserInfo().setPicUrl(picUrl);
            getUserInfo().setPicUrlMin(picUrl);
            getUserInfo().setPicUrlMid(picUrl);
            changeData.put("picUrl",picUrl);
            isChange=true;
        }
    }

    /**
     * 设置密码
     */
    public void updatePw(String password) {
        if(!StringUtils.isEqual(getUserInfo().getPassword(),password)){
            getUserInfo().setPassword(password);
            changeData.put("password",password);
            isChange=true;
        }
    }

    /**
     * 设置昵称
     */
    public void updateNickName(String userName) {
        if(!StringUtils.isEqual(getUserInfo().getUsername(),userName)){
            getUserInfo().setUsername(userName);
            // Shares the "name" column with setStudentName.
            changeData.put("name",userName);
            isChange=true;
        }
    }

    /**
     * 设置生日
     */
    public void updateBirthday(String birthday) {
        if(!StringUtils.isEqual(getUserInfo().getBirthday(),birthday)){
            getUserInfo().setBirthday(birthday);
            changeData.put("birthday",birthday);
            isChange=true;
        }
    }

    /**
     * 设置性别
     */
    public void updateSex(String sex) {
        if(!StringUtils.isEqual(getUserInfo().getSex(),sex)){
            getUserInfo().setSex(sex);
            changeData.put("sex",sex);
            isChange=true;
        }
    }

    /**
     * 设置用户地址
     */
    public void updateAddress(String userAddress) {
        if(!StringUtils.isEqual(getUserInfo().getUserAddress(),userAddress)){
            getUserInfo().setUserAddress(userAddress);
            changeData.put("userAddress",userAddress);
            isChange=true;
        }
    }

    /**
     * 获取sid
     */
    public String getSid() {
        // The sid is kept in shared preferences, not in the user entity.
        return SharedPreferencesHelper.getSid();
    }

    /**
     * 设置sid
     */
    public void setSid(String sid) {
        SharedPreferencesHelper.setSid(sid);
    }

    public void setRealName(String name) {
        setStudentName(name);
    }

    public interface SuccessLoginTokenCallback {
        void okLoginTokenCallback();

        void faileLoginTokenCallback(int code);
    }

    /**
     * Only forgets the singleton; callers still holding the old instance keep its cache and
     * pending changes.
     */
    public static void destory() {
        mInstance = null;
    }

    public void updateDB(){
        // No-op when nothing changed; the map is cleared after the write, so each batch is written
        // once, using the current user id.
        if(isChange){
            DatabaseManager.getInstance().updateUserInfo(changeData, getUserInfo().getId());
            isChange=false;
            changeData.clear();
        }
    }
    /**
     *  是否有用户信息，去更新登录状态
     * @param successLoginTokenCallback  回调
     */
    public static void handleLoginToken(final LoginUserInfoHelper.SuccessLoginTokenCallback successLoginTokenCallback) {
        // Logged in with a token: check it; logged in without one: fetch one; logged out: report
        // success at once, and only this branch tolerates a null callback.
        if(getInstance().isLogin()){
            if(StringUtils.isNotEmpty(getInstance().getLoginToken())){
                LoginNetworkApi.checkLoginToken(successLoginTokenCallback);
            }else {
                LoginNetworkApi.fetchLoginToken(successLoginTokenCallback);
            }

        }else {
            if (successLoginTokenCallback != null) {
                successLoginTokenCallback.okLoginTokenCallback();
            }
        }
    }

    /**
     * Single stored callback, so the last getUserSid caller replaces any earlier one still
     * waiting.
     */
    UserSidCallBack userSidCallBack;
    public void getUserSid(UserSidCallBack userSidCallBack1) {
        userSidCallBack=userSidCallBack1;
        getUserNum();
    }

    public void getUserNum(){
        // Requests the sid for the current user id, which is 0 when logged out.
        LoginNetworkApi.requestUserSid(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String sid) {
                // The sid is saved and reported only when a callback is set; onError and
                // onException do nothing, so the caller is never called back on failure.
                if (userSidCallBack!=null) {
                    LoginUserInfoHelper.getInstance().setSid(sid);
                    userSidCallBack.userSidBack(sid);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }
    public interface UserSidCallBack{
        void userSidBack(String sid);
    }

}
