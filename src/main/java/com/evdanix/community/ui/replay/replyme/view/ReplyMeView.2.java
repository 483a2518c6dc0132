package com.evdanix.community.ui.replay.replyme.view;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

/**
 * Callbacks through which the presenter delivers a loaded page or a failure.
 */
public interface ReplyMeView {
    void showReplyMeList(List<ReplyMeBean> list);
    void showModelError(BaseModel errorStatus);
    void showThrowableError(Throwable error);
}
