/*
 * Hosts the daily clock-in screen: a calendar of marked days, continuous and total day counters, a
 * sign-reminder switch, a list of target awards and several dialogs. The activity is the passive
 * view side of ClockInPresenter, which it builds at construction, starts with loadData() once the
 * views are bound, and tells about month changes, help clicks, retries and destruction. The
 * presenter calls back through the ClockInView methods to fill the calendar, counters and award
 * list and to show dialogs or toasts. Reminder state is split between a stored preference and the
 * system notification setting, and the switch is kept consistent with both.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.clockin.R
import com.evdanix.clockin.adapter.ClockInTargetAwardAdapter
import com.evdanix.clockin.presenter.ClockInPresenter
import com.evdanix.clockin.dialog.ClockAwardCompleteDialog
import com.evdanix.clockin.dialog.ClockDesDialog
import com.evdanix.clockin.dialog.ClockDialogSignRemindSetting
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.clockin.utils.ClockConfigUtils
import com.evdanix.clockin.widget.ClockAnimTextView
import com.evdanix.clockin.widget.ClockCalendarView
import com.evdanix.clockin.widget.ClockFailureDialog
import com.haibin.calendarview.Calendar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * Implements the switch listener, the host contract and the view contract, so every callback from
 * the presenter and the switch lands in this one class.
 */
class ClockInActivity : ClockBaseActivity(), CompoundButton.OnCheckedChangeListener, ClockActivityHost, ClockInView {

    
    private lateinit var monthTv: TextView
    
    private lateinit var calendarView: ClockCalendarView
    
    private lateinit var contentVg: ViewGroup
    
    private lateinit var continuousDayNumTv: ClockAnimTextView
    
    private lateinit var totalDayNumTv: ClockAnimTextView

    
    private lateinit var signRemindSwitch: Switch

    
    private lateinit var targetAwardRv: RecyclerView

    
    private lateinit var awardRecordFl: FrameLayout
    
    private lateinit var signNoticeFl: FrameLayout

    
    private lateinit var clockDesIv: ImageView

