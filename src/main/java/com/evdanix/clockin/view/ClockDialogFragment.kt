/*
 * Shows the daily check-in dialog. It reads streak and total counts from its arguments and lets
 * the user check in through ClockPresenter, which reports back through the ClockInView callbacks.
 * The counts are loaded and shown in onActivityCreated, after onCreateView has found the views.
 * While a request runs, showLoading disables the button. showClockSuccess or showError then
 * re-enables it. After a successful check-in, the same button opens ClockInActivity. Subscriptions
 * registered through addDisposable are released with the view.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.clockin.R
import com.evdanix.clockin.model.ClockDateProvider
import com.evdanix.clockin.presenter.ClockPresenter
import com.evdanix.clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.widget.ClockAnimTextView
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.HashMap

/**
 * description: 签到弹框
 */
class ClockDialogFragment : DialogFragment(), ClockInView {

    /**
     * Set only by showClockSuccess. It switches the check-in button from calling the presenter to
     * opening ClockInActivity.
     */
    private var hasClockedIn = false

    /**
     * View references are assigned in onCreateView and stay null before that, so every later use
     * goes through a safe call.
     */
    private var continuousClockNumTv: ClockAnimTextView? = null
    private var addUpClockNumTv: ClockAnimTextView? = null
    private var continuousClockTv: TextView? = null
    private var clockBtnImage: SimpleDraweeView? = null
    private var clockBtnTv: TextView? = null
    private var clockBtnProgressBar: ProgressBar? = null

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Holds the presenter's subscriptions given through addDisposable. It is disposed in
     * onDestroyView, so results arriving later do not reach views that are gone.
     */
    private val disposables = CompositeDisposable()
    private val presenter = ClockPresenter(this)
    /**
     * The -1 values are only placeholders until loadArguments copies the values from the arguments
     * bundle.
     */
    private var continuousClockDay = -1
    private var addUpClockDay = -1
    private var rewardNeedDayNum = -1
    private var createTime: Long = -1

    fun getPresenter(): ClockPresenter {
        return presenter
    }

    fun isClockedIn(): Boolean {
        return hasClockedIn
    }

    companion object Factory {
        /**
         * The bundle keys written here must match the ones read in loadArguments. Arguments
         * survive fragment recreation, unlike constructor parameters.
         */
        fun newInstance(continuousDay: Int,
                        addUpDay: Int,
                        rewardNeedDay: Int,
                        createTime: Long): ClockDialogFragment {

            val fragment = ClockDialogFragment()

            val bundle = Bundle()
            bundle.putInt("num_of_already_continuous_clock_day", continuousDay)
            bundle.putInt("num_of_already_add_up_clock_day", addUpDay)
            bundle.putInt("be_about_to_add_get_reward_need_day_num", rewardNeedDay)
            bundle.putLong("clock_dialog_create_time", createTime)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)

        // The dialog style must be set in onCreate, before the dialog is built, or it has no
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.ClockAlertDialogBackground)

        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment", container)
        val rootView = inflater.inflate(R.layout.clock_dialog, container, false)

        continuousClockNumTv =
                rootView.findViewById(R.id.already_continuous_clock_num_of_day_tv)
        addUpClockNumTv =
                rootView.findViewById(R.id.already_add_up_clock_num_of_day_tv)
        continuousClockTv =
                rootView.findViewById(R.id.continuous_clock_tv)
        clockBtnImage =
                rootView.findViewById(R.id.clock_btn_sdv)
        clockBtnTv =
                rootView.findViewById(R.id.clock_btn_tv)
        clockBtnProgressBar =
                rootView.findViewById(R.id.clock_btn_progress_bar)
        val closeBtn = rootView.findViewById<View>(R.id.close_btn)
        closeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment")
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Stretches the dialog window to full width with content height. The window exists only
        // once the dialog has been created, which is why this sits here and not in onCreateView.
        dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // On recreation from saved state, the dialog closes itself instead of rebuilding its
        // counts and button state.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        // The order matters: updateViews and the button setup read the fields that loadArguments
        // fills.
        loadArguments()
        updateViews()
        setupClockButton()

