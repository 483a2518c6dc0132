/*
 * Rebuilds the whole JPush tag set from preferences, login state and several helper modules,
 * updates the alias, then passes the set to JPushInterface.setTags. setTags replaces the tags set
 * before, so every source is re-added on each call, and a source whose condition is now false
 * drops out. Whatever extraTag holds at call time is included.
 */
package com.evdanix.cet.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.clockin.service.ClockModuleService;
import com.evdanix.clockin.service.ClockModuleServiceImpl;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.notice.utils.NoticeDbManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 更新tag和alias
 */
public class PushTagManager {
    /**
     * Shared mutable static read on every update. It is added only while non-empty and
     * UserInfoFacade reports a login, and it stays set across calls until reassigned.
     */
    public static String extraTag = null;

    public static void updateTags(final Context context) {

        // Missing keys default to true, so important-notice tags and rank tags are included until
        // the preference is stored as false.
        boolean isImportantPush = PreferenceUtils.getBoolean(
                context, "importantnotify", true);
        Set<String> set = new HashSet<String>();
        if (isImportantPush) {
            // 开启了类别包含当前sku的重要消息推送
            LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getCurrentSku(true));
            // Tags come from the notice database, filtered by the current sku id, user id and sku
            // vip flag read from the base_core helpers.
            for (String s : NoticeDbManager.getInstance().getPushTags(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), UserHelper.INSTANCE.getUSERID(),UserHelper.INSTANCE.getUSER_IS_SKUVIP())) {
                set.add(s);
            }
        }
        boolean wordsRankPush = PreferenceUtils.getBoolean(
                context, "wordsRankPush", true);
        // The three rank tags share one condition and are skipped when APP_TYPE is 46. For current
        // sku 5 and user 100 they are english_1_rank_5_100, english_2_rank_5_100 and
        // english_3_rank_5_100.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
            set.add(CommonUtils2.concat("english_1_rank_", String.valueOf(SkuManager.getInstance().getCurrentSku(true)), "_",
                    String.valueOf(LoginUserInfoHelper.getInstance()
                            .getUserId())));
        }
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
            set.add(CommonUtils2.concat("english_2_rank_", String.valueOf(SkuManager.getInstance().getCurrentSku(true)), "_",
                    String.valueOf(LoginUserInfoHelper.getInstance()
                            .getUserId())));
        }
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
            set.add(CommonUtils2.concat("english_3_rank_", String.valueOf(SkuManager.getInstance().getCurrentSku(true)), "_",
                    String.valueOf(LoginUserInfoHelper.getInstance()
                            .getUserId())));
        }
        // Only a stored value of exactly 1 adds the mock exam tag; an absent key reads as -1.
        if (PreferenceUtils.getInt(context, "mokao", -1) == 1) {
            set.add(PushTagManager.getMockExamTag());
        }
        if (!TextUtils.isEmpty(extraTag) && UserInfoFacade.isLogin()) {
            set.add(extraTag);
        }
        // 更新alias
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // A logged-in user gets the alias single_login_ followed by the user id, for example
            // single_login_100; the callback ignores the result.
            JPushInterface.setAlias(context, CommonUtils2.concat("single_login_", String.valueOf(LoginUserInfoHelper.getInstance().getUserId())), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        } else {
            // When logged out, the alias is removed, with 0 as the sequence argument.
            JPushInterface.deleteAlias(context, 0);
        }
        // When topic reply push is enabled, reply tags need a login but quality topic tags are
        // added regardless.
        if (PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH()) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                set.addAll(PushHelper.Companion.getTopicReplyJPushTags());
            }
            set.addAll(PushHelper.Companion.getQualityTopicJpushTag());
        }
        ClockModuleService clockModuleService = new ClockModuleServiceImpl();
        // The clock-in tag needs both a login and the module's own push switch.
        if (LoginUserInfoHelper.getInstance().isLogin() && clockModuleService.isPushEnabled()) {
            set.add(clockModuleService.getPushTag());
        }
        JPushInterface.setTags(context, set,
                new TagAliasCallback() {

                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // Logs the result code and the tags joined by spaces: tags a and b log as
                        // a b with a trailing space, in the set's iteration order.
                        StringBuilder hasTag = new StringBuilder();

                        for (String tag : set) {
                            hasTag.append(tag).append(" ");
                        }
                        Log.e("setTags", "i = " + i + ",set = " + hasTag);
                    }
                });
    }

    /**
     * The same tag the mock exam branch adds: english_mock_exam_ plus the current sku, e.g.
     * english_mock_exam_5 for sku 5.
     */
    public static String getMockExamTag(){
        return CommonUtils2.concat("english_mock_exam_", SkuManager.getInstance().getCurrentSku(true));
    }
}
