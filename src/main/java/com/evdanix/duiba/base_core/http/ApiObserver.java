package com.evdanix.duiba.base_core.http;

import android.widget.Toast;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongStateKt;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server envelope (BaseModleNoinfo / BaseModle). A state other than success fails
 * with cause FAILURE_CAUSE_WRONGSTATE, a BaseModle without resInfo with FAILURE_CAUSE_NO_INFO
 * (BaseModleNoinfo answers carry none), a transport error with FAILURE_CAUSE_NO_NET, which shows
 * the "no network" toast unless noToast is set.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private final boolean noToast;

    public ApiObserver() {
        this(false);
    }

    public ApiObserver(boolean noToast) {
        this.noToast = noToast;
    }

    public abstract void onSuccess(T baseModule);

    public abstract void onFailure(T baseModule, Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseModleNoinfo && ((BaseModleNoinfo) t).getState() != BaseModleNoinfo.STATE_SUCCESS) {
            BaseModleNoinfo model = (BaseModleNoinfo) t;
            String message = model.getStateInfo() != null ? model.getStateInfo() : "state " + model.getState();
            onFailure(t, HttpApiWrongStateKt.setHttpApiFailureCause(new Throwable(message), HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE));
        } else if (t instanceof BaseModle && ((BaseModle<?>) t).getResInfo() == null) {
            onFailure(t, new Throwable(HttpApiWrongState.FAILURE_CAUSE_NO_INFO));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!noToast && HttpApiWrongState.FAILURE_CAUSE_NO_NET.equals(HttpApiWrongStateKt.getHttpApiFailureCause(e))) {
            try {
                Toast.makeText(ApplicationHelper.mAppContext, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
        onFailure(null, e);
    }
}
