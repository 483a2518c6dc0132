/*
 * Shows a static empty-data screen: it supplies only its layout, creates no view model and leaves
 * every setup hook empty.
 */
package com.evdanix.qbank.ui.home.fragment

import android.os.Bundle
import android.view.View

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

import java.util.HashMap

class QbankNotDataFragment : QbankBaseFragment() {
    private var cachedViews: HashMap<Any, Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_not_data2
    }

    /**
     * Returning null tells the base class there is no view model for this screen.
     */
    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(view: View) {
    }

    /**
     * Base cleanup runs first, then the cached view map is cleared if one exists.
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
