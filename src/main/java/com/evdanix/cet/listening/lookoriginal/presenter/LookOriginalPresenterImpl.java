/*
 * Runs one sentence exercise as a three-stage flow, with the stage kept in the sentence view's
 * view stage. In stage 0 the prompt is shown and the audio plays, and a tap on confirm, replay or
 * the sentence opens the original-text alert dialog. refresh from stage 0 hides the retry layout
 * and calls enterStudyMode, which sets stage 1, places the tip and waits for words to be revealed.
 * Revealing all words, or tapping confirm or replay in stage 1, calls showCompletedState. That
 * sets stage 2 and wires the hint and next buttons to a network, play-limit and VIP check before
 * the hint is shown. Each listener is cleared when its step fires.
 */
package com.evdanix.cet.listening.lookoriginal.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.lookoriginal.AlertLessonOrginalDialogFragment;
import com.evdanix.cet.listening.lookoriginal.view.LookOriginalLayout;
import com.evdanix.cet.listening.view.SentenceViewHost;
import com.evdanix.cet.view.dialog.ListenDialog;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.library.duia_utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LookOriginalPresenterImpl  implements LookOriginalPresenter {
    LookOriginalLayout view;
    public LookOriginalPresenterImpl(LookOriginalLayout view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        // initialize must run first: it sets stage 0 and installs the confirm/replay listener that
        // later stages rely on.
        view.getSentenceView().setViewStage(0);
        view.getSentenceView().setText(view.getPromptText());
        view.getPlayer().play(view.getAudioUrl());

        bindClickListeners();
        // The sentence view opens the dialog only until enterStudyMode makes it unclickable.
        view.getSentenceView().setOnClickListener(v -> showAlertDialog(v));
    }

    private void showAlertDialog(View v) {
        final AlertLessonOrginalDialogFragment dialog = new AlertLessonOrginalDialogFragment();
        dialog.show(view.getFragment().getChildFragmentManager(),
                AlertLessonOrginalDialogFragment.class.getName());
    }

    public void enterStudyMode() {
        // Any running download is cancelled before playback restarts from the same URL.
        view.getPlayer().cancelDownload();
        view.getPlayer().play(view.getAudioUrl());
        view.getSentenceView().setViewStage(1);
        ViewGroup.LayoutParams layoutParams = view.getTipView().getLayoutParams();
        if (ViewGroup.MarginLayoutParams.class.isInstance(layoutParams)) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // The integer division runs first. A width of 250 gives 250/100*45 = 90, not 112, so
            // the margin is the third word's centre minus 90 px. A negative width, such as
            // match-parent or wrap-content, gives a shift of 0.
            params.leftMargin = view.getSentenceView().getThirdWordCenterPointInTheFirstLine() - params.width / 100 * 45;
            view.getTipView().setLayoutParams(params);
        }
        view.getTipView().setVisibility(View.VISIBLE);
        view.getTipView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the listener first makes the tip one-shot. The revealed word's index
                // equals the first line's word count.
                view.getTipView().setOnClickListener(null);
                int firstLineWordCount = view.getSentenceView().getFirstLineWordCount();
                view.getSentenceView().revealWordAt(firstLineWordCount);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.getSentenceView().setOnWordHideToShow(new SentenceViewHost.WordHideToShowListener() {
            @Override
            public void onWordHidden() {
                // The listener removes itself and the tip's listener, so the switch from tip to
                // replay icon happens only once.
                view.getSentenceView().setOnWordHideToShow(null);
                view.getTipView().setOnClickListener(null);
                view.getTipView().setVisibility(View.GONE);
                view.getReplayIcon().setVisibility(View.VISIBLE);
            }
        });
        view.getSentenceView().setOnAllWordHideToShow(new SentenceViewHost.AllWordHideToShowListener() {
            @Override
            public void allWordHideToShow() {
                // This follows the same path as the stage-1 confirm click: confirm and replay are
                // disabled before the completed state is shown.
                view.getSentenceView().setOnAllWordHideToShow(null);
                view.getConfirmView().setClickable(false);
                view.getConfirmView().setEnabled(false);
                view.getReplayIcon().setOnClickListener(null);

                showCompletedState();
            }
        });

        // The confirm text takes cet_color25 and the sentence view stops taking taps, so its
        // stage-0 dialog can no longer open.
        view.getConfirmView().setTextColor(view.getAppContext().getResources().getColor(R.color.cet_color25));
        view.getSentenceView().setClickable(false);
        view.getSentenceView().setEnabled(false);
    }

    /**
     * One listener serves both confirm and replay, and what it does depends on the stage read at
     * click time.
     */
    public void bindClickListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In stage 0 the click only opens the dialog. Every return path calls
                // onClickEventExit, so enter and exit stay paired.
                if (view.getSentenceView().getViewStage() == 0) {
                    final AlertLessonOrginalDialogFragment dialog = new AlertLessonOrginalDialogFragment();
                    dialog.show(view.getFragment().getChildFragmentManager(), AlertLessonOrginalDialogFragment.class.getName());
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Both word listeners are cleared so that a later reveal cannot call
                // showCompletedState a second time.
                view.getSentenceView().setOnAllWordHideToShow(null);
                view.getSentenceView().setOnWordHideToShow(null);
                view.getConfirmView().setClickable(false);
                view.getConfirmView().setEnabled(false);
                view.getReplayIcon().setOnClickListener(null);

                showCompletedState();

                NBSActionInstrumentation.onClickEventExit();
            }
        };

        view.getConfirmView().setOnClickListener(listener);
        view.getReplayIcon().setOnClickListener(listener);
    }

    public void showCompletedState() {
        view.getTipView().setVisibility(View.GONE);
        view.getReplayIcon().setVisibility(View.GONE);
        view.getNextIcon().setVisibility(View.VISIBLE);
        // In stage 2, refresh only replays the audio, and the shared confirm/replay listener no
        // longer opens the dialog.
        view.getSentenceView().setViewStage(2);
        view.getCoverView().setVisibility(View.VISIBLE);
        view.getHintButton().setVisibility(View.VISIBLE);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The network check comes before the buttons are disabled, so a tap while offline
                // leaves them usable.
                if (!NetworkUtils2.isNetworkAvailable(view.getAppContext())) {
                    ToastUtils.showToast(view.getAppContext(), R.string.net_error_tip);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setButtonsEnabled(false);
                // The tip dialog is shown only while this saved preference is unset, and the flag
                // is written right after it is shown.
                if (!SharedPrefUtil.getBoolean(view.getAppContext(), "isShowedAlertClickSelectWordPop", false)) {
                    new ListenDialog(view.getFragment().getActivity(),
                            view.getAppContext().getString(R.string.cet_listening_is_showed_alert_click_select_word_pop),
                            view.getAppContext().getString(R.string.cet_listening_is_showed_alert_click_select_word_pop_confirm),
                            null,
                            null).show();
                    SharedPrefUtil.putBoolean(view.getAppContext(), "isShowedAlertClickSelectWordPop", true);
                }
                // With a play count of 2 the hint shows at once; at 3 or more the VIP check
                // decides.
                if (isLimitReached()) {
                    VipHelper.Companion.checkVip(isVipChecked -> {
                        // A non-VIP user gets a retry toast, and a VIP whose check result is false
                        // gets the VIP dialog; both cases re-enable the buttons. Only a passed
                        // check shows the hint.
                        if (!VipHelper.Companion.isVip()) {
                            ToastUtils.showToast(view.getAppContext(), R.string.cet_load_failure_please_retry);
                            setButtonsEnabled(true);
                            return null;
                        }
                        if (!isVipChecked) {
                            view.showVipDialog();
                            setButtonsEnabled(true);
                        } else {
                            // showHint does not re-enable the buttons, so they stay disabled after
                            // a hint is shown.
                            showHint();
                        }
                        return null;
                    });
                } else {
                    showHint();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        view.getHintButton().setOnClickListener(listener);
        view.getNextIcon().setOnClickListener(listener);
    }

    @Override
    public void refresh() {
        // Stage 0 moves into study mode; stages 1 and 2 just replay the audio.
        if (view.getSentenceView().getViewStage() == 0) {
            view.getRetryLayout().setVisibility(View.GONE);
            enterStudyMode();
        } else {
            view.getPlayer().play(view.getAudioUrl());
        }
    }

    private boolean isLimitReached() {
        // Reaching 3 plays is what makes the hint and next buttons require the VIP check.
        return view.getPlayCount() >= 3;
    }

    private void showHint() {
        view.getHintText().setVisibility(View.VISIBLE);
        view.getHintText().setText(view.getHintMessage());
        view.getHintButton().setTextColor(view.getAppContext().getResources().getColor(R.color.cet_color25));
        view.getNextIcon().setVisibility(View.GONE);
    }

    private void setButtonsEnabled(boolean isEnable) {
        view.getHintButton().setEnabled(isEnable);
        view.getHintButton().setClickable(isEnable);
        view.getNextIcon().setEnabled(isEnable);
        view.getNextIcon().setClickable(isEnable);
    }
}
