/*
 * Decides where a flash-sale tap leads by fetching a commodity list, then the server time, and
 * opening the first commodity that can still be opened. The two Retrofit requests are chained: the
 * commodity request runs first, and only a non-empty result starts the server-time request. Both
 * call fields act as in-flight guards, so a repeated tap shows the cet_2_click toast instead of
 * starting another request. Each callback resets its field to null, which allows a new attempt
 * once that stage finishes. Two separate readers interpret the is_zixun_or_goumai online config
 * flag.
 */
package com.evdanix.cet.flashsale;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.request.ForumCommodityRequest;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ServerSystemTime;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.forum.CommendityActivity;
import com.evdanix.cet.entity.forum.CommenditySnapUpInfo;
import com.evdanix.cet.fragment.forum.domain.BaseCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

import pay.clientZfb.PayClient.GoodsType;
import pay.freelogin.WapJumpUtils;

import retrofit2.Call;

/**
 * 限时抢购界面跳转控制器
 */

public class SnapUpJumper {
    /**
     * isGoumaiEnabled compares the is_zixun_or_goumai value against noFlag.
     */
    private final String noFlag = "0";
    private final String yesFlag = "1";
    /**
     * Holds the pending commodity-list request. jumpToSnapUpGoods refuses to start while it is set
     * and reports isExecuted. Both commodity callbacks reset it.
     */
    private Call snapUpCall;
    /**
     * Holds the pending server-time request and guards the second stage the same way snapUpCall
     * guards the first.
     */
    private Call<BaseModle<ServerSystemTime>> serverTimeCall;

    /**
     * Returns true only for the exact value "1". A null, empty or any other value gives false,
     * because "1".equals accepts null.
     */
    public boolean isZixunEnabled(Context context) {
        String s = OnlineConfigManager.getInstance().getConfigParams(context, "is_zixun_or_goumai");
        if ("1".equals(s)) {
            return true;
        }
        return false;
    }

    // 未配置时默认为 true
    public boolean isGoumaiEnabled(Context context) {
        String s = OnlineConfigManager.getInstance().getConfigParams(context, "is_zixun_or_goumai");
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        if (s.equals(noFlag)) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到限时抢购页面
     */
    public void jumpToSnapUpGoods(final Context context) {
        // A commodity request that is still running blocks a second jump.
        if (snapUpCall != null && snapUpCall.isExecuted()) {
            Toast.makeText(context, context.getString(R.string.cet_2_click),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The second stage blocks a new jump as well, because snapUpCall is already null by then.
        if (serverTimeCall != null && serverTimeCall.isExecuted()) {
            Toast.makeText(context, context.getString(R.string.cet_2_click),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, context.getString(R.string.cet_please_wait_jump),
                Toast.LENGTH_SHORT).show();
        ForumCommodityRequest forumCommodityRequest = new ForumCommodityRequest();
        // The returned call is stored in snapUpCall so the guard above can see it while the
        // request runs.
        snapUpCall = forumCommodityRequest.getCommodityList(context,
                SkuManager.getInstance().getSku(true),
                LoginUserInfoHelper.getInstance().getUserId(), 1,
                Integer.MAX_VALUE,
                new ResultCallback<List<Commendity>>() {
                    @Override
                    public void onSuccess(List<Commendity> commendities) {
                        // Cleared first so that every later return path leaves no stale guard
                        // behind.
                        snapUpCall = null;
                        // A null or empty list ends the flow with a toast, and the server-time
                        // request is never made.
                        if (commendities == null || commendities.size() == 0) {
                            Toast.makeText(context, context.getString(R.string.cet_current_no_qianggou), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //获取系统时间
                        serverTimeCall = RetrofitProvider.getDataApi().getServerSystemTime();
                        // The callback runs asynchronously. Until it does, serverTimeCall keeps
                        // further taps out.
                        serverTimeCall.enqueue(new BaseCallback<BaseModle<ServerSystemTime>>() {
                            @Override
                            public void onSuccess(BaseModle<ServerSystemTime> serverSystemTime) {
                                // Cleared before the body is checked, so a missing resInfo still
                                // unlocks the next tap.
                                serverTimeCall = null;
                                ServerSystemTime resInfo = serverSystemTime.getResInfo();
                                if (resInfo == null) {
                                    Toast.makeText(context, context.getString(R.string.user_net_error2), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // position is 1-based, so position == size holds only for the last
                                // commodity. An "ended" toast therefore appears only when the loop
                                // reaches the last item without a jump. Example: with three items
                                // where the first two are sold out and the third activity has
                                // expired, only one toast appears, at position 3.
                                int position = 0;
                                for (Commendity commendity : commendities) {
                                    position++;
                                    CommendityActivity activity = commendity.getActivity();
                                    CommenditySnapUpInfo snapUpInfo = commendity.getSnapUpInfo();
                                    // The branches are ordered, so a commodity that carries both
                                    // snapUpInfo and activity is judged by snapUpInfo alone. The
                                    // first commodity that can be opened ends the loop.
                                    if (activity == null && snapUpInfo == null) {
                                        // 跳转普通详情
                                        WapJumpUtils.jumpToGoodsDetail(context, commendity.getId() + "",
                                                GoodsType.other.getValue(), AppUtils.getChannel(context), "r_other",false);
                                        return;
                                    } else if (snapUpInfo != null) {
                                        //已售数量达到限量则抢购已结束，否则跳转
                                        if (snapUpInfo.getBuyNum() >= snapUpInfo.getLimit()) {
                                            if (commendities.size() == position) {
                                                Toast.makeText(context,context.getString(R.string.cet_qiantggou_already_end),Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // A snap-up item that is not sold out opens the main
                                            // page rather than the goods detail.
                                            AppNavigator.openMainPage(context);
                                            return;
                                        }

                                    } else if (activity != null) {
                                        //活动截止时间晚于服务器时间则跳转商品详情
                                        if (activity.getSellEndDate() > resInfo.getTimestamp()) {
                                            WapJumpUtils.jumpToGoodsDetail(context, commendity.getId() + "",
                                                    GoodsType.other.getValue(), AppUtils.getChannel(context), "r_other",false);
                                            return;
                                        } else {
                                            if (commendities.size() == position) {
                                                Toast.makeText(context, context.getString(R.string.cet_forum_already_end), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e, BaseModle<ServerSystemTime> errorResponse) {
                                // A failed time request shows the same network-error toast as a
                                // missing resInfo, then frees the guard.
                                Toast.makeText(context, context.getString(R.string.user_net_error2), Toast.LENGTH_SHORT).show();
                                serverTimeCall = null;
                            }
                        });
                    }

                    @Override
                    public void onFailure(List<Commendity> commendities) {
                        // The guard is freed on any failure. A toast appears only when the failure
                        // payload is null or empty; a non-empty payload ends silently.
                        snapUpCall = null;
                        if (commendities == null || commendities.size() == 0) {
                            Toast.makeText(context, context.getString(R.string.cet_current_no_qianggou), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

}
