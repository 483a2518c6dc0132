package com.evdanix.tool_core.base.basemvp;

import com.evdanix.tool_core.base.model.BaseMvpModel;

/** Base of the MVP presenters: holds the view and the model the subclass creates. */
public abstract class BaseMvpPresenter<V> {
    private V view;
    private BaseMvpModel model;

    public BaseMvpPresenter(V view) {
        this.view = view;
    }

    protected abstract BaseMvpModel createBaseModel();

    public V getView() {
        return view;
    }

    public BaseMvpModel getModel() {
        if (model == null) {
            model = createBaseModel();
        }
        return model;
    }

    /** Drops the view and cancels the model's requests. */
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        view = null;
    }
}
