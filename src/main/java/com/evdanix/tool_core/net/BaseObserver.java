package com.evdanix.tool_core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a BaseModel answer: state 0 goes to onSuccess with resInfo, any other state to
 * onException, a failed request to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model != null && model.getState() == BaseModel.STATE_SUCCESS) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel<T> model) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
