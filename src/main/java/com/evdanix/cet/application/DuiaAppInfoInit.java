/*
 * Registers the app's identity provider with AppInfoFacade, then stores the study stage, sku type,
 * app name and an enabled flag through SettingsFacade. The provider computes each answer when
 * asked, so sku, channel, version and device ID are read on every query rather than captured at
 * registration.
 */
package com.evdanix.cet.application;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.ChannelUtil;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.library.duia_utils.AppUtils;
import com.evdanix.unique_id.DuiaUniqueID;

public class DuiaAppInfoInit {

    /**
     * 普通配置部分
     */
    public static void init(final Context context) {
        AppInfoFacade.setAppInfoApi(new AppInfoApi() {
            @Override
            public int getAppType() {
                return SkuConfigHelper.getSkuId(true);
            }

            @Override
            public int getEnvironment() {
                // The compared string is the literal release, so neither branch matches and the
                // first status is returned.
                int status = 258546;
                if ("release".toLowerCase().equals("test")) {
                    status = 127474;
                } else if ("release".toLowerCase().equals("rdtest")) {
                    status = 193010;
                }
                return status;
            }

            @Override
            public String getChannel() {
                return ChannelUtil.getChannel(context);
            }

            public int getVersionCode() {
                return AppUtils.getVersionCode(context);
            }

            @Override
            public String getDeviceId() {
                return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getVersionName() {
                return AppUtils.getVersionName(context);
            }

            public String getAppShareName() {
                return Utils.getApp().getString(R.string.cet_app_name);
            }

            public int getAppShareIconRes() {
                return R.drawable.cet_ic_launcher;
            }

            public String getCustomJson() {
                return null;
            }

        }, true);
        //设置学习阶段
        long skuId = SettingsFacade.getSettingLong(context);
        long currentSkuId = SkuManager.getInstance().getCurrentSkuId();
        // A stored positive sku that differs from the current one marks a stage switch and is
        // kept. Otherwise the current sku is written, so stored 3 with current 7 stays 3, while
        // stored 0 with current 7 becomes 7.
        if (skuId > 0 && skuId != currentSkuId) {
            //【注】：切了阶段
        } else {
            SettingsFacade.setSettingLong(context, currentSkuId);
        }
        SettingsFacade.setSettingCounter(context, SkuConfigHelper.getSkuType());
        //设置App名称
        SettingsFacade.setSettingString(context, context.getString(R.string.cet_app_name));
        SettingsFacade.setSettingEnabled(context, true);
    }
}
