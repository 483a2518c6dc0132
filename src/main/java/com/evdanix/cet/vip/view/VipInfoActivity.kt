/*
 * Shows the membership purchase screen and, for users who are already members, a screen with the
 * days left. The launcher packs the arguments into intent extras, and onCreate reads them back to
 * choose between the member and non-member layouts. The activity is the VipBuyView for
 * VipBuyPresenterImpl: the presenter loads goods, buy records and orders, and calls back into the
 * showLoading, showGoodsInfo, showPriceView, hideLoading and error methods, which switch the buy
 * button between its loading, priced and retry states. Two main-thread loops run alongside this:
 * the evaluation auto-scroll coroutine and the barrage layout's job, which is tied to pause and
 * resume. A scroll listener fades the title bar, and an EventBus subscription closes the screen
 * once payment succeeds.
 */
package com.evdanix.cet.vip.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.adapter.VipInfoStudentEvaluationAdapter
import com.evdanix.cet.application.BookPaySuccessEvent
import com.evdanix.cet.application.WordsModuleInit
import com.evdanix.cet.util.DateTimeUtils
import com.evdanix.cet.util.DensityUtils
import com.evdanix.cet.util.NetworkUtils2
import com.evdanix.cet.util.PreferenceUtils
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog
import com.evdanix.cet.view.stacklayoutmanager.StackLayoutManager
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.cet.vip.presenter.VipBuyPresenter
import com.evdanix.cet.vip.presenter.VipBuyPresenterImpl
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.duia_utils.ToastUtils
import com.example.ad_banner.ADBannerFragment
import com.example.ad_banner.ADBannerFragmentFactory
import com.example.ad_banner.ADBannerVisibilityListener
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * - 会员购买页
 */
class VipInfoActivity : LchiBaseActivity(), VipBuyView, ADBannerVisibilityListener {

