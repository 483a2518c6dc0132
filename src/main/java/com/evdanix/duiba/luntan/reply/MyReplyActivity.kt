/*
 * Hosts one MyReplyFragment in lt_my_reply_container and forwards title-bar taps: back finishes
 * the screen, and clear asks the fragment to confirm clearing all replies.
 */
package com.evdanix.duiba.luntan.reply

import android.view.View

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment

/** The replies to my topics on a screen of their own, with "clear all" in the title bar. */
class MyReplyActivity : BaseActivity() {

    /**
     * Resolved on first use. After recreation the restored fragment is found and reused; otherwise
     * a new one is made.
     */
    private val fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.lt_my_reply_container) as? MyReplyFragment ?: MyReplyFragment()
    }

    override fun getLayoutResId(): Int = R.layout.lt_activity_my_reply

    override fun initView() {
        // Adds a fragment only into an empty container, so a recreated activity does not stack a
        // second fragment over the restored one.
        if (supportFragmentManager.findFragmentById(R.id.lt_my_reply_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.lt_my_reply_container, fragment).commit()
        }
        ClickUtils.setOnClick(findViewById(R.id.lt_my_reply_back_itv), this)
        ClickUtils.setOnClick(findViewById(R.id.lt_my_reply_clear_tv), this)
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_my_reply_back_itv -> finish()
            R.id.lt_my_reply_clear_tv -> fragment.confirmClearAll()
        }
    }

    fun hideSubstitute() = resetState()
}
