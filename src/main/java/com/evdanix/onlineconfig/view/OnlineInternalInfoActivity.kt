/*
 * Screen that shows the internal-release notes passed in the "internalBean" intent extra, with a
 * back button and a download button. Leaving through the back button or the system back key posts
 * OnlineEvent(true). OnlineUpdateAgent then calls its listener two minutes later. Download starts
 * DownLoadService with the bean's URL, or shows a "downloading" toast when the service is already
 * running.
 */
package com.evdanix.onlineconfig.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.onlineconfig.R
import com.evdanix.onlineconfig.api.AppEnvironment
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.tool_core.helper.ToastHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

class OnlineInternalInfoActivity : RxAppCompatActivity(), View.OnClickListener {

    private var internalInfo: OnlineInternalBean.InternalInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_internal_info)
        val serializableExtra = intent.getSerializableExtra("internalBean")
        // A missing extra or an extra of any other type leaves internalInfo null, and the content
        // view then shows no text.
        internalInfo = if (serializableExtra !is OnlineInternalBean.InternalInfoBean) null else serializableExtra
        bindViews()
    }

    private fun bindViews() {
        val content = internalInfo?.content
        // "@" serves as a line separator, so "a@b" is shown on two lines.
        val text = content?.replace("@", "\n")
        findViewById<TextView>(R.id.online_internal_content).text = text
        findViewById<ImageView>(R.id.online_internal_back).setOnClickListener(this)
        findViewById<TextView>(R.id.online_internal_download).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.online_internal_back -> {
                // The true flag makes the agent delay its listener callback.
                EventBus.getDefault().post(OnlineEvent(true))
                finish()
            }
            R.id.online_internal_download -> {
                startDownload()
            }
        }
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(OnlineEvent(true))
        super.onBackPressed()
    }

    private fun startDownload() {
        // The flag is written before the service check, so it is also set when a download is
        // already running.
        SPUtils.getInstance("local-config")
                .put("is_internal_will_overdue_show${AppUtils.getAppVersionName()}", true)
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val downLoadService = Intent(this, DownLoadService::class.java)
            // The URL is null when the intent carried no valid bean.
            downLoadService.putExtra("apkurl", internalInfo?.downloadUrl)
            // From API 26 on, a service started in the background must use startForegroundService
            // and then call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(downLoadService)
            else startService(downLoadService)
        } else {
            // Channel 1 shows the message through ToastHelper, and other channels use a plain
            // Toast with the same text.
            if (AppEnvironment.getChannelId() == 1) {
                ToastHelper.show("下载中 请稍候")
            } else {
                Toast.makeText(this, "下载中 请稍候", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
