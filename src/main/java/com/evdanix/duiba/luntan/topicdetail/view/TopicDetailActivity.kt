/*
 * Shows one forum topic as a web page inside TopicDetailWebView and keeps a native bottom bar of
 * reply, praise, collect, share and gift actions in step with that page. The companion launch
 * overloads put the topic id and related values into Intent extras. initView reads those extras
 * back and installs the WebView clients and the JS bridge, and alreadyBusiness then loads the page
 * URL that getTopicDetailUrl builds. When onPageFinished sees a fully loaded topic URL, it asks
 * the page for its reply list through JavaScript and has TopicDetailPresenter fetch the topic
 * data, which bindTopicDetail stores in topicDetailContent and uses to set up the buttons. Later
 * clicks, EventBus events and activity results update that cached content and reload the page
 * through showUrl, which resets the bridge's paging cursor.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.collection.ArrayMap

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.badoo.mobile.util.WeakHandler
import com.blog.www.guideview.GuideBuilder
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.BaseUi
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.binding.ClickUtils as ClickUtil
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.ForumCache
import com.evdanix.duiba.luntan.api.LuntanConstants
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.giftgiving.GiftGivingConfig
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.evdanix.duiba.luntan.guide.ReplyGuideComponent
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.TopicLinkParser
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailObject
import com.evdanix.duiba.luntan.topicdetail.presenter.TopicDetailPresenter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.util.HtmlUtil
import com.evdanix.duiba.luntan.format.NumberFormatter
import com.evdanix.duiba.luntan.voiceplay.PlaySettings
import com.evdanix.library.duia_utils.DensityUtil
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.library.duia_utils.ToastUtil
import com.evdanix.library.share.ShareUtils
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.tool_core.helper.ContextHelper
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the TopicDetailView for TopicDetailPresenter: the presenter reads the topic id, type
 * name and views through the getters below and reports results back through setters such as
 * setPraise and setCollect. It also receives scroll callbacks from the WebView through
 * ScrollListennerWebView.OnScrollListener.
 */
class TopicDetailActivity : BaseActivity(), ScrollListennerWebView.OnScrollListener, TopicDetailView {

    /** 是否刷新  **/
    var needRefresh = false

    /**
     * Holds the Intent extra keys and default values that launch writes and initView reads, so
     * both sides must use the same key fields.
     */
    companion object {

        /**
         * Static, so it outlives any one screen; onStop sets it back to 0 whenever a detail screen
         * finishes.
         */
        internal var listPosition = 0

        private var defaultIndex = -1

        /**
         * Passed as the from extra; showGuide compares fromType with this value to decide whether
         * to click the reply button automatically.
         */
        internal var guideRequestCode = 101
        /** topicId的 key  **/
        internal var topicIdExtraKey = "topicId"
        /** topicTypeName的 key  **/
        internal var topicTypeNameExtraKey = "topicTypeName"
        /** 打卡id 的 key  **/
        internal var topicExeTiIdExtraKey = "topicExeTiId"
        /** 打卡第几天 的 key  **/
        internal var topicExeTiNoExtraKey = "topicExeTiNo"
        /** 打卡id 默认值  **/
        internal var defaultExeTiId: Long = -1
        /** 打卡第几天 默认值  **/
        internal var defaultExeTiNo = 1
        /** 分享用的  **/
        internal var topicFirstPicUrlExtraKey = "topicFirstPicUrl"
        /** 来源，等于 guideRequestCode 时显示过引导后自动点击评论 **/
        internal var fromExtraKey = "from"
        /** 活动状态 **/
        internal var activityStatusExtraKey = "activity_status"
        /** 回复成功后TopicDetailActivity的resultCode **/
        internal var replySuccessResultCode = 1002
        /** 开启回复话题页面的requestCode **/
        internal var replyRequestCode = 1003

        /**
         * 启动帖子详情页
         * @param context    上下文
         * @param topicId    帖子的topicId
         */
        fun launch(context: Context?, topicId: Long, topicTypeName: String? = "") {
            // Forwards an empty first-picture URL, which leads to the bundled share icon when the
            // topic is shared.
            launch(context, topicId, topicTypeName, "")
        }

        /**
         * Fills in the default exeTi id and number, plus -1 for both from and activity status, so
         * the screen opens as an ordinary topic.
         */
        fun launch(context: Context?, topicId: Long, topicTypeName: String?, topicFirstPicUrl: String?) {
            launch(context, topicId, defaultExeTiId, defaultExeTiNo, topicTypeName, topicFirstPicUrl, -1, -1)
        }

        /**
         * A null context ends the call at once, and no Intent is built.
         */
        fun launch(context: Context?, topicId: Long, topicTypeName: String?, from: Int, topicFirstPicUrl: String?) {
            if (context == null) {
                return
            }
            launch(context, topicId, defaultExeTiId, defaultExeTiNo, topicTypeName, topicFirstPicUrl, from, -1)
        }

        /**
         * A null context returns without starting anything.
         */
        fun launch(context: Context?, topicId: Long, topicTypeName: String?, topicFirstPicUrl: String?, activityStatus: Int) {
            if (context == null) {
                return
            }
            launch(context, topicId, defaultExeTiId, defaultExeTiNo, topicTypeName, topicFirstPicUrl, defaultExeTiNo, activityStatus)
        }

        /**
         * 启动帖子详情页
         * @param context    上下文
         * @param topicId    帖子的topicId
         * @param topicExeTiId    学员打卡id
         * @param topicExeTiNo    打卡的第几天
         */
        fun launch(context: Context?, topicId: Long, topicExeTiId: Long, topicExeTiNo: Int, topicTypeName: String?, topicFirstPicUrl: String?, from: Int, activityStatus: Int) {
            // Every launch overload ends here. A null context is ignored without any error.
            if (context == null) {
                return
            }
            val intent = Intent(context, TopicDetailActivity::class.java)
            // Starting an activity from a context that isn't an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Each value goes in under its companion key so that initView can read it back with
            // the same key and a matching default.
            intent.putExtra(topicIdExtraKey, topicId)
            intent.putExtra(topicTypeNameExtraKey, topicTypeName)
            intent.putExtra(topicExeTiIdExtraKey, topicExeTiId)
            intent.putExtra(topicExeTiNoExtraKey, topicExeTiNo)
            intent.putExtra(topicFirstPicUrlExtraKey, topicFirstPicUrl)
            intent.putExtra(fromExtraKey, from)
            intent.putExtra(activityStatusExtraKey, activityStatus)
            context.startActivity(intent)
        }
    }

    /**
     * Created in initView and exposed to page JavaScript as supportJs. It holds the reply-list
     * paging values mReplyListSt and mReplyListMid, which requestReplyList and the load-more
     * handler send to the page.
     */
    var jsBridge: TopicDetailJsBridge? = null
        private set
    /**
     * Built when the activity object is constructed and given this activity as its view. The click
     * handlers and onPageFinished call it to praise, collect, join and load detail data.
     */
    val presenter: TopicDetailPresenter? = TopicDetailPresenter(this)
    /**
     * Stays null until bindTopicDetail runs after the first full page load, so every reader uses
     * safe calls and falls back when it is null.
     */
    var topicDetailContent: TopicDetailAllContent? = null
        private set

    /**
     * Set through setGuideRequested. While it is true, onScrollToTop and onScrollChanging return
     * at once, so the reply button and the animator keep their current state.
     */
    private var isScrollLocked: Boolean = false

