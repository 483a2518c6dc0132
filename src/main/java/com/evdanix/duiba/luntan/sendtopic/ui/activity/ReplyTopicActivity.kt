/*
 * Collects a reply's text and sends it through TopicSendPresenter, acting as that presenter's
 * callback. launch packs the topic, reply and clock-in values into extras that send() reads back
 * under the same keys, so the two must change together. isSending blocks a second submit until
 * onSendSuccess or onSendFailure clears it, while showLoading and hideLoading disable and
 * re-enable the send button. The category callbacks are left empty because a reply has no
 * category.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.LuntanConstants
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.presenter.TopicSendPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicCallback
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.library.duia_utils.ToastUtils

/**
 * Writes a reply to a topic (or to one of its replies). A clock-in topic's reply (exeTiId above 0)
 * goes with its day and clock-in id. On success the caller gets TopicDetailActivity's reply result.
 */
class ReplyTopicActivity : BaseActivity(), SendTopicCallback {

    companion object {
        /**
         * replyId defaults to LuntanConstants.DEFAULT_REPLY_ID, the same value send() falls back
         * to; the result reaches the caller under requestCode.
         */
        fun launch(activity: Activity, type: Int, isSpecialTopic: Boolean, requestCode: Int, topicId: Long,
                   replyId: Long = LuntanConstants.DEFAULT_REPLY_ID, exeTiNo: Int = 0, exeTiId: Long = -1) {
            val intent = Intent(activity, ReplyTopicActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("isSpecialTopic", isSpecialTopic)
            intent.putExtra("topicId", topicId)
            intent.putExtra("replyId", replyId)
            intent.putExtra("exeTiNo", exeTiNo)
            intent.putExtra("exeTiId", exeTiId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val presenter by lazy { TopicSendPresenter(this, this) }
    private var isSending = false

    override fun getLayoutResId(): Int = R.layout.lt_activity_reply_topic

    override fun initView() {
        ClickUtils.setOnClick(findViewById(R.id.lt_reply_topic_back_itv), this)
        ClickUtils.setOnClick(findViewById(R.id.lt_reply_topic_send_tv), this)
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_reply_topic_back_itv -> finish()
            R.id.lt_reply_topic_send_tv -> send()
        }
    }

    private fun send() {
        // The text is trimmed first, so a reply of only spaces counts as empty and is refused with
        // a toast.
        val content = findViewById<EditText>(R.id.lt_reply_topic_content_et).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showToast(this, R.string.lt_reply_topic_empty)
            return
        }
        if (isSending) {
            return
        }
        // Set before the request starts, so a second tap while it runs returns early.
        isSending = true
        // Any exeTiId of 0 or below goes to the presenter as -1; for example, the default -1 and
        // an explicit 0 both become -1, while 57 is passed on unchanged.
        val exeTiId = intent.getLongExtra("exeTiId", -1)
        presenter.submitTopicDetail(intent.getBooleanExtra("isSpecialTopic", false), UserHelper.USERID,
                intent.getLongExtra("topicId", -1), 0, intent.getLongExtra("replyId", LuntanConstants.DEFAULT_REPLY_ID),
                content, 0, intent.getIntExtra("exeTiNo", 0), if (exeTiId > 0) exeTiId else -1L, 0, arrayListOf(), null, this)
    }

    override fun showLoading() {
        findViewById<View>(R.id.lt_reply_topic_send_tv).isEnabled = false
    }

    override fun hideLoading() {
        findViewById<View>(R.id.lt_reply_topic_send_tv).isEnabled = true
    }

    override fun showTopicCates(cates: List<TopicCates>) {}

    override fun showCatesError() {}

    override fun onSendSuccess() {
        isSending = false
        ToastUtils.showToast(this, R.string.lt_reply_topic_succeed)
        // The caller's onActivityResult receives TopicDetailActivity.replySuccessResultCode with
        // no data.
        setResult(TopicDetailActivity.replySuccessResultCode)
        finish()
    }

    /**
     * The screen stays open with the text kept, so the user can send again.
     */
    override fun onSendFailure() {
        isSending = false
        ToastUtils.showToast(this, R.string.lt_reply_topic_fail)
    }
}
