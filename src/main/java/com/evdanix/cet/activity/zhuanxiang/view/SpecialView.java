/*
 * Callbacks the special-topic screen implements so the presenter can deliver the item detail, the
 * question-bank list, or an error.
 */
package com.evdanix.cet.activity.zhuanxiang.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;

import java.util.List;

public interface SpecialView extends RequestListener {

    /**
     * Receives the whole response wrapper, not just the item.
     */
    void showSpecialItem(BaseModle<SpecialItemInfo> data);

    /**
     * Reports a failed request; {@code type} tells which request failed.
     */
    void showError(Throwable error, int errorType, int type);

    void showSpecialList(List<SpecialListEntity> data);
}
