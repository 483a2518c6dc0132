/*
 * Runs the ability-evaluation home screen and implements AbilityEvaluationView, whose callbacks
 * set the loading overlay, the history entry and the start button. Each onResume asks the
 * presenter for home data when online. showProgress and showScore save their counts in three
 * fields and wire the start button to open an AENoticeDialog. That dialog comes back as an
 * EventBus event, whose getVip() value goes to presenter.loadPaper, and showPaper uses the saved
 * counts to open the test screen. The EventBus registration lasts from onCreate to onDestroy, and
 * the lifecycle overrides also report to the instrumentation agent.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.ability_evaluation.presenter.AbilityHomePresenter
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.stat.VipBuyEntranceStat
import com.evdanix.cet.view.AENoticeDialog
import com.evdanix.cet.view.dialog.ListenDialog
import com.evdanix.cet.vip.view.VipInfoActivity
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.cet_activity_ae_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AEIndexActivity : LchiBaseActivity(), AbilityEvaluationView {

    /**
     * Built when the activity object is constructed, with this activity as its view, so it exists
     * before onCreate runs.
     */
    val presenter: AbilityHomePresenter = AbilityHomePresenter(this)

    /**
     * The three counts stay null until showProgress or showScore runs, and showPaper launches
     * nothing while the total or used count is null.
     */
    private var totalCount: Int? = null
    private var usedCount: Int? = null
    /**
     * Only showScore sets this field. showProgress resets it to null.
     */
    private var freeCount: Int? = null

    companion object Launcher {

        /**
         * Without an Activity context the intent needs FLAG_ACTIVITY_NEW_TASK. The event id is
         * built from the entrance, so "home" gives "ae_start_test_home". No event is sent for
         * "unknown", which is also the fallback value that showPaper reads.
         */
        fun start(context: Context, aeEntrance: String) {
            val itt = Intent(context, AEIndexActivity::class.java)
            itt.putExtra("ae_entrance", aeEntrance)
            if (context !is Activity) {
                itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(itt)

            if (aeEntrance != "unknown") {
                val id = "ae_start_test_$aeEntrance"
                StatService.onEvent(context.applicationContext, id, "")
                MobclickAgent.onEvent(context.applicationContext, id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ae_index)
        
        findViewById<View>(R.id.title_state_layout).setOnClickListener {
            finish()
        }
        // The top margin is the status bar height plus 12dp, which keeps the back button below the
        // transparent status bar set in setStatusBarImmersion. For example, a 72px status bar at
        // density 3 gives 72 + 36 = 108px.
        val marginLayoutParams = back_finish_btn.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + ScreenUtils2.dip2px(applicationContext, 12f)
        // Assigning the params back makes the view apply the changed margin.
        back_finish_btn.layoutParams = back_finish_btn.layoutParams
        // onEvent only receives events while the activity is registered, so unregister in
        // onDestroy must stay paired with this call.
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // The home data reloads on every resume, so the counts and the button refresh after
        // returning from a test or the VIP screen.
        if (NetworkUtils2.isNetworkAvailable(applicationContext)) {
            presenter!!.loadHome()
        } else {
            showNoNetwork()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun showLoading() {
        loading_layout?.isEnabled = true
        loading_layout?.isClickable = true
        loading_layout?.showLoadingIndicator()
    }

    /**
     * A retry tap does nothing while still offline. Once online, the tap disables the overlay so
     * repeated taps cannot start more loads.
     */
    fun showNoNetwork() {
        loading_layout?.setBackgroundColor(Color.WHITE)
        loading_layout?.showNoNetwork()
        loading_layout?.isEnabled = true
        loading_layout?.isClickable = true
        loading_layout?.setOnClickListener(View.OnClickListener {
            if (!NetworkUtils2.isNetworkAvailable(applicationContext)) return@OnClickListener
            it.isClickable = false
            it.isEnabled = false
            presenter!!.loadHome()
        })
    }

    /**
     * Works like showNoNetwork but retries without checking the network.
     */
    override fun showEmpty() {
        loading_layout?.setBackgroundColor(Color.WHITE)
        loading_layout?.showEmpty()
        loading_layout?.isEnabled = true
        loading_layout?.isClickable = true
        loading_layout?.setOnClickListener(View.OnClickListener {
            it.isClickable = false
            it.isEnabled = false
            presenter!!.loadHome()
        })
    }

    /**
     * Clears the overlay and disables it so touches reach the content. refreshView does the same
     * steps.
     */
    override fun showNetError() {
        loading_layout?.setBackgroundColor(Color.TRANSPARENT)
        loading_layout?.removeLoadingView()
        loading_layout?.isEnabled = false
        loading_layout?.isClickable = false
    }

    /**
     * The history entry is visible and enabled only for a non-empty list. The click listener is
     * attached in every case, but it cannot fire while the view is gone and disabled.
     */
    override fun showUserPapers(userPapers: ArrayList<AbilityEvalutionHome.UserPapersBean>?) {
        val showHistoryRecord = userPapers != null && userPapers.size > 0
        tv_ae_index_history_result?.visibility = if (showHistoryRecord) View.VISIBLE else View.GONE
        tv_ae_index_history_result?.isClickable = showHistoryRecord
        tv_ae_index_history_result?.isEnabled = showHistoryRecord
        tv_ae_index_history_result?.setOnClickListener {
            if (userPapers != null) {
                AEHistoryTestRecordActivity.start(this, userPapers)
            }
        }
    }

    /**
     * i is the total and realCount is the used count. With i = 3 and realCount = 1, the text shows
     * 2/3 and a tap opens the dialog with true. When realCount reaches 3, the button is disabled
     * and the text shows 0/3.
     */
    override fun showProgress(i: Int, realCount: Int) {
        totalCount = i
        usedCount = realCount
        freeCount = null

        if (realCount >= i) {
            go_test_btn_tv?.setTextColor(resources.getColor(R.color.cet_color1))
            go_test_btn_tv?.setBackgroundResource(R.drawable.cet_ability_avalution_no_test_num)
            go_test_btn_tv?.text = getString(R.string.cet_ae_start)
            go_test_btn_tv?.isEnabled = false
            go_test_btn_tv?.isClickable = false
            test_alert_tv?.text = getString(R.string.cet_ability_evalution_surplus_num) + 0 + "/" + i
        } else {
            go_test_btn_tv?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            go_test_btn_tv?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            go_test_btn_tv?.text = getString(R.string.cet_ae_start)
            go_test_btn_tv?.isEnabled = true
            go_test_btn_tv?.isClickable = true
            test_alert_tv?.text = "本月剩余测试次数" + (i - realCount) + "/" + i
            go_test_btn_tv?.setOnClickListener {
                val dialog = AENoticeDialog.newInstance(true)
                dialog.show(supportFragmentManager, "javaClass")
            }
        }
    }

    /**
     * Stores i as the total, k as the used count and j as freeCount. When k >= j, for example j =
     * 2 and k = 2, the button leads to the VIP screen. Otherwise the text shows j and a tap opens
     * the dialog with false.
     */
    override fun showScore(i: Int, j: Int, k: Int) {
        totalCount = i
        usedCount = k
        freeCount = j

        if (k >= j) {
            // free tests used up: offer VIP
            go_test_btn_tv?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            go_test_btn_tv?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            go_test_btn_tv?.text = getString(R.string.cet_ability_evalution_open_vip_go_test)
            go_test_btn_tv?.isEnabled = true
            go_test_btn_tv?.isClickable = true
            test_alert_tv?.text = getString(R.string.cet_ability_evalution_can_free_test) + i + "次"
            go_test_btn_tv?.setOnClickListener(View.OnClickListener {
                // Disabled on the first tap so repeated taps open only one VIP screen. It stays
                // disabled until a later showScore, showProgress or setStartButtonEnabled call
                // enables it.
                go_test_btn_tv?.isEnabled = false
                go_test_btn_tv?.isClickable = false
                VipBuyEntranceStat().recordVipBuyEntrance(applicationContext, "_7")
                VipInfoActivity.start(this@AEIndexActivity, null, null)
            })
        } else {
            // free tests left
            go_test_btn_tv?.setTextColor(resources.getColor(R.color.cet_btn_color2))
            go_test_btn_tv?.setBackgroundResource(R.drawable.cet_ae_report_share_btn_bg)
            go_test_btn_tv?.text = getString(R.string.cet_ae_start)
            go_test_btn_tv?.isEnabled = true
            go_test_btn_tv?.isClickable = true
            test_alert_tv?.text = getString(R.string.cet_ability_evalution_no_vip_free_test) + j + "次"
            go_test_btn_tv?.setOnClickListener {
                val dialog = AENoticeDialog.newInstance(false)
                dialog.show(supportFragmentManager, "javaClass")
            }
        }
    }

    /**
     * Returns the application context, not the activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun addDisposable(disposable: Disposable) {
        super.addDisposable2(disposable)
    }

    /**
     * The status bar is transparent and the content does not fit system windows, which is why
     * onCreate offsets the back button.
     */
    override fun setStatusBarImmersion() {
        immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(false)
                .keyboardMode(0)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transenter)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init()
    }

    override fun showPaperUpdatingDialog() {
        val d = ListenDialog(this,
                getString(R.string.cet_ability_evalution_paper_updateing),
                getString(R.string.cet_ability_evalution_know),
                null, null)
        // The user can dismiss the dialog with back or with a tap outside it.
        d.setCancelable(true)
        d.setCanceledOnTouchOutside(true)
        d.show()
    }

    override fun refreshView() {
        loading_layout?.setBackgroundColor(Color.TRANSPARENT)
        loading_layout?.removeLoadingView()
        loading_layout?.isEnabled = false
        loading_layout?.isClickable = false
    }

    override fun setStartButtonEnabled(enabled: Boolean) {
        go_test_btn_tv?.isEnabled = enabled
        go_test_btn_tv?.isClickable = enabled
    }

    /**
     * With startTest true, the first argument is total minus used minus 1. For example, a total of
     * 3 and 1 used gives start(this, 1, 3, ...). Nothing launches if the counts or the paper are
     * null.
     */
    override fun showPaper(startTest: Boolean, paper: AbilityEvalutionPaper?) {
        val intent = intent
        var entrance = intent?.getStringExtra("ae_entrance") ?: "unknown"

        if (startTest) {
            val i = totalCount
            val realCount = usedCount
            if (i != null && realCount != null) {
                if (paper != null) {
                    AbilityEvalutionDoItemActivity.start(this, i - realCount - 1, i, paper, entrance)
                }
            }
        } else {
            val i = totalCount
            val realCount = usedCount
            if (i != null && realCount != null) {
                if (paper != null) {
                    // This branch expects showScore to have set freeCount. For example, free 2 and
                    // used 0 gives start(this, 1, 2, ...).
                    val free = freeCount!!
                    AbilityEvalutionDoItemActivity.start(this, free - realCount - 1, free, paper, entrance)
                }
            }
        }
    }

    override fun showMessage(msg: String) {
        ToastUtils.showToast(applicationContext, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives AENoticeDialog instances posted to EventBus, delivered on the main thread. A null
     * getVip() result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.evdanix.cet.view.AENoticeDialog) {
        val b = event.getVip()
        if (b != null) {
            presenter!!.loadPaper(b)
        }
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    /**
     * The key press is reported to the instrumentation agent before normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The instrumentation begin call comes before super and the end call after it, so the recorded
     * span covers the base class work.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Reports the stop to the state monitor before the base class handles it.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
