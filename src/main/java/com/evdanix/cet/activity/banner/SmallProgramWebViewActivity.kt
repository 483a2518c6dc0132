/*
 * Shows a banner web page for one ad inside a WebView and reports its load state through a loading
 * layout. The companion start puts the ad id, ad type and the origin id and path strings into an
 * intent. onCreate reads them lazily, registers a WxSmallProgramBridge under the name supportJs,
 * installs the web clients and then loads the banner URL. The pageLoadFailed flag is shared by
 * loadPage, the retry listener and the client callbacks, so a finished page replaces the loading
 * view only when its main frame did not fail. The other lifecycle overrides wrap the framework
 * calls with NBS instrumentation, and onStop destroys the WebView once the activity is finishing.
 */
package com.evdanix.cet.activity.banner

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.tool_core.helper.ApiUrls
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import kotlinx.android.synthetic.main.activity_ad_small_program_web.*

/***
 *
 * 描述：微信小程序WebView
 */
class SmallProgramWebViewActivity : LchiBaseActivity() {

    // Read lazily because the activity has no intent until after construction; each extra is read
    // once, on first use in onCreate, and a missing id or type falls back to -1.
    private val adId:Long by lazy {intent.getLongExtra(AD_ID,-1)}
    private val adType:Int by lazy{intent.getIntExtra(AD_TYPE,-1)}
    // A missing string extra becomes an empty string, so the bridge always receives non-null
    // values.
    private val wxOriginId:String by lazy{intent.getStringExtra(AD_WX_SMALL_PROGRAM_ORIGIN_ID)?:""}
    private val wxPath:String by lazy{intent.getStringExtra(AD_WX_SMALL_PROGRAM_PATH)?:""}

    private val webViewUtil = WebViewUtil()

    // Set only by a main-frame error; onPageFinished still runs after a failed load, and this flag
    // keeps it from covering the error view with the content.
    private var pageLoadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SmallProgramWebViewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_small_program_web)
        webViewUtil.settingX5WebView(web_view)

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // Registered before the first loadUrl, since a WebView exposes an added interface only to
        // pages loaded after the call.
        web_view.addJavascriptInterface(WxSmallProgramBridge(wxOriginId,wxPath),"supportJs")
        // For adId 12 and adType 3 this yields the banner URL followed by ?id=12&type=3&os=2; when
        // the extras are missing, both id and type are -1.
        val url = "${ApiUrls.getBannerUrl()}?id=$adId&type=$adType&os=2"

        // The clients are installed before loading so that the callbacks of the first load are
        // seen.
        initWebClients()
        loadPage(url)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Clears the failure flag, starts the load and shows the loading view; the retry listener
    // captures the same url and clears the flag again before it reloads.
    private fun loadPage(url : String) {
        pageLoadFailed = false
        web_view.loadUrl(url)
        id_load_layout.showLoading2()
        id_load_layout.setRetryListener {
            pageLoadFailed = false
            web_view.loadUrl(url)
        }
    }

    //webView设置
    private fun initWebClients() {
        web_view.webChromeClient = WebChromeClient()
        val webClient = object : NBSWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The title falls back to an empty string when the view is null.
                tv_title.text = view?.title ?:""
                if (!pageLoadFailed) {
                    id_load_layout.showContent()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // A failed sub-resource such as an image does not mark the page as failed; only an
                // error in the main document does.
                if (request?.isForMainFrame == true) {
                    pageLoadFailed = true
                }
                // Connectivity picks the state view: with a network the error view is shown, and
                // offline the empty view is shown.
                if (NetworkUtils.isConnected()){
                    id_load_layout.showError(null)
                }else{
                    id_load_layout.showEmpty()
                }
            }
        }
        NBSWebLoadInstrument.setWebViewClient(web_view, webClient)
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SmallProgramWebViewActivity::class.java.name)
        super.onStop()
        // Destroyed only when finishing, so a stop caused by going to the background keeps the
        // page for when the user comes back.
        if (isFinishing) {
            webViewUtil.destroyWebView(web_view)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SmallProgramWebViewActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SmallProgramWebViewActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SmallProgramWebViewActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SmallProgramWebViewActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    companion object {
        private const val AD_ID = "AD_ID"
        private const val AD_TYPE = "AD_TYPE"
        private const val AD_WX_SMALL_PROGRAM_ORIGIN_ID = "WX_SMALL_PROGRAM_ORIGIN_ID"
        private const val AD_WX_SMALL_PROGRAM_PATH = "WX_SMALL_PROGRAM_PATH"

        /***
         * 开启一个SmallProgramWebViewActivity
         */
        fun start(adId:Long,adType:Int,wxSmallProgramOriginId:String,wxSmallProgramPath:String){
            // Built on the application context so that start can be called without an Activity at
            // hand.
            val intent = Intent(Utils.getApp(),SmallProgramWebViewActivity::class.java)
            intent.putExtra(AD_ID,adId)
            intent.putExtra(AD_TYPE,adType)
            intent.putExtra(AD_WX_SMALL_PROGRAM_ORIGIN_ID,wxSmallProgramOriginId)
            intent.putExtra(AD_WX_SMALL_PROGRAM_PATH,wxSmallProgramPath)
            // Without NEW_TASK, starting from a context that is not an Activity throws, so Utils.getApp()
            // may be any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }
    }
}
