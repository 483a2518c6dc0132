/*
 * Implements ShareInfoLoader through the Retrofit data API from RetrofitProvider. The request runs
 * on RxJava's IO scheduler and its result is delivered on the Android main thread. The
 * CommandShareInfo inside BaseModle is then passed to the listener's success or failure callback.
 * Each subscription's Disposable is collected in this instance's CompositeDisposable.
 */
package com.evdanix.cet.util.share;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareInfoRequest implements ShareInfoLoader {
    /**
     * Collects the Disposable of each request made through this instance so they can be disposed
     * of together.
     */
    private final CompositeDisposable disposables;

    public ShareInfoRequest() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void requestShareInfo(int shareId, int type, final OnHttpResponseListenner<CommandShareInfo> listener) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it so the listener can touch views.
        RetrofitProvider.getDataApi().getCommandShareInfo(shareId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<CommandShareInfo>>(true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is added as soon as the subscription starts, so the
                        // request can be cancelled even before any response arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(BaseModle<CommandShareInfo> bean, Throwable e) {
                        // The failing bean and the error are passed on to the listener.
                        listener.onFailure(bean != null ? bean.getResInfo() : null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<CommandShareInfo> bean) {
                        // Unwraps the payload from BaseModle and passes it to the listener's
                        // onSuccsess.
                        CommandShareInfo resInfo = bean.getResInfo();
                        listener.onSuccsess(resInfo);
                    }

                    // Completion does nothing; the listener hears only from onSuccess or
                    // onFailure.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
