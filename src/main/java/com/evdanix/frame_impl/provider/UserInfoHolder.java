/*
 * Lazily creates the single UserInfoApi implementation by loading a login helper class by name and
 * calling its public no-argument constructor, then exposes it through getInstance. Instance
 * methods forward to that object and return false, 0, 0L or null when it is absent. The field is
 * assigned only here, so if that class cannot be loaded or built, every reader sees the defaults.
 */
package com.evdanix.frame_impl.provider;

import android.util.Log;

import com.evdanix.frame_impl.api.UserInfoApi;

public class UserInfoHolder implements UserInfoApi {
    private static volatile UserInfoApi instance;

    private UserInfoHolder(){
    }

    public static UserInfoApi getInstance(){
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check inside the lock stops two threads from both
        // constructing one.
        if(instance==null){
            synchronized (UserInfoHolder.class){
                if(instance==null){
                    try{
                        // Any Throwable from loading, constructing or casting is caught and
                        // logged, leaving instance null so the next getInstance call tries again.
                        instance=(UserInfoApi)Class.forName("duia.duiaapp.login.core.helper.LoginFrameHelper").getConstructor().newInstance();
                    }catch (Throwable e){
                        e.printStackTrace();
                        Log.e("LG", "反射出现问题"+e.getMessage());
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLogin() {
        return instance!=null?instance.isLogin():false;
    }

    @Override
    public boolean isVip() {
        return instance!=null?instance.isVip():false;
    }

    @Override
    public boolean isSkuVip(long skuId) {
        return instance!=null?instance.isSkuVip(skuId):false;
    }

    @Override
    public long getUserId() {
        return instance!=null?instance.getUserId():0L;
    }

    @Override
    public String getUserName() {
        return instance!=null? instance.getUserName():null;
    }

    @Override
    public long getStudentId() {
        return instance!=null? instance.getStudentId():0L;
    }

    @Override
    public String getStudentName() {
        return instance!=null? instance.getStudentName():null;
    }

    @Override
    public String getUserPic() {
        return instance!=null? instance.getUserPic():null;
    }

    @Override
    public String getPassWord() {
        return instance!=null? instance.getPassWord():null;
    }

    @Override
    public String getMobile() {
        return instance!=null? instance.getMobile():null;
    }

    @Override
    public String getSid() {
        return instance!=null? instance.getSid():null;
    }

    @Override
    public String getCustomJson() {
        return instance!=null? instance.getCustomJson():null;
    }

    @Override
    public String getLoginToken() {
        return instance!=null? instance.getLoginToken():null;
    }

    @Override
    public int getUserType() {
        return instance!=null? instance.getUserType():0;
    }

    @Override
    public long getAdminId() {
        return instance!=null? instance.getAdminId():0L;
    }
}
