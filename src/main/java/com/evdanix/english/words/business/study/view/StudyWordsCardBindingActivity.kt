/*
 * Full-screen host for StudyWordsCardParentFragment, which shows a word card while studying.
 * Launcher.start stores the book id, words id and study mode id as intent extras. onCreate copies
 * them into the fragment's arguments and adds it to content_layout. The screen slides in from the
 * right on open and out to the right on finish. The other lifecycle overrides only wrap their
 * super calls with NBS instrumentation calls.
 */
package com.evdanix.english.words.business.study.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import com.evdanix.arch.base.ArchBindingActivity
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.english.words.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 学习时的单词卡Activity
 *
 * @see StudyWordsCardParentFragment
 */
class StudyWordsCardBindingActivity : ArchBindingActivity() {

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_study_card_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.arch_anim_right_enter, R.anim.arch_anim_stay_on)
        val tag = StudyWordsCardParentFragment::class.java.name
        // After recreation the fragment manager restores the earlier fragment under this tag, so
        // this check keeps a second copy from being stacked on top.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = StudyWordsCardParentFragment()
            // Types must match what start writes: Long for both ids and Int for the mode. A
            // missing extra, or one stored with another type, yields -1.
            fragment.arguments = bundleOf("book_id" to intent.getLongExtra("book_id", -1),
                "words_id" to intent.getLongExtra("words_id", -1),
                "study_mode_id" to intent.getIntExtra("study_mode_id", -1))
            // Because commit() is asynchronous, the fragment is attached only after onCreate
            // returns.
            supportFragmentManager.beginTransaction().add(R.id.content_layout, fragment, tag).commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that this closing uses the stay-then-slide-right exit
        // pair rather than the default transition.
        overridePendingTransition(R.anim.arch_anim_stay_on, R.anim.arch_anim_right_exit)
    }

    companion object Launcher {

        fun start(activity: Activity, bookId: Long, wordsId: Long, studyModeId: Int) {
            // The intent is built from the application context, but startActivity is called on the
            // activity, so no new-task flag is needed.
            val intent = Intent(activity.applicationContext, StudyWordsCardBindingActivity::class.java)
            intent.putExtra("book_id", bookId)
            intent.putExtra("words_id", wordsId)
            intent.putExtra("study_mode_id", studyModeId)
            activity.startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