    /**
     * Besides giving the layout id, it posts an EventBusJoinHuoDongSuccess with both arguments 0
     * each time the base class asks for the layout.
     */
    override fun getLayoutResId(): Int {
        EventBus.getDefault().post(EventBusJoinHuoDongSuccess(0, 0))
        return R.layout.lt_activity_topic_detail
    }

    /**
     * Becomes true the first time onPageFinished handles a fully loaded topic URL, so the
     * reply-list request and the detail load run once per page load. showUrl sets it back to
     * false.
     */
    var isPageLoaded = false

    var topicTypeName: String? = null
        private set

    /**
     * Returns the type name read from the Intent in initView, or null before that. isCourseType
     * uses it to pick the URL builder and the share link.
     */
    override fun getCurrentTopicTypeName(): String? = topicTypeName

    /**
     * Comes from the Intent in initView. It stays -1 if the extra is missing, and the WebView
     * client compares parsed link ids with it.
     */
    var topicId: Long = -1
        private set

    override fun getCurrentTopicId(): Long = topicId

    override fun getRxActivity(): RxAppCompatActivity = this

    /**
     * Returns the application context, so every resource lookup and string made through
     * getContext() uses application-level resources rather than the activity theme.
     */
    override fun getContext(): Context = applicationContext

    override fun getBaseUi(): BaseUi = this

    /**
     * Looks the view up on every call instead of caching it, so it always returns the current view
     * from the layout.
     */
    override fun getJoinHuoDongView(): TextView = findViewById<TextView>(R.id.lt_activity_topic_detail_join_huodong_tv)
    /**
     * Shared with TopicDetailJsBridge and used for the delayed reply-list retry. onStop clears all
     * its pending callbacks when the screen finishes.
     */
    val mainThreadHandler = WeakHandler()

    /**
     * Set when the WebView reports a load error. The retry action of the substitute view loads
     * this URL again and then clears it.
     */
    var failingUrl: String? = null

    /**
     * Shows the text through the application context, so the toast does not depend on this
     * activity staying alive.
     */
    override fun toast(toastStr: String) {
        ToastUtil.showToast(applicationContext, toastStr)
    }

    /**活动状态  */
    var activityStatus: Int = -1

    /** 打卡帖子的id  **/
    private var exeTiId: Long = defaultExeTiId
    /** 打卡第几天  **/
    private var exeTiNo: Int = defaultExeTiNo
    /** 话题wap页面地址 **/
    private var wapPageUrl: String = ""

    /**
     * Starts at 20 and may be replaced from online config in the init block.
     */
    private var webViewDismissProgress: Int = 20

    /**
     * Runs when the object is constructed, before onCreate, while the activity has no usable
     * context yet. That is why the config read goes through ApplicationHelper.mAppContext.
     */
    init {
        val dismissProgress = OnlineConfigAgent.getInstance().getConfigParams(ApplicationHelper.mAppContext, "dismissLoaddingInTheWebViewProgress")
        // The config string is parsed with toIntNoException, which is given the current value of
        // 20 as its fallback argument.
        webViewDismissProgress = dismissProgress.toIntNoException(webViewDismissProgress)
    }

    /**
     * Created lazily by loadTopicPage from the background of loading_imgv. It is started while a
     * page loads and stopped at 100 percent progress or when a refresh starts.
     */
    var loadingAnimation: AnimationDrawable? = null
        private set

