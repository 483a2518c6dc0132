/*
 * Shows one of three lists chosen by the "type" argument. Types 1 and 3 load posts through
 * loadPosts with mode 1 and 0 into a MyPostAdapter; any other value loads same-question entries
 * into a SameQuestionAdapter. Paging uses a cursor: lastId holds the id of the last item of the
 * previous non-empty response and is sent with the next load-more, while refresh clears the lists
 * and starts again from 0. Each result is merged into posts or sameQuestions with type-1
 * placeholder entries, and the click handlers read those lists by adapter position.
 */
package com.evdanix.community.ui.replay.mypost.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.ui.replay.adapter.MyPostAdapter;
import com.evdanix.community.ui.replay.adapter.SameQuestionAdapter;
import com.evdanix.community.ui.replay.mypost.presenter.MyPostPresenter;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPostFragment extends DFragment implements MyPostView {
    private SmartRefreshLayout refreshLayout;
    private        RecyclerView                    recyclerView;
    private        MyPostPresenter presenter;
    private        MyPostAdapter   postAdapter;
    /**
     * Only one of postAdapter and sameQuestionAdapter is created, depending on postType; the other
     * stays null, which is why refresh and initListener test them.
     */
    private        SameQuestionAdapter sameQuestionAdapter;
    /**
     * Accumulates every page since the last refresh, placeholder copies included; this is the list
     * handed to postAdapter.
     */
    private        List<MyPostBean>    posts            = new ArrayList<>();
    private        List<MySameQuestionBean> sameQuestions = new ArrayList<>();
    private        ProgressFrameLayout     progressLayout;
    private        List<String>            keywords;
    private long uid      = 0;
    private int  userType = 0;
    private int postType = 0;
    /**
     * Stays 0 unless postType is 1, so postType 3 and the same-question list both send 0.
     */
    private int  mode = 0;
    /**
     * Holds the cursor for the next page: the id of the last item in the latest non-empty
     * response, with 0 standing for the first page.
     */
    private long lastId = 0;
    /**
     * Load-more sets it and refresh clears it, so showPosts can tell an empty extra page from an
     * empty first page.
     */
    private boolean loadingMore = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_mypost;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyPostPresenter(this);
        uid = getArguments().getLong("uid", 0);
        userType = getArguments().getInt("ut", 0);
        postType = getArguments().getInt("type",0);
        if (postType==1) mode = 1;
        else if (postType==3) mode = 0;
        keywords = Arrays.asList(AppConfig.getKeywords().split(","));
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.srl);
        recyclerView = (RecyclerView) FBIF(R.id.rv_mypost);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
        if(postType==1) postAdapter = new MyPostAdapter(getContext(), 1, userType);
        else if(postType==3) postAdapter = new MyPostAdapter(getContext(), 3, userType);
        else sameQuestionAdapter=new SameQuestionAdapter(getContext(),userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(),LinearLayoutManager.VERTICAL,false));
        if(postType==1||postType==3) recyclerView.setAdapter(postAdapter);
        else recyclerView.setAdapter(sameQuestionAdapter);
        // The first page loads as soon as the views exist, with cursor 0 and size 10.
        if(postType==1||postType==3) presenter.loadPosts(0,10,uid,userType,mode);
        else presenter.loadSameQuestions(0,uid,10);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingMore = false;
                posts.clear();
                sameQuestions.clear();
                // Passing the cleared lists empties the visible rows at once; the null checks are
                // needed because only one adapter exists.
                if (postAdapter != null) postAdapter.setData(posts);
                if (sameQuestionAdapter != null) sameQuestionAdapter.setData(sameQuestions);
                MyPostFragment.this.refreshLayout.finishRefresh(2000);
                // Resets the cursor and requests the first page.
                lastId = 0;
                if(postType==1||postType==3) presenter.loadPosts(0,10,uid,userType,mode);
                else presenter.loadSameQuestions(0,uid,10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses lastId; before any non-empty response it is still 0, and this
                // asks for the first page again.
                loadingMore = true;
                if(postType==1||postType==3){
                    MyPostFragment.this.refreshLayout.finishLoadMore(2000);
                    presenter.loadPosts(lastId,10,uid,userType,mode);
                }else{
                    MyPostFragment.this.refreshLayout.finishLoadMore(2000);
                    presenter.loadSameQuestions(lastId,uid,10);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The listener is attached only to the adapter that matches postType.
        if(postType==1||postType==3){
        if(postAdapter!=null)postAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, final int position) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastHelper.showToast(getString(R.string.community_nonetstr));
                    return;
                }
                // position indexes posts, the list postAdapter shows, so placeholder entries take
                // up positions too.
                final MyPostBean bean = posts.get(position);
                if(posts.get(position).getType()== 1)return;
                if(posts.get(position).getDelType()== 1){
                    ToastHelper.showToast("帖子已删除");
                    return;
                }
                if (userType == 0) {
                    //进入帖子要判断状态
                    StatusChecker.Builder builder = new StatusChecker.Builder();
                    // The checks are built from the post's class id, bbs status, close date, bbs
                    // id and topic id, and the callback result decides whether the detail opens.
                    builder.addClassCheck(bean.getClassId())
                            .addBbsStatus(bean.getBbsStatus())
                            .addCommunityLock(bean.getCloseDate(),String.valueOf(bean.getBbsId()))
                            .addClassBlock(String.valueOf(bean.getClassId()))
                            .addTopicCheck(bean.getId(),uid,userType).build()
                            .check(new StatusCallback(new StatusCallback.ResultHandler() {
                                @Override
                                public void handle(int num) {
                                    // A result of 0 means the checks passed; any other value calls
                                    // autoRefresh, which runs the refresh listener above and
                                    // reloads from cursor 0.
                                    if(num==0){
                                        // The bounds check covers the list having shrunk, for
                                        // example through a refresh, between the click and this
                                        // callback.
                                        if(position<posts.size()){
                                            // Clearing the read status and notifying the adapter
                                            // redraws that row before the detail opens.
                                            posts.get(position).setAnsReadStatus(null);
                                            postAdapter.notifyItemChanged(position);
                                            CommunityNavigator.getInstance().openPostDetail(AppContextHolder.getContext(),
                                                    posts.get(position).getId(), String.valueOf(bean.getBbsId()));
                                        }
                                    }else {
                                        refreshLayout.autoRefresh(); //强制刷新界面
                                    }
                                }
                            }));
                } else {
                    // Non-zero user types skip the checks but still clear the read status before
                    // opening.
                    posts.get(position).setAnsReadStatus(null);
                    postAdapter.notifyItemChanged(position);
                    CommunityNavigator.getInstance().openPostDetail(AppContextHolder.getContext(),
                            posts.get(position).getId(),String.valueOf(bean.getBbsId()));
                }
            }
        });
        }else{
            if(sameQuestionAdapter!=null)sameQuestionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View v, final int position) {
                    final MySameQuestionBean bean=sameQuestions.get(position);
                    // Placeholder rows in this list are marked by adapterType rather than type.
                    if(sameQuestions.get(position).getAdapterType()==1)return;
                    if(sameQuestions.get(position).getDelType()== 1){
                        ToastHelper.showToast("帖子已删除");
                        return;
                    }
                    if(userType == 0) {
                        //进入帖子要判断状态
                        StatusChecker.Builder builder = new StatusChecker.Builder();
                        // Here the class id is a string, and Long.parseLong throws
                        // NumberFormatException for non-numeric text.
                        builder.addClassCheck(Long.parseLong(bean.getClassId())).
                                addBbsStatus(bean.getBbsStatus())
                                .addClassBlock(String.valueOf(bean.getClassId()))
                                .addCommunityLock(bean.getCloseDate(),String.valueOf(bean.getBbsId()))
                                .addTopicCheck(bean.getId(),uid,userType).build()
                        .check(new StatusCallback(new StatusCallback.ResultHandler() {
                            @Override
                            public void handle(int num) {
                                if(num==0){
                                    if(position<sameQuestions.size()){
                                    sameQuestions.get(position).setAnsReadStatus(null);
                                    sameQuestionAdapter.notifyItemChanged(position);
                                    CommunityNavigator.getInstance().openPostDetail(AppContextHolder.getContext(),
                                            sameQuestions.get(position).getId(),String.valueOf(bean.getBbsId()));
                                    }
                                }else {
                                    refreshLayout.autoRefresh(); //强制刷新界面
                                }
                            }
                        }));
                    }else{
                        sameQuestions.get(position).setAnsReadStatus(null);
                        sameQuestionAdapter.notifyItemChanged(position);
                        CommunityNavigator.getInstance().openPostDetail(AppContextHolder.getContext(),
                                sameQuestions.get(position).getId(),String.valueOf(bean.getBbsId()));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only reports enter and exit to the instrumentation agent; no other action follows.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showPosts(List<MyPostBean> myPostBeans) {
        // An empty response during load-more leaves lastId and the list unchanged; otherwise
        // lastId returns to 0 and the empty view appears.
        if (myPostBeans == null || myPostBeans.size() <= 0) {
            if(!loadingMore) {
                lastId = 0;
                progressLayout.showEmpty("暂无答疑信息");
            }
        } else {
            progressLayout.showContent();
            // insert a type-1 copy before each item that has no equal entry yet
            for (MyPostBean bean : myPostBeans) {
                boolean exits = false;
                for (MyPostBean b : posts) {
                    if(bean.equals(b)) exits = true;
                }
                if(!exits) {
                    MyPostBean nobody = new MyPostBean(bean);
                    nobody.setType(1);
                    if(nobody.getTopicContent()!=null) {
                        posts.add(nobody);
                    }
                }
                bean.setType(0);
                if(bean.getTopicContent()!=null) {
                    posts.add(bean);
                }
            }
            // The cursor comes from the response, not from posts, so dropped items still move it:
            // for ids 50, 48, 45 the next load-more sends 45.
            lastId = myPostBeans.get(myPostBeans.size()-1).getId();
            // The same posts instance is handed to the adapter again after every merge.
            postAdapter.setData(posts);
        }
    }

    @Override
    public void onRequestFailed(BaseModel t) {
        // Retry repeats the post request with the current lastId, so a failed load-more retries
        // that page rather than the first.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadPosts(lastId,10,uid,userType,mode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onRequestError(Throwable e) {
        // Gives the same retry as onRequestFailed, for a thrown error.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadPosts(lastId,10,uid,userType,mode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showSameQuestions(List<MySameQuestionBean> sameQuestionBeans) {
        if(sameQuestionBeans==null||sameQuestionBeans.size()<=0){
            // The empty view depends on lastId being 0, which refresh sets before it requests; an
            // empty load-more response with lastId set shows nothing.
            if(lastId==0)progressLayout.showEmpty("暂无答疑信息");
        }else{
            progressLayout.showContent();
            for(MySameQuestionBean list:sameQuestionBeans){
                boolean exits=false;
                for( MySameQuestionBean disPindex:sameQuestions){
                    if(list.equals(disPindex))exits=true;
                }
                if(!exits){
                    // Same-question placeholders are new beans that hold only the create time, not
                    // copies of the item.
                    MySameQuestionBean nobody=new MySameQuestionBean();
                    nobody.setCreateTime(list.getCreateTime());
                    nobody.setAdapterType(1);
                    sameQuestions.add(nobody);
                }
                // Each real entry is reset to adapter type 0 so that clicks on it are handled.
                list.setAdapterType(0);
                sameQuestions.add(list);
            }
            // As with posts, the cursor is the id of the last item in this response, including
            // entries that were merged.
            lastId=sameQuestionBeans.get(sameQuestionBeans.size()-1).getId();
            sameQuestionAdapter.setData(sameQuestions);
        }
    }

    @Override
    public void onSameQuestionFailed(BaseModel t) {
        // Retry repeats the same-question request from the current lastId.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadSameQuestions(lastId,uid,10);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onSameQuestionError(Throwable e) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadSameQuestions(lastId,uid,10);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
