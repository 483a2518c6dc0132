/*
 * List adapter for recommended study items: binds the title, the content, a tag shortened to nine
 * characters, the tip and the cover. Clicks on a row's click area go to an optional listener with
 * the row's adapter position.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendStudyAdapter extends BaseQuickAdapter<RecommendStudy, BaseViewHolder> {
    private OnStudyClickListener listener;
    private Context context;

    public RecommendStudyAdapter() {
        super(R.layout.cet_item_recommend_study);
        context = AppContext.getContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendStudy item) {
        bindStudy(helper, item);
    }

    protected void bindStudy(BaseViewHolder holder, RecommendStudy recommendStudy) {
        holder.setText(R.id.recommend_study_title_tv, recommendStudy.getTitle());
        holder.setText(R.id.recommend_study_subtitle_tv, recommendStudy.getContent());
        // Tags of nine or more characters are cut to nine plus an ellipsis; for example, a tag of
        // exactly nine characters keeps all nine and still gains the ellipsis.
        holder.setText(R.id.recommend_study_tag_tv, ellipsize(recommendStudy.getTag(), 9));
        // An empty or null tip sets empty text, clearing any tip left in a recycled row.
        if (TextUtils.isEmpty(recommendStudy.getTip())) {
            holder.setText(R.id.recommend_study_tip_tv, "");
        } else {
            holder.setText(R.id.recommend_study_tip_tv, recommendStudy.getTip());
        }

        SimpleDraweeView coverSdv = holder.getView(R.id.recommend_study_cover_sdv);
        coverSdv.setImageURI(DraweeUtils.parseUri(recommendStudy.getCover()));

        // A new listener is installed on every bind, replacing the previous one on the recycled
        // view; the position is read at click time.
        holder.getView(R.id.recommend_study_click_v).setOnClickListener(view -> onClickItem(holder, view));
    }

    private void onClickItem(BaseViewHolder holder, View view) {
        // Clicks are dropped until setListener is given a non-null listener.
        if(listener!=null){
            listener.onStudyClick(holder.getAdapterPosition());
        }
    }

    public void setListener(OnStudyClickListener listener) {
        this.listener = listener;
    }

    private String ellipsize(String origin, int size) {
        if (!TextUtils.isEmpty(origin) && origin.length() >= size) {
            origin = origin.substring(0, size) + "…";
        }

        return origin;
    }

    public interface OnStudyClickListener{ void onStudyClick(int position); }
}
