/*
 * Runs when the goods purchase reminder notification is tapped. It reads the goods id, scene and
 * position from the forwarded bundle, makes sure the default SKU is active, and opens the goods
 * detail page for the current channel.
 */
package com.evdanix.cet.receiver.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.util.AppUtils;

import pay.freelogin.WapJumpUtils;

/**
 * @desc 购买提醒通知栏的接收器
 */
public class SubscribeGoodsBuyingClickAlarmNoticationRecerver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle parcelableValue = intent.getBundleExtra(BUNDLE_KEY);
        // A missing id becomes 0 and is still passed on as "0".
        final int goodsId = parcelableValue.getInt(BUNDLE_VALUE_KEY_GOODS_ID, 0);
		String scene = parcelableValue.getString(BUNDLE_VALUE_KEY_SCENE);
		String position = parcelableValue.getString(BUNDLE_VALUE_KEY_POSITION);
		// The SKU switch happens before the jump, so the detail page opens under the default SKU.
		SkuSwitcher.checkSwitchToDefaultSku(context);
		String channel = AppUtils.getChannel( context );
		WapJumpUtils.jumpToGoodsDetail(context , String.valueOf(goodsId), scene , channel , position , false);
	}
	
	/**
	 * These strings duplicate those in SubscribeGoodsBuyingAlarmRecerver and its BundleBuilder and
	 * must change together with them.
	 */
	private final static String BUNDLE_KEY = "subscribeGoodsBuyingAlarmBundleKey";
	private final static String BUNDLE_VALUE_KEY_GOODS_ID = "subscribeGoodsBuyingAlarmBundleValueKeyGoodsId";
	private final static String BUNDLE_VALUE_KEY_SCENE = "subscribeGoodsBuyingAlarmBundleValueKeyScene";
	private final static String BUNDLE_VALUE_KEY_POSITION = "subscribeGoodsBuyingAlarmBundleValueKeyPosition";
}
