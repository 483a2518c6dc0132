package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.baseui.ClickListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

interface  TopicDetailView  {

    /**
     * With the default null url, the caller does not supply a new address to load.
     */
    fun  reLoadWapPage(url:String?=null)
    fun  setLoading(isLoading:Boolean)
    fun  setReplyCount(replyCount:Int)
    /**
     * needAnim chooses whether the praise change is animated. praiseCount is the count to show.
     */
    fun  setPraiseState(needAnim:Boolean,praiseCount:Int )
    fun  setCollectState(isSelected:Boolean)
    fun  setContentText(text:String)
    fun getFooterLayout():LinearLayout
    fun getHeaderLayout():LinearLayout
    fun getContext(): Context
    fun getActivity(): RxAppCompatActivity
    fun getTitleView(): TextView
    fun getInputText():String
    fun getTopicId(): Long
    fun isValidUrl(url:String):Boolean
    fun getBaseUi(): ClickListener
    /**
     * true sets the view to the reply-banned state.
     */
    fun setBanState(isBanState:Boolean)
}
