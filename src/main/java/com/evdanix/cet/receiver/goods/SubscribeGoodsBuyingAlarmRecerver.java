/*
 * Handles the alarm fired when a reminder for a goods purchase falls due, by posting a
 * notification. The alarm's bundle is forwarded unchanged into a PendingIntent, so tapping the
 * notification delivers it to SubscribeGoodsBuyingClickAlarmNoticationRecerver, which opens the
 * goods detail page. BundleBuilder writes that bundle under keys whose string values the click
 * receiver repeats.
 */
package com.evdanix.cet.receiver.goods;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.evdanix.cet.util.NotificationHelper;
import com.evdanix.library.duia_utils.ParamBuilder;

/**
 * @desc 购买提醒时间到了后发送广播的接收器
 */
public class SubscribeGoodsBuyingAlarmRecerver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        // The intent must carry a bundle under BUNDLE_KEY, normally one made by BundleBuilder;
        // only the goods name is read here.
        Bundle parcelableValue = intent.getBundleExtra(BUNDLE_KEY);
        String goodsName = parcelableValue.getString(BundleBuilder.BUNDLE_VALUE_KEY_GOODS_NAME);

        // The whole bundle is passed on so the click receiver can read the goods id, scene and
        // position. setPackage keeps the broadcast inside this app.
        Intent noticationDeleteIntent = new Intent(context, SubscribeGoodsBuyingClickAlarmNoticationRecerver.class);
        noticationDeleteIntent.setPackage(context.getPackageName());
        noticationDeleteIntent.putExtra(BUNDLE_KEY,parcelableValue);
        // NOTIFY_ID serves as the request code. FLAG_CANCEL_CURRENT cancels an earlier
        // PendingIntent with that code, so a tap always delivers the bundle of the newest
        // reminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFY_ID,noticationDeleteIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        // The body puts the goods name in angle brackets before the start text, so a goods name of
        // "Course A" gives "<Course A>" followed by that text.
        NotificationHelper.showNotification(ParamBuilder.concat(context.getString(R.string.cet_app_name),context.getString(R.string.cet_make_an_appointment_goods_buying_suffix)),
                ParamBuilder.concat("<",goodsName,">",context.getString(R.string.cet_make_an_appointment_goods_buying_start)),
                pendingIntent);
	}

    /**
     * Packs one reminder's fields into a Bundle. The start and end times are stored but are not
     * read by either receiver shown here.
     */
    public static class BundleBuilder {

        public Bundle buildBundle(String goodsName, long startTime, long endTime, int goodsId,String scene,String position) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_VALUE_KEY_GOODS_NAME, goodsName);
            bundle.putLong(BUNDLE_VALUE_KEY_START_TIME, startTime);
            bundle.putLong(BUNDLE_VALUE_KEY_END_TIME, endTime);
            bundle.putInt(BUNDLE_VALUE_KEY_GOODS_ID, goodsId);
            bundle.putString(BUNDLE_VALUE_KEY_SCENE, scene);
            bundle.putString(BUNDLE_VALUE_KEY_POSITION, position);
            return bundle;
        }

        /**
         * These key values must stay identical to the constants in
         * SubscribeGoodsBuyingClickAlarmNoticationRecerver, or the click receiver will read
         * defaults.
         */
        private static final String BUNDLE_VALUE_KEY_GOODS_NAME = "subscribeGoodsBuyingAlarmBundleValueKeyGoodsName";
        private static final String BUNDLE_VALUE_KEY_START_TIME = "subscribeGoodsBuyingAlarmBundleValueKeyStartTime";
        private static final String BUNDLE_VALUE_KEY_END_TIME = "subscribeGoodsBuyingAlarmBundleValueKeyEndTime";
        private static final String BUNDLE_VALUE_KEY_GOODS_ID = "subscribeGoodsBuyingAlarmBundleValueKeyGoodsId";
        private static final String BUNDLE_VALUE_KEY_SCENE = "subscribeGoodsBuyingAlarmBundleValueKeyScene";
        private static final String BUNDLE_VALUE_KEY_POSITION = "subscribeGoodsBuyingAlarmBundleValueKeyPosition";
    }

    /**
     * Public so that the code scheduling the alarm can attach the bundle under the same key this
     * receiver reads.
     */
    public final static String BUNDLE_KEY = "subscribeGoodsBuyingAlarmBundleKey";
    private static final int NOTIFY_ID = 101014;
}
