/*
 * Hosts the list of public live classes. It sets up the title bar, adds an OpenLiveFragment into
 * the content container and passes live actions raised by the module on to an
 * AppointmentPresenter. It registers itself on the default EventBus in initData and unregisters in
 * releaseResources. A page-switch event moves its pager to the second page. The lifecycle and key
 * overrides wrap the base calls with NBS tracing calls and add no behaviour of their own.
 */
package com.evdanix.cet.activity.zhibo

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.event.SwitchOpenLivePageEvent
import com.evdanix.openlive.a.LiveActionHandler
import com.evdanix.openlive.a.LiveResultCallback
import com.evdanix.openlive.a.LiveTask
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.view.OpenLiveFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenLiveActivity : NBaseActivity(), LiveActionHandler {

    private lateinit var listViewPager: ViewPager

    /**
     * One presenter per activity; it is not given this activity but looks up the top activity
     * itself on each call.
     */
    private val appointmentPresenter = AppointmentPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and its end marker follows it, so the measured span
        // covers the base class set-up.
        NBSTraceEngine.startTracing(this.javaClass.name);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun getLayoutId(): Int {
        return R.layout.cet_activity_open_live
    }

    override fun initViews() {
        val backView = findViewById<View>(R.id.img_action_back)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The back arrow only finishes this activity; the instrumentation enter and exit
                // calls bracket that handling.
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        val titleView = findViewById<TextView>(R.id.textview_action_title)
        titleView.text = "公开课列表"
        val divideView = findViewById<View>(R.id.line_divider)
        // The divider under the title bar is removed for this screen.
        divideView.visibility = View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must stay paired with the unregister in releaseResources; without that pair the bus
        // keeps a reference to the activity and keeps delivering events to it after it is gone.
        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        val fragmentManager = supportFragmentManager
        val openLiveFragment = OpenLiveFragment()
        val transaction = fragmentManager.beginTransaction()
        // The fragment goes into R.id.content_fl of the layout from getLayoutId; commit is
        // asynchronous, so the fragment is attached on a later main-thread pass.
        transaction.add(R.id.content_fl, openLiveFragment).show(openLiveFragment).commit()
    }

    override fun bindListeners() {

    }

    override fun releaseResources() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchOpenLivePageEvent) {
        if (::listViewPager.isInitialized) {
            listViewPager.setCurrentItem(1, true)
        }
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onResumed() {
    }

    override fun onPaused() {

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Both handlers forward unchanged to the presenter and return its result, which is true on
     * every path of the presenter.
     */
    override fun handleWithTask(openLive: OpenLive, livingAction: LiveTask): Boolean {
        return appointmentPresenter.handleWithTask(openLive, livingAction)
    }

    override fun handleWithCallback(openLive: OpenLive, subscribeAction: LiveResultCallback): Boolean {
        return appointmentPresenter.handleWithCallback(openLive, subscribeAction)
    }


}
