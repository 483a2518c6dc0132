/*
 * Shows a horizontal row of forum search labels above a list of top topics. The presenter is
 * created with the fragment instance. onCreateView binds the three views, and onActivityCreated
 * sets up the lists, reports the cache state to a MainPageFragment parent and starts the
 * presenter. The presenter feeds labels through showSearchLabels and calls refreshLabels, which
 * decides visibility from the two adapters' item counts and reports it to the parent's subtitle
 * flag. onDestroyView destroys the presenter, releases the topic list and drops the label adapter.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.fragment.home_page_main.data.HomeCacheChecker;
import com.evdanix.cet.fragment.home_page_main.presenter.LabelContract;
import com.evdanix.cet.fragment.home_page_main.presenter.LabelPresenter;
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble;
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView;
import com.evdanix.library.duia_utils.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ChildStudyForumFragment extends MainPageFragmentChildBase implements LunTanSearchView {

    /**
     * The section container that refreshLabels shows or hides as a whole.
     */
    View rootLayout;
    RecyclerView labelList;
    ForumListRV topicList;

    LabelContract presenter;
    /**
     * Created lazily on the first non-empty label list, and reset to null in onDestroyView.
     */
    FiltrateLabelAdapter labelAdapter = null;

    public ChildStudyForumFragment() {
        // Built in the constructor, so one presenter serves the fragment across view recreations.
        // It is started again in each onActivityCreated.
        this.presenter = new LabelPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment", container);
        View root = inflater.inflate(R.layout.fragment_main_page_child_study_forum, container, false);
        labelList = root.findViewById(R.id.main_page_study_forum_label_list_rv);
        topicList = root.findViewById(R.id.main_page_study_forum_top3_topic_list_rv);
        rootLayout = root.findViewById(R.id.main_page_study_forum_root_layout);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRecyclerViews();
        // Nested scrolling is turned off for both lists (for the label list, in
        // initRecyclerViews), presumably so they scroll with the host page rather than on their
        // own.
        getForumList().setNestedScrollingEnabled(false);

        // The cached-data check is reported as the title flag before any fresh data arrives, keyed
        // by the fully qualified class name.
        boolean cache = new HomeCacheChecker().hasCachedData();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainPageFragment) {
            ((MainPageFragment) parentFragment).setTitleWithFlag(ChildStudyForumFragment.class.getName(), cache);
        }
        presenter.start();
    }

    @Override
    public void refreshContent() {
        presenter.start();
    }

    public RecyclerView getLabelList() {
        return labelList;
    }

    @Override
    public ForumListRV getForumList() {
        return topicList;
    }

    @Override
    public void showSearchLabels(List<LabelLunTanHomeSearch> labels) {
        // For null or empty input, any existing adapter is emptied and the row is hidden. The
        // adapter is kept so later data can reuse it.
        if (labels == null || labels.isEmpty()) {
            if (null != labelAdapter) labelAdapter.replaceData(new ArrayList<>());
            getLabelList().setVisibility(View.GONE);
        } else {
            getLabelList().setVisibility(View.VISIBLE);
            // The first non-empty list builds the adapter and attaches the click listener once.
            // After that, replaceData swaps the items and keeps the listener.
            if (null == labelAdapter) {
                labelAdapter = new FiltrateLabelAdapter(labels);
                getLabelList().setAdapter(labelAdapter);

                labelAdapter.setOnItemClickListener(new OnItemClickListenerNoDouble() {
                    @Override
                    public void itemClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read from the adapter's current data, so after replaceData a
                        // click maps to the new list.
                        LabelLunTanHomeSearch entity = (LabelLunTanHomeSearch) adapter.getData().get(position);
                        long type = entity.getType();
                        String value = entity.getValue();
                        String label = entity.getShowLabel();
                        FiltrateSearchResultActivity.ActivityLauncher.start(getActivity(), IForumListRVView.ForumConstants.getSourceType(), type, value, label);
                    }
                });
            } else labelAdapter.replaceData(labels);
        }
    }

    @Override
    public void refreshLabels() {
        Fragment parent = getParentFragment();
        // With no parent or a detached one, nothing changes, including rootLayout's visibility.
        if (parent == null || parent.isDetached()) {
            return;
        }
        // The section is visible if either list has items. For example, zero labels but three
        // topics gives true.
        boolean visible = hasContent();
        if (parent instanceof MainPageFragment)
            ((MainPageFragment) parent).setSubtitleWithFlag(ChildStudyForumFragment.class.getName(), visible);
        if (visible)
            rootLayout.setVisibility(View.VISIBLE);
        else
            rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        topicList.release();
        // Cleared so that, after the view is recreated, showSearchLabels builds a new adapter for
        // the new RecyclerView instead of updating one bound to the old view.
        labelAdapter = null;
        super.onDestroyView();
    }

    private void initRecyclerViews() {
        getLabelList().setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // A 5 dp gap is converted to pixels for the current screen density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getContext(), 5f), 0);
        getLabelList().setLayoutManager(layoutManager);
        getLabelList().setItemAnimator(new DefaultItemAnimator());
        getLabelList().addItemDecoration(decoration);
    }

    private boolean hasContent() {
        // The label adapter is checked first, and the forum adapter is consulted only when labels
        // are absent or empty.
        RecyclerView.Adapter adapter = getLabelList().getAdapter();
        if (adapter != null && adapter.getItemCount() > 0)
            return true;
        adapter = getForumList().getAdapter();
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
    }
}
