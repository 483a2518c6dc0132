/*
 * Forwards the ability-evaluation home response to an optional listener. When the response lists
 * at least one user paper, it first stores a per-user shared-preference flag; failures pass a null
 * model and the throwable.
 */
package com.evdanix.cet.activity.ability_evaluation.b

import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.library.duia_utils.SharedPrefUtil
import io.reactivex.disposables.Disposable

class AbilityHomeObserver(private val listener: OnHttpResponseListenner2<AbilityEvalutionHome>?,private val userId: Long) : ApiObserver<BaseModle<AbilityEvalutionHome>>() {
    override fun onFailure(modle: BaseModle<AbilityEvalutionHome>?, e: Throwable) {
        listener?.onFailure(null, e)
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onSuccess(baseModule: BaseModle<AbilityEvalutionHome>) {
        val userPapers = baseModule.resInfo?.userPapers
        // A null resInfo or userPapers counts as size 0, so nothing is written; the flag is only
        // ever set true here. For userId 42 the key is already_has_ability_evalution_record_42.
        val size = userPapers?.size?:0
        if (size > 0) {
            SharedPrefUtil.putBoolean(ApplicationHelper.mAppContext, "already_has_ability_evalution_record_"+userId ,true)
        }
        listener?.onSuccsess(baseModule.resInfo)
    }
}
