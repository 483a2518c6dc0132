/*
 * Loads the class forum first and its parts only afterwards. requestClassBbs yields bbsId, which
 * the pinned and newest topic requests, the communityLock preference and every later navigation
 * use. Once the forum is shown, three more requests are sent through callback, and each fills its
 * own adapter. A failure in any of them switches the whole page to the error state, and retry
 * reloads everything. Taps on sub-forums and topics read the adapter's current mDataList at the
 * tapped position.
 */
package com.evdanix.community.ui.home.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.community.R
import com.evdanix.community.entity.ChildsbbsInfoBean
import com.evdanix.community.entity.ClassbbsInfoBean
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.SubForumListAdapter
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.ui.home.model.HomeBbsModel
import com.evdanix.community.ui.sub.view.SubForumHomeActivity
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.utils.StatusChecker
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.tool_core.helper.ViewClickBinder
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.view.TitleView

/**
 * A class's community home (extras classId, classType, skuId, ut): the class forum's info, its
 * sub-forums, its pinned topics and its newest topics, with the labels and (unless the forum's closeDate has
 * passed) the post menu.
 */
class CommunityHomeActivity : CommunityActivity() {

    private var model: HomeBbsModel? = null
    private var classId: Long = 0
    private var classType: Long = 0
    private var skuId: Long = 0
    private var bbsId: Long = 0
    private var subForumAdapter: SubForumListAdapter? = null
    private var topTopicsAdapter: TopTopicsAdapter? = null
    private var topicsAdapter: CommunityListAdapter? = null

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // Missing extras become 0 and are passed on as they are.
        classId = intent.getLongExtra("classId", 0)
        classType = intent.getLongExtra("classType", 0)
        skuId = intent.getLongExtra("skuId", 0)
        model = HomeBbsModel(baseContext)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleBar.setBgColor(R.color.white).setLeftImage(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnTitleClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // The label row is shown and the advert hidden on this screen.
        labelLayout.visibility = View.VISIBLE
        advertImage.visibility = View.GONE
        subForumAdapter = SubForumListAdapter(this)
        subforumRecycler.layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        subforumRecycler.adapter = subForumAdapter
        topTopicsAdapter = TopTopicsAdapter(this)
        topInvitationRecycler.layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        topInvitationRecycler.adapter = topTopicsAdapter
        topicsAdapter = CommunityListAdapter(this)
        newInvitationRecycler.layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        newInvitationRecycler.adapter = topicsAdapter
    }

    override fun initDataAfterView() {
        // 0 is the loading state; a null forum gives 2 (empty), a failure 3 through callback.
        setProgressState(0)
        model!!.requestClassBbs(classId, 0, userType, callback { info: ClassbbsInfoBean? ->
            if (info == null) {
                setProgressState(2)
            } else {
                showForum(info)
            }
        })
    }

    private fun showForum(info: ClassbbsInfoBean) {
        // bbsId stays 0 until this runs, so a tap on an entry or the post menu before the forum
        // loads passes 0.
        bbsId = info.id.toLong()
        // Stores communityLock<bbsId> from the forum's closeDate (as the 我的 lists do); the post entry shows only while unlocked.
        StatusChecker.Builder().addCommunityLock(info.closeDate, bbsId.toString()).build().check(object : StatusChecker.CheckCallback() {
            override fun onResult(result: Int) {
                // Reads the preference once the checker reports; a missing key counts as unlocked,
                // and postLayout is only made visible here, never hidden.
                if (!SharedPrefUtil.getBoolean(baseContext, "communityLock$bbsId", false)) postLayout.visibility = View.VISIBLE
            }
        })
        titleBar.setMiddleText(info.bbsName, R.color.cl_333)
        classText.text = info.bbsName
        questionText.text = info.quesNum.toString()
        articleText.text = info.articleNum.toString()
        // The content state is shown before the three sections arrive, so they fill in afterwards.
        setProgressState(1)
        // Sub-forums are asked for by classId, not bbsId; the section hides on a null or empty
        // list, and setData gets the list even when it is null.
        model!!.requestChildsBbs(classId, 0, userType, callback { list: List<ChildsbbsInfoBean>? ->
            subforumLayout.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            subForumAdapter!!.setData(list)
        })
        // Pinned topics: a null list hides the section and leaves the adapter as it was, and an
        // empty one hides it and empties the adapter.
        model!!.loadTopics(bbsId, 0, userId, userType, callback { list: List<HomePageTopicsBean>? ->
            topTopicsLayout.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (list != null) topTopicsAdapter!!.setData(list)
        })
        // Newest topics: a null answer leaves the list as it was; this section is never hidden.
        model!!.requestHomePageTopics(bbsId, 1, 0, userId, 10, callback { list: List<HomePageTopicsBean>? ->
            if (list != null) topicsAdapter!!.setData(list)
        })
    }

