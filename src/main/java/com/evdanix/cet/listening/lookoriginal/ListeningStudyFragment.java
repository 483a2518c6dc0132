/*
 * Shows a listening passage's original text and translation alongside an audio player, using
 * strings passed in through newInstance. onActivityCreated binds the views and exposes them
 * through LookOriginalLayout getters to a LookOriginalPresenterImpl, initializing it only after
 * the player has this fragment. Taps on the player or the first-study tip refresh through the
 * presenter unless a download is running, and selecting a word opens the host activity's word
 * dialog. Playback consults the parent fragment: canPlay follows its visibility hint and
 * getPlayCount its current page.
 */
package com.evdanix.cet.listening.lookoriginal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.lookoriginal.presenter.LookOriginalPresenter;
import com.evdanix.cet.listening.lookoriginal.presenter.LookOriginalPresenterImpl;
import com.evdanix.cet.listening.lookoriginal.view.LookOriginalLayout;
import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.listening.view.SentenceActionListener;
import com.evdanix.cet.listening.view.SentenceViewHost;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordDialogView;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordListener;
import com.evdanix.cet.listening.study.view.ListeningStudyView;
import com.evdanix.cet.stat.VipBuyEntranceStat;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.library.duia_utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 看原文功能的Fragment，用于显示听力原文、译文并播放音频
 */
public class ListeningStudyFragment extends BaseFragment implements LookOriginalLayout , SentenceActionListener {
View rootView=null;
     String listeningOriginal;
     String translate;
     String voiceUrl;


    TextView originalTextView;
    SimpleDraweeView clickToSeeWordTipsView;
    View cuttingLine;
    ListeningSentenceView sentenceView;
    ListeningPlayer player;
    TextView translateTextView;
    SimpleDraweeView clickToTranslateTipsView;
    TextView translateTv;
    SimpleDraweeView firstStudyCanLookTips;
    SimpleDraweeView firstStudyLookTips;
    /**
     * Created with this fragment at construction, before any view exists, so initialize is called
     * only once onActivityCreated has bound the views the getters return.
     */
    LookOriginalPresenter presenter = new LookOriginalPresenterImpl(this);

    @Override
    public void initData() {

    }

