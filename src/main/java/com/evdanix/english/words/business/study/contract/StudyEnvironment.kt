/*
 * Gathers what a study controller needs from its host: Android context, lifecycle, coroutine
 * scope, the view to drive, loading and study state, an optional host handler, the current plan
 * and the queue that answer submitters are enqueued on.
 */
package com.evdanix.english.words.business.study.contract

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evdanix.arch.utils.StateHolder
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.business.study.answer.SubmitEventDispatcher
import com.evdanix.english.words.business.study.view.WordsStudyFragment
import kotlinx.coroutines.CoroutineScope

interface StudyEnvironment {
    val context: Context
    val lifecycleOwner: LifecycleOwner
    val scope: CoroutineScope
    val studyView: StudyView
    val loadState: StateHolder
    val studyState: StudyState
    val studyHost: WordsStudyFragment.StudyHandler?
    val currentPlan: FullCurrentPlan
    val answerQueue: SubmitEventDispatcher
}
