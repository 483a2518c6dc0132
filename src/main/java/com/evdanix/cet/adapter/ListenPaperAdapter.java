/*
 * List adapter for listening papers: each row shows the name with the paper number, the cover, the
 * year and month, and the article and sentence counts. The row matching selectedPaperId gets the
 * highlight colour and the selected mark. Other rows show a lock icon only when the paper is VIP
 * and the current user is not a SKU VIP; otherwise they get plain styling.
 */
package com.evdanix.cet.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListenPaperAdapter extends BaseQuickAdapter<ListenPaper, BaseViewHolder> {
    private Context context;

    /**
     * Fixed at construction, since there is no setter.
     */
    private long selectedPaperId;

    public ListenPaperAdapter(Context context, long selectedPaperId) {
        super(R.layout.cet_item_listen_paper_list);
        this.context = context;

        this.selectedPaperId = selectedPaperId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenPaper item) {
        bindPaper(helper, item);
    }

    protected void bindPaper(BaseViewHolder holder, ListenPaper paper) {
        holder.setText(R.id.listen_paper_name_tv, context.getString(R.string.listen_paper_name_format, paper.getPname(), paper.getPaperNo()));

        // The selected check comes first, so a selected VIP paper never shows the lock, even for a
        // non-VIP user.
        if (paper.getId() == selectedPaperId) {
            holder.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color44));
            holder.setVisible(R.id.listen_paper_selected_mark_sdv, true);
            holder.setVisible(R.id.listen_paper_lock_sdv, false);

        } else {
            // vip equal to 1 marks a VIP paper; any other value takes the unlocked branch.
            if (paper.getVip() == 1) { //vip试卷
                // Every branch sets both marks and the colour, so a recycled row never keeps the
                // state of its earlier paper.
                if(!UserHelper.INSTANCE.getUSER_IS_SKUVIP()){
                    holder.setVisible(R.id.listen_paper_lock_sdv,true);
                    holder.setVisible(R.id.listen_paper_selected_mark_sdv, false);
                    holder.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color1));
                }else{
                    holder.setVisible(R.id.listen_paper_lock_sdv,false);
                    holder.setVisible(R.id.listen_paper_selected_mark_sdv, false);
                    holder.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color27));
                }
            }else{
                holder.setVisible(R.id.listen_paper_lock_sdv, false);
                holder.setVisible(R.id.listen_paper_selected_mark_sdv, false);
                holder.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color27));
            }
        }

        SimpleDraweeView coverSdv = holder.getView(R.id.listen_paper_cover_sdv);
        // DraweeUtils turns the cover string into a Uri before loading.
        coverSdv.setImageURI(DraweeUtils.parseUri(paper.getCover()));

        holder.setText(R.id.listen_paper_date_tv, context.getString(R.string.listen_date, paper.getYear(), paper.getMonth()));
        holder.setText(R.id.listen_paper_info_tv, context.getString(R.string.listen_paper_info_format, paper.getArticleNum(), paper.getSentenceNum()));
    }
}
