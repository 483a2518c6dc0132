package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.baseui.ClickListener
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

interface  TopicDetailView  {

    /**
     * With the default null url, the page reloads its current address.
     */
    fun  showUrl(url:String?=null)
    fun  setReplyCount(replyCount:Int)
    /**
     * isPraise: whether the user has praised the topic; pCount is the count to show.
     */
    fun  setPraiseState(isPraise:Boolean,pCount:Int )
    fun  setCollectState(isCollect:Boolean)
    /** Keeps a new praise count in the shown topic. */
    fun  setPraise(p:Int)
    /** Keeps the collect state in the shown topic. */
    fun  setCollect(isCollect:Boolean)
    fun toast(toastStr: String)
    fun getCollectLayout():LinearLayout
    fun getPraiseLayout():LinearLayout
    fun getShareLayout():LinearLayout
    fun getDashangLayout():FrameLayout
    fun getContext(): Context
    fun getRxActivity(): RxAppCompatActivity
    fun getJoinHuoDongView(): TextView
    fun getReplyCountView(): TopicDetailScaleTextView
    fun getPraiseCountView(): TextView
    fun getCollectCountView(): TextView
    fun getPraiseIcon(): IconFontTextView
    fun getCollectIcon(): IconFontTextView
    fun getCurrentTopicTypeName():String?
    fun getCurrentTopicId(): Long
    fun getTopicCreatorId(): Long
    /** Whether a topic of this type name is a special (course, event, radio) topic. */
    fun isCourseType(s:String?):Boolean
    fun isQiuZhuType():Boolean
    fun getBaseUi(): ClickListener
    /** isSelectOneSublayoutShowableType: the event button is shown with the other operations. */
    fun refreshJoinHuoDongView(isSelectOneSublayoutShowableType: Boolean)
    fun bindTopicDetail(f: com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent?)
    fun hideOperationLayout()
    fun getTopicDetailUrl(): String
    fun requestReplyList()
    fun hasReplyListPosition(): Boolean
    fun hasExeTiId(): Boolean
    fun setGuideRequested(b: Boolean)
    fun isGuideRequested(): Boolean
    fun finishLoadMore()
    fun setLoadMoreEnabled(b: Boolean)
    fun banTouchScreen()
    fun unbanTouchScreen()
    fun isWebViewScrollable(): Boolean
}
