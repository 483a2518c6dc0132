/*
 * Base class for result screens: applyDemoMode, called after the layout is set, hides btn_update
 * when INTENT_KEY_IS_DEMO is true.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.view.View
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity

open class EccResultBaseActivity() : LchiBaseActivity() {

    fun applyDemoMode() {
        if (intent.getBooleanExtra("INTENT_KEY_IS_DEMO", false)) {
            hideUpdateButton()
        }
    }

    private fun hideUpdateButton() {
        findViewById<View>(R.id.btn_update).visibility = View.GONE
    }
}
