/*
 * Shows one topic from TopicDetailPresenter and keeps local copies of its praise and collect
 * counts. After each presenter callback the bar's texts are redrawn from these copies; the topic
 * is not reloaded. initDataAfterView relies on the presenter made in initDataBeforeView, and
 * showTopicList relies on the two text views added in initView. The count shown is only ever
 * raised for praise, while collect toggles both ways. A failed load puts up the error view, whose
 * retry runs the load again.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.ui.detail.presenter.TopicDetailPresenter
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView

/**
 * A post or question of the class community (extra "topicId"): its text, its praise and collect
 * bar, and for its author a delete button.
 */
class CommunityDetailActivity : DetailActivity(), CommunityDetailView {

    private var topicId: Long = 0
    private var presenter: TopicDetailPresenter? = null
    private var topic: HomePageTopicsBean? = null
    private var praiseNum = 0
    private var collectNum = 0
    private var collected = false
    private var titleText: TextView? = null
    private var contentText: TextView? = null

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // A missing extra gives 0, and the load is still sent with it.
        topicId = intent.getLongExtra("topicId", 0)
        presenter = TopicDetailPresenter(baseContext, this)
    }

    override fun initView(inflateView: View?, savedInstanceState: android.os.Bundle?) {
        super.initView(inflateView, savedInstanceState)
        titleBar!!.setBgColor(R.color.white)
                .setTitleText(getString(R.string.community_topicdetail), R.color.cl_333)
                .setLeftButton(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnBackClickListener {
                    override fun onClick(v: View?) = finish()
                })
        val body = findViewById<LinearLayout>(R.id.ll_wv_detail)
        titleText = TextView(this)
        contentText = TextView(this)
        body.addView(titleText)
        body.addView(contentText)
    }

    override fun initDataAfterView() {
        findViewById<ProgressFrameLayout>(R.id.progressLoading).showLoading()
        // userId and role come from DetailActivity; the answer arrives in showTopicList, and
        // showResult puts up the error view.
        presenter!!.loadTopic(topicId, userId, role)
    }

    override fun showTopicList(topicsBean: HomePageTopicsBean?) {
        // A null topic shows the empty state and leaves topic null, which keeps the praise and
        // collect taps from sending anything.
        if (topicsBean == null) {
            findViewById<ProgressFrameLayout>(R.id.progressLoading).showEmpty()
            return
        }
        topic = topicsBean
        findViewById<ProgressFrameLayout>(R.id.progressLoading).showContent()
        titleText!!.text = topicsBean.title
        contentText!!.text = topicsBean.topicContent?.content
        praiseNum = topicsBean.praiseNum
        collectNum = topicsBean.collectNum
        // collected and praised arrive as ints, and only 1 counts as set.
        collected = topicsBean.collected == 1
        setFavourText(praiseNum)
        setCollectText(collectNum)
        // Only a praised topic changes the favour look, while the collect look is set one way or
        // the other every time.
        if (topicsBean.praised == 1) showFavoured()
        if (collected) showCollected() else showUncollected()
        // Only the author may delete the topic.
        if (topicsBean.uid == userId) {
            // The delete text appears only for the author; its tap goes to deleteTopic, and
            // success ends in onTopicDeleted.
            titleBar!!.setRightText(getString(R.string.community_deletetopic), R.color.cl_333, 14, 15, object : TitleView.OnTitleClickListener {
                override fun onClick(view: View) {
                    presenter!!.deleteTopic(topicId, userId, role)
                }
            })
        }
    }

    override fun showResult(baseModel: BaseModel<*>?) {
        // Retry reruns initDataAfterView, which shows loading and asks again; the server's
        // stateInfo is toasted when present.
        findViewById<ProgressFrameLayout>(R.id.progressLoading).showError { initDataAfterView() }
        if (baseModel?.stateInfo != null) ToastHelper.showToast(baseModel.stateInfo)
    }

    override fun onFavourClick() {
        // A praise is not taken back.
        if (topic != null && favourOrangeText!!.visibility != View.VISIBLE) {
            presenter!!.praiseTopic(topicId, userId, role, 1)
        }
    }

    override fun onPraiseUpdated(state: Int) {
        // The count is raised locally, 41 to 42 for example, without reading the server's number.
        praiseNum++
        setFavourText(praiseNum)
        showFavoured()
        showFavourAddAnim()
    }

    override fun onCollectClick() {
        if (topic != null) presenter!!.collectTopic(topicId, userId, role)
    }

    /** collectTopic reports here: the topic is collected, or a collected one taken back. */
    override fun onReplyDeleted(replyId: Long) {
        // Flips the local state and moves the count by one: 5 uncollected becomes 6 collected, 6
        // collected becomes 5.
        collected = !collected
        collectNum += if (collected) 1 else -1
        setCollectText(collectNum)
        if (collected) {
            showCollected()
            showCollectAddAnim()
        } else {
            showUncollected()
        }
    }

    override fun onTopicDeleted(topicId: Long) {
        // The toast comes first, then the page closes, since the topic no longer exists.
        ToastHelper.showToast(getString(R.string.community_topicdeleted))
        finish()
    }

    // The topic page has no comment of its own to send: its replies are commented on in ReplyDetailActivity.
    override fun canComment(): Boolean = false

    override fun onCommentCancel() {
    }

    override fun onCommentSubmit() {
    }

    override fun onPostSuccess() {
    }

    override fun onPostFailed() {
    }

    /**
     * Presenter messages are shown as plain toasts.
     */
    override fun showToast(infoStr: String) {
        ToastHelper.showToast(infoStr)
    }
}
