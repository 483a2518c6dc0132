/*
 * An abstract base fragment that inflates a shared outer layout and lets the BaseOuterLayer with
 * id baseOutLayer host the subclass's own layout. After the view exists it calls loadData and then
 * setupViews. Loading, error and empty placeholders are all routed through that same layer. The
 * host activity is stored on attach and is read through hostActivity or activityOrThrow, the
 * second of which is cached on its first read. The fragment registers with the default EventBus on
 * attach and unregisters on detach, and most lifecycle callbacks are logged with the class name
 * and tag and bracketed by NBS agent begin and end calls.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Subclasses supply getLayoutId for the inner content, loadData and setupViews, and onViewCreated
 * invokes them in that order.
 */
abstract class BaseFragment : RxFragment() ,ClickListener{

    abstract fun setupViews()
    abstract fun getLayoutId(): Int
    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        Log.d("BaseFragment", "onCreate " + javaClass.simpleName + " " + tag)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment", container)
        // Inflates the shared base layout rather than getLayoutId(). attachToRoot is false because
        // the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.duiabang_activity_base, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs activityOrThrow, which works here because onAttach has already stored the
        // activity. loadData runs before setupViews, so a subclass starts loading before its own
        // views are set up.
        requireView().findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.setContentLayout(activityOrThrow, getLayoutId())
        loadData()
        setupViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Refreshes attachedActivity, but activityOrThrow keeps whatever value it cached on its
        // first read.
        attachedActivity = activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        attachedActivity = activity
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        Log.d("BaseFragment", "onPause " + javaClass.simpleName + " " + tag)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment")
        Log.d("BaseFragment", "onResume " + javaClass.simpleName + " " + tag)
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment")
    }

    override fun onDestroy() {
        Log.d("BaseFragment", "onDestroy " + javaClass.simpleName + " " + tag)
        super.onDestroy()
        // Cancellation runs after super.onDestroy().
        cancelPendingCalls()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.duiba.duiabang_core.baseui.BaseFragment")
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Does nothing when pendingCalls is null or empty, and skips null entries and calls that are
     * already cancelled. The list is not cleared afterwards.
     */
    protected fun cancelPendingCalls() {
        pendingCalls?.let {
            if (it.size > 0) {
                it.forEach { call ->
                    if (call != null && !call.isCanceled) {
                        call.cancel()
                    }
                }
            }
        }
    }

    private var loadingDialog: LoadingDialog? = null
    private var attachedActivity: Activity? = null
    private var pendingCalls: MutableList<Call<*>>? = null
    /**
     * Holds the outer base layout from onCreateView, not the subclass's content view.
     */
    var rootView: View? = null
        private set

    /**
     * Both loading and loadingwithpage show the full-page loading placeholder and ignore listener.
     * Every other symbol goes to the layer together with listener, and nothing happens when the
     * view is null.
     */
    fun showSubstitute(symbol: BaseSubstituteEnum, listener: ((BaseSubstituteEnum)-> Unit)? = null) {

        if (symbol == BaseSubstituteEnum.loading) {
            showLoadingPage()
        } else if (symbol == BaseSubstituteEnum.loadingwithpage) {
            showLoadingPage()
        } else {
            view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.showSubstitute(symbol, listener)
        }
    }

    fun resetState() {

        view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.hideSubstitute()
        dismissLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Every subscriber registered for String events receives this post, including this class's
        // onEvent.
        EventBus.getDefault().post("0")
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    open fun showLoadingPage() {
        // view!! means calling this before onCreateView or after onDestroyView throws.
        view!!.findViewById<BaseOuterLayer>(R.id.baseOutLayer).showSubstitute(BaseSubstituteEnum.loadingwithpage, null)
    }

    open fun dismissLoading() {
        if (loadingDialog != null) {
            // The dialog is dismissed only while it is showing, and any exception from dismiss is
            // printed instead of propagated. The placeholder below is hidden in all cases.
            if (loadingDialog!!.isShowing) {
                try {
                    loadingDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.hideSubstitute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With sticky = true, registering this subscriber delivers the most recent sticky String event
     * right away.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(s: String) {

    }

    val hostActivity: Activity?
        get() = attachedActivity

    /**
     * Open so subclasses can return another context. By default it throws when no host activity
     * has been recorded.
     */
    open fun getHostContext(): Context = activityOrThrow

    /**
     * The host is captured on first access. If hostActivity is still null, the
     * NullPointerException propagates, and Kotlin's lazy runs the initializer again on the next
     * access. Once a value is stored it never changes, even if the fragment is attached to a
     * different activity.
     */
    private val activityLazy by lazy {
        hostActivity!!
    }
    val activityOrThrow: Activity
        get() = activityLazy

}
