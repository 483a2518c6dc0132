package com.evdanix.openlive.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Base of the open-live pages: keeps the host activity and context while attached. */
open class BaseFragment : Fragment() {
    protected var mActivity: Activity? = null
    protected var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = context as? Activity
    }

    override fun onDetach() {
        mContext = null
        mActivity = null
        super.onDetach()
    }
}
