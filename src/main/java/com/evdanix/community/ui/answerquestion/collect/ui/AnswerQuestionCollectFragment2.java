/*
 * Hosts the collection tabs. When attached it sets UserHelper's post-person uid to the current
 * user id. findView then locates the indicator and ViewPager in community_fragment_reply, and
 * initView joins them with an IndicatorViewPager, styles the underline and tab text colors, and
 * installs a CollectPagerAdapter. initView dereferences the fields findView assigns, so findView
 * must have run first.
 */
package com.evdanix.community.ui.answerquestion.collect.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.answerquestion.collect.pager.CollectPagerAdapter;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 问答收藏
 */

public class AnswerQuestionCollectFragment2 extends DFragment {

    private  FixedIndicatorView indicatorView;

    private IndicatorViewPager indicatorPager;

    private ViewPager viewPager;

    private int pendingTab = 0;

    private int savedTab = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the logged-in user id into POST_PERSON_UID each time the fragment attaches, which
        // happens before any of its views are created.
        UserHelper.INSTANCE.setPOST_PERSON_UID(UserHelper.INSTANCE.getUSERID());
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_reply;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIF(R.id.view_indicator);
        viewPager = (ViewPager) FBIF(R.id.viewPager) ;

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Resources resources = getResources();
        int selectedColor = resources.getColor(R.color.community_textcolor);
        int unSelectedColor = resources.getColor(R.color.community_textcolorgray);
        // Links the tab indicator and the pager so that tapping a tab and swiping pages select the
        // same position.
        indicatorPager = new IndicatorViewPager(indicatorView, viewPager);
        // The underline uses the main color and is 2 dp high and 58 dp wide, both converted to
        // pixels with dp2px.
        ColorBar scrollBar = new ColorBar(getContext(),
                resources.getColor(R.color.community_maincolor),
                StringUtils.dp2px(2.0F));
        scrollBar.setWidth(StringUtils.dp2px(58.0F));
        indicatorView.setScrollBar(scrollBar);
        // Selected tab text takes community_textcolor and the others take community_textcolorgray.
        OnTransitionTextListener transitionListener = new OnTransitionTextListener().setColor(selectedColor,unSelectedColor);
        indicatorView.setOnTransitionListener(transitionListener);
        // The child fragment manager makes the four page fragments children of this fragment
        // rather than of the activity.
        indicatorPager.setAdapter(new CollectPagerAdapter(getChildFragmentManager(), getContext()));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        NBSActionInstrumentation.onClickEventExit();
    }


}
