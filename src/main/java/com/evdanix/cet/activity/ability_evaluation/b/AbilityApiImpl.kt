/*
 * Runs ability-evaluation requests through the English API from RetrofitProvider, each subscribed
 * on the io scheduler with callbacks delivered on the Android main thread. fetchPaper and
 * fetchAnalysis handle the response inline: they pass only resInfo to the listener, and on failure
 * they pass a null model and the throwable. submitAnswers and fetchHome delegate to
 * AbilitySubmitObserver and AbilityHomeObserver instead. Because every listener is optional, a
 * null listener means results are dropped silently.
 */
package com.evdanix.cet.activity.ability_evaluation.b

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AbilityApiImpl : AbilityApi {
    override fun submitAnswers(userPaperId: Long, userId: Long, time: Long, titleIds: LongArray, answers: Array<String>, aeEntrance:String, testNum:Long, listener: OnHttpResponseListenner2<Any>?) {
        // Each array is flattened to a comma-separated string with no trailing comma, e.g.
        // titleIds [3, 7, 9] gives "3,7,9" and an empty array gives an empty string; the two
        // arrays are joined independently.
        val problems = StringBuilder()
        val results = StringBuilder()
        for (j1 in titleIds.indices) {
            problems.append(titleIds[j1])
            if (j1 != titleIds.size - 1) {
                problems.append(",")
            }
        }
        for (j in answers.indices) {
            results.append(answers[j])
            if (j != answers.size - 1) {
                results.append(",")
            }
        }
        // time is divided by 1000 rounding down, plus one, then narrowed to Int: 2500 gives 3, 999
        // gives 1, 0 gives 1. aeEntrance and testNum are not sent and only reach the observer for
        // statistics.
        RetrofitProvider.getEnglishApi().updateAbilityPaper(userPaperId, userId, ((time / 1000) + 1).toInt(), problems.toString(), results.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(AbilitySubmitObserver(listener,aeEntrance,testNum))

    }

    override fun fetchPaper(isMoKao: Boolean, userId: Long, paperId: Long, listener: OnHttpResponseListenner2<AbilityEvalutionPaper>?) {
        // isMoKao is sent as 1 for true and 0 for false.
        RetrofitProvider.getEnglishApi().getAbilityPaper(if (isMoKao) 1 else 0, userId, paperId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiObserver<BaseModle<AbilityEvalutionPaper>>() {
                    override fun onSubscribe(d: Disposable) {
                        listener?.onSubscribe(d)
                    }

                    override fun onFailure(modle: BaseModle<AbilityEvalutionPaper>?, e: Throwable) {
                        // The response model is dropped here, so the listener sees only the
                        // throwable.
                        listener?.onFailure(null, e)

                    }

                    override fun onSuccess(baseModule: BaseModle<AbilityEvalutionPaper>) {
                        listener?.onSuccsess(baseModule.resInfo)
                    }

                    override fun onComplete() {
                    }
                })

    }

    /**
     * type is passed through unchanged, and the listener receives resInfo, which may be null.
     */
    fun fetchAnalysis(paperId: Long, userId: Long, type:Int, listener: OnHttpResponseListenner2<MutableList<AbilityEvalutionAnaglysis>>?) {
        RetrofitProvider.getEnglishApi().getAbilityAnalysis(paperId, userId,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiObserver<BaseModle<MutableList<AbilityEvalutionAnaglysis>>>() {
                    override fun onSubscribe(d: Disposable) {
                        listener?.onSubscribe(d)
                    }

                    override fun onFailure(modle: BaseModle<MutableList<AbilityEvalutionAnaglysis>>?, e: Throwable) {
                        listener?.onFailure(null, e)
                    }

                    override fun onComplete() {
                    }

                    override fun onSuccess(baseModule: BaseModle<MutableList<AbilityEvalutionAnaglysis>>) {
                        listener?.onSuccsess(baseModule.resInfo)
                    }
                })
    }

    /**
     * userId also goes to AbilityHomeObserver so it can record a per-user flag when the response
     * lists papers.
     */
    fun fetchHome(isMoKao: Boolean, userId: Long, paperId: Long, listener: OnHttpResponseListenner2<AbilityEvalutionHome>?) {
        RetrofitProvider.getEnglishApi().getAbilityHome(if (isMoKao) 1 else 0,userId, paperId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(AbilityHomeObserver(listener,userId))
    }
}
