/*
 * Shows a paged, pull-to-refresh list of AllAnswerBean items for one user id and source type, both
 * taken from the fragment's arguments. AnswerPresenter fetches pages of 10 and reports back
 * through the AnswerView callbacks. pageIndex is the next page to ask for and moves forward only
 * after a non-empty page arrives. The first page is also stored as JSON in ACache under "inclass"
 * plus the source type; that copy is shown when the view is built and again when a first-page load
 * fails. onResume always restarts from page 1.
 */
package com.evdanix.community.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.ui.admin.adapter.AnswerAdapter;
import com.evdanix.community.ui.admin.contract.AnswerView;
import com.evdanix.community.ui.admin.presenter.AnswerPresenter;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InClassFragment extends DFragment implements AnswerView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AnswerAdapter answerAdapter;
    /**
     * The list handed to the adapter; it is cleared in place on refresh but replaced outright when
     * the cache is read, so it can be null after a cache read that yields nothing.
     */
    private List<AllAnswerBean> answers = new ArrayList<>();
    private long uid;
    private AnswerPresenter presenter;
    private ACache cache;
    private int sourceType;
    /**
     * 1-based number of the next page to request; for example, after two full pages of 10 it is 3.
     */
    private long pageIndex = 1;
    private ProgressFrameLayout progressLayout;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_inclass;
    }

    @Override
    public void initDataBeforeView() {
        // Both arguments are required: without an arguments Bundle this line fails, and a missing
        // key yields 0.
        uid = getArguments().getLong("uid");
        sourceType = getArguments().getInt("s");
        presenter = new AnswerPresenter(this);
        cache = ACache.get(getContext());
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.srl);
        recyclerView = (RecyclerView) FBIF(R.id.rv_inclass);

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh restarts at page 1 and empties the list, so the reply replaces the rows
                // rather than extending them; the spinner closes after 2000 ms whatever the
                // request returns.
                pageIndex = 1;
                if (answers != null) {
                    answers.clear();
                }
                refreshLayout.finishRefresh(2000);
                presenter.loadAnswers(sourceType,uid, pageIndex, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(2000);
                // No reset here, because pageIndex already points at the page after the last one
                // received.
                presenter.loadAnswers(sourceType,uid, pageIndex, 10);
            }
        });

        answerAdapter = new AnswerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(answerAdapter);
        // Shows the last cached first page right away, before the load started in onResume
        // replaces it.
        String asString = cache.getAsString("inclass" + sourceType);
        Type type = new TypeToken<List<AllAnswerBean>>() {
        }.getType();
        Gson gson = new Gson();
        // The instanceof test holds for any non-null Gson, so parsing always goes through the NBS
        // wrapper; a null result is handled below.
        answers = (List<AllAnswerBean>) (!(gson instanceof Gson) ? gson.fromJson(asString, type)
                : NBSGsonInstrumentation.fromJson(gson, asString, type));
        if (answers != null) {
            progressLayout.showContent();
            // A full cached page of 10 means the next load asks for page 2; a shorter page leaves
            // pageIndex at 1.
            if (answers.size() == 10) {
                pageIndex++;
            }
            answerAdapter.setData(answers);
        } else {
            // Keeps the list non-null, so the later clear and addAll calls can use it.
            answers = new ArrayList<>();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The item listener is set only when this onClick runs; after that, each item tap opens
        // AllQuestionActivity.
        answerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                InClassFragment.this.startActivity(new Intent(getContext(), AllQuestionActivity.class));
            }
        });
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAnswersLoaded(List<AllAnswerBean> data) {

        // Null or empty data adds nothing: on page 1 it shows the empty state, and on later pages
        // the current list stays as it is.
        if (data != null&&data.size()>0) {
            // Only the first page is cached, with the old entry removed first; the list is cleared
            // so that page 1 replaces the rows restored from the cache instead of being appended
            // to them.
            if(pageIndex==1){
                cache.remove("inclass" + sourceType);
                Gson gson = new Gson();
                cache.put("inclass" + sourceType, !(gson instanceof Gson) ? gson.toJson(data)
                        : NBSGsonInstrumentation.toJson(gson, data));
                if (answers != null&&answers.size()>0) {
                    answers.clear();
                }
            }
            progressLayout.showContent();
            // an earlier failure without cached data leaves the list unset
            if (answers == null) {
                answers = new ArrayList<>();
            }
            // Example: page 1 gives 10 items and pageIndex becomes 2; a load-more giving 4 items
            // makes 14 rows and pageIndex 3; a later empty reply leaves both unchanged.
            answers.addAll(data);
            if(data.size()>0){
                pageIndex++;
            }
            answerAdapter.setData(answers);
        }else {
            if(pageIndex==1){
                progressLayout.showEmpty();
            }
        }

    }

    @Override
    public void onException(BaseModel model) {
        // On page 1 the cached copy stands in for the failed load, and the error view appears only
        // when the cache yields no list.
        if (pageIndex == 1) {
            // Skipped when the fragment is no longer attached to an activity; in that case nothing
            // is shown at all.
            if (getActivity() != null) {
                String asString = cache.getAsString("inclass" + sourceType);
                Type type = new TypeToken<List<AllAnswerBean>>() {
                }.getType();
                Gson gson = new Gson();
                answers = (List<AllAnswerBean>) (!(gson instanceof Gson) ? gson.fromJson(asString, type)
                        : NBSGsonInstrumentation.fromJson(gson, asString, type));
                if (answers != null) {
                    progressLayout.showContent();
                    // Same rule as in initView: only a full cached page of 10 moves pageIndex on
                    // to 2.
                    if(answers.size()==10){
                        pageIndex++;
                    }
                    answerAdapter.setData(answers);
                } else {
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Retry asks again for the page that failed, since pageIndex is not
                            // advanced on failure.
                            presenter.loadAnswers(sourceType,uid, pageIndex,10);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

            }
        }else {
            // Past page 1 the error view is shown straight away, and its retry requests the same
            // page again.
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    presenter.loadAnswers(sourceType,uid, pageIndex, 10);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onError(Throwable e) {
        // Same handling as onException, for failures reported as a Throwable rather than as a
        // response model.
        if (pageIndex == 1) {
            if (getActivity() != null) {
                String asString = cache.getAsString("inclass" + sourceType);
                Type type = new TypeToken<List<AllAnswerBean>>() {
                }.getType();
                Gson gson = new Gson();
                answers = (List<AllAnswerBean>) (!(gson instanceof Gson) ? gson.fromJson(asString, type)
                        : NBSGsonInstrumentation.fromJson(gson, asString, type));
                if (answers != null) {
                    progressLayout.showContent();
                    if(answers.size()==10){
                        pageIndex++;
                    }
                    answerAdapter.setData(answers);
                } else {
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            presenter.loadAnswers(sourceType,uid, pageIndex,10);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }else {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    presenter.loadAnswers(sourceType,uid, pageIndex, 10);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1; because pageIndex is 1, the reply
        // clears the list, so any later pages are dropped.
        pageIndex = 1;
        presenter.loadAnswers(sourceType,uid, pageIndex, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the fragment is destroyed.
        presenter.detach();
    }
}
