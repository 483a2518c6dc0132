/*
 * Loads the topic categories when the screen is ready, lists their names as single choices, and
 * publishes the topic under the checked one through TopicSendPresenter. The title, text, picture
 * paths, audio path and audio length come from the intent that opened the screen. cates holds the
 * list that showTopicCates last received, and the checked row's position indexes into it. A
 * successful send posts a SendTopicNotify on the default EventBus before finishing.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.presenter.TopicSendPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicCallback
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.library.duia_utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The last step of a new topic: pick its category, then publish the title, text, pictures and
 * voice that SendTopicActivity handed on. On success the writing screen is told to close.
 */
class TopicTypeChooseActivity : BaseActivity(), SendTopicCallback {

    private val presenter by lazy { TopicSendPresenter(this, this) }
    /**
     * Stays empty until the categories arrive, so send() refuses any choice made before then.
     */
    private var cates: List<TopicCates> = emptyList()
    private var isSending = false

    override fun getLayoutResId(): Int = R.layout.lt_activity_topic_type_choose

    override fun initView() {
        ClickUtils.setOnClick(findViewById(R.id.lt_topic_type_back_itv), this)
        ClickUtils.setOnClick(findViewById(R.id.lt_topic_type_send_tv), this)
        findViewById<ListView>(R.id.lt_topic_type_list).choiceMode = ListView.CHOICE_MODE_SINGLE
    }

    override fun alreadyBusiness() {
        presenter.loadTopicCates()
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_topic_type_back_itv -> finish()
            R.id.lt_topic_type_send_tv -> send()
        }
    }

    private fun send() {
        val position = findViewById<ListView>(R.id.lt_topic_type_list).checkedItemPosition
        // When nothing is checked, the position is INVALID_POSITION (-1). With 3 categories, any
        // position of 3 or higher is also refused, so cates[position] below stays in range.
        if (position == ListView.INVALID_POSITION || position >= cates.size) {
            ToastUtils.showToast(this, R.string.lt_topic_type_choose_hint)
            return
        }
        if (isSending) {
            return
        }
        isSending = true
        // A missing picList extra sends no pictures, and a missing audio extra sends a null file.
        val pictures = (intent.getSerializableExtra("picList") as SelectPic?)?.list ?: arrayListOf()
        // The category id is narrowed with toInt(), which keeps only its low 32 bits.
        presenter.sendTopic(cates[position].id.toInt(), intent.getStringExtra("title") ?: "",
                intent.getStringExtra("content") ?: "", intent.getLongExtra("audioLenght", 0),
                ArrayList(pictures.map { File(it) }), intent.getStringExtra("audio")?.let { File(it) }, 1)
    }

    override fun showTopicCates(cates: List<TopicCates>) {
        this.cates = cates
        // A category without a name shows as an empty row.
        findViewById<ListView>(R.id.lt_topic_type_list).adapter = ArrayAdapter(this,
                android.R.layout.simple_list_item_single_choice, cates.map { it.name ?: "" })
    }

    override fun showCatesError() {
        ToastUtils.showToast(this, R.string.lt_topic_type_load_fail)
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun onSendSuccess() {
        isSending = false
        EventBus.getDefault().post(SendTopicNotify())
        finish()
    }

    override fun onSendFailure() {
        isSending = false
        ToastUtils.showToast(this, R.string.lt_send_topic_fail)
    }
}
