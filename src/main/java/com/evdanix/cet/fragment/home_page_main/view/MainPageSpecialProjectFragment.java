/*
 * Shows the special-project entries as a four-column grid built in code, real projects from the
 * server first, then locally defined ones. The presenter loads the data on activity creation and
 * again on refreshContent, then calls showSpecialProjects, which rebuilds the grid only when
 * either list differs from the last one shown. Visibility and load outcomes are forwarded to the
 * parent fragment, keyed by this class's name, so the parent can track cache and network state per
 * child. Subscriptions go into a composite that is cleared when the view is destroyed.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.home_page_main.presenter.ZhuanXiangPresenter;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MainPageSpecialProjectFragment extends BaseFragment implements SpecialProjectView {


    GridLayout gridLayout;
    /**
     * Handles navigation for both kinds of entries when an item is tapped.
     */
    HomeEntryNavigator navigator = new HomeEntryNavigator();
    /**
     * Holds the presenter's subscriptions until onDestroyView clears them.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last lists rendered into the grid; null until the first showSpecialProjects call, which
     * makes that first call always count as new data.
     */
    private List<HomeZhuanXiangInfo> projectList = null;
    private List<MainPageFakeSpecial> fakeProjectList = null;

    ZhuanXiangPresenter projectPresenter = new ZhuanXiangPresenter(this);

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment", container);
        // The grid is the whole view, with LinearLayout params, so the parent container is
        // expected to be a LinearLayout.
        gridLayout = new GridLayout(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(llp);
        // Every four items start a new row; resizeGrid computes the row count from the same width
        // of four.
        gridLayout.setColumnCount(4);
        gridLayout.setPadding(ScreenUtils2.dpToPx(getContext(), 10), 0, ScreenUtils2.dpToPx(getContext(), 10), ScreenUtils2.dpToPx(context, 38));
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        return gridLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load goes through loadHomeData; later refreshes go through loadZhuanXiang.
        projectPresenter.loadHomeData();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void showSpecialProjects(List<HomeZhuanXiangInfo> projects, List<MainPageFakeSpecial> fakeProjects) {
        int dataCount = 0;
        dataCount += projects == null ? 0 : projects.size();
        dataCount += fakeProjects == null ? 0 : fakeProjects.size();
        // Unchanged lists leave the existing item views and their click handlers as they are.
        boolean isNew = isNewData(projects, fakeProjects);
        if (isNew) {
            // The column count is set to 4 in onCreateView, so existing items are removed before
            // the new ones are added.
            if (gridLayout.getColumnCount() > 0) {
                gridLayout.removeAllViews();
            }
            if (dataCount > 0) {
                resizeGrid(dataCount);
                addProjectViews(projects, fakeProjects);
            }
            // Stored even when both are empty, so an identical empty result next time is not
            // treated as new.
            projectList = projects;
            fakeProjectList = fakeProjects;
        }
    }

    /**
     * 根据项目数量调整GridLayout的大小
     */
    private void resizeGrid(int projectCount) {
        // Rounds the row count up. Example: 6 items give 6 % 4 = 2, so rows = 6 / 4 + 1 = 2; 8
        // items give exactly 2 rows.
        int m = projectCount % 4;
        int rows = 0;
        if (m == 0) {
            rows = projectCount / 4;
        } else if (m > 0) {
            rows = projectCount / 4 + 1;
        }
        float screenHeight = ScreenUtils2.getScreenHeight(getContext());
        // Each row takes three fourteen-point-sixths of the screen height. Example: a 1460px
        // screen gives 300px per row, so 2 rows give 600px plus 40dp.
        float rowHeight = screenHeight / 14.6f * 3;
        gridLayout.setRowCount(rows);
        // The height is written into the existing params object and not reapplied with
        // setLayoutParams.
        gridLayout.getLayoutParams().height = (int) (rowHeight * rows) + ScreenUtils2.dpToPx(context, 40);
    }

    /**
     * 向GridLayout中添加项目视图
     */
    private void addProjectViews(List<HomeZhuanXiangInfo> projects, List<MainPageFakeSpecial> fakeProjects) {
        if (projects != null) {
            for (int i = 0; i < projects.size(); i++) {
                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.cet_item_main_page_special_project, gridLayout, false);

                SimpleDraweeView iconView = itemView.findViewById(R.id.special_project_icon_sdv);
                TextView nameView = itemView.findViewById(R.id.special_project_name_tv);

                // Added in list order, so real projects fill the first grid cells and local ones
                // follow.
                gridLayout.addView(itemView);


                HomeZhuanXiangInfo project = projects.get(i);
                // The icon URL is completed by the shared URL helper before loading, so a partial
                // URL from the server can still resolve.
                iconView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(project.getIconUrl()));
                nameView.setText(project.getName());

                // Each lambda captures its own item from this iteration.
                itemView.setOnClickListener(v -> onProjectClick(project, v));
            }
        }

        if (fakeProjects != null) {
            for (int i = 0; i < fakeProjects.size(); i++) {
                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.cet_item_main_page_special_project, gridLayout, false);

                SimpleDraweeView iconView = itemView.findViewById(R.id.special_project_icon_sdv);
                TextView nameView = itemView.findViewById(R.id.special_project_name_tv);

                gridLayout.addView(itemView);

                MainPageFakeSpecial project = fakeProjects.get(i);
                iconView.setImageResource(project.getIconResId());
                nameView.setText(project.getName());

                // Local entries open by name only; they carry no target or id.
                itemView.setOnClickListener(v -> onFakeProjectClick(project, v));
            }
        }
    }

    /**
     * 点击真专项
     */
    private void onProjectClick(HomeZhuanXiangInfo project, View v) {
        navigator.navigateByType(
                getActivity(),
                project.getTarget(),
                project.getId(),
                project.getName()
        );
    }

    /**
     * 点击假专项
     */
    private void onFakeProjectClick(MainPageFakeSpecial project, View v) {
        this.navigator.openSpecialProject(getActivity(), project.getName());
    }

    /**
     * 检查数据是否更新
     */
    private boolean isNewData(List<HomeZhuanXiangInfo> projects, List<MainPageFakeSpecial> fakeProjects) {
        boolean newData = false;
        boolean realProject = false;
        boolean fakeProject = false;
        // With nothing stored yet, data counts as new; otherwise List.equals compares the two
        // lists element by element, so the elements' equals methods decide what counts as
        // unchanged.
        if (projectList == null) {
            realProject = true;
        } else {
            if (projectList.equals(projects)) {
                realProject = false;
            } else {
                realProject = true;
            }
        }
        if (fakeProjectList == null) {
            fakeProject = true;
        } else {
            if (fakeProjectList.equals(fakeProjects)) {
                fakeProject = false;
            } else {
                fakeProject = true;
            }
        }
        // A change in either list rebuilds the whole grid, both parts included.
        newData = realProject || fakeProject;
        StringBuffer message = new StringBuffer("specialProjectIsNewData() ")
                .append("真专项是否有？").append(" = ")
                .append(realProject).append(", 假专项呢？ = ").append(fakeProject);
        Log.d(MainPageSpecialProjectFragment.class.getSimpleName(), message.toString());
        return newData;
    }

    @Override
    public void setSpecialVisible(boolean isVisible) {
        Fragment parentFragment = getParentFragment();
        // Reports are dropped when there is no parent or it is detached, so the parent's per-child
        // state is not updated in that case.
        if (parentFragment == null || parentFragment.isDetached()) {
            return;
        }
        if (parentFragment instanceof SubscribableView) {
            SubscribableView subscribableView = (SubscribableView) parentFragment;
            // Feeds the parent's cache-shown map.
            subscribableView.setTitleWithFlag(
                    MainPageSpecialProjectFragment.class.getName(),
                    isVisible
            );
        }
    }

    @Override
    public void setSpecialLoading(boolean isLoading) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || parentFragment.isDetached()) {
            return;
        }
        if (parentFragment instanceof SubscribableView) {
            SubscribableView subscribableView = (SubscribableView) parentFragment;
            // The flag is recorded by the parent as this child's network result for the current
            // round.
            subscribableView.setSubtitleWithFlag(
                    MainPageSpecialProjectFragment.class.getName(),
                    isLoading
            );
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Clear disposes every held subscription but keeps the composite usable, so a recreated
        // view can add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void refreshContent() {
        // Called by the parent on each reload; the new result comes back through
        // showSpecialProjects and setSpecialLoading.
        projectPresenter.loadZhuanXiang();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }
}
