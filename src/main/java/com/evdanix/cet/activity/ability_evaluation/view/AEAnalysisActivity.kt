/*
 * Shows an ability-evaluation analysis as swipeable pages, one per analysis item, with a progress
 * bar and an "n/total" counter. Callers launch it through start, which stores a paper id and a
 * type as intent extras. onCreate calls loadData, which reads those extras and passes them to the
 * presenter. Results come back through the AnalysisView callbacks: showLoading, then showNoNetwork
 * or showRetry (both turn the loading layout into a tap-to-retry target), or showAnalysis (which
 * builds the pager). Lifecycle overrides wrap their super calls with tracing hooks and keep the
 * screen on only while the activity is resumed.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.ability_evaluation.presenter.AbilityAnalysisPresenter
import com.evdanix.cet.activity.words.mission.audio.AudioController
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.living_export.LivingExportManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.cet_activity_ability_evalution_analysis.*

/**
 * 能力评测分析列表页
 */
class AEAnalysisActivity : LchiBaseActivity(), AnalysisView {

    // The presenter is built with this activity as its view during field initialisation, so it
    // already exists when onCreate reaches loadData.
    private val presenter = AbilityAnalysisPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ability_evalution_analysis)
        cloase_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        progress_tv.typeface = TypefaceManager.instance.getBoldTypeface()
        loadData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // The screen stays awake from onResume until onPause clears the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun loadData() {
        // A missing extra, or a null intent, becomes -1 before reaching the presenter. Each retry
        // tap re-reads these same extras.
        val user_paper_id = intent?.getLongExtra(KEY_USER_PAPER_ID, -1)
        val type = intent?.getIntExtra(KEY_TYPE, -1)
        presenter.requestAnalysis(user_paper_id ?: -1, type ?: -1)
    }

    override fun showLoading() {
        fragment_loading_layout?.showLoadingIndicator()
    }

    override fun addDisposable(d: Disposable) {
        super.addDisposable2(d)
    }

    override fun showNoNetwork() {
        fragment_loading_layout?.showNoNetwork()
        fragment_loading_layout?.isClickable = true
        fragment_loading_layout?.isEnabled = true
        fragment_loading_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The layout is disabled before the request starts, so a second tap cannot start
                // another request. showNoNetwork or showRetry enables it again if the new attempt
                // also fails.
                view.isEnabled = false
                view.isClickable = false
                loadData()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun showRetry() {
        fragment_loading_layout?.showLoadFailed()
        fragment_loading_layout?.isClickable = true
        fragment_loading_layout?.isEnabled = true
        fragment_loading_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                view.isEnabled = false
                view.isClickable = false
                loadData()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    // A null list only removes the loading view and leaves the pager without an adapter.
    override fun showAnalysis(list: List<AbilityEvalutionAnaglysis>?) {
        fragment_loading_layout?.removeLoadingView()
        list?.let {
            fragments_vp?.apply {
                // A limit of size minus one keeps every page alive; for example, 4 items give a
                // limit of 3. For one item the limit is 0, which ViewPager raises to its default
                // of 1.
                this.offscreenPageLimit = list.size - 1
            }

            fragments_vp?.apply {
                this.adapter = AEAnalysisFragmentAdapter(supportFragmentManager, it)
            }

            // A newly set adapter starts at page 0, so the counter normally begins at "1/total".
            val currentItem = fragments_vp?.currentItem ?: 0
            updateProgress(currentItem + 1, list.size)
            fragments_vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this)
                    // Integer division loses the remainder, so the last page is forced to 100.
                    // With 3 items, pages 0 and 1 show 33 and 66, and page 2 shows 100.
                    progress_pb?.progress = if (position < list.size - 1) 100 / list.size * (position + 1) else 100
                    progress_tv?.text = "${position + 1}/${list.size}"
                    NBSActionInstrumentation.onPageSelectedExit()
                }

            })
        }
    }

    fun updateProgress(currentItem: Int, total: Int) {
        // The bar is always set to one step, 100/total, whatever currentItem is. With 3 items that
        // is 33, which matches the first page in onPageSelected.
        progress_pb?.progress = 100 / total * 1
        progress_tv?.text = "$currentItem/$total"
    }


    override fun showNextPage() {
        // ViewPager clamps the index, so on the last page this leaves the pager where it is.
        fragments_vp?.apply {
            // The next-page arrow of a page moves the pager on by one.
            this.setCurrentItem(this.currentItem + 1)
        }
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name);
        super.onStop()
    }

    companion object {
        private const val KEY_USER_PAPER_ID = "user_paper_id"
        private const val KEY_TYPE = "type"

        /**
         * Audio is paused and LivingExportManager is released before the intent is built, so this
         * happens on the calling screen before the new activity starts.
         */
        fun start(context: Context, user_paper_id: Long, type:Int) {
            AudioController.pausePlayback()
            LivingExportManager.release()
            val intent = Intent(context, AEAnalysisActivity::class.java)
            intent.putExtra(KEY_USER_PAPER_ID, user_paper_id)
            intent.putExtra(KEY_TYPE, type)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
