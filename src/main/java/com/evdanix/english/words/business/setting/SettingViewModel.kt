/*
 * Holds the settings screen's study plan and word preference, and sends preference changes to the
 * server. loadCurrentPlan first fetches the plan version into planId, then fetches the plan and
 * publishes its preference. Each update method sends one changed setting plus planId and replaces
 * the held preference with the server's reply. The sound and priority updates fill the other value
 * from the held preference. Calling an update before loadCurrentPlan has set planId sends 0.
 */
package com.evdanix.english.words.business.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.cet.http.bean.cet.words.CurrentPlan
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.mode.getModeId
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.constants.StudyPriority.PriorityOption
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class SettingViewModel : ArchViewModel() {

    /**
     * Loading state for loadCurrentPlan only.
     */
    val planRequest by lazy { LiveDataRequestState() }

    /**
     * Loading state shared by all three update methods, each wrapping it in
     * ToastingRequestStatePoster.create.
     */
    val preferenceRequest by lazy { LiveDataRequestState() }

    /**
     * Has no public getter; it is read only inside loadCurrentPlan to derive the published
     * preference.
     */
    private val planLiveData by lazy { MutableLiveData<CurrentPlan>() }

    private val preferenceLiveData by lazy { MutableLiveData<UserWordsPreferenceWrapper?>() }

    fun getPreferenceData(): LiveData<UserWordsPreferenceWrapper?> = preferenceLiveData

    // Filled by loadCurrentPlan(); sent along with every preference update
    private var planId: Long = 0

    fun loadCurrentPlan() {
        launchWithLoading(planRequest) {
            // A null resInfo in the version reply falls back to 0, and that 0 is then used for
            // findPlan and for later updates.
            planId = WordStudyRepository.instance.getPlanVersion().parseState()
                .resInfo ?: 0
            planLiveData.value = (WordsApi.instance.findPlan(
                    UserInfoFacade.getUserId2(),
                    planId,
                    SettingsFacade.getSettingLong(Utils.getApp())
                )).parseState().resInfo
            // Derived from the plan just stored, so a null plan or a plan without a preference
            // publishes null.
            preferenceLiveData.value = planLiveData.value?.preference.toSettingPreference()
        }
    }

    fun updateSoundType(soundType: SoundTypes.SoundType) {
        launchWithLoading(ToastingRequestStatePoster.create(preferenceRequest)) {
            // Resends the current pattern, or StudyPriority.id's id if nothing is loaded.
            // The reply replaces the local value, so a null resInfo clears it.
            preferenceLiveData.value = WordsApi.instance.getPreference(
                UserInfoFacade.getUserId2(),
                SettingsFacade.getSettingLong(Utils.getApp()),
                preferenceLiveData.value?.pattern ?: StudyPriority.id.id,
                soundType.id,
                planId
            ).resInfo.toSettingPreference()
        }
    }

    fun updatePriorityMode(priorityMode: PriorityOption) {
        launchWithLoading(ToastingRequestStatePoster.create(preferenceRequest)) {
            preferenceLiveData.value = WordsApi.instance.getPreference(
                UserInfoFacade.getUserId2(),
                SettingsFacade.getSettingLong(Utils.getApp()),
                priorityMode.id,
                SoundTypes.fromValue(preferenceLiveData.value?.hobby).id,
                planId
            ).resInfo.toSettingPreference()
        }
    }

    fun updateStudyMode(studyMode: StudyMode) {
        launchWithLoading(ToastingRequestStatePoster.create(preferenceRequest)) {
            // Uses getPreference2, which takes only the mode id and planId. Sound and priority are
            // not resent, and a null resInfo clears the held preference.
            preferenceLiveData.value = WordsApi.instance.getPreference2(
                UserInfoFacade.getUserId2(),
                SettingsFacade.getSettingLong(Utils.getApp()),
                studyMode.getModeId(),
                planId
            ).resInfo.toSettingPreference()
        }
    }
}
