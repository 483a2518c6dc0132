/*
 * Binds forum topic rows of several kinds (activity, news, audio, general post and a top-three
 * card) into a multi-type RecyclerView list, picking each row's layout from the item's type. Every
 * bind goes through convertItem, which fills the shared header, title, counters and right-hand
 * label and then fills the parts specific to each view type: nested avatar and image grids, an
 * advert banner, and audio details. Clicks open topic detail, user pages, image viewers, web pages
 * or a WeChat mini program. A tap may also send a praise request, whose callback updates the bound
 * topic and re-arms the click handler. On collection pages the row can be removed through an
 * uncollect dialog, which then calls the topic API. The host view supplies where the list is used,
 * the host activity, a disposable container for requests and error display.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.ResponseCode
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.duiabang_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickListener
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.format.NumberFormatter
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.formatTime
import com.evdanix.duiba.luntan.topicdetail.api.TopicApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable
import pay.freelogin.WapJumpUtils
import java.text.SimpleDateFormat

/**
 * Each item must be a TopicPublic, since convertItem casts every item to it; childViewPool is
 * shared by the nested image grids of all rows, so their image cells can be reused across rows.
 */
class TopicListAdapter(
        val forumView: IForumListRVView,
        datas: List<MultiItemEntity>,
        private val childViewPool: RecyclerView.RecycledViewPool) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {

    /**
     * Zero means not yet measured; it is filled on the first bind and reused for the advert banner
     * size.
     */
    private var screenWidth: Int = 0

    /**
     * Sends the praise requests made from bindPraiseView.
     */
    val topicDetailService: TopicApi = TopicDetailApiImpl()

    /**
     * Passed to getDianTaiFileSize when binding audio rows.
     */
    private val timeUtil = TimeUtil()

    /**
     * Used only for the textbook-area lookup behind adverts of type 5.
     */
    var topicListService: TopicListModuleImp? = TopicListModuleImp()
        private set

    //是否是当前用户的个人中心
    private var isSelfPage: Boolean = false

    /**
     * All binding is done in convertItem so that the logic lives in one place.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        convertItem(helper, item)
    }

    /**
     * Registers one layout for each view type constant and works out once, at construction,
     * whether this is the current user's own collection page.
     */
    init {
        addItemType(TYPE_ACTIVITY, R.layout.lt_item_topic_list_huodong)
        addItemType(TYPE_NEWS, R.layout.lt_item_topic_list_zixun)
        addItemType(TYPE_AUDIO, R.layout.lt_item_topic_list_diantai)
        addItemType(TYPE_OTHER, R.layout.lt_item_topic_list_other)
        addItemType(TYPE_TOP3, R.layout.lt_topic_list_she_qu_home_page_top3)
        // Only the four collection uses can set isSelfPage; in every other use it stays false, so
        // rows never show the uncollect action.
        if (forumView.useWhere == IForumListRVView.USE_WHERE_COLLECT_TOPIC ||
                forumView.useWhere == IForumListRVView.USE_WHERE_COLLECT_ACTIVITY ||
                forumView.useWhere == IForumListRVView.USE_WHERE_COLLECT_NEWS ||
                forumView.useWhere == IForumListRVView.USE_WHERE_COLLECT_RADIO) {
            // A poster uid of 0 is treated as no other person being viewed. So either 0 or a uid
            // equal to UserHelper.USERID counts as the user's own page; for example uid 0 gives
            // true, and uid 17 with USERID 42 gives false.
            val postUid = UserHelper.POST_PERSON_UID.toInt()
            if (postUid == 0 || postUid.toLong() == UserHelper.USERID) {
                isSelfPage = true
            } else {
                isSelfPage = false
            }
        }
    }


    /**
     * Fills one row. It first does the work shared by all rows, then branches on the top-three
     * card versus a normal post, and for normal posts on the item view type. The branches set both
     * visible and hidden states, and they rebind or null click listeners, because recycled row
     * views keep whatever the previous item left on them.
     */
    protected fun convertItem(helper: BaseViewHolder, item: MultiItemEntity?) {
        Log.d("TopicListAdapter", "convert  = " + helper.getAdapterPosition())
        // Reads the screen width lazily on the first bind, since mContext is used to get it.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils2.getScreenWidth(mContext)
        }
        // Throws ClassCastException if any item is not a TopicPublic.
        val topic = item as TopicPublic
        val user = topic.user
        if (user != null) {//设置V
            val userVip = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_vip_sdv)
            // The V badge is shown only when vip equals 1. If user is null the badge keeps its
            // previous visibility.
            userVip?.setVisibility(if (user.vip == 1) View.VISIBLE else View.GONE)
        }
        // The top-three card only shows a title, one picture, a highlight mark, a time and a reply
        // count; it gets no click or praise bindings here.
        if (item is TopicGeneralTop3) {
            val topic_title_tv = helper.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val imgs_sdv = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_home_page_top3_sdv)
            val jia_jing_tv = helper.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv)
            val deadline_tv = helper.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val reply_noum_tv = helper.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_reply_num_tv)
            topic_title_tv?.setText(topic.title)
            val imgs = topic.imgs
            var itemHImagerUrl: String? = ""
            // Only the first image is used. An empty or null list, or an empty first URL, falls
            // back to the local placeholder drawable.
            if (imgs != null && imgs.size > 0) {
                itemHImagerUrl = imgs[0]
            }
            if (TextUtils.isEmpty(itemHImagerUrl)) {
                imgs_sdv?.setActualImageResource(R.drawable.lt_topic_list_top3_no_img)
            } else {
                // Relative image paths are completed to full URLs before Fresco loads them; the
                // same helper is used for every remote image in this adapter.
                imgs_sdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(itemHImagerUrl))
            }
            jia_jing_tv?.setVisibility(if (item.isHightLight) View.VISIBLE else View.GONE)
            deadline_tv?.setText(topic.getDuiaTopicTime())
            reply_noum_tv?.setText(NumberFormatter().formatCount(topic.replyNum))
        } else {
            //加载单发帖
            val header_img_sdv = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_header_img_sdv)
            val user_name_tv = helper.getView<TextView>(R.id.lt_item_topic_list_user_name_tv)
            val userEmblem = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_emblem_sdv)
            val userRightTv = helper.getView<TextView>(R.id.lt_item_topic_list_user_right_tv)
            val deadline_tv = helper.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val title_tv = helper.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val content_tv = helper.getView<TextView>(R.id.lt_item_topic_list_topic_content_tv)
            val lt_item_topic_list_common_layout = helper.getView<LinearLayout>(R.id.lt_item_topic_list_common_layout)

            //头像
            header_img_sdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topic.user?.picUrl))

            //跳帖子详情页
            ClickUtils.bindClick(lt_item_topic_list_common_layout, object : ClickListener {
                override fun click(view: View) {
                    // A USERID of zero or below means no login. A broadcast is then sent to open
                    // the login screen, and the detail page is not opened.
                    if (UserHelper.USERID <= 0) {//未登陆
                        BroadcastSender().sendOpenLoginActivity(mContext, "r_plzc_bbsregister")
                        return
                    }
                    TopicDetailActivity.launch(mContext, topic.id, topic.typeName,
                            -1, topic.topicCoverUrl)
                }
            })

            //头像
            ClickUtils.bindClick(header_img_sdv, object : ClickListener {
                override fun click(view: View) {
                    // The user is read again from item at click time; if it is null the tap does
                    // nothing.
                    val user = (item as TopicPublic).user
                    user?.let {
                        OtherPersionPageActivity.start(mContext, it.id)
                    }
                }
            })

            //昵称
            val user = topic.user
            var username = ""
            // An empty nickname falls back to the numeric user id, and to "-1" when there is no
            // user at all. For example a user with id 305 and a blank name shows "305".
            if (TextUtils.isEmpty(user?.username)) {
                username = (user?.id ?: -1L).toString()
            } else {
                username = user?.username ?: ""
            }
            user_name_tv?.setText(username)

            //勋章
            userEmblem?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topic.user?.medal))

            //发帖时间
            deadline_tv?.setText(topic.getDuiaTopicTime())

            //标题
            title_tv?.setText(topic.title)

            // The content view is hidden and cleared when there is no content, so a recycled row
            // does not keep the previous post's text.
            if (TextUtils.isEmpty(topic.content)) {
                content_tv?.visibility = View.GONE
                content_tv?.text = ""
            } else {
                // When a begin date exists, the text becomes "begin-end   content", with both
                // dates as yyyy/MM/dd. Without a begin date, only the content is shown.
                val beginTimeStr = topic.beginDate?.let { formatTime(it, "yyyy/MM/dd") }
                val endTimeStr = topic.endDate?.let { formatTime(it, "yyyy/MM/dd") }
                content_tv?.visibility = View.VISIBLE
                if (null != beginTimeStr) {
                    content_tv?.let {
                        it.text = beginTimeStr + "-" + endTimeStr + "   " + topic.content
                    }
                } else {
                    content_tv?.text = topic.content
                }
            }

            //阅读数
            val lt_item_topic_list_read_num_tv = helper.getView<TextView>(R.id.lt_item_topic_list_read_num_tv)
            // A count of zero or below shows the read label string instead of a number; the reply
            // counter below follows the same rule.
            if (topic.viewNum > 0) {
                lt_item_topic_list_read_num_tv?.setText(NumberFormatter().formatCount(topic.viewNum))
            } else {
                //阅读
                lt_item_topic_list_read_num_tv?.setText(mContext.getString(R.string.lt_list_read_text))
            }

            //评论数
            val lt_item_topic_list_common_num_tv = helper.getView<TextView>(R.id.lt_item_topic_list_common_num_tv)
            if (topic.replyNum > 0) {
                lt_item_topic_list_common_num_tv?.setText(NumberFormatter().formatCount(topic.replyNum))
            } else {
                //评论
                lt_item_topic_list_common_num_tv?.setText(mContext.getString(R.string.lt_list_comment_text))
            }

            // Only TopicSpecial rows show a category name and a large cover image. The name comes
            // from typeToNameMap, keyed by the item type.
            if (item is TopicSpecial) {
                //文章类型
                val public2_category_tv = helper.getView<TextView>(R.id.lt_item_topic_list_public2_category_tv)
                public2_category_tv?.setText(TopicSpecial.typeToNameMap[item.type])
                val big_pic_sdv = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_big_pic_sdv)
                big_pic_sdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topic.topicCoverUrl))
                // On the own page the right label becomes an uncollect button at 18sp. Otherwise
                // its text, 12sp size and listener are reset, so a recycled view does not keep the
                // button.
                if (isSelfPage) {
                    userRightTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                    userRightTv?.setTextSize(18f)
                    // The position is read when the tap happens, not at bind time, so a row that
                    // moved after earlier removals still removes itself.
                    userRightTv?.setOnClickListener { showCancelCollectDialog(forumView, helper.getAdapterPosition(), item.id, true) }
                } else {
                    userRightTv?.setText("")
                    userRightTv?.setTextSize(12f)
                    userRightTv?.setOnClickListener(null)
                }
            } else {
                if (isSelfPage) {
                    userRightTv?.setTextSize(18f)
                    userRightTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                    // false marks a non-special item, which selects the other API call in
                    // showCancelCollectDialog.
                    userRightTv?.setOnClickListener { showCancelCollectDialog(forumView, helper.getAdapterPosition(), item.id, false) }
                } else {
                    userRightTv?.setTextSize(12f)
                    // Any row that is not TopicSpecial must be a TopicGeneral here. For the
                    // TOPIC_TYPE_QIU_ZHU type, the label shows one string when acceptReplyId > 0
                    // and another when it is 0 or below.
                    if ((item as TopicGeneral).type == TopicGeneral.TOPIC_TYPE_QIU_ZHU) {
                        userRightTv?.text = if (item.acceptReplyId > 0) mContext.getString(R.string.lt_list_already_fix) else mContext.getString(R.string.lt_list_un_fix)
                    } else {
                        userRightTv?.text = ""
                    }
                }
            }



            //类型：顶
            if (helper.getItemViewType() == TYPE_OTHER || helper.getItemViewType() == TYPE_AUDIO || helper.getItemViewType() == TYPE_NEWS) {
                val topicListZanLayout = helper.getView<LinearLayout>(R.id.lt_item_topic_list_zan_layout)
                val zanNumTv = helper.getView<TextView>(R.id.lt_item_topic_list_zan_num_tv)
                val zanIctv = helper.getView<IconFontTextView>(R.id.lt_item_topic_list_zan_ictv)
                // Binds the tap first; the counter text and colour below show the topic's current
                // praise state for this bind.
                bindPraiseView(mContext, topicListZanLayout, zanNumTv, zanIctv, topic)
                if (topic.upNum > 0) {
                    zanNumTv?.setText(NumberFormatter().formatCount(topic.upNum))
                } else {
                    //赞一下
                    zanNumTv?.setText(mContext.getString(R.string.lt_list_click_zan_text))
                }
                // Praised topics use bang_color5 for both the count and the icon, and others use
                // bang_color8, so the colour always matches isPraised on rebind.
                if (topic.isPraised) {
                    zanNumTv?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                    zanIctv?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                } else {
                    zanNumTv?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color8)?:R.color.bang_color8)
                    zanIctv?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color8)?:R.color.bang_color8)
                }
            }
            when (helper.getItemViewType()) {
                TYPE_ACTIVITY -> {//活动
                    val activity = item as TopicSpecial
                    val ll_visit = helper.getView<RelativeLayout>(R.id.ll_visit)
                    // An activityStatus of 0 hides the visit area; any other value shows it.
                    ll_visit.visibility = if (activity.activityStatus == 0) View.GONE else View.VISIBLE
                    val huoDong_join_num_tv = helper.getView<TextView>(R.id.lt_item_topic_list_huodong_join_num_tv)
                    val topic_common_himg_rv = helper.getView<RecyclerView>(R.id.lt_item_topic_list_huodong_common_himg_rv)
                    // actNum is formatted with the same counter formatter used for replies and
                    // views.
                    huoDong_join_num_tv?.setText(NumberFormatter().formatCount(activity.actNum).toString())
                    val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    topic_common_himg_rv?.setLayoutManager(layoutManager)
                    // A 5dp horizontal spacing decoration is added when the nested avatar list has
                    // none yet, so rebinding a recycled row does not stack spacing.
                    if (topic_common_himg_rv.getItemDecorationCount() > 0) {
                        val divider = topic_common_himg_rv.getItemDecorationAt(0)
                        if (divider == null) {
                            topic_common_himg_rv.addItemDecoration(SpacesItemDecoration(ScreenUtils2.dip2px(mContext, 5f), 0))
                        }
                    } else {
                        topic_common_himg_rv.addItemDecoration(SpacesItemDecoration(ScreenUtils2.dip2px(mContext, 5f), 0))
                    }
                    val usersList = activity.usersList
                    // A null user list gives a null adapter, which clears any avatars left from a
                    // previous binding.
                    val adapter = if (usersList != null) TopicHuoDongJoinHImgAdapter(usersList) else null
                    topic_common_himg_rv.setAdapter(adapter)
                    adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                            // Each entry in the nested adapter is a UsersListBean, and tapping one
                            // opens that user's page.
                            val usersListBean = adapter.data[i] as TopicSpecial.UsersListBean
                            OtherPersionPageActivity.start(mContext, usersListBean.id)
                        }
                    })
                }
                TYPE_OTHER -> {
                    //加载图
                    val topic_imgs_rv = helper.getView<RecyclerView>(R.id.lt_item_topic_list_topic_imgs_rv)
                    val mTopicGeneral = item as TopicGeneral
                    val ad_img = helper.getView<SimpleDraweeView>(R.id.image)
                    // The banner fills the screen width at a 760:170 ratio. For example, a width
                    // of 1080 gives a height of 1080 * 170 / 760 = 241 after integer division.
                    val layoutParams = ad_img.getLayoutParams()
                    layoutParams.width = screenWidth
                    layoutParams.height = screenWidth * 170 / 760
                    val controller: AbstractDraweeController<*, *>
                    ad_img.setLayoutParams(layoutParams)
                    // The advert shows only when both the image URL and the link are non-empty;
                    // otherwise the banner is hidden at the else branch.
                    if (!TextUtils.isEmpty(mTopicGeneral.adImgUrl)
                            && !TextUtils.isEmpty(mTopicGeneral.adLink)) {//有广告图链接
                        ad_img.setVisibility(View.VISIBLE)
                        // GIF adverts need a controller with auto-play so that Fresco animates
                        // them; other images load through setImageURI.
                        if (mTopicGeneral.adImgUrl!!.endsWith(".gif")) {
                            val uri = Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mTopicGeneral.adImgUrl))
                            controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true)
                                    .build()
                            ad_img.setController(controller)
                        } else {
                            ad_img.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mTopicGeneral.adImgUrl))
                        }
                        ad_img.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // The event name ends with the 1-based index of this row among
                                // data rows. For example, layout position 3 with one header gives
                                // index 3.
                                MobclickAgent.onEvent(mContext, "${SkuHelper.GROUP_ID}guanggao${helper.getLayoutPosition() - headerLayoutCount + 1}")
                                // adType decides the target: 0 opens the link in a web view, 5
                                // asks the server for the textbook area, 6 opens a mini program, 7
                                // and 8 open a promotion page (8 only after login), and any other
                                // value opens a topic whose id is the link.
                                if (mTopicGeneral.adType == 0) {//外链
                                    WebViewUtilActivity.start(mContext, mTopicGeneral.adLink!!)
                                } else if (mTopicGeneral.adType == 5) {
                                    topicListService?.getTextbookAreaInfo(
                                            LoginUserInfoHelper.getInstance().getUserId().toLong(),//用户Id
                                            SkuHelper.SKU_ID_CURRENT,//currentSkuId
                                            AppTypeHelper.APP_TYPE,
                                            object : ApiObserver<BaseModle<TextbookAreaInfo>>(false) {

                                                override fun onSuccess(baseModule: BaseModle<TextbookAreaInfo>) {
                                                    // Non-success states are ignored, and so are
                                                    // failures, since onFailure is empty.
                                                    if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                                                        val resInfo = baseModule.resInfo
                                                        // A bookId of 0 together with hasUserArea "0" means
                                                        // there is nothing to open, so a toast is shown and
                                                        // the handler stops.
                                                        if (resInfo != null && resInfo.bookId == 0) {
                                                            if (baseModule.resInfo?.hasUserArea == "0") {
                                                                Toast.makeText(mContext, "图书商品正在整理，敬请期待", Toast.LENGTH_SHORT).show()
                                                                return
                                                            }
                                                        }
                                                        // A logged-in user goes to the book detail page when
                                                        // hasUserArea is "0", and otherwise to the area
                                                        // screen. A user who is not logged in always goes to
                                                        // the book detail page.
                                                        if (LoginUserInfoHelper.getInstance().isLogin) {
                                                            if (baseModule.resInfo?.hasUserArea == "0") {
                                                                WapJumpUtils.jumpToBookDetail(mContext, baseModule.resInfo?.bookId.toString(), "")
                                                            } else {
                                                                MobclickAgent.onEvent(mContext, "${SkuHelper.GROUP_ID}jiaocai")
                                                                val intent = Intent()
                                                                // The area screen is started by an implicit action
                                                                // limited to this app's own package, so that no
                                                                // other app can answer the intent.
                                                                intent.setAction("com.evdanix.area.ui.AreaActivity")
                                                                intent.setPackage(mContext.packageName)
                                                                mContext.startActivity(intent)
                                                            }
                                                        } else {
                                                            WapJumpUtils.jumpToBookDetail(mContext, baseModule.resInfo?.bookId.toString(), "")
                                                        }
                                                    }
                                                }

                                                override fun onFailure(model: BaseModle<TextbookAreaInfo>?, e: Throwable) {
                                                }

                                                override fun onComplete() {
                                                }

                                                override fun onSubscribe(p0: Disposable) {
                                                }
                                            }
                                    )
                                } else if (mTopicGeneral.adType == 6) {//小程序
                                    val instance = LoginUserInfoHelper.getInstance()
                                    if (instance.isLogin) {// 已登录
                                        // The user id is appended with "&", so adLink is expected
                                        // to already carry a query string. For example,
                                        // "pages/a?x=1" with user 42 becomes
                                        // "pages/a?x=1&userId=42".
                                        val path = mTopicGeneral.adLink + "&userId=" + UserHelper.USERID
                                        launchMiniProgram(mContext, path)
                                    } else {//未登录
                                        UserHelper.startDuiaLoginActivity(mContext, "ad", "ad")
                                    }
                                } else if (mTopicGeneral.adType == 7) {//不需要登录
                                    mTopicGeneral.adLink?.let {
                                        PromotionWebviewActivity.start(mContext, it)
                                    }
                                } else if (mTopicGeneral.adType == 8) {//需要登录后跳转
                                    val instance = LoginUserInfoHelper.getInstance()
                                    if (instance.isLogin) {// 已登录
                                        mTopicGeneral.adLink?.let {
                                            PromotionWebviewActivity.start(mContext, it)
                                        }
                                    } else {
                                        // Type 8 without a login only opens the login screen; the
                                        // promotion page is not opened after login from here.
                                        UserHelper.startDuiaLoginActivity(mContext, "", "")
                                    }
                                } else {//原生
                                    // For native adverts adLink must be a numeric topic id. A
                                    // non-numeric or null link throws, and the exception is caught
                                    // and printed, so the tap does nothing.
                                    try {
                                        TopicDetailActivity.launch(mContext,
                                                mTopicGeneral.adLink!!.toLong(),
                                                mTopicGeneral.advertTypeName,
                                                mTopicGeneral.adImgUrl, mTopicGeneral.activityStatus)
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        })
                    } else {
                        ad_img.setVisibility(View.GONE)
                    }

                    // With no images the grid's adapter is set to null and the grid is hidden. The
                    // next bind that has images therefore goes through the setup branch again.
                    if (mTopicGeneral.imgs == null || mTopicGeneral.imgs?.size == 0) {
                        topic_imgs_rv?.adapter = null
                        topic_imgs_rv?.visibility = View.GONE
                    } else {
                        var itemHImagerUrls: MutableList<String>? = mTopicGeneral.imgs?.toMutableList()
                        if (itemHImagerUrls != null) {
                            // Lists longer than nine images are cut to the first eight entries
                            // before being handed to the grid adapter.
                            if (itemHImagerUrls.size > 9) {
                                itemHImagerUrls = ArrayList(itemHImagerUrls.subList(0, 8))
                            }
                        }
                        topic_imgs_rv?.visibility = View.VISIBLE
                        // The nested grid is set up only when it has no adapter yet. Recycled rows
                        // that already own a TopicOtherImgListAdapter just get new data in the
                        // else branch.
                        if(topic_imgs_rv?.adapter==null) {
                            val gridLayoutManager = GridLayoutManager(ApplicationHelper.mAppContext, 3)
                            // Detached grid children go back to the shared childViewPool, so that
                            // other rows' grids can reuse them.
                            gridLayoutManager.setRecycleChildrenOnDetach(true)
                            topic_imgs_rv?.layoutManager=(gridLayoutManager)
                            topic_imgs_rv?.itemAnimator=(DefaultItemAnimator())
                            topic_imgs_rv?.setNestedScrollingEnabled(false)
                            topic_imgs_rv?.setRecycledViewPool(childViewPool)
                            topic_imgs_rv?.addItemDecoration(SpacesGridLayoutManagerItemDecoration(TopicOtherImgListAdapter.duiaUnitDp.toInt() / 2, TopicOtherImgListAdapter.duiaUnitDp.toInt()))
                            val adapter = if (itemHImagerUrls != null) TopicOtherImgListAdapter(itemHImagerUrls) else null
                            topic_imgs_rv?.adapter = adapter
                            //抬起手指时按整条帖子点击处理
                            topic_imgs_rv?.setOnTouchListener(object : View.OnTouchListener {
                                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                                    // When the grid itself receives ACTION_UP, it is reported to
                                    // this adapter's item-click listener as a click on the whole
                                    // row and then consumed. The row's position is read at that
                                    // moment.
                                    if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        onItemClickListener.onItemClick(this@TopicListAdapter, helper.itemView, helper.getAdapterPosition())
                                        //true：把事件自己吞掉了,不向下传递
                                        return true
                                    }
                                    return false
                                }
                            })
                            adapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {

                                override fun itemClickListenerNoDoubleClick(adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                    // The special "more" entry does not open an image viewer. It
                                    // is routed through onItemClick with this adapter and the
                                    // row's current position.
                                    if ((adapter1!!.data!!.get(position) as String) == TopicOtherImgListAdapter.ITEM_MORE_STRING) {
                                        onItemClick(this@TopicListAdapter, null, helper.getAdapterPosition())
                                    } else {
                                        val items = adapter1.getData()
                                        val urls = ArrayList<String>()
                                        urls.addAll(items as ArrayList<String>)
                                        // The "more" marker is removed so that only real URLs
                                        // reach the viewer. The start index then drops by one when
                                        // the marker was present and position > 1; for example, a
                                        // tap on position 4 opens image 3.
                                        val isContain = urls.remove(TopicOtherImgListAdapter.ITEM_MORE_STRING)
                                        ShowImageArrayActivity.start(forumView.getHostActivity(), urls, if (isContain && position > 1) position - 1 else position)
                                    }
                                }

                            })
                        }else{
                            // Relies on the existing adapter being a TopicOtherImgListAdapter,
                            // since only that type is installed above.
                            val adapter = topic_imgs_rv?.adapter
                            (adapter as TopicOtherImgListAdapter).setNewData(itemHImagerUrls)
                        }
                    }
                }
                TYPE_NEWS -> {
                }
                TYPE_AUDIO -> {//电台

                    val topic_time_tv = helper.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_time_tv)
                    val lesson_num_tv = helper.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)
                    // Audio rows must be TopicSpecial; the length text is derived through the
                    // shared timeUtil.
                    topic_time_tv?.setText((item as TopicSpecial).getDianTaiFileSize(timeUtil))
                    lesson_num_tv?.setText(NumberFormatter().formatCount(item.listenNum))
                    //电台点击事件
                    helper.addOnClickListener(R.id.lt_item_topic_list_dianta_pic_layout)
                }
                else -> {
                }
            }
        }
    }


    /**
     * 赞一下
     *
     * @param context mContext
     * @param layout  layout
     * @param textView textView
     * @param view    view
     * @param topic   topic
     */
    private fun bindPraiseView(context: Context,
                               layout: LinearLayout?,
                               textView: TextView?,
                               view: IconFontTextView?,
                               topic: TopicPublic) {
        // While a topic is already praised, a tap only shows a toast. Otherwise a network check
        // runs before any request is sent.
        ClickUtils.bindClick(layout, object : ClickListener {
            override fun click(view2: View) {
                if (topic.isPraised) {
                    ToastUtils.showToast(context, R.string.lt_list_click_zan_already_zan)
                } else {
                    if (!NetworkUtils2.isNetworkAvailable(context)) {//判断是否有网络
                        ToastUtils.showToast(context, R.string.net_error)
                        return
                    }
                    // The listener is removed before the request so that repeated taps cannot send
                    // duplicate praises. Both the success and the failure paths call
                    // bindPraiseView again to re-arm it.
                    layout?.setOnClickListener(null)
                    if (topic is TopicSpecial) {
                        // Special topics are praised through loadPraiseList, and the others
                        // through loadPraiseInfo; the callbacks for both are the same.
                        topicDetailService.loadPraiseList(UserHelper.USERID, topic.id, null, object : OnHttpResponseListenner2<PraiseTopicResInfo> {
                            override
                            fun onSubscribe(d: Disposable) {
                                // The request's disposable goes to the host view's container, so
                                // that the host can dispose of it with its own lifetime.
                                forumView.disposables.add(d)
                            }

                            override
                            fun onFailure(o: PraiseTopicResInfo?, throwable: Throwable) {
                                handlePraiseError(o, throwable)
                            }

                            override
                            fun onSuccsess(o: PraiseTopicResInfo?) {
                                handlePraiseSuccess(o)
                            }

                            fun handlePraiseSuccess(info: PraiseTopicResInfo?) {
                                // The topic object itself is marked as praised, and its count is
                                // taken from the response when there is one. A later rebind of
                                // this row therefore shows the new state from the data.
                                topic.setPraise(TopicPublic.ALREADY_PRAISE)
                                if (info != null) {
                                    topic.upNum=info.upNum
                                }
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_success)
                                // Rebinding makes the next tap hit the already-praised branch, so
                                // it shows the toast instead of sending another request.
                                bindPraiseView(context, layout, textView, view, topic)
                                textView?.text=NumberFormatter().formatCount(topic.upNum)
                                textView?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                                view?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                            }

                            fun handlePraiseError(o: PraiseTopicResInfo?, throwable: Throwable) {
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_fail)
                                // The topic stays unpraised, and the listener is restored so that
                                // the user can try again.
                                bindPraiseView(context, layout, textView, view, topic)
                            }

                        })
                    } else {
                        topicDetailService.loadPraiseInfo(UserHelper.USERID, topic.id, null, object : OnHttpResponseListenner2<PraiseTopicResInfo> {
                            override fun onSubscribe(d: Disposable) {
                                forumView.disposables.add(d)
                            }

                            override fun onFailure(o: PraiseTopicResInfo?, throwable: Throwable) {
                                handlePraiseError(o, throwable)
                            }

                            override fun onSuccsess(o: PraiseTopicResInfo?) {
                                handlePraiseSuccess(o)
                            }

                            fun handlePraiseSuccess(info: PraiseTopicResInfo?) {
                                // Same update as for special topics: the state is stored on the
                                // topic, then the counter and colours change in place without a
                                // full rebind.
                                topic.setPraise(TopicPublic.ALREADY_PRAISE)
                                if (info != null) {
                                    topic.upNum=info.upNum
                                }
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_success)
                                bindPraiseView(context, layout, textView, view, topic)
                                textView?.text=NumberFormatter().formatCount(topic.upNum)
                                textView?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                                view?.setTextColor(mContext.getResources()?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                            }

                            fun handlePraiseError(o: PraiseTopicResInfo?, throwable: Throwable) {
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_fail)
                                bindPraiseView(context, layout, textView, view, topic)
                            }
                        })
                    }
                }
            }
        })
    }



    //取消收藏
    private fun showCancelCollectDialog(forumListView: IForumListRVView, position: Int, topicId: Long, isSpecial: Boolean) {
        // Builds a one-item cancelable action sheet on the host activity. Choosing the item
        // removes the row locally and then calls the API.
        ActionSheetDialog(forumListView.getHostActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("取消收藏", ActionSheetDialog.ActionSheetColor.Blue, object : ActionSheetDialog.ActionSheetDialogListener {
                    override
                    fun onClick(which: Int) {
                        // Without a network the row is kept and nothing is sent.
                        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.net_error))
                            return
                        }
                        // The row is removed from the adapter before the request is made, and the
                        // request gets no listener, so a server failure does not restore the row.
                        remove(position)
                        // Once the last row is gone, the host view is told to show its error or
                        // empty state.
                        if (data == null || data.size == 0) {
                            forumListView.showError(Throwable("data is null after removeing."))
                        }
                        val detailApi = TopicDetailApiImpl()
                        // Special items go through cancelPraiseTopic and all others through
                        // praiseTopic, both with the current user id and topic id.
                        if (isSpecial) {
                            detailApi.cancelPraiseTopic(UserHelper.USERID, topicId, null, null)
                        } else {
                            detailApi.praiseTopic(UserHelper.USERID, topicId, null, null)
                        }
                    }
                }).show()
    }


    /**
     * Opens a WeChat mini program page with the app id from resources; when WeChat is not
     * installed, only a toast is shown.
     */
    private fun launchMiniProgram(context: Context, path: String) {
        val api = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid))
        if(!api.isWXAppInstalled()){
            Toast.makeText(context,"下载微信后可跳转",Toast.LENGTH_SHORT).show();
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = context.getString(R.string.mini_program_appid) // 填小程序原始id
        req.path = path            //拉起小程序页面的可带参路径
        // Only the "release" environment opens the released mini program (type 0); any other
        // environment uses type 2.
        if ("release" == ApiEnvHelper.API_ENV) {
            req.miniprogramType = 0// 正式版
        } else {
            req.miniprogramType = 2
        }
        api.sendReq(req)
    }


    /**
     * Shared formatters and time constants, together with the view type constants that the init
     * block registers layouts for.
     */
    companion object {
        val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd")
        private var TIME_FORMAT = SimpleDateFormat("HH:mm:ss")
        private var MINUTE_SECOND_FORMAT = SimpleDateFormat("mm:ss")
        /**
         * 1000 * 60 = 60000 ms. The hour value is 60000 * 60 = 3600000 ms and the day value is
         * 3600000 * 24 = 86400000 ms, each computed from the one before it.
         */
        var ONE_MINUTE_MILLIS = (1000 * 60).toLong()
            private set
        var ONE_HOUR_MILLIS = ONE_MINUTE_MILLIS * 60
            private set
        var ONE_DAY_MILLIS = ONE_HOUR_MILLIS * 24
            private set
        //未识别的类型
        var TYPE_UNKNOWN = -100
            private set
        //活动类型
        var TYPE_ACTIVITY = -1
            private set
        //新闻
        var TYPE_NEWS = -2
            private set
        //音频
        var TYPE_AUDIO = -3
            private set
        //其他
        var TYPE_OTHER = -4
            private set
        //社区主页前三
        var TYPE_TOP3 = -5
            private set


    }


}
