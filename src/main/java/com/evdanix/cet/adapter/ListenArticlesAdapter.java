/*
 * List adapter for listening articles. Each row shows a letter-prefixed name, a progress text, and
 * either a completion mark or the progress, depending on whether study has reached the end. The
 * highlight colour is chosen by comparing the article id with ListenArticleManager's
 * getLastStudyTime value.
 */
package com.evdanix.cet.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.ListenArticleManager;

public class ListenArticlesAdapter extends BaseQuickAdapter<ListenArticle, BaseViewHolder> {
    private Context context;

    private long currentArticleId;

    public ListenArticlesAdapter(Context context,long currentArticleId) {
        super(R.layout.cet_item_listen_article_list);
        this.context = context;

        this.currentArticleId = currentArticleId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenArticle item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder holder, ListenArticle article) {
        if (article.getId() ==  ListenArticleManager.getInstance().getLastStudyTime()){
            holder.setTextColor(R.id.listen_article_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color44));
        }else {
            holder.setTextColor(R.id.listen_article_name_tv, ContextCompat.getColor(AppContext.getContext(),R.color.cet_color25));
        }

        // The name format receives the letter from getTypeLetter and the article name; the
        // progress line below receives the studied and total sentence counts.
        holder.setText(R.id.listen_article_name_tv, context.getString(R.string.listen_article_name_format, getTypeLetter(article.getType()), article.getName()));

        holder.setText(R.id.listen_article_progress_tv, context.getString(R.string.listen_article_progress_format, article.getStudySentenceNo(), article.getSentenceNum()));

        // With titleStatus 1, completion compares studied titles with the title count; otherwise
        // it compares studied sentences with the sentence count. For example, 12 of 12 sentences
        // shows the completion mark and hides the progress text, and 11 of 12 does the reverse.
        if(article.getTitleStatus() == 1){
           //有标题
            if(article.getStudyTitleNo() == article.getTitleNum()){
               //学习完毕
                holder.setVisible(R.id.listen_article_complete_sdv,true);
                holder.setVisible(R.id.listen_article_progress_tv,false);
            }else {
               holder.setVisible(R.id.listen_article_complete_sdv,false);
               holder.setVisible(R.id.listen_article_progress_tv,true);
           }
       }else {
            //无标题
         //判断是否学习完毕
            if(article.getSentenceNum() == article.getStudySentenceNo()){
                //学习完毕
                holder.setVisible(R.id.listen_article_complete_sdv,true);
                holder.setVisible(R.id.listen_article_progress_tv,false);
            }else {
            //未完成
                holder.setVisible(R.id.listen_article_complete_sdv,false);
                holder.setVisible(R.id.listen_article_progress_tv,true);
            }
        }

    }
    /**
     * Maps a type number onto A to Z in a cycle: 1 gives A, and 26 gives offset 0, raised to 26,
     * so Z. 27 wraps back to A, and 0 also gives Z.
     */
    public String getTypeLetter(int type) {
        int offset = type % 26;
        if (offset == 0) {
            offset = 26;
        }

        return String.valueOf((char) (offset + 0x41 - 1));
    }
}
