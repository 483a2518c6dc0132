/*
 * Loads share info through ShareRequester and hands each outcome of the request to the ShareView.
 * A successful response goes to showShareInfo. Every other outcome becomes onRequestError with a
 * numeric code, and only the failure case passes its throwable. A new anonymous ToastingObserver
 * is built for each load call, and it is the only link between the network result and the view.
 */
package com.evdanix.cet.view.web.sharepresenter;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.view.web.sharerequest.ShareRequester;
import com.evdanix.cet.view.web.shareview.ShareView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class SharePresenter {
    private boolean shareEnabled;
    private ShareRequester requester;
    private ShareView view;

    public SharePresenter(boolean shareEnabled, ShareView view) {
        this.shareEnabled = shareEnabled;
        this.view = view;
        requester = new ShareRequester();
    }

    /**
     * The activity is passed both to the requester, which binds the request to its lifecycle, and
     * to the observer.
     */
    public void loadShareInfo(int pageType, int userId, RxAppCompatActivity activity) {
            requester.requestShareInfo(pageType, userId,activity, new ToastingObserver<BaseModle<CommandShareInfo>>(activity, true) {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onServerError(BaseModle<CommandShareInfo> info) {
                    handleServerError(info);
                }

                @Override
                public void onFailure(Throwable throwable, BaseModle<CommandShareInfo> info) {
                    handleFailure(throwable, info);
                }

                @Override
                public void onSuccess(BaseModle<CommandShareInfo> info) {
                    handleSuccess(info);
                }

                @Override
                public void onNoResult() {
                    // Error codes sent to the view are 0 for a failure with a throwable, 1 for a
                    // server error, 2 for no result and 3 for no network; codes 1 to 3 pass a null
                    // throwable.
                    view.onRequestError(null, 2);
                }

                @Override
                public void onNoNetwork() {
                    view.onRequestError(null, 3);
                }

                @Override
                public void onComplete() {

                }

                // These helpers run inside the observer callbacks, which the requester delivers on
                // the main thread, so they may update the view directly.
                public void handleSuccess(BaseModle<CommandShareInfo> info) {
                    view.showShareInfo(info);
                }

                public void handleFailure(Throwable throwable, BaseModle<CommandShareInfo> info) {
                    view.onRequestError(throwable, 0);
                }

                public void handleServerError(BaseModle<CommandShareInfo> info) {
                    view.onRequestError(null, 1);
                }
            });
        }
    }
