/*
 * Shows a tab strip bound to a ViewPager whose pages come from ClassStatusPagerAdapter, built for
 * the current user's id. findView looks up the indicator and the pager, and initView then joins
 * them through an IndicatorViewPager, styles the sliding bar and the tab text transition, and sets
 * the adapter. initView uses both views, so it depends on findView having run first.
 */
package com.evdanix.community.ui.admin;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.admin.adapter.ClassStatusPagerAdapter;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class AdminClassFragment extends DFragment {

    /**
     * Built from the child fragment manager, so the pages it supplies are nested inside this
     * fragment.
     */
    private ClassStatusPagerAdapter pagerAdapter;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_admin;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        indicator = (FixedIndicatorView) FBIF(R.id.view_indicator);
        viewPager = (ViewPager) FBIF(R.id.viewPager);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        Resources resources = getResources();
        int mStatusNormalColor = resources.getColor(R.color.cl_e1bb69);
        int mStatusSelectColor = resources.getColor(R.color.cl_999999);
        // The adapter is set on this wrapper below, so that it feeds both the tabs and the pages
        // and keeps them in step.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The bar under the selected tab uses the same colour as the normal tab text, is 2 dp
        // tall, and is then fixed at 44 dp wide.
        ColorBar indicatorScroll = new ColorBar(
                getContext().getApplicationContext(), resources.getColor(R.color.cl_e1bb69), StringUtils.dp2px(2f));
        indicatorScroll.setWidth(StringUtils.dp2px(44f));
        indicator.setScrollBar(indicatorScroll);
        //设置切换动画
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(mStatusNormalColor, mStatusSelectColor));
        // The user id is narrowed to int before it reaches the adapter.
        int uid = (int) UserInfoFacade.getUserId();
        pagerAdapter = new ClassStatusPagerAdapter(getChildFragmentManager(), getActivity(), uid);
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only records the event with the NBS agent; it has no other effect.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