    /** A model callback that shows the error view (with retry) on any failure. */
    private fun <T> callback(done: (T?) -> Unit): MVPModelCallbacks<Any?> = object : MVPModelCallbacks<Any?> {
        // The callbacks are typed Any? so that one shape fits every model call. The cast to T is
        // unchecked, so a wrong T fails only where the value is later used.
        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(t: Any?) = done(t as T?)

        // Both failure paths show state 3, whose retry reaches onRetry.
        override fun onException(model: BaseModel<Any?>?) = setProgressState(3)

        override fun onError(e: Throwable?) = setProgressState(3)
    }

    override fun initListener() {
        super.initListener()
        // The four entry views are routed to onClick below.
        ViewClickBinder.bindClick(choicePasteLayout, this)
        ViewClickBinder.bindClick(watchLayout, this)
        ViewClickBinder.bindClick(optimalSolutionsLayout, this)
        ViewClickBinder.bindClick(questionAnswerLayout, this)
        subForumAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                val sub = subForumAdapter!!.mDataList[position]
                // The sub-forum page gets the forum and sub-forum ids, the sub-forum's name, the
                // class extras and ut.
                startActivity(Intent(baseContext, SubForumHomeActivity::class.java).putExtra("bbsId", bbsId)
                        .putExtra("cbbsId", sub.id).putExtra("classId", classId).putExtra("classType", classType)
                        .putExtra("skuId", skuId).putExtra("name", sub.name).putExtra("ut", userType))
            }
        })
        topTopicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                // Both topic lists open the same detail, passing bbsId as a string.
                CommunityNavigator.getInstance().openPostDetail(baseContext, topTopicsAdapter!!.mDataList[position].id, bbsId.toString())
            }
        })
        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                CommunityNavigator.getInstance().openPostDetail(baseContext, topicsAdapter!!.mDataList[position].id, bbsId.toString())
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // All four lists are opened with the same arguments; only the target differs.
            R.id.ll_choice_paste -> CommunityNavigator.getInstance().jumpToChoicePaste(baseContext, bbsId, 0, classId, classType, skuId)
            R.id.ll_optimal_solutions -> CommunityNavigator.getInstance().jumpToOptimalSolutions(baseContext, bbsId, 0, classId, classType, skuId)
            R.id.ll_question_answer -> CommunityNavigator.getInstance().jumpToQuestionAnswer(baseContext, bbsId, 0, classId, classType, skuId)
            R.id.ll_they_watch -> CommunityNavigator.getInstance().jumpToTheyWatch(baseContext, bbsId, 0, classId, classType, skuId)
        }
    }

    override fun onRetry() {
        // Reloads the forum and, through showForum, all three sections.
        initDataAfterView()
    }

    override fun onPostPaste() {
        // bbsId here is the one showForum set, or 0 if the forum never loaded.
        CommunityNavigator.getInstance().jumpToPostPaste(baseContext, classId, bbsId, userId, userType, classType, 0, skuId)
    }

    override fun onPostQuestion() {
        CommunityNavigator.getInstance().jumpToPostQuestion(baseContext, classId, bbsId, userId, userType, classType, 0, skuId)
    }
}
