/*
 * Binds each sentence to a row that holds a sentence view and a translation line, and keeps two
 * pieces of row state: the playing row and a single word highlight. The fragment sets the selected
 * row and redraws. A word tap records its row and word index and refreshes the row that was
 * highlighted before, so only one word stays marked. Translation visibility is set at
 * construction, and the fragment toggles it and then redraws all rows.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.listening.view.SentenceViewHost;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewChapterAllOriginalRecyclerViewAdapter extends BaseQuickAdapter<ListeningSencenceInfo, BaseViewHolder> {

    /**
     * -1 means no row is highlighted; when a row is bound, this value is compared with the
     * holder's adapter position.
     */
    private int selectedPosition = -1;
    private SentenceViewHost.QueryWordCallBack queryWordCallback;
    // 是否显示中英句子对照。
    private boolean translationVisible = false;

    /**
     * Holds at most one entry, row position to selected word index, because every new selection
     * clears the map first.
     */
    private Map<Integer, Integer> queryWordMap = new HashMap<>();
    //清除划词高亮状态
    public void clearQueryWordHighlight() {
        if (queryWordMap.size() > 0) {
            Integer item = queryWordMap.keySet().iterator().next();
            notifyItemChanged(item);
            queryWordMap.clear();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setTranslationVisible(boolean translationVisible) {
        this.translationVisible = translationVisible;
    }

    public boolean isTranslationVisible() {
        return translationVisible;
    }

    /**
     * pendingPosition becomes the first selected row, so a sentence that started playing before
     * this adapter existed is highlighted on its first bind.
     */
    public ReviewChapterAllOriginalRecyclerViewAdapter(ArrayList<ListeningSencenceInfo> listeningSencenceInfos,
                                                       boolean translationVisible,
                                                       SentenceViewHost.QueryWordCallBack callback,
                                                       int pendingPosition) {
        super(R.layout.cet_item_fragment_listening_review_chapter_original, listeningSencenceInfos);
        this.translationVisible = translationVisible;
        this.queryWordCallback = callback;
        this.selectedPosition = pendingPosition;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }


    @Override
    protected void convert(final BaseViewHolder holder, ListeningSencenceInfo item) {
        convertSentence(holder, item);
    }

    /**
     * 设置item内容
     */
    protected void convertSentence(final BaseViewHolder holder, ListeningSencenceInfo item) {
        ListeningSentenceView onelineSentenceView = holder.getView(R.id.item_original_listening_sentence_view);
        onelineSentenceView.setViewStage(3);
        onelineSentenceView.setText(item.getOriginal());

        // Only the row whose adapter position equals selectedPosition gets the playing colour;
        // every other row is reset, since a recycled view would otherwise keep the colour of an
        // earlier row.
        if (selectedPosition == holder.getAdapterPosition()) {
            onelineSentenceView.setLookBackTextColor();//回顾模式，文本颜色
        } else {
            onelineSentenceView.setShowTextColor();//进入播放前文本颜色
        }
        Log.d("ReviewChapterAllOriginalRecyclerViewAdapter", "convert position = " + holder.getAdapterPosition()
                + " \n BaseViewHolder = " + holder.toString() + " \n LayoutPosition " + holder.getLayoutPosition());
        //分句段落，划词
        if (queryWordMap.size() > 0) {
            // While a word is marked, the row at its position selects that word again and every
            // other row drops any selection, so a recycled view does not show another row's
            // highlight.
            Integer item1 = queryWordMap.keySet().iterator().next();
            Integer item2 = queryWordMap.get(item1);
            Log.d("ReviewChapterAllOriginalRecyclerViewAdapter", "mQueryWordMap key = " + item1 + " , value = " + item2);
            if (item1.intValue() == holder.getAdapterPosition()) {
                onelineSentenceView.clearSelectingWords();
                onelineSentenceView.selectWordAt(item2);
            } else {
                onelineSentenceView.clearSelectingWords();
            }
        }
        onelineSentenceView.setQueryWordCallBack(queryWordCallback);
        // A word tap refreshes the row marked before, then replaces the map entry with this row
        // and word index, which keeps the map at one entry.
        onelineSentenceView.setOnChangeBgToSelectWordStateCallBack(new SentenceViewHost.SelectWordStateListener() {
            @Override
            public void onWordSelected(int wordIndex) {
                // The position is read at tap time rather than bind time, because the row may have
                // moved since it was bound.
                int adapterPosition = holder.getAdapterPosition();
                if (queryWordMap.size() > 0) {
                    Integer item = queryWordMap.keySet().iterator().next();
                    notifyItemChanged(item);
                }
                queryWordMap.clear();
                queryWordMap.put(adapterPosition, wordIndex);
            }
        });

        // 中英对照
        TextView translateTextView = holder.getView(R.id.item_translate_tv);
        // When hidden, the text is also emptied, so a recycled row keeps no translation from an
        // earlier row.
        if (translationVisible) {
            translateTextView.setVisibility(View.VISIBLE);
            holder.setText(R.id.item_translate_tv, item.getTranslation());
        } else {
            translateTextView.setVisibility(View.GONE);
            holder.setText(R.id.item_translate_tv, "");
        }
    }
}
