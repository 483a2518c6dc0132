package com.evdanix.english.words.custom_view

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class StudyPriorityModeDialogViewMode : ArchViewModel() {
    val loadingState = LiveDataRequestState()
    val modeLiveData = MutableLiveData<StudyPriority.PriorityOption?>(null)

    fun selectFirstMode(){
        launchWithLoading(loadingState) {
            // With no selected book, resInfo is null and the preference is saved with bookId 0.
            val currentBook = WordStudyRepository.instance.getSelectedWordsBook().resInfo
            // The mode reaches observers only after the preference is saved and parseState returns, so
            // they see it only once the plan has been saved.
            WordsApi.instance
                .getPreference(
                    uid = UserInfoFacade.getUserId2(),
                    skuId = SettingsFacade.getSettingLong(Utils.getApp()),
                    pattern = StudyPriority.newFirst().id,
                    bookId = currentBook?.id ?: 0
                ).parseState()
            // Emit the chosen mode once, then reset so it is not delivered again
            modeLiveData.value = StudyPriority.newFirst()
            modeLiveData.value = null
        }
    }

    /**
     * Same flow as selectFirstMode, except that it saves and emits StudyPriority.value instead of
     * newFirst().
     */
    fun selectSecondMode(){
        launchWithLoading(loadingState) {
            val currentBook = WordStudyRepository.instance.getSelectedWordsBook().resInfo
            WordsApi.instance
                .getPreference(
                    uid = UserInfoFacade.getUserId2(),
                    skuId = SettingsFacade.getSettingLong(Utils.getApp()),
                    pattern = StudyPriority.value.id,
                    bookId = currentBook?.id ?: 0
                ).parseState()
            modeLiveData.value = StudyPriority.value
            modeLiveData.value = null
        }
    }
}
