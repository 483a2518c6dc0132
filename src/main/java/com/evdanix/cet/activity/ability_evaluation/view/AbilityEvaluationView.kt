package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * addDisposable gives request subscriptions to the screen so their lifetime can follow it;
 * setStartButtonEnabled turns the start button on or off.
 */
interface AbilityEvaluationView {

    fun getContext(): Context
    fun showMessage(msg: String)
    fun addDisposable(d: Disposable)
    fun setStartButtonEnabled(enabled: Boolean)

    fun applySkin() {}
    fun showLoading()
    fun showScore(score: Int, totalScore: Int, level: Int)
    fun showPaperUpdatingDialog()
    fun showEmpty()
    fun showNetError()
    fun refreshView()
    fun showProgress(index: Int, total: Int)
    fun showPaper(first: Boolean, paper: AbilityEvalutionPaper?)
    fun showUserPapers(userPapers: ArrayList<AbilityEvalutionHome.UserPapersBean>?)
}
