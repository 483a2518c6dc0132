/*
 * Binds a list of goods entities to six row layouts, choosing the layout and the bind method from
 * each row's view type. On top of the plain fields it runs per-row countdown timers and an
 * appointment action. Countdowns read the entity's own current date instead of the device clock
 * and write it back on each tick. The device uptime of each tick goes into a shared map, so a row
 * bound again later resumes from the advanced time. Timers are keyed by the countdown TextView, so
 * rebinding a recycled row cancels the timer left on that view. A subscribe tap runs from the
 * click handler through a calendar permission request to a network call, whose result comes back
 * through a callback that updates the entity and the row.
 */
package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.calendar.CalendarPermissionHelper;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.fragment.forum.GoodsListFragment;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingCallback;
import com.evdanix.cet.notification.GoodsAppointmentScheduler;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.TypefaceManager;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.library.duia_utils.UriUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import pay.clientZfb.PayClient;

public class GoodsListAdapter2 extends BaseMultiItemQuickAdapter<CetGoodsEntity, BaseViewHolder> {

    /**
     * Drawables that playOrDeferAnimation did not start, because the fragment was null, detached
     * or not user-visible; they are added with no duplicate check, so repeated binds can add the
     * same drawable again.
     */
    private List<AnimationDrawable> pendingAnimations = new ArrayList<>();
    /**
     * Drawables started by playOrDeferAnimation; one is added only when it was not already
     * running, so rebinding a row whose animation runs adds nothing.
     */
    private List<AnimationDrawable> activeAnimations = new ArrayList<>();
    /**
     * Read once from the fragment's context in the constructor; fallbackDrawable refers to the
     * same object, and only fallbackDrawable is passed to the image loads.
     */
    Drawable placeholderDrawable;
    Drawable fallbackDrawable;
    /**
     * Live timers keyed by the hashCode of the countdown TextView they write to. A recycled holder
     * keeps its TextView, so the key finds and cancels the previous row's timer. Entries are
     * removed on rebind or when a tick finds the fragment view gone.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();
    /**
     * Device uptime at each entity's last tick, so a rebind also counts the time its row spent
     * scrolled away with no timer running.
     */
    private Map<CetGoodsEntity, Long> tickTimes = new IdentityHashMap<>();
    /**
     * Host fragment: gives the context and activity, is checked for visibility before animations
     * and ticks, and is refreshed when a countdown finishes.
     */
    private GoodsListFragment fragment;

