/*
 * Binds each class activity item into a list row. Each row shows the title, the cover image, a
 * participant count with the number coloured, the start–end date range and a status badge. Taps on
 * the cover image and on the "show info" view both go to the listener given at construction. Both
 * taps pass the bound position, the item and tag 0.
 */
package com.evdanix.ai_class.ui.classaction.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.library.duia_utils.ImageLoaderUtils;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassActionsAdapter extends CommonAdapter<ActivityItemBean> {
    /**
     * This listener is called without a null check on every tap, so the constructor must receive a
     * non-null listener.
     */
    private ClassActionContract.ItemClickListener<ActivityItemBean> itemClickListener;

    public ClassActionsAdapter(Context context, int layoutId, List<ActivityItemBean> datas,ClassActionContract.ItemClickListener<ActivityItemBean> itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    /** The adapter's own list, which ActionsActivity refills on each load. */
    public List<ActivityItemBean> getData() {
        return mDatas;
    }

    @Override
    protected void convert(ViewHolder holder, final ActivityItemBean item, final int position) {
        holder.setText(R.id.tv_classaction_title, item.getTitle());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_classaction_ad);
        // The image is requested at the view's layout-param width and height, with the same
        // drawable passed for both placeholder slots. A 2dp value is converted to pixels before it
        // is passed.
        ImageLoaderUtils.loadImage(mContext, simpleDraweeView, Uri.parse(ImageUrlUtils.getImageUrl(item.getImgUrl())), simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg), mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg), false,
                ScreenUtils2.dip2px(mContext, 2.0F), 0, 0);

        // Builds the text "已有N人参与".
        StringBuffer ff = new StringBuffer().append("已有").append(String.valueOf(item.getJoinNum())).append("人参与");
        SpannableStringBuilder builder = new SpannableStringBuilder(ff.toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_e1bb69));
        // The span starts at index 2, just after the two-character prefix, and covers exactly the
        // digits. For example, joinNum 128 gives "已有128人参与" with indices 2 to 5 coloured.
        builder.setSpan(redSpan, 2, (2 + String.valueOf(item.getJoinNum()).length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv_action_joininfo = (TextView) holder.getView(R.id.tv_action_joininfo);
        tv_action_joininfo.setText(builder);

        // Both times are converted to long and formatted as yyyy.MM.dd, then joined with " - ".
        String sTime = DateUtils.formatDate(Long.valueOf(item.getStartTime()).longValue(), "yyyy.MM.dd");
        String eTime = DateUtils.formatDate(Long.valueOf(item.getEndTime()).longValue(), "yyyy.MM.dd");
        holder.setText(R.id.tv_classaction_time, sTime + " - " + eTime);
        // Only statuses -1, 1 and 2 set a badge. Any other value sets no image, so the view keeps
        // whatever it showed before.
        if (item.getStatus() == -1) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_end);
        } else if (item.getStatus() == 1) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_ing);
        } else if (item.getStatus() == 2) {
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_nostart);
        }
        // The position is captured when the row is bound, so the listener gets the index the item
        // had at that moment.
        ViewClickBinder.bindClick(holder.getView(R.id.iv_classaction_ad), new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the listener call.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                itemClickListener.onItemClick(position,item,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ViewClickBinder.bindClick(holder.getView(R.id.tv_classaction_showinfo), new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                itemClickListener.onItemClick(position,item,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
