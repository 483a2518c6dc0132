/*
 * Shows a promotion web page in an AgentWeb view, whose URL comes from the launch intent or falls
 * back to a built-in default. After a network check, loadPage builds the web view and loads either
 * the default URL or, for a logged-in user, an SSO login URL that carries the default URL as its r
 * parameter. The initialized flag records that mAgentWeb exists, and the lifecycle forwarding,
 * back handling and login-event reload all check it first. Navigation clears rightUrl and
 * backJsCallback, and onBackPressed reads backJsCallback to choose between finishing, calling a
 * page script, or going back in web history.
 */
package com.evdanix.duiabang.webivew.promotion

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.api.TopicUrlParams
import com.evdanix.duiba.luntan.web.WebSettingsConfig
import com.evdanix.library.duia_utils.NetworkUtils2
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.android.synthetic.main.activity_promotion_webview.*
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe

class PromotionWebviewActivity : BaseActivity() {

    /**
     * Becomes true only after setupWebView has assigned mAgentWeb. Reading that lateinit field
     * earlier would throw UninitializedPropertyAccessException.
     */
    private var initialized = false

    lateinit var mAgentWeb: AgentWeb

    private var rightUrl: String? = null //为空时隐藏右上角按钮
    private var backJsCallback: String? = null //返回时调用的js方法名，"rootback"表示直接关闭页面

    private var defaultUrl: String? = "http://app.test.example/api/g-p/note/index" //获取地址url（全路径的网络地址）

    override fun getLayoutId(): Int {
        return R.layout.activity_promotion_webview
    }

    override fun initViews() {
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and an empty value the same, so both fall back to the default.
        defaultUrl = intent.getStringExtra(extraUrlKey)
        if (TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = "http://app.test.example/api/g-p/note/index"
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }

    }

    override fun click(v: View) {
    }


    override fun loadPage() {
        if (!NetworkUtils2.isNetworkConnected(this)) {
            // The retry calls loadPage again, which repeats the network check before building the
            // web view.
            showSubstitute(BaseSubstituteEnum.noNet) {
                loadPage()
            }
        } else {
            showLoading()
            setupWebView()
            initialized = true
        }
    }


    fun setupWebView() {
        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Runs on each title change, so the right-hand button is hidden whenever the
                // current page has set no rightUrl.
                if (rightUrl.isNullOrEmpty()) {
                    note_tv_right.visibility = View.GONE
                }
                if (title != null) {
                    note_tv_title.text = title
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }

        val webViewClient = object : WebViewClient(){
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.e("ScoreExchangeUnpayFragment", "onReceivedError @Deprecated failingUrl = " + failingUrl)
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The failure page is shown first. The no-net placeholder's retry then reloads the
                // original failingUrl rather than the failure page.
                view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
                showSubstitute(BaseSubstituteEnum.noNet) {
                    showLoading()
                    view?.loadUrl(failingUrl)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Any navigation that reaches this method clears the page-specific back callback
                // and right URL, so a new page starts with plain history-back handling.
                setBackJsCallback(null)
                rightUrl = null
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d("ScoreExchangeUnpayFragment", "onReceivedSslError primaryErrorCode = " + error?.primaryError)
                // cancel() stops the load on every SSL error instead of proceeding past it.
                handler?.cancel()
            }
        }

        // The web view fills rl_parent, and go() starts loading whatever getLoadUrl returns at
        // this moment, so login state is read once here.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                        rl_parent,
                        RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                )
                .useDefaultIndicator() // 使用默认进度条
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(WebSettingsConfig())// 自己设置的WebSettings
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(getLoadUrl())

        val mSupportJs = PromotionJsBridge(this)
        //这里是向js里面注入的方法,和js交互,供js调用的方法
        val jsBridge = mAgentWeb.jsInterfaceHolder
        // The holder can be null, in which case no object is exposed. Otherwise the page script
        // sees the bridge under the name supportJs.
        jsBridge?.addJavaObject("supportJs", mSupportJs)
    }

    fun getLoadUrl(): String? {
        val userInfoHelper = LoginUserInfoHelper.getInstance()
        // A logged-in user goes through SSO so the page opens with a session; otherwise the target
        // page is loaded directly.
        if (userInfoHelper.isLogin()) {
            return getLoginUrl()
        } else {
            return defaultUrl
        }
    }

    fun getLoginUrl(): String {
        val userInfoHelper = LoginUserInfoHelper.getInstance()
        // The user id, password, app type, current SKU, an empty value and the constant 37 are
        // passed in that order to build the query string.
        val utm = TopicUrlParams.getUrlParams(userInfoHelper.getUserId(), UserHelper.PASSWORD, AppTypeHelper.APP_TYPE, SkuHelper.SKU_ID_CURRENT, "", 37)
        // The result has the form sso?utm&r=target. Encoding the target keeps its own ?, & and =
        // characters inside the r value, so they do not split the outer query.
        return "${getSsoLoginUrl()}?$utm&r=${URLEncoder.encode(defaultUrl)}"
    }

    private fun getSsoLoginUrl(): String {
        // Picks the SSO host by API environment: the test host, the RD test host, and otherwise
        // the HTTPS production host.
        if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
            return "http://sso.test.example/mobile/h5Login"
        }
        if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
            return "http://sso.rd.example/mobile/h5Login"
        }
        return "https://sso.example/mobile/h5Login"
    }


    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        // Before the web view exists the event is ignored. loadPage will read the login state
        // itself when it later calls getLoadUrl.
        if (initialized) mAgentWeb.urlLoader?.loadUrl(getLoginUrl())
    }

    override fun onDestroy() {
        if (initialized) mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * The callback "rootback" finishes the activity. Any other non-null name is called in the page
     * and the activity stays open. A null callback falls through to the web history:
     * mAgentWeb.back() returns false when there is no history left, and the activity then
     * finishes. It also finishes when the web view was never built.
     */
    override fun onBackPressed() {
        if (backJsCallback != null) {
            if ("rootback" == backJsCallback) {
                finish()
            } else {
                mAgentWeb.jsAccessEntrace.quickCallJs(backJsCallback)
            }
        }
        if (TextUtils.isEmpty(backJsCallback)) {
            if (!initialized || !mAgentWeb.back()) {
                finish()
            }
        }
    }

    override fun onPause() {
        if (initialized) mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        if (initialized) mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    fun setBackJsCallback(callback: String?) {
        this.backJsCallback = callback
    }

    companion object Launcher {
        val extraUrlKey = "extraUrl"

        fun start(context: Context, url: String) {
            val intent = Intent(context, PromotionWebviewActivity::class.java)
            intent.putExtra(extraUrlKey, url)
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

    }

}
