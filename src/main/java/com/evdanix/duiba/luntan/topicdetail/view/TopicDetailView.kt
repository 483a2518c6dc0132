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
    var contentText: String
    val footerLayout: LinearLayout
    val headerLayout: LinearLayout
    val context: Context
    val activity: RxAppCompatActivity
    val titleView: TextView
    val inputText: String
    val topicId: Long
    fun isValidUrl(url:String):Boolean
    val baseUi: ClickListener
    /**
     * true sets the view to the reply-banned state.
     */
    fun setBanState(isBanState:Boolean)
}
