/*
 * Adapts an RxJava Observer so subclasses only supply onClicked, which runs once for every emitted
 * item whatever its value; errors are logged and reported through MobclickAgent instead of being
 * rethrown.
 */
package com.evdanix.cet;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix_utils.ThrowableUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ClickObserver implements Observer {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // The emitted object is discarded; only the fact that something was emitted matters.
        onClicked();
    }

    public abstract void onClicked();

    @Override
    public void onError(Throwable e) {
        Log.d("login_debug", "ClickObserver onError" + " thread = " + Thread.currentThread().getName());
        // The stack trace text is built once and reused for both the analytics report and the
        // error log.
        StringBuffer stackTrace = ThrowableUtils.getStackTrace(e);
        MobclickAgent.reportError(MyApp.getInstance(), CommonUtils2.concat("rxViewException:", stackTrace));
        Log.e("rxViewException:", stackTrace.toString());

    }

    @Override
    public void onComplete() {

    }
}
