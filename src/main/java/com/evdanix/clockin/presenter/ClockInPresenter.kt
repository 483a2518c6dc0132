/*
 * Drives the clock-in page through its ClockActivityHost: loadData fetches this month's log and
 * the target awards, and showLog marks the clocked days and shows the counts. On the first log
 * only, it also sets the calendar range and month, and clocks in when today is not yet clocked.
 * Both a successful clock-in and a failure with state 0 go through onClocked, which records the
 * date, notifies, and reloads the log and the awards. Every request's Disposable joins one
 * CompositeDisposable, which onDestroy clears.
 */
package com.evdanix.clockin.presenter

import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.ClockInLog
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.clockin.http.ClockInApis
import com.evdanix.clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.utils.ClockConfigUtils
import com.evdanix.clockin.view.ClockActivityHost
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.haibin.calendarview.Calendar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The clock-in page: loads this month's log, clocks today in if it is not yet, marks the clocked
 * days on the calendar, shows the counts, the target awards and the rules.
 */
class ClockInPresenter(private val host: ClockActivityHost) {
    private val disposables = CompositeDisposable()
    /**
     * Is set to false by the first showLog and never reset, so the range setup and the automatic
     * clock-in happen once per presenter.
     */
    private var firstLoad = true

    fun loadData() {
        val now = java.util.Calendar.getInstance()
        // java.util.Calendar months start at 0, so 1 is added to get the 1 to 12 month the API and
        // host expect.
        loadLog(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1)
        loadTargetAwards()
    }

    fun onMonthChanged(year: Int, month: Int) {
        loadLog(year, month)
    }

    fun onDestroy() {
        // clear disposes every tracked request but leaves the composite usable, unlike dispose.
        disposables.clear()
    }

    fun retryClock() {
        clock()
    }

    fun onDesClick() {
        request(ClockInApis.clockHttpApi.getGiftRules(SkuHelper.SKU_ID_CURRENT),
            { host.showDesDialog(it) }, { })
    }

    private fun loadLog(year: Int, month: Int) {
        // Pads the year to four digits and the month to two, so month 3 becomes "03" after the
        // dash.
        val monthText = String.format("%04d-%02d", year, month)
        request(ClockInApis.clockHttpApi.getPunchCardLog(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID.toInt(), monthText),
            { log -> showLog(log, year, month) }, { })
    }

    private fun showLog(log: ClockInLog, year: Int, month: Int) {
        if (firstLoad) {
            firstLoad = false
            val first = log.firstDate?.split("-")
            // At least a year part and a month part are needed; the range then runs from that
            // first month to the one being shown.
            if (first != null && first.size >= 2) {
                host.setDateRangeSchemes(first[0].toInt(), first[1].toInt(), year, month)
            }
            host.setMonthSchemes(year, month)
            host.showMonth(year, month)
            // Any status other than 1 triggers a clock-in.
            if (log.todayStatus != 1) {
                clock()
            }
        }
        host.setCalendarYearMonth(year, month)
        // Entries with fewer than three dash-separated parts are skipped; each other entry becomes
        // an orange "clock" mark.
        val marks = (log.days ?: emptyList()).mapNotNull { day ->
            val parts = day.split("-")
            if (parts.size < 3) null else Calendar().apply {
                this.year = parts[0].toInt()
                this.month = parts[1].toInt()
                this.day = parts[2].toInt()
                schemeColor = 0xFFFF9A32.toInt()
                scheme = "clock"
            }
        }
        host.addSchemes(*marks.toTypedArray())
        host.showContinuousDays(log.continueNum, true)
        host.showTotalDays(log.allNum, true)
    }

    private fun clock() {
        ClockInApis.clockHttpApi.savePunchCard(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<BaseAward>>(true) {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(baseModule: BaseModle<BaseAward>) {
                    onClocked(baseModule.resInfo)
                }

                override fun onFailure(baseModule: BaseModle<BaseAward>?, e: Throwable) {
                    // A failure whose model has state 0 is treated as clocked, with no award to
                    // show.
                    if (baseModule != null && baseModule.state == 0) {
                        onClocked(null)
                    } else {
                        host.showClockFailure(baseModule?.stateInfo)
                    }
                }
            })
    }

    private fun onClocked(award: BaseAward?) {
        ClockConfigUtils.saveClockDate(System.currentTimeMillis())
        ClockModuleServiceImpl.clockSuccessListener?.onClockSuccess()
        host.showClockSuccessToast()
        // The award dialog appears only for a non-null award with a positive limitDays.
        if (award != null && award.limitDays > 0) {
            host.showAwardComplete(award)
        }
        val now = java.util.Calendar.getInstance()
        // Reloads the current month so the counts include today; firstLoad is already false, so
        // this reload cannot clock in again.
        loadLog(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1)
        loadTargetAwards()
    }

    private fun loadTargetAwards() {
        request(ClockInApis.clockHttpApi.getTargetAwards(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID), { awards ->
            if (awards.isEmpty()) {
                host.hideSignNotice()
                host.hideClockDes()
            } else {
                host.setTargetAwards(awards.toMutableList<TargetAward>())
                host.showSignNotice()
                host.showClockDes()
            }
        }, {
            host.hideSignNotice()
        })
    }

    /**
     * Shared by the log, award and rules requests. Success receives resInfo, and failure receives
     * stateInfo, or the exception message when there is no model.
     */
    private fun <T> request(call: Observable<BaseModle<T>>, success: (T) -> Unit, failure: (String?) -> Unit) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<T>>(true) {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(baseModule: BaseModle<T>) {
                    success(baseModule.resInfo)
                }

                override fun onFailure(baseModule: BaseModle<T>?, e: Throwable) {
                    failure(baseModule?.stateInfo ?: e.message)
                }
            })
    }
}
