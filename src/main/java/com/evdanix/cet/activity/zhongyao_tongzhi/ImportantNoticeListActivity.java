/*
 * Rebuilds the notice list each time the screen resumes. loadNotices refills the single notices
 * list in place and sets a new adapter over it. The item-click handler reads that same list by
 * position, so a tapped row and the notice it opens stay in step.
 */
package com.evdanix.cet.activity.zhongyao_tongzhi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要通知列表: the notices the app has received (the notice database), newest first, for the
 * current sku and for every sku (0). A tap opens the notice as its push message would.
 * ImportantNoticeListActivity_ sets the layout and binds the views.
 */
public class ImportantNoticeListActivity extends BaseActivity {

    View backView;
    TextView titleView;
    ListView listView;
    TextView emptyView;

    /**
     * Only loadNotices writes this list, and it clears and refills it rather than replacing it.
     * The click lambda therefore always sees the current contents.
     */
    private final List<JpushMessageEntity> notices = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initViews() {
        titleView.setText("重要通知");
        backView.setOnClickListener(v -> finish());
        // When no notice is kept, the list hides and emptyView is shown in its place.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, view, position, id) ->
                AppNavigator.openNotice(this, notices.get(position), null));
    }

    /**
     * Reloading on every resume picks up notices stored while the screen was not visible.
     */
    @Override
    public void onResumed() {
        loadNotices();
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
    }

    private void loadNotices() {
        int sku = SkuManager.getInstance().getSku(true);
        List<JpushMessageEntity> all = NoticeDbManager.getInstance().getDao(this).queryBuilder()
                .orderDesc(JpushMessageEntityDao.Properties.CreateTime)
                .list();
        notices.clear();
        for (JpushMessageEntity notice : all) {
            // For example, with current sku 5, notices of sku 0 and sku 5 are kept and a notice of
            // sku 3 is dropped.
            if (notice.getSku() == 0 || notice.getSku() == sku) {
                notices.add(notice);
            }
        }
        // Passing text1 lets the base adapter inflate and reuse simple_list_item_2 rows. getView
        // then overwrites both lines of each row.
        listView.setAdapter(new ArrayAdapter<JpushMessageEntity>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, notices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the item's toString, which the next lines replace
                // with the notice title.
                View row = super.getView(position, convertView, parent);
                // The second line shows the formatted create time, or stays empty when that time
                // is 0 or less.
                JpushMessageEntity notice = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(notice.getTitle());
                ((TextView) row.findViewById(android.R.id.text2))
                        .setText(notice.getCreateTime() > 0 ? TimeUtils.millis2String(notice.getCreateTime()) : "");
                return row;
            }
        });
    }
}
