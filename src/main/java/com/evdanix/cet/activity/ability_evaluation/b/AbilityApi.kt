/*
 * Declares the network calls for an ability-evaluation paper: submitting a user's answers and
 * fetching the paper, each reporting through a listener that may be null.
 */
package com.evdanix.cet.activity.ability_evaluation.b

import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2

interface AbilityApi {

    fun submitAnswers(userPaperId: Long, userId: Long, time: Long, titleIds: LongArray, answers: Array<String>, aeEntrance:String, testNum:Long,listener: OnHttpResponseListenner2<Any>?)

    fun fetchPaper(isMoKao: Boolean, userId: Long, paperId: Long, listener: OnHttpResponseListenner2<AbilityEvalutionPaper>?)
}
