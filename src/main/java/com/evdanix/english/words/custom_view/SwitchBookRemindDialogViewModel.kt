/*
 * switchBook runs WordStudyRepository.instance.getPlanId for a book inside launchWithLoading,
 * passing a ToastingRequestStatePoster built over repository, a lazily created
 * LiveDataRequestState held by this view model.
 */
package com.evdanix.english.words.custom_view

import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.english.words.api.WordStudyRepository

class SwitchBookRemindDialogViewModel : ArchViewModel() {
    val repository by lazy {
        LiveDataRequestState()
    }

    fun switchBook(bookId: Long) {
        launchWithLoading(ToastingRequestStatePoster.create(repository)) {
            WordStudyRepository.instance.getPlanId(bookId)
        }
    }
}
