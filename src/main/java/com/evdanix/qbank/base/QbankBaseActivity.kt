package com.evdanix.qbank.base

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment

/**
 * Base of the question bank's screens: the content comes from getLayoutId(); then initViewModel,
 * initDataBeforeView, initView, initListener and initDataAfterView run. The view model's page
 * state shows the network-error page (its retry calls onReload) or the empty page over the content.
 */
abstract class QbankBaseActivity : AppCompatActivity() {
    private var pageViewModel: QbankBaseViewModel? = null
    private lateinit var stateContainer: FrameLayout
    protected val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }

    abstract fun getLayoutId(): Int

    abstract fun initViewModel(): QbankBaseViewModel

    abstract fun initDataBeforeView(savedInstanceState: Bundle?)

    abstract fun initView(view: View?)

    abstract fun initListener()

    open fun initDataAfterView() {
    }

    open fun onReload() {
    }

    /** The status bar's colour resource; 0 leaves the status bar as it is. */
    open fun getStatusBarColor(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val content = LayoutInflater.from(this).inflate(getLayoutId(), root, false)
        root.addView(content)
        stateContainer = FrameLayout(this).apply {
            id = savedInstanceState?.getInt("qbank_state_container_id", 0)?.takeIf { it != 0 } ?: View.generateViewId()
        }
        root.addView(stateContainer)
        // A state page brought back with the screen holds the old screen's retry, which cannot be read
        // back; it goes, and the view model's state puts up a new page.
        supportFragmentManager.findFragmentById(stateContainer.id)?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        setContentView(root)
        if (getStatusBarColor() != 0) immersionBar.statusBarColor(getStatusBarColor()).init()
        pageViewModel = initViewModel()
        pageViewModel!!.pageStateLiveData.observe(this, Observer { showPageState(it) })
        initDataBeforeView(savedInstanceState)
        initView(content)
        initListener()
        initDataAfterView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("qbank_state_container_id", stateContainer.id)
    }

    private fun showPageState(state: Int?) {
        val page: Fragment? = when (state) {
            QbankBaseViewModel.STATE_ERROR -> QbankNetWorkErrorFragment().newInstance(Bundle().apply { putParcelable("listener", Retry()) })
            QbankBaseViewModel.STATE_EMPTY -> QbankNotDataFragment()
            else -> null
        }
        val old = supportFragmentManager.findFragmentById(stateContainer.id)
        val transaction = supportFragmentManager.beginTransaction()
        if (old != null) transaction.remove(old)
        if (page != null) transaction.add(stateContainer.id, page)
        transaction.commitAllowingStateLoss()
    }

    private inner class Retry : QbankNetWorkRetryListener {
        override fun onRetry() = onReload()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }
}
