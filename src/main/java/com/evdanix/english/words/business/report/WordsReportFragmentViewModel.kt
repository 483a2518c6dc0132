/*
 * Loads and holds the data for a study report screen: the settlement report, the list of wrongly
 * answered words and one promoted goods item. The report and the wrong-word list are seeded from
 * SavedStateHandle and written back after each fetch. Both loaders skip the network when their
 * LiveData already holds a value, so a recreated ViewModel shows the saved data again without
 * refetching. loadReport runs under reportRequestGroup and then calls loadWrongWords, which runs
 * under wrongWordsRequestGroup. loadGoods stands alone and reports any failure as null.
 */
package com.evdanix.english.words.business.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.coroutine.toArrayList
import com.evdanix.arch.utils.StateHolder
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.WordsReport
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.http.bean.ketang.Goods
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import com.evdanix.tool_core.helper.AppContextHolder
import kotlinx.coroutines.launch

class WordsReportFragmentViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {

    companion object {
        private const val SAVED_STATE_KEY_REPORT = "SAVED_STATE_KEY_REPORT"
        private const val SAVED_STATE_KEY_REPORT_WRONG_LIST = "SAVED_STATE_KEY_REPORT_WRONG_LIST"
    }

    // goods filter: wanted course type and the two activity states to skip
    private val courseType = 7
    private val status1 = 3
    private val status2 = 4

    /**
     * Sent as the mode argument when fetching the wrong words.
     */
    val studyMode = 1
    /**
     * Kept across loadReport calls and fetched only when withNoProgress is set and this is still
     * null.
     */
    var studyProgress: StudyProgress? = null

    val reportLiveData: MutableLiveData<WordsReport?> = MutableLiveData(savedStateHandle.get<WordsReport>(SAVED_STATE_KEY_REPORT))
    val wrongWordsLiveData: MutableLiveData<List<WordsReportWrong>?> = MutableLiveData(savedStateHandle.get<List<WordsReportWrong>>(SAVED_STATE_KEY_REPORT_WRONG_LIST))
    val goodsLiveData = MutableLiveData<Goods?>()

    val reportRequestGroup: StateHolder = LiveDataRequestState()
    val wrongWordsRequestGroup: StateHolder = LiveDataRequestState()

    fun loadReport(bookId: Long, withNoProgress: Boolean) {
        val uid = UserInfoFacade.getUserId2()
        launchWithLoading(reportRequestGroup) {
            if (withNoProgress && studyProgress == null) {
                val progress:StudyProgress = WordsApi.instance.getProgress(bookId, uid).resInfo!!
                studyProgress = progress
            }

            if (reportLiveData.value == null) {
                val report:WordsReport = WordsApi.instance.getSettlementTop(uid, bookId)
                        .parseState()
                        .resInfo!!
                reportLiveData.value = report
                saveReport(report)
            }
        }
        // Runs in its own request group, so its loading state is tracked apart from the report's.
        loadWrongWords(bookId)
    }

    fun loadWrongWords(bookId: Long) {
        val uid = UserInfoFacade.getUserId2()
        launchWithLoading(wrongWordsRequestGroup) {
            if (wrongWordsLiveData.value != null) {
                return@launchWithLoading
            }
            // A null result becomes an empty list, which still counts as loaded and stops later
            // refetches.
            val wordsReportWrongList: ArrayList<WordsReportWrong> = WordsApi
                    .instance
                    .getSettlementWrong(uid, bookId, studyMode)
                    .resInfo?.toArrayList() ?: ArrayList()
            wrongWordsLiveData.value = wordsReportWrongList

            saveWrongWords(wordsReportWrongList)
        }
    }

    private fun saveWrongWords(wordsReportWrongList: ArrayList<WordsReportWrong>) {
        savedStateHandle.set(SAVED_STATE_KEY_REPORT_WRONG_LIST, wordsReportWrongList)
    }

    private fun saveReport(report: WordsReport) {
        savedStateHandle.set(SAVED_STATE_KEY_REPORT, report)
    }

    fun loadGoods() {
        // The stored Long setting is narrowed to Int for use as the class id.
        val classId = SettingsFacade.getSettingLong(AppContextHolder.getContext()).toInt()
        val uid = UserInfoFacade.getUserId2()
        viewModelScope.launch {
            try {
                val goodsList = WordsApi
                        .instance
                        .getCommodityList(classId, uid)
                        .resInfo

                // Sorts the newest id first, then takes the first goods of course type 7 whose
                // activity status is neither 3 nor 4. For example, type 7 goods with ids 9 (status
                // 3) and 6 (status 1) give 6.
                val resultGoods: Goods? = goodsList?.sortedByDescending { it.id }?.firstOrNull {
                    it.classCourseType == courseType && it.activityStatus != status1 && it.activityStatus != status2
                }

                goodsLiveData.value = resultGoods
            } catch (e: Throwable) {
                e.printStackTrace()
                goodsLiveData.value = null
            }
        }
    }
}
