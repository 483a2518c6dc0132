/*
 * Drives the listening index screen. loadIndex fetches the user's index for the current SKU,
 * stores it and pushes the cover, paper name, date and study-article progress to the view,
 * choosing the start, continue or change-article button. selectPaper switches the paper through
 * the same repository and then reloads the index, and share fetches share info and shows a dialog.
 * restudyArticle resets progress through StudyRepository using the stored index, so it depends on
 * loadIndex having succeeded first. dispose cancels only the index repository's pending loads.
 */
package com.evdanix.cet.listening.index.presenter;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenIndexStudyArticle;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ViewCallback;
import com.evdanix.cet.listening.index.model.ListenIndexRepository;
import com.evdanix.cet.listening.index.model.ListenIndexRepositoryImpl;
import com.evdanix.cet.listening.index.view.ListenIndexView;
import com.evdanix.cet.listening.study.model.StudyRepository;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.share.command.dialog.ShareDialog;
import com.evdanix.cet.util.share.ShareInfoLoader;
import com.evdanix.cet.util.share.ShareInfoRequest;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.tool_core.helper.ToastHelper;

public class ListenIndexPresenter {

    private final ListenIndexView view;
    private final ListenIndexRepository repository;
    private final StudyRepository studyRepository;
    /**
     * The last index delivered by loadIndex; null until the first success, and the only state
     * shared between loadIndex, getListenIndex and restudyArticle.
     */
    private ListenIndex listenIndex;
    private final ShareInfoLoader shareRepository;

    public ListenIndexPresenter(ListenIndexView view) {
        this.view = view;
        this.repository = new ListenIndexRepositoryImpl();
        this.studyRepository = new StudyRepositoryImpl();
        this.shareRepository = new ShareInfoRequest();
    }


    public void start() {
        loadIndex();
    }


    public void loadIndex() {
        view.showLoading();
        // The callback follows the repository's signalling: showLoading means no network and
        // hideLoading means no result, so they map to the network-error and empty states.
        repository.loadIndex(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new ListCallback<ListenIndex>() {
            @Override
            public void showData(ListenIndex listenIndex, boolean fromCache) {
                ListenIndexPresenter.this.listenIndex = listenIndex;
                view.showContent();
                view.showCoverImage(listenIndex.getCover());
                String paperName = AppContext.getContext().getString(R.string.listen_paper_name_format, listenIndex.getPname(), listenIndex.getPaperNo());
                view.showPaperName(paperName);
                view.showPaperDate(listenIndex.getYear(), listenIndex.getMonth());

                // Without a study article the screen shows only the paper info, and no action
                // button is chosen.
                if (listenIndex.getStudyArticle() != null) {
                    ListenIndexStudyArticle studyArticle = listenIndex.getStudyArticle();
                    int studyNo = studyArticle.getStudySentenceNo();
                    int sentenceNum = studyArticle.getSentenceNum();
                    int studyTitleNo = studyArticle.getStudyTitleNo();
                    int titleNum = studyArticle.getTitleNum();
                    String studyArticleName;
                    // The checks run in order, so studyNo 0 always shows the start button with the
                    // progress label, even when the title counts already match. When titleStatus
                    // is 1, completion is judged by title counts alone. For example, studyNo 10 of
                    // 10 sentences with studyTitleNo 2 of 3 titles falls through to the continue
                    // button.
                    if (studyNo == 0) {
                        studyArticleName = AppContext.getContext()
                                .getString(R.string.listen_index_article_name_format,
                                        toLetter(studyArticle.getType()), studyArticle.getName(), studyNo, sentenceNum);
                        view.showStartButton();
                    } else if (studyArticle.getTitleStatus() == 1 && studyTitleNo == titleNum) {
                        studyArticleName = AppContext.getContext()
                                .getString(R.string.listen_index_article_name_format2,
                                        toLetter(studyArticle.getType()), studyArticle.getName());
                        view.showChangeArticleButton();
                    } else if (studyArticle.getTitleStatus() != 1 && studyNo >= sentenceNum) {
                        studyArticleName = AppContext.getContext()
                                .getString(R.string.listen_index_article_name_format2,
                                        toLetter(studyArticle.getType()), studyArticle.getName());
                        view.showChangeArticleButton();
                    } else {
                        studyArticleName = AppContext.getContext()
                                .getString(R.string.listen_index_article_name_format,
                                        toLetter(studyArticle.getType()), studyArticle.getName(), studyNo, sentenceNum);
                        view.showContinueButton();
                    }
                    view.showSelectArticle(studyArticleName);
                }
            }

            @Override
            public void showError(int code) {
                view.showErrorState();
            }

            @Override
            public void showLoading() {
                view.showNetworkError();
            }

            @Override
            public void hideLoading() {
                view.showEmptyState();
            }
        });
    }

