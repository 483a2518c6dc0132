/*
 * Shows a network-error screen with an underlined retry text that passes taps to a
 * QbankNetWorkRetryListener. The listener arrives in the arguments bundle under the key
 * "listener". newInstance attaches the bundle, and initView unpacks the listener, finds the retry
 * view and wires its click. The fragment has no view model, and its other setup hooks do nothing.
 */
package com.evdanix.qbank.ui.home.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import java.util.HashMap

class QbankNetWorkErrorFragment : QbankBaseFragment() {
    private var retryListener: QbankNetWorkRetryListener? = null
    lateinit var qbankNetWorkTv: TextView
    private var cachedViews: HashMap<Any, Any>? = null

    /**
     * Builds a new fragment rather than configuring this one: the return inside apply exits
     * newInstance with the fresh instance that carries the given bundle.
     */
    fun newInstance(bundle: Bundle): QbankNetWorkErrorFragment {
        QbankNetWorkErrorFragment().apply {
            arguments = bundle
            return this
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_net_error_data2
    }

    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    fun getRetryListener(): QbankNetWorkRetryListener? {
        return retryListener
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        // With no arguments the listener stays null and taps do nothing. With arguments that lack
        // a "listener" parcelable, the elvis fallback throws TypeCastException.
        if (arguments != null) {
            retryListener = arguments?.getParcelable<QbankNetWorkRetryListener>("listener") ?: throw TypeCastException("null cannot be cast to non-null type com.evdanix.qbank.listener.QbankNetWorkRetryListener")
        }
        qbankNetWorkTv = view.findViewById(R.id.qbank_status_retry)
        // The underline is added to the existing paint flags, so antialiasing and the others are kept.
        qbankNetWorkTv.paintFlags = qbankNetWorkTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Each tap is wrapped in instrumentation enter and exit calls. The retry goes through
        // getRetryListener(), so a null listener is skipped.
        qbankNetWorkTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                getRetryListener()?.onRetry()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Base cleanup runs first, then the cached view map is emptied.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    fun clearCachedViews() {
        if (null != this.cachedViews)
            this.cachedViews!!.clear()
    }
}
