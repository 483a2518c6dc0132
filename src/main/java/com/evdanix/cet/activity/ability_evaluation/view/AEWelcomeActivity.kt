/*
 * Welcome screen for the ability evaluation. A throttled tap on the start button either opens the
 * evaluation index, if the user is logged in, or starts login with extras pointing back to that
 * index. The activity registers with EventBus in initData and unregisters in releaseResources.
 * While it is registered, an ExitAppEvent closes the screen and re-posts the event. View lookups
 * go through a lazily created map from id to view.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.cet.R
import com.evdanix.cet.ClickObserver
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ChatParamsBuilder
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.view.ExitAppEvent

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AEWelcomeActivity : NBaseActivity() {

    override fun initData(intent: Bundle?) {
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    override fun isAutoSizeEnabled(): Boolean =true

    override fun getLayoutId(): Int {
        // Locks the screen to portrait as a side effect of supplying the layout id.
        ScreenUtils.setPortrait(this)
        return R.layout.cet_activity_ae_welcome
    }

    override fun initViews() {
    }

    override fun setStatusBarImmersion() {
        immersionBar = ImmersionBar.with(this)
        // Content draws under the status bar, with dark status icons over the bang_color4 colour
        // and keyboard adjustment turned off.
        immersionBar.fitsSystemWindows(false).keyboardMode(0).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.bang_color4).keyboardEnable(false).statusBarDarkFont(true).init()
    }

    override fun bindListeners() {
        // 点击开始按钮，1秒内只响应第一次点击
        RxView.clicks(findViewCached(R.id.tv_ae_welcome_start)!!)
            .throttleFirst(TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS)
            .subscribe(object : ClickObserver() {
                // Login state is read at tap time, so logging in elsewhere and coming back changes
                // what the next tap does.
                override fun onClicked() {
                    val info = LoginUserInfoHelper.getInstance()
                    if (info.isLogin) {
                        AEIndexActivity.start(this@AEWelcomeActivity, "ae_welcome_start")
                        // The welcome screen is closed only on the logged-in path; on the login
                        // path it stays open underneath.
                        finish()
                    } else {
                        val ex = Bundle()
                        // The extras carry an action key naming the index as the target, plus the
                        // same entrance tag that AEIndexActivity.start receives on the logged-in
                        // path.
                        ex.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX")
                        ex.putString("ae_entrance", "ae_welcome_start")
                        AppNavigator.startLoginWithParams(
                            ChatParamsBuilder(applicationContext).setExtras(ex)
                        )
                    }
                }

                override fun onComplete() {
                }

                // Completion and subscription need no handling, and the Disposable is not kept.
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun loadData() {
    }

    override fun releaseResources() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this)
    }

    override fun onPaused() {
    }

    override fun onResumed() {
    }

    /**
     * Runs on the main thread; after finishing and unregistering, the event is re-posted as
     * sticky, so subscribers that register later still receive it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassCenterRedDotEvent(event: ExitAppEvent) {

        finish()
        // 反注册EventBus
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().postSticky(event)
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * 按钮的点击事件
     *
     * @param v View
     */
    fun finish(v: View) {
        finish()
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        // A null result is stored, but a null entry fails this check, so an id that finds no view
        // repeats findViewById on every call.
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
