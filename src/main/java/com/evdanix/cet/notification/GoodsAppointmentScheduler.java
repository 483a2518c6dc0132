/*
 * Books a reminder for a product going on sale. It checks the start time, registers an alarm whose
 * broadcast carries the product details, then adds a calendar event at the same start. The alarm
 * is set before the calendar call, so a calendar failure is caught and logged and the alarm stays
 * in place. The private helper keys the PendingIntent on the product id, so booking the same
 * product again replaces its earlier alarm intent and extras.
 */
package com.evdanix.cet.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.evdanix.cet.receiver.goods.SubscribeGoodsBuyingAlarmRecerver;
import com.evdanix.cet.util.AlarmUtils;
import com.evdanix.cet.util.CalendarReminderHelper;
import com.evdanix.library.duia_utils.ParamBuilder;
import com.tencent.mars.xlog.Log;

/**
 * 产品商品预约调度器
 */
public class GoodsAppointmentScheduler {

    /**
     * @param goodsName           商品名
     * @param startTimeTimeMillis 开始时间（毫秒）
     * @param endTime             结束时间
     * @param goodsId             商品id
     */
    public void scheduleGoodsAppointment(Context context, String goodsName, long startTimeTimeMillis, long endTime, int goodsId, String goodsType, String skuId) {
        Log.d("GoodsMakeAnAppointment", ParamBuilder.concat("makeAnAppointmentGoodsBuying()", " goodsName = ", goodsName, " startTime = " + startTimeTimeMillis + " endTime = " + endTime + " goodsId = " + goodsId));

        // Non-positive times and any time at or below the fixed cutoff 1544145000000L return
        // silently, with no alarm and no calendar event.
        if (startTimeTimeMillis <= 0 || startTimeTimeMillis <= 1544145000000L) {
            return;
        }
        long startTimeInMillis = startTimeTimeMillis;
        // The event always lasts 30 minutes (1000 * 60 * 30 = 1,800,000 ms): a start of
        // 1,600,000,000,000 gives an end of 1,600,001,800,000.
        long endTimeInMillis = startTimeInMillis + 1000 * 60 * 30;

        String title = ParamBuilder.concat(context.getString(R.string.cet_app_name), context.getString(R.string.cet_make_an_appointment_goods_buying_suffix));
        String description = ParamBuilder.concat("<", goodsName, ">", context.getString(R.string.cet_make_an_appointment_goods_buying_start));


        //添加闹铃
        PendingIntent pendingIntent = createGoodsAlarmIntent(context, goodsName, startTimeInMillis, endTimeInMillis, goodsId,goodsType, skuId);
        Log.d("GoodsMakeAnAppointment", "makeAnAppointmentGoodsBuying() startTime = " + startTimeInMillis);
        // The alarm fires at the start instant itself, with no lead time.
        AlarmUtils.setAlarm(context, startTimeInMillis, pendingIntent);
        Log.d("GoodsMakeAnAppointment", "makeAnAppointmentGoodsBuying() endTime = " + endTimeInMillis);

        //添加日历记录
        try {
            // Calendar errors are logged and swallowed, so the caller cannot tell that only the
            // alarm was set.
            CalendarReminderHelper.addEvent(context, title, description, startTimeInMillis, endTimeInMillis);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GoodsMakeAnAppointment", android.util.Log.getStackTraceString(e));
        }
    }

    private PendingIntent createGoodsAlarmIntent(Context context, String goodsName, long startTimeInMillis, long endTimeInMillis, int goodsId, String goodsType, String skuId) {
        Intent intent = new Intent(context, SubscribeGoodsBuyingAlarmRecerver.class);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new SubscribeGoodsBuyingAlarmRecerver.BundleBuilder().buildBundle(goodsName, startTimeInMillis, endTimeInMillis, goodsId,goodsType, skuId);
        // All details travel as one nested Bundle under a single extra key, built by the receiver
        // class's own BundleBuilder.
        intent.putExtra("subscribeGoodsBuyingAlarmBundleKey", bundle);
        // goodsId is the request code. FLAG_CANCEL_CURRENT cancels any matching PendingIntent for
        // that id before a new one is made, so the extras always reflect the latest booking.
        return PendingIntent.getBroadcast(context, goodsId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
