package com.evdanix.community.ui.detail.view

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.R
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.ui.detail.presenter.CommentPresenter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.umeng.analytics.MobclickAgent
import java.net.URLDecoder
import java.util.regex.Pattern

class ReplyDetailActivity : DetailActivity(), CommentView {

    /**
     * Read from the "bbsId" extra and sent with every posted comment; the lock check in initView
     * uses the cached "bbsId" string instead.
     */
    private var bbsId2: Long = 0
    private var typeId: Int = 0
    /**
     * dispatchReplyUrl overwrites this when the page links to another reply, so later comments are
     * posted against that reply.
     */
    private var replyId: Int = 0  //帖子回复的reply
    private var tid: Long = 0
    /**
     * Used only to look up the sku name for the analytics event in onPause.
     */
    private var skuId: Long = 0

    private var commentPresenter: CommentPresenter? = null
    private var url: String? = null
    /**
     * Written through setCurrentUrl on every intercepted navigation, before the url is decoded.
     */
    private var currentUrl: String? = null
    private var startTime: Long = 0

    /**
     * Defaults to true; it decides whether initView opens the input by itself, and it is what
     * canComment returns.
     */
    private var isComment = true

    override fun onCommentCancel() {
    }

    override fun onFavourClick() {
    }

    override fun onCollectClick() {
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // The presenter receives this activity as its CommentView.
        commentPresenter = CommentPresenter(baseContext,this)
        startTime = System.currentTimeMillis()
        intent.apply {
            bbsId2 = getLongExtra("bbsId",0)
            replyId = getIntExtra("replyId", 0)
            typeId = getIntExtra("typeId", 0)
            tid = getLongExtra("tid", 0)
            // Defaults to 1, unlike the other ids, which default to 0.
            skuId = getLongExtra("skuId", 1)
            isComment = getBooleanExtra("isComment", true)

        }


        // Built once from the first replyId and tid, with userId and role inherited from
        // DetailActivity; dispatchReplyUrl never rebuilds it, so reloads and retries return to
        // this page.
        url = CommunityNavigator.getReplyDetailUrl(replyId, tid, userId, role)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)


