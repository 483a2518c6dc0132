/*
 * Shows one server ad position as an auto-playing banner and routes taps on it. The ADBannerParam
 * arrives in the arguments or saved state and is read in onCreateView. Then onActivityCreated
 * sizes the banner and installs the image loader and tap handler before requesting the list, so
 * images always arrive after a loader is set. The network result is filtered by order and maxCount
 * and copied into adBannerList, which tap positions index. Visibility changes and taps go to the
 * host activity or parent fragment when either implements the matching interface.
 */
package com.example.ad_banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import com.example.ad_banner.bean.ADBannerClick
import com.example.ad_banner.widget.banner.Banner
import com.example.ad_banner.widget.banner.listener.BannerClickListener
import com.example.welcome_banner.BannerApiClient
import com.example.welcome_banner.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment

class ADBannerFragment: RxFragment() {

    companion object {
        private const val PARAM_KEY = "PARAM_KEY"

        /**
         * The param travels as a Serializable argument, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(adBannerParam: ADBannerParam): ADBannerFragment {
            val fragment = ADBannerFragment()
            val bundle = Bundle()
            bundle.putSerializable(PARAM_KEY, adBannerParam)
            fragment.arguments = bundle
            return fragment
        }

        @Deprecated("模块使用者建议使用ADBannerAPI来构造")
        fun newInstance(position: Int, width: Int = -1, height: Int = -1, column: Int = -1, errorResId: Int = ADBannerConfig.placeholderResId
        ): ADBannerFragment {

            return newInstance(ADBannerParam(-1,position, width, height, column, errorResId))
        }
    }

    private lateinit var mInflateView: View

    private lateinit var mBanner: Banner

    /**
     * Placeholder until onCreateView replaces it from saved state or arguments; this is the value
     * written in onSaveInstanceState.
     */
    private var adBannerParam: ADBannerParam = ADBannerParam(-1, 0)

    /**
     * Ads currently shown, in banner order; a tap position is an index into this list.
     */
    private val adBannerList = mutableListOf<ADBanner>()

    /**
     * Host context from onAttach, also checked for the listener and control interfaces.
     */
    private lateinit var mContext: Context

    private val TAG = "ADBannerFragment"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the param lets onCreateView restore it ahead of the arguments after recreation.
        outState.putSerializable(PARAM_KEY,adBannerParam)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.example.ad_banner.ADBannerFragment", container)
        mInflateView = inflater.inflate(R.layout.cet_a_b_fragment_ad_banner, container, false)
        mBanner = mInflateView.findViewById<View>(R.id.ab_banner) as Banner
        // When saved state exists it is used and the arguments are not read; a bundle without an
        // ADBannerParam keeps the default param.
        val args: Bundle? = savedInstanceState ?: arguments
        if (args != null && args.getSerializable(PARAM_KEY) is ADBannerParam) {
            adBannerParam = args.getSerializable(PARAM_KEY) as ADBannerParam
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.example.ad_banner.ADBannerFragment")
        return mInflateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Layout, loader and tap handler must be in place before loadBanners delivers images into
        // the banner.
        applyLayoutParams()
        loadBanners()
    }

    private fun applyLayoutParams() {

        val loader: ADBannerImageLoader
        val layoutParams = mBanner.layoutParams as ConstraintLayout.LayoutParams

        // Both sides positive gives a ratio, e.g. width 750 and height 300 yields dimensionRatio
        // "750:300" and a loader ratio of 2.5.
        if (adBannerParam.width > 0 && adBannerParam.height > 0) {
            //比例优先
            layoutParams.dimensionRatio = "${adBannerParam.width}:${adBannerParam.height}"
            loader = ADBannerImageLoader(adBannerParam.width.toFloat()/adBannerParam.height.toFloat(),adBannerParam.errorResId)
        } else {
            // Otherwise the raw values become layout sizes; the default -1 equals MATCH_PARENT,
            // and the loader gets no ratio so images fill the view.
            layoutParams.width = adBannerParam.width
            layoutParams.height = adBannerParam.height
            loader = ADBannerImageLoader(-1F, adBannerParam.errorResId)
        }

        mBanner.setMargins(adBannerParam.marginLeft, adBannerParam.marginRight)

        mBanner.layoutParams = layoutParams
        mBanner.setImageLoader(loader).setBannerStyle(1)
        //事件处理
        mBanner.setOnBannerListener(object : BannerClickListener {

            override fun onClick(position: Int) = onItemClick(position)

        })
    }

    private fun onItemClick(position: Int) {
        // A tap on a position beyond the current list is ignored.
        if (position >= adBannerList.size) return
        val click = ADBannerClick(adBannerList[position])

        // The click is recorded on the server before local handlers run; the response and any
        // error go to consumers that take no action.
        reportAdExposure(click.adBanner.id.toLong())

        getCrmParamsSetter()?.setCrmParams(click)
        this.notifyAdClick(click)
    }

    private fun reportAdExposure(adId: Long) {
        BannerApiClient.getMainApi(mContext)
            .recordBannerClick(adId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BannerLoadObserver,BannerErrorObserver)
    }
    /**
     * Visibility changes are mirrored to the host activity or parent fragment when either
     * implements IParentViewControl.
     */
    private fun showBannerView() {
        mBanner.visibility = View.VISIBLE
        getParentViewControl()?.onBannerShown()
    }

    private fun hideBannerView() {
        mBanner.visibility = View.GONE
        getParentViewControl()?.onBannerHidden()
    }


    private fun loadBanners() {
        // The stored setting is truncated to Int for the request; VIP status for that id selects
        // banner type 2, otherwise 1.
        val schoolID = SettingsFacade.getSettingLong(mContext).toInt()
        val bannerType: Int = if (UserInfoFacade.isSkuVip2(schoolID.toLong())) 2 else 1
        // The request is bound to this fragment's lifecycle, fetched on the io scheduler and
        // handled on the main thread; any failure hides the banner.
        BannerApiClient.getMainApi(mContext)
                .findBannerList(schoolID,adBannerParam.position,bannerType)
                .compose(this.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // A null body or an empty list hides the banner instead of leaving it blank.
                    if(it == null){
                        Log.d(TAG,"ADBanner : 网络请求数据为空")
                        hideBannerView()
                        return@subscribe
                    }
                    if(it.resInfo.isNullOrEmpty()){
                        Log.d(TAG,"ADBanner : 网络请求列表为空")
                        hideBannerView()
                        return@subscribe
                    }
                    // A positive order shows only the first ad with that order, e.g. order 2
                    // against ads with orders 1, 2, 2 shows just the first order-2 ad; no match
                    // hides the banner. Order zero or below shows the whole list.
                    adBannerParam.order.takeIf { order->
                        order > 0
                    }?.apply {
                        val first = it.resInfo.firstOrNull {ad->
                            ad.order == adBannerParam.order
                        }
                        if(first == null){
                            Log.d(TAG,"ADBanner : 没有找到position = ${adBannerParam.position} order = ${adBannerParam.order} 的广告")
                            hideBannerView()
                            return@subscribe
                        }else{
                            showBannerList(listOf(first))
                        }
                        // Leaves the subscribe lambda so the full list is not shown after an order
                        // match.
                        return@subscribe
                    }

                    Log.d(TAG,"ADBanner : 请求到广告数据显示广告\n${it.resInfo.toString()}")
                    showBannerList(it.resInfo)
                },{
                    hideBannerView()
                    Log.e(TAG, "ADBanner Net onError : ${it.message}")
                })
    }

