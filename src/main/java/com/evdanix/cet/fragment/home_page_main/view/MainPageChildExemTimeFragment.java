/*
 * Shows the countdown to the exam. The presenter is created with the fragment and started in
 * onActivityCreated and refreshContent. It pushes the day count to setBadgeCount and the date text
 * to setSectionTitle. The visibility flags go to setSectionVisible and setSectionEnabled, which
 * forward them to a SubscribableView parent under the fully qualified class name. onSectionLoaded
 * hides this fragment through the parent's child fragment manager, and refreshContent shows it
 * again if it is hidden. The destroyed flag follows the view's lifetime and is what isSectionEmpty
 * reports.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.home_page_main.presenter.HeadlinePresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 首页考试时间倒计时
 */
public class MainPageChildExemTimeFragment extends MainPageFragmentChildBase implements HomeSectionView {
    private TextView distanceView;
    private TextView dateView;
    private HeadlinePresenter presenter;
    /**
     * True from onDestroyView until the next onActivityCreated.
     */
    private boolean destroyed = false;

    public MainPageChildExemTimeFragment() {
        presenter = new HeadlinePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment", container);
        View root = inflater.inflate(R.layout.cet_fragment_main_page_child_exam_time, container, false);
        distanceView = root.findViewById(R.id.exam_time_distance_tv);
        dateView = root.findViewById(R.id.exam_time_date_tv);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset before starting the presenter, so a recreated view is not reported as empty.
        destroyed = false;
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        this.destroyed = true;
        super.onDestroyView();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void setBadgeCount(int daysRemain) {
        // Zero selects the "today" text, a negative value selects the "passed" text, and a
        // positive value builds the composed string below.
        if (daysRemain == 0) {
            distanceView.setText(R.string.cet_day_today_exam);
        } else if (daysRemain < 0) {
            distanceView.setText(R.string.cet_guole_exam);
        } else {
            String dayHint = getString(R.string.cet_main_page_exam_time_distance);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.cet_color44));
            SpannableString daysString = new SpannableString(String.valueOf(daysRemain));
            // Only the digits get the color span. For example, 12 gives the formatted hint, then
            // "12" in cet_color44, then the day suffix.
            daysString.setSpan(colorSpan, 0, daysString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The hint string's format placeholder is filled with the app alias before the colored
            // digits are appended.
            dayHint = String.format(dayHint, getString(R.string.cet_self_app_name_alias2));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dayHint);
            spannableStringBuilder.append(daysString);
            spannableStringBuilder.append(getString(R.string.cet_text_day));
            distanceView.setText(spannableStringBuilder);
        }
    }

    @Override
    public void setSectionTitle(String title) {
        dateView.setText(title);
    }

    @Override
    public void setSectionVisible(boolean visible) {
        Fragment parentFragment = getParentFragment();
        // Returns silently when there is no parent or it is detached, and likewise when the parent
        // is not a SubscribableView.
        if (parentFragment == null
                || parentFragment.isDetached()) return;

        if (!(parentFragment instanceof SubscribableView)) return;

        ((SubscribableView) parentFragment).setTitleWithFlag(MainPageChildExemTimeFragment.class.getName(), visible);
    }

    @Override
    public void setSectionEnabled(boolean enabled) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null
                || parentFragment.isDetached()) return;

        if (!(parentFragment instanceof SubscribableView)) return;

        ((SubscribableView) parentFragment).setSubtitleWithFlag(MainPageChildExemTimeFragment.class.getName(), enabled);
    }

    @Override
    public void onSectionLoaded() {
        // commitAllowingStateLoss lets the hide run even after state has been saved. The hide is
        // then lost if the state is restored.
        getParentFragment().getChildFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    @Override
    public boolean isSectionEmpty() {
        // Reports whether the view has been destroyed, not whether there is any content.
        return destroyed;
    }

    @Override
    public void refreshContent() {
        // Shows the fragment again before reloading, reversing the hide done by onSectionLoaded.
        if (isHidden())
            getParentFragment().getChildFragmentManager().beginTransaction().show(this).commit();
        presenter.start();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageChildExemTimeFragment");
    }
}
