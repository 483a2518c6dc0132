/*
 * Receives taps on the loading view, with its state code, which may be null.
 */
package com.evdanix.cet.loadding

import android.view.View

interface ILoadingViewClickListener {
    fun onLoadingViewClick(view: View, state: Int?)
}
