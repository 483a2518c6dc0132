/*
 * Outcomes that ReplyMePresenter reports: a loaded list, a BaseModel failure or a thrown error.
 */
package com.evdanix.community.ui.replay.replyme.view;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface ReplyMeView {
    void showModelError(BaseModel error);

    void showThrowableError(Throwable e);

    void showReplyMeList(List<ReplyMeBean> list);
}