    public void selectPaper(final ListenPaper item) {
        view.showLoading();
        // Every outcome restores the content view and reloads the index, so the screen shows the
        // server's current selection whether or not the switch worked. A failure also shows a
        // toast.
        repository.selectPaper(UserHelper.INSTANCE.getUSERID(), item.getId(), 0, new ViewCallback() {
            @Override
            public void onLoaded(boolean success) {
                view.showContent();
                loadIndex();
            }

            @Override
            public void onFailed(int code) {
                view.showContent();
                ToastHelper.showToast(R.string.listen_change_selected_paper_fail);
                loadIndex();
            }

            // The repository reports a missing network through showLoading, so it is handled
            // exactly like a failed switch.
            @Override
            public void showLoading() {
                view.showContent();
                ToastHelper.showToast(R.string.listen_change_selected_paper_fail);
                loadIndex();
            }
        });
    }

    /**
     * Returns an empty ListenIndex instead of null before the first successful load. The
     * placeholder is not stored, so each such call yields a new object.
     */
    public ListenIndex getListenIndex() {
        return listenIndex == null ? new ListenIndex() : listenIndex;
    }

    // Maps 1..26 to 'A'..'Z', wrapping around for larger values
    public String toLetter(int index) {
        // Worked values: 1 gives 1+65-1 = 65, which is 'A'; 27 wraps to 1, which is 'A'; 0 and 26
        // both become 26 and give 90, which is 'Z'.
        int i = index % 26;
        if (i == 0) {
            i = 26;
        }
        i += 65;
        return String.valueOf((char) (i - 1));
    }

    public void share() {
        // On success, a ShareDialog is shown on the application context with the returned share
        // info.
        shareRepository.requestShareInfo(AppTypeHelper.INSTANCE.getAPP_TYPE(), 22, new OnHttpResponseListenner<CommandShareInfo>() {
            @Override
            public void onFailure(CommandShareInfo commandShareInfo, Throwable throwable) {
                handleShareError(commandShareInfo, throwable);
            }

            @Override
            public void onSuccsess(CommandShareInfo commandShareInfo) {
                handleShareInfo(commandShareInfo);
            }

            private void handleShareInfo(CommandShareInfo commandShareInfo) {
                ShareDialog dialog = new ShareDialog();
                dialog.show(AppContext.getContext(), commandShareInfo);
            }

            private void handleShareError(CommandShareInfo commandShareInfo, Throwable throwable) {
            }
        });
    }

    /**
     * Reads listenIndex and its study article directly, so it must run only after loadIndex has
     * delivered an index that has a study article. The view opens the restarted study only when
     * the submission succeeds; otherwise a toast reports the failure.
     */
    public void restudyArticle() {
        studyRepository.submitSentenceRecord(UserHelper.INSTANCE.getUSERID(), listenIndex.getId(), listenIndex.getStudyArticle().getId(),
                new ResultCallback() {

                    @Override
                    public void onFailure(Object errMsg) {
                        ToastHelper.showMessage(R.string.listen_article_restudy_fail);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        view.openRestartStudy();
                    }
                });
    }

    /**
     * After this call, the repository disposes any new load at once, so this presenter should not
     * start further loads.
     */
    public void dispose() {
        repository.dispose();
    }

}
