/*
 * Shows the current user's or another user's collected items by hosting a MyCollectFragment in a
 * container view. The companion start() puts a user id into the launch intent, initViews reads it
 * back under the same key and copies it into the fragment's arguments. A fragment already held by
 * the fragment manager under the class-name tag is reused instead of added again. The lifecycle
 * overrides wrap their super calls in NBS instrumentation begin and end calls, and onStart/onStop
 * report to the NBS state monitor.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.lt_activity_my_collect.*
import org.jetbrains.anko.bundleOf

class MyCollectActivity : BaseActivity(){
    private var collectFragment: MyCollectFragment?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before any other work so the measured create phase covers
        // super.onCreate; activityCreateEndIns closes it after super returns.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getLayoutId() = R.layout.lt_activity_my_collect

    override fun initViews() {
        // A missing extra yields 0, which the fragment reads as no other user and replaces with
        // the logged-in user's id; e.g. start(ctx, 0) and no extra at all end the same way.
        val otherUserId = intent.getLongExtra(otherUserIdKey, 0)
        // super.onCreate has restored any saved fragment by now, so it is found here and reused.
        if (collectFragment == null) {
            collectFragment = supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name) as? MyCollectFragment
        }
        // Only a fragment built here gets the id in its arguments; a reused one keeps the
        // arguments it was created with.
        if (collectFragment == null) {
            collectFragment = MyCollectFragment()
            val bundle = bundleOf()
            bundle.putLong(otherUserIdKey,otherUserId)
            collectFragment?.arguments = bundle
        }
        val supportFragmentManager = supportFragmentManager
        // The tag must equal the one looked up above, or a restored fragment is never found for
        // reuse.
        if (!collectFragment!!.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.lt_mycollection_fragment_layout, collectFragment!!, MyCollectFragment::class.java.name)
                    .commit()
        }
    }


    override fun initListeners() {
        // Tapping the back view just finishes this activity; the NBS enter and exit calls bracket
        // the finish so the click is timed as one action.
        fragment_exchange_score_back_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun click(v: View) {
    }

    override fun onRestart() {
        // Each NBS begin call precedes super and its end call follows it, so the measured span
        // covers only the framework's own work.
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
        // The monitor is told of the start before super runs and of the stop in onStop, so it can
        // count this activity as visible in between.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Starting an activity from a non-Activity context such as an application or service
         * context requires FLAG_ACTIVITY_NEW_TASK. Assigning flags here replaces any flags already
         * on the intent.
         */
        fun start(context: Context,userId: Long){
            val intent = Intent(context,MyCollectActivity::class.java)
            intent.putExtra(userIdExtraKey,userId)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        private val otherUserIdKey = "ohter_user_id"

        /**
         * 调用start()时放入Extra中的key
         */
        val userIdExtraKey: String
            get() = otherUserIdKey
    }
}