    /**
     * Wraps the lifecycle call in tracing calls. When state is being restored, it brings back the
     * PlaySettings values that onSaveInstanceState saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Each saved value replaces the current PlaySettings field only when it is not null.
            // Otherwise the field keeps its value.
            PlaySettings.lessonId = savedInstanceState.getString("playId") ?: PlaySettings.lessonId
            PlaySettings.courseId = savedInstanceState.getString("playUrl") ?: PlaySettings.courseId
            PlaySettings.title = savedInstanceState.getString("playname") ?: PlaySettings.title
        }
        NBSAppInstrumentation.activityCreateEndIns()

    }



    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        // The WebView is resumed before super.onResume, which mirrors the pause order described on
        // onPause.
        val webView = findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
        webView?.onResume()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 先调用WebView的onPause()，再调用activity的onPause();
     */
    override fun onPause() {
        // The first lookup pauses the WebView. The second lookup, just below, sends the stop call
        // to the page.
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.onPause()
        val webView = findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
        // evaluateJavascript exists only from KitKat (API 19). Older systems run the same call by
        // loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Calls the page function detailDiantaiAudioStopClickJs so that audio playing in the
            // page does not continue behind another screen. The result callback is empty.
            webView?.evaluateJavascript("javascript:detailDiantaiAudioStopClickJs()", ValueCallback<String> { })
        } else {
            webView?.loadUrl("javascript:detailDiantaiAudioStopClickJs()")
        }
        super.onPause()
    }

    /**
     * Cleanup runs only when the activity is finishing, so an ordinary trip to the background
     * keeps the WebView and pending work.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
        if (isFinishing) {
            // Passing null removes every pending callback, including the 1500 ms reply-list retry,
            // so none of them runs against a destroyed WebView.
            mainThreadHandler.removeCallbacksAndMessages(null)
            val webViewUtil = WebViewUtil()
            val detailWebView = findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
            // Destroys the WebView through WebViewUtil, so no view lookup in this activity may use
            // the WebView after this point.
            webViewUtil.destroyWebView(detailWebView as WebView)
            // Tells other screens how many views this topic has. When the content or its viewNum
            // is null the count is 0; otherwise the string is parsed with toIntNoException.
            EventBus.getDefault().post(EventBusViewSuccess((if (topicDetailContent == null || topicDetailContent!!.viewNum == null) 0 else topicDetailContent!!.viewNum!!.toIntNoException()), topicId))
            translationAnimator?.cancel()
            // Resets the shared companion value that screens use for list position.
            listPosition = 0
        }

    }

    /**
     * Returns true for exactly four type names: huodong, diantai, zixun and the unknown-special
     * name. For these, getTopicDetailUrl builds the special URL and the share step uses the
     * special share link and records no share.
     */
    override fun isCourseType(s: String?): Boolean = s == getString(R.string.lt_topic_type_huodong) ||
            s == getString(R.string.lt_topic_type_diantai) ||
            s == getString(R.string.lt_topic_type_zixun) ||
            s == getString(R.string.lt_topic_type_unknown_special)


    /**
     * Closes the screen directly instead of calling the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Called through ClickUtil for each view registered in initView and bindTopicDetail. It finds
     * the tapped view by comparing it by identity with the result of findViewById, one branch per
     * control.
     */
    override fun click(v: View) {
        if (v === findViewById<View>(R.id.lt_topic_detail_tool_bar_back_itv)) {
            onBackPressed()
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv)) {
            // Sends an app-internal broadcast whose action is the package name followed by a fixed
            // suffix. Setting the package limits delivery to receivers inside this app.
            val intent = Intent()
            intent.action = packageName.toString() + ".topicdetail.collect.information.open.xiaoneng"
            intent.`package` = packageName.toString()
            sendBroadcast(intent)
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_reply_count_tv)) {
            //评论
            if (topicDetailContent?.replyStatus != "1") {
                // Replies are accepted only when replyStatus is "1". A null topicDetailContent
                // also gives a value other than "1", so tapping before the content arrives only
                // shows this toast.
                toast(getString(R.string.lt_click_comment_not_ban_toast))
                return
            }
            // A USERID of 0 or less counts as not logged in. In that case a login screen is
            // requested by broadcast and no reply page opens.
            if (UserHelper.USERID <= 0) {
                BroadcastSender().sendOpenLoginActivity(applicationContext, "r_plzc_bbsregister")
                return
            }
            val isSpecialType = isCourseType(getCurrentTopicTypeName())
            // Topics without an exeTi id open the reply page with the topic only, and exeTi topics
            // also pass exeTiNo and exeTiId. In both cases the request code is replyRequestCode
            // (1003), which onActivityResult checks.
            if (!hasExeTiId()) {
                //非打卡帖子
                ReplyTopicActivity.launch(this, 3, isSpecialType, replyRequestCode, topicId, LuntanConstants.DEFAULT_REPLY_ID)

            } else {
                //打卡帖子
                ReplyTopicActivity.launch(this, 3, isSpecialType, replyRequestCode, topicId, LuntanConstants.DEFAULT_REPLY_ID, exeTiNo, exeTiId)
            }
            // The 0 exit animation leaves this screen still while the reply page fades in.
            overridePendingTransition(R.anim.abc_fade_in, 0)
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_share_layout)) {
            //分享
            if (!ShareHelper.IS_NEAD_SHARE) {
                // Reached when ShareHelper.IS_NEAD_SHARE is false, so sharing ends after this
                // toast.
                ToastUtil.showToast(applicationContext, R.string.lt_no_share_toast)
                return
            }

            //转发
            val topicTitle = topicDetailContent?.title
            // A share needs a title. An empty or null title, including the case where content has
            // not loaded yet, only writes a log entry.
            if (TextUtils.isEmpty(topicTitle)) {
                Log.e("TopicDetailActivity", "click 分享 topicTitle 为空")
                return
            }
            // Stays null when the topic has no content. Otherwise it holds the content with HTML
            // tags removed.
            var topicDescribe: String? = null
            topicDetailContent?.topicContent?.let {
                topicDescribe = HtmlUtil().removeHtmlTags(it)
                topicDescribe?.apply {
                    // The plain text is cut when it is longer than 500 characters. For example, a
                    // 600-character text keeps its first 499 characters, indexes 0 to 498.
                    if (this.length > 500) {
                        topicDescribe = this.substring(0, 499)
                    }
                }
            }
            topicDetailContent?.topicContent
            // Course-type topics share the URL built by buildShareTopicWebUrl, and other topics
            // share the one from getShareUrl. Both calls get the topic id, device id, group id,
            // the values 1 and 1, and the app type.
            val shareClickReportParamMap = if (isCourseType(getCurrentTopicTypeName())) {
                ForumApi.buildShareTopicWebUrl(topicId, SystemUtils.getDeviceId(), SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
            } else {
                ForumApi.getShareUrl(topicId, SystemUtils.getDeviceId(), SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
            }
            //转发成功上报
            val shareResultPresenter = object : ShareUtils.ShareListener {
                override fun onSuccess(platform: Platform?, action: Int, resultMap: HashMap<String, Any>?) {
                    if (!isCourseType(getCurrentTopicTypeName())) {
                        presenter?.recordShare(topicId, (if (UserHelper.USERID > 0) UserHelper.USERID else 0).toString(), 1)
                    }
                }

                override fun onCancel() {}
            }

            // Does nothing, so every platform gets the same share content.
            val shareContentCustomizeCallback = ShareContentCustomizeCallback { _, _ -> }
            // Turns firstPicUrl, which came from the Intent extra, into a full image URL through
            // HttpUrlUtils.
            val url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(firstPicUrl)
            // An empty URL or a GIF image leads to the bundled share icon. Every other URL is
            // shared as the image.
            if (TextUtils.isEmpty(url) || url!!.endsWith(".gif")) {
                ShareUtils.share(applicationContext, topicTitle, topicDescribe, shareClickReportParamMap,
                        R.drawable.bang_share_icon, shareResultPresenter, shareContentCustomizeCallback)
            } else {
                ShareUtils.share(applicationContext, topicTitle, topicDescribe, shareClickReportParamMap,
                        url, shareResultPresenter, shareContentCustomizeCallback)
            }

        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_praise_layout)) {
            //点赞
            topicDetailContent?.apply {
                // Turns the stored isPraise string into a boolean and passes it with the current
                // upNum count, so the presenter knows which way to toggle.
                val isPraise = TopicDetailObject.isPraiseWithIsPraise(this.isPraise.toIntNoException())
                presenter!!.praise(isPraise, this.upNum.toIntNoException())
            }
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_collect_layout)) {
            //收藏
            if (UserHelper.USERID <= 0) {
                // Collecting requires login, as commenting does. Praising, above, has no such
                // check in this method.
                BroadcastSender().sendOpenLoginActivity(applicationContext, "r_szzc_bbsregister")
                return
            }
            topicDetailContent?.apply {
                // The stored isCollect string becomes an Int and then a boolean through
                // TopicDetailObject, and the presenter toggles from that state.
                this.isCollect.toIntNoException().let {
                    presenter!!.toggleCollect(TopicDetailObject.isCollectWithIsCollect(it))
                }
            }
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_dashang_layout)) {
            // The gift dialog needs both login and a network connection. Each missing condition
            // shows its own response.
            if (UserHelper.USERID <= 0) {
                BroadcastSender().sendOpenLoginActivity(applicationContext)
                return
            }
            if (!NetworkUtils.isConnected(applicationContext)) {
                ToastUtil.showToast(applicationContext, R.string.net_error)
                return
            }
            // The dialog gets the topic id. A successful gift comes back as a
            // GiftGivingSuccessEvent, which reloads the page in onGiftGivingSuccess.
            GiftGivingBottomSheetDialog(this, topicId).show()
        } else if (v === findViewById<View>(R.id.lt_activity_topic_detail_join_huodong_tv)) {
            // The join button needs login too. Its state comes from isJoin through
            // TopicSpecial.isJoinWithIsJoin.
            if (UserHelper.USERID <= 0) {
                BroadcastSender().sendOpenLoginActivity(applicationContext)
                return
            }
            topicDetailContent?.apply {
                this.isJoin.toIntNoException().let {
                    presenter!!.joinActivity(TopicSpecial.isJoinWithIsJoin(it))
                }
            }
        }
    }

    /**
     * Reads the launch extras into fields, prepares the cache entry for this topic, and installs
     * the WebView client, chrome client, JS bridge, scroll listener and refresh listeners. None of
     * this loads a page yet; loading starts in alreadyBusiness.
     */
    override fun initView() {
        // The slide animator is created only for users who are not SKU VIP. onloginSuccessEvent
        // may create it or drop it later.
        if (!UserHelper.USER_IS_SKUVIP) {
            // Slides the xn view along X from 0 to half its layout width. For example, a width of
            // 80 px gives an end value of 40. Integer division happens before the conversion to
            // float.
            translationAnimator = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.lt_activity_topic_detail_xn_sdv), "translationX", 0f, (findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).layoutParams.width / 2).toFloat())
        }
        // Missing extras fall back to these defaults: topicId -1, exeTiId -1 (so hasExeTiId is
        // false), exeTiNo 1, fromType -1 and activityStatus -1.
        topicTypeName = intent.getStringExtra(topicTypeNameExtraKey)
        topicId = intent.getLongExtra(topicIdExtraKey, -1)
        exeTiId = intent.getLongExtra(topicExeTiIdExtraKey, defaultExeTiId)
        exeTiNo = intent.getIntExtra(topicExeTiNoExtraKey, 1)
        fromType = intent.getIntExtra(fromExtraKey, -1)
        firstPicUrl = intent.getStringExtra(topicFirstPicUrlExtraKey)
        activityStatus = intent.getIntExtra(activityStatusExtraKey, -1)

        ForumCache.getInstance()
        // Adds an empty ArrayMap for this topic id only when the cache has no entry yet, so
        // entries already stored for the topic are kept.
        ForumCache.getCache()[topicId] ?: kotlin.run {
            val data: ArrayMap<Long, String> = ArrayMap()
            ForumCache.getCache()[topicId] = data
        }

        // Only the back button and the xn view are wired here. The bottom-bar buttons are wired
        // later in bindTopicDetail, once content exists.
        ClickUtil.setOnClick(findViewById<IconFontTextView>(R.id.lt_topic_detail_tool_bar_back_itv), this)
        ClickUtil.setOnClick(findViewById<SimpleDraweeView>(R.id.lt_activity_topic_detail_xn_sdv), this)

        // The client decides which links stay in this WebView, starts the detail load when the
        // page finishes, and replaces failed loads with a substitute view.
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).webViewClient = object : NBSWebViewClient() {

            // The request-based override only logs and keeps the default behaviour. All routing
            // rules are in the String-URL override below.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.e(getLogTag(), "shouldOverrideUrlLoading")
                return super.shouldOverrideUrlLoading(view, request)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true means the WebView does not follow the link itself. Each rule
                // below either swallows the link or sends it somewhere else.
                Log.e(getLogTag(), "shouldOverrideUrlLoading @Deprecated String url = $url")
                url?.apply {
                    // Mail and phone links are consumed and nothing opens.
                    if (this.startsWith("mailto:") || this.startsWith("tel:")) {
                        return true
                    }
                    // URLs containing the redirect path string are loaded into this same WebView
                    // directly.
                    if (this.contains("bbs.example/wap/redirect?")) {
                        android.util.Log.e("detailtesthahaha", this)
                        view?.loadUrl(this)
                        return true
                    }
                    val topicDetailApi = TopicLinkParser()
                    // TopicLinkParser gives a positive id only for URLs it treats as topic links.
                    // For any other URL the id is 0 or less and this branch is skipped.
                    val topicId = topicDetailApi.parseTopicId(this)
                    if (topicId > 0) {
                        // A link to the topic already on screen is loaded in place instead of
                        // stacking a second copy of this screen.
                        if (topicId == this@TopicDetailActivity.topicId) {
                            view?.loadUrl(this)
                            return true
                        }
                        if (topicDetailApi.isShareTopicLink(this)) {
                            // Share-topic links open with the unknown-special type name, so
                            // isCourseType is true there and getTopicDetailUrl builds the special
                            // URL.
                            launch(this@TopicDetailActivity, topicId, getString(R.string.lt_topic_type_unknown_special))
                        } else {
                            launch(this@TopicDetailActivity, topicId)
                        }
                        return true
                    }

                    // Any other http or https link opens in WebViewUtilActivity and leaves this
                    // page unchanged.
                    if (this.startsWith("http")) {
                        WebViewUtilActivity.start(this@TopicDetailActivity, this)
                        return true
                    }
                }
                // Reached for null URLs and other schemes, which get the default handling.
                return super.shouldOverrideUrlLoading(view, url)
            }

            // The platform can call this more than once for one load, especially on redirects.
            // Work is therefore gated on a topic URL, progress 100 and the isPageLoaded flag, and
            // afterwards a running pull-to-refresh is ended.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e(getLogTag(), "onPageFinished progress = ${view?.progress}")

                // A null URL becomes an empty string, which does not give a positive id, so the
                // failure page and other pages without a topic id skip the detail load.
                val topicId = TopicLinkParser().parseTopicId(url ?: "")
                if (topicId > 0) {
                    // A repeated callback after the page has been handled only writes a log entry
                    // here, and the check below keeps it from doing more.
                    if (isPageLoaded) {
                        Log.d(getLogTag(), "这个onPageFinished()的回调不靠谱，当重定向时候，有时候最后一个url会多次调用这个方法，很恶心")
                    }
                    // Both conditions are needed: progress must show the page fully loaded, and
                    // isPageLoaded must still be false so the load runs only once.
                    if (view != null && view.progress == 100 && !isPageLoaded) {
                        isPageLoaded = true
                        // The page's replyList function needs a page that has finished loading,
                        // which is why this call comes only now.
                        requestReplyList()
                        // The page can report 100 percent before its scripts are ready, so after
                        // 1500 ms the request is sent again if the bridge still holds the default
                        // mReplyListMid. onStop removes this callback when the screen finishes.
                        mainThreadHandler.postDelayed({
                            if (!hasReplyListPosition()) {
                                Log.d(getLogTag(), "1500毫秒了还没加载成功，有可能调用replyList js方法时失败了，失败了只有句日志，Android的api也不给个失败的回调什么的 md。 至于为什么失败，tmd onPageFinished()时即使progress=100，也有可能页面并没有完全加载完，几率不大，几十分之一吧")
                                requestReplyList()
                            }
                        }, 1500)

                        // When the data arrives, it is bound to the views and its activityStatus
                        // then drives the join button.
                        val listenner = object : OnCompleteListenner<TopicDetailAllContent> {
                            override fun onComplete(content: TopicDetailAllContent?) {
                                Log.e(getLogTag(), "getTopicDetailData onSuccsess TopicDetailAllContent = ${content?.toString()}")
                                bindTopicDetail(content)
                                // The status is copied before refreshJoinHuoDongView runs because
                                // that method reads the field, not the content.
                                activityStatus = content!!.activityStatus
                                refreshJoinHuoDongView(true)
                            }
                        }
                        // exeTi topics load through loadGeneralDetail and all others through
                        // loadDetail. Both report to the same listener.
                        if (hasExeTiId()) {
                            presenter?.loadGeneralDetail(listenner)
                        } else {
                            presenter?.loadDetail(listenner)
                        }
                    }
                }

                // Ends the pull-to-refresh animation at once, so a refresh begun in onRefresh
                // stops when any page finishes.
                if (findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).finishRefresh(0)
                }
            }

            // Only this older, deprecated error callback is overridden. Errors reported through
            // the newer callback are left to the default behaviour.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(b: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Log.e(getLogTag(), "onReceivedError @Deprecated errorCode = $errorCode")
                super.onReceivedError(b, errorCode, description, failingUrl)
                // Keeps the failed URL before loading the failure page, because after that call
                // the WebView shows a different address.
                this@TopicDetailActivity.failingUrl = failingUrl
                b?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
                if (NetworkUtils.isConnected(applicationContext)) {
                    // With a network connection, the substitute offers a retry that resets the
                    // view state, shows the loading animation and loads the stored URL again.
                    showSubstitute(BaseSubstituteEnum.loadingFail) {
                        resetState()
                        findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                        loadingAnimation?.start()
                        b?.loadUrl(this@TopicDetailActivity.failingUrl)
                        this@TopicDetailActivity.failingUrl = null
                    }
                } else {
                    // Without a network connection, the retry shows the loading animation only if
                    // the connection is back. It loads the stored URL in both cases.
                    showSubstitute(BaseSubstituteEnum.noNet) {
                        resetState()
                        if (NetworkUtils.isConnected(applicationContext)) {
                            findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                            loadingAnimation?.start()
                        }
                        // failingUrl is cleared after use, so a second retry before the next error
                        // loads a null URL.
                        b?.loadUrl(this@TopicDetailActivity.failingUrl)
                        this@TopicDetailActivity.failingUrl = null
                    }
                }
            }

            // Cancelling the handler stops any page with a certificate error from loading. The
            // error code is only written to the log.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.d(getLogTag(), "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
                handler?.cancel()
            }
        }

        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).webChromeClient = object : WebChromeClient() {
            // When the page reaches 100 percent while the device is online, the loading animation
            // stops and its image is hidden. Offline, the image stays visible.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val url = view.url
                Log.e(getLogTag(), "onProgressChanged newProgress = $newProgress")
                TopicLinkParser().parseTopicId(url ?: "")
                if (newProgress == 100 && NetworkUtils.isConnected(this@TopicDetailActivity)) {
                    loadingAnimation?.stop()
                    findViewById<ImageView>(R.id.loading_imgv).visibility = View.GONE
                }
            }

            // Used while video in the page is buffering: a 50 by 50 pixel progress bar inside a
            // frame that fills its parent.
            override fun getVideoLoadingProgressView(): View {
                val frameLayout = FrameLayout(this@TopicDetailActivity.getContext())
                frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val progressBar = ProgressBar(this@TopicDetailActivity.getContext())
                val params = ViewGroup.LayoutParams(50, 50)
                progressBar.layoutParams = params
                frameLayout.addView(progressBar)
                return frameLayout
            }
        }
        // settingX5WebView applies its settings before the bridge is attached and any URL is
        // loaded.
        WebViewUtil().settingX5WebView(findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout) as WebView)
        jsBridge = TopicDetailJsBridge(this, mainThreadHandler)
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).setOnScrollChangeListener(this)

        // Page JavaScript reaches jsBridge under the name supportJs. This is how the page sends
        // back paging values and other callbacks.
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).addJavascriptInterface(jsBridge, "supportJs")
        // Pull-to-refresh reloads the whole page. Offline, it ends the refresh at once with a
        // toast, so the spinner does not stay on screen.
        findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                if (!NetworkUtils.isConnected(applicationContext)) {
                    toast(getString(R.string.net_error))
                    findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).finishRefresh(0)
                    return
                }

                loadingAnimation?.stop()
                findViewById<ImageView>(R.id.loading_imgv).visibility = View.GONE
                // showUrl resets isPageLoaded and the paging cursor, so onPageFinished requests
                // the replies and loads the topic data again.
                showUrl(getTopicDetailUrl())
            }
        })

        // Load-more does not reload the page. It asks the page for the next replies, passing the
        // bridge's current mReplyListSt and mReplyListMid.
        findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Offline, the load-more indicator ends at once and no JavaScript is sent.
                if (!NetworkUtils.isConnected(applicationContext)) {
                    toast(getString(R.string.net_error))
                    findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).finishLoadMore(0)
                    return
                }
                // The arguments go in this order: user id, -2, topic id, the bridge's default
                // page, st and mid. The same order is used in requestReplyList, which calls
                // replyList instead of replyListAgain.
                val replyListAgainSt = ("javascript:replyListAgain(" + UserHelper.USERID + ","
                        + -2 + "," + topicId
                        + ',' + TopicDetailJsBridge.DEFULT_PAGE + ',' + jsBridge?.mReplyListSt
                        + ',' + jsBridge?.mReplyListMid + ')')
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.evaluateJavascript(replyListAgainSt, ValueCallback<String> { })
                } else {
                    findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.loadUrl(replyListAgainSt)
                }
                Log.d(getLogTag(), replyListAgainSt)
            }
        })
    }

    /**
     * Starts a new page load and resets the reply-list paging, so the reply list always starts
     * from the first page after this call.
     */
    override fun showUrl(url: String?) {
        // Clearing the flag lets the next onPageFinished start the reply request and the detail
        // load again.
        isPageLoaded = false
        // With the default mid, hasReplyListPosition is false until the bridge receives a real
        // value, so the 1500 ms retry can fire.
        jsBridge?.mReplyListMid = TopicDetailJsBridge.DEFAULT_REPLY_LIST_MID
        jsBridge?.mReplyListSt = "0"
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).scrollTo(0, 0)
        // An empty or null URL reloads the page currently shown instead of loading a new address.
        if (TextUtils.isEmpty(url)) {
            findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.reload()
        } else {
            findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout).loadUrl(url)
        }
    }

    /**
     * Null for SKU VIP users, or after a login where the xn view is hidden. All uses go through
     * safe calls.
     */
    private var translationAnimator: ObjectAnimator? = null
    /**
     * Remembers whether the slide-out has run, so onScrollChanging starts it only once and
     * onScrollToTop reverses it only after a start.
     */
    private var isAnimating = false
    /**
     * Holds the from extra. showGuide resets it to -1 after its automatic click, so that click
     * happens once.
     */
    private var fromType: Int = -1

    /**
     * Stores the content and sets every bottom-bar control from it. The click listeners are added
     * only here, so the buttons respond only after the first detail load.
     */
    override fun bindTopicDetail(f: TopicDetailAllContent?) {
        topicDetailContent = f
        topicDetailContent?.apply {
            setPraiseState(TopicDetailObject.isPraiseWithIsPraise(this.isPraise.toIntNoException()), this.upNum.toIntNoException())

            setCollectState(TopicDetailObject.isCollectWithIsCollect(this.isCollect.toIntNoException()))
            // With replyStatus other than "1", the reply button is hidden and its listener
            // removed. Otherwise the button shows the count and is wired to click.
            if (topicDetailContent?.replyStatus != "1") {
                getReplyCountView().visibility = View.GONE
                getReplyCountView().setOnClickListener(null)
            } else {
                getReplyCountView().visibility = View.VISIBLE
                setReplyCount(this.replyNum.toIntNoException())
                ClickUtil.setOnClick(getReplyCountView(), getBaseUi())
                // Queued with post so showGuide runs in a later turn of the main loop, after the
                // reply button, just made visible, has been laid out and can be highlighted.
                findViewById<TopicDetailScaleTextView>(R.id.lt_activity_topic_detail_reply_count_tv).post(Runnable {
                    showGuide()
                })
            }
            // The join, praise, collect, share and dashang controls all send clicks to click()
            // through getBaseUi, which returns this activity.
            ClickUtil.setOnClick(getJoinHuoDongView(), getBaseUi())
            ClickUtil.setOnClick(getPraiseLayout(), getBaseUi())
            ClickUtil.setOnClick(getCollectLayout(), getBaseUi())
            ClickUtil.setOnClick(getShareLayout(), getBaseUi())
            ClickUtil.setOnClick(getDashangLayout(), getBaseUi())

            // The xn view shows when customer service is on, except for SKU VIP users when
            // IS_DIFF_VIP is set. When customer service is off, the view is always hidden.
            if (CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
                if (CustomerServiceHelper.IS_DIFF_VIP) {
                    if (UserHelper.USER_IS_SKUVIP) {
                        findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.GONE
            }
        }
        // The operation bar and its top line become visible even when the content is null.
        findViewById<View>(R.id.lt_activity_topic_detail_opration_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.lt_activity_topic_detail_opration_top_line).visibility = View.VISIBLE
    }

    /**
     * Called by the base activity. The topic page loads only from here, never from initView.
     */
    override fun alreadyBusiness() {
        loadTopicPage(topicTypeName)
    }

    /**
     * Chooses which buttons to show by topic type and loads the page URL from getTopicDetailUrl.
     * The loading animation is shown only when the device is online.
     */
    fun loadTopicPage(topicTypeName: String?) {
        // The animation drawable is set and read the first time only, so later calls reuse the
        // same instance.
        if (loadingAnimation == null) {
            findViewById<ImageView>(R.id.loading_imgv).setBackgroundResource(R.drawable.duiabang_loading_anim)
            loadingAnimation = findViewById<ImageView>(R.id.loading_imgv).background as AnimationDrawable
        }
        // An empty type name makes getTopicDetailUrl build the general-topic URL, so special
        // topics cannot load correctly without it. Only a log entry records this.
        if (TextUtils.isEmpty(topicTypeName)) {
            Log.e("TopicDetailActivity", "alreadyBusiness() topicTypeName为空，这个时候只能加载普通帖，特殊帖会加载失败！！！")
        }
        Log.d("TopicDetailActivity", "alreadyBusiness topicTypeName = $topicTypeName , 是否是特殊(分享)帖 = ${isCourseType(topicTypeName)}")
        // A huodong topic shows the join button and hides the dashang layout. A diantai topic
        // hides the join button and shows dashang only when GiftGivingConfig enables it. Every
        // other type hides both.
        if (topicTypeName == getString(R.string.lt_topic_type_huodong)) {
            findViewById<TextView>(R.id.lt_activity_topic_detail_join_huodong_tv).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.lt_activity_topic_detail_dashang_layout).visibility = View.GONE
        } else if (topicTypeName == getString(R.string.lt_topic_type_diantai)) {
            findViewById<TextView>(R.id.lt_activity_topic_detail_join_huodong_tv).visibility = View.GONE
            val giftGivingIsShowable = GiftGivingConfig()
            findViewById<FrameLayout>(R.id.lt_activity_topic_detail_dashang_layout).visibility =
                    if (giftGivingIsShowable.isGiftGivingEnabled(applicationContext)) View.VISIBLE else View.GONE
        } else {
            findViewById<TextView>(R.id.lt_activity_topic_detail_join_huodong_tv).visibility = View.GONE
            findViewById<FrameLayout>(R.id.lt_activity_topic_detail_dashang_layout).visibility = View.GONE
        }
        // Calling getTopicDetailUrl also stores the URL in wapPageUrl when it is not empty.
        val topicDetailWapPageUrl = getTopicDetailUrl()
        Log.d("TopicDetailActivity", "loadTopicPage topicId = $topicId")
        val webView = findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
        webView.loadUrl(topicDetailWapPageUrl)
        // With no connection, the loading image stays hidden. The WebView error callback then
        // shows the no-network substitute instead.
        if (NetworkUtils.isConnected(this)) {
            findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
            loadingAnimation?.start()
        }
    }

    /**
     * Sets the join button from activityStatus alone, whatever argument is passed.
     */
    override fun refreshJoinHuoDongView(isSelectOneSublayoutShowableType: Boolean) {
        // -1, the default when the launch Intent had no status, hides the button.
        if (activityStatus == -1) {
            getJoinHuoDongView().visibility = View.GONE
        } else {
            getJoinHuoDongView().visibility = View.VISIBLE
            // Statuses 0 and 2 disable the button, and 1 and 3 enable it. Only 1 uses bang_color1
            // for the background, while the others share the already-join colour. Any other value
            // leaves the button visible with its previous state.
            when (activityStatus) {
                0 -> {
                    getJoinHuoDongView().isEnabled = false
                    getJoinHuoDongView().setBackgroundColor(getContext().resources.getColor(R.color.lt_color_huodong_already_join))
                    getJoinHuoDongView().text = getContext().getString(R.string.lt_topic_detail_huodong_no_start)
                }
                1 -> {
                    getJoinHuoDongView().isEnabled = true
                    getJoinHuoDongView().setBackgroundColor(getContext().resources.getColor(R.color.bang_color1))
                    getJoinHuoDongView().text = getContext().getString(R.string.lt_topic_detail_huodong_no_join)
                }
                2 -> {
                    getJoinHuoDongView().isEnabled = false
                    getJoinHuoDongView().setBackgroundColor(getContext().resources.getColor(R.color.lt_color_huodong_already_join))
                    getJoinHuoDongView().text = getContext().getString(R.string.lt_topic_detail_huodong_no_end)
                }
                3 -> {
                    getJoinHuoDongView().isEnabled = true
                    getJoinHuoDongView().setBackgroundColor(getContext().resources.getColor(R.color.lt_color_huodong_already_join))
                    getJoinHuoDongView().text = getContext().getString(R.string.lt_topic_detail_huodong_aleady_join)
                }
            }
        }
    }


    override fun getReplyCountView(): TopicDetailScaleTextView = findViewById<TopicDetailScaleTextView>(R.id.lt_activity_topic_detail_reply_count_tv)

    override fun getPraiseCountView(): TextView = findViewById<TextView>(R.id.lt_activity_topic_detail_praise_count_tv)

    override fun getCollectCountView(): TextView = findViewById<TextView>(R.id.lt_activity_topic_detail_collect_count_tv)

    override fun getPraiseIcon(): IconFontTextView = findViewById<IconFontTextView>(R.id.lt_activity_topic_detail_praise_itv)

    override fun getCollectIcon(): IconFontTextView = findViewById<IconFontTextView>(R.id.lt_activity_topic_detail_collect_itv)
    override fun getShareLayout(): LinearLayout = findViewById<LinearLayout>(R.id.lt_activity_topic_detail_share_layout)

    override fun getPraiseLayout(): LinearLayout {
        return findViewById<LinearLayout>(R.id.lt_activity_topic_detail_praise_layout)
    }

    override fun getCollectLayout(): LinearLayout {
        return findViewById<LinearLayout>(R.id.lt_activity_topic_detail_collect_layout)
    }

    override fun getDashangLayout(): FrameLayout = findViewById<FrameLayout>(R.id.lt_activity_topic_detail_dashang_layout)

    override fun getTopicCreatorId(): Long {
        // Returns -1 when content has not loaded or has no creator. Otherwise the creator string
        // is parsed with toLongNoException.
        return if (topicDetailContent != null) (if (topicDetailContent!!.topicCreator == null) -1 else topicDetailContent!!.topicCreator!!.toLongNoException()) else -1
    }


    override fun setReplyCount(replyCount: Int) {
        // A positive count passes two texts to the scaling view, each with the count formatted by
        // NumberFormatter. A count of zero or less passes the comment prompt and a fixed
        // invitation text.
        if (replyCount > 0)
            getReplyCountView().setTexts(getContext().getString(R.string.lt_list_write_comment_text) + NumberFormatter().formatCount(replyCount), getContext().getString(R.string.lt_list_comment_text_aleardy) + NumberFormatter().formatCount(replyCount) + getContext().getString(R.string.lt_list_comment_text_aleardy_num))
        else
            getReplyCountView().setTexts(getContext().getString(R.string.lt_list_write_comment_text).toString(), "快来评论抢占沙发")
    }

    /**
     * Writes the praised state and the new count p back into the cached content, so the next
     * praise click starts from these values. The colours and text are set by setPraiseState.
     */
    override fun setPraise(p: Int) {
        topicDetailContent?.isPraise = TopicDetailObject.IS_PRAISE_ALREADY_PRAISE.toString()
        topicDetailContent?.upNum = p.toString()
    }

    /**
     * Stores the new collect state in the cached content, so the next tap toggles the other way.
     */
    override fun setCollect(isCollect: Boolean) {
        topicDetailContent?.isCollect = if (isCollect) TopicDetailObject.IS_COLLECT_ALREADY_COLLECT.toString() else TopicDetailObject.IS_COLLECT_NO_COLLECT.toString()
        // When collecting is removed, an EventBusCancelCollectSuccess is posted with this topic id
        // so that other screens can react.
        if (!isCollect) {
            //取消收藏成功
            EventBus.getDefault().post(EventBusCancelCollectSuccess(topicId))
        }
    }

    /**
     * Collected uses colour bang_color12 with the collected text, and not collected uses
     * bang_color8 with the collect text. The label and icon always share one colour.
     */
    override fun setCollectState(isCollect: Boolean) {
        if (isCollect) {
            val textColorPraised = getContext().resources.getColor(R.color.bang_color12)
            getCollectCountView().text = getContext().getString(R.string.lt_detail_already_collect)
            getCollectCountView().setTextColor(textColorPraised)
            getCollectIcon().setTextColor(textColorPraised)
        } else {
            val textColorNeedPraise = getContext().resources.getColor(R.color.bang_color8)
            getCollectCountView().text = getContext().getString(R.string.lt_detail_no_collect)
            getCollectCountView().setTextColor(textColorNeedPraise)
            getCollectIcon().setTextColor(textColorNeedPraise)
        }
    }

    /**
     * Uses the same two colours as the collect state for the label and icon. The text is the
     * formatted count when above zero, and the prompt text otherwise.
     */
    override fun setPraiseState(isPraise: Boolean, pCount: Int) {
        if (isPraise) {
            val textColorPraised = getContext().resources.getColor(R.color.bang_color12)
            getPraiseCountView().setTextColor(textColorPraised)
            getPraiseIcon().setTextColor(textColorPraised)
        } else {
            val textColorNeedPraise = getContext().resources.getColor(R.color.bang_color8)
            getPraiseCountView().setTextColor(textColorNeedPraise)
            getPraiseIcon().setTextColor(textColorNeedPraise)
        }
        if (pCount > 0) {
            getPraiseCountView().text = NumberFormatter().formatCount(pCount)
        } else {
            getPraiseCountView().text = getContext().getString(R.string.lt_list_click_zan_text)
        }
    }

    override fun hideOperationLayout() {
        findViewById<LinearLayout>(R.id.lt_activity_topic_detail_opration_layout).visibility = View.GONE
    }

    /**
     * 登录成功，重新加载数据
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        // Reloads the page because getTopicDetailUrl includes UserHelper.PASSWORD only when logged
        // in. It then sets the xn view and its animator again with the same rules as
        // bindTopicDetail.
        showUrl(getTopicDetailUrl())
        // Where the xn view becomes visible, an animator is created only if none exists. Where the
        // view is hidden, any running slide is cancelled and the animator is released.
        if (CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            if (CustomerServiceHelper.IS_DIFF_VIP) {
                if (UserHelper.USER_IS_SKUVIP) {
                    findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.GONE
                    translationAnimator?.cancel()
                    translationAnimator = null
                } else {
                    findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.VISIBLE
                    if (translationAnimator == null) {
                        translationAnimator = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.lt_activity_topic_detail_xn_sdv), "translationX", 0f, (findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).layoutParams.width / 2).toFloat())
                    }
                }
            } else {
                findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.VISIBLE
                if (translationAnimator == null) {
                    translationAnimator = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.lt_activity_topic_detail_xn_sdv), "translationX", 0f, (findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).layoutParams.width / 2).toFloat())
                }
            }
        } else {
            findViewById<View>(R.id.lt_activity_topic_detail_xn_sdv).visibility = View.GONE
            translationAnimator?.cancel()
            translationAnimator = null
        }
    }



    /**
     * Reacts only to a return from ReplyTopicActivity with replySuccessResultCode (1002) after
     * being started with replyRequestCode (1003).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == replyRequestCode && resultCode == replySuccessResultCode) {
            Log.d("TopicDetailActivity", "onActivityResult 收到回复成功的通知")
            // The page is reloaded so the new reply appears, and the local count is raised at the
            // same time without waiting for new detail data.
            showUrl()
            topicDetailContent?.apply {
                // Raises the stored count by one; for example "7" becomes "8", and the button
                // shows the new number.
                replyNum = (this.replyNum.toIntNoException() + 1).toString()
                setReplyCount(this.replyNum.toIntNoException())
            }
            // Lets other screens, such as a topic list, learn that this topic has a new reply.
            EventBus.getDefault().post(EventBusReplySuccess(topicId))
        }
    }

    /**
     * Reloads the current page after a successful gift, so the page shows the new gift state.
     */
    @Subscribe
    fun onGiftGivingSuccess(onGiftGivingSuccessEvent: GiftGivingSuccessEvent) {
        showUrl()
    }

    /**
     * Set from the launch extra in initView and used only when sharing, to choose between the
     * topic picture and the bundled icon.
     */
    private var firstPicUrl: String? = ""

    /**
     * exeTi topics take priority and use a URL built from the topic id and device id. Course types
     * get the special URL and every other type gets the general one, each with the user token when
     * logged in.
     */
    override fun getTopicDetailUrl(): String {
        val topicUrl = when {
            hasExeTiId() -> {
                val defaultExeTi = SystemUtils.getDeviceId()
                ForumApi.buildTopicAppUrl(topicId, defaultExeTi)
            }
            isCourseType(getCurrentTopicTypeName()) -> {
                // A logged-out user gets an empty token, so the page loads without login.
                val userToken = if (UserHelper.USERID > 0) UserHelper.PASSWORD else ""
                ForumApi.buildSpecialTopicUrl(applicationContext, SkuHelper.GROUP_ID, userToken, 0, topicId, AppTypeHelper.APP_TYPE)
            }
            else -> {
                val userToken = if (UserHelper.USERID > 0) UserHelper.PASSWORD else ""
                ForumApi.buildGeneralTopicUrl(applicationContext, SkuHelper.GROUP_ID, userToken, 0, topicId, AppTypeHelper.APP_TYPE)
            }
        }
        // Only a non-empty URL replaces the stored wapPageUrl, so an empty result keeps the last
        // good address.
        if (!TextUtils.isEmpty(topicUrl)) {
            wapPageUrl = topicUrl
        }
        Log.d(getLogTag(), "getTopicUrl() topicId = $topicId")
        return topicUrl
    }

    /**
     * Calls the page's replyList function with the user id, -2, the topic id, the default page and
     * the bridge's current st and mid values. The same call is repeated 1500 ms after page load if
     * the bridge still has no position.
     */
    override fun requestReplyList() {
        val replyListJsBrige = ("javascript:replyList(" + UserHelper.USERID + ","
                + -2 + "," + topicId
                + ',' + TopicDetailJsBridge.DEFULT_PAGE + ',' + jsBridge?.mReplyListSt
                + ',' + jsBridge?.mReplyListMid + ')')
        Log.e("TopicDetailActivity", "replyListJsBrige = $replyListJsBrige")
        // Uses evaluateJavascript on API 19 and newer, and a javascript: URL before that. Any
        // return value is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.evaluateJavascript(replyListJsBrige, ValueCallback<String> { })
        } else {
            findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.loadUrl(replyListJsBrige)
        }
    }

    override fun isQiuZhuType(): Boolean = getCurrentTopicTypeName() == getString(R.string.lt_topic_type_qiu_zhu)

    /**
     * The guide-request flag and the scroll lock are one field, so the reply button and the slide
     * animation stay fixed while it is true.
     */
    override fun setGuideRequested(b: Boolean) {
        isScrollLocked = b
    }

    override fun isGuideRequested(): Boolean = isScrollLocked

    /**
     * Scrolling back to the top expands the reply button, when replies are allowed, and reverses
     * the xn slide if it has run.
     */
    override fun onScrollToTop(dx: Int, dy: Int, oldx: Int, oldy: Int) {
        if (isScrollLocked) {
            return
        }
        if (topicDetailContent?.replyStatus == "1") {
            getReplyCountView().changeState(TopicDetailScaleTextView.STATE_EXPAND)
        }
        // reverse runs only after start, so the view slides back only after it has slid out.
        if (isAnimating) {
            translationAnimator?.reverse()
            isAnimating = false
        }
    }

    /**
     * Downward scrolling shrinks the reply button once and starts the xn slide once. Upward
     * scrolling here changes nothing; only reaching the top does.
     */
    override fun onScrollChanging(dx: Int, dy: Int, oldx: Int, oldy: Int) {
        if (isScrollLocked)
            return
        // dy greater than oldy means the content moved further down the page. For example, dy 300
        // with oldy 250 counts as a downward scroll.
        val isSlideToBootom = dy > oldy
        if (topicDetailContent?.replyStatus == "1") {
            // changeState is called only when the state differs, so repeated scroll events do not
            // restart the shrink.
            if (isSlideToBootom && getReplyCountView().mCurrentState != TopicDetailScaleTextView.STATE_SHRINK) {
                getReplyCountView().changeState(TopicDetailScaleTextView.STATE_SHRINK)
            }
        }
        // isAnimating keeps start from running again until onScrollToTop reverses the slide.
        if (isSlideToBootom && !isAnimating) {
            isAnimating = true
            translationAnimator?.start()
        }
    }

    /**
     * Reaching the bottom starts a load-more, which calls the onLoadMore listener set in initView.
     */
    override fun onScrollToBottom(dx: Int, dy: Int, oldx: Int, oldy: Int) {
        findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).autoLoadMore()
    }

    /**
     * Ends the load-more indicator at once. Called from the presenter side once more replies have
     * loaded.
     */
    override fun finishLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).finishLoadMore(0)
    }

    override fun setLoadMoreEnabled(b: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.lt_activity_topic_detail_reply_layout_wv_srl).setEnableLoadMore(b)
    }

    /**
     * Saves the PlaySettings fields under the same keys that onCreate reads when the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("playId", PlaySettings.lessonId)
        outState?.putString("playUrl", PlaySettings.courseId)
        outState?.putString("playname", PlaySettings.title)
    }


    /**
     * True once the bridge has replaced the default mid, which shows the page answered the
     * reply-list request. The 1500 ms retry checks this.
     */
    override fun hasReplyListPosition(): Boolean {
        return jsBridge?.mReplyListMid != TopicDetailJsBridge.DEFAULT_REPLY_LIST_MID
    }

    /**
     * A missing extra gives the default exeTiId of -1, so the topic does not count as an exeTi
     * topic. Only positive ids do.
     */
    override fun hasExeTiId(): Boolean = exeTiId > 0

    /**
     * Tells the WebView to ignore touch input until unbanTouchScreen clears the flag.
     */
    override fun banTouchScreen() {
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.setmIsBanTouchScreen(true)
    }

    override fun unbanTouchScreen() {
        findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)?.setmIsBanTouchScreen(false)
    }

    /**
     * Returns false when the WebView cannot be found.
     */
    override fun isWebViewScrollable(): Boolean {
        val topicDetailWebView = findViewById<TopicDetailWebView>(R.id.lt_activity_topic_detail_reply_layout_wv_layout)
        return topicDetailWebView?.isScrollable() ?: false
    }

    /**
     * Counts calls in this activity instance, so the guide logic runs only the first time, even
     * though bindTopicDetail can queue it again after each reload.
     */
    private var guideShowCount: Int = 0
    fun showGuide() {
        guideShowCount += 1
        if (guideShowCount > 1) {
            return
        }
        // Backed by a stored preference with default false: reading it gives the saved value, and
        // assigning it saves the new value, so the guide is shown once for the whole app.
        var alreadyshowGuideView by DelegatesExt.preference(applicationContext, "alreadyshowGuideView", false)
        if (alreadyshowGuideView) {
            //已经显示过引导
            if (fromType == guideRequestCode) {
                // When the guide has already been shown and the screen was opened with from equal
                // to guideRequestCode (101), the reply button is clicked for the user, once.
                findViewById<TopicDetailScaleTextView>(R.id.lt_activity_topic_detail_reply_count_tv).performClick()
                fromType = -1

            }

        } else {
            // Highlights the reply button with overlay alpha 150, an 18 dp corner and 3 dp
            // padding. Touches outside the target are blocked.
            val guideview = GuideBuilder()
            guideview.setTargetView(findViewById<TopicDetailScaleTextView>(R.id.lt_activity_topic_detail_reply_count_tv))
                    .setAlpha(150)
                    .setHighTargetCorner(DensityUtil.dip2px(ContextHelper.getContext(), 18f))
                    .setHighTargetPadding(DensityUtil.dip2px(ContextHelper.getContext(), 3f))
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false)
            // The numeric settings below position ReplyGuideComponent next to the target. The
            // offsets are converted from dp to pixels.
            val pick = ReplyGuideComponent()
            pick.setAnchor(4)
            pick.setFitPosition(32)
            pick.setXOffset(DensityUtil.dip2px(ContextHelper.getContext(), -12f))
            pick.setYOffset(DensityUtil.dip2px(ContextHelper.getContext(), 8f))
            guideview.addComponent(pick)
            val guideAdd = guideview.createGuide()
            // Enables the window-location check on the guide before it is shown on this activity.
            guideAdd.setShouldCheckLocInWindow(true)
            guideAdd.show(this)
            // Saves the flag after the guide is shown, so the next detail screen skips the guide.
            alreadyshowGuideView = true

        }


    }


    /**
     * Wraps onRestart in begin and end tracing calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Reports the start to the state monitor before super.onStart and ends the tracing call
     * afterwards.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Reloads the page only when the event is for the topic shown here. Events for other topics
     * are ignored.
     */
    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess) {
        val topicId = eventBusDianTaiLessonedSuccess.topicId
        if (this.topicId == topicId) {
            showUrl()
        }
    }

    /**
     * Records the key press for tracing and leaves the key handling to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

}
