/*
 * Sends home-page entries to their screens through AppNavigator. navigateByType picks a screen
 * from a type string. openReadProject looks up a special-practice column id by matching a
 * localized title against the repository's list, then opens it on the top activity.
 * openSpecialProject compares a name with two string resources, and openRealSubject checks the
 * network and then the login state. The class holds no state, and each call builds what it needs.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.fragment.home_page_main.data.HomeRepository;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.qbank_transfer.QbankTransferHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

/**
 * 用来导航到某个界面进行操作的Navigator
 *
 */
public class HomeEntryNavigator {

    /**
     * 打开首页的“单词”或“口语”
     *
     * @param belongToType word:单词, spoken:口语
     */
    public void navigateByType(Activity activity, String belongToType, int columnId, String title) {
        // Any type other than "word" or "spoken", including null, falls through to the
        // special-practice screen; putting the constant first keeps a null type from throwing.
        if ("word".equals(belongToType)) {
            // 打开所有单词界面
            if (SkuConfigHelper.getSkuId(false) == 46) {
                AppNavigator.openWechatApp(activity, "/pages/index/classify?type=10");
            } else {
                AppNavigator.openWordsIndex(activity);
            }
        } else if ("spoken".equals(belongToType)) {
            // 打开口语的界面
            AppNavigator.openSpeaking(activity.getApplicationContext(), columnId);
        } else {
            // 打开专项界面
            AppNavigator.openSpecial(activity, columnId, title);
        }
    }

    public void openReadProject() {
        long userId = SettingsFacade.getSettingLong(Utils.getApp());
        int skuId = AppInfoFacade.getAppType2();
        // userId is a long narrowed by cast to int, so values past the int range wrap. A new
        // repository is created on each call.
        List<HomeZhuanXiangInfo> homeZhuanXiangInfo = new HomeRepository().getZhuanXiangList((int) userId, skuId);
        String readTile = Utils.getApp().getString(R.string.cet_special_project_read);
        int readId = -1;
        if (homeZhuanXiangInfo != null && homeZhuanXiangInfo.size() > 0) {
            // The loop does not break, so when several entries share the read title, the id of the
            // last one wins.
            for (HomeZhuanXiangInfo info : homeZhuanXiangInfo) {
                if (readTile.equals(info.getName())) {
                    readId = info.getId();
                }
            }
        }

        // readId stays -1 when the list is null or empty or no name matches. Ids of 0 or below
        // also count as not found, so nothing opens.
        if (readId <= 0) return;

        // The method takes no activity, so the screen opens on whichever activity is on top at
        // this moment.
        AppNavigator.openSpecial(ActivityUtils.getTopActivity(), readId, readTile);
    }

    /**
     * 打开专项专项练习
     *
     */
    public void openSpecialProject(Activity activity, String name) {
        // A name that matches neither resource string does nothing.
        if (activity.getString(R.string.cet_main_page_special_project_real_subject_text).equals(name)) {
            openRealSubject(activity);
        } else if (activity.getString(R.string.cet_main_page_special_project_mokao_text).equals(name)) {
            AppNavigator.openLimitTimeExam(activity);
        }
    }

    public void openRealSubject(Activity activity) {
        if (NetworkUtils2.isNetworkAvailable()) {
            //判断是否登录
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                // The activity is cast to LifecycleOwner, so passing an activity that is not one
                // throws ClassCastException here.
                QbankTransferHelper.goHistory((LifecycleOwner) activity);
            } else {
                //如果没登陆,跳转登陆
                AppNavigator.startLogin(activity.getApplicationContext(), "tiku_index", "r_ztkczc_tikuregister");
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.no_network);
        }
    }
}
