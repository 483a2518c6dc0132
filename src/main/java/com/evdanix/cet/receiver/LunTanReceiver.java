/*
 * Routes forum broadcasts by checking which known fragment the action contains, so any prefix
 * before that fragment is accepted. The branches are tried in order and only the first match runs.
 * Consult actions start customer service, each with its own tracking code and a serial from
 * XnTongjiUtils. Goods ads open the detail or list page under the bbs scene, the two login actions
 * open login, and the audio actions close the live screen.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.utils.LivingJumpAppUtils;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

public class LunTanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(LunTanReceiver.class.getSimpleName(), "action = " + action);
        // Each consult branch differs only in its tracking code; the serial is derived from the
        // current time in milliseconds as a string.
        if (action.contains(".topicdetail.ad.open.xiaoneng")) {
            CustomerServiceHelper2.startCustomerServiceWithSerial(context, "bbs_index", "c_xqygkxn_bbsconsult",
                                                         XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis())));
        } else if (action.contains(".topicdetail.ad.open.goodsdetail")) {   //广告点击了商品详情
            // A missing "goodsId" extra yields -1, which is passed on as the string "-1".
            int goodsId = intent.getIntExtra("goodsId", -1);
            WapJumpUtils.jumpToGoodsDetail(context, "" + goodsId, PayClient.GoodsType.bbs.getScene(),
                                           AppUtils.getChannel(context), "r_txjggzc_goodsregister", false);
        } else if (action.contains(".topicdetail.ad.open.goodslist")) {   //广告点击了商品列表
            // The goods list is shown for the SKU currently selected in SkuHelper.
            WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), PayClient.GoodsType.bbs.getScene(),
                                         AppUtils.getChannel(context), "r_txjggzc_goodsregister", false);
        } else if (action.contains(".luntan.showlogindialog")) {
            // Both login actions behave the same, passing the "crmPosition" extra as the login
            // position.
            AppNavigator.startLogin(context, "bbs_index", intent.getStringExtra("crmPosition"));
        } else if (action.contains(".luntan.openloginactivity")) {
            AppNavigator.startLogin(context, "bbs_index", intent.getStringExtra("crmPosition"));
        } else if (action.contains(".topicdetail.collect.information.open.xiaoneng")) {
            CustomerServiceHelper2.startCustomerServiceWithSerial(context, "bbs_index", "c_xqylzlxn_bbsconsult",
                                                         XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis())));
        } else if (action.contains(".topicreply.open.xiaoneng")) {
            CustomerServiceHelper2.startCustomerServiceWithSerial(context, "bbs_index", "c_pljpxn_bbsconsult",
                                                         XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis())));
        } else if (action.contains(".forum.home.top.right.corner.open.xiaoneng")) {
            CustomerServiceHelper2.startCustomerServiceWithSerial(context, "bbs_index", "c_rt_consult",
                                                         XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis())));
        } else if (action.contains(".luntan.start.play.audio")) {
            // Starting audio playback or recording in the forum closes the live activity.
            LivingJumpAppUtils.shutLivingActivity();
        } else if (action.contains(".luntan.start.record.audio")) {
            LivingJumpAppUtils.shutLivingActivity();
        }
    }
}
