/*
 * Declares how share information is fetched: by share id and type, with the CommandShareInfo
 * result or failure reported to a listener.
 */
package com.evdanix.cet.util.share;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

public interface ShareInfoLoader {
    void requestShareInfo(int shareId, int type, final OnHttpResponseListenner<CommandShareInfo> listener);
}
