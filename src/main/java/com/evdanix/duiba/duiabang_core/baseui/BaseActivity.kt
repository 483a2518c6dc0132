package com.evdanix.duiba.duiabang_core.baseui

import android.os.Bundle

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The forum screens' base: puts the screen's layout into the frame that can show a substitute
 * (loading, no network, failed, empty) over it, runs the screen's set-up steps in order, and keeps
 * the screen registered on the EventBus while it exists.
 */
abstract class BaseActivity : RxAppCompatActivity(), BaseUi {

    /** The screen's own layout. */
    open fun getLayoutResId(): Int = 0

    open fun getLayoutId(): Int = getLayoutResId()

    /** Set-up steps, run in this order once the layout is in place. */
    open fun initView() {}

    open fun initViews() {}

    open fun initData() {}

    open fun initWebView() {}

    open fun initListeners() {}

    open fun bindListeners() {}

    /** The first load, after the set-up. */
    open fun alreadyBusiness() {}

    open fun loadPage() {}

    fun getLogTag(): String = javaClass.simpleName

    /** The screen's status and navigation bar settings. */
    fun getImmersionBar(): ImmersionBar? = ImmersionBar.with(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.duiabang_activity_base)
        findViewById<BaseOuterLayer>(R.id.baseOutLayer).setContentLayout(this, getLayoutId())
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initViews()
        initData()
        initWebView()
        initListeners()
        bindListeners()
        alreadyBusiness()
        loadPage()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun showSubstitute(symbol: BaseSubstituteEnum, listener: ((BaseSubstituteEnum) -> Unit)? = null) {
        findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.showSubstitute(symbol, listener)
    }

    fun resetState() {
        findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.hideSubstitute()
    }

    /**
     * Loading shows the content itself (a web page its own progress bar): a shown substitute (no
     * network, failed) gives way to it. The callers need not end it (the promotion page never does).
     */
    open fun showLoading() = resetState()

    fun dismissLoading() = resetState()

    @Subscribe
    fun onEvent(s: String) {
    }
}
