/*
 * Base class for the essay-editing screens that adds a demo mode controlled by the boolean extra
 * INTENT_KEY_IS_DEMO. Each startActivityForResult call copies this screen's flag onto the outgoing
 * intent, so the mode follows the user through the flow. A subclass calls setupDemoMode after
 * setting its layout. In demo mode the OCR text field becomes read-only, and the submit button
 * opens a result screen filled with bundled sample strings.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.library.duia_utils.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

open class EccEditBaseActivity : LchiBaseActivity() {

    /**
     * Overwrites any INTENT_KEY_IS_DEMO already on the outgoing intent; a screen started without
     * the extra passes false.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        intent.putExtra(
                "INTENT_KEY_IS_DEMO", this.intent.getBooleanExtra(
                "INTENT_KEY_IS_DEMO", false
        )
        )
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * The layout must contain et_ocr_result and frame_layout_submit_ecc, because both are looked
     * up by id; outside demo mode nothing changes.
     */
    fun setupDemoMode() {
        if (intent.getBooleanExtra("INTENT_KEY_IS_DEMO", false)) {
            blockOcrInput()
            bindSubmitButton()
        }
    }

    private fun blockOcrInput() {
        val etOcrResult = findViewById<EditText>(R.id.et_ocr_result)
        etOcrResult.isFocusableInTouchMode = false
        // Removing the key listener stops typing, turning off focus keeps the keyboard closed, and
        // keeping the field clickable lets a tap show the toast that explains why.
        etOcrResult.keyListener = null
        etOcrResult.isClickable = true
        etOcrResult.isFocusable = false
        etOcrResult.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                ToastUtils.showToast(applicationContext, R.string.cet_ecc_demo_mode_ban_input)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun bindSubmitButton() {
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The remote setting ecc_service_providers, defaulting to tencent, picks the
                // result screen and its sample JSON, passed with the id "-1" and sample English
                // text. Any other value opens nothing, and the editor finishes either way.
                when (OnlineConfigHelper.getConfigOrDefault(
                        this@EccEditBaseActivity,
                        "ecc_service_providers", "tencent"
                )) {
                    "tencent" -> ECCResultActivity.start(
                            this@EccEditBaseActivity,
                            "-1",
                            getString(R.string.cet_ecc_demo_result_en),
                            getString(R.string.cet_ecc_demo_result_json_tencent)
                    )
                    "microsoft" -> MicrosoftECCResultActivity.start(
                            this@EccEditBaseActivity,
                            "-1",
                            getString(R.string.cet_ecc_demo_result_en),
                            getString(R.string.cet_ecc_demo_result_json_microsoft)
                    )
                }
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }
}
