/*
 * Screen that hosts a TkPdfFragment for one sku, passing the sku id, type 4 and a visible top
 * spacer. The title bar's right text switches edit mode, and a bottom bar offers select all and
 * delete. Every command reaches the fragment as a sticky MyClassRecordEventBean state. The right
 * text itself marks the mode: the click handler and back press compare it with the cancel and
 * modify strings. A TkPdfF2AEvent blanks that text and hides the bottom bar.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TkSkuPdfActivity extends DActivity {
    private TitleView titleView;
    private String modifyText="编辑";
    private LinearLayout bottomLayout;
    private int skuId;
    private String skuName;
    private TextView selectAllView,deleteView;
    @Override
    public void initListener() {
        ViewClickBinder.bindClick(selectAllView,this);
        ViewClickBinder.bindClick(deleteView,this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_tk_sku_pdf;
    }

    @Override
    public void initDataBeforeView() {
        skuName = getIntent().getStringExtra("skuName");
        // A missing extra leaves skuId at -1, which is passed on unchanged as only_id.
        skuId = getIntent().getIntExtra("skuId", -1);
    }

    @Override
    public void findView(View view,Bundle saveInstance) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        selectAllView = (TextView) FBIA(R.id.tv_select_all);
        deleteView = (TextView) FBIA(R.id.tv_delete);
        // The fragment is added while the views are being found, so its arguments are already set
        // when it first reads them in initDataBeforeView.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        TkPdfFragment fragment = new TkPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("only_id", skuId);
        // The fragment uses only_type both to load its list and to accept newly finished
        // downloads.
        bundle.putInt("only_type", 4);
        bundle.putBoolean("only_showTop",true);
        fragment.setArguments(bundle);
        beginTransaction.replace(R.id.v_replace, fragment);
        beginTransaction.commit();
    }

    @Override
    public void initView(View view,Bundle saveInstance) {
        titleView.setBgColor(R.color.white).setTitleText(skuName+"题库错题下载", R.color.cl_333333)
                .setLeftIcon(R.drawable.offline_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText(getString(R.string.offline_cache_modify), R.color.offline_topic_cl, 14, 16, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // Once TkPdfF2AEvent has blanked the text, neither string matches and the button
                // does nothing.
                if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                    exitEditMode();
                } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                    //进入编辑状态
                    enterEditMode();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            //全选的逻辑
            toggleSelectAll();
        } else if (id == R.id.tv_delete) {
            //删除的逻辑
            requestDelete();
        }
    }

    public void requestDelete() {
        // State 11 makes the fragment delete every checked row.
        EventBusUtils.postStickyEvent(new MyClassRecordEventBean(11));
    }

    public void toggleSelectAll() {
        // The literal here must match the labels set in this class, since the label text decides
        // whether 3 (check all) or 5 (uncheck all) is posted.
        if (selectAllView.getText().toString().equals("全选")) {
            EventBusUtils.postStickyEvent(new MyClassRecordEventBean(3));
            selectAllView.setText("取消全选");
        } else {
            //发送消息取消全选
            EventBusUtils.postStickyEvent(new MyClassRecordEventBean(5));
            selectAllView.setText("全选");
        }
    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        // The select-all label is reset because the fragment unchecks every row when it receives
        // state 2.
        modifyText = getString(R.string.offline_cache_cancel);
        titleView.setRightTvStr(modifyText);
        selectAllView.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        EventBusUtils.postStickyEvent(new MyClassRecordEventBean(2));
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // The select-all label is left as it is; enterEditMode resets it on the next entry.
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        EventBusUtils.postStickyEvent(new MyClassRecordEventBean(1));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTkPdfF2AEvent(TkPdfF2AEvent event) {
        // The fragment posts this when its list becomes empty after a delete.
        titleView.setRightTvStr("");
        bottomLayout.setVisibility(View.GONE);

    }
    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onBackPressed() {
        // While in edit mode, back leaves edit mode instead of closing the screen.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Priority 100 has EventBus deliver these events here before lower-priority main-thread
     * subscribers. Only states 6 and 7 are handled, and they set the select-all label.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean event) {
        switch (event.getState()) {
            case 6:
                selectAllView.setText("全选");
                break;
            case 7:
                selectAllView.setText("取消全选");
                break;
        }

    }
}
