/*
 * Shows the cached welcome banner full screen with a countdown button and ends it by posting one
 * WelcomeBannerEvent on EventBus. onCreateView finds the views, moves the button below the status
 * bar and calls setupBanner. setupBanner loads the banner, reads the countdown settings, shows the
 * image and starts a one-second timer. The countdown end, the skip button and an image click all
 * race to finish, and claimFinish lets only the first through by nulling the timer under the
 * fragment's lock. Display, jump and click statistics go to the server as fire-and-forget calls.
 */
package com.example.welcome_banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeBannerFragment extends Fragment implements View.OnClickListener {

    public SimpleDraweeView bannerImage;
    public Button skipButton;
    public final String commIdKey = "commId";
    public final String comSkuIdKey = "comSkuId";
    /**
     * Key of the nested object from which click types 1 and 8 read comSkuId. It must match the key
     * in the banner's toValue JSON exactly as spelled.
     */
    public final String paramsKey = "parmas";

    /**
     * Set in onAttach. setupBanner runs from onCreateView, which comes after attach, so the value
     * is non-null there.
     */
    Context context;
    private WelcomeBanner banner;
    private WelcomeBannerEvent event;
    /**
     * Non-null only while the banner is running. setupBanner creates it and claimFinish and
     * cancelTimer null it, so null also serves as the finished flag.
     */
    private Timer countDownTimer;
    /**
     * Seconds left. The timer thread decrements it, and the posted runnables read it on the
     * handler's thread.
     */
    private int countDown = 3;
    /**
     * Any value other than the exact string true turns the skip button into a plain wait display
     * with no listener.
     */
    String allowClick;
    /**
     * The timer task posts button text changes through this handler instead of touching skipButton
     * from the timer thread.
     */
    private WeakHandler handler = new WeakHandler();
    boolean immersionEnabled = true;

    public static WelcomeBannerFragment newInstance(boolean enableImmersionBar) {
        WelcomeBannerFragment fragment = new WelcomeBannerFragment();
        Bundle bundle = new Bundle();
        // applyStatusBarMargin reads this flag back, and without arguments it treats the flag as
        // true.
        bundle.putBoolean("isEnableImmersionBar",enableImmersionBar);
        fragment.setArguments(bundle);
        return fragment;
    }
    public WelcomeBannerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.cet_w_b_activity_welcome_banner, container, false);
        bannerImage = (SimpleDraweeView) view.findViewById(R.id.cet_activity_welcome_banner_sdv);
        skipButton = (Button)view.findViewById(R.id.cet_activity_welcome_banner_bt);

        // Must come after the findViewById calls, because it edits skipButton's layout params.
        applyStatusBarMargin();
        setupBanner();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
        return view;
    }

    public void setupBanner() {

        // loadCache gives null when nothing is stored or when the banner is outside its time
        // window. In that case no timer starts and no listener is set, so this fragment never
        // posts an event.
        banner = BannerCache.loadCache(context);
        if (null == banner) {
            //异常处理
            Toast.makeText(context, "广告页异常",Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the display count, type 1, as soon as a valid banner is found, before the image
        // loads.
        reportPageNum(1);//添加展示统计
        String countDownStr = OnlineConfigManager.getInstance().getConfig(context,"welcome_banner_count_down");
        allowClick = OnlineConfigManager.getInstance().getConfig(context,"welcome_banner_count_down_allow_click");
        if (TextUtils.isEmpty(allowClick)) {
            allowClick = "true";
        }
        // An empty or non-numeric setting gives 3. A value of 1 or less ends the banner on the
        // first tick: "0" passes parseInt, and the tick at 1 s finds 0 and finishes.
        if (TextUtils.isEmpty(countDownStr)) {
            countDown = 3;
        } else {
            try {
                countDown = Integer.parseInt(countDownStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                countDown = 3;
            }
        }

        Uri uri = BannerImageUtils.buildImageUri(context, banner.getLogoImg());
        // Only a lowercase .gif suffix gets a controller with auto-played animation; every other
        // address goes through setImageURI.
        if(banner.getLogoImg().endsWith(".gif")) {
            //是 gif 动态图片格式
            com.facebook.drawee.interfaces.DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();

            bannerImage.setController(controller);
        } else {//不是 gif 图片格式
            bannerImage.setImageURI(uri);
        }

        // Shows the full count until the first tick at one second.
        if (allowClick.equals("true")) {
            skipButton.setText(countDown + " 跳过");
        } else {
            skipButton.setText("等待 " + countDown);
        }

        // Runs on a daemon timer thread, so the timer alone does not keep the process alive.
        countDownTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {

                // The banner ends only on the tick that finds countDown at 1 or below. For N of 3,
                // the ticks at 1 s and 2 s count down and the 3 s tick ends it, so N ends it about N
                // seconds after scheduling.
                if (countDown <= 1) {
                    finishBanner();
                    return;
                }
                // The runnable reads countDown when it runs, not when it is posted, so the text
                // can already show the value after the decrement below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allowClick.equals("true")) {
                            skipButton.setText(countDown + " 跳过");
                        } else {
                            skipButton.setText("等待 " + countDown);
                        }
                    }
                });

                countDown--;
            }
        };

        countDownTimer.schedule(task, 1000, 1000);

        // With clicks disallowed the skip button gets no listener, so only the countdown or an
        // image click ends the banner.
        if (allowClick.equals("true")) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The event name carries the setting value read from SettingsFacade as a
                    // suffix.
                    MobclickAgent.onEvent(context, "qidongyetg_"+ SettingsFacade.getSettingLong(getContext()));
                    finishBanner();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // The image stays clickable whatever allowClick says.
        bannerImage.setOnClickListener(this);
        playEnterAnimation();
    }

    @Override
    public void onDestroy() {
        // Nulling the timer here makes any later claimFinish return false, so nothing is posted
        // after destroy.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Shares the fragment's monitor with claimFinish, so a cancel cannot interleave with a claim.
     */
    private synchronized void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Called on the timer thread when the count runs out and on the main thread from the skip
     * button. The event is posted on that same thread.
     */
    private void finishBanner() {
        if (!claimFinish()) {
            return;
        }
        WelcomeBannerEvent event = new WelcomeBannerEvent();
        // Type -1 ends the banner. Click events carry the banner's own click type, or -1 when a
        // type 2 toValue is not an integer.
        event.setType(-1);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * The check and the cancel happen under one lock, so at most one of countdown, skip and image
     * click gets true. For example, an image click at 2.5 s claims and cancels the timer, and a
     * tick that is already running then gets false and returns.
     */
    private synchronized boolean claimFinish() {
        if (null == countDownTimer) {
            return false;
        }
        cancelTimer();
        return true;
    }

    /**
     * banner图片被点击了
     * 1.记录点击量
     * 2.记录页面跳转
     * @param v
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment is set as a click listener only on bannerImage here, and the id check keeps
        // any other view out.
        if (v.getId() != R.id.cet_activity_welcome_banner_sdv) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The click is logged to analytics even when the banner has already finished.
        MobclickAgent.onEvent(context, "qidongyedj_"+ SettingsFacade.getSettingLong(getContext()));

        // If the countdown or skip already won, the click posts nothing and sends no statistics.
        if (!claimFinish()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        //通过EventBus传递
        int type = banner.getClickType();
        String toValue = banner.getToValue();
        event = new WelcomeBannerEvent();
        event.setBanner(banner);
        event.setType(type);
        // Every click event carries the full picture URL, whatever its type.
        event.setPicUrl(BannerUrlBuilder.buildUrl(context, banner.getLogoImg(), ""));

        switch (type) {
            case 1: {
                // Stays 0 when the nested object is missing or when its comSkuId is absent or
                // non-numeric, and the event is posted anyway. With toValue
                // {"parmas":{"comSkuId":"12"}}, skuId becomes 12. It is stored with setSkuId,
                // unlike cases 7 to 9.
                int skuId = 0;
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    JSONObject jsonV = jsonObject.optJSONObject(paramsKey);
                    if (jsonV != null) {
                        skuId = Integer.parseInt(jsonV.optString(comSkuIdKey));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                event.setSkuId(skuId);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            }
            case 2:
                // toValue must be a plain integer. Otherwise the event goes out as type -1, so
                // no topic page opens.
                try {
                    int topicId = Integer.parseInt(toValue);
                    event.setTopicId(topicId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    event.setType(-1);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 3:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    // optInt gives 0 for a missing or non-numeric key without throwing. Only an
                    // unparsable toValue reaches the catch, and categoryId then also stays 0.
                    int categoryId = jsonObject.optInt("categoryId");
                    event.setCategoryId(categoryId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 4:
                // Cases 4 to 6 copy toValue unchanged into a single field, with no parsing.
                event.setCityName(toValue);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 5:
                event.setUrl(toValue);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 6:
                event.setXnId(toValue);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 7:
                // commId and comSkuId sit at the top level here. optString returns "" for an
                // absent key, parseInt rejects "", and so a missing key ends in a catch. On any
                // failure commodityId is -1 and params is empty. As in cases 2 and 3, the code
                // after the catches still runs.
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    String commId = jsonObject.optString(commIdKey);
                    String comSkuId = jsonObject.optString(comSkuIdKey);
                    int commodityId = Integer.parseInt(commId);
                    int skuId = Integer.parseInt(comSkuId);
                    event.setCommodityId(commodityId);
                    event.setComSkuId(skuId);
                    event.setParams(toValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 8:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    // goodsListUrl is set before the nested parse, so it stays on the event even
                    // if that parse later fails.
                    String url = jsonObject.optString("goodsListUrl");
                    event.setUrl(url);

                    JSONObject jsonV = jsonObject.optJSONObject(paramsKey);
                    if (jsonV != null) {
                        String comSkuId = jsonV.optString(comSkuIdKey);
                        int skuId = Integer.parseInt(comSkuId);
                        event.setComSkuId(skuId);
                    }
                    event.setParams(toValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                }
                // This runs after the try, so in case 8 params always ends up as toValue, even
                // when a catch had cleared it. The catches still leave commodityId at -1.
                event.setParams(toValue);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 9:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    String commId = jsonObject.optString(commIdKey);
                    String comSkuId = jsonObject.optString(comSkuIdKey);
                    // As in case 7, both ids are parsed before either setter runs. A failure
                    // therefore leaves comSkuId at 0 and never a partial pair, and the catches
                    // then set commodityId to -1 and params to empty.
                    int commodityId = Integer.parseInt(commId);
                    int skuId = Integer.parseInt(comSkuId);
                    event.setCommodityId(commodityId);
                    event.setComSkuId(skuId);
                    event.setParams(toValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    event.setCommodityId(-1);
                    event.setParams("");
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 10:
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(toValue);
                    // Missing keys give empty strings. params is set to toValue after the try
                    // whether or not parsing succeeded.
                    String path = jsonObject.optString("path");
                    String userName = jsonObject.optString("userName");
                    event.setWxSmallProgramPath(path);
                    event.setWxSmallProgramUserName(userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                event.setParams(toValue);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            default:
                // Unknown types are still posted, carrying only the banner, the type and the
                // picture URL.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
        }

        // Both statistics calls follow the post and run only for the click that won claimFinish.
        reportPageNum(2);//添加跳转统计
        recordClick();//添加点击记录

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fire-and-forget: sends the banner id with type 3 to setClickCount. Both callbacks are empty,
     * so the outcome is ignored.
     */
    private void recordClick () {
        //banner点击事件
        BannerApiClient.getMainApi(context)
                .setClickCount(banner.getId(), 3)
                .enqueue(new Callback<BaseModle>() {
                    @Override
                    public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseModle> call, Throwable t) {

                    }
                });
    }

    //展示跳转服务器统计
    private void reportPageNum(int type) {
        //根据type展示或跳转 1展示 2跳转
        BannerApiClient.getStatApi(context)
                .addPageNum(banner.getId(), type).enqueue(new Callback<BaseModle>() {
            // Both callbacks are empty, so a failed statistics call is dropped silently and the
            // caller never learns the result.
            @Override
            public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {

            }

            @Override
            public void onFailure(Call<BaseModle> call, Throwable t) {

            }
        });

    }

    /**
     * 飞入式动画
     */
    private void playEnterAnimation() {
        // Plays anim1 with acceleration, and anim1's end listener starts anim2 with a bounce, so
        // the two run back to back on bannerImage.
        AnimatorSet anim1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim1);
        anim1.setTarget(bannerImage);
        anim1.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet anim2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim2);
        anim2.setTarget(bannerImage);
        anim2.setInterpolator(new BounceInterpolator());

        anim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled anim1 still
                // starts anim2.
                anim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim1.start();
    }

    private void applyStatusBarMargin() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave the flag true.
            immersionEnabled = args.getBoolean("isEnableImmersionBar", true);
        }
        if (immersionEnabled) {
            StatusBarHelper statusBarHelper = new StatusBarHelper();
            int statusHeight = statusBarHelper.getStatusBarHeight(getContext());
            // The cast holds only while the button's parent in the layout is a RelativeLayout. The
            // status bar height is added to the margin that comes from the XML.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            params.topMargin += statusHeight;
            skipButton.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle method wraps its super call in NBS session calls, with begin before and
        // end after; onCreateView follows the same pattern.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.example.welcome_banner.WelcomeBannerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.example.welcome_banner.WelcomeBannerFragment");
    }

}
