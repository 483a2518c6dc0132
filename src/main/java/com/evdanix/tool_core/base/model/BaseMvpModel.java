package com.evdanix.tool_core.base.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base of the MVP models: keeps the requests it starts so they can be cancelled together. */
public class BaseMvpModel {
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    /** Cancels the requests still running. */
    public void onDestroy() {
        disposables.clear();
    }
}
