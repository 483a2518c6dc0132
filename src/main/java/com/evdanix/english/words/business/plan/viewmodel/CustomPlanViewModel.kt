/*
 * Holds the state of a custom study plan dialog. loadPlan fetches the current plan and copies its
 * daily word count and study mode into a fixed LiveData and an editable one, and the setters
 * change only the editable copies. Every load or edit recomputes the estimated daily minutes and
 * finish date from the editable values and the remaining word count in the navigation args. It
 * then reassigns adapterLiveData so its observers redraw. savePlan submits the editable values
 * with the loaded plan's book id, and load and save report progress through two separate
 * request-state posters.
 */
package com.evdanix.english.words.business.plan.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.PersonalityPlanData
import com.evdanix.english.words.bean.StudyModeWheelItem
import com.evdanix.english.words.bean.WordsPerDay
import com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs
import com.evdanix.english.words.business.plan.helper.CustomPlanSummary
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.api.StudyPlanRepository
import java.util.Date
import kotlin.math.roundToLong

@Suppress("PrivatePropertyName")
class CustomPlanViewModel(private val args: CustomPlanDialogFragmentArgs) : ArchViewModel() {
    /**
     * The summary is built with this view model as its argument and created on first access;
     * observers are refreshed through notifyAdapter rather than by new instances.
     */
    val adapterLiveData: MutableLiveData<CustomPlanSummary> by lazy { MutableLiveData(CustomPlanSummary(this)) }

    /**
     * Set only by loadPlan; savePlan reads its book id.
     */
    private var currentPlan: FullCurrentPlan? = null

    private val personalityPlanLazy = lazy { MutableLiveData<PersonalityPlanData>() }

    /**
     * 个性化计划数据
     */
    val personalityPlanLiveData: MutableLiveData<PersonalityPlanData>
        get() = personalityPlanLazy.value

    /**
     * Starts on the personality custom plan tab.
     */
    private val tabIdLazy = lazy { MutableLiveData(R.id.rb_personality_custom_plan_tab) }
    val tabIdLiveData: MutableLiveData<Int>
        get() = tabIdLazy.value

    /**
     * Carries the loading state of loadPlan; secondMode below does the same for savePlan.
     */
    private val firstModeLazy = lazy { ToastingRequestStatePoster.create(LiveDataRequestState()) }
    val firstMode: ToastingRequestStatePoster
        get() = firstModeLazy.value

    private val secondModeLazy = lazy { ToastingRequestStatePoster.create(LiveDataRequestState()) }
    val secondMode: ToastingRequestStatePoster
        get() = secondModeLazy.value

    private val studyModeWheelLazy = lazy { MutableLiveData(StudyModeWheelItem.getStudyModeWheelItemList()) }

    /**
     *  学习模式可选择列表
     */
    val studyModeWheelItems: MutableLiveData<List<StudyModeWheelItem>>
        get() = studyModeWheelLazy.value

    private val wordsPerDayLazy = lazy { MutableLiveData(WordsPerDay.getWordsPerDayItemList()) }
    /**
     * 每日单词量可选择列表
     */
    val wordsPerDayItems: MutableLiveData<List<WordsPerDay>>
        get() = wordsPerDayLazy.value

    private val planWordNumLazy = lazy { MutableLiveData<Int>() }
    /**
     * 当前计划单词量
     */
    val planWordNumLiveData: MutableLiveData<Int>
        get() = planWordNumLazy.value

    private val studyModeLazy = lazy { MutableLiveData<StudyMode>() }
    /**
     * 原定学习模式
     */
    val studyModeLiveData: MutableLiveData<StudyMode>
        get() = studyModeLazy.value

    private val wordsNumChangeableLazy = lazy { MutableLiveData<Int>() }
    /**
     * 可变化的每日单词量
     */
    val wordsNumPerDayChangeable: MutableLiveData<Int>
        get() = wordsNumChangeableLazy.value

    private val studyModeChangeableLazy = lazy { MutableLiveData<StudyMode>() }
    /**
     * 可变化的学习模式
     */
    val studyModeChangeable: MutableLiveData<StudyMode>
        get() = studyModeChangeableLazy.value

    private val estimateMinutesLazy = lazy { MutableLiveData<Int>() }
    /**
     * 预计每天学习时间
     */
    val estimateMinutesLiveData: MutableLiveData<Int>
        get() = estimateMinutesLazy.value

    private val estimateDateLazy = lazy { MutableLiveData<Date>() }
    /**
     * 预计学完日期
     */
    val estimateDateLiveData: MutableLiveData<Date>
        get() = estimateDateLazy.value

    /**
     * Needed because the view model takes constructor args; it returns a CustomPlanViewModel
     * whatever modelClass is asked for.
     */
    class Factory(private val args: CustomPlanDialogFragmentArgs) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CustomPlanViewModel(args) as T
        }
    }

    /**
     * Minutes use integer math, so the quotient truncates: category 2 with 30 words gives
     * 36000*2*30/60000 = 36, and a missing mode or count yields 0.
     */
    private fun updateEstimate() {
        estimateMinutesLiveData.value =
            36000 * (studyModeChangeable.value?.category ?: 0) *
                    (wordsNumPerDayChangeable.value ?: 0) / 60000
        // Days left are remainNum ÷ daily words, rounded to whole days and added to now in
        // milliseconds: 1000 ÷ 30 = 33.3, which rounds to 33 days.
        // Without a daily count, the date keeps its earlier value.
        val wordsPerDay = wordsNumPerDayChangeable.value ?: 0
        if (wordsPerDay == 0) return
        estimateDateLiveData.value =
            Date(TimeUtils.getNowMills() + 24 * 60 * 60 * 1000 *
                    (args.remainNum.toDouble() / wordsPerDay).roundToLong())
    }

    /**
     * Each edit recomputes the estimate before notifying, so observers see the new figures.
     */
    fun setStudyMode(studyMode: StudyMode) {
        studyModeChangeable.value = studyMode
        updateEstimate()
        notifyAdapter()
    }

    fun setWordsNumPerDay(wordsNumPerDay: Int) {
        wordsNumPerDayChangeable.value = wordsNumPerDay
        updateEstimate()
        notifyAdapter()
    }

    /**
     * 重新赋同一个值，通知观察者刷新
     */
    private fun notifyAdapter() {
        adapterLiveData.value = adapterLiveData.value
    }

    fun loadPlan() {
        // The fixed and editable LiveData are seeded from the same plan fields, so the dialog
        // starts with no change; if resInfo is null nothing is updated.
        launchWithLoading(firstMode) {
            currentPlan = StudyPlanRepository.instance.getCurrentPlan(true)
                .parseState()
                .resInfo
            currentPlan?.apply {
                personalityPlanLiveData.value = personalityPlanData
                planWordNumLiveData.value = planWordNum
                wordsNumPerDayChangeable.value = planWordNum
                studyModeLiveData.value = studyMode
                studyModeChangeable.value = studyMode
                // Runs after the editable values are set, since the estimate reads them.
                updateEstimate()
                notifyAdapter()
            }
        }
    }

    /**
     * Expects both editable values to be set by loadPlan or the setters, otherwise the !! throws;
     * without a loaded plan the book id sent is 0.
     */
    fun savePlan() {
        launchWithLoading(secondMode) {
            StudyPlanRepository.instance
                .submitPersonalityPlan(
                    wordsNumPerDayChangeable.value!!,
                    studyModeChangeable.value!!,
                    currentPlan?.wordsBook?.id ?: 0,
                    null
                )
                .parseState()
        }
    }
}
