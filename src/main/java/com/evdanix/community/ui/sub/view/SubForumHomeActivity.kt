/*
 * Shows one sub forum's home page: a pinned-topics block above a paged list of newest topics, with
 * pull-to-refresh, load-more, a back-to-top button and links to the forum's sections. Forum, class
 * and sku ids are read from the launching intent in initDataBeforeView, which also creates the
 * presenter that the later steps and listeners call. The presenter fetches the data and reports
 * back through the SubView methods: showTopTopics and showTopics fill the two adapters, while
 * finishRefresh and finishLoadMore stop the refresh layout's spinners. The paging offset is read
 * from the presenter through nextPageStart, and each reload from offset 0 first clears the
 * footer's no-more-data flag.
 */
package com.evdanix.community.ui.sub.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.ui.sub.presenter.SubForumPresenter
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.ViewClickBinder
import com.evdanix.tool_core.view.TitleView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent

/**
 * Fills the layout it inherits from CommunityActivity (title bar, section rows, two recyclers,
 * refresh layout) and is the SubView that SubForumPresenter reports to.
 */
class SubForumHomeActivity : CommunityActivity(), SubView {


    /**
     * Created in initDataBeforeView, and every later !! use relies on that step having run first.
     */
    private var presenter: SubForumPresenter? = null
    private var topTopicsAdapter: TopTopicsAdapter? = null
    private var topicsAdapter: CommunityListAdapter? = null
    /**
     * Also forms the lock preference key "communityLock" + bbsId read in initView.
     */
    private var bbsId: Long = 0
    private var cbbsId: Long = 0
    private var startTime: Long = 0
    /**
     * Forwarded on every navigation and turned into a sku name for the analytics map in onPause.
     */
    private var skuId:Long=0
    /**
     * Becomes the title text, and is null when the intent has no "name" extra.
     */
    private var pageName:String ?= null


    override fun initDataBeforeView() {
        super.initDataBeforeView()
        bbsId = intent.getLongExtra("bbsId", 0)
        // When an extra is missing, a fixed default is used: 1 here, 144 and 81 for the class
        // extras, and 1 for skuId.
        cbbsId = intent.getLongExtra("cbbsId", 1)
        // Every jump below passes the classId and classType extras on.
        classIdExtra = intent.getLongExtra("classId", 144)
        classTypeExtra = intent.getLongExtra("classType", 81)
        skuId = intent.getLongExtra("skuId", 1)
        pageName=intent.getStringExtra("name")
        presenter = SubForumPresenter(baseContext, this)
        // This is set again on every onResume, and onPause measures from it.
        startTime = System.currentTimeMillis()
    }


    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // The left arrow only finishes the activity, and the middle text is the forum name taken
        // from the intent.
        titleBar!!.setBgColor(R.color.white).setMiddleText(pageName, R.color.cl_333).setLeftImage(R.drawable.community_arrow_back, 10,17 , object : TitleView.OnTitleClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        // These calls hide the shared layout's forum info, sub forum list and top label divider,
        // so only the label row of section entries stays visible.
        forumInfoLayout!!.visibility = View.GONE
        subforumLayout!!.visibility = View.GONE
        labelLayout!!.visibility = View.VISIBLE
        subforumLabelTopLine!!.visibility = View.GONE


        topTopicsAdapter = TopTopicsAdapter(this)
        val topLayout = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        topInvitationRecycler!!.layoutManager = topLayout
        topInvitationRecycler!!.adapter = topTopicsAdapter

        advertImage!!.visibility = View.GONE

        topicsAdapter = CommunityListAdapter(this)
        val layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        newInvitationRecycler!!.layoutManager = layoutManager
        newInvitationRecycler!!.adapter = topicsAdapter


        // The post entry is only shown while this forum is not locked
        if (!SharedPrefUtil.getBoolean(baseContext, "communityLock" + bbsId, false)) {
            postLayout!!.visibility = View.VISIBLE
        }

    }

