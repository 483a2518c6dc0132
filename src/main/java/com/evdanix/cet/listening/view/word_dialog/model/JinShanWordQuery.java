/*
 * Looks up a word through the dictionary API from RetrofitProvider, sending it lowercased with
 * fixed key and "json" arguments. The request runs on the RxJava IO scheduler and its result is
 * delivered on the Android main thread to an OnHttpResponseListenner. Each request's Disposable is
 * held in one shared CompositeDisposable from onSubscribe until onError or onComplete removes it.
 * Errors reach the listener as onFailure with a null bean.
 */
package com.evdanix.cet.listening.view.word_dialog.model;

import com.evdanix.cet.entity.listening.JinShanSelectWordBean;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class JinShanWordQuery implements WordQuery {
    /**
     * Shared by every queryWord call on this instance, so several requests can be tracked at once.
     */
    private final CompositeDisposable disposables =
            new CompositeDisposable();

    @Override
    public void queryWord(final String word, final OnHttpResponseListenner<JinShanSelectWordBean> listener) {

        // Lowercasing makes "Apple" and "apple" the same request; a null word throws a
        // NullPointerException here, before any request starts.
        String w = word.toLowerCase();

        RetrofitProvider
                .getDictApi()
                .searchWord(
                        w,
                        "YOUR_API_KEY",
                        "json"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JinShanSelectWordBean>() {
                    // Remembers this subscription's own handle so the terminal callbacks remove
                    // only it from the shared set.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JinShanSelectWordBean jinShanSelectWordBean) {
                        if (listener != null) {
                            listener.onSuccsess(jinShanSelectWordBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // CompositeDisposable.delete removes the handle without disposing it,
                        // which is enough here because the stream has already terminated.
                        disposables.delete(disposable);
                        if (listener != null) {
                            listener.onFailure(null, e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        disposables.delete(disposable);
                    }
                });

    }


}
