/*
 * Static readers for the logged-in user's state (login, VIP status overall and per SKU, ids,
 * names, picture, password, mobile, user type, admin id), each delegating to
 * UserInfoHolder.getInstance(). That call may load the implementation on first use. When it yields
 * null, every reader returns false, 0, 0L or an empty string. The unsuffixed methods at the end
 * are aliases of the *2 forms, some under two names.
 */
package com.evdanix.frame;

import com.evdanix.frame_impl.provider.UserInfoHolder;

public class UserInfoFacade {
    public static boolean isLogin2(){
        // Each call can trigger UserInfoHolder's reflective load again while it keeps failing,
        // since a failed load leaves its instance null.
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().isLogin():false;
    }

    public static boolean isSkuVip2(long skuId){
        // skuId goes straight to the implementation, and with no implementation every SKU reads as
        // non-VIP.
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().isSkuVip(skuId):false;
    }

    public static boolean isVip2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().isVip():false;
    }

    public static long getUserId2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getUserId():0L;
    }

    public static String getUserName2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getUserName():"";
    }

    public static long getStudentId2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getStudentId():0L;
    }

    public static String getStudentName2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getStudentName():"";
    }

    public static String getUserPic2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getUserPic():"";
    }

    public static String getPassWord2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getPassWord():"";
    }

    public static String getMobile2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getMobile():"";
    }

    public static int getUserType2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getUserType():0;
    }

    public static long getAdminId2(){
        return UserInfoHolder.getInstance()!=null?UserInfoHolder.getInstance().getAdminId():0L;
    }

    // The names other modules call: the same values as the *2 forms.
    public static boolean isLogin(){ return isLogin2(); }
    public static boolean isVip(){ return isVip2(); }
    public static boolean isSkuVip(long skuId){ return isSkuVip2(skuId); }
    public static long getUserId(){ return getUserId2(); }
    public static String getUserName(){ return getUserName2(); }
    /**
     * getNickName returns the same user name as getUserName; there is no separate nickname source.
     */
    public static String getNickName(){ return getUserName2(); }
    public static long getStudentId(){ return getStudentId2(); }
    public static String getStudentName(){ return getStudentName2(); }
    public static String getUserPic(){ return getUserPic2(); }
    /**
     * getAvatarUrl and getUserPic return the same picture value.
     */
    public static String getAvatarUrl(){ return getUserPic2(); }
    public static String getPassWord(){ return getPassWord2(); }
    public static String getPassword(){ return getPassWord2(); }
    public static String getMobile(){ return getMobile2(); }
}