        titleBar!!
                .setBgColor(R.color.white)
                .setTitleText(getString(R.string.community_replydetail), R.color.cl_333)
                .setLeftButton(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnBackClickListener {
                    override fun onClick(v: View?) = finish()
                })

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils2.dip2px(baseContext, 34f))
        params.setMargins(ScreenUtils2.dip2px(baseContext, 15f),
                0,
                ScreenUtils2.dip2px(baseContext, 15f),
                0)
        params.gravity = Gravity.CENTER_VERTICAL
        reviewView!!.layoutParams = params

        //收藏点赞框隐藏
        findViewById<ConstraintLayout>(R.id.cl_collect_favour).visibility = View.GONE
        // The input opens by itself only for typeId 0, when commenting is allowed and a bbsId is
        // cached; the cached string must parse as an Int or toInt throws, and for "12" the flag
        // read is "communityLock12", where false or missing means open.
        if (typeId == 0 && isComment && cache!!.getAsString("bbsId") != null) {
            if (!SharedPrefUtil.getBoolean(baseContext, "communityLock" + cache!!.getAsString("bbsId").toInt(), false)) {
                showCommentInput()
            }

        }

        // The loader stays up until onPageFinished sees a url containing classbbs.api.
        findViewById<ProgressFrameLayout>(R.id.progressLoading).showLoading()

        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_wv_detail), LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认的进度条
                .setWebChromeClient(WebChromeClient())
                .setWebViewClient(object : WebViewClient() {
                    // A null or empty url returns true, so the WebView drops it; any other url
                    // goes to the String overload below.
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        if (request.url == null){
                            return true
                        }
                        val url = request.url.toString()
                        return if (TextUtils.isEmpty(url)) {
                            true
                        } else shouldOverrideUrlLoading(view, url)

                    }

                    // This always returns true, so the WebView never navigates by itself; the link
                    // is either dispatched as a reply switch or loaded explicitly.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        setCurrentUrl(url)
                        var decodedUrl = url!!
                        // %20 becomes "+" so URLDecoder turns it back into a space; colons and
                        // slashes are percent-encoded and then decoded back to themselves. For
                        // example, "a%20b:c" becomes "a+b%3Ac" and then "a b:c". A stray "%"
                        // without two hex digits makes decode throw, and then decodedUrl is kept undecoded.
                        decodedUrl = decodedUrl.replace("%20".toRegex(), "\\+")
                        decodedUrl = decodedUrl.replace(":".toRegex(), "%3A")
                        decodedUrl = decodedUrl.replace("/".toRegex(), "%2F")
                        decodedUrl = try {
                            URLDecoder.decode(decodedUrl, "utf-8")
                        } catch (e: IllegalArgumentException) {
                            decodedUrl
                        }
                        Log.e("PaseteDetailActivity", "aaaaaa url:$decodedUrl")

                        // The check runs on the decoded form, so a percent-encoded scheme or
                        // slashes still match after decoding.
                        if (decodedUrl.contains("http://replydetail")) {
                            dispatchReplyUrl(decodedUrl)
                        } else {
                            // This loads the original, undecoded url, not decodedUrl.
                            view!!.loadUrl(url)
                        }
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Pages whose url lacks classbbs.api leave the loader showing.
                        if (url!!.contains("classbbs.api")) {
                            findViewById<View>(R.id.progressLoading).visibility = View.GONE
                            val progressLoading = findViewById<ProgressFrameLayout>(R.id.progressLoading)
                            progressLoading.showContent()
                        }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    // On a load error the progress view becomes visible again, and its retry
                    // handler reloads the url that hideCommentInput returns, which is the page url
                    // from initDataBeforeView.
                    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        super.onReceivedError(webView, errorCode, description, failingUrl)
                        val progressLoading = findViewById<ProgressFrameLayout>(R.id.progressLoading)
                        progressLoading.visibility = View.VISIBLE
                        progressLoading.showError(View.OnClickListener {
                            webView!!.loadUrl(hideCommentInput())
                        })
                    }

                    // Cancelling means a page with a certificate error is not loaded.
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        handler?.cancel()
                    }


                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url)

        // Runs after go(url) has already started the load, and only when a network is available.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            agentWeb!!.clearWebCache()
        }
    }



    override fun initListener() {
        super.initListener()
    }

    override fun initDataAfterView() {
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onResume() {
        super.onResume()
        // Resetting here makes the duration reported in onPause cover only the latest visible
        // span.
        startTime = System.currentTimeMillis()
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onPause()
        }

        // startTime is reset on every resume, so each pause reports the time since the last
        // resume. toInt truncates values above Int.MAX_VALUE
        // milliseconds.
        val useTime = System.currentTimeMillis() - startTime
        val map = HashMap<String, String>()
        // Combines the role name and the sku name so that one key separates both dimensions.
        map.put("typeAndsku", "回复详情使用时长(" + roleName + ")" + AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("sku", AiClassFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("type", "回复详情使用时长(" + roleName + ")")

        // Reports the elapsed milliseconds as the event value under "community_usetime".
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, useTime.toInt())

    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field makes the null checks in onResume and onPause skip the destroyed
        // instance.
        if (agentWeb != null) {
            agentWeb!!.destroy()
            agentWeb = null
        }
    }

    override fun onCommentSubmit() {
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            // Posts the input text with the current replyId, which may have been switched by
            // dispatchReplyUrl; when offline, only a toast is shown and the text stays in the
            // input.
            commentPresenter!!.postComment(tid, replyId, userId, role, commentEdit!!.text.toString(),bbsId2)
        } else {
            ToastHelper.show(baseContext.getString(R.string.community_nonetstr))
        }
    }

    override fun onPostSuccess() {

    }

    override fun onPostFailed() {

    }

    override fun canComment(): Boolean {
        return isComment
    }

    override fun clearInputAndReload() {
        commentEdit!!.setText(null)
        // Reloads the first url, not the reply that dispatchReplyUrl switched to.
        agentWeb!!.urlLoader.loadUrl(url)
    }

    override fun showToast(infoStr: String) {
        ToastHelper.show(infoStr)
    }

    override fun onDataLoaded() {

    }

    override fun onLoadError(i: Int) {

    }


    // 从链接中取出 JSON 参数，切换到对应的回复
    private fun dispatchReplyUrl(url: String) {
        // The greedy pattern spans from the first "{" to the last "}"; for example,
        // {"replyId":5,"typeId":1} sets replyId 5 and typeId 1, getIntValue gives 0 for a missing
        // key, and a url without braces changes nothing.
        val pattern = "\\{.*\\}"
        val r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val m = r.matcher(url)
        if (m.find()) {
            val result = m.group()
            // Text between the braces that is not valid JSON makes parseObject throw, and nothing
            // here catches it.
            val jsonObject = JSON.parseObject(result)
            replyId = jsonObject.getIntValue("replyId")
            typeId = jsonObject.getIntValue("typeId")
            showCommentInput()
        }
    }

    fun hideCommentInput(): String? {
        // Returns the page url, which the error view's retry handler loads.
        return url
    }

    fun setCurrentUrl(currentUrl: String?) {
        // Stores the raw url exactly as the web view passed it, possibly null.
        this.currentUrl = currentUrl
    }
}