    /**
     * Stores the three strings under the keys that onActivityCreated reads back.
     */
    public static ListeningStudyFragment newInstance(String original, String translate, String voiceUrl) {
        ListeningStudyFragment fragment = new ListeningStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listeningOriginal", original);
        bundle.putString("translate", translate);
        bundle.putString("voiceUrl", voiceUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment", container);
        rootView = inflater.inflate(R.layout.cet_fragment_listening_study, container, false); // 返回值不为空
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the strings saved by newInstance; a key that was never set reads as null.
        Bundle arguments = getArguments();
        listeningOriginal = arguments.getString("listeningOriginal");
        translate = arguments.getString("translate");
        voiceUrl = arguments.getString("voiceUrl");
        sentenceView = (ListeningSentenceView) rootView.findViewById(R.id.listening_sentence_textview);
        originalTextView = (TextView) rootView.findViewById(R.id.original_text_tv);
        cuttingLine = rootView.findViewById(R.id.cutting_line);
        translateTv = (TextView) rootView.findViewById(R.id.translate_tv);
        player = (ListeningPlayer) rootView.findViewById(R.id.listening_player);
        clickToTranslateTipsView = (SimpleDraweeView) rootView.findViewById(R.id.look_original_click_to_translate_tips_sdv);
        firstStudyCanLookTips = (SimpleDraweeView) rootView.findViewById(R.id.listening_first_study_click_can_look_original_tips);
        // getRetryLayout returns the first-study "can look" tip, which is made visible before the
        // presenter initializes.
        getRetryLayout().setVisibility(View.VISIBLE);
        firstStudyLookTips = (SimpleDraweeView) rootView.findViewById(R.id.listening_first_study_click_look_original_tips);
        translateTextView = (TextView) rootView.findViewById(R.id.translate_text_tv);
        clickToSeeWordTipsView = (SimpleDraweeView) rootView.findViewById(R.id.cet_listening_first_study_click_see_word_tips);
        // The player gets this fragment as its callback before initialize, and the click listener
        // is attached after it.
        player.setListeningPlayerView(this);
        presenter.initialize();
        setPlayerClickListener();

    // Word lookups open the dialog only when the host activity is a SelectWordDialogView; the
    // selection is cleared right after show and again on dismiss through onDialogClosed.
    getSentenceView().setQueryWordCallBack(new SentenceViewHost.QueryWordCallBack() {
        @Override
        public void queryWord(String word) {
            FragmentActivity activity = ListeningStudyFragment.this.getActivity();
            if (activity instanceof SelectWordDialogView) {
                SelectWordListener.DismissListener listener = new SelectWordListener.DismissListener() {
                    @Override
                    public void onDismiss() {
                        onDialogClosed();
                    }
                };
                ((SelectWordDialogView) activity).show(word, listener);
                onBackKey();
            }
        }

        private void onDialogClosed() {
            ListeningStudyFragment.this.onBackKey();
        }


    });

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Audio is reset on every pause, while cancelling the download waits for onDestroy.
        player.reset();
    }

    @Override
    public void onDestroyView() {
        // The host's word dialog is closed together with this view, matching the show call in the
        // query callback.
        FragmentActivity activity = getActivity();
        if (activity instanceof SelectWordDialogView) {
            ((SelectWordDialogView) activity).close();
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        player.cancelDownload();
    }

    @Override
    public Context getAppContext() {
        // Hands the presenter the application-wide context instead of this fragment's activity.
        return ApplicationHelper.Companion.getMAppContext();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * These getters map LookOriginalLayout roles onto views by role, not by view name. The confirm
     * view is the original text, the hint button and hint text are the two translate text views,
     * and the next icon is the click-to-translate tip. The retry layout and replay icon are the
     * two first-study tips.
     */
    @Override
    public TextView getConfirmView() {
        return originalTextView;
    }

    @Override
    public SimpleDraweeView getTipView() {
        return clickToSeeWordTipsView;
    }

    @Override
    public ListeningSentenceView getSentenceView() {
        return sentenceView;
    }

    @Override
    public View getCoverView() {
        return cuttingLine;
    }

    @Override
    public TextView getHintButton() {
        return translateTextView;
    }

    @Override
    public SimpleDraweeView getNextIcon() {
        return clickToTranslateTipsView;
    }

    @Override
    public TextView getHintText() {
        return translateTv;
    }

    @Override
    public SimpleDraweeView getRetryLayout() {
        return firstStudyCanLookTips;
    }

    @Override
    public SimpleDraweeView getReplayIcon() {
        return firstStudyLookTips;
    }

    @Override
    public ListeningPlayer getPlayer() {
        return player;
    }

    /**
     * One listener serves both the player and the first-study tip: while the player is downloading
     * it only shows a toast, otherwise it asks the presenter to refresh. The NBS exit hook runs on
     * both paths so each enter is paired.
     */
    public void setPlayerClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (getPlayer().isDownloading()) {
                    ToastUtils.showToast(getContext(), "下载中，请稍后");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                presenter.refresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        ListeningPlayer player = getPlayer();
        player.setOnClickListener(listener);

        SimpleDraweeView header = getRetryLayout();
        header.setOnClickListener(listener);
    }

    @Override
    public String getPromptText() {
        return listeningOriginal;
    }

    @Override
    public String getAudioUrl() {
        return voiceUrl;
    }

    @Override
    public String getHintMessage() {
        return translate;
    }

    @Override
    public void showVipDialog() {
        VipBuyEntranceStat vipBuyEntranceStat = new VipBuyEntranceStat();
        // The entrance is recorded on every call, but the purchase dialog is shown only when the
        // inherited paused flag is false.
        vipBuyEntranceStat.recordVipBuyEntrance(getContext(), "_5");
        if (!paused) {
            DredgeVipDialogFragment dredgeVipDialogFragment = new DredgeVipDialogFragment();
            dredgeVipDialogFragment.show(getChildFragmentManager(), DredgeVipDialogFragment.class.getName());
        }
    }

    @Override
    public int getPlayCount() {
        // Returns the parent ListeningStudyView's current page, or 0 under any other parent.
        if (getParentFragment() instanceof ListeningStudyView ) {
            return ((ListeningStudyView) getParentFragment()).getCurrentPage();
        }
        return 0;
    }

    @Override
    public void onBackKey() {
        // Clears any word selection; the null check covers calls before the sentence view is
        // bound.
        ListeningSentenceView view = getSentenceView();
        if ( view != null ){
            view.clearSelectingWords();
        }
    }

    @Override
    public boolean canPlay() {
        Fragment parentFragment = getParentFragment();

        // With no parent fragment this returns true; otherwise it follows the parent's
        // user-visible hint.
        return parentFragment != null ? parentFragment.getUserVisibleHint() : true;
    }

    /**
     * Set by onPlayStart and consumed by onPlayStop: a stop that follows a start replays
     * getAudioUrl once, while a stop with no start since the last replay does nothing because the
     * flag is cleared before play.
     */
    private boolean pendingResume = false;

    @Override
    public void onPlayStart() {
        pendingResume = true;
    }

    @Override
    public void onPlayStop() {
        if (pendingResume) {
            pendingResume = false;
            getPlayer().play(getAudioUrl());
        }
    }

    /**
     * This and the remaining lifecycle overrides only bracket the super call with NBS tracing
     * hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment");
    }
}
