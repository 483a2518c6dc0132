/*
 * Shows one word's card. A factory packs the book id, word id, use and study mode into the
 * arguments, and onActivityCreated reads the two ids and has the fragment-scoped view model load
 * the card once. The view model's detail LiveData drives showDetail, which fills the views the
 * binding leaves, and the error-report and video taps read that same value when tapped. A video
 * tap goes to the parent fragment if it implements CanNavigateToWordsCardVideoPlay, and otherwise
 * to the activity.
 */
package com.evdanix.english.words.business.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.arch.base.ArchFragment;
import com.evdanix.arch.binding.BindingConfig;
import com.evdanix.arch.utils.StateType;
import com.evdanix.cet.http.bean.Sentence;
import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.cet.http.bean.WordsDetailKt;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.card.adapter.FreqAdapter;
import com.evdanix.english.words.business.card.adapter.SentenceAdapter2;
import com.evdanix.english.words.business.card.correction.WordsCorrectionDialog;
import com.evdanix.english.words.custom_view.WordsDetailIndicator;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The word card (meanings, sound marks, sentences, frequency) shown inside the study, word-list,
 * wrong-word and already-learned card screens. Its host (or the host's parent fragment) plays the
 * word's video clip when it implements {@link CanNavigateToWordsCardVideoPlay}; its "report an
 * error" link opens {@link WordsCorrectionDialog}.
 */
public class WordsCardFragment extends ArchFragment {

    /** Implemented by the screens that hold a card and can open its video clip. */
    public interface CanNavigateToWordsCardVideoPlay {
        /**
         * Called only with a non-empty video id.
         */
        void playVideo(String videoId);
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        /**
         * These keys must match the ones onActivityCreated reads; there, book_id and words_id
         * default to -1.
         */
        public WordsCardFragment get(long bookId, long wordsId, String where, int studyModeId) {
            WordsCardFragment fragment = new WordsCardFragment();
            Bundle args = new Bundle();
            args.putLong("book_id", bookId);
            args.putLong("words_id", wordsId);
            args.putString("use_where", where);
            args.putInt("study_mode_id", studyModeId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static WordsCardFragment newInstance(long bookId, long wordsId) {
        // Passes an empty use and a study mode of -1.
        return factory.get(bookId, wordsId, "", -1);
    }

    private WordsCardFragmentViewModel viewModel;

    private WordsCardFragmentViewModel viewModel() {
        // Created on first use, so getBindingConfig and onActivityCreated share one instance
        // whichever calls first. ViewModelProvider(this) scopes it to this fragment, so it
        // outlives a configuration change.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(WordsCardFragmentViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected BindingConfig getBindingConfig() {
        // The layout's viewModel variable gets the view model, and its lifecycle variable gets
        // this fragment.
        return new BindingConfig(R.layout.words_fragment_detail, BR.viewModel, viewModel())
                .addExtraBinding(BR.lifecycle, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = requireArguments();
        long bookId = args.getLong("book_id", -1);
        long wordsId = args.getLong("words_id", -1);
        // A view model that already holds a card, kept across recreation, skips a second request.
        if (viewModel().getDetailLiveData().getValue() == null) {
            viewModel().loadCard(bookId, wordsId);
        }
        // Bound to the view's lifecycle, so a recreated view doesn't add a second observer.
        // LiveData hands over the current card at once, so a kept card is redrawn.
        viewModel().getDetailLiveData().observe(getViewLifecycleOwner(), this::showDetail);
        View correction = requireView().findViewById(R.id.words_submit_error_tv);
        // The null check skips the link when the layout has no such view. A tap before the card
        // arrives does nothing, and a missing English word is sent as an empty string.
        if (correction != null) {
            correction.setOnClickListener(v -> {
                WordsDetail detail = viewModel().getDetailLiveData().getValue();
                Words word = detail == null ? null : detail.getWord();
                if (word != null) {
                    WordsCorrectionDialog.Companion.newInstance(word.getId(), word.getEnglish() == null ? "" : word.getEnglish())
                            .show(getChildFragmentManager());
                }
            });
        }
        View video = requireView().findViewById(R.id.help_memory_image_layout);
        if (video != null) {
            video.setOnClickListener(v -> {
                WordsDetail detail = viewModel().getDetailLiveData().getValue();
                String videoId = detail == null || detail.getWord() == null ? null : detail.getWord().getVideoId();
                CanNavigateToWordsCardVideoPlay host = videoHost();
                // Both are needed: a word with no video, or no host that can play it, makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(videoId) && host != null) {
                    host.playVideo(videoId);
                }
            });
        }
    }

    /**
     * Fills what the binding leaves to the card: the meanings (the binding shows the view model's
     * text), the sound marks, word forms, phrases, the frequency in past exams and their sentences.
     */
    private void showDetail(WordsDetail detail) {
        Words word = detail == null ? null : detail.getWord();
        // Without a word, the views keep what they already show.
        if (word == null) {
            return;
        }
        View view = requireView();
        // The detail's meanings win; when they are null, the word's own meanings show.
        viewModel().getTextLiveData().setValue(detail.getMeans() != null ? detail.getMeans() : word.getMeans());
        ((TextView) view.findViewById(R.id.english_text)).setText(word.getSoundmark());
        ((TextView) view.findViewById(R.id.en_ps_tv)).setText(word.getSoundmarkUk());
        ((TextView) view.findViewById(R.id.usa_ps_tv)).setText(word.getSoundmarkUsa());
        ((TextView) view.findViewById(R.id.words_transform_list_tv)).setText(WordsCardTextBuilder.INSTANCE.buildWordsText(requireContext(), word));
        ((TextView) view.findViewById(R.id.words_group_list_tv)).setText(WordsDetailKt.getAllGroupText(detail.getGroups()));
        ((RecyclerView) view.findViewById(R.id.words_category_before_exam_num_rv)).setAdapter(new FreqAdapter(WordsDetailKt.transformWordFreq2To3(detail.getWordFreq())));
        LinkedHashMap<String, List<Sentence>> sentences = WordsDetailKt.grouping(detail.getSentences());
        // When grouping gives null, the pager keeps its previous adapter, if any, and the
        // indicator isn't attached.
        if (sentences != null) {
            ViewPager2 pager = view.findViewById(R.id.before_exam_record_vp);
            pager.setAdapter(new SentenceAdapter2(sentences, word.getEnglish() == null ? "" : word.getEnglish()));
            ((WordsDetailIndicator) view.findViewById(R.id.before_exam_record_vp_indicator)).setViewPager(pager);
        }
    }

    @Nullable
    private CanNavigateToWordsCardVideoPlay videoHost() {
        Fragment parent = getParentFragment();
        // A parent fragment that can play comes first, so a card nested in such a fragment never
        // asks the activity.
        if (parent instanceof CanNavigateToWordsCardVideoPlay) {
            return (CanNavigateToWordsCardVideoPlay) parent;
        }
        return getActivity() instanceof CanNavigateToWordsCardVideoPlay ? (CanNavigateToWordsCardVideoPlay) getActivity() : null;
    }

    /** True while the card's request runs (the hosts ignore "next" taps meanwhile). */
    public boolean isLoading() {
        // Reads the view model's state holder; any other state type counts as not loading.
        return viewModel().getStateHolder().getState().getType() == StateType.LOADING;
    }
}
