/*
 * Contracts for the recite screens: a view that receives exam points, and two API interfaces whose
 * calls report through ApiCallback.
 */
package com.evdanix.qbank.ui.recite.contract

import com.evdanix.qbank.api.base.ApiCallback
import com.evdanix.qbank.api.base.BaseView
import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.HashMap

interface ReciteContract {
    interface ReciteView : BaseView {
        /**
         * The list passed in may be null.
         */
        fun showExampoints(list: AiExampointListVo?)
    }
}

interface ReciteCollectApiContract {
    interface ReciteCollectApi {
        /**
         * Each call takes a LifecycleProvider of activity events, a key and a request map, and
         * every parameter is nullable.
         */
        fun loadCollectAs(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, callback: ApiCallback<ReciteCollectASVo>?)
        fun submitCollect(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, callback: ApiCallback<EmptyVo>?)
        fun loadCollectAsAll(provider: LifecycleProvider<ActivityEvent>?, key: String?, map: HashMap<String, Any>?, callback: ApiCallback<ReciteCollectASVo>?)
    }
}

interface ReciteRemoveApiContract {
    interface ReciteRemoveApi {
        /**
         * Unlike the collect calls, this one accepts a LifecycleProvider of any event type.
         */
        fun deleteRecite(provider: LifecycleProvider<*>?, id: String?, map: HashMap<String, Any>?, callback: ApiCallback<EmptyVo>?)
    }
}
