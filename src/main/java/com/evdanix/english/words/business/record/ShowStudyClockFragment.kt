/*
 * Renders a study-record screen: counters, days still needed, a progress ring, a month calendar
 * marked with each day's plan status, and a status panel for one selected day. All data comes from
 * ShowStudyClockFragmentViewModel LiveData. studyProgress fills the counters, and its current
 * value sizes the review bars whenever a review panel is built. Each dayStatuses emission rebuilds
 * the calendar, its marks and the panel for the current day. Taps on calendar days arrive through
 * EventBus as ClockMonthView.OnItemClick and replace the panel for any day up to today; each panel
 * sits alone in study_record_status_parent_layout and routes its buttons through navigation
 * directions or WordsFrameProvider.navigator.
 */
package com.evdanix.english.words.business.record

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.coroutine.setVisibilityX
import com.evdanix.arch.font.FontManager
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.custom_view.CircleProgressBar
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.utils.ArithUtils
import com.evdanix.library.duia_utils.ScreenUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.haibin.calendarview.CalendarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.Date

class ShowStudyClockFragment : ArchFragment() {

    /**
     * Fragment-scoped view model; it is also bound into the layout as the viewModel variable and
     * is the single source for both observers and the click handlers below.
     */
    val viewModel by viewModels<ShowStudyClockFragmentViewModel>()

