/*
 * Shows MyReplyBean rows in a RecyclerView with pull-to-refresh and load-more, fetching pages of
 * 10 through MyReplyPresenter. Paging uses lastReplyId as a cursor: it starts at 0, each non-empty
 * page moves it to that page's last id, and load-more and error retry reuse it. showReplies
 * appends every fetched bean to the shared replies list and inserts a type 1 copy before any bean
 * not seen before; the click handler ignores those copies. A click opens the topic, after
 * StatusChecker checks when userType is 0.
 */
package com.evdanix.community.ui.replay.myreply.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.ui.replay.adapter.MyReplyAdapter;
import com.evdanix.community.ui.replay.myreply.presenter.MyReplyPresenter;
import com.evdanix.community.utils.AppConfig;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.utils.StatusCallback;
import com.evdanix.community.utils.StatusChecker;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyReplyFragment extends DFragment implements MyReplyView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressFrameLayout progressLayout;
    private MyReplyAdapter adapter;
    /**
     * Rows collected across pages, type 1 copies included. Click positions index into this list,
     * and refresh clears it.
     */
    private List<MyReplyBean> replies = new ArrayList<>();
    private long userId = 0;
    private int userType = 0;
    /**
     * Cursor sent as lastReplyId. A value of 0 means the first page, and showReplies also uses it
     * to decide whether an empty result means an empty list.
     */
    private long lastReplyId = 0;
    private MyReplyPresenter presenter;
    private List<String> keywords;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_myreply;
    }


    @Override
    public void initDataBeforeView() {
        presenter = new MyReplyPresenter(this);
        // userId and userType come from the arguments under "uid" and "ut" and default to 0.
        // getArguments() must not be null here, or this throws.
        userId = getArguments().getLong("uid", 0);
        userType = getArguments().getInt("ut", 0);
        keywords = Arrays.asList(AppConfig.getKeywords().split(","));
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        recyclerView = FBIF(R.id.rv_myreply);
        refreshLayout = FBIF(R.id.smartrl);
        progressLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
        adapter = new MyReplyAdapter(getContext(), userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                AppContextHolder.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Loads the first page with cursor 0 and size 10. The adapter is set before this call so
        // that showReplies has a list to fill.
        presenter.loadReplies(0, userId, 10, userType);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh drops the collected rows and loads again from id 0. lastReplyId is
                // reset so retries and empty results behave as for the first page.
                replies.clear();
                adapter.setData(replies);
                lastReplyId = 0;
                // The indicator closes after a fixed 2000 ms delay, not when the load returns.
                refreshLayout.finishRefresh(2000);
                presenter.loadReplies(0, userId, 10, userType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(2000);
                // Continues from the id of the last row of the latest non-empty page.
                presenter.loadReplies(lastReplyId, userId, 10, userType);
            }
        });
    }


    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.showToast(getString(R.string.community_nonetstr));
                    return;
                }

                // Type 1 rows are the copies that showReplies inserts, so clicking one does
                // nothing.
                if (replies.get(position).getType() == 1) {
                    return;
                }
                final MyReplyBean myReplyBean = replies.get(position);

                // A row with delType 1 only shows a toast and opens nothing.
                if (replies.get(position).getDelType() == 1) {
                    ToastHelper.showToast("帖子已删除");
                    return;
                }

                // When userType is 0, StatusChecker runs class, board status, lock, block and
                // topic checks before the topic opens. Long.parseLong throws NumberFormatException
                // if getClassId() is not numeric.
                if (userType == 0) {
                    new StatusChecker.Builder()
                            .addClassCheck(Long.parseLong(myReplyBean.getClassId()))
                            .addBbsStatus(myReplyBean.getBbsStatus())
                            .addCommunityLock(myReplyBean.getCloseDate(), String.valueOf(myReplyBean.getBbsId()))
                            .addClassBlock(String.valueOf(myReplyBean.getClassId()))
                            .addTopicCheck(myReplyBean.getId(), userId, userType)
                            .build()
                            .check(new StatusCallback(new StatusCallback.ResultHandler() {
                                @Override
                                public void handle(int position1) {
                                    // A non-zero result refreshes the list instead of opening the
                                    // topic.
                                    if (position1 != 0) {
                                        refreshLayout.autoRefresh();
                                        return;
                                    }
                                    // The row captured when the click happened is used.
                                    CommunityNavigator.getInstance().openTopic(AppContextHolder.getContext(), myReplyBean.getTopicId(), myReplyBean.getBbsId() + "");
                                }
                            }));
                } else {
                    // Other user types skip all the checks and open the topic without the board
                    // id.
                    CommunityNavigator.getInstance().openTopic(AppContextHolder.getContext(), replies.get(position).getTopicId());
                }


            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showReplies(List<MyReplyBean> replies) {
        // The parameter hides the field: replies is the fetched page and this.replies is the
        // collected list.
        if (replies != null && replies.size() > 0) {
            progressLayout.showContent();

            for (MyReplyBean replyBean : replies) {
                boolean b = false;
                // Each fetched bean is compared, using MyReplyBean.equals, with every collected
                // row, copies included.
                for (MyReplyBean reply : this.replies) {
                    if (replyBean.equals(reply)) {
                        b = true;
                    }
                }
                // A reply not yet listed is preceded by a copy of itself marked as type 1
                if (!b) {
                    MyReplyBean lineBean = new MyReplyBean(replyBean);
                    lineBean.setType(1);
                    this.replies.add(lineBean);
                }

                // The fetched bean is appended with type 0 even when an equal row already exists.
                // For example, an empty list plus page [A, B] of new beans gives [A(1), A(0),
                // B(1), B(0)], and lastReplyId becomes B's id.
                replyBean.setType(0);
                this.replies.add(replyBean);

            }

            if (replies.size() > 0)
                lastReplyId = replies.get(replies.size() - 1).getId();
            adapter.setData(this.replies);

        } else {
            // An empty or null page shows the empty view only on the first page. On later pages
            // the list and lastReplyId stay as they are.
            if (lastReplyId == 0)
                progressLayout.showEmpty("暂无回复信息");
        }

    }

    @Override
    public void onLoadFailed(BaseModel model) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the request from the current cursor, so a failed first page
                // retries from 0.
                presenter.loadReplies(lastReplyId, userId, 10, userType);
            }
        });

    }

    @Override
    public void onLoadError(Throwable e) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same retry as in onLoadFailed, so both outcomes show the same error
                // view.
                presenter.loadReplies(lastReplyId, userId, 10, userType);
            }
        });

    }
}