    private fun showBannerList(data: List<ADBanner>?) {
        // Null or empty data hides the banner.
        if (data.isNullOrEmpty()) {
            hideBannerView()
            return
        }
        var source = data.toList()
        // Caps the list, e.g. maxCount 3 with 5 ads keeps the first 3.
        if (adBannerParam.maxCount < source.size) {
            source = source.subList(0,adBannerParam.maxCount)
        }
        showBannerView()
        // adBannerList is replaced with exactly the shown items so tap positions line up with it.
        adBannerList.clear()
        adBannerList.addAll(source)

        mBanner.setImages(source)
        mBanner.start()
        mBanner.startAutoPlay()
    }


    /**
     * 获取参数设置器 优先从context获取 没有的话就从父fragment获取
     * @return ICrmParamsSetter?
     */
    private fun getCrmParamsSetter(): ICrmParamsSetter? {
        if (mContext is ICrmParamsSetter)
            return mContext as ICrmParamsSetter
        if (parentFragment != null && parentFragment is ICrmParamsSetter)
            return parentFragment as ICrmParamsSetter
        return null
    }

    /**
     * 获取父布局隐藏显示功能
     * @return IParentViewControl?
     */
    private fun getParentViewControl(): IParentViewControl? {
        if (mContext is IParentViewControl)
            return mContext as IParentViewControl
        if (parentFragment != null && parentFragment is IParentViewControl)
            return parentFragment as IParentViewControl
        return null
    }
    /**
     * Click listeners are tried in order: parent fragment, host context, then the global
     * ADBannerAPI listener. The first that returns true stops the chain. E.g. if the parent
     * returns false and the activity true, the global listener is not called.
     */
    private fun notifyAdClick(click: ADBannerClick) {
        val listeners: MutableList<IOnADClickListener> = mutableListOf()

        getParentClickListener()?.let {
            listeners.add(it)
        }
        getContextClickListener()?.let {
            listeners.add(it)
        }
        getGlobalClickListener()?.let {
            listeners.add(it)
        }

        for (listener in listeners) {
            if (listener.onADClick(click)) {
                break
            }
        }

    }
    /**
     * 获取全局ad点击事件回调,作为兜底策略
     * @return IOnADClickListener?
     */
    private fun getGlobalClickListener(): IOnADClickListener? {
        return ADBannerAPI.Instance.listener
    }
    /**
     * 获取 hoc 传进来的context 可能是Fragment的父Activity
     * @return IOnADClickListener?
     */
    private fun getContextClickListener(): IOnADClickListener? {
        // Returns null when the context does not implement the listener.
        return mContext as? IOnADClickListener
    }
    /**
     * 获取 hoc 传进来的parentFragment 可能是Fragment的父Fragment
     * @return IOnADClickListener?
     */
    private fun getParentClickListener() = parentFragment as? IOnADClickListener


    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing calls wrap super.onCreate, and the lifecycle overrides below wrap their
        // super calls the same way.
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)

        super.onCreate(savedInstanceState)

        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onPause() {
       NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
    }
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.example.ad_banner.ADBannerFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.example.ad_banner.ADBannerFragment");
    }
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.example.ad_banner.ADBannerFragment");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.example.ad_banner.ADBannerFragment");
    }
}
