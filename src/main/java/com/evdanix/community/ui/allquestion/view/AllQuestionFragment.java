/*
 * Shows one tab of questions, waiting or answered depending on the "s" argument, as a paged list
 * with pull-to-refresh, load-more and a back-to-top button. A class id of 0 selects the
 * presenter's unfiltered call; any other value selects the filtered one. Results arrive through
 * the QuestionListView callbacks, which append to the shared questions list and advance pageIndex.
 * On the answered tab, a QuestionPositionEvent loads that question's topic detail. showTopic then
 * either opens the answer editor directly or shows a popup for choosing which answer to edit.
 */
package com.evdanix.community.ui.allquestion.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.ui.allquestion.adapter.AlreadyAnswerAdapter;
import com.evdanix.community.ui.allquestion.adapter.WaitAnswerAdapter;
import com.evdanix.community.ui.allquestion.presenter.QuestionListPresenter;
import com.evdanix.community.ui.allquestion.repository.QuestionPositionEvent;
import com.evdanix.community.ui.post.view.ChoosePicPopup;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.view.ScrollviewNestedRecyclerview;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部问答
 */
public class AllQuestionFragment extends DFragment implements QuestionListView, DialogBase.DialogClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressFrameLayout progressLayout;
    private ImageView backToTopView;
    private ScrollviewNestedRecyclerview scrollView;
    private RelativeLayout rootLayout;
    /**
     * Holds every page received since the last reset. The adapters are given this list, and item
     * clicks index into it.
     */
    private List<QuestionTieBean> questions = new ArrayList<>();
    /**
     * Only one of waitAdapter and alreadyAdapter is created, chosen by answerType; the other stays
     * null.
     */
    private WaitAnswerAdapter waitAdapter;
    private int answerType; //0 待解答  1已解答
    private AlreadyAnswerAdapter alreadyAdapter;
    /**
     * The last topic detail passed to showTopic. The popup's edit actions read from it.
     */
    private HomePageTopicsBean topicBean;
    private int classId = 0;
    /**
     * Created lazily by showTopic the first time a topic has exactly three answers.
     */
    private ChoosePicPopup answerPopup;
    private QuestionListPresenter presenter;
    /**
     * Starts at 1 and rises by one for each non-empty page. While it is still 1, no data has
     * arrived since the last reset.
     */
    private int pageIndex = 1;
    private long topicId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_allquestion;
    }

    @Override
    public void initDataBeforeView() {
        // getArguments must be non-null. Any missing key reads as 0.
        topicId = getArguments().getLong("teid");
        answerType = getArguments().getInt("s");
        classId = getArguments().getInt("bid");
        presenter = new QuestionListPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        refreshLayout = FBIF(R.id.srl);
        recyclerView = FBIF(R.id.rv_allquestion);
        progressLayout = FBIF(R.id.progressFrameLayout);
        backToTopView = FBIF(R.id.iv_cellhome_top);
        scrollView = FBIF(R.id.snr_scroll);
        rootLayout = FBIF(R.id.rl_all);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and clears the list before requesting, so the response replaces
                // the old content instead of extending it. The first request passes 0 as the page
                // value. finishRefresh(2000) closes the refresh animation after two seconds,
                // whatever the response.
                pageIndex = 1;
                questions.clear();
                AllQuestionFragment.this.refreshLayout.finishRefresh(2000);
                if (classId == 0) {
                    presenter.loadQuestions(topicId, answerType, 0, 10);
                } else {
                    presenter.loadQuestions(topicId, answerType, 0, 10, classId);
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one received; for example, after one non-empty
                // page pageIndex is 2, so 2 is sent. The load-more indicator closes after two
                // seconds, whatever the response.
                AllQuestionFragment.this.refreshLayout.finishLoadMore(2000);
                if (classId == 0) {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10);
                } else {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10, classId);
                }
            }
        });
    }

    @Override
    public void initListener() {
        ViewClickBinder.bindClick(backToTopView, this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button appears only after scrolling more than twice the screen height. For
                // example, on a 2000px-tall screen a scrollY of 4001 shows it and 4000 hides it.
                if (scrollY > ScreenUtils2.getScreenHeight(AppContextHolder.getContext()) * 2) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        });

        // The adapter for this tab must already exist, so initDataAfterView has to have run before
        // this method.
        if (answerType == 0) {
            waitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    // The size check ignores clicks on positions the list no longer holds, such as
                    // after a refresh has cleared it.
                    if (StringUtils.isNotEmpty(questions) && questions.size() > position) {
                        CommunityNavigator.getInstance().openQuestionDetail(getActivity(), questions.get(position).getId(), true);
                    }
                }
            });
        } else {
            alreadyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    if (StringUtils.isNotEmpty(questions) && questions.size() > position) {
                        CommunityNavigator.getInstance().openQuestionDetail(getActivity(), questions.get(position).getId(), true);
                    }
                }
            });
        }
    }

    @Override
    public void initDataAfterView() {
        // Builds the adapter that matches the tab, bound to the topic id, and attaches it to a
        // vertical linear list.
        if (answerType == 0) {
            waitAdapter = new WaitAnswerAdapter(getContext(),topicId);
        } else {
            alreadyAdapter = new AlreadyAnswerAdapter(getContext(),topicId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (answerType == 0) {
            recyclerView.setAdapter(waitAdapter);
        } else {
            recyclerView.setAdapter(alreadyAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_cellhome_top) {
            // Returns the outer scroll view, which contains the list, to the top.
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        } else if (v.getId() == R.id.tv_shoot) {
            answerPopup.dismiss();
            // Edits the original answer. Content, image content and image list come from answer 0,
            // and the topic's own image content is passed alongside.
            CommunityNavigator.getInstance().editAnswer(getContext(), topicBean.getLastAnsId(), topicId,
                    topicBean.getAnswers().get(0).getContent(),
                    topicBean.getAnswers().get(0).getImgContent(),1,topicBean.getId(),topicBean.getBbsId(),
                    topicBean.getSkuId(),topicBean.getTopicContent().getImgContent(),topicBean.getAnswers().get(0).getImgs()!=null?topicBean.getAnswers().get(0).getImgs():null);
        } else if (v.getId() == R.id.tv_pic) {
            // Edits the follow-up answer from answer 2. The image content passed alongside comes
            // from answer 1, not from the topic.
            CommunityNavigator.getInstance().editFollowUpAnswer(getContext(), topicBean.getLastAnsId(), topicId,
                    topicBean.getAnswers().get(2).getContent(),
                    topicBean.getAnswers().get(2).getImgContent(),1,topicBean.getId(),topicBean.getBbsId(),
                    topicBean.getSkuId(),topicBean.getAnswers().get(1).getImgContent(),topicBean.getAnswers().get(2).getImgs()!=null?topicBean.getAnswers().get(2).getImgs():null);
            answerPopup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showQuestions(List<QuestionTieBean> data) {
        // A non-empty page advances pageIndex and appends to the list. An empty or null page shows
        // the empty state only while pageIndex is 1; otherwise the existing content stays. For
        // example, after two pages pageIndex is 3, so an empty third page just keeps the list
        // visible.
        if (data != null && data.size() > 0) {
            pageIndex++;
            progressLayout.showContent();
            questions.addAll(data);
            if (answerType == 0) {
                // The adapter receives the whole accumulated list, not only the new page.
                waitAdapter.setData(questions);
            } else {
                alreadyAdapter.setData(questions);
            }
        } else {
            if (pageIndex == 1) {
                progressLayout.showEmpty(R.drawable.community_v510_ic_def_empty, "暂无相关数据", "", null);
            } else {
                progressLayout.showContent();
            }

        }
    }

    @Override
    public void showException(BaseModel<List<QuestionTieBean>> model) {
        // The error state's retry button repeats the request for the current pageIndex, with the
        // same class-id rule. showError below does the same.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (classId == 0) {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10);
                } else {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10, classId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showError(Throwable error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (classId == 0) {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10);
                } else {
                    presenter.loadQuestions(topicId, answerType, pageIndex, 10, classId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showTopic(HomePageTopicsBean data) {
        if (data != null) {
            topicBean = data;
            // With three answers, the chooser popup opens; it is reused once created and not shown
            // again while it is visible. With any other count, editing of answer 0 opens directly.
            if (data.getAnswers().size() == 3) {
                if (answerPopup == null) {
                    answerPopup = new ChoosePicPopup(getActivity(), this);
                    answerPopup.setShootText("编辑原答案");
                    answerPopup.setPicText("编辑追问答案");
                }
                if (!answerPopup.isShowing()) {
                    answerPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else {
                CommunityNavigator.getInstance().editAnswer(getContext(), data.getLastAnsId(), topicId,
                        data.getAnswers().get(0).getContent(),
                        data.getAnswers().get(0).getImgContent(),1,data.getId(),data.getBbsId(),
                        data.getSkuId(),data.getTopicContent().getImgContent(),data.getAnswers().get(0).getImgs());
            }
        } else {
            // A null detail clears the stored topic.
            topicBean = null;
        }
    }

    /**
     * Performs the same reset as pull-to-refresh. The activity calls it on a new intent, and
     * onResume calls it, so every return to this fragment reloads from the first page.
     */
    public void refreshQuestions() {
        pageIndex = 1;
        questions.clear();
        refreshLayout.finishRefresh(2000);
        if (classId == 0) {
            presenter.loadQuestions(topicId, answerType, 0, 10);
        } else {
            presenter.loadQuestions(topicId, answerType, 0, 10, classId);
        }
    }

    /**
     * Runs on the main thread; priority 100 places it ahead of lower-priority subscribers to this
     * event. Only the answered tab reacts, and a position outside questions is ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(QuestionPositionEvent event) {
        // The event position indexes the questions list. The chosen question's id is sent as the
        // topic id and this fragment's topicId as the teacher id, with answer type 1.
        if (answerType == 1) { //已解答的
            if (event.getPosition() < 0 || event.getPosition() >= this.questions.size()) {
                return;
            }
            QuestionTieBean question = this.questions.get(event.getPosition());
            presenter.loadTopicDetail(question.getId(), topicId,1);
        }
    }

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismissAnswerPopup() {
        if (answerPopup != null && answerPopup.isShowing()) {
            answerPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshQuestions();
    }
}