        //检测日期
        val createTimeStr = SimpleDateFormat("yyyy-MM-dd").format(createTime)
        // createTime is reduced to a yyyy-MM-dd day string before being passed to checkDate.
        ClockDateProvider().checkDate(createTimeStr)
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()

        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag on ClockModuleServiceImpl whenever the fragment is destroyed,
        // whether by the close button, by navigation or by the restore path above.
        ClockModuleServiceImpl.dialogQueued = false
    }

    override fun getViewContext(): Context? = context

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Disabling the button image stops repeated taps from starting a second clockIn while one is
     * in progress.
     */
    override fun showLoading() {
        clockBtnProgressBar?.visibility = View.VISIBLE
        clockBtnTv?.visibility = View.VISIBLE
        clockBtnImage?.isClickable = false
        clockBtnImage?.isEnabled = false
    }

    /**
     * Success handler. It swaps the button image and shows each count plus one, then increments
     * the stored counts so the fields match what is displayed.
     */
    override fun showClockSuccess() {

        hasClockedIn = true

        clockBtnProgressBar?.visibility = View.GONE
        clockBtnTv?.visibility = View.GONE
        clockBtnImage?.setActualImageResource(R.drawable.clock_dialog_see_clock_record_btn)
        clockBtnImage?.isClickable = true
        clockBtnImage?.isEnabled = true

        // Passes true to setText here, while updateViews passes false for the initial values.
        continuousClockNumTv?.setText(
                formatDayNum(continuousClockDay + 1),
                true
        )

        addUpClockNumTv?.setText(
                formatDayNum(addUpClockDay + 1),
                true
        )

        // For example, with a 4-day streak and rewardNeedDayNum 7, the label shows 5/7 between the
        // two string resources.
        continuousClockTv?.apply {
            val text = StringBuilder()
                    .append(getText(R.string.clock_continuous_clock))
                    .append(continuousClockDay + 1)
                    .append("/")
                    .append(rewardNeedDayNum).append(getText(R.string.clock_day_text))

            setText(text)
        }

        // Incremented only after display, since the lines above already add one.
        continuousClockDay++
        addUpClockDay++
    }

    /**
     * Restores the button so the user can retry. A null message shows no toast.
     */
    override fun showError(errorMsg: String?) {

        clockBtnProgressBar?.visibility = View.GONE
        clockBtnTv?.visibility = View.VISIBLE
        clockBtnImage?.isClickable = true
        clockBtnImage?.isEnabled = true

        errorMsg?.also { msg ->
            ToastUtils.showToast(context, msg)
        }
    }

    /**
     * When the bundle is missing, every field keeps its -1 placeholder. When a key is missing,
     * getInt returns 0.
     */
    private fun loadArguments() {
        arguments?.also { bundle ->

            continuousClockDay = bundle
                    .getInt("num_of_already_continuous_clock_day")

            addUpClockDay = bundle
                    .getInt("num_of_already_add_up_clock_day")

            rewardNeedDayNum = bundle
                    .getInt("be_about_to_add_get_reward_need_day_num")

            // A missing time falls back to the current moment, so the date check uses today.
            createTime = bundle
                    .getLong("clock_dialog_create_time", System.currentTimeMillis())

        }
    }

    /**
     * Shows the counts as given, without the +1 that showClockSuccess adds.
     */
    private fun updateViews() {
        continuousClockNumTv?.setText(
                formatDayNum(continuousClockDay),
                false
        )
        addUpClockNumTv?.setText(
                formatDayNum(addUpClockDay),
                false
        )
        continuousClockTv?.apply {
            val text = StringBuilder()
                    .append(getText(R.string.clock_continuous_clock))
                    .append(continuousClockDay)
                    .append("/")
                    .append(rewardNeedDayNum).append(getText(R.string.clock_day_text))

            setText(text)
        }
    }

    /**
     * One listener serves both states and chooses between them on every tap using isClockedIn.
     */
    private fun setupClockButton() {
        clockBtnImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (isClockedIn()) {

                    // Without a connection, the dialog stays open and only a toast is shown.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        //无网，提示设置网络
                        ToastUtils.showToast(context, R.string.clock_please_check_network)
                        // The exit tracing call is repeated before the early return to keep it
                        // paired with the enter call.
                        NBSActionInstrumentation.onClickEventExit()
                        return
                    }

                    startActivity(Intent(context, ClockInActivity::class.java))
                    dismiss()
                } else {

                    // 点击签到
                    getPresenter().clockIn()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Caps the display at three digits. For example, 1000 becomes "999" followed by a bold
     * superscript "+" at 15dp, while 999 stays "999". Values of 999 or less, including the -1
     * placeholder, are shown as plain numbers.
     */
    private fun formatDayNum(dayNum: Int): CharSequence {
        if (dayNum > 999) {
            val superscriptSpan = SuperscriptSpan()
            val plusText = SpannableString("+")
            // The true argument makes the size 15 density-independent pixels rather than raw
            // pixels.
            val absoluteSizeSpan = AbsoluteSizeSpan(15, true)
            val styleSpan = StyleSpan(Typeface.BOLD)

            plusText.setSpan(superscriptSpan, 0, plusText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            plusText.setSpan(absoluteSizeSpan, 0, plusText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            plusText.setSpan(styleSpan, 0, plusText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            return SpannableStringBuilder()
                    .append("999")
                    .append(plusText)
        }

        return dayNum.toString()
    }

    /**
     * Called from onDestroyView after the superclass call, and safe when the cache was never
     * created.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lifecycle overrides only wrap the superclass calls with session-tracing calls around them.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.clockin.view.ClockDialogFragment")
    }
}
