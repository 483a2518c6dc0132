/*
 * Runs the progress-reset request for a book and the current user, reporting loading, success and
 * failure into repository, which the dialog observes.
 */
package com.evdanix.english.words.business.guide

import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.UserInfoFacade

class GuideRestudyDialogViewModel : ArchViewModel() {
    /**
     * This is created on first access, whether that comes from the dialog observing it or from a
     * fetch.
     */
    val repository by lazy { LiveDataRequestState() }

    fun fetchRestudy(bookId: Long) {
        launchWithLoading(repository) {
            // The user id is read each time a request runs, not when the view model is created.
            val userId = UserInfoFacade.getUserId2()
            WordsApi.instance.resetProgress(bookId, userId).parseState()
        }
    }
}
