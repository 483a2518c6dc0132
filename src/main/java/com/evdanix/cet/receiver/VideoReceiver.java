/*
 * Turns broadcasts from the video screens into app actions, choosing the action by the integer
 * extra "broadcastMeun". The actions are login, opening a forum post, sharing, goods detail or
 * list pages, a subscribe dialog, registration prompts, and a snap-up goods page with customer
 * service as the fallback. onReceive first filters on the intent action and then reads only the
 * extras that belong to the chosen code. The dialog branches depend on
 * CetSuportLibraryInit.mResumedTopActivity to find a screen to draw on. Every snap-up branch tests
 * the zixun flag before the goumai flag.
 */
package com.evdanix.cet.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.flashsale.SnapUpJumper;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.cet.view.dialog.WxSubscribeDialog;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.view.RegisterUnlockDialog;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

public class VideoReceiver extends BroadcastReceiver {
    /**
     * Created on first use by code 5 and reused for later code-5 broadcasts handled by this
     * receiver instance; the other branches build their own SnapUpJumper.
     */
    SnapUpJumper snapUpJumper;
    @Override
    public void onReceive(Context context, Intent data) {
        // An intent with no action passes this check. A broadcast is dropped only when its action
        // is non-empty and differs from the package name followed by ".videoReceiver.action", for
        // example "com.example" gives "com.example.videoReceiver.action".
        if (!TextUtils.isEmpty(data.getAction()) && !data.getAction().equals(CommonUtils2.concat(new Object[]{context.getPackageName(),".videoReceiver.action"}))) {
            return;
        }

        // A missing extra yields 0, which matches no branch, so the broadcast then has no effect.
        int broadcastMeun = data.getIntExtra("broadcastMeun", 0);
        if (broadcastMeun == 1) {
            AppNavigator.startLogin(context, "video_index", "r_video");
        } else if (broadcastMeun == 7) {//广告栏跳转论坛帖子
            String url = data.getStringExtra("adbannerUrl");
            // Only a null URL is skipped here; an empty string is still passed to openForumPost.
            if (url != null) {
                AppNavigator.getInstance().openForumPost(context, url);
            }
        } else if (broadcastMeun == 5) {
            if (snapUpJumper == null) {
                snapUpJumper = new SnapUpJumper();
            }
            boolean zixunEnabled = snapUpJumper.isZixunEnabled(context);
            boolean goumaiEnabled = snapUpJumper.isGoumaiEnabled(context);

            // The zixun check wins when both flags are on, and nothing happens when both are off.
            if (zixunEnabled) {
                snapUpJumper.jumpToSnapUpGoods(context);
            } else if (goumaiEnabled) {
                // The order number is derived from the current time in milliseconds, so each
                // broadcast gets its own value for the customer service session.
                String orderNum = XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis()));
                String positionData = data.getStringExtra("position");
                CustomerServiceHelper2.startCustomerService(context, "video_index", positionData, orderNum);
            }

        } else if (broadcastMeun == 3) {//视频分享
            String url = data.getStringExtra("otherUrl");//跳转url
            String shareContent = data.getStringExtra("shareContent");
            String shareTitle = data.getStringExtra("shareTitle");
            String shareImgUrl = data.getStringExtra("shareIcon");
            // If either text is empty, both are replaced by the defaults. For example, a title of
            // "Unit 1" with empty content ends up with the default title as well as the default
            // content.
            if(TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent)){
                shareTitle = context.getString(R.string.video_share_default_title);
                shareContent = context.getString(R.string.video_share_default_content);
            }
            ShareHelper2.share(context,shareTitle,shareContent,shareImgUrl,url);
            // The event id joins the prefix with the current SKU id, so SKU 5 logs
            // "shipinfenxiang_5".
            MobclickAgent.onEvent(context,CommonUtils2.concat(new Object[]{"shipinfenxiang_",String.valueOf(SkuManager.getInstance().getSkuId(true))}));
        } else if (broadcastMeun == 2) {
            // This local variable shadows the field, so code 2 always uses a fresh SnapUpJumper.
            // Its fallback also calls the customer service overload that takes no scene, position
            // or order number.
            SnapUpJumper snapUpJumper = new SnapUpJumper();
            boolean zixunEnabled = snapUpJumper.isZixunEnabled(context);
            boolean goumaiEnabled = snapUpJumper.isGoumaiEnabled(context);

            if (zixunEnabled) {
                snapUpJumper.jumpToSnapUpGoods(context);
            } else if (goumaiEnabled) {
                CustomerServiceHelper2.startCustomerService(context);
            }

        }else if(broadcastMeun==8) {//视频广告栏 按分类跳转商品详情或商品列表
            // A missing "adclassify" extra counts as 3, the single-goods case; values other than 3
            // and 4 do nothing.
            int  adclassify=data.getIntExtra("adclassify",3);
            //adclassify 4  商品列表 goodslist
            //adclassify 3 单个商品
            if(adclassify==3){
                String url=data.getStringExtra("adbannerUrl");
                // An absent or empty URL ends handling before the parse below.
                if (TextUtils.isEmpty(url)){
                    return;
                }
                // The extra must hold a decimal integer, which is parsed and turned back into
                // text, so "0123" is sent as "123".
                WapJumpUtils.jumpToGoodsDetail(context,""+Integer.parseInt(url),PayClient.GoodsType.video.getScene(), AppUtils.getChannel(context),"r_splbggzc_goodsregister" , false);
            }else if(adclassify==4){
                // The list page is chosen by the current SKU, not by any extra in the intent.
                WapJumpUtils.jumpToGoodsList(context,SkuHelper.INSTANCE.getSKU_ID_CURRENT(),PayClient.GoodsType.video.getScene(), AppUtils.getChannel(context),"r_splbggzc_goodsregister" , false);
            }
        }else if(broadcastMeun==9){
                Activity topActivity = null;
                // The dialog shows only when the holder is set and still returns a live activity;
                // otherwise the broadcast is ignored without any message.
                if(CetSuportLibraryInit.mResumedTopActivity!=null) {
                    topActivity=CetSuportLibraryInit.mResumedTopActivity.get();
                    if (topActivity!=null){
                        new WxSubscribeDialog().show(topActivity);
                    }
                }
        }else if(broadcastMeun==5){
            String positionData = data.getStringExtra("position");
            Log.d("VideoReceiver","crmPosition = ${crmPosition}");
            String orderNum = XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis()));
            SnapUpJumper snapUpJumper = new SnapUpJumper();
            boolean zixunEnabled = snapUpJumper.isZixunEnabled(context);
            boolean goumaiEnabled = snapUpJumper.isGoumaiEnabled(context);

           if (zixunEnabled) {
                snapUpJumper.jumpToSnapUpGoods(context);
            } else if (goumaiEnabled) {
                CustomerServiceHelper2.startCustomerService(context, "video_index", positionData, orderNum);
            }
        }else if(broadcastMeun==6){
            // Code 6 follows the code-5 flow but builds a new SnapUpJumper each time and reads the
            // position and order number before the flag checks.
            String positionData = data.getStringExtra("position");
            String orderNum = XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis()));
            SnapUpJumper snapUpJumper = new SnapUpJumper();
            boolean zixunEnabled = snapUpJumper.isZixunEnabled(context);
            boolean goumaiEnabled = snapUpJumper.isGoumaiEnabled(context);
            if (zixunEnabled) {
                snapUpJumper.jumpToSnapUpGoods(context);
            } else if (goumaiEnabled) {
                CustomerServiceHelper2.startCustomerService(context, "video_index", positionData, orderNum);
            }
        }else if(broadcastMeun==10||broadcastMeun==14){
            // Both codes share this bundle: the current SKU plus a fixed scene and position, which
            // are also passed to the register screen fallback.
            Bundle bundle=new Bundle();
            bundle.putInt("sku", SkuHelper.INSTANCE.getSKU_ID_CURRENT());
            bundle.putString("scene","video_index");
            bundle.putString("position","r_spbftczc_videoregister");
            // Code 10 opens the unlock dialog with jump type 102 and tag "", while code 14 uses
            // jump type 101 and a null tag.
            if(broadcastMeun==10){
                Activity  activity = CetSuportLibraryInit.mResumedTopActivity.get();
                if (activity!=null){
                    // The dialog needs a support FragmentManager, so any other kind of activity is
                    // sent to the register screen instead.
                    if(activity instanceof FragmentActivity) {
                        RegisterUnlockDialog.getInstance()
                                .setJumpType(102,bundle)
                                .show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                    }else{
                        AppNavigator.startRegister(activity, "video_index", "r_spbftczc_videoregister");
                    }
                }
            } else{
                Activity activity=CetSuportLibraryInit.mResumedTopActivity.get();
                if (activity!=null){
                    if(activity instanceof FragmentActivity) {
                        RegisterUnlockDialog.getInstance()
                                .setJumpType(101,bundle)
                                .show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    }else{
                        AppNavigator.startRegister(activity, "video_index", "r_spbftczc_videoregister");
                    }
                }
            }
        }

    }

}
