/*
 * View contract that receives loaded share info; error reporting comes from RequestListener.
 */
package com.evdanix.cet.view.web.shareview;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;

public interface ShareView extends RequestListener {

    void showShareInfo(BaseModle<CommandShareInfo> modle);
}
