/*
 * Shows a dialog after a VIP purchase listing coupons fetched for a payment number. newInstance
 * stores the number in arguments. createView inflates the layout, disables outside and back
 * cancelling, binds views, then calls loadCoupons. The request runs on the io scheduler and is
 * delivered on the main thread. Success fills the adapter, any other outcome dismisses the dialog,
 * and tapping a coupon opens the main page for its skuId.
 */
package com.evdanix.cet.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.R
import com.evdanix.cet.adapter.VipPurchaseSuccessCouponAdapter
import com.evdanix.cet.entity.BaseModle
import com.evdanix.cet.entity.Coupon
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.fragment.forum.domain.ToastingObserver
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.view.BaseDialogHelper
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VipPurchaseSuccessDialog : BaseDialogHelper(), BaseQuickAdapter.OnItemClickListener {
    lateinit var mInflateView: View
    lateinit var mIKnowSDV: SimpleDraweeView
    lateinit var mCouponRV: RecyclerView

    companion object {
        /**
         * The same key is written by newInstance and read by loadCoupons.
         */
        private var payNumKey = "PAY_NUM_KEY"
        fun newInstance(payNum: String): VipPurchaseSuccessDialog {
            val bundle = Bundle()
            bundle.putString(payNumKey, payNum)
            return VipPurchaseSuccessDialog().apply { arguments = bundle }
        }
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, group: ViewGroup?): View? {
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_vip_purchase_success, group, false)
        setWidthRatio(0.8f)
        // With both cancel paths off, the dialog closes only through the I-know view, a coupon tap
        // or a dismissal from loadCoupons.
        setOutsideCancelable(false)
        setBackCancelable(false)
        mIKnowSDV = mInflateView.findViewById(R.id.sdv_vip_purchase_success_i_know)
        mCouponRV = mInflateView.findViewById(R.id.rv_coupon)
        // Must run after the two findViewById assignments, because loadCoupons reads the lateinit
        // fields.
        loadCoupons()
        return mInflateView
    }

    private var payNum: String = ""

    fun loadCoupons() {
        // Both missing arguments and a missing key yield "".
        payNum = arguments?.getString(payNumKey, "") ?: ""
        // For example, newInstance("") dismisses here before any listener is set or request is
        // made.
        if (payNum.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        mCouponRV.layoutManager = LinearLayoutManager(null)
        mIKnowSDV.setOnClickListener {
            dismiss()
        }

        val adapter = VipPurchaseSuccessCouponAdapter()
        mCouponRV.adapter = adapter
        adapter.setOnItemClickListener(this)

        RetrofitProvider.getContentApi().getCouponsByPayNum(payNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ToastingObserver<BaseModle<List<Coupon>?>>() {
                    override fun onServerError(t: BaseModle<List<Coupon>?>?) {
                        this@VipPurchaseSuccessDialog.dismissAllowingStateLoss()
                    }

                    override fun onNoNetwork() {
                        this@VipPurchaseSuccessDialog.dismissAllowingStateLoss()
                    }

                    override fun onNoResult() {
                        this@VipPurchaseSuccessDialog.dismissAllowingStateLoss()
                    }

                    override fun onSuccess(t: BaseModle<List<Coupon>?>?) {
                        // toMutableList copies the returned coupons into a new list for the
                        // adapter.
                        adapter.setNewData(t?.resInfo?.toMutableList())
                    }

                    override fun onFailure(e: Throwable?, t: BaseModle<List<Coupon>?>?) {
                        this@VipPurchaseSuccessDialog.dismissAllowingStateLoss()
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        // This runs right after the request is subscribed, not when it completes, and clears the
        // shared ConfigHolder text.
        ConfigHolder.getInstance().text = ""
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.getItem(position) as Coupon)?.let {
            AppNavigator.openMainPageWithId(context, it.skuId.toString())
        }
        this@VipPurchaseSuccessDialog.dismiss()
    }

    /**
     * Holds a single process-wide instance created on the first getInstance call; text is a plain
     * var with no locking.
     */
    class ConfigHolder private constructor() {
        var text = ""

        companion object {
            /**
             * SYNCHRONIZED lazy construction ensures concurrent first calls build only one
             * ConfigHolder.
             */
            private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                ConfigHolder()
            }

            fun getInstance() = lazyInstance.value
        }
    }
}