    /**
     * Set on the first completed award and never cleared here, so the award dialog is shown at
     * most once per activity instance.
     */
    private var awardDialogShown = false
    private val presenter = ClockInPresenter(this)
    /**
     * Created lazily on the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Both counters stay at -1 until the first show call, and goTodaySign treats -1 as "not known
     * yet"; initViews sets both to 0.
     */
    private var continuousDays = -1
    private var totalDays = -1
    private val targetAwardAdapter = ClockInTargetAwardAdapter(this@ClockInActivity)
    /**
     * A single dialog instance is reused, and awards keep being added to it after it is shown.
     */
    private val awardCompleteDialog = ClockAwardCompleteDialog.newInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every lateinit view comes from
        // findViewById on it.
        setContentView(R.layout.clock_activity_clock_in)
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // initViews disables the help icon; it is re-enabled on each resume, including the first
        // one after onCreate.
        clockDesIv.isClickable = true
        NBSAppInstrumentation.activityResumeEndIns()
    }

    
    private fun initViews() {
        calendarView = findViewById(R.id.clock_calendar_v)
        contentVg = findViewById(R.id.clock_in_content_vg)
        continuousDayNumTv = findViewById(R.id.clock_continuously_day_num_tv)
        totalDayNumTv = findViewById(R.id.clock_total_day_num_tv)
        signRemindSwitch = findViewById(R.id.clock_sign_remind_switch)
        targetAwardRv = findViewById(R.id.clock_target_award_rv)
        awardRecordFl = findViewById(R.id.clock_in_award_record_fl)
        signNoticeFl = findViewById(R.id.clock_sign_notice_fl)
        clockDesIv = findViewById(R.id.clock_in_help_iv)
        monthTv = findViewById(R.id.clock_in_month_tv)
        // The switch starts on only when the saved preference and the system notification setting
        // are both enabled. It is set before the listener is attached so this initial value does
        // not trigger onCheckedChanged.
        signRemindSwitch.isChecked = ClockConfigUtils.isSignRemindEnabled() && areSignNotificationsEnabled()
        signRemindSwitch.setOnCheckedChangeListener(this)
        calendarView.setCalendarItemHeight(com.blankj.utilcode.util.ConvertUtils.dp2px(34f))
        targetAwardRv.layoutManager = LinearLayoutManager(this)
        targetAwardRv.adapter = targetAwardAdapter
        awardRecordFl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openAwardRecordList()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        clockDesIv.isClickable = false
        // Zero counts are shown before data arrives, so the counters start from 0 rather than
        // blank.
        showContinuousDays(0, true)
        showTotalDays(0, true)
        // Data loading starts before the month listener is attached.
        presenter.loadData()
        // A month swipe updates the month label first and then lets the presenter load that month.
        calendarView.setOnMonthChangeListener { year, month ->
            showMonth(year, month)
            presenter.onMonthChanged(year, month)
        }
    }

    
    private fun openAwardRecordList() {
        startActivity(Intent(this, AcquiredAwardLIstActivity::class.java))
    }

    override fun showMonth(year: Int, month: Int) {
        // The format string takes the month first and then the year.
        monthTv.text = getString(R.string.clock_month_tv_format, month, year)
    }

    override fun addSchemes(vararg calendars: Calendar) {
        calendarView.addSchemeDate(*calendars)
    }

    override fun setDateRangeSchemes(startYear: Int, startMonth: Int, endYear: Int, endMonth: Int) {
        // The range runs from day 1 of the start month to day 1 of the end month.
        calendarView.setRange(startYear, startMonth, 1, endYear, endMonth, 1)
    }

    override fun setMonthSchemes(year: Int, month: Int) {
        // The final false turns off smooth scrolling, so the jump to the month is immediate.
        calendarView.scrollToCalendar(year, month, 1, false)
    }

    /**
     * Changing the current year and month also removes every scheme mark, so the presenter must
     * add schemes again afterwards.
     */
    override fun setCalendarYearMonth(year: Int, month: Int) {
        calendarView.setCurMonth(month)
        calendarView.setCurYear(year)
        calendarView.removeSchemeDate()
    }

    override fun getAppContext(): Context {
        return applicationContext
    }

    /**
     * The raw value is stored even when capped; for example 1200 is kept for sharing but shown as
     * "999+".
     */
    override fun showContinuousDays(days: Int, animate: Boolean) {
        continuousDays = days
        if (days < 1000) {
            continuousDayNumTv.setAnimText(days.toString(), animate)
        } else {
            continuousDayNumTv.setAnimText(buildMaxNumberText(), animate)
        }
    }

    override fun showTotalDays(days: Int, animate: Boolean) {
        totalDays = days
        if (days < 1000) {
            totalDayNumTv.setAnimText(days.toString(), animate)
        } else {
            totalDayNumTv.setAnimText(buildMaxNumberText(), animate)
        }
    }

    /**
     * Only the "+" at index 3 is styled. It is raised, set to 17 dp (true means the size is in
     * density-independent pixels) and made bold, while "999" keeps the view's own style.
     */
    private fun buildMaxNumberText(): SpannableString {
        val s = SpannableString("999+")
        val superscriptSpan = SuperscriptSpan()
        val absoluteSizeSpan = AbsoluteSizeSpan(17, true)
        val styleSpan = StyleSpan(Typeface.BOLD)
        s.setSpan(superscriptSpan, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(absoluteSizeSpan, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(styleSpan, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return s
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // When the user turns the switch on but system notifications are off, the setting dialog
        // opens and the switch is set back to false. That assignment calls this method again with
        // false, which takes the else branch and saves false.
        if (isChecked && !areSignNotificationsEnabled()) {
            ClockDialogSignRemindSetting().show(supportFragmentManager, "")
            signRemindSwitch.isChecked = false
        } else {
            ClockConfigUtils.setSignRemindEnabled(isChecked)
        }
    }

    
    private fun areSignNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    override fun appendTargetAwards(data: MutableList<TargetAward>, position: Int) {
        targetAwardAdapter.append(data, position)
    }

    override fun setTargetAwards(data: MutableList<TargetAward>) {
        targetAwardAdapter.setNewData(data)
    }

    override fun showDesDialog(desContent: String) {
        val clockDesDialog = ClockDesDialog()
        val bundle = Bundle()
        // The description text is passed under the key "DES_CONTENT".
        bundle.putString("DES_CONTENT", desContent)
        clockDesDialog.arguments = bundle
        clockDesDialog.show(supportFragmentManager, "")
    }

    
    /**
     * The View parameter matches the click-handler signature; the method just closes the screen.
     */
    fun finish(view: View) {
        finish()
    }

    
    fun goTodaySign(view: View) {
        // Sharing starts only when both counts have been set by a show call.
        if (continuousDays != -1 && totalDays != -1) {
            ClockShareActivity.start(this, continuousDays, totalDays)
        }
    }

    
    fun showSignDesDialogClick(view: View) {
        presenter.onDesClick()
    }

    /**
     * Each award is queued into the shared dialog, and later awards join the dialog that is
     * already open.
     */
    override fun showAwardComplete(award: BaseAward) {
        awardCompleteDialog.addAward(award)
        if (!awardDialogShown) {
            awardDialogShown = true
            awardCompleteDialog.show(supportFragmentManager, awardCompleteDialog.javaClass.simpleName)
        }

    }

    /**
     * Looked up on every call without using viewCache.
     */
    override fun getAwardRecordIcon(): View {
        return findViewById<View>(R.id.clock_in_award_record_icon_iv)
    }

    /**
     * The sign notice and the target award list are always hidden or shown together.
     */
    override fun hideSignNotice() {
        signNoticeFl.visibility = View.GONE
        targetAwardRv.visibility = View.GONE
    }

    override fun showSignNotice() {
        signNoticeFl.visibility = View.VISIBLE
        targetAwardRv.visibility = View.VISIBLE
    }

    override fun hideClockDes() {
        clockDesIv.visibility = View.GONE
    }

    override fun showClockDes() {
        clockDesIv.visibility = View.VISIBLE
    }

    /**
     * 打卡成功显示toast
     */
    override fun showClockSuccessToast() {
        val toast = Toast(this)
        val view = LayoutInflater.from(this).inflate(R.layout.clock_toast_clock_success, null)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    /**
     * A null or empty error falls back to the default failure text. Retry asks the presenter to
     * clock in again, and OK adds no action of its own.
     */
    override fun showClockFailure(error: String?) {
        var content = error
        if (TextUtils.isEmpty(content)) {
            content=getString(R.string.clock_clock_failure)
        }
        ClockFailureDialog(this,content,getString(R.string.clock_clock_failure_retry),getString(R.string.clock_clock_failure_ok),object :ClockFailureDialog.ConfirmListener{
            override fun onRetry() {
                presenter.retryClock()
            }

            override fun onOk() {

            }

        }).show()
    }

    /**
     * Saves lookups by caching each id's view after its first findViewById, so later calls for
     * that id return the same object.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key event is reported to the tracing library before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The start and stop hooks report the activity's visibility to the app-state monitor
        // around the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        presenter.onDestroy()
        super.onDestroy()
    }

}
