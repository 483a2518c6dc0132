/*
 * Shows the VIP promotion dialog: it inflates the guide layout, hides feature rows depending on
 * module and SKU configuration, and asks a DredgeVipPresenter to load the price once the activity
 * is created. The presenter calls back into showPrice or resetPrice, which store the goods id and
 * price used when the open button starts VipInfoActivity. Request subscriptions are collected in
 * one CompositeDisposable and cleared in onDestroyView. Lifecycle methods also apply and cancel
 * AutoSize density adaptation and report to the NBS instrumentation.
 */
package com.evdanix.cet.vip.view

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.application.WordsModuleInit
import com.evdanix.cet.util.PreferenceUtils
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.cet.view.BaseDialogHelper
import com.evdanix.cet.vip.presenter.DredgeVipPresenter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.AutoSize

class DredgeVipDialogFragment : DialogFragment(), DredgeVipView {

    private var vipPriceTv: TextView? = null
    private var oldPriceTv: TextView? = null
    private var vipPricePreTv: TextView? = null

    /**
     * Stays null until showPrice runs and returns to null on resetPrice, so the open button can
     * pass nulls to VipInfoActivity.
     */
    var goodsId: Long? = null
        private set
    var goodsPrice: Double? = null
        private set

    /**
     * Clearing disposes every added subscription while keeping the container usable for later
     * adds.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(
            "autosize",
            "onAttach autoConvertDensityOfGlobal DredgeVipDialogFragment"
        )
        // AutoSize density conversion runs against the host activity on attach and is undone by
        // cancelAdapt in onPause. Any exception is printed and ignored so attaching continues.
        if (activity != null) {
            try {
                AutoSize.autoConvertDensityOfGlobal(activity!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this::class.java.name, isVisible)
        Log.d("autosize", "onPause cancelAdapt DredgeVipDialogFragment")
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this::class.java.name)
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.cet_dialog_fragment_style)
        NBSFragmentSession.fragmentOnCreateEnd(this::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment",
            container
        )
        val view = inflater.inflate(R.layout.cet_dialog_vip_guide, container, false)

        vipPriceTv = view.findViewById(R.id.vip_price_tv)
        vipPricePreTv = view.findViewById(R.id.vip_price_pre_tv)
        vipPriceTv?.typeface =
            TypefaceManager.instance.getCondBoldTypeface()
        oldPriceTv = view.findViewById(R.id.old_price_tv)
        // Strike-through is added to the existing paint flags, so antialiasing and the others are
        // kept.
        oldPriceTv?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        // 隐藏第一项
        if (WordsModuleInit.IS_NEW_WORDS) {
            view.findViewById<View>(R.id.info_item1).visibility = View.GONE
            view.findViewById<View>(R.id.info_item1_tv).visibility = View.GONE

        }

        // 隐藏 1,2项
        if (SkuConfigHelper.getSkuId(true) == 46) {
            // SKU id 46 hides the first two rows and their texts; when IS_NEW_WORDS is also set,
            // item 1 is simply hidden a second time.
            view.findViewById<View>(R.id.info_item1).visibility = View.GONE
            view.findViewById<View>(R.id.info_item2).visibility = View.GONE
            view.findViewById<View>(R.id.info_item1_tv).visibility = View.GONE
            view.findViewById<View>(R.id.info_item2_tv).visibility = View.GONE
        }

        view.findViewById<View>(R.id.cancel_btn_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        view.findViewById<View>(R.id.open_vip_btn_sdv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The event name is the fixed prefix with the last recorded buy-entrance string
                // appended; with nothing stored, the default empty string adds nothing.
                val eventName = "cet_vip_dialog_click_dredge" +
                        PreferenceUtils.getString(context, "last_cet_vip_buy_entrance", "")
                StatService.onEvent(context, eventName, "")
                // The context is asserted non-null here. goodsId and goodsPrice may still be null
                // if loading failed or has not finished.
                VipInfoActivity.start(context!!, goodsId, goodsPrice)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        NBSFragmentSession.fragmentOnCreateViewEnd(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment"
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is stretched to full width only here, after the dialog exists; its height
        // follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The presenter is not stored; the request it starts reports back through this fragment,
        // whose disposables end it in onDestroyView.
        DredgeVipPresenter(this).loadGoods()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing is delegated to BaseDialogHelper instead of the default DialogFragment
        // transaction.
        BaseDialogHelper.show(this, manager, tag)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * The price is shown with Double.toString, so 29.9 displays as 29.9 and 30 as 30.0. A null
     * price leaves the text empty, yet the prefix and old price are still made visible.
     */
    override fun showPrice(goodsId: Long?, price: Double?) {
        this.goodsId = goodsId
        this.goodsPrice = price
        vipPriceTv?.text = goodsPrice?.toString()
        vipPricePreTv?.visibility = View.VISIBLE
        oldPriceTv?.visibility = View.VISIBLE
    }

    /**
     * Undoes showPrice, clearing the stored goods so a later click passes no id or price.
     */
    override fun resetPrice() {
        this.goodsId = null
        this.goodsPrice = null
        vipPriceTv?.text = ""
        vipPricePreTv?.visibility = View.GONE
        oldPriceTv?.visibility = View.GONE
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            this::class.java.name,
            "com.evdanix.cet.vip.view.DredgeVipDialogFragment"
        )
    }
}
