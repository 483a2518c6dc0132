/*
 * Loads the data behind the study clock calendar and keeps it in LiveData. loadStudyData runs its
 * steps in a fixed order inside launchWithLoading: first the selected book, then progress, then
 * per-day status, then server time. After that it computes the date range and fills in missing
 * days, so each step can use what the earlier ones stored. The server time is copied into the
 * static nowTime, which ClockMonthView reads to split past days from future ones. getStatusForDate
 * and hasAnyReview only answer correctly once dayStatuses and studyProgress have been filled.
 */
package com.evdanix.english.words.business.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.utils.StateHolder
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.clock.ServerClock
import com.evdanix.english.words.utils.DateRangeUtils
import com.evdanix.frame.UserInfoFacade
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ShowStudyClockFragmentViewModel : ArchViewModel() {

    /**
     * The companion's nowTime is a single static value shared with ClockMonthView and every
     * instance of this view model.
     */
    companion object{
        /**
         *当前日历截止到哪一天 时间戳
         */
        var nowTime :Long?=System.currentTimeMillis()
    }

    val helper: StateHolder = LiveDataRequestState()

    val studyProgress = MutableLiveData<StudyProgress>()
    val dayStatuses = MutableLiveData<List<DayCompletionStatus>>()

    private val wordsBook = MutableLiveData<WordsBook?>()
    val wordsBookData: LiveData<WordsBook?>
        get() = wordsBook

    /**
     * The yyyyMMdd pattern matches the string form of the Int createDate, which is what both
     * fillMissingDays and getStatusForDate compare against.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

    /** 缓存的当前时间戳 */
    var currentTime: Long = System.currentTimeMillis()

    /** 当前月信息 */
    var currentYear: Int = 0
        private set
    var currentMonth: Int = 0
        private set

    /** 向前推6个月的起始日期 */
    var startYear: Int = 0
        private set
    var startMonth: Int = 0
        private set

    /** 向后推6个月的结束日期 */
    var endYear: Int = 0
        private set
    var endMonth: Int = 0
        private set

    /**
     * 加载打卡日历所需的全部数据：词书 → 学习进度 → 完成状态 → 当前时间
     */
    fun loadStudyData() {
        val userId = UserInfoFacade.getUserId2()
        launchWithLoading(helper) {
            // 1. 获取词书
            val bookEntity = WordStudyRepository.instance.getSelectedWordsBook().parseState().resInfo
            wordsBook.value = bookEntity

            // 2. 获取进度与日历。
            val wordsApi = WordsApi.instance
            // Falls back to book id 0 when no book is selected or the book lookup returns null.
            val bookId = wordsBook.value?.id ?: 0L
            val progress = wordsApi.getProgress(
                    bookId,
                    userId
                ).parseState().resInfo

            val responseDayStatus = WordsApi.instance.getPlanDetail(
                bookId,
                userId
            )
            // This response is not passed through parseState. A null resInfo is still handled,
            // because fillMissingDays accepts null.
            val dayStatus: List<DayCompletionStatus>? = responseDayStatus.resInfo
            studyProgress.value = progress


            // Server time has to be stored before computeDateRange and fillMissingDays run, since
            // both read currentTime. nowTime is also updated before dayStatuses is set.
            currentTime = ServerClock.INSTANCE.getServerTime()
            nowTime = currentTime
            computeDateRange()

            val result = fillMissingDays(dayStatus)
            dayStatuses.value = result

        }
    }

    /** 计算当前月和 6 个月前后的年月信息 */
    private fun computeDateRange() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime

        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1

        // Calendar.MONTH is 0-based, hence the +1 when reading months. The second add moves 12
        // months from the date already shifted back by 6. So current month 3 gives a start of
        // month 9 last year and an end of month 9 next year.
        calendar.add(Calendar.MONTH, -6)
        startYear = calendar.get(Calendar.YEAR)
        startMonth = calendar.get(Calendar.MONTH) + 1

        calendar.add(Calendar.MONTH, 12)
        endYear = calendar.get(Calendar.YEAR)
        endMonth = calendar.get(Calendar.MONTH) + 1
    }

    /**
     * 将 6 个月前起始日到今天的日期范围，与返回的 dayStatus 比对，
     * 缺失的日期默认为 status=2。
     * @return 完整的日期状态列表（包含未返回数据的日期）
     */
    private fun fillMissingDays(dayStatus: List<DayCompletionStatus>?): List<DayCompletionStatus> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        calendar.add(Calendar.MONTH, -6)
        // The range starts on the 1st of the month six months back and runs up to currentTime.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        val rangeDates = DateRangeUtils.getDateRange(
            calendar.time,
            Date(currentTime),
            dateFormat
        ).toMutableList()

        // Removes every date the server already reported, so only missing dates remain. Entries
        // with a null createDate are left out of the removal.
        dayStatus?.forEach { status ->
            status.createDate?.toInt()?.toString()?.let { rangeDates?.remove(it) }
        }

        // The server entries come first and the filled-in days are appended after them, so the
        // list is not sorted by date.
        val fullList = mutableListOf<DayCompletionStatus>().apply {
            dayStatus?.let { addAll(it) }
            rangeDates?.forEach { date ->
                add(DayCompletionStatus(status = 2, createDate = date.toInt()))
            }
        }
        return fullList
    }

    /**
     * 判断某一天的状态。
     * 注意：此方法依赖 dayStatuses 已更新（含缺失日）。
     * @param date 日期字符串
     */
    fun getStatusForDate(date: String): Int {
        // Does a linear search where the first match wins. It returns 2 when dayStatuses is null
        // or no entry has that date.
        return dayStatuses.value?.firstOrNull {
            it.createDate.toString() == date
        }?.status ?: 2
    }

    /**
     * 是否存在需要复习的内容
     */
    fun hasAnyReview(): Boolean {
        // Returns true if any of the three review counts is positive. A null progress counts as
        // zero for all three.
        val progress = studyProgress.value
        return (progress?.lastReview ?: 0) > 0
                || (progress?.threeDaysReview ?: 0) > 0
                || (progress?.moreReview ?: 0) > 0
    }



    override fun onCleared() {
        // Clearing nowTime makes ClockMonthView fall back to the device clock.
        nowTime = null
        super.onCleared()
    }

}
