/*
 * Hosts the home page's top-right icons: notices, a guide-to-WeChat entry, WeChat subscription,
 * and a daily sign-in with a red dot. onCreateView finds the views. onActivityCreated then binds
 * the clicks, sets the sign-in dot and starts the guide load, with the guide icon unclickable
 * until the presenter calls enableGuideWx. The presenter calls back through TopRightCornerView and
 * hands over disposables. General ones go into a composite, and the guide request is held on its
 * own so a repeat click can cancel it; both are released in onDestroyView. The sign-in dot is
 * rechecked on each EmptyEvent while the view exists.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.event.EmptyEvent;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.home_page_main.presenter.GuideWxContract;
import com.evdanix.cet.fragment.home_page_main.presenter.GuideWxPresenter2;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.view.dialog.WxSubscribeDialog;
import com.evdanix.clockin.service.ClockModuleService;
import com.evdanix.clockin.service.ClockModuleServiceImpl;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页右上角的fragment
 * 消息提醒、微信、未读消息
 */
public class MainPageTopRightCornerFragment extends BaseFragment implements TopRightCornerView {

    /**
     * Assigned in onCreateView, so nothing may touch them before that runs.
     */
    View noticeView, unreadDot, guideWxView, wechatView, signInView;
    View signInRedDot;
    //管理网络请求
    CompositeDisposable disposables = new CompositeDisposable();
    //领取干货的Presenter
    GuideWxContract guidePresenter = new GuideWxPresenter2(this);
    //打卡功能
    ClockModuleService clockInPresenter = new ClockModuleServiceImpl();
    //领取干货请求
    Disposable requestDisposable = null;


    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment", container);
        // The layout is inflated without attaching it to the container. The EventBus registration
        // below is paired with the unregister in onDestroyView, so onEvent only arrives while
        // these views exist.
        View view = inflater.inflate(R.layout.cet_fragment_main_page_top_right_corner, container, false);
        noticeView = view.findViewById(R.id.main_page_notice_sdv);
        unreadDot = view.findViewById(R.id.main_page_unread_message_red_dot);
        guideWxView = view.findViewById(R.id.main_guide_wx_sdv);
        wechatView = view.findViewById(R.id.main_page_wechat_sdv);
        signInView = view.findViewById(R.id.main_page_sing_in_sdv);
        signInRedDot = view.findViewById(R.id.main_page_sing_in_red_dot);
        //注册EventBus
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindSignInClick runs as part of bindClicks, and initSignIn needs signInRedDot, which
        // onCreateView has already set.
        bindClicks();
        initSignIn();
        // setOnClickListener in bindClicks makes the view clickable again, so this must come after
        // it to keep the guide icon disabled until its data loads.
        guideWxView.setClickable(false);
        // No callback is passed; the result stays in the presenter and is read back through
        // getGuideWxInfo when the icon is clicked.
        guidePresenter.loadGuideWxInfo(null);
    }

    @Override
    public void showUnreadDot() {
        unreadDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnreadDot() {
        unreadDot.setVisibility(View.GONE);
    }

    /**
     * Returns null before onCreateView has run; the sign-in methods read the dot through this
     * getter.
     */
    public View getSignInRedDot() {
        return signInRedDot;
    }


    @Override
    public void addDisposable(Disposable disposable) {
        // Everything added here is cleared together in onDestroyView.
        disposables.add(disposable);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        super.onResume();
        // The user id is read again on every resume, so a login change since the last resume is
        // used for the notification check.
        long userId = UserHelper.INSTANCE.getUSERID();
        guidePresenter.checkNotification(getContext(), userId);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
    }

    @Override
    public void onDestroyView() {
        // clear disposes every held subscription and leaves the composite usable if the view is
        // created again.
        disposables.clear();
        // The guide request is tracked on its own, outside disposables, so it is cancelled here
        // as well.
        disposeRequest();
        super.onDestroyView();
        //解注册EventBus
        EventBus.getDefault().unregister(this);
    }

    private void bindClicks() {
        noticeView.setOnClickListener(this::onNoticeClick);
        guideWxView.setOnClickListener(this::onGuideWxClick);
        wechatView.setOnClickListener(this::onWechatClick);
        bindSignInClick();
    }

    /**
     * 消息提醒的点击
     *
     */
    private void onNoticeClick(View view) {
        // activity is the host held by BaseFragment.
        AppNavigator.openImportantNotice(activity);
    }

    /**
     * 领取干货的点击
     *
     */
    private void onGuideWxClick(View view) {
        GuideWxInfo2 guideWxInfo2 = guidePresenter.getGuideWxInfo();
        // If the guide info has not arrived yet, any pending guide request is cancelled and a new
        // load starts. Its callback opens the guide once the result comes, so a click before the
        // data loads is still served.
        if (guideWxInfo2 == null) {
            disposeRequest();
            // A static method reference keeps the callback from holding the fragment.
            guidePresenter.loadGuideWxInfo(MainPageTopRightCornerFragment::openGuideWx);
            return;
        }
        AppNavigator.handleGuideWx(guideWxInfo2);
    }

    private static void openGuideWx(GuideWxInfo2 guideWxInfo2) {
        // A null result opens nothing.
        if (guideWxInfo2 != null) {
            AppNavigator.handleGuideWx(guideWxInfo2);
        }
    }

    /**
     * 微信订阅的点击
     *
     */
    private void onWechatClick(View view) {
        WxSubscribeDialog dialog = new WxSubscribeDialog();
        dialog.show(activity);
    }

    /**
     * 点击打卡登录框
     */
    public void bindSignInClick() {
        signInView.setOnClickListener(this::onSignInClick);
    }

    private void onSignInClick(View view) {
        // Logged-in users start the clock-in flow; everyone else goes to login first.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            ClockModuleService clockModuleService = new ClockModuleServiceImpl();
            clockModuleService.startClock(activity);
        } else {
            AppNavigator.startOtherLogin(getActivity());
        }
    }

    @Override
    public void trackGuideRequest(Disposable disposable) {
        // Only the latest request is held. The caller disposes the previous one first, as
        // onGuideWxClick does through disposeRequest.
        requestDisposable = disposable;
        //没请求到消息之前不可点击
        guideWxView.setClickable(false);
    }

    @Override
    public void enableGuideWx() {
        // Undoes the setClickable(false) from onActivityCreated and trackGuideRequest.
        guideWxView.setClickable(true);
    }

    @Override
    public void enableWeChat() {
        wechatView.setClickable(true);
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
        // Logged out, the dot is always shown; logged in, it follows today's clock-in status.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            //首页红点
            getSignInRedDot().setVisibility(View.VISIBLE);
        } else {
            loadSignInStatus();
        }
    }

    private void loadSignInStatus() {
        // The check reports back through applySignInState instead of returning a value.
        clockInPresenter.checkTodayClocked(this::applySignInState);
    }

    private void applySignInState(boolean clockedToday) {
        // The red dot reference is null before onCreateView, so a result that comes before then is
        // dropped.
        if (getSignInRedDot() == null) {
            return;
        }
        if (clockedToday) {
            getSignInRedDot().setVisibility(View.GONE);
        } else {
            getSignInRedDot().setVisibility(View.VISIBLE);
        }
    }



    /**
     * 初始化打卡
     */
    private void initSignIn() {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            getSignInRedDot().setVisibility(View.VISIBLE);
        } else {
            loadSignInStatus();
        }
        // After a successful clock-in through clockInPresenter, the dot is hidden.
        clockInPresenter.setClockSuccessListener(() ->
                hideSignInDot());
    }

    private void hideSignInDot() {
        if (getSignInRedDot() != null) {
            getSignInRedDot().setVisibility(View.GONE);
        }
    }

    private void disposeRequest() {
        // The null check makes repeat calls harmless, and clearing the field stops a second
        // dispose of the same request.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }


    /******************************* 统计 ******************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These tracing hooks wrap the super lifecycle calls and are keyed by the fragment's class
        // name.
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
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");

    }
}
