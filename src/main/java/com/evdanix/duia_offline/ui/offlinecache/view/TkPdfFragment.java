/*
 * Shows the downloaded PDF records (TextDownBean) for one type and id as a list, and lets the host
 * screen drive an edit mode over them through the event bus. The presenter loads the list on every
 * resume and hands it back through showTkPdfList, which creates the adapter once and later
 * refreshes the adapter's own list in place. State codes in MyClassRecordEventBean enter or leave
 * edit mode, check or uncheck all rows, or delete the checked rows from the database and from
 * disk. When a delete leaves the list empty, a sticky TkPdfF2AEvent tells the host to hide its
 * edit controls. Finished downloads reported by ActionEventeinfo are looked up by file path and
 * appended when their type matches.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.duia_offline.ui.offlinecache.adapter.TkPdfAdapter;
import com.evdanix.duia_offline.ui.offlinecache.presenter.TkPdfPresenter;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.PathUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class TkPdfFragment extends DFragment implements AdapterView.OnItemClickListener, TkPdfListView {
    private RecyclerView recyclerView;
    private ProgressFrameLayout stateLayout;
    private TkPdfAdapter adapter;
    private TkPdfPresenter presenter;

    /**
     * Defaults of -1 apply only without arguments; a Bundle that lacks a key makes getInt return 0
     * instead.
     */
    private int onlyId = -1;
    private int onlyType = -1;
    private boolean showTop = false;
    /**
     * Scratch list for deleteSelected, cleared at the start of every delete so earlier runs leave
     * nothing behind.
     */
    List<TextDownBean> selectedItems = new ArrayList<>();
    private View replaceTopView;

    @Override
    public void initListener() {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tk_pdf;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter is created before the views exist, but it is only asked for data in
        // onResume, after they are bound.
        presenter = new TkPdfPresenter(TkPdfFragment.this);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            onlyId = arguments.getInt("only_id");
            onlyType = arguments.getInt("only_type");
            showTop = arguments.getBoolean("only_showTop");
        }
    }

    @Override
    public void findView(View view,Bundle saveInstance) {
        recyclerView = (RecyclerView) FBIF(R.id.rlv_tk_pdf);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
        replaceTopView = FBIF(R.id.v_replace_top);
    }

    @Override
    public void initDataAfterView() {
        stateLayout.showLoading();
    }

    @Override
    public void initView(View view,Bundle saveInstance) {
        if (showTop){
            replaceTopView.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while the screen was hidden; the result
        // comes back through showTkPdfList.
        if (presenter != null) {
            presenter.loadTkPdfList(onlyType, onlyId);
        }

    }

    @Override
    public void showTkPdfList(List<TextDownBean> list) {
        // An empty or null list shows the empty state and leaves any existing adapter rows as they
        // are.
        if (StringUtils.isNotEmpty(list)) {
            stateLayout.showContent();
            // The decoration is added only when the adapter is first created, because adding it on
            // every refresh would stack the 10dp bottom gaps.
            if (adapter == null) {
                adapter = new TkPdfAdapter(activity, list,this);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new TkPdfItemDecoration());
            } else {
                //外部改动添加逻辑
                if (list != adapter.getList()) {
                    // The adapter keeps its own list instance, which the edit and delete methods
                    // mutate, so new data is copied into it rather than swapped in.
                    adapter.getList().clear();
                    adapter.getList().addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The file is copied into the cache directory first; the viewer is then opened with the
        // original path and the row title, and both callback results are ignored.
        FileUtils.copyFile(new File(adapter.getList().get(position).getFilepath()),new File(FileUtils.getCacheDirPath()),false);
        QbankTransferHelper.openQbankPdf(this, adapter.getList().get(position).getTitle(), adapter.getList().get(position).getFilepath(), new QbankCallback<String>() {
            @Override
            public void onSuccess(String s) {}

            @Override
            public void onError() {}
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean event) {
        // States 1, 2, 3, 5 and 11 are the codes TkSkuPdfActivity posts for exit, enter, select
        // all, deselect all and delete; any other state does nothing here.
        switch (event.getState()) {
            case 1:
                //退出编辑
                exitEditMode();
                break;
            case 2:
                //进入编辑状态
                enterEditMode();
                break;
            case 3:
                //全选逻辑
                selectAll();
                break;
            case 5:
                //全部都不选
                deselectAll();
                break;
            case 11:
                deleteSelected();
                break;

        }

    }
    public void deleteSelected() {
        selectedItems.clear();
        // A row counts as selected only when onCheck is 1. For each selected row, its database
        // record, its file and the file at PathUtils.getRelatedPath are removed before the rows
        // leave the adapter.
        if (StringUtils.isNotEmpty(adapter.getList())) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getList().get(i).getOnCheck() == 1) {
                    selectedItems.add(adapter.getList().get(i));
                }
            }
            for (int i = 0; i < selectedItems.size(); i++) {
                // The DAO is fetched lazily and shared with onEvent.
                if (textDownBeanDao == null) {
                    textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                }
                textDownBeanDao.delete(selectedItems.get(i));
                FileUtils.deleteFile(selectedItems.get(i).getFilepath());
                FileUtils.deleteFile(PathUtils.getRelatedPath(selectedItems.get(i).getFilepath()));
            }
            // With nothing checked, the loops do no work and only the toast is shown.
            if (selectedItems.size() == 0) {
                ToastHelper.showToast("请选择需要删除的内容！");
            }
            adapter.getList().removeAll(selectedItems);
            adapter.notifyDataSetChanged();

        }
        // This runs even when the list was already empty, so the host is told to hide its edit
        // controls whenever no rows remain.
        if (!StringUtils.isNotEmpty(adapter.getList())){
            EventBusUtils.postStickyEvent(new TkPdfF2AEvent());
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
        }
    }

    public void selectAll() {
        if (adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setOnCheck(1);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 全部不选
     */
    public void deselectAll() {
        if (adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        // Every row starts unchecked, so a delete right after entering edit mode removes nothing
        // until rows are checked.
        adapter.setEditMode(true);
        if (adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        adapter.setEditMode(false);
        // Checks are cleared on exit as well, so hidden check flags cannot reach a later delete.
        if (adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();


    }
    private TextDownBeanDao textDownBeanDao;
    @Subscribe
    public void onEvent(ActionEventeinfo e){
        // Only finish events with event type 0 whose download type is 1 are considered; the stored
        // record's own type must also equal onlyType. Inside TkSkuPdfActivity that type is 4.
        if (e!=null&&e.getEventtype()==0&&e.getCurrentfinishInfo().getDownType()==1){
            if (textDownBeanDao == null) {
                textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
            }
            //根据路径名查找数据更新刷新页面
            QueryBuilder<TextDownBean> queryBean = textDownBeanDao.queryBuilder();
            queryBean.where(TextDownBeanDao.Properties.Filepath.eq(e.getCurrentfinishInfo().getFilepath()));
            List<TextDownBean> list = queryBean.list();
            // Only the first record matching the path is used.
            if (list != null && list.size() > 0 && list.get(0).getDownType() == onlyType) {
                // Before any list has been shown, showTkPdfList builds the adapter from a one-row
                // list; otherwise the row is appended and the empty state replaced.
                if (adapter == null) {
                    List<TextDownBean> added = new ArrayList<>();
                    added.add(list.get(0));
                    showTkPdfList(added);
                } else {
                    adapter.getList().add(list.get(0));
                    stateLayout.showContent();
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
