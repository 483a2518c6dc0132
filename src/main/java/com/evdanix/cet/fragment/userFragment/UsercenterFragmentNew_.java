/*
 * Extends UsercenterFragmentNew with view binding and tracing around its lifecycle. onCreate
 * routes AndroidAnnotations listener registration to this fragment's own notifier, and
 * onCreateView keeps or inflates rootView. onViewCreated then fires that notifier, so
 * onViewChanged looks up every view field by id under rootView and calls initPresenter.
 * onDestroyView drops rootView and all bound fields, so they are null between views and are bound
 * again on the next onCreateView. NBSTraceEngine and NBSFragmentSession calls surround or precede
 * the create, view, start, resume and pause steps.
 */
package com.evdanix.cet.fragment.userFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.userFragment.view.VipInfoAnimTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.widget.PullZoomView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsercenterFragmentNew_ extends UsercenterFragmentNew implements HasViews, OnViewChangedListener {


    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only under
     * it, so lookups made before the view exists return null.
     */
    private View rootView;

    /**
     * A per-instance notifier; onViewCreated notifies it, so only listeners registered into it,
     * this fragment included, get onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?>, Object>();

    private void initAnnotations(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and adds to whatever notifier is current, which
        // here is injector because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else, so the create timing covers the notifier swap and
        // super.onCreate.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        // listeners registered during creation go to this fragment's notifier
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initAnnotations(savedInstanceState);
        // super.onCreate runs while injector is still current, so any listener it registers is
        // also notified on view creation.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made after onCreate out of this
        // fragment's injector.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails only where the caller assigns or
        // casts the result, as in onViewChanged.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The class is final, so getClass().getName() gives the same name as the literal passed
        // beside it.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_", container);
        // The parent's view is kept when it returns one; otherwise the fragment's own layout is
        // inflated without attaching, since the fragment manager adds the view to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_usercenter_new,
                    container,
                    false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the references are cleared so the old view tree is not held while
        // the fragment instance lives on; code that touches these fields after this point sees
        // null.
        super.onDestroyView();
        rootView = null;
        pullZoomView = null;
        sdvSetting = null;
        rlHelp = null;
        rlJinhua = null;
        rlTestCenter = null;
        rlUserInfo = null;
        sdvAvatar = null;
        tvUsername = null;
        tvSchool = null;
        tvStat1 = null;
        tvStat2 = null;
        tvStat3 = null;
        tvStatValue1 = null;
        tvStatValue2 = null;
        tvStatValue3 = null;
        tvLabel1 = null;
        tvLabel2 = null;
        tvLabel3 = null;
        tvLabelExtra2 = null;
        tvLabelExtra3 = null;
        tvLabelExtra1 = null;
        rlMonsterPlan = null;
        rlOfflineCache = null;
        rlRecord = null;
        rlWrongSet = null;
        rlCollectSet = null;
        rlMyOrders = null;
        rlMySettings = null;
        rlClockIn = null;
        rlAbilityEvaluation = null;
        ivLoadingAnim = null;
        rlSchoolAction = null;
        rlAboutUs = null;
        ivVipBadge = null;
        llVipIntro = null;
        flLoadingMask = null;
        ivAdPlaceholder = null;
        ivMessageDot = null;
        ivRegisterDot = null;
        ivFeedbackDot = null;
        vipInfoView = null;
        sdvVipBanner = null;
        tvVipFlag = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, which internalFindViewById needs; notifying
        // any earlier would bind every field to null.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes whatever view carries the id on its line, and a missing id leaves the
        // field null; the field name does not choose the view.
        pullZoomView = (PullZoomView) hasViews.internalFindViewById(R.id.cet_pzv);
        sdvSetting = (SimpleDraweeView) hasViews.internalFindViewById(R.id.usercenter_setting);
        rlHelp = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_ziliao);
        rlJinhua = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_develop);
        rlTestCenter = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_Recommend);
        rlUserInfo = (RelativeLayout) hasViews.internalFindViewById(R.id.user_info_rl);
        sdvAvatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_iamge);
        tvUsername = (TextView) hasViews.internalFindViewById(R.id.user_name);
        tvSchool = (TextView) hasViews.internalFindViewById(R.id.user_school);
        tvStat1 = (TextView) hasViews.internalFindViewById(R.id.tv_studynum);
        tvStat2 = (TextView) hasViews.internalFindViewById(R.id.tv_hurtnum);
        tvStat3 = (TextView) hasViews.internalFindViewById(R.id.tv_ranknum);
        tvStatValue1 = (TextView) hasViews.internalFindViewById(R.id.tv_studynum_notlogin);
        tvStatValue2 = (TextView) hasViews.internalFindViewById(R.id.tv_hurtnum_notlogin);
        tvStatValue3 = (TextView) hasViews.internalFindViewById(R.id.tv_ranknum_notlogin);
        tvLabel1 = (TextView) hasViews.internalFindViewById(R.id.tv_study_danwei_notlogin);
        tvLabel2 = (TextView) hasViews.internalFindViewById(R.id.tv_hurt_danwei_notlogin);
        tvLabel3 = (TextView) hasViews.internalFindViewById(R.id.tv_rank_danwei_notlogin);
        tvLabelExtra2 = (TextView) hasViews.internalFindViewById(R.id.tv_study_danwei);
        tvLabelExtra3 = (TextView) hasViews.internalFindViewById(R.id.tv_hurt_danwei);
        tvLabelExtra1 = (TextView) hasViews.internalFindViewById(R.id.tv_rank_danwei);
        rlMonsterPlan = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_monster);
        rlOfflineCache = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_cache);
        rlRecord = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank);
        rlWrongSet = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank_error);
        rlCollectSet = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank_collect);
        rlMyOrders = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_post);
        rlMySettings = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_order);
        rlClockIn = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_coupons);
        rlAbilityEvaluation = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_english);
        ivLoadingAnim = (ImageView) hasViews.internalFindViewById(R.id.iv_english);
        rlSchoolAction = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_feedback);
        rlAboutUs = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_goodprise);
        ivVipBadge = (ImageView) hasViews.internalFindViewById(R.id.iv_user_vip);
        llVipIntro = (LinearLayout) hasViews.internalFindViewById(R.id.ll_vip_tag);
        flLoadingMask = (FrameLayout) hasViews.internalFindViewById(R.id.fl_user_center_ad);
        ivAdPlaceholder = (ImageView) hasViews.internalFindViewById(R.id.iv_new_tag);
        ivMessageDot = (ImageView) hasViews.internalFindViewById(R.id.iv_order_red);
        ivRegisterDot = (ImageView) hasViews.internalFindViewById(R.id.iv_conpous_red);
        ivFeedbackDot = (ImageView) hasViews.internalFindViewById(R.id.feedback_reddot);
        vipInfoView = (VipInfoAnimTextView) hasViews.internalFindViewById(R.id.cet_vip_card_info_tv);
        sdvVipBanner = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_user_center_vip_card_bg_sdv);
        tvVipFlag = (TextView) hasViews.internalFindViewById(R.id.sdv_user_iamge_vip_sdv);
        // initPresenter runs after every field is bound, and again each time the view is
        // recreated.
        initPresenter();
    }

    @Override
    public void onPause() {
        // The pause is recorded with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end calls surround super.onResume, so the trace measures the parent's resume
        // work.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
    }

    @Override
    public void onStart() {
        // onStart gets the same treatment, with the session started before the parent's onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
    }
}
