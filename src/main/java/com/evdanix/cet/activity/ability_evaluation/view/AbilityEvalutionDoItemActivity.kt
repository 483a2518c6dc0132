/*
 * Runs one ability-evaluation test. The paper comes from the launching intent, or the presenter
 * loads it. Its questions appear as pages from DoItemViewPagerAdapter in a pager that cannot be
 * swiped. The activity records answers and answering time until the last question is passed, then
 * submits them. titleIds and userAnswers are parallel arrays indexed by question position, and the
 * overridden view methods read and update them. startTime marks an open timing interval: onPause
 * folds it into useTime and onResume reopens it. Leaving the test, being offline at submit time
 * and a failed submit each lead to a non-cancelable ListenDialog.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.badoo.mobile.util.WeakHandler
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.ability_evaluation.presenter.AbilityPaperPresenter
import com.evdanix.cet.activity.words.mission.audio.AudioController
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.loadding.LoadingDialogFragment
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.NoScrollViewPager
import com.evdanix.cet.view.dialog.ListenDialog
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.library.duia_utils.ViewPagerUtils
import com.evdanix.living_export.LivingExportManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import common.widget.popup.TipPopupWindow
import io.reactivex.disposables.Disposable

class AbilityEvalutionDoItemActivity: LchiBaseActivity(), AbilityEvalutionDoItemView {
    /**
     * 当前的答题时间
     */
    private var useTime : Long = 0L
    /**
     * Start of the interval currently being timed, in milliseconds. It is null until a paper is
     * shown, so no time is counted while loading or retrying.
     */
    private var startTime : Long? = null
    /**
     * Zero-based index of the page on screen. After the last answer, goToNextItem leaves it equal
     * to the question count, and showExitDialog reads that as all answered.
     */
    private var currentItem = 0
    /**
     * Answers by position, parallel to titleIds. initPaper fills every entry with an empty string
     * and saveAnswer overwrites them.
     */
    private var userAnswers : Array<String>? = null
    /**
     * Question ids in paper order. saveAnswer maps an id to its position through this array; null
     * means no paper has been initialised yet.
     */
    private var titleIds : LongArray? = null
    private var paper : AbilityEvalutionPaper? = null
    /**
     * Remaining and total attempts from the intent, default 1 each. They are used only for the
     * "surplus/all" label in the exit dialog.
     */
    private var surplus = 1
    private var allChanceNum = 1

    val presenter : AbilityPaperPresenter = AbilityPaperPresenter(this)

    /**
     * Runs the delayed tip popup. Its pending callbacks are cleared in onStop once the activity is
     * finishing.
     */
    val handler = WeakHandler()

    companion object {
        // Pauses other audio and the live export before launching. NEW_TASK is added only when the
        // context is not an Activity, which Android requires when starting an activity from such a
        // context.
        fun start(context: Context, surplus: Int, allChanceNum : Int, abilityEvalutionPaper: AbilityEvalutionPaper,aeEntrance:String) {
            AudioController.pausePlayback()
            LivingExportManager.stop()
            val intent = Intent(context, AbilityEvalutionDoItemActivity::class.java).apply {
                putExtra("surplus", surplus)
                putExtra("all_chance_num", allChanceNum)
                putExtra("ability_evalution_paper", abilityEvalutionPaper)
                putExtra("ae_entrance",aeEntrance)
                if(context !is Activity){
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ability_evalution_do_item)

        surplus = intent.getIntExtra("surplus", 1)
        allChanceNum = intent.getIntExtra("all_chance_num", 1)
        if(intent.getSerializableExtra("ability_evalution_paper") != null) {
            this.paper = (intent.getSerializableExtra("ability_evalution_paper")) as AbilityEvalutionPaper
        }
        // The user_answers key marks a recreated instance. onSaveInstanceState always writes it,
        // and Bundle keeps the key even for a null array. restoreState reads the paper's titles,
        // so the paper must be taken from the intent first, as above.
        if(savedInstanceState != null && savedInstanceState.containsKey("user_answers")) {
            restoreState(savedInstanceState)
            paper.run {
                restorePager(paper?.titles?.size ?: 0, paper?.titles)
            }
        }else {
            // With no saved state, the presenter loads a paper when the intent carried none;
            // otherwise the passed paper is shown directly.
            paper.run {
                if(paper == null) {
                    presenter.checkAndLoadPaper()
                }else {
                    showPaper(paper!!)
                }
            }
        }
        // The close button opens the same exit dialog as the Back key.
        findViewById<ImageView>(R.id.cloase_btn)?.setOnClickListener {
            showExitDialog()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
        // Callbacks are cleared only when finishing, so a stop caused by switching apps keeps the
        // pending popup dismissal.
        if(isFinishing) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // start_time is written only once timing has begun; restoreState treats a missing key as
        // null.
        outState.putLong("use_time", useTime)
        if(startTime != null){
            outState.putLong("start_time", startTime!!)
        }
        outState.putInt("current_do_item",currentItem)
        outState.putStringArray("user_answers",userAnswers)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Time spent away from the screen is not counted.
        if(startTime != null) {
            // This also replaces a start_time restored after recreation, so only whether that
            // value was null matters.
            startTime = System.currentTimeMillis()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)  // 不能保持屏幕常亮
        // Closes the current interval into useTime. Because onResume reopens it, time spent paused
        // is left out.
        updateUseTime()
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    override fun showLoadingRetry() {
        // 展示无网络布局
        findViewById<LoadingLayout>(R.id.loading_layout)?.showNoNetwork()
        // Enables the layout as a retry target. The click handler disables it again, so extra taps
        // start no further loads until one of these methods enables it again.
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        // 设定点击监听器, 重新加载试卷信息
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener{
            it.isClickable = false
            it.isEnabled = false
            presenter.checkAndLoadPaper()
        }
    }

    override fun showLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadingIndicator()
    }

    override fun showPaper(paper: AbilityEvalutionPaper?) {

        // A missing paper, a missing inner paper or an empty title list shows the updating
        // message. initPaper is then skipped, so timing and the answer arrays stay unset.
        if(paper == null || paper.paper == null || paper.titles == null || paper.titles.size <= 0){
            findViewById<LoadingLayout>(R.id.loading_layout)?.showErrorMessage(this.getString(R.string.cet_ability_evalution_paper_updateing))
            return
        }

        // 隐藏LoadingLayout
        findViewById<LoadingLayout>(R.id.loading_layout)?.removeLoadingView()
        // initPaper must run before updateProgressAndPager, which reads titleIds for the counter
        // text.
        initPaper(paper)
        // 初始化界面ProgressBar以及ViewPager
        updateProgressAndPager(paper.titles.size, paper.titles)
        // Timing starts only now that the questions are visible.
        startTime = System.currentTimeMillis()
        // 300 ms after the pager is set, a tip popup is anchored under pop_anchor and dismissed
        // 2000 ms later. Any exception from showing it is only printed.
        handler.postDelayed({
            try{
                val pw = TipPopupWindow(applicationContext)
                pw.showAsDropDown(findViewById<View?>(R.id.pop_anchor),0,0)
                handler.postDelayed({
                    pw.dismiss()
                },2000)
            }catch (e : Exception){
                e.printStackTrace()
            }
        },300)
    }

    /**
     * Resets per-paper state: position 0, plus one id slot and one empty answer per title, with
     * titleIds[i] taken from titles[i].
     */
    private fun initPaper(paper: AbilityEvalutionPaper) {
        this.paper = paper
        val size = paper.titles.size
        currentItem = 0
        titleIds = LongArray(size)
        userAnswers = Array<String>(size) {
            ""
        }
        paper.titles.forEachIndexed { index, bean ->
            titleIds!![index] = bean.id
        }
    }

    /**
     * 还原数据
     *
     * @param savedInstanceState
     */
    private fun restoreState(savedInstanceState: Bundle) {
        useTime = savedInstanceState.getLong("use_time")
        startTime = if(savedInstanceState.containsKey("start_time")) savedInstanceState.getLong("start_time") else null
        currentItem  = savedInstanceState.getInt("current_do_item")
        userAnswers = savedInstanceState.getStringArray("user_answers")
        // titleIds is not saved. It is rebuilt from the paper, so its length follows the intent's
        // paper and is 0 when that is null.
        titleIds = LongArray( paper?.titles?.size ?: 0)
        paper.run {
            paper?.titles?.forEachIndexed { index, bean ->
                titleIds!![index] = bean.id.toLong()
            }
        }
    }

    private fun updateProgressAndPager(size: Int, titles: List<AbilityEvalutionPaper.TitlesBean>?) {
        // Sets the integer share of the first question: 7 titles give 100/7 = 14 and the label
        // "1/7". size must be above zero, and showPaper rejects empty title lists before this
        // call.
        findViewById<ProgressBar?>(R.id.do_work_pb)?.progress = 100 / size
        val allNum :Int = if (titleIds == null) 0 else titleIds!!.size
        findViewById<TextView?>(R.id.do_work_tv)?.text = "${currentItem + 1}/$allNum"

        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.setNoScroll(true)
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.adapter = DoItemViewPagerAdapter(supportFragmentManager, size, titles)
    }

    private fun restorePager(size: Int, titles: List<AbilityEvalutionPaper.TitlesBean>?) {
        val allNum :Int = if (titleIds == null) 0 else titleIds!!.size
        // With 7 titles and currentItem 2 this gives 14 * 3 = 42. When every question was answered
        // (currentItem >= size) it shows 100, which also covers size 0.
        findViewById<ProgressBar?>(R.id.do_work_pb)?.progress = if (currentItem < size) (100 / size) * (currentItem + 1) else 100
        findViewById<TextView?>(R.id.do_work_tv)?.text = "${currentItem + 1}/$allNum"

        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.setNoScroll(true)
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.adapter = DoItemViewPagerAdapter(supportFragmentManager, size, titles)
        // Returns to the saved page after the adapter has been replaced.
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp).currentItem = currentItem
    }

    override fun showLoadFailure(message: String?) {
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadFailed()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        // 设定点击监听器, 重新加载试卷信息
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener{
            it.isClickable = false
            it.isEnabled = false
            presenter.checkAndLoadPaper()
        }
    }

    override fun saveAnswer(titleID: Long, userAnswer: String) {
        // indexOf returns the first position holding titleID, so the answer lands in the slot
        // parallel to that id.
        titleIds?.indexOf(titleID)?.let {
            userAnswers?.run {
                set(it, userAnswer)
            }
        }
    }

    override fun goToNextItem() {
        // Does nothing before a paper is initialised or when it has no questions.
        titleIds ?: return
        if (titleIds!!.isEmpty()) return
        currentItem++
        if(currentItem >=  titleIds!!.size) {
            // Past the last question, the bar is forced to 100 and the label to "n/n". The last
            // page's audio and countdown are stopped, and the open interval is closed before
            // submitting, so useTime covers the final question.
            findViewById<ProgressBar?>(R.id.do_work_pb)?.progress = 100
            findViewById<TextView?>(R.id.do_work_tv)?.text = "${titleIds?.size ?: 0}/${titleIds?.size ?: 0}"

            pauseItemFragment(titleIds!!.size - 1)
            //已经答题结束
            updateUseTime()
            val isOffline = !NetworkUtils2.isNetworkConnected(applicationContext)
            // When offline at this point, the resubmit dialog opens instead of a request.
            if(isOffline)
                showResubmitDialog()
            else
                submitUserAnswer()
        }
        else {
            findViewById<NoScrollViewPager?>(R.id.item_fragment_vp)?.currentItem = currentItem
            // The remainder term lets the last page reach 100. With 7 titles, currentItem 1 shows
            // 2 * 14 + 2 = 30 and currentItem 6 shows 7 * 14 + 2 = 100.
            findViewById<ProgressBar?>(R.id.do_work_pb)?.progress = (currentItem + 1) * (100 / (titleIds?.size ?: 0)) + 100 % (titleIds?.size ?: 0)
            findViewById<TextView?>(R.id.do_work_tv)?.text = "${currentItem + 1}/${titleIds?.size ?: 0}"
        }
    }

    private fun showResubmitDialog() {
        // Non-cancelable, so the user must either resubmit or go to the exit dialog. Resubmitting
        // while still offline shows a toast and opens this dialog again, repeating until a
        // connection exists.
        val dialog = ListenDialog(this,
                this.getString(R.string.cet_ability_evalution_please_connect_net_resubmit),
                this.getString(R.string.cet_ability_evalution_resubmit),
                this.getString(R.string.cet_ability_evalution_out_test),
                object : ListenDialog.CancelClickListener {
                    override fun alertPopComfirmClick() {
                        //重新提交答题记录
                        if(!com.evdanix.library.duia_utils.NetworkUtils2.isNetworkConnected(applicationContext)) {
                            ToastUtils.showToast(applicationContext, R.string.cet_ability_evalution_net_still_none)
                            showResubmitDialog()
                            return
                        }
                        submitUserAnswer()
                    }
                    override fun alertPopConcelClick() {
                        //退出
                        showExitDialog()
                    }
                })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun submitUserAnswer(clickResubmitAnswerView: View?) {
        //答题即答题之后的答题记录
        if(titleIds == null || userAnswers == null || paper == null) return
        paper?.userPaperId?.let {
            val entrance = intent?.getStringExtra("ae_entrance") ?: "unknown"
            presenter.submitAnswers(paper!!.userPaperId, useTime, titleIds!!, userAnswers!!,entrance,paper?.paper?.id ?: -1L)
        }
    }

    override fun showSubmitLoading() {
        // Reuses an attached loading dialog found by its class-name tag and only changes its text.
        // Otherwise a new cancelable one is shown under that tag, so later lookups find it.
        val fragment = supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name)
        if(fragment != null && fragment.isAdded && fragment.isRemoving == false && fragment.isDetached == false && fragment is LoadingDialogFragment) {
            val text = this.getString(R.string.cet_ability_evalution_submiting)
            fragment.showLoadingWithText(text)
        }else {
            LoadingDialogFragment.newInstance(1, "交卷中...").apply {
                isCancelable = true
            }.show(supportFragmentManager, LoadingDialogFragment::class.java.name)
        }

    }

    override fun hideSubmitLoading() {
        val fragment = supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name)
        // dismissAllowingStateLoss avoids an exception when this runs after the state has been
        // saved. The failure dialog is shown whether or not a loading dialog was found.
        if(fragment != null && fragment.isAdded && fragment.isRemoving == false && fragment.isDetached == false && fragment is LoadingDialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
        showSubmitFailureDialog()
    }

    private fun showSubmitFailureDialog() {
        val dialog = ListenDialog(this,
                this.getString(R.string.cet_ability_evalution_submit_failure),
                this.getString(R.string.cet_ability_evalution_retry),
                this.getString(R.string.cet_ability_evalution_out_test),
                object : ListenDialog.CancelClickListener {
                    // Retry checks the network again and falls back to the resubmit dialog when
                    // offline.
                    override fun alertPopComfirmClick() {
                        //重试
                        if(!com.evdanix.library.duia_utils.NetworkUtils2.isNetworkConnected(applicationContext)) {
                            showResubmitDialog()
                            return
                        }
                        submitUserAnswer()
                    }
                    override fun alertPopConcelClick() {
                        //退出
                        showExitDialog()
                    }
                })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun navigateToReport() {
        // Opens the report for this userPaperId and finishes, so Back does not return to the
        // completed test. Nothing happens while paper is null.
        paper?.run {
            AEReportActivity.launch(this@AbilityEvalutionDoItemActivity, this.userPaperId)
            finish()
        }
    }

    override fun getAppContext() = applicationContext

    override fun addDisposable(disposable: Disposable) {
        // Hands the subscription to the base activity's addDisposable2.
        super.addDisposable2(disposable)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return when(keyCode){
              // Back is consumed and opens the exit dialog instead of closing the test.
              KeyEvent.KEYCODE_BACK -> {
                  showExitDialog()
                  true
              }
              else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 更新答题时间
     */
    private fun updateUseTime() {
        // Adds the elapsed interval and restarts it at the same moment, so repeated calls never
        // count a span twice. For example, with start 1000, a call at 5000 adds 4000 and moves
        // start to 5000.
        startTime?.let {
            val endTime = System.currentTimeMillis()
            useTime += (endTime - it)
            startTime = endTime
        }
    }

    /**
     * 显示退出客户主动退出的对话框
     */
    private fun showExitDialog() {

        // No paper was ever initialised, so the activity closes without asking.
        if(titleIds == null) {
            finish()
            return
        }
        // All questions count as answered once goToNextItem has moved currentItem to the count.
        // The dialog text and confirm button then offer submitting instead of continuing.
        val hasDoWorks = currentItem >= (titleIds?.size ?: 0)
        val dialog = ListenDialog(this,
                this.getString(if(hasDoWorks) R.string.cet_ability_evalution_out_alert_text else R.string.cet_ability_evalution_out_alert_text2),
                this.getString(R.string.cet_ability_evalution_surplus_num) + surplus + "/" + allChanceNum,
                this.getString(if(hasDoWorks) R.string.cet_ability_evalution_retry2 else R.string.cet_ability_evalution_continue_test),
                this.getString(R.string.cet_ability_evalution_confirm_out),
                object : ListenDialog.CancelClickListener {
                    override fun alertPopComfirmClick() {
                        //点击了继续答题或者提交答卷
                        if (hasDoWorks) {
                            //已经回答完题目
                            if(com.evdanix.library.duia_utils.NetworkUtils2.isNetworkConnected(applicationContext))
                                submitUserAnswer()
                            else
                                showResubmitDialog()
                        } else {
                            // Continuing resumes the page paused below: its voice view, its
                            // countdown music and a restarted countdown.
                            val currentFragment = ViewPagerUtils.getFragment(supportFragmentManager,findViewById(R.id.item_fragment_vp),currentItem)

                            (currentFragment as? AbilityEvalutionDoItemFragment)?.run {
                                resumeVoiceView()
                                resumeCountDownMusic()
                                restartCountDown()
                            }
                        }
                    }
                    override fun alertPopConcelClick() {
                        //点击了退出
                        finish()
                    }
                })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The page is paused right after the dialog is shown, so the countdown does not run while
        // the user decides.
        pauseItemFragment(currentItem)
    }

    private fun pauseItemFragment(index: Int) {
        // ViewPagerUtils looks up the page fragment at index. Anything other than an
        // AbilityEvalutionDoItemFragment is ignored by the safe cast.
        val currentFragment = ViewPagerUtils.getFragment(supportFragmentManager,findViewById(R.id.item_fragment_vp),index)

        (currentFragment as? AbilityEvalutionDoItemFragment)?.run {
            pauseVoiceView()
            pauseCountDownMusic()
            cancelCountDownTimer()
        }
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Reports the start to the monitoring agent before the framework's onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

}