    // shared at application scope
    val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(SPViewModel::class, {
            // The store is looked up only when spViewModel is first read, and
            // AndroidViewModelFactory builds the instance with the application; the only read in
            // this class is studyPriorityDialogPref in the start-study click handler.
            getViewModelStore2(application)
        }, {
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        })
    }

    /**
     * Binds the layout to viewModel and also passes viewLifecycleOwner, which lets LiveData
     * expressions in the layout follow the view's lifecycle.
     */
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_fragment_show_study_clock, BR.viewModel, viewModel)
            .addExtraBinding(BR.lifecycleOwner, viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration lasts from attach to detach, so onClickCalendarDay receives calendar-day
        // events for the whole time the fragment is attached.
        EventBus.getDefault().register(this@ShowStudyClockFragment)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this@ShowStudyClockFragment)
        super.onDetach()
    }

    /**
     * The view exists by now, so every setup step can use requireView; observers and the retry
     * listener are installed before loadStudyData starts the first load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTypeface()
        setupActionBar()
        setupLoadLayout()
        observeViewModel()
        viewModel.loadStudyData()
    }

    private fun observeViewModel() {
        viewModel.studyProgress.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Filled on each studyProgress emission; a null value leaves every field as it
                // was.
                requireView().findViewById<TextView>(R.id.all_study_num_tv).text =
                    it.punchNum.toString()
                // days still needed for the remaining words, rounded up
                val result = if ((it.bookTotalNum - it.totalLearnedNum) % it.wordNum > 0) {
                    (it.bookTotalNum - it.totalLearnedNum) / it.wordNum + 1
                } else {
                    (it.bookTotalNum - it.totalLearnedNum) / it.wordNum
                }
                // Worked example: 100 book words, 35 learned and 20 per day leave 65; 65 % 20 = 5
                // > 0, so 65 / 20 + 1 = 4 days. With 60 learned, 40 % 20 = 0 gives exactly 2.
                requireView().findViewById<TextView>(R.id.study_all_need_day_num_tv).text =
                    result.toString()

                requireView().findViewById<TextView>(R.id.all_words_num_tv).text =
                    getString(R.string.words_study_record_all_num, it.bookTotalNum)
                requireView().findViewById<TextView>(R.id.already_study_words_num_tv).text =
                    getString(
                        R.string.words_study_record_already_study_num,
                        it.totalLearnedNum
                    )
                // Today's share of the whole book as a percentage, computed with ArithUtils and
                // suffixed with "%"; the label is hidden just below whenever nothing was learned
                // today.
                requireView().findViewById<TextView>(R.id.today_study_total_tv).text =
                    "${
                        ArithUtils.mul(
                            ArithUtils.div(it.todayLearnedNum, it.bookTotalNum),
                            100.0
                        )
                    }%"
                requireView().findViewById<TextView>(R.id.today_study_total_tv)
                    .setVisibilityX(it.todayLearnedNum > 0)
                // The ring shows total learned over book total, scaled to 0–100 the same way as
                // today's percentage.
                requireView().findViewById<CircleProgressBar>(R.id.study_progress_bar).setProgress(
                    ArithUtils.mul(ArithUtils.div(it.totalLearnedNum, it.bookTotalNum), 100.0)
                )
            }
        })
        // Each emission rebuilds the calendar in this order: initCalendar sets the range and
        // clears multi-selection, the panel for currentTime is shown, then markCalendarDays puts
        // the new marks, so selections from an earlier list are dropped before the new ones are
        // added.
        viewModel.dayStatuses.observe(viewLifecycleOwner, Observer {
            it?.let {
                initCalendar()
                showStatusForDate(viewModel.currentTime)
                markCalendarDays(it)
            }
        })
    }

    private fun showStatusForDate(timeInMillis: Long) {
        // Clearing first keeps at most one status panel in the container, because every show*
        // method adds a freshly inflated view.
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .removeAllViews()
        val sdf = viewModel.dateFormat
        val date = sdf.format(Date(timeInMillis))
        // The lookup key is the date string from viewModel.dateFormat. The same formatter is used
        // for the "today" check in showStatus and for the click check in onClickCalendarDay.
        val status = viewModel.getStatusForDate(date)
        // hasAnyReview picks between the review and no-review panels; showStatus can still
        // override both for today.
        showStatus(viewModel.hasAnyReview(), date, status)
    }

    private fun initCalendar() {
        // currentMonth must be a monthNames key from 1 to 12; any other value makes the lookup
        // null and the label reads "null".
        requireView().findViewById<TextView>(R.id.year_month_tv).text =
            "${monthNames[viewModel.currentMonth]} ${viewModel.currentYear}"
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .setRange(viewModel.startYear, viewModel.startMonth, 1, viewModel.endYear, viewModel.endMonth, 1)
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .scrollToCalendar(viewModel.currentYear, viewModel.currentMonth, 1, false)
        requireView().findViewById<CalendarView>(R.id.calendar_view).clearMultiSelect()
        // Listeners are reattached on every dayStatuses emission; each setOnClickListener call
        // replaces the previous listener on its button.
        bindCalendarListeners()
    }

    /**
     * createDate is read as an eight-digit number: digits 1–4 give the year, 5–6 the month and 7–8
     * the day. A shorter value makes substring throw, and a null createDate skips the entry.
     */
    private fun markCalendarDays(dayCompletionStatusList: List<DayCompletionStatus>) {
        val calendar = Calendar.getInstance()
        dayCompletionStatusList.forEach {
            it.createDate?.let { createDate ->
                val intCreateDate = createDate.toInt()
                val calendarDay = com.haibin.calendarview.Calendar()
                val createDateStr = intCreateDate.toString()
                calendarDay.year = createDateStr.substring(0, 4).toInt()//years
                calendarDay.month = createDateStr.substring(4, 6).toInt()//months
                calendarDay.day = createDateStr.substring(6, 8).toInt()//days
                calendar.timeInMillis = calendarDay.timeInMillis
                // Status 2 and 0 become coloured scheme marks, with different colours. Status 1
                // is multi-selected (drawn as completed), and any other status leaves the day unmarked.
                when (it.status) {
                    2 -> {
                        calendarDay.schemeColor = resources.getColor(R.color.words_color_FA6E67)
                        requireView().findViewById<CalendarView>(R.id.calendar_view)
                            .addSchemeDate(calendarDay)
                    }
                    1 -> {
                        requireView().findViewById<CalendarView>(R.id.calendar_view)
                            .putMultiSelect(calendarDay)
                    }
                    0 -> {
                        calendarDay.schemeColor = resources.getColor(R.color.words_main)
                        requireView().findViewById<CalendarView>(R.id.calendar_view)
                            .addSchemeDate(calendarDay)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun bindCalendarListeners() {
        // The arrow buttons page the calendar one month with animation; the resulting month change
        // reaches the listener below, which refreshes the header label.
        requireView().findViewById<SimpleDraweeView>(R.id.before_month_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<CalendarView>(R.id.calendar_view).scrollToPre(true)
                }
            })

        requireView().findViewById<SimpleDraweeView>(R.id.next_month_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<CalendarView>(R.id.calendar_view)
                        .scrollToNext(true)
                }
            })

        requireView().findViewById<CalendarView>(R.id.calendar_view).setOnMonthChangeListener(
            object : CalendarView.OnMonthChangeListener {
                override fun onMonthChange(year: Int, month: Int) {
                    // month is used directly as a monthNames key, so it has to be in 1–12 for the
                    // label to show a name.
                    requireView().findViewById<TextView>(R.id.year_month_tv).text =
                        "${monthNames[month]} $year"
                }
            })
    }

    /**
     * For today with any status other than 1 the start-study panel wins, whatever isMustReview
     * says; past days, and today once status is 1, fall through to the review or no-review panel.
     * Today is detected by comparing strings from viewModel.dateFormat.
     */
    private fun showStatus(isMustReview: Boolean, currentDay: String, status: Int) {
        // today, plan not completed yet
        if (viewModel.dateFormat.format(Date(viewModel.currentTime)) == currentDay && status != 1) {
            showTodayNotComplete()
            return
        }
        if (isMustReview) {
            showReviewStatus(status)
        } else {
            showNoReviewStatus(status)
        }
    }


    private fun showTodayNotComplete() {
        // Inflated against the container with attachToRoot false, so FrameLayout layout params are
        // applied while the view is added explicitly on the next step.
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.words_study_play_not_complete,
            requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout),
            false
        )
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(view)
        view.findViewById<View>(R.id.go_start_study_btn).setOnClickListenerX {
            // If studyProgress has no value, both sides default to 0 and 0 >= 0 holds, so the
            // restudy-or-review dialog opens. It also opens when the book is finished. A missing
            // book id is passed as 0L.
            if ((viewModel.studyProgress.value?.totalLearnedNum ?: 0) >= (viewModel.studyProgress.value?.bookTotalNum
                    ?: 0)
            ) {
                findNavController().safeNavigate(
                    ClockFragmentDirections.indexToRestudyOrReviewDialog(viewModel.wordsBookData.value?.id ?: 0L)
                )
            } else {
                // studyPriorityDialogPref must hold a value here; the !! throws NullPointerException
                // otherwise.
                if (!spViewModel.studyPriorityDialogPref.value!!) {
                    // A false preference opens the priority dialog first; true goes straight to
                    // the study screen with no mode argument, unlike the review button, which
                    // passes the review mode id.
                    findNavController().safeNavigate(
                        ClockFragmentDirections.toStudyPriorityDialog()
                    )
                } else {
                    findNavController().safeNavigate(
                        ClockFragmentDirections.clockToStudyFragment()
                    )
                }
            }
        }
    }

    /**
     * No-review panel: the title text and icon follow status, and alert_tv carries a
     * status-specific message; statuses other than 0, 1 and 2 blank both texts and remove the
     * icon.
     */
    private fun showNoReviewStatus(status: Int) {
        //1 已经完成计划
        //0 未完成计划
        //2 计划未完成
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.words_study_play_already_complete_no_can_review,
            requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout),
            false
        )
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(view)
        val completeTv = view.findViewById<TextView>(R.id.complete_title_tv)
        when (status) {
            0 -> {
                completeTv.text =
                    getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                view.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_started_buy_not_complete)
            }
            1 -> {
                completeTv.text = getString(R.string.words_study_plan_already_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_complete),
                    null,
                    null,
                    null
                )
                view.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_no_can_review1)
            }
            2 -> {
                completeTv.text =
                    getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                view.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_no_can_review2)
            }
            else -> {
                completeTv.text = ""
                completeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                view.findViewById<TextView>(R.id.alert_tv).text = ""
            }
        }
        // Both shortcut rows go through WordsFrameProvider.navigator; while it is null the taps do
        // nothing.
        view.findViewById<View>(R.id.go_listen_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WordsFrameProvider.navigator?.goToListenIndexActivity()
            }

        })
        view.findViewById<View>(R.id.go_ecc_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WordsFrameProvider.navigator?.goToECCGuideActivity()
            }

        })
    }

    /**
     * Review panel: title and icon follow status as in the no-review panel, and
     * today_not_complete_plan_tv is shown only for status 0. It then sizes three review bars
     * (yesterday, within three days, older) and is added to the container last.
     */
    private fun showReviewStatus(status: Int) {
        //1 已经完成计划
        //0 未完成计划
        //2 计划未完成
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.words_study_play_already_complete,
            requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout),
            false
        )
        val completeTv = view.findViewById<TextView>(R.id.complete_title_tv)
        val notCompleteTv = view.findViewById<TextView>(R.id.today_not_complete_plan_tv)
        when (status) {
            0 -> {
                completeTv.text =
                    getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                notCompleteTv.visibility = View.VISIBLE
            }
            1 -> {
                completeTv.text = getString(R.string.words_study_plan_already_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_complete),
                    null,
                    null,
                    null
                )
                notCompleteTv.visibility = View.GONE
            }
            2 -> {
                completeTv.text =
                    getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                notCompleteTv.visibility = View.GONE
            }
            else -> {
                completeTv.text = ""
                completeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                notCompleteTv.visibility = View.GONE
            }
        }
        val yesterdayPb = view.findViewById<View>(R.id.yesterday_pb)
        val yesterdayLeft = view.findViewById<View>(R.id.yesterday_left_v)
        val within3DayPb = view.findViewById<View>(R.id.within_three_day_pb)
        val within3DayLeft = view.findViewById<View>(R.id.within_three_day_left_v)
        val beforeWithin3DayPb = view.findViewById<View>(R.id.long_ago_pb)
        val beforeWithin3DayLeft = view.findViewById<View>(R.id.long_ago_left_v)
        val yesterdayNumTv = view.findViewById<TextView>(R.id.yesterday_tv)
        val within3DayNumTv = view.findViewById<TextView>(R.id.within_three_day_tv)
        val beforeWithin3DayNumTv = view.findViewById<TextView>(R.id.long_ago_tv)
        viewModel.studyProgress.value?.let {
            // Fixed widths of the spacer views, each layoutParams.width used as a pixel count: the
            // yesterday spacer is counted twice, the other two only when their bar is shown.
            val allLeftViewWidth = yesterdayLeft.layoutParams.width * 2 +
                    (if (it.threeDaysReview > 0) {
                        within3DayLeft.layoutParams.width
                    } else 0) +
                    (if (it.moreReview > 0) {
                        beforeWithin3DayLeft.layoutParams.width
                    } else 0)
            val screenWidth =
                ScreenUtils.getAppScreenWidth() - ScreenUtils2.dp2px(context, 40.0f)
            val lastReviewPercent =
                1f - allLeftViewWidth.toFloat() / screenWidth.toFloat()
            // Each bar below gets count / allReviewNum of that share; a ratio is computed only
            // when its count is positive, so allReviewNum is never zero there. Counts 6, 3 and 1
            // give 0.6·0.92 = 0.552, 0.276 and 0.092.
            val allReviewNum = (it.lastReview + it.moreReview + it.threeDaysReview).toFloat()

            if (it.lastReview > 0) {
                yesterdayNumTv.text = it.lastReview.toString()
                setViewWidthPercent(yesterdayPb, screenWidth, it.lastReview / allReviewNum * lastReviewPercent)
            } else {
                // With no yesterday reviews only the bar is hidden; its spacer stays visible and
                // is still counted above.
                yesterdayPb.visibility = View.GONE
            }

            if (it.threeDaysReview > 0) {
                within3DayNumTv.text = it.threeDaysReview.toString()
                setViewWidthPercent(
                    within3DayPb,
                    screenWidth,
                    it.threeDaysReview / allReviewNum * lastReviewPercent
                )
            } else {
                // A zero count hides both bar and spacer, which is why that spacer was left out of
                // allLeftViewWidth.
                within3DayPb.visibility = View.GONE
                within3DayLeft.visibility = View.GONE
            }

            if (it.moreReview > 0) {
                beforeWithin3DayNumTv.text = it.moreReview.toString()
                setViewWidthPercent(
                    beforeWithin3DayPb,
                    screenWidth,
                    it.moreReview / allReviewNum * lastReviewPercent
                )
            } else {
                beforeWithin3DayPb.visibility = View.GONE
                beforeWithin3DayLeft.visibility = View.GONE
            }
        }
        // Starts the study screen with the review mode id from StudyMode.Factory.
        view.findViewById<View>(R.id.go_review_btn).setOnClickListenerX {
            findNavController().safeNavigate(
                ClockFragmentDirections.clockToStudyFragment(
                    StudyMode.Factory.reviewMode().modeId
                )
            )
        }
        // Added only after the bars are sized, so the first layout pass already uses the new
        // widths.
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(view)
    }

    /**
     * Sets a bar to a fraction of its ConstraintLayout parent. When the fraction would be under
     * one pixel of screenWidth, e.g. 1000 · 0.0005 = 0.5, the width is forced to 1px; otherwise
     * the percent is set, which applies to a match-constraint width. A parent of another type
     * makes the cast throw ClassCastException.
     */
    private fun setViewWidthPercent(
        view: View,
        screenWidth: Int,
        matchConstraintPercentWidth: Float
    ) {
        if (screenWidth * matchConstraintPercentWidth < 1.0) {
            (view.layoutParams as ConstraintLayout.LayoutParams).width = 1
        } else {
            (view.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                matchConstraintPercentWidth
        }
    }

    /**
     * The back arrow navigates up. The share item opens the share screen with today's, total and
     * punch counts and does nothing until studyProgress has a value; every item click is reported
     * as handled.
     */
    private fun setupActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.action_bar)
            .inflateMenu(R.menu.words_study_record_menu)
        requireView().findViewById<ArchActionBar>(R.id.action_bar)
            .setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findNavController().navigateUp()
                }

            })
        requireView().findViewById<ArchActionBar>(R.id.action_bar).setOnMenuItemClickListener(
            object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    if (item.itemId == R.id.menu_share) {
                        viewModel.studyProgress.value?.let {
                            findNavController().safeNavigate(
                                ClockFragmentDirections.toWordsRecordShareFragment(
                                    it.todayLearnedNum,
                                    it.totalLearnedNum,
                                    it.punchNum
                                )
                            )
                        }
                    }
                    return true
                }
            }
        )
    }

    private fun setupLoadLayout() {
        // Retry repeats the same load that onActivityCreated starts.
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout).setRetryListener {
            viewModel.loadStudyData()
        }
    }

    private fun setupTypeface() {
        // Only the two large counters get the secondary typeface.
        requireView().findViewById<TextView>(R.id.all_study_num_tv).typeface =
            FontManager.instance.secondaryTypeface
        requireView().findViewById<TextView>(R.id.study_all_need_day_num_tv).typeface =
            FontManager.instance.secondaryTypeface
    }

    @Subscribe
    fun onClickCalendarDay(onClickDay: ClockMonthView.OnItemClick) {
        if (viewModel.dateFormat.format(onClickDay.dayTimeMillis).toInt() <= viewModel.dateFormat
                .format(viewModel.currentTime).toInt()
        )
            showStatusForDate(onClickDay.dayTimeMillis)
    }

    /**
     * Keys 1–12 match the month numbers used for the header label in initCalendar and
     * onMonthChange.
     */
    val monthNames = mapOf(
        1 to "Jan",
        2 to "Feb",
        3 to "Mar",
        4 to "Apr",
        5 to "May",
        6 to "Jun",
        7 to "Jul",
        8 to "Aug",
        9 to "Sep",
        10 to "Oct",
        11 to "Nov",
        12 to "Dec"
    )
}
