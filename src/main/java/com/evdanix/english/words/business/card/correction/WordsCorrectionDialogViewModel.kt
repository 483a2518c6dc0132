/*
 * Sends a word correction for the current user and reports the request's progress through
 * loadState, which the correction dialog observes to show a spinner, close itself or allow a
 * retry.
 */
package com.evdanix.english.words.business.card.correction

import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.UserInfoFacade

/**
 * 单词纠错 viewModel
 */
class WordsCorrectionDialogViewModel : ArchViewModel() {

    val loadState by lazy { LiveDataRequestState(ViewState.COMPLETE_STATE) }

    /**
     * Returns nothing; the request's outcome reaches callers only through loadState.
     */
    fun submitCorrection(wordsId: Long, type: String, description: String) {
        launchWithLoading(loadState) {
            WordsApi.instance.submitCorrection(
                uid = UserInfoFacade.getUserId2(),
                wordId = wordsId,
                type = type,
                description = description
            ).parseState()
        }
    }


    companion object
}
