/*
 * Binds a list of goods entities into six layouts, one for each item type from 1 to 6. Two of the
 * types run one CountDownTimer per countdown view, toward the start date or the end date. Each
 * timer measures from the server time stored in the entity plus the device uptime since that
 * entity was first bound, and asks the fragment to reload goods when it runs out. Label animations
 * start at once when the fragment is visible; otherwise they wait in a pending list until
 * resumeAnimations() starts them. Pre-sale items also handle subscription: a calendar permission
 * request, a network call and a local appointment schedule, with the button updated from the
 * result. The owner calls release() to stop animations and cancel timers.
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
import com.evdanix.cet.fragment.forum.GoodsListFragment2;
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

/**
 * 商品
 */
public class GoodsListAdapter extends BaseMultiItemQuickAdapter<CetGoodsEntity, BaseViewHolder> {

    /**
     * Owning fragment. It supplies the context for the placeholder drawable at construction, the
     * visibility checked before animations start, the activity used for subscription, and
     * reloadGoods() when a countdown ends.
     */
    private GoodsListFragment2 fragment;

    /**
     * Loaded once in the constructor. fallbackDrawable points to the same drawable, and only
     * fallbackDrawable is passed to the image loads below.
     */
    Drawable placeholderDrawable;
    Drawable fallbackDrawable;

    /**
     * Animations held back while the fragment is null, detached or not user-visible;
     * resumeAnimations() starts them and empties this list.
     */
    private List<AnimationDrawable> pendingAnimations = new ArrayList<>();
    /**
     * Animations that were started, kept here so release() can stop them.
     */
    private List<AnimationDrawable> runningAnimations = new ArrayList<>();
    /**
     * At most one timer per countdown TextView, keyed by the view's hashCode, so a recycled view
     * that is rebound cancels and replaces its own old timer.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();
    /**
     * Device uptime at which each upcoming entity was first counted down.
     */
    private Map<CetGoodsEntity, Long> countdownBaseTimes = new IdentityHashMap<>();

    public GoodsListAdapter(List<CetGoodsEntity> data, GoodsListFragment2 fragment) {
        super(data);
        this.fragment = fragment;
        // Item types 1 to 6 each get their own layout, and bindEntity() switches on the same
        // numbers, so the two must change together.
        addItemType(1, R.layout.cet_item_goods_list_common);
        addItemType(2, R.layout.cet_item_goods_list_share_buy);
        addItemType(3, R.layout.cet_item_goods_list_recent_buy_abort_to_start);
        addItemType(4, R.layout.cet_item_goods_list_recent_buy_going);
        addItemType(5, R.layout.cet_item_goods_list_recent_buy_end);
        addItemType(6, R.layout.cet_item_goods_list_group_buying);

        // The fragment must be attached when the adapter is built, because the drawable is looked
        // up through fragment.getContext().
        placeholderDrawable = ContextCompat.getDrawable(this.fragment.getContext(), R.drawable.shangpinlist_zhanwei);
        fallbackDrawable = placeholderDrawable;
    }

    @Override
    protected void convert(BaseViewHolder helper, CetGoodsEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(BaseViewHolder helper, CetGoodsEntity entity) {
        Log.d("GoodsListAdapter", "convert() position = " + helper.getAdapterPosition());
        // getItemViewType() returns the type registered in the constructor, so each case reads
        // views from its matching layout; any other type is bound as type 1.
        switch (helper.getItemViewType()) {
            case 1:
                bindCommonItem(helper, entity);
                break;
            case 2:
                bindShareBuyItem(helper, entity);
                break;
            case 3:
                bindUpcomingItem(helper, entity);
                break;
            case 4:
                bindRecentBuyGoingItem(helper, entity);
                break;
            case 5:
                bindRecentBuyEndItem(helper, entity);
                break;
            case 6:
                bindGroupBuyingItem(helper, entity);
                break;
            default:
                bindCommonItem(helper, entity);
                break;
        }
    }


    private void bindCommonItem(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView goodsQiShuTV = helper.getView(R.id.tv_qishu);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView stateTV = helper.getView(R.id.cet_item_forum_state_tv);
        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);

        // The enroll number is shown with the 期 suffix, e.g. 12 becomes "12期".
        goodsQiShuTV.setText(entity.getEnrollNum() + "期");

        // The cover URL is completed by HttpUrlUtils before parsing, and the image is requested at
        // the view's layout-param width and height with fallbackDrawable.
        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null,
                fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);

