/*
 * Hands each RxJava emission to onResult and, on error, reports the stack trace to MobclickAgent
 * and logs it; subclasses must still implement onSubscribe and onComplete.
 */
package com.evdanix.cet;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix_utils.ThrowableUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

public abstract class ValueObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public abstract void onResult(T t);

    @Override
    public void onError(Throwable e) {
        // No subclass hook is called on error, so the only outcome is the report and the log
        // entry.
        StringBuffer stackTrace = ThrowableUtils.getStackTrace(e);
        MobclickAgent.reportError(MyApp.getInstance(), CommonUtils2.concat("rxViewException:", stackTrace));
        Log.e("rxViewException:", stackTrace.toString());
    }
}
