/*
 * Callbacks that MyReplyPresenter uses to report a loaded page, a BaseModel failure or a thrown
 * error.
 */
package com.evdanix.community.ui.replay.myreply.view;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface MyReplyView {
    void onLoadFailed(BaseModel model);

    void onLoadError(Throwable e);

    void showReplies(List<MyReplyBean> replies);
}
