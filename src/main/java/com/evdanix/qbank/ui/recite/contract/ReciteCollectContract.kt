/*
 * View side of the collect list: showCollectList takes a possibly null list, and showError reports
 * a failed load.
 */
package com.evdanix.qbank.ui.recite.contract

import com.evdanix.qbank.api.base.BaseView
import com.evdanix.qbank.bean.recite.AiCollectListVo

interface ReciteCollectContract {
    interface ReciteCollectView : BaseView {
        fun showCollectList(list: AiCollectListVo?)
        fun showError()
    }
}
