/*
 * Hosts the word-card video fragment and, when the video ends or the user backs out, opens the
 * study word card and closes itself. The launcher packs video, book, word, study mode and origin
 * into intent extras. onCreate forwards the video id and origin to the fragment, and both callback
 * paths read the remaining extras to start the next screen. The origin string decides which
 * statistics event is sent. Lifecycle overrides wrap the framework calls in tracing hooks.
 */
package com.evdanix.english.words.business.study.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchBindingActivity
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.english.words.R
import com.evdanix.english.words.constants.VideoEventKeys
import com.evdanix.english.words.business.card.WordsCardVideoPlayFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

class StudyWordsCardVideoPlayBindingActivity : ArchBindingActivity() ,WordsCardVideoPlayFragment.VideoCallback {

    companion object {

        /**
         * The extra keys written here must match the ones read in onCreate, useWhere and
         * startStudyWordsCard.
         */
        fun start(
            activity: Activity,
            videoId: String,
            bookId:Long,
            wordId:Long,
            studyMode:Int,
            useWhere:String
        ) {
            val intent = Intent(
                activity.applicationContext,
                StudyWordsCardVideoPlayBindingActivity::class.java
            )
            intent.putExtra("video_id", videoId)
            intent.putExtra("book_id",bookId)
            intent.putExtra("words_id",wordId)
            intent.putExtra("study_mode_id",studyMode)
            intent.putExtra("use_where",useWhere)
            activity.startActivity(intent)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_study_card_video_play_activity)
    }

    /**
     * Read once on first access and then cached; it is null when the launcher passed no origin.
     */
    private val useWhereLazy by lazy {
        intent.getStringExtra("use_where")
    }

    val useWhere get() = useWhereLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        val fragmentTag = WordsCardVideoPlayFragment::class.java.name
        // The tag lookup means that when the activity is recreated and the fragment is restored, a
        // second copy is not added on top of it.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content_layout, WordsCardVideoPlayFragment().apply {
                        arguments = bundleOf(
                                "video_id" to intent.getStringExtra("video_id"),
                                "use_where" to useWhere
                        )
                    }, fragmentTag)
                    .commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The system back key goes through the same path as the fragment's skip callback.
     */
    override fun onBackPressed() {
        onBack()
    }

    override fun onBack() {
        //学习用户跳过
        if(useWhere == "_study_words")
        StatService.onEvent(applicationContext,VideoEventKeys.studyUserSkipVideoKey,"")
        startStudyWordsCard()
    }

    override fun onFinish() {
        // A "_study_words" origin logs the study end event and "_words_detail" logs the card end
        // event; any other origin, or a null one, logs nothing before moving on.
        useWhere?.let{
            when (it) {
                "_study_words" -> {
                    StatService.onEvent(applicationContext,VideoEventKeys.studyPlayVideoEndKey,"")
                }
                "_words_detail"->{
                    StatService.onEvent(applicationContext,VideoEventKeys.cardPlayVideoEndKey,"")
                }
            }
        }
        startStudyWordsCard()
    }

    private fun startStudyWordsCard(){
        // Missing extras fall back to -1, which is passed on unchanged to the next screen.
        val bookId =  intent.getLongExtra("book_id",-1)
        val wordId =  intent.getLongExtra("words_id",-1)
        val studyMode =  intent.getIntExtra("study_mode_id",-1)
        StudyWordsCardBindingActivity.Launcher.start(
            this,bookId,wordId, studyMode
        )
        // Finishing removes the video screen, so going back from the word card does not return to
        // it.
        finish()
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
