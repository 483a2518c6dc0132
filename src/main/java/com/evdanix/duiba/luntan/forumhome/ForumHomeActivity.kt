/*
 * Hosts the forum home screen by putting one ForumHomeFragment into the root view of
 * lt_activity_forum_home, tagged with the fragment's class name. When the activity is recreated
 * from saved state, it first looks that tag up so the restored fragment is not added a second
 * time. Each lifecycle override wraps its super call in NBS instrumentation calls. The loading and
 * click callbacks of ForumHomeView are empty, and closeView finishes the activity.
 */
package com.evdanix.duiba.luntan.forumhome

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeFragment
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

class ForumHomeActivity : BaseActivity(), ForumHomeView {
    /**
     * A fixed tag lets a recreated activity find the fragment the fragment manager restored.
     */
    private val fragmentTag=ForumHomeFragment::class.java.name

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_forum_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after the fragment transaction, so the
        // measurement covers the whole creation.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        var homeFragment: ForumHomeFragment? =null
        // Only a restored activity can already hold the fragment; on a first launch the lookup is
        // skipped.
        savedInstanceState?.let {
            homeFragment=supportFragmentManager.findFragmentByTag(fragmentTag) as ForumHomeFragment?
        }
        // Reached both on a first launch and when no fragment with the tag was restored.
        if (homeFragment==null) {
            val fragment= ForumHomeFragment()
            supportFragmentManager.beginTransaction().add(R.id.lt_forum_home_activity_root_view,fragment,fragmentTag).commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun click(view: View) {
    }

    override fun closeView() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            NBSActionInstrumentation.onKeyDownAction(keyCode,javaClass.name)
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
        // The stop is reported before super.onStop, mirroring onStart, which reports before its
        // super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
