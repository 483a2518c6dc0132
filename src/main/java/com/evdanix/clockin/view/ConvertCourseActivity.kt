/*
 * Runs the screen where the user enters a QQ number to redeem the gift named by giftId, and acts
 * as the ConvertCourseView that ConvertCoursePresenterImpl drives. onCreate reads the launch
 * extras and wires the views. A stateOfUse of 1 locks the field and asks the presenter to load the
 * stored value, which comes back through setQq and the loading and error callbacks. Otherwise a
 * save tap validates the input, confirms in a dialog, then calls convertCourse; the presenter
 * reports back through showSaveProgress and onSaveFinished. A success returns result 11023 with
 * the gift id to the caller that used request 11025.
 */
package com.evdanix.clockin.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.evdanix.clockin.R
import com.evdanix.clockin.presenter.ConvertCoursePresenter
import com.evdanix.clockin.presenter.ConvertCoursePresenterImpl
import com.evdanix.clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.widget.ClockFailureDialog
import com.evdanix.frame.UserInfoFacade
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.Disposable

class ConvertCourseActivity : ClockBaseActivity(), ConvertCourseView {

    /**
     * Defaults to -1 when the launch intent carries no gift_id; readable from outside but set only
     * in onCreate.
     */
    var giftId: Long = -1
        private set
    /**
     * Only the value 1 selects read-only mode; any other value, including the missing-extra
     * default of -1, leaves the field editable.
     */
    private var stateOfUse: Int = -1
    /**
     * Kept in a field so a second save tap can see that a confirmation is already showing instead
     * of stacking another one.
     */
    var alertDialog: ClockFailureDialog? = null
    val presenter: ConvertCoursePresenter = ConvertCoursePresenterImpl(this)

    var qqEditText: EditText? = null
        private set
    private var saveButton: TextView? = null
    private var explainText: TextView? = null
    private var saveProgressBar: ProgressBar? = null
    private var accountText: TextView? = null
    private var giftExplain: String? = null
    private var loadingLayout: LoaddingLayout? = null

    companion object Launcher {
        // Opens the convert screen and waits for its result.
        fun start(activity: Activity, giftId: Long, giftExplain: String?, stateOfUse: Int) {
            // The intent is built on the application context, but startActivityForResult runs on
            // the passed activity, so that activity receives the result.
            val context = activity.applicationContext
            val intent = Intent(context, ConvertCourseActivity::class.java)
            intent.putExtra("gift_id", giftId)
            intent.putExtra("state_of_use", stateOfUse)
            intent.putExtra("gift_explain", giftExplain)
            activity.startActivityForResult(intent, 11025)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole setup is measured.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_convert_course)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout)
                .setOnClickListener { finish() }

        val titleText = findViewById<TextView>(R.id.clock_action_bar_title_tv)
        titleText.text = getText(R.string.clock_award_convert)

        giftId = intent.getLongExtra("gift_id", -1)
        stateOfUse = intent.getIntExtra("state_of_use", -1)
        giftExplain = intent.getStringExtra("gift_explain")
        qqEditText = findViewById<EditText>(R.id.user_qq_et)
        saveButton = findViewById<TextView>(R.id.save_btn)
        saveProgressBar = findViewById<ProgressBar>(R.id.save_btn_progress_bar)
        explainText = findViewById<TextView>(R.id.explain_tv)
        // Without LinkMovementMethod the ClickableSpan added in setupExplainText would not receive
        // taps; the transparent highlight hides the pressed-state tint.
        explainText?.movementMethod = LinkMovementMethod.getInstance()
        explainText?.highlightColor = Color.TRANSPARENT
        accountText = findViewById<TextView>(R.id.user_account_tv)
        loadingLayout = findViewById<LoaddingLayout>(R.id.loading_layout)

        // A null mobile number is shown as an empty string.
        val account = UserInfoFacade.getMobile2() ?: ""
        accountText?.text = account
        setupSaveClick(giftId)

        // In read-only mode the save button is hidden before the presenter fetches the existing
        // value.
        if (stateOfUse == 1) {
            setEditable(false)
            presenter.loadConvertInfo(giftId)
        } else {
            setEditable(true)
        }

        // The hint text and the explain text with its clickable feedback span are filled after the
        // views are bound.
        setupExplainText()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Making the label transparent keeps the button's size while the progress bar shows in its
     * place.
     */
    override fun showSaveProgress() {
        saveProgressBar?.visibility = View.VISIBLE
        saveButton?.setTextColor(Color.TRANSPARENT)
    }

    /**
     * Only a success locks the field, hides the button and sets the result; after a failure the
     * user can edit and retry. The activity is not finished here, so the result is delivered when
     * the user leaves.
     */
    override fun onSaveFinished(success: Boolean) {
        saveProgressBar?.visibility = View.GONE
        saveButton?.setTextColor(Color.BLACK)
        setEditable(!success)
        if (success) {
            val intent = Intent()
            intent.putExtra("gift_id", giftId)
            setResult(11023, intent)
        }
    }

    override fun setSaveClickable(clickable: Boolean) {
        saveButton?.isClickable = clickable
    }

    override fun addDisposable(disposable: Disposable) {
        super.registerDisposable(disposable)
    }

