/*
 * Runs the two network requests behind the restudy/review dialog, and each request feeds its own
 * lazily created LiveDataRequestState. launchRestudy reports through restudyRepo and launchReview
 * through studyRepo, so an observer can tell the two outcomes apart.
 */
package com.evdanix.english.words.business.guide

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class GuideRestudyReviewDialogViewModel : ArchViewModel() {
    val restudyRepo by lazy {
        LiveDataRequestState()
    }

    val studyRepo by lazy {
        LiveDataRequestState()
    }

    fun launchRestudy(bookId: Long) {
        // The user id is read inside the block on each launch, not cached. The block returns the
        // parsed response state to launchWithLoading along with restudyRepo.
        launchWithLoading(restudyRepo) {
            val userId = UserInfoFacade.getUserId2()
            val state = WordsApi.instance.resetProgress(bookId, userId).parseState(true)
            state
        }
    }

    fun launchReview(bookId: Long) {
        // this request's state is wrapped so that failures are also shown to the user
        launchWithLoading(ToastingRequestStatePoster.create(studyRepo)) {
            val userId = UserInfoFacade.getUserId2()
            val startTime = SettingsFacade.getSettingLong(Utils.getApp())
            // The second and fourth arguments are fixed at 0 and 1 for every call; only bookId,
            // userId and the stored setting vary.
            val state = WordsApi.instance.updatePaper(bookId, 0, userId, 1, startTime).parseState(true)
            state
        }
    }
}
