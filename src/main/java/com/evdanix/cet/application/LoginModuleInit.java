/*
 * Configures the shared login module at startup and moves locally kept user data into it. init()
 * builds the login configuration, registers a LoginSuccessReceive for two local broadcast actions,
 * and only then calls updateUser(). updateUser() takes one of two paths. With no local cet User,
 * it turns the login module's stored password into a 32-character MD5 string and, if someone is
 * logged in, fills the per-user "userotherinformation" preference when it is missing. With a local
 * User, it copies that user into the login module's database and preferences, then drops the cet
 * user table.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.common.user.UserSessionManager;
import com.evdanix.cet.entity.User;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.receiver.LoginSuccessReceive;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.Md5Utils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class LoginModuleInit {
    /**
     * Application or activity context, used for string resources, the package name, the local
     * broadcast manager and every preference read and write below.
     */
    private Context mContext;

    public LoginModuleInit(Context context)
    {
        mContext = context;
    }

    /**
     * MyApp.getInstance() is passed as the lifecycle, and it stays null until MyApp.onCreate() has
     * run in the main process, so init() belongs after that point.
     */
    public void init()
    {
        //单点、分享登陆模块
        LoginConfigHelper.builder()
                .setAppType(SkuConfigHelper.getSkuId(true))//初始化登陆模块skuId
                .setApi_env("release")//初始化apiEnv
                .setRegisterSource(String.valueOf(SkuConfigHelper.getSkuResId()))//初始化注册来源
                .setthreePrefix("Wechat_")//初始化微信openid前缀
                .setLoginType(1)//初始化登录方式
                .setIsNeedQQ(true)
                .setIsOpenFaceCheck(true)//初始化人脸识别:设置是否开启人脸识别
                .setOnekeyLogin(true, mContext.getString(R.string.cet_app_id_shanyan), mContext.getString(R.string.cet_app_key_shanyan))//初始化是否是一键登录 appId appKey
                .setIfShouldLogout(true)//初始化是否需要过期退出账号
                .setIsNeedWeixin(true)//初始化是否需要微信登录
                .setLifecycle(MyApp.getInstance())
                .setMainActivity(MainActivity_.class.getName())
                .build();
        IntentFilter filter = new IntentFilter();
        // The action is the runtime package name plus ".loginSuccess"; for a package "com.example"
        // the action is "com.example.loginSuccess".
        filter.addAction(new StringBuffer(mContext.getPackageName()).append(".loginSuccess").toString());
        filter.addAction("duia.login.outside.logout.success");
        // No reference to the receiver is kept, so nothing in this class can unregister it later.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new LoginSuccessReceive(), filter);
        // The migration runs synchronously on the calling thread, after the login module has been
        // built.
        updateUser();
    }

    /**
     * Reads only the first branch or the second, depending on whether the cet session manager
     * still has a local user.
     */
    private void updateUser() {
        Log.d("CetSuportLibraryInit", "updateUser");
        if (UserSessionManager.getInstance().getLocalUser() == null) {
            Log.d("CetSuportLibraryInit", "UserDao.getInstance().getUser() == null");
            //UserDao.getUser()==null 有两种情况， 1:没有userDB   2:userDB里存的User是null

            if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
                Log.d("CetSuportLibraryInit", "getInstance().getUserInfo != null");
                // A 32-character password is taken to be an MD5 hex digest already, because that
                // is the digest's length. A 6-character password such as "abc123" goes to the else
                // branch.
                if (LoginUserInfoHelper.getInstance().getUserInfo().getPassword() != null && LoginUserInfoHelper.getInstance().getUserInfo().getPassword().length() == 32) {
                    //密码已是32位md5，无需再处理
                    Log.d("CetSuportLibraryInit", "getUserInfo().getPassword().length() == 32");
                    // The password is left as it is; the isLogin() block below still runs.
                } else {
                    Log.d("CetSuportLibraryInit", "getUserInfo().getPassword() == null 或者.length() != 32");
                    // A null or empty password has nothing to hash, so this case is only logged.
                    if (TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPassword())) {
                        Log.d("CetSuportLibraryInit", "getUserInfo().getPassword()== null");
                    } else {
                        Log.d("CetSuportLibraryInit", "getUserInfo().getPassword()== null");
                        String password = LoginUserInfoHelper.getInstance().getUserInfo().getPassword();
                        // After updatePw stores the hashed value, the next start sees a
                        // 32-character password and takes the branch above, so the hash is never
                        // applied twice.
                        String md5edPassWord = Md5Utils.md5(password);
                        //旧数据里的密码不是32位md5，更新为md5后的密码
                        LoginUserInfoHelper.getInstance().updatePw(md5edPassWord);
                    }
                }

            }

            // This check does not depend on the password branch above and also runs when
            // getUserInfo() returned null.
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                Log.d("CetSuportLibraryInit", "5.3.1 bugfix  当前用户ID= " + LoginUserInfoHelper.getInstance().getUserId());
                Log.d("CetSuportLibraryInit", "5.3.1 bugfix  开始把userId写错成0的信息导入到真正的用户id对应的share值");
                // The key is the prefix followed by the user id; for id 12345 it is
                // "userotherinformation12345". The "" default means nothing is stored, which
                // leaves the parsed object null.
                String realInformationJson = PreferenceUtils.getString(mContext, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
                UserOtherInformation userOtherInformationErrorUserId0 = null;
                UserOtherInformation userOtherInformationRealUserId = !CommonUtils2.isNullOrEmpty(realInformationJson)
                        ? JSONObject.toJavaObject(JSONObject.parseObject(realInformationJson), UserOtherInformation.class) : null;
                // Runs only when the real id has no stored record, so an existing record is never
                // overwritten.
                if (userOtherInformationRealUserId == null) {
                    Log.d("CetSuportLibraryInit", "5.3.1 bugfix  真正的userId对应的用户信息为null，所以真的需要把5.3.0导错的用户信息导到真正的UserId对应的share里");
                    // The record stored under the key ending in 0 is only a source for school,
                    // region and entrance-year values.
                    String errorInformationJson = PreferenceUtils.getString(mContext, "userotherinformation0", "");
                    if (!CommonUtils2.isNullOrEmpty(errorInformationJson)) {
                        userOtherInformationErrorUserId0 = JSONObject.toJavaObject(JSONObject.parseObject(errorInformationJson), UserOtherInformation.class);
                    }
                    String userOtherInformation;
                    // Starts from an empty record. School and region ids are copied whenever a
                    // source record exists. School name, region name and entrance year are copied
                    // only when they are non-empty.
                    UserOtherInformation needRealInformation = new UserOtherInformation();
                    //如果错误的userID下有资料信息的话，只把学校地区等跟考试不想干的数据做保留
                    if (userOtherInformationErrorUserId0 != null) {
                        Log.d("CetSuportLibraryInit", "5.3.1 bugfix  从userId=0的用户信息里查到了导错的数据。");
                        needRealInformation.setSchoolId(userOtherInformationErrorUserId0.getSchoolId());
                        if(!CommonUtils2.isNullOrEmpty(userOtherInformationErrorUserId0.getSchoolName())) {
                            needRealInformation.setSchoolName(userOtherInformationErrorUserId0.getSchoolName());
                        }
                        needRealInformation.setRegionId(userOtherInformationErrorUserId0.getRegionId());
                        if (!CommonUtils2.isNullOrEmpty(userOtherInformationErrorUserId0.getRegionName())) {
                            needRealInformation.setRegionName(userOtherInformationErrorUserId0.getRegionName());
                        }
                        if (!CommonUtils2.isNullOrEmpty(userOtherInformationErrorUserId0.getEntranceYear())) {
                            needRealInformation.setEntranceYear(userOtherInformationErrorUserId0.getEntranceYear());
                        }
                    }
                    // Address, birthday and sex come from the login module's user info, or "" when
                    // that info is null.
                    needRealInformation.setUserAddress(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getUserAddress() : "");
                    needRealInformation.setBirthday(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getBirthday() : "");
                    needRealInformation.setSex(LoginUserInfoHelper.getInstance().getUserInfo() != null ? LoginUserInfoHelper.getInstance().getUserInfo().getSex() : "");
                    userOtherInformation = JSONObject.toJSONString(needRealInformation);
                    Log.d("CetSuportLibraryInit", "5.3.1 bugfix  从userId=0的用户信息里查到了导错的数据，并导入到真正的userId对应的share里");
                    // Once this is written under the real-id key, later starts find a record and
                    // skip this block.
                    PreferenceUtils.setStringCommit(mContext, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), userOtherInformation);
                }

            }
        } else {
            Log.d("CetSuportLibraryInit", "UserDao.getInstance().getUser() != null");
            // Second path: a cet user exists and is turned into the login module's shared user
            // record.
            com.evdanix.cet.entity.User user = UserSessionManager.getInstance().getLocalUser();
            Log.e("CetSuportLibraryInit", "user: " + user.toString());
            //用cet的用户数据创建公共的user数据
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            // Each string field is copied only when non-empty, so empty cet values leave the
            // entity's defaults. Id and vip are copied unconditionally.
            if (!CommonUtils2.isNullOrEmpty(user.getUsername())) {
                userInfoEntity.setUsername(user.getUsername());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getBirthday())) {
                userInfoEntity.setBirthday(user.getBirthday());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getPassword())) {
                String password = user.getPassword();

                // Uses the same 32-character rule as above. A 6-character password is hashed to 32
                // hex characters before it is inserted, while a 32-character one is stored
                // unchanged.
                if (password != null && password.length() == 32) {
                    Log.d("CetSuportLibraryInit", "UserDao!= null UserDao.getPassword()  == 我是32位");
                    userInfoEntity.setPassword(password);
                } else {
                    String md5edPassWord = Md5Utils.md5(password);
                    userInfoEntity.setPassword(md5edPassWord);
                }

            }
            if (!CommonUtils2.isNullOrEmpty(user.getEmail())) {
                userInfoEntity.setEmail(user.getEmail());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getUserAddress())) {
                userInfoEntity.setUserAddress(user.getUserAddress());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getMobile())) {
                userInfoEntity.setMobile(user.getMobile());
            }
            userInfoEntity.setId(user.getId());
            if (!CommonUtils2.isNullOrEmpty(user.getSex())) {
                userInfoEntity.setSex(user.getSex());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getPicUrl())) {
                userInfoEntity.setPicUrl(user.getPicUrl());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getQqNum())) {
                userInfoEntity.setQqNum(user.getQqNum());
            }
            userInfoEntity.setVip(user.getVip());
            //用cet独有数据   公共user没有的   创建 other数据
            UserOtherInformation userOtherInformation = new UserOtherInformation();
            if (!CommonUtils2.isNullOrEmpty(user.getEntranceYeay())) {
                userOtherInformation.setEntranceYear(user.getEntranceYeay());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getRegionName())) {
                userOtherInformation.setRegionName(user.getRegionName());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getSchoolName())) {
                userOtherInformation.setSchoolName(user.getSchoolName());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getRegistDate())) {
                userOtherInformation.setRegistDate(user.getRegistDate());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getBirthday())) {
                userOtherInformation.setBirthday(user.getBirthday());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getUserAddress())) {
                userOtherInformation.setUserAddress(user.getUserAddress());
            }
            if (!CommonUtils2.isNullOrEmpty(user.getSex())) {
                userOtherInformation.setSex(user.getSex());
            }
            userOtherInformation.setSchoolId(user.getSchoolId());
            userOtherInformation.setRegionId(user.getRegionId());

            //将拼装好的用户数据写入公共登录数据库
            LoginUserInfoHelper.getInstance().insertDBUserInfo(userInfoEntity);
            //之后存到userinfo里，以便以后就用这份数据使用
            LoginUserInfoHelper.getInstance().setUserInfo(LoginUserInfoHelper.getInstance().getUserInfo());
            // Serialized to JSON and stored under "userotherinformation" plus the user id that the
            // login module reports after the insert.
            String other = JSONObject.toJSONString(userOtherInformation);
            //将其他信息以userId结尾存到share中去
            PreferenceUtils.setStringCommit(mContext, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), other);

            //迁移完成，最后删除cet的用户表
            try {
                // A DbException from dropping the table is ignored, so the data already written
                // above is kept either way.
                DatabaseProvider.getUserDb().dropTable(com.evdanix.cet.entity.User.class);
            } catch (DbException e) {
            }
        }
    }
}