    /**
     * Registers view types 1 to 6 against their layouts, and bindByType switches on the same
     * numbers. The fragment must already have a context, because the placeholder drawable is read
     * from it here.
     */
    public GoodsListAdapter2(List<CetGoodsEntity> data, GoodsListFragment fragment) {
        super(data);
        this.fragment = fragment;
        addItemType(1, R.layout.cet_item_goods_list_common);
        addItemType(2, R.layout.cet_item_goods_list_share_buy);
        addItemType(3, R.layout.cet_item_goods_list_recent_buy_abort_to_start);
        addItemType(4, R.layout.cet_item_goods_list_recent_buy_going);
        addItemType(5, R.layout.cet_item_goods_list_recent_buy_end);
        addItemType(6, R.layout.cet_item_goods_list_group_buying);
        placeholderDrawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.shangpinlist_zhanwei);
        fallbackDrawable = placeholderDrawable;
    }

    /**
     * Called by the base adapter on every bind, including when a recycled holder is bound to
     * another entity; it only delegates.
     */
    @Override
    protected void convert(BaseViewHolder helper, CetGoodsEntity item) {
        bindByType(helper, item);
    }

    protected void bindByType(BaseViewHolder holder, CetGoodsEntity item) {
        Log.d("GoodsListAdapter", "convert() position = " + holder.getAdapterPosition());
        // The type comes from the holder, which the base adapter inflates per registered type. Any
        // unknown type falls back to the common binding, which needs the common layout's view ids.
        switch (holder.getItemViewType()) {
            case 1:
                bindCommonItem(holder, item);
                break;
            case 2:
                bindShareBuyItem(holder, item);
                break;
            case 3:
                bindRecentBuyAbortItem(holder, item);
                break;
            case 4:
                bindRecentBuyGoingItem(holder, item);
                break;
            case 5:
                bindRecentBuyEndItem(holder, item);
                break;
            case 6:
                bindGroupBuyingItem(holder, item);
                break;
            default:
                bindCommonItem(holder, item);
                break;
        }
    }

    /**
     * Shows period number, cover, title, start state and cost price. Started means the entity's
     * current date is strictly after its start date.
     */
    private void bindCommonItem(BaseViewHolder holder, final CetGoodsEntity item) {
        TextView tv_qishu = (TextView) holder.getView(R.id.tv_qishu);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvDays = (TextView) holder.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);

        tv_qishu.setText(item.getEnrollNum() + "期");

        // The cover URL goes through completion before parsing, and the image is loaded at the
        // view's layout size with fallbackDrawable.
        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);

        titleText.setText(item.getName());
        long createdDate = item.getCurrentDate();
        long startDate = item.getStartDate();
        // Example: current 1000 and start 1000 give false, so an equal value still shows the
        // not-started text with the span from formatDaysSpan.
        boolean isGoodsStart = createdDate > startDate;
        String subscribeNumText = DateTimeUtils.formatDaysSpan(createdDate, startDate);
        String stateText = isGoodsStart ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin)
                , " ", subscribeNumText);
        tvDays.setText(stateText);

        tvPrice.setText(CommonUtils2.doubleToString(item.getCostPrice()));
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
    }

    /**
     * Same steps as bindCommonItem, plus the real price in the pay text. The two bodies are
     * separate copies, so a change to one does not reach the other.
     */
    private void bindShareBuyItem(BaseViewHolder holder, final CetGoodsEntity item) {
        TextView tv_qishu = (TextView) holder.getView(R.id.tv_qishu);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvDays = (TextView) holder.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);
        TextView tvPayText = (TextView) holder.getView(R.id.tv_payconstance_count);

        tv_qishu.setText(item.getEnrollNum() + "期");

        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);

        titleText.setText(item.getName());
        long createdDate = item.getCurrentDate();
        long startDate = item.getStartDate();
        boolean isGoodsStart = createdDate > startDate;
        String subscribeNumText = DateTimeUtils.formatDaysSpan(createdDate, startDate);
        String stateText = isGoodsStart ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin)
                , " ", subscribeNumText);
        tvDays.setText(stateText);

        tvPrice.setText(CommonUtils2.doubleToString(item.getCostPrice()));
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPayText.setText(CommonUtils2.doubleToString(item.getRealPrice()));
    }

    /**
     * Row for a sale that has not begun. It shows a label chosen by charge, the maximum, a
     * struck-through real price, the subscriber count, the subscribe button and a countdown to the
     * start date.
     */
    private void bindRecentBuyAbortItem(BaseViewHolder holder, final CetGoodsEntity item) {
        boolean isZeroPrice = item.getCharge() == 0;
        TextView tv_qishu = (TextView) holder.getView(R.id.recent_buy_label_tv);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvRemainText = (TextView) holder.getView(R.id.cet_item_forum_state_num_tv);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);
        TextView tvPayText = (TextView) holder.getView(R.id.tv_payconstance_count);
        // Flags are OR'd in, so on a recycled view the strike-through stays set and repeated binds
        // never toggle it off.
        tvPayText.setPaintFlags(tvPayText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvPayText1 = (TextView) holder.getView(R.id.tv_payconstance);
        tvPayText1.setPaintFlags(tvPayText1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final TextView tvCountDown = (TextView) holder.getView(R.id.cet_item_lasttimeday);
        TextView tvSubscribeNumText = (TextView) holder.getView(R.id.tv_subsribenum);

        TextView tv_goodstate = (TextView) holder.getView(R.id.tv_goodstate);
        final ProgressBar tv_goodstate_progress_bar = (ProgressBar) holder.getView(R.id.tv_goodstate_progress_bar);
        // Only a charge of exactly zero selects the first label, and any other charge selects the
        // second. The trailing spaces are part of the shown text.
        String priceTypeText = isZeroPrice ? "0元购" + "    " : "限时抢购" + "    ";
        tv_qishu.setText(priceTypeText);
        // The label's background must be an AnimationDrawable, because playOrDeferAnimation casts
        // it without a check.
        playOrDeferAnimation(tv_qishu);

        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);
        titleText.setText(item.getName());


        // Shows the maximum itself, unlike the in-progress row, which subtracts sales.
        tvRemainText.setText(String.valueOf(item.getMaximum()));
        tvPrice.setText(item.getActivityPrice());
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPayText.setText(CommonUtils2.doubleToString(item.getRealPrice()));

        tvSubscribeNumText.setText(new StringBuilder("已有").append(item.getSubscribeNum()).append("人预约"));
        // Read at bind time and captured by the listener. onSubscribeSuccess changes the entity
        // but not this captured value, so it stays stale until the next bind; the disabled button
        // covers the gap.
        final boolean isSubscribed = item.getSubscribeState() == 1;
        setSubscribedState(tv_goodstate, isSubscribed);
        // The listener is replaced on every bind, so a recycled view acts only for the entity it
        // currently shows.
        tv_goodstate.setOnClickListener(v -> onSubscribeClick(isSubscribed, tv_goodstate_progress_bar, tv_goodstate, item, tvSubscribeNumText, v));

        // The adapter position is used only in the timer's log lines.
        startBeginCountDown(tvCountDown, item, holder.getAdapterPosition());
    }

    /**
     * Three outcomes. If already subscribed, a toast is shown and nothing else happens. If not
     * logged in, the login screen opens and the button is left as is. Otherwise the spinner shows
     * and the button is disabled before the request, so a second tap cannot send a second request.
     */
    private void onSubscribeClick(boolean isSubscribed, ProgressBar tv_goodstate_progress_bar, TextView tv_goodstate,
                                  CetGoodsEntity item, TextView tvSubscribeNumText, View view) {
        if (isSubscribed) {
            ToastUtils.show(mContext, "您已预约");
            return;
        }
        if (!LoginUserInfoHelper.getInstance().isLogin()) {// 登录
            AppNavigator.startOtherLogin(mContext);
        } else {
            tv_goodstate_progress_bar.setVisibility(View.VISIBLE);
            view.setClickable(false);
            view.setEnabled(false);
            // The callback gets null on success and Boolean.FALSE on failure, as sent by
            // subscribeGoods.
            checkLoginThenSubscribe(fragment.getActivity(), tv_goodstate,
                    item, result -> onSubscribeSuccess(tv_goodstate_progress_bar, view, item, tv_goodstate, tvSubscribeNumText, result));
        }
    }

    /**
     * Runs for both outcomes. The spinner is hidden first; a FALSE result then returns with the
     * entity unchanged, because subscribeGoods has already re-enabled the button. Any other
     * result, including null, marks the entity subscribed and adds one to its count (41 becomes
     * 42), then rebuilds the text from the entity.
     */
    private void onSubscribeSuccess(ProgressBar tv_goodstate_progress_bar, View view, CetGoodsEntity item, TextView tv_goodstate, TextView tvSubscribeNumText, Object result) {
        if (tv_goodstate_progress_bar != null) {
            tv_goodstate_progress_bar.setVisibility(View.GONE);
            if (Boolean.FALSE.equals(result)) {
                return;
            }
            // Keeps the button disabled after success, so this view cannot subscribe the same
            // entity twice.
            view.setClickable(false);
            view.setEnabled(false);
            item.setSubscribeState(1);
            item.setSubscribeNum(item.getSubscribeNum() + 1);
            setSubscribedState(tv_goodstate, true);
            tvSubscribeNumText.setText(new StringBuilder("已有").append(item.getSubscribeNum()).append("人预约"));
        }
    }

    /**
     * Row for a sale in progress. It is like the not-started row, but shows stock left and counts
     * down to the end date, with no subscribe button.
     */
    private void bindRecentBuyGoingItem(BaseViewHolder holder, final CetGoodsEntity item) {
        boolean isZeroPrice = item.getCharge() == 0;
        TextView tv_qishu = (TextView) holder.getView(R.id.recent_buy_label_tv);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvRemainText = (TextView) holder.getView(R.id.cet_item_forum_state_num_tv);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);
        TextView tvPayText = (TextView) holder.getView(R.id.tv_payconstance_count);
        tvPayText.setPaintFlags(tvPayText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvPayText1 = (TextView) holder.getView(R.id.tv_payconstance);
        tvPayText1.setPaintFlags(tvPayText1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final TextView tvCountDown = (TextView) holder.getView(R.id.cet_item_lasttimeday);

        String priceTypeText = isZeroPrice ? "0元购" + "    " : "限时抢购" + "    ";
        tv_qishu.setText(priceTypeText);
        playOrDeferAnimation(tv_qishu);

        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);
        titleText.setText(item.getName());

        // Example: maximum 100 and sales 37 show 63.
        tvRemainText.setText(String.valueOf(item.getMaximum() - item.getSales()));

        tvPrice.setText(item.getActivityPrice());
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPayText.setText(CommonUtils2.doubleToString(item.getRealPrice()));

        startEndCountDown(tvCountDown, item, holder.getAdapterPosition());
    }

    /**
     * Counts down to the start date, using the entity's server-side current date (advanced by the
     * device uptime since its last tick) rather than the device clock. Example: start 10:00:00,
     * current 09:59:30 gives a 30000 ms timer that ticks every second. If the start is not in the
     * future, no timer is created, but any old timer on this view is still cancelled.
     */
    private void startBeginCountDown(final TextView tvCountDown, final CetGoodsEntity item, final int position) {
        // Cancels first, so a recycled view never has two timers writing to it, even when the new
        // entity needs no timer.
        CountDownTimer countDownTimer = countDownTimers.get(tvCountDown.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimers.remove(tvCountDown.hashCode());
        }
        Long tickTime = tickTimes.get(item);
        // Example: a tick stored current 09:59:30 at uptime 500000 ms, and rebinding at uptime
        // 510000 gives 09:59:40, so a 10:00:00 start yields a 20000 ms timer. With no recorded
        // tick, the entity's date is used as is.
        long createdDate = item.getCurrentDate() + (tickTime == null ? 0 : SystemClock.elapsedRealtime() - tickTime);
        long subscribedStartDate = item.getStartDate();
        if (subscribedStartDate > createdDate) {
            countDownTimer = new CountDownTimer(subscribedStartDate - createdDate, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the fragment has no view, the timer stops for good; cancel() also keeps
                    // onFinish from running, so no refresh follows.
                    if (fragment == null || fragment.getView() == null) {
                        cancel();
                        countDownTimers.remove(tvCountDown.hashCode());
                        return;
                    }
                    String cutDownTimeStr = DateTimeUtils.formatDuration(millisUntilFinished);
                    // Stores the time the countdown implies, target minus remaining. Example:
                    // start 10:00:00 with 12000 ms left stores 09:59:48.
                    item.setCurrentDate(subscribedStartDate - millisUntilFinished);
                    // Paired with the write above: the next bind adds the uptime elapsed since
                    // this value.
                    tickTimes.put(item, SystemClock.elapsedRealtime());
                    Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ").append(position)
                            .append(" , countDownStr = ").append(cutDownTimeStr).toString());
                    tvCountDown.setText(cutDownTimeStr);
                }

                @Override
                public void onFinish() {
                    Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ").append(position).toString());
                    // Refreshes only while the fragment is attached and still has a view.
                    if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
                        fragment.refresh();
                    }
                }
            };
            countDownTimer.start();
            // Stored only when a timer was made, so a start that is not in the future leaves no
            // entry under this key.
            countDownTimers.put(tvCountDown.hashCode(), countDownTimer);
        }
    }

    /**
     * Same steps as startBeginCountDown, with the end date as the target. Both methods read and
     * write the same entity date and tickTimes entry.
     */
    private void startEndCountDown(final TextView tvCountDown, CetGoodsEntity item, final int position) {
        CountDownTimer countDownTimer = countDownTimers.get(tvCountDown.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimers.remove(tvCountDown.hashCode());
        }
        Long tickTime = tickTimes.get(item);
        long createdDate = item.getCurrentDate() + (tickTime == null ? 0 : SystemClock.elapsedRealtime() - tickTime);
        long subscribedEndDate = item.getEndDate();
        if (subscribedEndDate > createdDate) {
            countDownTimer = new CountDownTimer(subscribedEndDate - createdDate, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (fragment == null || fragment.getView() == null) {
                        cancel();
                        countDownTimers.remove(tvCountDown.hashCode());
                        return;
                    }
                    String cutDownTimeStr = DateTimeUtils.formatDuration(millisUntilFinished);
                    // Example: end 18:00:00 with 60000 ms left stores 17:59:00.
                    item.setCurrentDate(subscribedEndDate - millisUntilFinished);
                    tickTimes.put(item, SystemClock.elapsedRealtime());
                    Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ").append(position)
                            .append(" , countDownStr = ").append(cutDownTimeStr).toString());
                    tvCountDown.setText(cutDownTimeStr);
                }

                @Override
                public void onFinish() {
                    Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ").append(position).toString());
                    if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
                        fragment.refresh();
                    }
                }
            };
            countDownTimer.start();
            countDownTimers.put(tvCountDown.hashCode(), countDownTimer);
        }
    }

    /**
     * Row for an ended sale. It starts no timer, shows no subscribe button, and its count text
     * uses sales instead of subscribers.
     */
    private void bindRecentBuyEndItem(BaseViewHolder holder, final CetGoodsEntity item) {
        TextView tv_qishu = (TextView) holder.getView(R.id.tv_qishu);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);
        TextView tvPayText = (TextView) holder.getView(R.id.tv_payconstance_count);
        tvPayText.setPaintFlags(tvPayText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvPayText1 = (TextView) holder.getView(R.id.tv_payconstance);
        tvPayText1.setPaintFlags(tvPayText1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tv_qishu.setText(item.getEnrollNum() + "期");
        TextView tvSubscribeNumText = (TextView) holder.getView(R.id.tv_subsribenum);
        tvSubscribeNumText.setText(new StringBuilder("已有").append(item.getSales()).append("人购买"));

        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);
        titleText.setText(item.getName());
        tvPrice.setText(item.getActivityPrice());
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPayText.setText(CommonUtils2.doubleToString(item.getRealPrice()));
    }

    /**
     * Group-buying row. Its state text works as in bindCommonItem, so equal current and start
     * dates also count as not started here.
     */
    private void bindGroupBuyingItem(BaseViewHolder holder, final CetGoodsEntity item) {
        TextView tv_qishu = (TextView) holder.getView(R.id.tv_qishu);
        final SimpleDraweeView coverImage = (SimpleDraweeView) holder.getView(R.id.cet_item_forum_sdv);
        TextView titleText = (TextView) holder.getView(R.id.cet_item_forum_title);
        TextView tvDays = (TextView) holder.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = (TextView) holder.getView(R.id.cet_item_forum_price_tv);
        TextView tvPayText = (TextView) holder.getView(R.id.tv_payconstance_count);

        tv_qishu.setText(item.getEnrollNum() + "期");

        final String imgUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImage, UriUtils.parseUri(imgUrl), coverImage.getLayoutParams().width, coverImage.getLayoutParams().height, null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10), true, 0, 0);

        titleText.setText(item.getName());
        long now = item.getCurrentDate();
        long startDate = item.getStartDate();
        boolean isGoodsStart = now > startDate;
        String subscribeNumText = DateTimeUtils.formatDaysSpan(now, startDate);
        String stateText = isGoodsStart ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin)
                , " ", subscribeNumText);
        tvDays.setText(stateText);

        tvPrice.setText(CommonUtils2.doubleToString(item.getCostPrice()));
        tvPrice.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvPayText.setText(CommonUtils2.doubleToString(item.getRealPrice()));
    }

    /**
     * Starts the background animation only when the fragment exists, is not detached and has its
     * user-visible hint set. Otherwise the drawable is only queued in pendingAnimations and is not
     * started.
     */
    private void playOrDeferAnimation(View v) {
        AnimationDrawable anim = (AnimationDrawable) v.getBackground();
        if (fragment != null && !fragment.isDetached() && fragment.getUserVisibleHint()) {
            if (!anim.isRunning()) {
                anim.start();
                activeAnimations.add(anim);
            }
        } else {
            pendingAnimations.add(anim);
        }
    }

    /**
     * Does nothing for a null entity or activity. Otherwise it requests calendar permission and
     * calls subscribeGoods from the permission callback, passing along whatever result it gives,
     * which subscribeGoods does not read. The application context taken here is used for the
     * request, the toasts and the scheduling.
     */
    private void checkLoginThenSubscribe(final FragmentActivity activity, final TextView textView,
                                         final CetGoodsEntity item, final SuccessCallback callback) {
        if (item == null || activity == null) {
            return;
        }

        final Context applicationContext = activity.getApplicationContext();
        // A new scheduler is made for each subscribe and is used only after a successful request.
        final GoodsAppointmentScheduler scheduler = new GoodsAppointmentScheduler();
        new CalendarPermissionHelper()
                .requestCalendarPermission(activity, result ->
                        subscribeGoods(item, applicationContext, callback, scheduler, textView, result));
    }

    private void subscribeGoods(final CetGoodsEntity item, final Context ctx,
                                final SuccessCallback callback, final GoodsAppointmentScheduler scheduler,
                                final TextView textView, Object result) {
        // Sends the user id when logged in, and 0 otherwise.
        RetrofitProvider.getDataApi()
                .subscribeGoods(item.getId(), LoginUserInfoHelper.getInstance().isLogin() ?
                        LoginUserInfoHelper.getInstance().getUserId() : 0)
                .enqueue(new ToastingCallback<BaseModle<String>>(ctx) {
                    @Override
                    public void onSuccess(BaseModle<String> response) {
                        // The callback runs before the context check, so the row updates even when
                        // scheduling and the toast are skipped.
                        callback.onSuccess(null);
                        if (ctx == null) {
                            return;
                        }

                        // Schedules the appointment with the entity's name, start and end dates
                        // and id, then shows the success toast.
                        scheduler.scheduleGoodsAppointment(ctx, item.getName(), item.getStartDate(),
                                item.getEndDate(), item.getId(), PayClient.GoodsType.goodsList.getValue(), "r_splbggwzczc_goodsregister");
                        ToastUtils.show(ctx, "预约成功");
                    }

                    @Override
                    public void onError(Throwable throwable, BaseModle<String> body) {
                        // FALSE makes onSubscribeSuccess hide the spinner and leave the entity
                        // unchanged.
                        callback.onSuccess(Boolean.FALSE);
                        if (ctx == null) {
                            return;
                        }

                        // This is the subscribe button that onSubscribeClick disabled; it is
                        // re-enabled so the user can try again.
                        if (textView != null) {
                            textView.setEnabled(true);
                            textView.setClickable(true);
                        }
                        ToastUtils.show(ctx, "预约失败");
                    }
                });
    }

    /**
     * The selected state is the inverse of subscribed: the button is selected only while it still
     * offers to subscribe.
     */
    private void setSubscribedState(TextView textView, boolean hasSubscribed) {
        textView.setText(hasSubscribed ? "已预约" : "预约");
        textView.setSelected(!hasSubscribed);
    }

}
