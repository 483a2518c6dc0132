/*
 * Shows a short list of a class's posts. initDataBeforeView reads the forum id, user id and user
 * type from the arguments and creates BanjiTopicsModel with this fragment as its view.
 * initDataAfterView requests the first page, and showPosts, called back by the model, toggles the
 * list and bottom layout and fills the adapter. Tapping a row opens that post's detail screen.
 */
package com.evdanix.community.ui.banji.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.banji.model.BanjiTopicsModel;
import com.evdanix.community.ui.base.adapter.CommunityListAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class PostsListFragment extends DFragment implements PostsListView {

    private LinearLayout bottomLayout;

    private BanjiTopicsModel presenter;

    private int bbsId;

    private RecyclerView postsRecycler;

    private int userId;

    private int userType;

    private CommunityListAdapter postsAdapter;

    /**
     * Sent as quoteId; 0 asks for the newest posts.
     */
    private int pageStart = 0;

    /**
     * The request asks for three posts per page.
     */
    private int pageSize = 3;
    private int tabPosition = 0;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_post;
    }

    @Override
    public void initDataBeforeView() {
        Bundle args = getArguments();
        // getArguments must be non-null; absent keys read as 0.
        bbsId = args.getInt("bbsId");
        userId = args.getInt("uId");
        userType = args.getInt("ut");
        presenter = new BanjiTopicsModel(getActivity(), this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        postsRecycler = (RecyclerView) FBIF(R.id.rc_post_list);
        bottomLayout = (LinearLayout) FBIF(R.id.view_bottom_driving);
    }

    @Override
    public void initDataAfterView() {
        // showPosts touches the recycler, adapter and bottom layout, so those must exist before
        // this request's result arrives.
        presenter.loadTopics(pageStart, pageSize, bbsId, userId, userType);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        postsAdapter = new CommunityListAdapter(getActivity());
        postsRecycler.setAdapter(postsAdapter);
        postsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        postsRecycler.setHasFixedSize(true);
        // Nested scrolling is off so that an enclosing scrolling parent moves the list together
        // with the rest of the page.
        postsRecycler.setNestedScrollingEnabled(false);
        postsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item is cast to HomePageTopicsBean, and its id opens the detail
                // page.
                CommunityNavigator.getInstance().openPostDetail(getActivity(), ((HomePageTopicsBean) postsAdapter.getItem(position)).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showPosts(List<HomePageTopicsBean> homePageTopicsBeanList) {
        // When StringUtils.isNotEmpty rejects the list, both the list and the bottom layout are
        // hidden and the adapter keeps its old data. A later accepted list shows both again and
        // replaces the data.
        if (!StringUtils.isNotEmpty(homePageTopicsBeanList)) {
            postsRecycler.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        postsRecycler.setVisibility(View.VISIBLE);
        postsAdapter.setData(homePageTopicsBeanList);
    }
}