    override fun showToast(resId: Int) {
        ToastUtils.show(applicationContext, resId)
    }

    /**
     * Locking the field also removes the save button from the layout.
     */
    override fun setEditable(editable: Boolean) {
        qqEditText?.isEnabled = editable
        saveButton?.visibility = if (editable) View.VISIBLE else View.GONE
    }

    override fun showLoading() {
        // The background is cleared so the loading overlay is see-through; the error and
        // no-network states paint it white instead.
        loadingLayout?.background = null
        loadingLayout?.visibility = View.VISIBLE
        loadingLayout?.startLoading()
    }

    override fun hideLoading() {
        loadingLayout?.background = null
        loadingLayout?.stopLoading()
        loadingLayout?.visibility = View.GONE
    }

    override fun showError() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showErrorView()
        // A tap on the error overlay retries the load with the same giftId; showNoNetwork installs
        // the same retry.
        loadingLayout?.setOnClickListener { v -> presenter.loadConvertInfo(giftId) }
    }

    override fun showNoNetwork() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showNoNetworkView()
        loadingLayout?.setOnClickListener { v -> presenter.loadConvertInfo(giftId) }
    }

    override fun setQq(qq: String?) {
        qqEditText?.setText(qq)
    }

    private fun setupSaveClick(giftId: Long) {
        // The checks run in a fixed order: empty input, length, network, then an already-open
        // dialog; the first failure shows its toast or returns silently, and nothing reaches the
        // presenter.
        saveButton?.setOnClickListener { v ->
            val qq = qqEditText?.text?.toString()
            if (TextUtils.isEmpty(qq)) {
                ToastUtils.show(applicationContext, R.string.clock_please_input_your_qq)
                return@setOnClickListener
            }

            // Only the length is checked. For example, "1234" has length 4 and is rejected, while
            // "12345" passes.
            if ((qq?.length ?: 0) < 5) {
                ToastUtils.show(applicationContext, R.string.clock_qq_format_error)
                return@setOnClickListener
            }

            if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                ToastUtils.show(applicationContext, R.string.clock_please_check_network_connection)
                return@setOnClickListener
            }

            if (alertDialog != null && alertDialog!!.isShowing) {
                return@setOnClickListener
            }

            // The dialog warns that the value cannot be changed later. Confirm sends the request
            // and cancel does nothing. qq is non-null here because isEmpty has already rejected
            // null.
            alertDialog = ClockFailureDialog(this@ConvertCourseActivity,
                    getString(R.string.clock_can_not_edit_alert), "", "",
                    object : ClockFailureDialog.ConfirmListener {
                        override fun onConfirm() {
                            presenter.convertCourse(giftId, qq!!)
                        }

                        override fun onCancel() {

                        }
                    })
            alertDialog?.show()

        }
    }

    private fun setupExplainText() {
        val titlotv = findViewById<TextView>(R.id.alert_info_tv)
        // A null or empty gift explanation falls back to the bundled string.
        titlotv.text = if (TextUtils.isEmpty(giftExplain)) getString(R.string.clock_convert_course_gift_explain) else giftExplain
        val clockClickListener = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                    ToastUtils.show(applicationContext, R.string.clock_please_check_network)
                    return
                }
                // The tap is handed to whatever listener ClockModuleServiceImpl holds; if none is
                // set, the tap has no effect.
                val listener = ClockModuleServiceImpl.clickListener
                listener?.onClick(widget)
            }

            // The link is drawn in clock_color7 without the default underline; the visible
            // underline comes from the separate UnderlineSpan.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = resources.getColor(R.color.clock_color7)
                ds.color = resources.getColor(R.color.clock_color7)
                ds.isUnderlineText = false
            }
        }

        val foregrounSpan = ForegroundColorSpan(resources.getColor(R.color.clock_feedback))
        val underlineSpan = UnderlineSpan()
        // A non-empty online config value replaces the bundled explanation text.
        var explainText = OnlineConfigManager.Instance().getConfig(applicationContext, "clock_convert_course_explain")
        if (explainText.isNullOrEmpty()) {
            explainText = getString(R.string.clock_convert_course_explain)
        }
        val spanableNotice = SpannableString(explainText)
        val spanClockNotice = getString(R.string.clock_convert_course_explain_feedback)
        try {
            // If the feedback phrase is missing, si is -1 and si - 1 is -2, so setSpan throws. It
            // also throws when the phrase starts the text or ends it, because one side goes out of
            // bounds. The catch then leaves the text with no spans at all, since the clickable
            // span is set first.
            val si = spanableNotice.indexOf(spanClockNotice)
            val ei = si + spanClockNotice.length
            // The clickable area reaches one character past the highlighted text on each side.
            spanableNotice.setSpan(clockClickListener, si - 1, ei + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanableNotice.setSpan(foregrounSpan, si, ei, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanableNotice.setSpan(underlineSpan, si, ei, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // this.explainText is the TextView field; the bare name above is a local String that
        // shadows it.
        this.explainText?.text = spanableNotice
    }

    /**
     * The key press is reported to the instrumentation before normal handling, and the return
     * value is unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The restart, resume and start overrides wrap the super call with instrumentation begin and
     * end markers and add no behaviour of their own.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Only the stop is reported to the state monitor; no end marker follows.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
