/*
 * Loads what the small report screen shows for one word book: the plan preference, the study
 * record, the progress and the brief summary word list. loadSmallReport runs these requests one
 * after another inside a single launchWithLoading block bound to service. It keeps the first three
 * results in plain vars and publishes the list through smallReports. The summary request reads
 * preference, so the plan request must complete before it. The list is also saved into
 * SavedStateHandle, and smallReports is seeded from the same key when the ViewModel is built.
 */
package com.evdanix.english.words.business.report.small

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.coroutine.toArrayList
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class WordsSmallReportFragmentViewModel(
    private val savedStateHandle: SavedStateHandle
) : ArchViewModel() {
    /**
     * This stays null until a load finishes, and also stays null when the plan response carries no
     * resInfo.
     */
    var preference: UserWordsPreference? = null
    var progress: StudyProgress? = null
    var studyWords: StudyState? = null
    var reviewMode = false
    /**
     * A ViewModel restored from saved state starts with the last saved list. It therefore skips
     * the summary request in loadSmallReport.
     */
    val smallReports = MutableLiveData<List<StudyWordsSmallReport>?>(savedStateHandle.get(SAVED_STATE_KEY_SMALL_REPORT))
    /**
     * Created on first access. The same instance is passed to every launchWithLoading call, so
     * observers follow all loads through one object.
     */
    val service by lazy { LiveDataRequestState() }

    fun loadSmallReport(bookId: Long, pageSize: Int, pageNum: Int) {
        launchWithLoading(service) {
            val userId = UserInfoFacade.getUserId2()
            // This call must stay before the summary request below, which reads
            // preference?.sprint.
            WordsApi.instance.findPlan(UserInfoFacade.getUserId2(), bookId, SettingsFacade.getSettingLong(Utils.getApp())).also {
                preference = it.resInfo?.preference
            }

            WordStudyRepository.instance.getStudyRecord(bookId).also {
                studyWords = it.resInfo
            }

            WordsApi.instance.getProgress(bookId, userId).also {
                progress = it.resInfo
            }

            // Plan, study record and progress are refreshed on every call, but the report is
            // fetched only while none is held, for the user's mode (the review flow never shows it); pageNum and pageSize
            // are unused.
            if (smallReports.value != null) return@launchWithLoading

            //尚无简报数据时 请求简报
            WordsApi.instance.getBriefSummary(bookId, userId, preference?.sprint ?: 0, 0).also {
                // If the parsed data or its words are null, reports is null and smallReports stays
                // null. The next call to loadSmallReport then requests the summary again.
                val data = it.parseState().resInfo
                val reports = data?.words?.toArrayList()
                smallReports.value = reports
                saveSmallReports(reports)
            }
        }
    }

    //把已加载的简报数据存入 SavedStateHandle
    private fun saveSmallReports(reports: ArrayList<StudyWordsSmallReport>?) {
        // Passing null here overwrites any list saved earlier under this key.
        savedStateHandle.set(SAVED_STATE_KEY_SMALL_REPORT, reports)
    }

    companion object {
        private const val SAVED_STATE_KEY_SMALL_REPORT = "SAVED_STATE_KEY_SMALL_REPORT"
    }
}
