package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * addDisposable gives request subscriptions to the screen so their lifetime can follow it;
 * setLoading toggles the loading indicator.
 */
interface AbilityEvaluationView {

    fun getContext(): Context
    fun showMessage(msg: String)
    fun addDisposable(d: Disposable)
    fun setLoading(loading: Boolean)

    fun applySkin() {}
    fun hideLoading()
    fun showScore(score: Int, totalScore: Int, level: Int)
    fun finishView()
    fun showEmpty()
    fun showNetError()
    fun refreshView()
    fun showProgress(index: Int, total: Int)
    fun showPaper(first: Boolean, paper: AbilityEvalutionPaper?)
    fun showUserPapers(userPapers: ArrayList<AbilityEvalutionHome.UserPapersBean>?)
}