    companion object VipInfoLauncher {
        /**
         * A null goodsId is allowed through and means the screen loads goods itself, while a zero
         * or negative id returns without opening anything.
         */
        fun start(context: Context, goodsId: Long? = null, price: Double? = null, saleNum: Long? = null) {
            if (goodsId != null && goodsId <= 0){
                return
            }
            launch(context, false, goodsId, price, null, saleNum)
        }

        /**
         * A deadline of zero or less opens nothing, because onCreate takes deadline!! on the
         * member path to count the remaining days.
         */
        fun startVip(context: Context, deadline: Long) {
            if (deadline <= 0){
                return
            }
            launch(context, true, null, null, deadline, null)
        }

        fun launch(
                context: Context,
                isVip: Boolean,
                goodsId: Long?,
                price: Double?,
                deadline: Long?,
                saleNum: Long?
        ) {
            // Every extra is put even when it is null. The reader uses getLongExtra and
            // getDoubleExtra defaults, so a missing value comes back as -1, or 0.0 for the price,
            // rather than null.
            val intent = Intent(context, VipInfoActivity::class.java)
            with(intent) {
                putExtra("is_vip", isVip)
                putExtra("vip_price", price)
                putExtra("vip_deadline", deadline)
                putExtra("vip_goods_id", goodsId)
                putExtra("sale_num",saleNum)
                if (context !is Activity) {
                    // A context that is not an Activity has no task to start into, so Android
                    // requires NEW_TASK in that case.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Filled by readIntentExtras, then goodsId, price and saleNum may be replaced by non-null
     * values from showGoodsInfo.
     */
    private var deadline: Long? = null
    private var price: Double? = null
    private var isVip: Boolean = false
    private var goodsId: Long? = null
    private var saleNum: Long? = null

    private var buyBtn: TextView? = null

    private var buyProgress: ProgressBar? = null

    var banner_layout: View? = null

    var backIv: ImageView? = null

    private var evaluationRv: RecyclerView? = null

    private var evaluationJob: Job? = null

    var titleTv: TextView? = null

    var title_sdv_foreground_helper: View? = null

    /**
     * Built while the activity is being constructed and bound to it as the view, so its callbacks
     * can run as soon as onCreate asks it to load.
     */
    val presenter: VipBuyPresenter = VipBuyPresenterImpl(this)

    private var barrageLayout: CetVipInfoBarrageFrameLayout? = null

    var titleBarOpaque = false

    /**
     * - 学生评价RecyclerView Adapter
     */
    val evaluationAdapter = VipInfoStudentEvaluationAdapter()

    /**
     * - 学生评价RecyclerView LayoutManager
     */
    private val layoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.BOTTOM_TO_TOP)

    override fun setContentView(layoutResID: Int) {
        // The layout is chosen in onCreate, and both layouts must contain these ids.
        // applyStatusBarOffsets dereferences backIv and titleTv with !!, so they have to be looked
        // up before it runs.
        super.setContentView(layoutResID)
        backIv = findViewById(R.id.back_iv)
        titleTv = findViewById(R.id.back_title_tv)
        title_sdv_foreground_helper = findViewById(R.id.title_sdv_foreground_helper)
        backIv?.setOnClickListener { finish() }

        applyStatusBarOffsets()

        val loginUserInfoHelper = LoginUserInfoHelper.getInstance()
        val userInfo = loginUserInfoHelper.userInfo
        // The mid-size avatar is preferred, with the full picUrl as the fallback. With no
        // logged-in user, both the image and the name stay empty.
        val picUrl = userInfo?.picUrlMid ?: userInfo?.picUrl
        findViewById<SimpleDraweeView>(R.id.user_pic_sdv).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(picUrl))
        findViewById<TextView>(R.id.user_name_tv).text = userInfo?.username

        banner_layout = findViewById(R.id.banner_layout)
        evaluationRv = findViewById(R.id.vip_info_student_evaluation_rv)
        barrageLayout = findViewById(R.id.cvbfl_vip_info)

        // Puts a 13dp offset between the stacked evaluation cards.
        layoutManager.setItemOffset(ConvertUtils.dp2px(13f))
        evaluationRv?.layoutManager = layoutManager
        evaluationRv?.adapter = evaluationAdapter
        scrollEvaluations()
        // The banner fragment fills banner_layout, and onBannerHidden and onBannerShown toggle
        // that container.
        val adBannerFragment: ADBannerFragment = ADBannerFragmentFactory.newInstance(1, 0, 643, 213)
        supportFragmentManager.beginTransaction().add(R.id.banner_layout, adBannerFragment).show(adBannerFragment).commit()
    }

    /**
     * Scrolls through the evaluation cards one at a time, three seconds apart, then starts over.
     * With 4 cards it scrolls to positions 0, 1, 2 and 3 at 3, 6, 9 and 12 seconds, and the
     * restart scrolls to 0 at 15 seconds.
     */
    fun scrollEvaluations() {
        evaluationRv?.isNestedScrollingEnabled = false
        val mRecyclerView = evaluationRv
        cancelEvaluationJob()
        evaluationJob = GlobalScope.launch(Dispatchers.Main) {
            // itemCount is read again on each pass. If the adapter is empty when the job starts,
            // the loop never runs and nothing restarts it until scrollEvaluations is called again.
            for (i in 0 until evaluationAdapter.itemCount) {
                delay(3000)
                mRecyclerView?.smoothScrollToPosition(i)
                if (i == evaluationAdapter.itemCount - 1) {
                    // The restart cancels this job, which has already finished its last step, and
                    // stores the new job, so only one loop is kept in evaluationJob.
                    scrollEvaluations()
                }
            }
        }
    }

    private fun cancelEvaluationJob() {
        if (evaluationJob != null && !evaluationJob!!.isCancelled) {
            evaluationJob?.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The NBS begin and end hooks bracket the lifecycle calls: the begin hook comes before
        // super and the end hook comes after the work.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; it receives BookPaySuccessEvent.
        EventBus.getDefault().register(this)
        immersionBar?.fitsSystemWindows(false)?.transparentStatusBar()?.init()
        readIntentExtras()
        if (isVip) {
            setContentView(R.layout.cet_activity_vip_info_yes)
            val serverTime = VipHelper.getServerTime()
            // deadline is non-null here because readIntentExtras always assigns it, and startVip
            // keeps a positive value.
            val dayInterval = DateTimeUtils.ceilDaysBetween(serverTime, deadline!!)
            findViewById<TextView>(R.id.dealline_day_tv).text = dayInterval.toString()
            presenter.loadGoods(true, false)
        } else {
            setContentView(R.layout.cet_activity_vip_info_no)
            buyBtn = findViewById(R.id.buy_btn)
            buyProgress = findViewById(R.id.buy_btn_pb)
            // A missing id reads as -1, so that case goes to the else branch and the presenter
            // loads the goods.
            if (goodsId != null && goodsId!! > 0) {
                // The price from the extras (0.0 if absent) labels the button right away, and
                // hideLoading wires the click without any loading state.
                applyAutoSize()
                presenter.loadBuyRecords(goodsId, saleNum)
                hideLoading()
            } else {
                presenter.loadGoods(false, false)
            }
        }
        if (WordsModuleInit.IS_NEW_WORDS) {
            findViewById<ViewStub>(R.id.cet4_vip_info_detail_1_vs).inflate()
        } else {
            // For SKU id 46, two detail sections are hidden and no stub is inflated. Every other
            // SKU inflates the cet6 detail stub.
            if (SkuConfigHelper.getSkuId(true) == 46) {
                findViewById<View>(R.id.vip_info_detail_ecc_layout).visibility = View.GONE
                findViewById<View>(R.id.vip_info_title_4_layout).visibility = View.GONE
            } else {
                findViewById<ViewStub>(R.id.cet6_vip_info_detail_1_vs).inflate()
            }
        }
        // Runs after setContentView has resized the title helper, because the listener captures
        // that height once.
        setupScrollListener()


        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        // The barrage is restarted only when the inherited paused flag is set, which pairs with
        // the cancel in onPause.
        if (paused){
            barrageLayout?.startMainJob()
        }
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        barrageLayout?.cancelMainJob()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The evaluation job runs in GlobalScope, so it is not tied to this activity and has to be
        // cancelled here.
        cancelEvaluationJob()
        super.onDestroy()

        // Resets the shared dialog config's text so the next purchase dialog does not carry this
        // screen's value.
        VipPurchaseSuccessDialog.ConfigHolder.getInstance()
                .text = ""
    }

    override fun showLoading() {
        buyBtn?.isEnabled = false
        buyBtn?.isClickable = false
        // A transparent text colour hides the label while the progress bar shows over the button.
        buyBtn?.setTextColor(Color.TRANSPARENT)
        buyProgress?.visibility = View.VISIBLE
    }

    override fun isAutoSizeEnabled() = true

    override fun addDisposable(disposable: Disposable) {
        if (disposable == null) return
        super.addDisposable2(disposable)
    }

    /**
     * Only non-null arguments overwrite the fields, so values from the launch extras survive a
     * partial update.
     */
    override fun showGoodsInfo(goodsId: Long?, price: Double?, saleNum: Long?) {
        if (goodsId != null) {
            this.goodsId = goodsId
        }
        if (price != null) {
            this.price = price
        }
        if (saleNum != null){
            this.saleNum = saleNum
        }
    }

    override fun applyAutoSize() {
        buyBtn?.setTextColor(resources.getColor(R.color.cet_btn_color2))
        // Example: a price of 68.0 gives "¥ 68.0开通会员".
        buyBtn?.text = "¥ ${price!!}开通会员"
    }

    override fun showPriceView() {
        buyBtn?.isEnabled = true
        buyBtn?.isClickable = true
        buyProgress?.visibility = View.GONE
        applyAutoSize()
    }

    override fun getContext(): Context {
        // Hands the presenter the application context rather than the activity.
        return applicationContext
    }

    override fun getGoodsId(): Long {
        // Gives 0 only for null; the -1 from a missing extra is passed through unchanged.
        return goodsId ?: 0
    }

    override fun showBuyRecords(list: List<CetVipInfoBarrageFrameLayout.BarrageItem>) {
        barrageLayout?.setData(list)
    }

    fun clearBuyRecords() {
    }

    override fun showMessage(msg: String) {
        // Restores the button to the generic open label instead of a priced one. showErrorToast
        // below keeps the button's current text.
        buyBtn?.isEnabled = true
        buyBtn?.isClickable = true
        buyProgress?.visibility = View.GONE
        buyBtn?.setTextColor(resources.getColor(R.color.cet_btn_color2))
        buyBtn?.text = "立即开通"
        val msgString = msg ?: "加载失败，请重试"
        ToastUtils.show(applicationContext, msgString)
    }

    override fun showErrorToast(msg: String) {
        buyBtn?.isEnabled = true
        buyBtn?.isClickable = true
        buyProgress?.visibility = View.GONE
        buyBtn?.setTextColor(resources.getColor(R.color.cet_btn_color2))
        val msgString = msg ?: "下单失败，请重试"
        ToastUtils.show(applicationContext, msgString)
    }

    private fun readIntentExtras() {
        val intent = intent
        deadline = intent.getLongExtra("vip_deadline", -1)
        price = intent.getDoubleExtra("vip_price", 0.0)
        goodsId = intent.getLongExtra("vip_goods_id", -1)
        saleNum = intent.getLongExtra("sale_num", -1)
        isVip = intent.getBooleanExtra("is_vip", false)
    }

    override fun onBannerHidden() {
        banner_layout?.visibility = View.GONE
    }

    override fun onBannerShown() {
        banner_layout?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Until this listener is set, neither taps nor showDiscountTag do anything.
        buyBtn?.setOnClickListener {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.show(applicationContext, "请检查网络连接")
                return@setOnClickListener
            }
            // With a known goods id, a stats event is logged and an order is placed. The event
            // name adds the stored entrance suffix, so "_home" gives "cet_vip_submit_order_home".
            // Without an id, the goods are loaded again, with the second flag set to true.
            if (goodsId != null && goodsId!! > 0) {
                val lastCetVipBuyEntrance = PreferenceUtils.getString(applicationContext, "last_cet_vip_buy_entrance", "")
                StatService.onEvent(applicationContext, "cet_vip_submit_order$lastCetVipBuyEntrance", "")
                presenter.purchaseVip()
            } else {
                presenter.loadGoods(isVip, true)
            }
        }
    }


    override fun showDiscountTag() {
        // Runs the purchase path through the listener installed by hideLoading, as if the user had
        // tapped.
        buyBtn?.performClick()
    }

    private fun applyStatusBarOffsets() {
        val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(this)

        val backLp = backIv!!.layoutParams as ViewGroup.MarginLayoutParams
        // Both margins are changed in place during setContentView, before the first layout pass,
        // so the back icon and title sit below the status bar.
        backLp.topMargin += statusBarHeight

        val titleLp = titleTv!!.layoutParams as ViewGroup.MarginLayoutParams
        titleLp.topMargin += statusBarHeight

        val foregroundSdvLp = findViewById<View>(R.id.title_sdv).layoutParams
        val originForegroundSdvHeight =
                DensityUtils.dp2px(applicationContext, 25f)
        // Grows or shrinks the title background by the status bar height minus 25dp. With a 72px
        // bar and 25dp = 75px, the height shrinks by 3px.
        val diffPx = statusBarHeight - originForegroundSdvHeight
        foregroundSdvLp.height += diffPx

        val foregroundHelperSdvLp = title_sdv_foreground_helper?.layoutParams
        if (foregroundHelperSdvLp != null) {
            foregroundHelperSdvLp.height += diffPx
        }
    }

    /**
     * - 会员购买成功，直接finish
     */
    @Subscribe
    fun onVipGoodsPaySuccess(bookPaySuccessEvent: BookPaySuccessEvent) {
        // Any BookPaySuccessEvent closes the screen, whichever goods were paid for.
        finish()
    }

    override fun setStatusBarImmersion() {
        super.setStatusBarImmersion()
        // Starts with light status-bar text to match the transparent title. The scroll listener
        // switches it to dark once the bar becomes opaque.
        immersionBar.statusBarDarkFont(false).init()
    }


    private fun setupScrollListener() {
        // Read once, after applyStatusBarOffsets has already adjusted the height. If the height is
        // 0, the middle range is empty and any scroll goes straight to opaque.
        val titleSdvHeight = title_sdv_foreground_helper?.layoutParams?.height ?: 0
        val mNestedScrollView = findViewById<NestedScrollView>(R.id.vip_content_sv)
        mNestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY <= 0){
                //完全透明
                titleBarOpaque = false
                title_sdv_foreground_helper?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                backIv?.setImageResource(R.drawable.cet_vip_back_icon_white)
                titleTv?.setTextColor(resources.getColor(R.color.cet_vip_info_activity_title))
                immersionBar?.statusBarDarkFont(false)?.init()

            } else if (scrollY > 0 && scrollY <= titleSdvHeight) {
                //半透明,scrollY越大、alpha越大
                titleBarOpaque = false
                // Alpha rises in step with the scroll, so with a 150px helper, scrollY 75 gives
                // alpha 127. In this range the icon and status-bar font keep the state that the
                // last full transition set.
                val alpha = (scrollY / titleSdvHeight.toDouble() * 255).toInt()
                title_sdv_foreground_helper?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            } else {
                //完全不透明
                if (!titleBarOpaque) {
                    // titleBarOpaque keeps this block to one run per entry into the opaque range.
                    // Passing through the partial range resets the flag, so the next entry runs it
                    // again.
                    title_sdv_foreground_helper?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    backIv?.setImageResource(R.drawable.cet_vip_back_icon_black)
                    titleTv?.setTextColor(resources.getColor(R.color.cet_color2))
                    immersionBar?.statusBarDarkFont(true)?.init()
                    titleBarOpaque = true
                }
            }
        })

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
