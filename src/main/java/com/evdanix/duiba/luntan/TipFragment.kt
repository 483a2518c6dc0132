/*
 * Shows a recommended-topic tip only when more than a day has passed since the tip last faded in.
 * The flow is a fetch delayed by 10 seconds, then the title is bound, the content fades in, waits
 * five seconds and fades out. Each resume or return to visibility calls loadData, which hides the
 * root view, checks the stored lastshowtime and starts the fetch if it is due. Pausing or hiding
 * calls cancelTasks, which disposes pending subscriptions, cancels running animators and hides the
 * view. Tapping the tip opens the topic detail screen, reports the click to the server and hides
 * the tip.
 */
package com.evdanix.duiba.luntan

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.tool_core.helper.ApplicationsHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class TipFragment : BaseFragment() {
    /**
     * Persisted time, in epoch milliseconds, when the tip last began fading in. It defaults to 0,
     * so the first check always passes.
     */
    var lastshowtime by DelegatesExt.preference(ApplicationsHelper.context(), "lastshowtime", 0L)
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var loadDisposable: Disposable? = null
    private var hideDisposable: Disposable? = null

    private var parentFragment: Fragment? = null

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day; isTimeToShow compares elapsed time
     * against it.
     */
    private val TIP_SHOW_INTERVAL = 24 * 60 * 60 * 1000

    override fun getLayoutId(): Int {
        return R.layout.fragment_tip
    }

    override fun setupViews() {

    }

    override fun loadData() {
        // The root view is hidden first, so nothing stale shows while a fetch waits. It becomes
        // visible only when TipLoadConsumer receives a result.
        rootView?.visibility = View.GONE
        if (!isTimeToShow()) return
        // The response is held for 10 seconds before it is delivered on the main thread.
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and errors are only
        // printed.
        loadDisposable = ForumApi.getTextAreaHttpApiLazy()
                .pushTopic(SkuHelper.SKU_ID_CURRENT, SkuHelper.GROUP_ID)
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(TipLoadConsumer(), io.reactivex.functions.Consumer{it.printStackTrace()})
    }

    /**
     * Success handler for the push-topic request. In order, it installs the click listener, makes
     * the tip visible, shows the title and starts the fade-in.
     */
    private inner class TipLoadConsumer : Consumer<BaseModle<TopicGeneral>> {
        override fun accept(modle: BaseModle<TopicGeneral>) {
            modle.resInfo?.run { rootView?.setOnClickListener(TipClickListener(this)) }
            rootView!!.visibility = View.VISIBLE
            bindTopic(modle.resInfo!!)
            fadeInTip()
        }

        /**
         * 点击事件，跳转
         */
        private inner class TipClickListener(private val general: TopicGeneral) : View.OnClickListener {
            /**
             * Chooses the type name extra from general.type: 1, 2 and 3 map to fixed labels, and
             * any other value passes an empty string. The tip is hidden after the detail screen is
             * started.
             */
            override fun onClick(v: View?) {
                if (general.type == 1) {
                    openTopicDetail(context, general.id, "电台")
                } else if (general.type == 2) {
                    openTopicDetail(context, general.id, "活动")
                } else if (general.type == 3) {
                    openTopicDetail(context, general.id, "辅材")
                } else {
                    openTopicDetail(context, general.id, "")
                }
                rootView!!.visibility = View.GONE
            }
        }
    }

    private fun fadeInTip() {
        // The time is recorded at fade-in, not at fetch, so the one-day window starts when the tip
        // actually appears.
        lastshowtime = System.currentTimeMillis()

        showAnimator = ObjectAnimator.ofFloat(rootView!!.findViewById<RelativeLayout>(R.id.rl_content), "alpha", 0f, 1f)
                .setDuration(1000)
        showAnimator?.start()
        // The fade-out is chained only after a normal finish. cancel() also fires onAnimationEnd
        // afterwards, so the canceled flag stops a cancelled fade-in from scheduling one.
        showAnimator?.addListener(object :Animator.AnimatorListener{
            private var canceled = false

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) scheduleFadeOut()
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

    }

    private fun scheduleFadeOut() {
        // The animator is built now but started 5 seconds later on the main thread through
        // StartAnimatorConsumer. hideDisposable lets cancelTasks drop that pending start.
        hideAnimator = ObjectAnimator.ofFloat(rootView!!.findViewById<RelativeLayout>(R.id.rl_content), "alpha", 1f, 0f)
                .setDuration(1000)

        hideDisposable = Observable.just(hideAnimator)
                .delay(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartAnimatorConsumer)

        // Both end and cancel leave the content fully transparent and the root view gone, so a
        // fade-out that is cut short still leaves the tip hidden.
        hideAnimator?.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                rootView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                rootView?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })

    }

    /**
     * Starts the delayed fade-out animator and ignores a null one.
     */
    private object StartAnimatorConsumer : Consumer<ObjectAnimator?> {
        override fun accept(animator: ObjectAnimator?) {
            if (animator != null) {
                animator.start()
            }
        }
    }

    private fun bindTopic(topicGeneral: TopicGeneral) {
        rootView!!.findViewById<TextView>(R.id.tv_title).text = topicGeneral.title
    }

    /**
     * EventBus handler for SKU changes. When parentFragment or its fragmentManager is null, the
     * safe calls skip the hide transaction and only the reload runs.
     */
    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {
        // 重新加载贴子数据之前取消其他事件
        val fragmentTransaction = parentFragment?.fragmentManager?.beginTransaction()
        val transaction = fragmentTransaction?.hide(this)
        transaction?.commit()

        // The pending fetch is disposed first, so two delayed fetches cannot both show the tip.
        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
            loadDisposable!!.dispose()
        }

        loadData()
    }

    /**
     * Undoes every stage of the tip flow: the pending fetch, the pending fade-out start and any
     * running animators. It then forces the content transparent and the root view gone.
     */
    fun cancelTasks() {
        if (loadDisposable != null && !loadDisposable!!.isDisposed)
            loadDisposable!!.dispose()
        if (hideDisposable != null && !hideDisposable!!.isDisposed)
            hideDisposable!!.dispose()
        // Cancelling showAnimator fires its cancel callback, which sets canceled so no fade-out
        // gets scheduled.
        if (showAnimator?.isRunning == true)
            showAnimator?.cancel()
        if( hideAnimator?.isRunning == true)
            hideAnimator?.cancel()
        (rootView!!.findViewById<RelativeLayout>(R.id.rl_content)).alpha = 0f
        rootView?.visibility = View.GONE
    }

    override fun click(view: View) {

    }

    /**
     * 当前时间是否超过提示时间
     */
    fun isTimeToShow(): Boolean {
        // Example: with lastshowtime 25 hours ago, elapsed time is 90,000,000 ms, which exceeds
        // 86,400,000, so it returns true. Exactly 24 hours returns false because the comparison is
        // strict.
        return System.currentTimeMillis() - lastshowtime > TIP_SHOW_INTERVAL
    }

    fun refreshTip() {
        loadData()
    }

    /**
     * When hidden, all work stops. When shown again, any pending fetch is dropped before a new one
     * starts, so only one is in flight.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            cancelTasks()
        } else {
            if (loadDisposable != null && !loadDisposable!!.isDisposed)
                loadDisposable!!.dispose()
            refreshTip()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the same reset as becoming visible, on every resume.
        if (loadDisposable != null && !loadDisposable!!.isDisposed)
            loadDisposable!!.dispose()
        refreshTip()
    }

    override fun onPause() {
        super.onPause()
        cancelTasks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun openTopicDetail(context: Context?, topicId: Long, title:String?) {
        // Without a context nothing happens, not even the click report.
        if (context == null) return

        // The report is sent before the activity starts and runs independently of it.
        reportClickToServer()

        val intent = Intent(context, TopicDetailActivity::class.java)

        // SINGLE_TOP is added only when the caller is not already a TopicDetailActivity.
        if(context !is TopicDetailActivity){
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        intent.putExtra(TopicDetailActivity.topicIdExtraKey, topicId)
        intent.putExtra(TopicDetailActivity.topicTypeNameExtraKey, title)
        context.startActivity(intent)
    }

    private object SuccessConsumer : io.reactivex.functions.Consumer<BaseModle<String>> {
        override fun accept(modle: BaseModle<String>) {
            Log.d("clickAdd2Server", "成功")
        }
    }

    private object ErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 点击推荐后告诉服务器
     */
    fun reportClickToServer() {
        // The Disposable is not kept, so cancelTasks and lifecycle changes do not stop this
        // request. Success only logs, and failure prints the stack trace.
        ForumApi.getTextAreaHttpApiLazy()
                .recordPushClick()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer, ErrorConsumer)
    }
}
