/*
 * Shows the user's past ability-evaluation papers in a list and opens a paper's report when its
 * row is tapped. start stores the list as a Serializable extra under "history_test_record_list".
 * onCreate reads the same key, builds the adapter over that list and attaches a click listener
 * that holds the same list, so a row position indexes straight into it. Each lifecycle override
 * calls NBS instrumentation hooks around the superclass call in a fixed order.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.io.Serializable
import java.util.ArrayList

class AEHistoryTestRecordActivity:LchiBaseActivity() {
    companion object {
        fun start(context: Context, historyTestRecordList: ArrayList<AbilityEvalutionHome.UserPapersBean>) {
            val intent = Intent(context, AEHistoryTestRecordActivity::class.java)
            // Casting to Serializable picks the putExtra overload that getSerializableExtra in
            // onCreate reads back, and both sides must use the same key string.
            intent.putExtra("history_test_record_list", historyTestRecordList as Serializable)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as the application context, because there is no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, so the trace covers the whole setup.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(com.evdanix.cet.R.layout.cet_activity_ability_evalution_history_record)
        findViewById<View>(com.evdanix.cet.R.id.cet_action_bar_back_btn_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        findViewById<RecyclerView>(com.evdanix.cet.R.id.histoty_list_rv).let {
            it.layoutManager = LinearLayoutManager(applicationContext)

            // If the intent or the extra is missing, no adapter is set and the RecyclerView stays
            // empty.
            val intent = intent
            if (intent != null) {
                val intentRecord = intent.getSerializableExtra("history_test_record_list")
                if (intentRecord != null) {
                    // This cast is unchecked and relies on start having put this list type under
                    // the key.
                    val aems = intentRecord as ArrayList<AbilityEvalutionHome.UserPapersBean>
                    val historyTestListAdapter = AEHistoryTestListAdapter(aems)
                    it.adapter = historyTestListAdapter
                    // The listener is given the same list the adapter draws from, so the clicked
                    // position picks out the bean shown in that row.
                    historyTestListAdapter.setOnItemClickListener(ItemClickListener(aems, this, it))

                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    /**
     * The key press is recorded with the class name before normal handling, and the superclass
     * result is returned unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    private class ItemClickListener(val list: ArrayList<AbilityEvalutionHome.UserPapersBean>,
                                    val activity: AEHistoryTestRecordActivity,
                                    val recyclerView: RecyclerView) : OnItemClickListenerNoDouble() {

        /**
         * Only position is used: it looks up the bean in the shared list and opens its report by
         * id. The adapter and view arguments are ignored.
         */
        override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            val bean = list[position]
            AEReportActivity.launch(activity, bean.id)

        }
    }

}
