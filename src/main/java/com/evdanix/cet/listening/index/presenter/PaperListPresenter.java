/*
 * Backs the paper list screen. loadPapers fetches the papers for the current user and SKU through
 * ListenIndexRepositoryImpl and routes each outcome to a view state. share shows a dialog built
 * from fetched share info, and dispose cancels pending loads. Each load puts the view into its
 * loading state before the request, so a repeated call resets the screen until the new result
 * arrives.
 */
package com.evdanix.cet.listening.index.presenter;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.listening.index.model.ListenIndexRepository;
import com.evdanix.cet.listening.index.model.ListenIndexRepositoryImpl;
import com.evdanix.cet.listening.index.view.ListenPaperListView;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.share.command.dialog.ShareDialog;
import com.evdanix.cet.util.share.ShareInfoLoader;
import com.evdanix.cet.util.share.ShareInfoRequest;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import java.util.List;

public class PaperListPresenter {

    private final ListenPaperListView view;
    private final ListenIndexRepository repository;

    private final ShareInfoLoader shareRepository;

    public PaperListPresenter(ListenPaperListView view) {
        this.view = view;
        this.repository = new ListenIndexRepositoryImpl();
        this.shareRepository = new ShareInfoRequest();
    }

    public void start() {
        loadPapers();
    }

    // ListenPaperListActivity's states: showContent shows the loading indicator, showLoading the
    // list, hideLoading a failed load, showError no network and showEmpty no papers.
    public void loadPapers() {
        view.showContent();
        repository.loadPapers(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new ListCallback<List<ListenPaper>>() {
            @Override
            public void showData(List<ListenPaper> listenPapers, boolean fromCache) {
                // Switches the view to its list state first, then binds the papers into it.
                view.showLoading();
                view.showPapers(listenPapers);
            }

            @Override
            public void showError(int code) {
                // The server code is dropped, so every error shows the same failed-load state.
                view.hideLoading();
            }

            @Override
            public void showLoading() {
                view.showError();
            }

            @Override
            public void hideLoading() {
                view.showEmpty();
            }
        });
    }

    public void share() {
        // The same share request as on the index screen; the returned info opens a ShareDialog on
        // the application context.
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
     * Disposes the repository's composite, so any later loadPapers call on this presenter is
     * cancelled as soon as it subscribes.
     */
    public void dispose() {
        repository.dispose();
    }

}
