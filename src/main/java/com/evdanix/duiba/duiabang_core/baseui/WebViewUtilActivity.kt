/*
 * A generic page that shows a URL in a WebView under a toolbar title. Launcher.start packs the URL
 * and title into the intent extras load_url and page_title, and the lazy properties read them
 * back. initWebView configures the WebView through WebViewUtil, exposes the JsBridge object and
 * wires the toolbar. bindListeners installs the download, chrome and page clients and then loads
 * firstUrl. Both the toolbar back icon and the system back key go through gobackOrFinish with
 * firstUrl, and the lifecycle overrides wrap their super calls with NBS agent instrumentation.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.library.duia_utils.NetworkUtils2
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.tencent.mars.xlog.Log

/**
 * 通用的webview页面
 */
class WebViewUtilActivity : BaseActivity() {


    /**
     * Because the companion is named Launcher, callers can write WebViewUtilActivity.start(...).
     */
    companion object Launcher {
        fun start(context: Context,url:String,title:String = ""){
            val intent = Intent(context,WebViewUtilActivity::class.java)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("load_url",url)
            // The title defaults to an empty string, and an empty title is later filled from the
            // loaded page's own title.
            intent.putExtra("page_title",title)
            context.startActivity(intent)
        }
    }



    /**
     * Read once on first access, and null if the extra is missing.
     */
    val firstUrl by lazy {
        intent.getStringExtra("load_url")

    }

    val pageTitle by lazy {

        intent.getStringExtra("page_title")
    }

    val webViewUtil: WebViewUtil by lazy {
        WebViewUtil()
    }


    override fun click(v: View) {
        // Matches the click against the view found by id, and the back icon is the only view
        // handled.
        if (v == findViewById<IconFontTextView>(R.id.duiabang_tool_bar_back_itv)) {
            // 返回
            webViewUtil.gobackOrFinish(findViewById(R.id.duiabang_util_webview), this, firstUrl)
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed() is not called, so the default finish does not happen here, and
        // back handling is left entirely to gobackOrFinish.
        webViewUtil.gobackOrFinish(findViewById(R.id.duiabang_util_webview), this, firstUrl)
    }

    override fun getLayoutResId(): Int = R.layout.duiabang_activity_webview_util

    override fun initWebView() {
        webViewUtil.settingX5WebView(findViewById(R.id.duiabang_util_webview))

        // Scripts in the page can reach a JsBridge bound to this activity under the name
        // supportJs.
        findViewById<WebView>(R.id.duiabang_util_webview).addJavascriptInterface(JsBridge(this), "supportJs")

        findViewById<TextView>(R.id.duiabang_tool_bar_title_tv).run {
            text = pageTitle
        }

        ClickUtils.initListener(findViewById<IconFontTextView>(R.id.duiabang_tool_bar_back_itv), this)

    }

    override fun bindListeners() {
        // Downloads are handed to an external app through an ACTION_VIEW intent. An empty URL is
        // ignored, and when no app can handle the intent the exception is printed.
        findViewById<WebView>(R.id.duiabang_util_webview).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (TextUtils.isEmpty(url)) {
                return@setDownloadListener
            }

            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        findViewById<WebView>(R.id.duiabang_util_webview).webChromeClient = WebChromeClient()
        // The page client is installed through NBSWebLoadInstrument instead of being assigned
        // directly.
        NBSWebLoadInstrument.setWebViewClient(findViewById<WebView>(R.id.duiabang_util_webview), object : NBSWebViewClient(){
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.d("WebViewUtilActivity", "url = $url")
                    // Returning true consumes the link. For example, "tel:123" is neither loaded
                    // nor launched.
                    if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        return true
                    } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        //非http(s)链接交给外部应用打开
                        try {
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return true
                    }
                    // http and https links fall through to the default behaviour and load in this
                    // WebView.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(webView: WebView?, s: String?) {
                    super.onPageFinished(webView, s)
                    // Returns early if the WebView can no longer be found in the layout.
                    if (findViewById<WebView>(R.id.duiabang_util_webview) == null) return
                    dismissLoading()
                    // The title is filled only when the toolbar is empty, so a title given by the
                    // caller takes precedence over the page's own title.
                    if (TextUtils.isEmpty(findViewById<TextView>(R.id.duiabang_tool_bar_title_tv)?.text)) {
                        findViewById<TextView>(R.id.duiabang_tool_bar_title_tv).text = webView?.title ?: ""
                    }
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    if (findViewById<WebView>(R.id.duiabang_util_webview) == null) return
                    dismissLoading()
                    // Loads the failure page first, then overlays a placeholder chosen by
                    // connectivity: loadingFail when online and noNet when offline. The retry
                    // action clears the placeholder and steps back in the WebView history.
                    view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
                    if (NetworkUtils2.isNetworkConnected(applicationContext)) {
                        showSubstitute(BaseSubstituteEnum.loadingFail) {
                            resetState()
                            view?.goBack()
                        }
                    } else {
                        showSubstitute(BaseSubstituteEnum.noNet) {
                            resetState()
                            view?.goBack()
                        }
                    }
                }
            })

        // The first load happens only after the client above is installed, so even the first
        // navigation passes through shouldOverrideUrlLoading.
        findViewById<WebView>(R.id.duiabang_util_webview).loadUrl(firstUrl)

    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy().
        webViewUtil.destroyWebView(findViewById(R.id.duiabang_util_webview))
        super.onDestroy()
    }

    fun finishDelayed() {
        // post defers finish() until the WebView's queue runs it, which is after the work
        // currently running on the main thread.
        findViewById<WebView>(R.id.duiabang_util_webview).post { finish() }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, and the create-end marker is recorded after it.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is reported to the NBS state monitor before super.onStart, and the end marker
        // is recorded after.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
