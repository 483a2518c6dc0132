package com.evdanix.clockin.view

import android.content.Context
import android.view.View
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.TargetAward
import com.haibin.calendarview.Calendar
import io.reactivex.disposables.Disposable

/**
 * What ClockPresenter drives while clocking in from the pop-up. The clock-in page only shows the
 * result in its own way (ClockActivityHost), so every member has a default.
 */
interface ClockInView {
    fun getViewContext(): Context? = null

    fun addDisposable(disposable: Disposable) {}

    fun showLoading() {}

    fun showClockSuccess() {}

    fun showError(errorMsg: String?) {}
}

/** The clock-in page as ClockInPresenter and the award dialog see it. */
interface ClockActivityHost {
    fun getAppContext(): Context
    fun showMonth(year: Int, month: Int)
    fun addSchemes(vararg calendars: Calendar)
    fun setDateRangeSchemes(startYear: Int, startMonth: Int, endYear: Int, endMonth: Int)
    fun setMonthSchemes(year: Int, month: Int)
    fun setCalendarYearMonth(year: Int, month: Int)
    fun showContinuousDays(days: Int, animate: Boolean)
    fun showTotalDays(days: Int, animate: Boolean)
    fun appendTargetAwards(data: MutableList<TargetAward>, position: Int)
    fun setTargetAwards(data: MutableList<TargetAward>)
    fun showDesDialog(desContent: String)
    fun showAwardComplete(award: BaseAward)
    fun getAwardRecordIcon(): View
    fun hideSignNotice()
    fun showSignNotice()
    fun hideClockDes()
    fun showClockDes()
    fun showClockSuccessToast()
    fun showClockFailure(error: String?)
    fun findViewCached(id: Int): View?
}
