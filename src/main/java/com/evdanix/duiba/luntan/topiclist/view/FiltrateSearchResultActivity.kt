/*
 * Shows a topic list for one search or filter chosen by the launching screen, with pull-to-refresh
 * and load-more. The companion start functions put an entry mode, a label type, a search value and
 * a title into the Intent, and initView reads them back with the same keys and types to pick one
 * init method on the list view. bindListeners then shows a loading placeholder, loads the first
 * page and connects the refresh layout's refresh and load-more gestures to the list view. The
 * BaseView callbacks swap placeholders for loading, failure, no network and empty data, and the
 * failure and no-network ones offer a retry. The lifecycle overrides report to the NBS
 * instrumentation around the superclass calls.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.common.TopicTypeConfig
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.duia_utils.ToastUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.lt_activity_filtrate_search_topic_result.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * Description：筛选搜索结果界面
 */
class FiltrateSearchResultActivity : BaseActivity(), BaseView {

    /**
     * The synthetic view references used below come from this layout.
     */
    override fun getLayoutResId(): Int = R.layout.lt_activity_filtrate_search_topic_result

    /**
     * showToast passes this application context, not the activity, to ToastUtils.
     */
    val appContext: Context
        get() = applicationContext


    override fun initView() {
        // A missing extra falls back to defaultUseWhere() and TYPE_KEY_WORD; the two string extras
        // are null when absent, since getStringExtra returns null then.
        val mUseWhere = intent.getIntExtra(useWhereKey, IForumListRVView.ForumConstants.defaultUseWhere())
        val labelType = intent.getLongExtra(labelTypeKey, LabelLunTanHomeSearch.TYPE_KEY_WORD)
        val searchValue = intent.getStringExtra(searchValueKey)
        val showLabel = intent.getStringExtra(showLabelKey)
        bang_tool_bar_title_tv.text = showLabel

        // Each ForumConstants value selects exactly one init call on the list view; only the
        // label-search and fixed-type branches use labelType.
        if (mUseWhere == IForumListRVView.ForumConstants.labelSearch()) {
            lt_activity_filtrate_search_topic_result_frv.initLabelSearch(this, mUseWhere, labelType, searchValue)
        } else if (mUseWhere == IForumListRVView.ForumConstants.keywordSearch()) {
            lt_activity_filtrate_search_topic_result_frv.initKeywordSearch(this, mUseWhere, searchValue)
        } else if (mUseWhere == IForumListRVView.ForumConstants.topicSearch()) {
            lt_activity_filtrate_search_topic_result_frv.initTopicSearch(this, mUseWhere, searchValue)
        } else if (mUseWhere == IForumListRVView.ForumConstants.fixTypeList()) {
            val fixType: Int
            // TYPE_FIXED maps to fixedType(); TYPE_NO_FIX and every other label type map to
            // noFixType(). For example, the default TYPE_KEY_WORD gives noFixType().
            if (labelType == LabelLunTanHomeSearch.TYPE_NO_FIX) {
                fixType = TopicTypeConfig.noFixType()
            } else if (labelType == LabelLunTanHomeSearch.TYPE_FIXED) {
                fixType = TopicTypeConfig.fixedType()
            } else {
                fixType = TopicTypeConfig.noFixType()
            }
            lt_activity_filtrate_search_topic_result_frv.initFixTypeList(this, mUseWhere, fixType)
        } else {
            // An unknown mode throws in non-release builds; release builds log it and close the
            // screen.
            if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                throw IllegalArgumentException("暂不支持该搜索类型 mUseWhere = " + mUseWhere)
            } else {
                Log.e("FiltrateSearchResultActivity", "暂不支持该搜索类型 mUseWhere = $mUseWhere")
                finish()
            }
        }
    }

    override fun bindListeners() {
        ClickUtils.bindClick(bang_tool_bar_back_itv, this@FiltrateSearchResultActivity)
        // The loading placeholder is shown before the first page is requested, and the loadFirst
        // callback hides it.
        showLoading()
        lt_activity_filtrate_search_topic_result_frv.loadFirst {
            hideLoading()
        }
        lt_activity_filtrate_search_topic_result_srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears any placeholder, using the same reset that hideLoading uses, before the
                // list reloads.
                resetState()
                lt_activity_filtrate_search_topic_result_frv.refresh {
                    // Ends the refresh animation with no delay once the list view reports the
                    // refresh is done.
                    lt_activity_filtrate_search_topic_result_srl.finishRefresh(0)
                }
            }
        })

        lt_activity_filtrate_search_topic_result_srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The loadMore callback ends the load-more animation with no delay.
                lt_activity_filtrate_search_topic_result_frv.loadMore {
                    lt_activity_filtrate_search_topic_result_srl.finishLoadMore(0)
                }
            }
        })
    }

    /**
     * Runs when a LoginSuccessEvent is posted on EventBus. autoRefresh(0) starts a refresh at
     * once, which runs the onRefresh listener set in bindListeners. The safe call skips this when
     * the view is null.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
    }

    override fun showLoadingFail(throwable: Throwable) {
        // Retry handler for the failure placeholder. It shows loading again and reloads. It resets
        // the state a second time only when the reload returned a non-empty result and the adapter
        // holds at least one item.
        showSubstitute(BaseSubstituteEnum.loadingFail) {
            showLoading()
            lt_activity_filtrate_search_topic_result_frv.reload {
                hideLoading()
                if (null != it && it!!.isNotEmpty() && lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    resetState()
                }
            }
        }
    }

    override fun click(view: View) {
        if (view == bang_tool_bar_back_itv) {
            finish()
            return
        }
    }

    override fun showNoNet(throwable: Throwable) {
        // Same retry flow as showLoadingFail, but under the no-network placeholder.
        showSubstitute(BaseSubstituteEnum.noNet) {
            showLoading()
            lt_activity_filtrate_search_topic_result_frv.reload {
                hideLoading()
                if (null != it && it!!.isNotEmpty() && lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    resetState()
                }
            }
        }
    }

    override fun showEmpty(throwable: Throwable) {
        // Posting to the list view's queue defers the empty placeholder until the main thread's
        // current work has finished.
        lt_activity_filtrate_search_topic_result_frv.post {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showError(throwable: Throwable) {
        // Shows a fixed server-error message; the throwable's details are not used.
        val toastString = getString(R.string.mobile_wrong_server_exception)
        showToast(toastString)
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun hideLoading() {
        resetState()
    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(appContext, toastString)
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
        // The list view is released only when the activity is finishing. A stop caused by leaving
        // the app keeps the loaded list for when it returns.
        if (this.isFinishing) {
            lt_activity_filtrate_search_topic_result_frv?.release()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // superclass's creation work.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press, then keeps the default key handling, including back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart, resume and start all follow the same pattern: the instrumentation call comes
        // first, then the superclass call, then the end call.
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    /**
     * These keys are shared by start and initView. Renaming one side alone leaves the
     * screen with default values.
     */
    companion object ActivityLauncher {
        /**
         * 跳转本界面时放入Intent的参数键
         */
        val useWhereKey = "useWhere"
        val labelTypeKey = "labelType"
        val searchValueKey = "searchValue"
        val showLabelKey = "showLabel"

        /**
         * 启动本Activity界面,不传搜索值
         * @param activity 跳转用界面
         * @param mUseWhere 入口界面专用值,请见[IForumListRVView.ForumConstants]
         * @param type [LabelLunTanHomeSearch]的标签类型
         * @param showLabel 需要搜索的label显示
         */
        fun start(activity: Activity, mUseWhere: Int, type: Long,showLabel:String) {
            // Delegates to the five-argument overload with no search value, for modes that do not
            // use one, such as the fixed-type list.
            start(activity, mUseWhere, type,"",showLabel)
        }


        /**
         * 启动本Activity界面
         * @param activity 跳转用界面
         * @param mUseWhere 入口界面专用值,请见[IForumListRVView.ForumConstants]
         * @param type [LabelLunTanHomeSearch]的标签类型
         * @param searchValue 需要搜索的label
         * @param showLabel 需要搜索的label显示
         */
        fun start(activity: Activity, mUseWhere: Int, type: Long, searchValue: String, showLabel: String) {
            // The extra types must match the getters in initView: mUseWhere is read
            // with getIntExtra and type with getLongExtra. A value put with another type is read
            // back as the default.
            activity.startActivity<FiltrateSearchResultActivity>(
                    useWhereKey to mUseWhere,
                    labelTypeKey to type,
                    showLabelKey to showLabel,
                    searchValueKey to searchValue)

        }
    }

}
