/*
 * Implements the listening repository with Retrofit calls from RetrofitProvider's English API.
 * Each request runs on the IO scheduler and delivers its outcome on the Android main thread. Each
 * ToastingObserver turns the response into callback calls: success passes the response's resInfo,
 * a server error passes its state code, and a Throwable failure passes 0. The three load methods
 * register their subscriptions in the shared CompositeDisposable so dispose() can cancel them,
 * while selectPaper does not register its subscription. Callers decide which view state each
 * callback method triggers.
 */
package com.evdanix.cet.listening.index.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.forum.domain.ViewCallback;
import com.evdanix.cet.util.AppContext;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListenIndexRepositoryImpl implements ListenIndexRepository {

    /**
     * Collects the subscriptions of loadIndex, loadArticles and loadPapers. Once this composite is
     * disposed, RxJava disposes any subscription added later at once, so this instance cannot run
     * further loads after dispose().
     */
    private final CompositeDisposable disposables;

    public ListenIndexRepositoryImpl() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadIndex(long uId, int sku, final ListCallback<ListenIndex> callback) {
        RetrofitProvider.getEnglishApi()
                .getListenIndex(uId, sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<ListenIndex>>(AppContext.getContext(), true) {
                    // A no-result response is reported through hideLoading and a missing network
                    // through showLoading. The presenters map these to their empty and
                    // network-error states, not to spinner control.
                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    @Override
                    public void onNoNetwork() {
                        callback.showLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, before any response arrives, lets dispose() cancel the
                        // request while it is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void handleSuccess(BaseModle<ListenIndex> listenIndexBaseModle) {
                        // The second argument, false, tells the callback the data came fresh from
                        // the network and not from a cache.
                        callback.showData(listenIndexBaseModle.getResInfo(), false);
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<ListenIndex> listenIndexBaseModle) {
                        // A failure reported with a Throwable carries no server state, so 0 is
                        // sent; onServerError below forwards the response's own state code
                        // instead.
                        callback.showError(0);
                    }

                    @Override
                    public void onServerError(BaseModle<ListenIndex> listenIndexBaseModle) {
                        callback.showError(listenIndexBaseModle.getState());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadArticles(int status, long paperId, long studyId, final ListCallback<List<ListenArticle>> callback) {
        // The SKU is read from the global SkuHelper at call time rather than taken as a parameter,
        // unlike loadIndex and loadPapers.
        int sku = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        RetrofitProvider.getEnglishApi()
                .getListenArticles(sku, paperId, studyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<List<ListenArticle>>>(AppContext.getContext(), true) {
                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    @Override
                    public void onNoNetwork() {
                        callback.showLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void handleSuccess(BaseModle<List<ListenArticle>> listBaseModle) {
                        callback.showData(listBaseModle.getResInfo(), false);
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<List<ListenArticle>> listBaseModle) {
                        callback.showError(0);
                    }

                    @Override
                    public void onServerError(BaseModle<List<ListenArticle>> listBaseModle) {
                        callback.showError(listBaseModle.getState());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same pipeline and callback mapping as loadIndex, but for the list of papers of a user and
     * SKU.
     */
    @Override
    public void loadPapers(long uId, int sku, final ListCallback<List<ListenPaper>> callback) {
        RetrofitProvider.getEnglishApi()
                .getListenPapers(uId, sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModle<List<ListenPaper>>>(AppContext.getContext(), true) {
                    @Override
                    public void onNoResult() {
                        callback.hideLoading();
                    }

                    @Override
                    public void onNoNetwork() {
                        callback.showLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void handleSuccess(BaseModle<List<ListenPaper>> listBaseModle) {
                        callback.showData(listBaseModle.getResInfo(), false);
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<List<ListenPaper>> listBaseModle) {
                        callback.showError(0);
                    }

                    @Override
                    public void onServerError(BaseModle<List<ListenPaper>> listBaseModle) {
                        callback.showError(listBaseModle.getState());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Switches the user's selected paper. Unlike the load methods, it builds ToastingObserver with
     * its default constructor and leaves its subscription out of disposables, so dispose() does
     * not cancel it. It also checks the callback for null on every path, so a null callback still
     * sends the request. Success reports onLoaded(false), a failure onFailed(0), and a server
     * error onFailed with the response state.
     */
    @Override
    public void selectPaper(long uId, long studyId, long paperId, final ViewCallback callback) {
        RetrofitProvider.getEnglishApi()
                .changeListenPaper(uId, studyId, paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModleNoinfo>() {
                    // A no-result response reaches no callback here.
                    @Override
                    public void onNoResult() {

                    }

                    @Override
                    public void onNoNetwork() {
                        if (callback != null) {
                            callback.showLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void handleSuccess(BaseModleNoinfo baseModleNoinfo) {
                        if (callback != null) {
                            callback.onLoaded(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModleNoinfo baseModleNoinfo) {
                        if (callback != null) {
                            callback.onFailed(0);
                        }
                    }

                    @Override
                    public void onServerError(BaseModleNoinfo baseModleNoinfo) {
                        if (callback != null) {
                            callback.onFailed(baseModleNoinfo.getState());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels every registered load. A disposed CompositeDisposable stays disposed, so call this
     * only when the owner has finished with the repository.
     */
    @Override
    public void dispose() {
        disposables.dispose();
        disposables.clear();
    }
}
