/*
 * Callback contract through which AnswerPresenter hands a loaded answer list, a server-reported
 * failure model or a thrown error to its screen.
 */
package com.evdanix.community.ui.admin.contract;

import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface AnswerView  {
    void  onAnswersLoaded(List<AllAnswerBean> answers);
    void onException(BaseModel baseModel);
    void onError(Throwable throwable);
}
