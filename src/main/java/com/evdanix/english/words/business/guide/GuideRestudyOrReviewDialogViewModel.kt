/*
 * Loads a book's study progress and today's study record in one coroutine, with the request state
 * reported through stateHolder. The record goes into a plain field and the progress into LiveData.
 * Because the progress is posted last, an observer of progressLiveData can read studyStatus as
 * soon as it is notified.
 */
package com.evdanix.english.words.business.guide

import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.frame.UserInfoFacade

class GuideRestudyOrReviewDialogViewModel : ArchViewModel() {

    /**
     * Created lazily on first use and exposed read-only through state.
     */
    private val stateHolder: LiveDataRequestState by lazy {
        LiveDataRequestState()
    }
    val state: LiveDataRequestState
        get() = stateHolder
    val progressLiveData: MutableLiveData<StudyProgress> = MutableLiveData()
    /**
     * This is not observable, so the dialog reads it only when progressLiveData changes.
     */
    var studyStatus: StudyState? = null

    fun loadProgress(bookId: Long) {
        launchWithLoading(stateHolder) {
            val userId = UserInfoFacade.getUserId()
            val progressBean: StudyProgress? = WordsApi.instance
                .getProgress(bookId, userId)
                .parseState().resInfo
            studyStatus = WordStudyRepository
                .instance
                .getStudyRecord(bookId)
                .parseState().resInfo
            // This must stay after the studyStatus assignment, because the dialog's observer reads
            // studyStatus when it is notified.
            progressLiveData.value = progressBean
        }
    }
}