        titleTV.setText(entity.getName());

        long now = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        // Both times come from the entity, not the device clock. The item counts as begun only
        // when the current date is strictly after the start; at equal times it shows the not-begun
        // text followed by formatDaysSpan(now, startTime).
        boolean isFinished = now > startTime;
        String diff = DateTimeUtils.formatDaysSpan(now, startTime);
        stateTV.setText(isFinished ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", diff));

        // The cost price fills the main price view, drawn in the condensed bold typeface.
        priceTV.setText(CommonUtils2.doubleToString(entity.getCostPrice()));
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

    }

    private void bindShareBuyItem(BaseViewHolder helper, CetGoodsEntity entity) {

        TextView goodsQiShuTV = helper.getView(R.id.tv_qishu);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView stateTV = helper.getView(R.id.cet_item_forum_state_tv);
        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);
        TextView priceConstanceTV = helper.getView(R.id.tv_payconstance_count);


        goodsQiShuTV.setText(entity.getEnrollNum() + "期");

        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null,
                fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);

        titleTV.setText(entity.getName());

        long now = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        boolean isFinished = now > startTime;
        String diff = DateTimeUtils.formatDaysSpan(now, startTime);
        stateTV.setText(isFinished ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", diff));

        priceTV.setText(CommonUtils2.doubleToString(entity.getCostPrice()));
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

        // The real price goes in a second price view, which the common layout does not have.
        priceConstanceTV.setText(CommonUtils2.doubleToString(entity.getRealPrice()));

    }


    // 即将售卖
    private void bindUpcomingItem(BaseViewHolder helper, CetGoodsEntity entity) {
        // Only a charge of exactly 0 marks the item as free; any other value, negative ones
        // included, gets the limited-time label.
        boolean isFree = (entity.getCharge() == 0);
        TextView recentBuyLabelTV = helper.getView(R.id.recent_buy_label_tv);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView goodsNum = helper.getView(R.id.cet_item_forum_state_num_tv);

        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);
        TextView oldPriceTV = helper.getView(R.id.tv_payconstance_count);
        TextView wordYuanTV = helper.getView(R.id.tv_payconstance);
        // Strike-through is ORed into the existing paint flags, so applying it again to a recycled
        // view changes nothing.
        oldPriceTV.setPaintFlags(oldPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        wordYuanTV.setPaintFlags(wordYuanTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView lastTimeDayTV = helper.getView(R.id.cet_item_lasttimeday);
        TextView tv_subsribenum = helper.getView(R.id.tv_subsribenum);
        TextView tv_goodstate = helper.getView(R.id.tv_goodstate);
        ProgressBar progressBar = helper.getView(R.id.tv_goodstate_progress_bar);


        recentBuyLabelTV.setText(isFree ? "0元购    " : "限时抢购    ");
        trackAnimation(recentBuyLabelTV);

        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null, fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);

        titleTV.setText(entity.getName());
        // Before the sale starts, the count shown is the maximum quantity; the on-sale layout
        // shows maximum minus sales instead.
        goodsNum.setText(String.valueOf(entity.getMaximum()));

        priceTV.setText(entity.getActivityPrice());
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

        oldPriceTV.setText(CommonUtils2.doubleToString(entity.getRealPrice()));

        tv_subsribenum.setText(new StringBuilder("已有")
                .append(entity.getSubscribeNum())
                .append("人预约"));

        // Only a subscribeState of 1 counts as subscribed. The click listener captures this value
        // at bind time, and a later rebind captures the entity's updated state.
        boolean isSubscribed = (entity.getSubscribeState() == 1);
        setSubscribedState(tv_goodstate, isSubscribed);

        tv_goodstate.setOnClickListener(v -> {
            if (isSubscribed) {
                ToastUtils.show(mContext, "您已预约");
                return;
            }

            // A user who is not subscribed and not logged in is sent to the login screen, with no
            // request and no change to the UI.
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                AppNavigator.startOtherLogin(mContext);
                return;
            }
            // The progress bar is shown and the button disabled before the request, so repeated
            // taps cannot start a second subscription while one is running.
            progressBar.setVisibility(View.VISIBLE);
            v.setClickable(false);
            v.setEnabled(false);
            requestSubscribe(fragment.getActivity(), tv_goodstate, entity,
                    (Object result) -> {
                        // subscribe() calls this from both its success and error paths. On success
                        // the entity is changed so a rebind shows the new state and count.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            // FALSE comes from the error path, where subscribe() has already
                            // re-enabled the button; null comes from the success path, which goes
                            // on to mark the item subscribed.
                            if (Boolean.FALSE.equals(result)) {
                                return;
                            }
                            v.setClickable(false);
                            v.setEnabled(false);
                            entity.setSubscribeState(1);
                            entity.setSubscribeNum(entity.getSubscribeNum() + 1);
                            setSubscribedState(tv_goodstate, true);
                            tv_subsribenum.setText(new StringBuilder("已有")
                                    .append(entity.getSubscribeNum())
                                    .append("人预约"));
                        }
                    }
            );
        });

        // Counts down to the start date; the adapter position is used only in log lines.
        startSaleCountdown(lastTimeDayTV, entity, helper.getAdapterPosition());
    }

    private void bindRecentBuyGoingItem(BaseViewHolder helper, CetGoodsEntity entity) {
        boolean isFree = (entity.getCharge() == 0);
        TextView recentBuyLabelTV = helper.getView(R.id.recent_buy_label_tv);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView stateTV = helper.getView(R.id.cet_item_forum_state_num_tv);

        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);
        TextView oldPriceTV = helper.getView(R.id.tv_payconstance_count);
        TextView wordYuanTV = helper.getView(R.id.tv_payconstance);
        oldPriceTV.setPaintFlags(oldPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        wordYuanTV.setPaintFlags(wordYuanTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView lastTimeDayTV = helper.getView(R.id.cet_item_lasttimeday);

        recentBuyLabelTV.setText(isFree ? "0元购    " : "限时抢购    ");
        trackAnimation(recentBuyLabelTV);

        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null,
                fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);


        titleTV.setText(entity.getName());
        // Remaining stock is maximum minus sales, e.g. a maximum of 100 with 37 sales shows "63".
        stateTV.setText(String.valueOf(entity.getMaximum() - entity.getSales()));

        priceTV.setText(entity.getActivityPrice());
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

        oldPriceTV.setText(CommonUtils2.doubleToString(entity.getRealPrice()));

        // Counts down to the end date; when the timer expires the fragment reloads the list.
        startEndCountdown(lastTimeDayTV, entity, helper.getAdapterPosition());
    }

    private void startSaleCountdown(final TextView countdownView, final CetGoodsEntity entity, final int position) {
        // Cancels any timer left on this view from an earlier binding, so two timers never write
        // to the same TextView.
        CountDownTimer timer = countDownTimers.get(countdownView.hashCode());
        if (timer != null) {
            timer.cancel();
            countDownTimers.remove(countdownView.hashCode());
        }

        // Both times come from the entity. The server time is advanced by the device uptime
        // elapsed since this entity's first countdown.
        Long base = countdownBaseTimes.get(entity);
        // countdownBaseTimes is an IdentityHashMap, so the base is kept per entity object.
        // Rebinding the same object reuses its base, while entities from a reload are new objects
        // and get a fresh base.
        if (base == null) {
            base = SystemClock.elapsedRealtime();
            countdownBaseTimes.put(entity, base);
        }
        // elapsedRealtime is monotonic and unaffected by wall-clock changes. Example: currentDate
        // 1,000,000 and start 1,060,000, rebound 20,000 ms after the first bind, give now =
        // 1,020,000 and a 40,000 ms timer.
        final long now = entity.getCurrentDate() + (SystemClock.elapsedRealtime() - base);
        final long start = entity.getStartDate();

        // Once the start has been reached, no timer is created and the view keeps whatever text it
        // already had.
        if (start <= now) {
            return;
        }
        // Ticks every 1000 ms, and each tick formats the remaining milliseconds with
        // formatDuration.
        countDownTimers.put(countdownView.hashCode(), new CountDownTimer(start - now, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String diff = DateTimeUtils.formatDuration(millisUntilFinished);
                Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ")
                        .append(position)
                        .append(" , countDownStr = ")
                        .append(diff)
                        .toString());

                countdownView.setText(diff);
            }

            @Override
            public void onFinish() {

                Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ")
                        .append(position).toString());
                // The reload is skipped once the fragment is null or detached, since the timer can
                // outlive it.
                if (fragment == null || fragment.isDetached()) {
                    return;
                }
                fragment.reloadGoods();
            }
        }.start());
    }

    private void startEndCountdown(final TextView countdownView, final CetGoodsEntity entity, final int position) {
        CountDownTimer timer = countDownTimers.get(countdownView.hashCode());
        if (timer != null) {
            timer.cancel();
            countDownTimers.remove(countdownView.hashCode());
        }

        // Uses the same base-time map as startSaleCountdown, so an entity keeps one base, set by
        // whichever countdown first saw it.
        Long base = countdownBaseTimes.get(entity);
        if (base == null) {
            base = SystemClock.elapsedRealtime();
            countdownBaseTimes.put(entity, base);
        }
        final long now = entity.getCurrentDate() + (SystemClock.elapsedRealtime() - base);
        // Despite its name, start holds the end date here, so no timer runs once the end has
        // passed.
        final long start = entity.getEndDate();

        if (start <= now) {
            return;
        }
        countDownTimers.put(countdownView.hashCode(), new CountDownTimer(start - now, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String diff = DateTimeUtils.formatDuration(millisUntilFinished);
                Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ")
                        .append(position)
                        .append(" , countDownStr = ")
                        .append(diff)
                        .toString());

                countdownView.setText(diff);
            }

            @Override
            public void onFinish() {

                Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ")
                        .append(position).toString());
                if (fragment == null || fragment.isDetached()) {
                    return;
                }
                fragment.reloadGoods();
            }
        }.start());
    }

    private void bindRecentBuyEndItem(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView goodsQiShuTV = helper.getView(R.id.tv_qishu);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);
        TextView oldPriceTV = helper.getView(R.id.tv_payconstance_count);
        TextView wordYuanTV = helper.getView(R.id.tv_payconstance);
        oldPriceTV.setPaintFlags(oldPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        wordYuanTV.setPaintFlags(wordYuanTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        goodsQiShuTV.setText(entity.getEnrollNum() + "期");
        TextView tv_subsribenum = helper.getView(R.id.tv_subsribenum);
        // Ended items show the sales count as the number of buyers.
        tv_subsribenum.setText(new StringBuilder("已有")
                .append(entity.getSales())
                .append("人购买"));

        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null, fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);

        titleTV.setText(entity.getName());

        priceTV.setText(entity.getActivityPrice());
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

        oldPriceTV.setText(CommonUtils2.doubleToString(entity.getRealPrice()));
    }

    private void bindGroupBuyingItem(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView goodsQiShuTV = helper.getView(R.id.tv_qishu);
        SimpleDraweeView coverImageSDV = helper.getView(R.id.cet_item_forum_sdv);
        TextView titleTV = helper.getView(R.id.cet_item_forum_title);
        TextView stateTV = helper.getView(R.id.cet_item_forum_state_tv);
        TextView priceTV = helper.getView(R.id.cet_item_forum_price_tv);
        TextView oldPriceTV = helper.getView(R.id.tv_payconstance_count);
        goodsQiShuTV.setText(entity.getEnrollNum() + "期");

        String coverUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        DraweeUtils.loadImage(mContext, coverImageSDV, UriUtils.parse(coverUrl),
                coverImageSDV.getLayoutParams().width, coverImageSDV.getLayoutParams().height,
                null, fallbackDrawable, false,
                DensityUtils.dpToPx(mContext, 10.0F), true,
                0, 0);

        titleTV.setText(entity.getName());

        // Same begun test as the common item: begun only when the current date is strictly after
        // the start date.
        long now = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        boolean isFinished = now > startTime;
        String diff = DateTimeUtils.formatDaysSpan(now, startTime);
        stateTV.setText(isFinished ? mContext.getString(R.string.cet_ke_begin) : CommonUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", diff));

        priceTV.setText(CommonUtils2.doubleToString(entity.getCostPrice()));
        priceTV.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());

        oldPriceTV.setText(CommonUtils2.doubleToString(entity.getRealPrice()));
    }


    //播放动画
    private void trackAnimation(View animatorView) {
        // The label's background must be an AnimationDrawable; any other background makes this
        // cast throw ClassCastException.
        final AnimationDrawable rocketAnimation = (AnimationDrawable) animatorView.getBackground();
        // A hidden or missing fragment sends the animation to pendingAnimations; a view rebound
        // while hidden is added again on each bind.
        if (fragment == null
                || fragment.isDetached()
                || !fragment.getUserVisibleHint()
                ) {
            pendingAnimations.add(rocketAnimation);
        } else {
            // Skipping animations that are already running stops a rebind from restarting the
            // frames or adding the same drawable to runningAnimations twice.
            if (!rocketAnimation.isRunning()) {
                rocketAnimation.start();
                runningAnimations.add(rocketAnimation);
            }
        }
    }

    // 预约
    private void requestSubscribe(FragmentActivity activity, TextView stateTV, CetGoodsEntity entity, SuccessCallback callback) {

        // With no entity or no activity, the method returns without calling the callback.
        if (entity == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        // Only the application context reaches the network callback, so the toasts and scheduling
        // there do not use the activity.
        final Context appContext = activity.getApplicationContext();

        final GoodsAppointmentScheduler goodsAppointmentScheduler = new GoodsAppointmentScheduler();
        final CalendarPermissionHelper calendarPermissionHelper = new CalendarPermissionHelper();
        // Once the helper reports a result, the request is sent whatever that result is;
        // subscribe() does not read it.
        calendarPermissionHelper.requestCalendarPermission(activity, result -> {

            subscribe(entity, appContext, callback, goodsAppointmentScheduler, stateTV, result);
        });
    }

    // 提交预约请求
    private void subscribe(CetGoodsEntity entity, Context appContext, SuccessCallback callback, GoodsAppointmentScheduler goodsAppointmentScheduler, TextView subscribeTV, Object result) {
        // A logged-out user is sent as user id 0.
        RetrofitProvider.getDataApi().subscribeGoods(
                entity.getId(),
                LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserId() : 0)
                .enqueue(new ToastingCallback<BaseModle<String>>(appContext) {
                    @Override
                    public void onSuccess(BaseModle<String> response) {
                        // The caller's callback runs first, with null to mark success, before the
                        // appointment is scheduled and the toast is shown.
                        callback.onSuccess(null);
                        if (appContext == null) {
                            return;
                        }
                        // Schedules a local appointment from the entity's name, start and end
                        // dates and id, tagged with the goods-list type and a fixed source string.
                        goodsAppointmentScheduler.scheduleGoodsAppointment(appContext,
                                entity.getName(),
                                entity.getStartDate(),
                                entity.getEndDate(),
                                entity.getId(),
                                PayClient.GoodsType.goodsList.getValue(), "r_splbggwzczc_goodsregister");
                        ToastUtils.show(appContext, "预约成功");
                    }

                    @Override
                    public void onError(Throwable error, BaseModle<String> response) {
                        // false tells the caller the request failed; the button is re-enabled here
                        // so the user can try again.
                        callback.onSuccess(false);
                        if (appContext == null) {
                            return;
                        }
                        if (subscribeTV != null) {
                            subscribeTV.setEnabled(true);
                            subscribeTV.setClickable(true);
                        }
                        ToastUtils.show(appContext, "预约失败");
                    }
                });
    }

    private void setSubscribedState(TextView stateTV, boolean isSubscribed) {
        stateTV.setText((isSubscribed) ? "已预约" : "预约");
        // The selected state is the inverse of subscribed, so an unsubscribed button is the one
        // that is selected.
        stateTV.setSelected(!isSubscribed);
    }

    public void resumeAnimations() {
        // Starts every deferred animation without the visibility check or isRunning test used in
        // trackAnimation, then empties the pending list.
        for (AnimationDrawable animationDrawable : pendingAnimations) {
            animationDrawable.start();
            runningAnimations.add(animationDrawable);
        }
        pendingAnimations.clear();
    }

    public void release() {
        // Stops the started animations and cancels every countdown; pendingAnimations and
        // countdownBaseTimes are left as they are.
        for (AnimationDrawable animationDrawable : runningAnimations) {
            animationDrawable.stop();
        }
        runningAnimations.clear();
        for (int i = 0; i < countDownTimers.size(); i++) {
            // The SparseArray is walked by index, reading each key with keyAt.
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownTimers.clear();
    }
}
