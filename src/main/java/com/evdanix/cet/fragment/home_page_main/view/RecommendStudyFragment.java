/*
 * Shows a titled, non-scrolling list of study items from RecommendStudyPresenter and opens each
 * tapped item by its link type. The type (recommend or more) comes from saved state, then from
 * arguments, else from the field default. createContentView reads it, onActivityCreated builds the
 * presenter with it, and showLoading then binds the views and starts the presenter.
 * onSaveInstanceState writes the type back so it survives recreation. Taps come back as an index
 * into the list last passed to showStudies.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.adapter.RecommendStudyAdapter;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.cet.fragment.home_page_main.presenter.RecommendStudyPresenter;
import com.evdanix.cet.util.AppNavigator;

import pay.clientZfb.PayClient;

import java.util.List;

/**
 * 四级推荐学习
 */
public class RecommendStudyFragment extends BaseMainChildFragment implements RecommendStudyAdapter.OnStudyClickListener, RecommendStudyView {
    /**
     * Key of the nested bundle that holds the type inside the saved instance state.
     */
    private static String saveStateKey = "BUNDLE_KEY_SAVE_STATE";

    private TextView titleView;
    private RecyclerView recyclerView;
    private RecommendStudyAdapter adapter;

    private RecommendStudyPresenter presenter;
    private List<RecommendStudy> studies;

    /**
     * Defaults to code 1. The MoreStudy subclass sets 2 in its constructor, and createContentView
     * may overwrite the value from a bundle.
     */
    public int studyType = RecommendStudyView.StudyType.RecommendStudy.getCode();

    @Override
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter has to exist before showLoading, which calls presenter.start(); it is
        // built with studyType as resolved at this point.
        presenter = new RecommendStudyPresenter(this, studyType);
        showLoading();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle savedState;
        // Saved state wins over arguments. For example, arguments holding BUNDLE_KEY_TYPE 2 give
        // studyType 2, and after recreation the saved bundle carries that 2 back.
        if (savedInstanceState != null && savedInstanceState.getBundle(saveStateKey) != null) {
            savedState = savedInstanceState.getBundle(saveStateKey);
        } else if (getArguments() != null) {
            savedState = getArguments();
        } else {
            savedState = null;
        }
        if (savedState != null) {
            // A bundle without the key resets the type to 1. For example, RecommendMoreFragment
            // given arguments without it ends at 1, not 2.
            studyType = savedState.getInt("BUNDLE_KEY_TYPE", StudyType.RecommendStudy.getCode());
        }
        return inflater.inflate(R.layout.cet_fragment_recommend_study, container, false);
    }

    private void showLoading() {
        // rootView and context come from the base fragment.
        titleView = rootView.findViewById(R.id.cet_recommend_study_title_tv);
        recyclerView = rootView.findViewById(R.id.cet_recommend_study_rv);
        adapter = new RecommendStudyAdapter();
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // Code 2 gives the more-study title; every other code, including 1, gives the recommend
        // title.
        if (studyType == StudyType.MoreStudy.getCode()){
            titleView.setText(R.string.cet_main_title_more_study);
        }else {
            titleView.setText(R.string.cet_main_title_recommend_study);
        }

        adapter.setListener(this);
        // Started last, once the adapter and its click listener are in place.
        presenter.start();
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshContent() {
        presenter.loadRecommendStudy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_TYPE", studyType);
        outState.putBundle(saveStateKey, bundle);
    }

    @Override
    public void showStudies(List<RecommendStudy> list) {
        // The root view is shown once data arrives. The stored list backs the index lookups in
        // onStudyClick.
        rootView.setVisibility(View.VISIBLE);
        studies = list;
        adapter.setNewData(list);
    }

    /**
     * 打开子listView选中的item
     *
     * @param study
     */
    public void openStudy(RecommendStudy study) {
        // Null items are ignored. Link type 0 and any value outside 1 to 7 reach the default case
        // and open nothing.
        if (study == null) return;

        /* 跳转类型 0无链接 1商品 2网页 3公共专题 4 竞品学科专题 5 打开原生网页 */
        switch (study.getLinkType()) {
            case 1://跳转商品
                // linkContent is passed as the goods reference, together with the home-page goods
                // type and a fixed source string.
                AppNavigator.openGoodsDetail(context, PayClient.GoodsType.homePage.getValue(), "r_tjxxzc_homeregister", study.getLinkContent());
                break;
            case 2://打开H5
                AppNavigator.openUrl(context, study.getLinkContent());
                break;
            case 3://公共专题
                AppNavigator.openTopicDetail(context, study.getLinkContent(), getString(R.string.lt_topic_type_general));
                break;
            case 4:
                // Type 4 opens the same topic screen as type 3, only with a different type label.
                AppNavigator.openTopicDetail(context, study.getLinkContent(), getString(R.string.lt_topic_type_unknown_special));
                break;
            case 5://原生网页
                AppNavigator.openWebViewDefault(context, study.getLinkContent());
                break;
            case 6://点播
                AppNavigator.openVideoPlayById(context, study.getLinkContent());
                break;
            case 7://打开微信小程序
                AppNavigator.openWechatApp(context, study.getLinkContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStudyClick(int index) {
        // The index must fall inside the list last given to showStudies; before the first call
        // studies is null.
        openStudy(studies.get(index));
    }
}
