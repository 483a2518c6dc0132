/*
 * A FrameLayout that shows a dictionary lookup for a selected word. loadWord builds its layout on
 * first use or clears the previous word on reuse, lays a LoadingLayout over the content and asks a
 * WordQuery for the word. Replies are dropped unless they belong to the latest call. A reply with
 * a word name fills the word, a phonetic line, a pronunciation button and a meanings list. An
 * empty name shows a not-found view, and an error shows a view that retries on tap. The close
 * button forwards to the SelectWordDialogView set from outside.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.JinShanSelectWordBean;
import com.evdanix.cet.listening.ListeningPlayer2;
import com.evdanix.cet.listening.view.word_dialog.model.JinShanWordQuery;
import com.evdanix.cet.listening.view.word_dialog.model.WordQuery;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.library.duia_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectWordBottomDialog extends FrameLayout implements SelectWordListener {

    TextView wordTv;
    TextView phoneticSymbolTv;
    View playWordPronunciationBtn;
    RecyclerView wordSymbolsRcv;
    View closeDialogBtn;
    /**
     * Receives close requests from the close button; while null, tapping close does nothing.
     */
    SelectWordDialogView presenter = null;
    LoadingLayout loadingLayout;
    WordQuery wordQuery = new JinShanWordQuery();
    DismissListener dismissListener;
    /**
     * Incremented by each loadWord. Callbacks compare the id they captured with it. Example: load
     * "a" (id 1), then "b" (id 2); if the reply for "a" arrives last, 1 != 2 and it is dropped.
     */
    private int latestQueryId = 0;

    public SelectWordBottomDialog(@NonNull Context context) {
        super(context);
    }


    public SelectWordBottomDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectWordBottomDialog(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadWord(final String word) {

        // On the first call there are no children yet, so the layout is inflated and the views
        // bound. Later calls reuse the views and only wipe the previous word.
        if (getChildCount() <= 0) {
            View view =
                    LayoutInflater.from(getContext()).inflate(R.layout.cet_dialog_listening_select_word, this, false);
            addView(view);
            initViews(view);
            setClickable(true);
            bindCloseListener();
        } else {
            wordTv.setText("");
            // Made visible again because the error path hides the meanings list.
            wordSymbolsRcv.setVisibility(VISIBLE);
            phoneticSymbolTv.setText("");
            // Stops the previous word's audio from being played while the new one loads.
            playWordPronunciationBtn.setOnClickListener(null);

            RecyclerView.Adapter adapter = wordSymbolsRcv.getAdapter();

            if (adapter != null && adapter instanceof WordSymbolsRcvAdapter) {
                ((WordSymbolsRcvAdapter) adapter).replaceData(new ArrayList());
            }
        }

        // Removing first avoids adding a view that still has a parent, which Android rejects with
        // an exception. Re-adding puts the loading layout last, so it draws over the content.
        removeView(loadingLayout);
        addView(loadingLayout);
        loadingLayout.showLoadingIndicator();

        // Pre-increment, so the captured id equals the new latest value.
        final int queryId = ++latestQueryId;
        wordQuery.queryWord(word, new OnHttpResponseListenner<JinShanSelectWordBean>() {
            @Override
            public void onFailure(JinShanSelectWordBean jinShanSelectWordBean, Throwable throwable) {
                if (queryId != latestQueryId) {
                    return;
                }
                handleError(jinShanSelectWordBean, throwable);
            }

            @Override
            public void onSuccsess(JinShanSelectWordBean jinShanSelectWordBean) {
                if (queryId != latestQueryId) {
                    return;
                }
                handleSuccess(jinShanSelectWordBean);
            }

            // A null or empty word name counts as "not found": the loading layout stays over the
            // content showing a message, and the play button is hidden.
            public void handleSuccess(JinShanSelectWordBean jinShanSelectWordBean) {

                if (TextUtils.isEmpty(jinShanSelectWordBean.getWord_name())) {
                    loadingLayout.showExceptionView2("没有查询到这个单词哦", R.layout.cet_loadding_exception_layout3);
                    playWordPronunciationBtn.setVisibility(GONE);
                } else {
                    loadingLayout.removeLoadingView();
                    removeView(loadingLayout);
                    showWord(jinShanSelectWordBean);
                }
            }

            // Logs the stack trace, shows the retry view, hides the play button and makes the
            // loading layout retry this same word when tapped.
            public void handleError(JinShanSelectWordBean jinShanSelectWordBean, Throwable throwable) {
                com.tencent.mars.xlog.Log.e(SelectWordBottomDialog.class.getSimpleName(), Log.getStackTraceString(throwable));
                loadingLayout.showExceptionView("查询失败，请重试", R.layout.cet_loadding_exception_layout2);
                playWordPronunciationBtn.setVisibility(GONE);
                set_loadding_layout_RetryLoadClickListener(word);

            }
        });

    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSelectWordBottomDialogView(SelectWordDialogView selectWordBottomDialogView) {
        this.presenter = selectWordBottomDialogView;
    }

    /**
     * Runs only after the loading layout has been removed. It fills every part of the word display
     * from one bean.
     */
    private void showWord(final JinShanSelectWordBean jinShanSelectWordBean) {
        playWordPronunciationBtn.setVisibility(VISIBLE);
        // Clears any retry tap left from an earlier failed attempt.
        loadingLayout.setOnClickListener(null);
        //单词
        wordTv.setText(jinShanSelectWordBean.getWord_name());

        //音标
        set_phonetic_symbol_tv_text(jinShanSelectWordBean);

        //播放按钮
        set_play_word_pronunciation_btn_clickListener(jinShanSelectWordBean);

        set_word_symbols_rcv_adapter(jinShanSelectWordBean);
    }

    /**
     * The loading layout is created here, so it exists only after the first loadWord. Its height
     * is fixed at 195dp.
     */
    private void initViews(View view) {
        closeDialogBtn = view.findViewById(R.id.close_dialog_btn);
        wordTv = (TextView) view.findViewById(R.id.word_tv);
        phoneticSymbolTv = (TextView) view.findViewById(R.id.phonetic_symbol_tv);
        playWordPronunciationBtn = view.findViewById(R.id.play_word_pronunciation_btn);
        wordSymbolsRcv = (RecyclerView) view.findViewById(R.id.word_symbols_rcv);
        wordSymbolsRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingLayout = new LoadingLayout(getContext());
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dip2px(getContext(), 195.0F)));
    }

    private void bindCloseListener() {
        closeDialogBtn.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View view) {
        if (presenter != null) {
            presenter.close();
        }
    }

    /**
     * Uses only the first symbols entry. The British phonetic wins, and the American one is used
     * only when the British one is empty; for example ph_en "x" gives "英/x/". With no symbols the
     * text is left unchanged, which after loadWord's reset means empty.
     */
    private void set_phonetic_symbol_tv_text(final JinShanSelectWordBean jinShanSelectWordBean) {
        List<JinShanSelectWordBean.SymbolsBean> symbolsBeanList = jinShanSelectWordBean.getSymbols();
        if (symbolsBeanList != null && symbolsBeanList.size() > 0) {
            JinShanSelectWordBean.SymbolsBean symbolsBean = symbolsBeanList.get(0);
            StringBuilder sb = new StringBuilder();
            String ph_en = symbolsBean.getPh_en();
            String ph_am = symbolsBean.getPh_am();
            if (!TextUtils.isEmpty(ph_en)) {
                sb.append("英");
                sb.append("/");
                sb.append(ph_en);
                sb.append("/");
            } else if (!TextUtils.isEmpty(ph_am)) {
                sb.append("美");
                sb.append("/");
                sb.append(ph_am);
                sb.append("/");
            }
            phoneticSymbolTv.setText(sb);
        }
    }

    /**
     * While audio plays, the button's listener is removed, so repeated taps cannot start
     * overlapping players. The same method re-arms the button when playback finishes or fails. A
     * missing URL only shows a toast and leaves the button armed.
     */
    private void set_play_word_pronunciation_btn_clickListener(final JinShanSelectWordBean jinShanSelectWordBean) {

        playWordPronunciationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String validPronounceUrl = jinShanSelectWordBean.getValidPronounceUrl();

                if (TextUtils.isEmpty(validPronounceUrl)) {
                    ToastUtils.showToast(getContext(), "该单词发音资源缺失");
                    return;
                }

                playWordPronunciationBtn.setOnClickListener(null);
                new ListeningPlayer2(getContext().getApplicationContext()).play(new ListeningPlayer2.PlaybackListener() {
                    @Override
                    public void onFinished() {
                        set_play_word_pronunciation_btn_clickListener(jinShanSelectWordBean);
                    }
                    
                    @Override
                    public void onError() {
                        ToastUtils.showToast(getContext(), "播放失败");
                        set_play_word_pronunciation_btn_clickListener(jinShanSelectWordBean);
                    }
                }, validPronounceUrl);
            }
        });
    }

    /**
     * Reuses the existing adapter when there is one, instead of creating a new adapter per word.
     * If there are no symbols, or the first one is null, it returns early and the list stays as
     * loadWord cleared it.
     */
    private void set_word_symbols_rcv_adapter(final JinShanSelectWordBean jinShanSelectWordBean) {
        List<JinShanSelectWordBean.SymbolsBean> symbolsBeanList = jinShanSelectWordBean.getSymbols();

        if (symbolsBeanList == null || symbolsBeanList.size() == 0) {
            return;
        }
        JinShanSelectWordBean.SymbolsBean symbolsBean = symbolsBeanList.get(0);

        if (symbolsBean == null) {
            return;
        }

        List<JinShanSelectWordBean.SymbolsBean.PartsBean> partsBeanList = symbolsBean.getParts();

        RecyclerView.Adapter adapter = wordSymbolsRcv.getAdapter();
        if (adapter != null && adapter instanceof WordSymbolsRcvAdapter) {
            ((WordSymbolsRcvAdapter) adapter).replaceData(partsBeanList);
        } else {
            wordSymbolsRcv.setAdapter(new WordSymbolsRcvAdapter(partsBeanList));
        }
    }

    /**
     * Hides the meanings list while the error is shown. A tap clears the exception view, detaches
     * the loading layout, restores the list and calls loadWord again. That re-adds the loading
     * layout and takes a new query id.
     */
    private void set_loadding_layout_RetryLoadClickListener(final String word) {
        wordSymbolsRcv.setVisibility(GONE);
        loadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.removeExceptionView();
                loadingLayout.setOnClickListener(null);
                removeView(loadingLayout);
                wordSymbolsRcv.setVisibility(VISIBLE);
                loadWord(word);
            }
        });
    }

    /**
     * Each row reads the part of speech, a space, then the meanings joined by full-width
     * semicolons. For example, part "n." with means ["a","b"] gives "n. a；b". A null part leaves a
     * leading space, and a null means list leaves only the part.
     */
    public static class WordSymbolsRcvAdapter extends BaseQuickAdapter<JinShanSelectWordBean.SymbolsBean.PartsBean, BaseViewHolder> {
        WordSymbolsRcvAdapter(List<JinShanSelectWordBean.SymbolsBean.PartsBean> data) {
            super(R.layout.cet_item_listening_select_word_meaning, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JinShanSelectWordBean.SymbolsBean.PartsBean item) {

            TextView wordMeaningTv = helper.getView(R.id.word_meaning_tv);

            String part = item.getPart();
            part = part == null ? "" : part;

            StringBuffer sb = new StringBuffer(part);
            sb.append(" ");
            List<String> meansBeanList = item.getMeans();
            if (meansBeanList != null) {
                for (int i = 0; i < meansBeanList.size(); i++) {
                    sb.append(meansBeanList.get(i));
                    // Adds the separator only between entries, never after the last one.
                    if (!(i == meansBeanList.size() - 1)) {
                        sb.append("；");
                    }
                }
            }

            wordMeaningTv.setText(sb);
        }
    }

}
