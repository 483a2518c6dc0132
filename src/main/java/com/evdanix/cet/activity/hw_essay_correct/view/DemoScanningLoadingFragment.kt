/*
 * Reuses the scanning loading screen but hides its close button once the parent layout is
 * inflated, so the demo scan cannot be closed from this page.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class DemoScanningLoadingFragment : ScanningLoadingFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        closeButton?.visibility = View.GONE
        return root
    }
}
