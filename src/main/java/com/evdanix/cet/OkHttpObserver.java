/*
 * Routes RxJava emissions to onData and errors to onFailure, then reports each error to
 * MobclickAgent and logs its stack trace; subclasses still implement onSubscribe and onComplete.
 */
package com.evdanix.cet;

import com.evdanix.cet.application.MyApp;
import com.evdanix_utils.ThrowableUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

public abstract class OkHttpObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onData(t);
    }

    public abstract void onData(T t);

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        MobclickAgent.reportError(MyApp.getInstance(), e);
        Log.e("OkhttpException:", ThrowableUtils.getStackTrace(e).toString());
    }

    public abstract void onFailure(Throwable e);

}
