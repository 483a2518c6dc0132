/*
 * Builds a tab strip over a ViewPager whose page adapter is picked by the "type" argument:
 * MyReplyTabAdapter for 1, MyPostTabAdapter for 2, and CollectTabAdapter for 3, with the strip
 * hidden. The uid handed to the adapter is the argument value, except that a logged-in userType 1
 * with a non-zero admin id passes that id instead. initDataBeforeView settles uid before initView
 * builds the adapter.
 */
package com.evdanix.community.ui.replay.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.adapter.CollectTabAdapter;
import com.evdanix.community.ui.replay.adapter.MyPostTabAdapter;
import com.evdanix.community.ui.replay.adapter.MyReplyTabAdapter;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ReplyFragment extends DFragment {
    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;

    private int type=1;//我的收藏传3 我的帖子传2，我的回复传1
    private long uid;
    private int userType;
    /**
     * Holds the admin id cast to int when logged in, else 0.
     */
    private int classId = 0;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_reply;
    }

    @Override
    public void initDataBeforeView() {
        type = getArguments().getInt("type",1);
        uid = getArguments().getLong("uid",0);
        userType = getArguments().getInt("ut",0);
        if(UserInfoFacade.isLogin2()){
            classId = (int) UserInfoFacade.getAdminId2();
        }
        // Only userType 1 swaps uid for classId; for example, ut 1 with admin id 42 makes the
        // adapters receive 42 instead of the passed uid.
        if(classId!=0&&userType==1){
            uid = classId;
        }


    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicator = (FixedIndicatorView) FBIF(R.id.view_indicator);
        viewPager = (ViewPager) FBIF(R.id.viewPager);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Resources resources = getResources();
        int selectedColor = resources.getColor(R.color.community_textcolor);
        int unSelectedColor = resources.getColor(R.color.community_textcolorgray);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Up to three pages beside the current one are kept loaded instead of being recreated on
        // each swipe.
        indicatorViewPager.setPageOffscreenLimit(3);
        // The scroll bar is 2 dp high in the main color and fixed at 58 dp wide.
        ColorBar indicatorView = new ColorBar(getContext(), resources.getColor(R.color.community_maincolor), StringUtils.
                dp(2.0F));
        indicatorView.setWidth(StringUtils.dp(58.0F));
        indicator.setScrollBar(indicatorView);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor));
        // A type outside 1 to 3 leaves the pager without an adapter.
        if (type == 1) {
            indicatorViewPager.setAdapter(new MyReplyTabAdapter(getChildFragmentManager(), getContext(),uid,userType));
        } else if (type == 2) {
            indicatorViewPager.setAdapter(new MyPostTabAdapter(getChildFragmentManager(), getContext(),uid,userType));
        } else if (type == 3) {
            indicator.setVisibility(View.GONE);
            indicatorViewPager.setAdapter(new CollectTabAdapter(getChildFragmentManager(), getContext(),uid,userType));
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
