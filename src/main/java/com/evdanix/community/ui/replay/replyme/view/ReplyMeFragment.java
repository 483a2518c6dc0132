/*
 * Shows a paged list of ReplyMeBean items for the uid passed in the arguments, loaded through
 * ReplyMePresenter, which calls back into showReplyMeList or one of the two error methods. Pages
 * are fetched ten at a time with a cursor: 0 for the first page, then lastId, the id of the last
 * item received. Pull-to-refresh empties the list and resets the cursor. replyMeList is the one
 * list shared by the adapter and the click handler, so adapter positions index straight into it.
 * An incoming item may be preceded by a header copy marked type 1, and tapping a row opens its
 * topic, after status checks when userType is 0.
 */
package com.evdanix.community.ui.replay.replyme.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.community.R;
import com.evdanix.community.ui.replay.adapter.ReplyMeAdapter;
import com.evdanix.community.ui.replay.replyme.presenter.ReplyMePresenter;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.utils.StatusCallback;
import com.evdanix.community.utils.StatusChecker;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReplyMeFragment extends DFragment implements ReplyMeView {
    private RecyclerView recyclerView;
    private ReplyMeAdapter adapter;
    private ReplyMePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private ProgressFrameLayout progressLayout;
    private List<String> filterTypes;

    private List<ReplyMeBean> replyMeList = new ArrayList<>();
    /**
     * uid and userType come from the "uid" and "ut" arguments and default to 0; userType picks
     * between the status-checked and the direct topic-opening path on click.
     */
    private long uid= 0;
    private int userType = 0;
    /**
     * Id of the last item of the newest non-empty page. It is 0 until something loads and again
     * after a refresh, which is also the cursor for the first page.
     */
    private long lastId = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_replyme;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ReplyMePresenter(this);


        // getArguments() must be non-null here, so the fragment has to be created with a Bundle,
        // though missing keys fall back to 0.
        uid = getArguments().getLong("uid",0);
        userType = getArguments().getInt("ut",0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.rv_replyme);
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.smartrl);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
         adapter = new ReplyMeAdapter(getContext(),userType);
         recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.VERTICAL, false));
         recyclerView.setAdapter(adapter);

        // First page, with cursor 0 and page size 10; the result arrives in showReplyMeList.
        presenter.loadReplyMe(0,uid,10,userType);
        filterTypes = Arrays.asList(AppConfig.getFilterTypes().split(","));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing the list and resetting lastId before the load makes the reply count as
                // a first page: an empty result then shows the empty state, and headers are
                // rebuilt against an empty list.
                replyMeList.clear();
                lastId = 0;
                adapter.setData(replyMeList);
                // The pull indicator is ended after a 2000 ms delay, whenever the load itself
                // returns.
                refreshLayout.finishRefresh(2000);
                presenter.loadReplyMe(0,uid,10,userType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(2000);
                // Continues from the last id of the previous page; an empty page leaves lastId
                // unchanged, so later load-mores repeat the same cursor.
                presenter.loadReplyMe(lastId,uid,10,userType);
            }
        });
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // type 1 marks a header row, which is not clickable
                if (replyMeList.get(position).getType() == 1) {
                    return;
                }
                // Items with delType 1 show a toast and do not open.
                if (replyMeList.get(position).getDelType() == 1) {
                    ToastHelper.show("答疑已过期");
                    return;
                }
                ReplyMeBean bean = replyMeList.get(position);
                if(userType==0){
                    // For userType 0 the checker chains class, board status, community lock, class
                    // block and topic checks before navigating; getClassId() must hold digits, or
                    // Long.parseLong throws NumberFormatException before any check runs.
                    new StatusChecker.Builder().addClassCheck(Long.parseLong(bean.getClassId())).addBbsStatus(bean.getBbsStatus()).addCommunityLock(bean.getCloseDate(),String.valueOf(bean.getBbsId()))
                            .addClassBlock(String.valueOf(bean.getClassId()))
                            .addTopicCheck(bean.getId(),uid,userType)
                            .build().check(new StatusCallback(new StatusCallback.ResultHandler() {
                        @Override
                        public void handle(int result) {
                            // A non-zero result cancels navigation and reloads the list through
                            // autoRefresh, which runs the refresh listener set in initView.
                            if(result!=0){
                                refreshLayout.autoRefresh();
                               return;
                            }
                            CommunityNavigator.getInstance().openTopic(AppContextHolder.getContext(), bean.getTopicId(),String.valueOf(bean.getBbsId()));
                        }
                    }));
                }else{
                    // Other user types skip the checks and open the topic without a board id.
                    CommunityNavigator.getInstance().openTopic(AppContextHolder.getContext(), replyMeList.get(position).getTopicId());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showReplyMeList(List<ReplyMeBean> bean) {
        // A null or empty page is not an error: it shows the empty state, or after earlier pages
        // it leaves the list as it is.
        if (bean != null && bean.size() > 0) {
            progressLayout.showContent();

            // A header copy of type 1 goes before br only when br equals no entry already in
            // replyMeList, counting those added earlier in this loop. For a batch [A, B] on an
            // empty list, B equal to A gives header(A), A, B; B equal to nothing gives header(A),
            // A, header(B), B.
            for (ReplyMeBean br : bean) {
                boolean isContain = false;
                for (ReplyMeBean mr : replyMeList) {
                    if (br.equals(mr)) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    ReplyMeBean replyMeBean = new ReplyMeBean(br);
                    replyMeBean.setType(1);
                    replyMeList.add(replyMeBean);
                }
                // The incoming bean itself is set to type 0 and appended, so it is the clickable
                // row.
                br.setType(0);
                replyMeList.add(br);
            }
            if (bean.size() > 0) {
                // The next load-more cursor is the id of the last bean in this batch; header
                // copies do not affect it.
                lastId = bean.get(bean.size() - 1).getId();
            }
            adapter.setData(replyMeList);
        } else {
            // lastId 0 means nothing has loaded since start or the last refresh, so this is an
            // empty first page.
            if (lastId == 0) {
                progressLayout.showEmpty("暂无回复信息");
                return;
            }

        }
    }

    @Override
    public void showModelError(BaseModel errorStatus) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retry reuses lastId, so a failed first page reloads from 0 and a failed
                // load-more repeats the same cursor.
                presenter.loadReplyMe(lastId,uid,10,userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showThrowableError(Throwable error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same retry rule as showModelError.
                presenter.loadReplyMe(lastId,uid,10,userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
