/*
 * Holds direct references to every child view of one topic list row, found once by id when the
 * holder is built, so an adapter can rebind a recycled row without searching its view tree again.
 * The row carries an author header, three content blocks for text, solution and image topics, and
 * bottom counters for browsing, collecting and restoring. The holder only finds views and sets no
 * text, image or visibility itself.
 */
package com.evdanix.community.ui.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.community.R
import com.facebook.drawee.view.SimpleDraweeView

class TopicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val userHead : SimpleDraweeView //帖子用户头像
    val image : SimpleDraweeView //图图片
    val titleIcon : ImageView //图贴标题图标
    val imgTitle : TextView //图贴标题
    val username : TextView //帖子用户名字
    val vipLevel : SimpleDraweeView //帖子用户的vip等级
    val teacherFlag : LinearLayout //帖子是否是老师的标志
    val createTime : TextView //帖子创建时间
    val txLayout : View //帖子布局
    val txtTitle : TextView //帖子标题
    val txtTopics : TextView //帖子内容
    val solutionLayout : View //解决帖布局
    val tsTitle : TextView //解决帖的标题
    val tsTopics : TextView //解贴内容
    val tsSolution : TextView //解贴选择的内容
    val imgLayout : View
    val imgTopics : TextView //图贴内容

    val browseLayout : LinearLayout //浏览布局
    val browseText : TextView //浏览数量
    val collectLayout : LinearLayout //收藏布局
    val collectText : TextView //收藏数量
    val collectIcon : ImageView //收藏图标
    val restoreLayout : LinearLayout
    val restoreText : TextView

    val sameQuestion : TextView //是否存在相似的问题
    val bottonAnim : TextView
    val pasteInfo : LinearLayout
    val tsHuo : ImageView
    val txtHuo : ImageView

    /**
     * Lookups run against this row's itemView, and each result goes into a non-null property, so a
     * layout lacking one of these ids fails right here with an exception instead of at bind time.
     */
    init {
        userHead = itemView.findViewById(R.id.sd_topics_userhead)
        image = itemView.findViewById(R.id.sd_img_img)
        titleIcon = itemView.findViewById(R.id.iv_img_title)
        imgTitle = itemView.findViewById(R.id.tv_img_title)
        username = itemView.findViewById(R.id.tv_topics_username)
        vipLevel = itemView.findViewById(R.id.sdv_viplevel)
        teacherFlag = itemView.findViewById(R.id.ll_topics_teacherflag)
        createTime = itemView.findViewById(R.id.tv_topics_creattime)
        // The three in_topics blocks are typed as plain View, so only View members such as
        // visibility are reachable without a cast.
        txLayout = itemView.findViewById(R.id.in_topics_tx)
        txtTitle = itemView.findViewById(R.id.tv_txt_title)
        txtTopics = itemView.findViewById(R.id.tv_txt_topics)
        solutionLayout = itemView.findViewById(R.id.in_topics_solution)
        tsTitle = itemView.findViewById(R.id.tv_ts_title)
        tsTopics = itemView.findViewById(R.id.tv_ts_topics)
        tsSolution = itemView.findViewById(R.id.tv_ts_solution)
        imgLayout = itemView.findViewById(R.id.in_topics_img)
        imgTopics = itemView.findViewById(R.id.tv_img_topics)
        // From here on, each lookup casts its result explicitly instead of letting the property
        // type pick findViewById's type argument; a view of a different class than the cast names
        // throws ClassCastException.
        browseLayout = itemView.findViewById(R.id.ll_browse) as LinearLayout
        browseText = itemView.findViewById(R.id.tv_bottom_browse) as TextView
        collectLayout = itemView.findViewById(R.id.ll_collect) as LinearLayout
        collectText = itemView.findViewById(R.id.tv_bottom_collect) as TextView
        collectIcon = itemView.findViewById(R.id.iv_bottom_collect) as ImageView
        restoreLayout = itemView.findViewById(R.id.ll_restore) as LinearLayout
        restoreText = itemView.findViewById(R.id.tv_bottom_restore) as TextView

        sameQuestion = itemView.findViewById(R.id.tv_samequestion) as TextView
        bottonAnim = itemView.findViewById(R.id.tv_botton_anim) as TextView
        pasteInfo = itemView.findViewById(R.id.ll_pasteinfo) as LinearLayout

        tsHuo = itemView.findViewById(R.id.iv_ts_huo) as ImageView
        txtHuo = itemView.findViewById(R.id.iv_txt_huo) as ImageView
    }
}
