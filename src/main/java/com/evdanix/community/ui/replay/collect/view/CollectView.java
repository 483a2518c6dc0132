/*
 * Receives a page of collected items, a failed-response model or a thrown error; CollectFragment
 * implements it and passes itself to CollectPresenter.
 */
package com.evdanix.community.ui.replay.collect.view;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface CollectView {
    void showCollects(List<CollectBean> collectBeans);
    void showException(BaseModel t);
    void showError(Throwable e);
}
