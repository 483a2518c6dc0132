/*
 * Issues the school search and province-id requests through Retrofit's RxJava API. Each request is
 * subscribed here on the IO scheduler, with results delivered on the main thread and bound to the
 * given lifecycle. Every outcome is mapped onto the plain ResultCallback. Both methods return the
 * source Observable from the API, not the composed chain they have already subscribed to.
 */
package com.evdanix.cet.activity.login.schoolInfo.model;

import android.content.Context;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SchoolServiceImpl implements SchoolService {
    @Override
    public Observable<BaseModleNoinfo> fetchSchools(final Context context,
                                           LifecycleProvider lifecycleProvider, int provinceId,String search, int pageNo, int pageSize, String version, final ResultCallback callback) {
        // The API method named submitTickingRecord is what runs the school search here, taking
        // provinceId, search, pageNo, pageSize and version in that order.
        Observable<BaseModleNoinfo> observable = RetrofitProvider.getEnglishApi().submitTickingRecord(provinceId,search, pageNo, pageSize, version);
        // bindToLifecycle ends the subscription when the lifecycle provider reaches its matching
        // end event, so callbacks stop once the screen goes away.
        observable.compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastingObserver<BaseModleNoinfo>(context,true) {
                    @Override
                    public void onServerError(BaseModleNoinfo schools) {
                        // Only the observer's onSuccess reaches callback.onSuccess; server
                        // errors, failures, no network and no result go to callback.onFailure.
                        callback.onFailure(schools);
                    }

                    @Override
                    public void onFailure(Throwable e,BaseModleNoinfo schools) {
                        callback.onFailure(schools);
                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo schools) {
                        callback.onSuccess(schools);
                    }

                    // Both the no-network and the no-result cases pass null, so callback.onFailure
                    // must accept a null argument.
                    @Override
                    public void onNoNetwork() {
                        callback.onFailure(null);
                    }

                    @Override
                    public void onNoResult() {
                        callback.onFailure(null);
                    }

                    // Left empty because completion carries no data; success is already reported
                    // from onSuccess.
                    @Override
                    public void onComplete() {

                    }

                    // The Disposable is not kept; the lifecycle binding above is what ends the
                    // subscription.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        // Returns the unsubscribed source, and subscribing to it again would run a separate
        // request.
        return observable;
    }
    @Override
    public Observable<ProvinceIdBean> fetchProvinceId(final Context context, LifecycleProvider lifecycleProvider, final ResultCallback callback) {
        Observable<ProvinceIdBean> observable = RetrofitProvider.getEnglishApi().getProvinceId();
        // Uses a plain Observer. The bean is delivered through onSuccess, and an error's message
        // string through onFailure.
        observable.compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProvinceIdBean>(){

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null for exceptions created without a message, so the
                        // callback may receive null.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProvinceIdBean provinceIdBean) {
                  // Retrofit's Observable emits one response body per request, so this runs once
                  // on success.
                  deliverBean(provinceIdBean);
                    }

                    public void deliverBean(ProvinceIdBean provinceIdBean) {
                        callback.onSuccess(provinceIdBean);
                    }
                });
        return observable;
    }


}