    /**
     * Shows progress state 0 and then sends three requests: forum info, forum extras starting at
     * 0, and the top topics. The newest-topics list is requested from onResume instead.
     */
    override fun initDataAfterView() {
        setProgressState(0)
        presenter!!.loadForumInfo(bbsId, cbbsId, userId)
        presenter!!.loadForumExtras(0, bbsId, cbbsId, userId)
        presenter!!.loadTopTopics(bbsId, cbbsId, userId, userType)
    }

    /**
     * Reloads both lists from the start: top topics, then topics from offset 0 with a page size of
     * 10. loadType is passed through to showTopics. Pull-to-refresh passes 1 and onRetry passes 0,
     * and both replace the list, because only 2 appends.
     */
    private fun loadPage(loadType: Int) {
        findViewById<ClassicsFooter>(R.id.footer_cmmunity).setNoMoreData(false)
        presenter!!.loadTopTopics(bbsId, cbbsId, userId, userType)
        presenter!!.loadTopics(0, 10, bbsId, cbbsId, userId, userType, loadType)
    }


    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        // On each resume while online, the first 10 topics are loaded again with type 0, so the
        // list is replaced. When offline, the list on screen is kept.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            findViewById<ClassicsFooter>(R.id.footer_cmmunity).setNoMoreData(false)
            presenter!!.loadTopics(0, 10, bbsId, cbbsId, userId, userType, 0)
        }
    }


    // Reports how long the sub forum home page was used
    override fun onPause() {
        super.onPause()
        // Because onResume resets startTime, this measures only the latest stretch in the
        // foreground.
        val useTime = System.currentTimeMillis() - startTime
        val map = HashMap<String, String>()
        // The event carries three attributes: the combined type-and-sku label, the sku name alone,
        // and the type label alone. Each is built from userTypeName and the sku name looked up by
        // skuId.
        map.put("typeAndsku", "子论坛主页使用时长($userTypeName)" + AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("sku", AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("type", "子论坛主页使用时长($userTypeName)")
        // The duration is measured in milliseconds from startTime and narrowed to Int for the
        // event value.
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, useTime.toInt())
    }


    override fun initListener() {
        super.initListener()
        // The four section rows and the back-to-top image all use this activity as their click
        // handler, and onClick tells them apart by view id.
        ViewClickBinder.bindClick(choicePasteLayout!!, this)
        ViewClickBinder.bindClick(watchLayout!!, this)
        ViewClickBinder.bindClick(optimalSolutionsLayout!!, this)
        ViewClickBinder.bindClick(questionAnswerLayout!!, this)
        ViewClickBinder.bindClick(findViewById<ImageView>(R.id.iv_chome_top), this)

        topTopicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                // The position is used as a direct index into mDataList, so that list must match
                // the rows on screen.
                CommunityNavigator.getInstance().jumpToTopicDetail(baseContext, topTopicsAdapter!!.mDataList[position].id)
            }

        })
        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                CommunityNavigator.getInstance().jumpToTopicDetail(baseContext, topicsAdapter!!.mDataList[position].id)
            }

        })
        // When offline, a toast is shown and the spinner is stopped here, because no request is
        // sent and so no presenter callback will stop it.
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    loadPage(1)
                } else {
                    ToastHelper.showMessage(getString(R.string.community_nonetstr))
                    refreshlayout.finishRefresh()
                }
            }
        })

        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    // Type 2 makes showTopics append the page instead of replacing the list, and
                    // the offset comes from the presenter's paging state.
                    presenter!!.loadTopics(presenter!!.nextPageStart(), 10, bbsId, cbbsId, userId, userType, 2)
                } else {
                    ToastHelper.showMessage(getString(R.string.community_nonetstr))
                    refreshlayout.finishLoadMore()
                }
            }
        })

        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll).setScrollViewListener(object : ScrollviewNestedRecyclerview.OnScrollViewListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The back-to-top button appears after scrolling past two screen heights
                if (scrollY > ScreenUtils2.getScreenHeight(this@SubForumHomeActivity) * 2) {
                    findViewById<ImageView>(R.id.iv_chome_top).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_chome_top).visibility = View.GONE
                }
            }
        })
    }


    override fun onClick(v: View) {
        // The base class handles the click first, and then each section row opens its screen with
        // the same forum, class and sku ids.
        super.onClick(v)
        when (v.id) {
            R.id.ll_choice_paste -> CommunityNavigator.getInstance().jumpToChoicePaste(baseContext, bbsId, cbbsId, classIdExtra, classTypeExtra,skuId)
            R.id.ll_optimal_solutions -> CommunityNavigator.getInstance().jumpToOptimalSolutions(baseContext, bbsId, cbbsId, classIdExtra, classTypeExtra,skuId)
            R.id.ll_question_answer -> CommunityNavigator.getInstance().jumpToQuestionAnswer(baseContext, bbsId, cbbsId, classIdExtra, classTypeExtra,skuId)
            R.id.ll_they_watch -> CommunityNavigator.getInstance().jumpToTheyWatch(baseContext, bbsId, cbbsId, classIdExtra, classTypeExtra,skuId)
            // The scroll is posted to run after the click has been handled. scrollTo jumps to the
            // top at once, and smoothScrollTo is then called for the same point.
            R.id.iv_chome_top -> findViewById<ImageView>(R.id.iv_chome_top).post(Runnable {
                findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll).scrollTo(0, 0)
                findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll).smoothScrollTo(0, 0)
            })
        }
    }

    override fun onPostPaste() {
        // The ids go in the order that jumpToPostPaste takes: class id before bbsId, then the user
        // ids, class type, cbbsId and sku.
        CommunityNavigator.getInstance().jumpToPostPaste(baseContext, classIdExtra, bbsId, userId, userType, classTypeExtra, cbbsId,skuId)
    }

    override fun onPostQuestion() {
        // This uses the same argument order as onPostPaste, but opens the question-posting screen.
        CommunityNavigator.getInstance().jumpToPostQuestion(baseContext, classIdExtra, bbsId, userId, userType, classTypeExtra, cbbsId,skuId)
    }




    override fun setProgressState(state: Int) {
        super.setProgressState(state)
    }

    /**
     * When online, the progress state is set back to 0 and both lists reload with type 0. When
     * offline, only a toast is shown and the progress state stays as it was.
     */
    override fun onRetry() {
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            setProgressState(0)
            loadPage(0)
        } else {
            ToastHelper.showMessage(getString(R.string.community_nonetstr))
        }
    }

    override fun showTopTopics(list: List<HomePageTopicsBean>?) {
        // The top block is hidden first and shown again only for a non-empty list. A null or empty
        // result therefore hides it and leaves the adapter's old data in place.
        subforumLabelBottomLine!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_bg_top)!!.visibility = View.GONE
        if (list != null && list.size > 0) {
            findViewById<LinearLayout>(R.id.ll_bg_top)!!.visibility = View.VISIBLE
            val value = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 15 dp is converted to pixels to give the bottom margin that separates the pinned
            // list from what follows.
            value.bottomMargin = ScreenUtils2.dip2px(baseContext, 15f)
            topInvitationRecycler!!.layoutParams = value
            topTopicsAdapter!!.setData(list)
        }
    }

    override fun showTopics(list: List<HomePageTopicsBean>?, type: Int) {
        // Type 2 appends a load-more page, while any other type replaces the list. A null list
        // leaves the adapter untouched.
        if (list != null)
            if (type == 2)
                topicsAdapter!!.addData(list)
            else
                topicsAdapter!!.setData(list)
    }

    override fun onLoadError(e: Throwable) {

    }


    override fun finishLoadMore(noMoreData: Boolean) {
        // The footer is switched into the no-more-data state only here, and the load-more spinner
        // is stopped in every case.
        if (noMoreData) {
            // The footer is switched to its no-more-data state here; loadPage and onResume reset it.
            findViewById<ClassicsFooter>(R.id.footer_cmmunity).setNoMoreData(noMoreData)
        }
        refreshLayout!!.finishLoadMore()
    }

    override fun finishRefresh() {
        refreshLayout!!.finishRefresh()
    }


}
