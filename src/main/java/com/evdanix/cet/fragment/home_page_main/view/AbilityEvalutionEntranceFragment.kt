/*
 * Decides whether the home-page ability evaluation card is shown, and wires up its clicks.
 * checkShouldShow runs after the activity is created, on resume when paused is set, and from
 * refreshContent. It checks the network, the stored dismiss flag, login, a per-user record flag,
 * and then the VIP check and home-data fetch. Every outcome goes through applyEntranceState, which
 * reports to a SubscribableView parent and switches the card's views. The card click leads to
 * login or the evaluation index, and the close click stores the flag that hides the card on later
 * checks.
 */
package com.evdanix.cet.fragment.home_page_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import com.evdanix.cet.activity.ability_evaluation.b.AbilityApiImpl
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ChatParamsBuilder
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.frame.SettingsFacade
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable

/**
 * 能力评测入口卡片 Fragment
 */
class AbilityEvalutionEntranceFragment : BaseFragment(), AbilityEntranceView {

    /**
     * One presenter per fragment instance; subscriptions from its fetchHome calls are handed to
     * disposeOnDestroyView.
     */
    val presenter: AbilityApiImpl = AbilityApiImpl()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cet_home_page_ability_evalution_entrace, container, false)
    }

    override fun initData() {}

    /**
     * Listeners are attached here rather than in onCreateView because setupClickListeners finds
     * views through view, which is non-null only after onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置点击事件
        setupClickListeners()
        // 检查是否需要显示入口
        checkShouldShow()
    }

    /**
     * The paused flag is read before super.onResume() is called.
     */
    override fun onResume() {
        // 界面从暂停恢复时重新检查是否显示入口
        if (paused) {
            checkShouldShow()
        }
        super.onResume()
    }

    /**
     * 通知父 Fragment 当前状态（显示/隐藏）
     */
    private fun notifyParentVisible(visible: Boolean) {
        val parent = parentFragment
        if (parent is SubscribableView) {
            // The key is the runtime class name, the same key notifyParentShown uses, so the
            // parent receives both flags under one name.
            parent.setSubtitleWithFlag(this::class.java.name, visible)
        }
    }

    /**
     * 通知父 Fragment 宿主显示/隐藏
     */
    private fun notifyParentShown(visible: Boolean) {
        val parent = parentFragment
        if (parent is SubscribableView) {
            parent.setTitleWithFlag(this::class.java.name, visible)
        }
    }

    /**
     * 检查是否应该显示能力评测入口
     *
     * 判断逻辑顺序：
     * 1. 网络是否可用
     * 2. 本地是否未定制"不再显示"（用户关闭了入口）
     * 3. 用户是否未登录 → 显示
     * 4. 是否已做过能力评测 → 不显示
     * 5. 用户是否是 VIP
     * 6. 非 VIP → 不显示
     * 7. VIP 用户请求首页数据，未做过题目 → 显示，否则不显示
     */
    private fun checkShouldShow() {
        // 1. 检查网络是否可用
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            // Without network the card is hidden before any stored flag is read.
            applyEntranceState(false)
            return
        }

        // Only the close button in this class sets this key to true, and nothing here clears it,
        // so the card stays hidden on every later check.
        val noLongerShow: Boolean = SharedPrefUtil.getBoolean(context, "home_page_ae_no_longer_show", false)

        // 2. 检查本地是否未定制"不再显示"
        if (noLongerShow) {
            applyEntranceState(false)
            return
        }


        val isLogin = LoginUserInfoHelper.getInstance().isLogin()
        // 3. 检查用户是否已登录
        if (!isLogin) {
            // Logged-out users always see the card, skipping the record flag and the VIP steps;
            // clicking it then sends them to login.
            applyEntranceState(true)
            return
        }

        // userId is joined to the record key, so each account has its own flag; user 42 reads
        // "already_has_ability_evalution_record_42". This class only reads that flag.
        val userId = LoginUserInfoHelper.getInstance().userId
        // 4. 检查是否已做过能力评测
        if (SharedPrefUtil.getBoolean(
                context,
                "already_has_ability_evalution_record_" + userId,
                false
            )
        ) {
            applyEntranceState(false)
            return
        }

        val classId = SettingsFacade.getSettingLong(context)

        // 5. 检查用户是否是 VIP
        VipHelper.checkVip { isVip ->
            if (isDetached || activity == null) return@checkVip
            // 6. 非 VIP 不显示
            if (!VipHelper.isVip()) {
                // The callback may arrive after the fragment has left, so it returns early when
                // detached or without an activity. The gate reads VipHelper.isVip(), and the
                // callback's isVip is passed on to fetchHome.
                applyEntranceState(false)
                return@checkVip
            }

            // 7. VIP 用户：请求首页数据获取目前做过的题目，决定是否显示入口
            presenter.fetchHome(
                isVip,
                userId.toLong(),
                classId,
                object : OnHttpResponseListenner2<AbilityEvalutionHome> {
                    // A failed request hides the card, the same result as for a non-VIP user.
                    override fun onFailure(home: AbilityEvalutionHome?, throwable: Throwable) {
                        // 请求失败不显示入口
                        applyEntranceState(false)
                    }

                    // A null home or a null userPapers counts as zero and shows the card; three
                    // papers would give 3 and hide it.
                    override fun onSuccsess(home: AbilityEvalutionHome?) {
                        // 根据做过的题目数量决定是否显示
                        val totalDoneNum = home?.userPapers?.size ?: 0
                        if (totalDoneNum > 0) {
                            // 已做过题目，不显示入口
                            applyEntranceState(false)
                        } else {
                            // 从未做过题目，显示入口
                            applyEntranceState(true)
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        disposeOnDestroyView(disposable)
                    }
                }
            )


        }//检查VIP
    }

    /**
     * 刷新内容
     */
    override fun refreshContent() {
        // Runs the full check again, including the network request for logged-in VIP users.
        checkShouldShow()
    }

    /**
     * 隐藏入口
     */
    override fun hideEntrance() {
        // Hides the card without writing the dismiss flag, so a later refreshContent or resume can
        // show it again.
        applyEntranceState(false)
    }

    /**
     * 应用入口状态
     */
    private fun applyEntranceState(visible: Boolean) {
        // The parent is told first, keyed by this class name; a parent that is not
        // SubscribableView gets no notice.
        notifyParentShown(visible)
        notifyParentVisible(visible)

        // The card and close button are enabled only while visible, so a hidden card takes no
        // clicks.
        view?.findViewById<View>(R.id.bg_sdv)?.isEnabled = visible
        view?.findViewById<View>(R.id.bg_sdv)?.isEnabled = visible
        view?.findViewById<View>(R.id.close_btn_sdv)?.isEnabled = visible
        view?.findViewById<View>(R.id.close_btn_sdv)?.isEnabled = visible
        if (visible) {
            view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)
                ?.setActualImageResource(R.drawable.cet_main_page_ability_evalution_bg)
            view?.visibility = View.VISIBLE
        } else {
            // Clears the background by setting resource id 0 in place of the card drawable.
            view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)
                ?.setActualImageResource(0)
            view?.visibility = View.GONE
        }
    }

    /**
     * 设置点击事件
     * 1. 入口点击：已登录 → 跳转能力评测首页；未登录 → 跳转登录
     * 2. 关闭按钮：设置"不再显示"标记，弹出关闭确认弹窗
     */
    private fun setupClickListeners() {
        // 卡片入口点击：跳转能力评测首页
        view?.findViewById<SimpleDraweeView>(R.id.bg_sdv)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Every click path runs between the instrumentation enter and exit calls.
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // 未登录，先跳转登录页面
                    if (!LoginUserInfoHelper.getInstance().isLogin) {
                        val bundle = Bundle()
                        // These extras pass a follow-up action and an entrance source to the login
                        // screen; the source value matches the one openAEIndex passes.
                        bundle.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX")
                        bundle.putString("ae_entrance", "main_page_start")
                        AppNavigator.startLoginWithParams(
                            ChatParamsBuilder(
                                requireContext().applicationContext
                            )
                                .setExtras(bundle)
                        )
                    } else {
                        openAEIndex()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

        // 关闭按钮点击
        view?.findViewById<View>(R.id.close_btn_sdv)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // 设置"不再显示"标记
                    SharedPrefUtil.putBoolean(context, "home_page_ae_no_longer_show", true)
                    // 弹出关闭确认弹窗
                    val dialog = AbilityEvalutionCloseDialogFragment()
                    // The dialog is owned by childFragmentManager. The card is not hidden here;
                    // the stored flag takes effect on the next checkShouldShow.
                    dialog.show(
                        childFragmentManager,
                        AbilityEvalutionCloseDialogFragment::class.java.getName()
                    )
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
    }

    /**
     * 跳转到能力评测首页
     */
    private fun openAEIndex() {
        // Returns silently when the fragment has no context.
        val ctx = this.context ?: return
        AEIndexActivity.start(ctx, "main_page_start")
    }

    companion object
}
