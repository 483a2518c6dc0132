/*
 * Reads board, class and sku ids from the launching intent, picks the user's role, and binds a
 * list with pull-to-refresh plus a floating post menu, as a base for community list screens.
 * showPasteAnimation fades in the paste panel and runs showPostAnimation, which shrinks the post
 * button and pops in close, question and paste buttons one after another. Two flags, postEnabled
 * and closeEnabled, decide which taps act while the menu is open, and resetPostViews collapses it
 * again. Subclasses supply posting, pasting, asking and reloading, and report page state through
 * showLoadState.
 */
package com.evdanix.community.ui.base.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.community.R
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.frame.UserInfoFacade
import com.evdanix.library.duia_utils.ScreenUtils
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.novicetips.PromptView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.DialogBase
import com.evdanix.tool_core.helper.ViewClickBinder
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class CellActivity: DActivity(), BaseView {
    lateinit var recyclerView: RecyclerView
        private set
    lateinit var titleView: TitleView
        private set
    lateinit var refreshLayout: SmartRefreshLayout
        private set
    /**
     * Gates the post button in onClick: true at start and after resetPostViews, false once the
     * paste button finishes growing in.
     */
    private var postEnabled = true
    /**
     * Gates the close button: it stays false until the opening animation has finished, so an early
     * tap on close does nothing.
     */
    private var closeEnabled = false

    /**
     * 0 for an ordinary user and 1 for a teacher, fixed in initDataBeforeView together with
     * roleName and userId.
     */
    var role: Int = 0
        private set
    var userId: Long = 0
        private set
    /**
     * These ids come from Long intent extras and are 0 when absent, except skuId, which defaults
     * to 1.
     */
    var bbsId: Long = 0
        private set
    var cbbsId: Long = 0
        private set
    var classId: Long = 0
        private set
    var classType: Long = 0
        private set
    var skuId: Long = 0
        private set
    var roleName : String? = null
        private set
    /**
     * Created on first use by findCachedView; maps a view id to whatever findViewById returned for
     * it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /** 作为发布按钮的监听器，子类可进行逻辑实现  */
     abstract fun onPostClicked()
    /** 作为粘贴消息框的监听器，子类可进行逻辑实现  */
    abstract fun openPasteMenu()
    /** 作为提问按钮的监听器，子类可进行逻辑实现  */
    abstract fun openQuestionMenu()
    abstract fun reloadData()

    override fun initDataBeforeView() {
        // getLongExtra returns the default when the key holds another type, so an id put as an Int
        // reads as 0 here.
        bbsId = intent.getLongExtra("bbsId", 0)
        cbbsId = intent.getLongExtra("cbbsId", 0)
        classId = intent.getLongExtra("classId", 0)
        classType = intent.getLongExtra("classType", 0)
        skuId = intent.getLongExtra("skuId",1)
        //1 为老师身份，其余为普通用户
        if(UserInfoFacade.getUserType2()!=1) {
            // For example, user type 2 or 0 lands here: role 0, the common-user label, and userId
            // from getUserId2; only type 1 takes the admin id.
            role = 0
            roleName = getString(R.string.community_usercommon)
            userId = UserInfoFacade.getUserId2()
        }else{
            role = 1
            roleName = getString(R.string.community_userteacher)
            userId = UserInfoFacade.getAdminId2()
        }
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_cell
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        // Each result is cast to a non-null view type, so a missing id or a view of another class
        // fails at this point.
        recyclerView = FBIA(R.id.rc_cell_list) as RecyclerView
        titleView = FBIA(R.id.tv_cell_titlebar) as TitleView
        refreshLayout = FBIA(R.id.srl_refesh_cell) as SmartRefreshLayout
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // The post entry is made visible only when the stored flag named communityLock followed by
        // bbsId is false or unset; for bbsId 12 the key is communityLock12. bbsId must already
        // have been read by initDataBeforeView, or the key would end in 0.
        if (!SharedPrefUtil.getBoolean(baseContext,"communityLock" + bbsId.toString(),false)) {
            findCachedView(R.id.in_community_post)!!.setVisibility(View.VISIBLE)
        }
    }

    override fun initListener() {
        // Clicks reach this activity through ViewClickBinder, which takes it as a
        // DialogBase.DialogClickListener, so the concrete activity must be one or the cast throws.
        ViewClickBinder.bindClick(findCachedView(R.id.sd_community_post) as SimpleDraweeView?,this as DialogBase.DialogClickListener)
        ViewClickBinder.bindClick(findCachedView(R.id.ll_post_paste) as LinearLayout?, this as DialogBase.DialogClickListener)
        ViewClickBinder.bindClick(findCachedView(R.id.ll_post_question) as LinearLayout?, this as DialogBase.DialogClickListener)
        ViewClickBinder.bindClick(findCachedView(R.id.fl_post_close) as FrameLayout?, this as DialogBase.DialogClickListener)
        ViewClickBinder.bindClick(findCachedView(R.id.iv_cellhome_top) as ImageView?, this as DialogBase.DialogClickListener)
        (findCachedView(R.id.snr_scroll) as ScrollviewNestedRecyclerview).setScrollViewListener(object : ScrollviewNestedRecyclerview.OnScrollViewListener{
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The back-to-top button shows only past two screen heights of scroll: on a 1920
                // px tall screen, scrollY 3841 shows it and 3840 hides it.
                if (scrollY > ScreenUtils.getScreenHeight(this@CellActivity) * 2) {
                    (findCachedView(R.id.iv_cellhome_top) as ImageView).setVisibility(View.VISIBLE)
                } else {
                    (findCachedView(R.id.iv_cellhome_top) as ImageView).setVisibility(View.GONE)
                }
            }

        })
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val id_v = v!!.id
        if (id_v == R.id.ll_post_paste) {
            // Paste and question taps first hide their tip if it is showing, then run the subclass
            // action, then collapse the menu through resetPostViews.
            if ((findCachedView(R.id.pv_post_paste) as PromptView).isShown()) {
                (findCachedView(R.id.pv_post_paste) as PromptView).hide()
            }
            openPasteMenu()
            resetPostViews()
        } else if (id_v == R.id.ll_post_question) {
            if ((findCachedView(R.id.pv_post_question) as PromptView).isShown()) {
                (findCachedView(R.id.pv_post_question) as PromptView).hide()
            }
            openQuestionMenu()
            resetPostViews()
        } else if (id_v == R.id.fl_post_close) {//关闭窗口
            // Acts only after the paste button's end callback has set closeEnabled.
            if (closeEnabled)
                resetPostViews()
        } else if (id_v == R.id.sd_community_post) {//发布点击
            // Ignored from the end of the opening animation until resetPostViews restores
            // postEnabled; taps made while the buttons are still growing in still reach
            // onPostClicked.
            if (postEnabled)
                onPostClicked()
        }else if (id_v == R.id.iv_cellhome_top) {
            (findCachedView(R.id.iv_cellhome_top) as ImageView).post(object : Runnable{
                // Runs on a later pass of the button's message queue; scrollTo moves the outer
                // scroll view to the top at once.
                override fun run() {
                    (findCachedView(R.id.snr_scroll)as ScrollviewNestedRecyclerview).scrollTo(0, 0)
                    (findCachedView(R.id.snr_scroll)as ScrollviewNestedRecyclerview).smoothScrollTo(0, 0)
                }
            })
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 页面状态改变事件
     */
    override fun showLoadState(state: Int) {
        // State codes are 0 loading, 1 content, 2 empty, and 3 error with a retry that calls
        // reloadData. Any other value changes nothing.
        when(state){
            0->(findCachedView(R.id.progressLoading) as ProgressFrameLayout).showLoading()//加载框
            1->(findCachedView(R.id.progressLoading) as ProgressFrameLayout).showContent()//正常
            2->(findCachedView(R.id.progressLoading) as ProgressFrameLayout).showEmpty()//空窗口
            3->{//重新加载
                (findCachedView(R.id.progressLoading) as ProgressFrameLayout).showError(object : View.OnClickListener{
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    reloadData()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })}
        }
    }

    /** The same as showLoadState, under the name the list screens call. */
    open fun setLoading(type: Int) {
        showLoadState(type)
    }

    /**
     * 重置ui的状态，在点击发帖、提问或关闭按钮后调用
     */
    private fun resetPostViews() {
        (findCachedView(R.id.rl_post_paste) as RelativeLayout).setAlpha(0.0f)
        (findCachedView(R.id.ll_post_paste) as LinearLayout).setVisibility(View.INVISIBLE)
        (findCachedView(R.id.ll_post_question) as LinearLayout).setVisibility(View.INVISIBLE)
        (findCachedView(R.id.fl_post_close) as FrameLayout).setVisibility(View.INVISIBLE)
        (findCachedView(R.id.pv_post_question) as PromptView).setVisibility(View.GONE)
        (findCachedView(R.id.pv_post_paste) as PromptView).setVisibility(View.GONE)
        (findCachedView(R.id.sd_community_post) as SimpleDraweeView).setScaleX(1f)
        (findCachedView(R.id.sd_community_post) as SimpleDraweeView).setScaleY(1f)
        (findCachedView(R.id.sd_community_post) as SimpleDraweeView).setVisibility(View.VISIBLE)
        // Restoring both flags returns the gates to their starting values, so the post button
        // works again and close is disarmed. Scaling back to 1 undoes the shrink from
        // showPostAnimation, and INVISIBLE keeps the hidden buttons' layout space.
        postEnabled = true
        closeEnabled = false
    }

    /**
     * 粘帖窗口的动画
     */
    fun showPasteAnimation() {
        val pasteAnim = ObjectAnimator.ofFloat(findCachedView(R.id.rl_post_paste) as RelativeLayout, "alpha", 0.0f, 1.0f)
        pasteAnim.setInterpolator(DecelerateInterpolator())
        pasteAnim.setDuration(300)

        // The panel slides over 700 ms from a rightward offset of screen width minus 40.5 dp back
        // to 0. On a 1080 px wide screen at density 3, it starts about 958 px out, and its 300 ms
        // fade ends well before the slide.
        val transXAnim = ObjectAnimator.ofFloat(
            (findCachedView(R.id.rl_post_paste) as RelativeLayout),
            "translationX",
            (ScreenUtils.getScreenWidth(baseContext)-ScreenUtils.dp2px(
                baseContext,
                40.5f
            )).toFloat(),0f
        )
        transXAnim.setInterpolator(DecelerateInterpolator())
        transXAnim.setDuration(700)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(pasteAnim,transXAnim)
        animatorSet.start()

        showPostAnimation()

    }

    /**
     * 按钮出现的动画
     * @param view 要出现的按钮
     */
    fun postPasteAnimator(view : View?) {
        // Grows the given view from nothing to full size over 300 ms; showPostAnimation calls it
        // for the close, question and paste buttons.
        val buttonAnim = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
        buttonAnim.setInterpolator(DecelerateInterpolator())
        buttonAnim.setDuration(300)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(buttonAnim)
        animatorSet.start()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                TODO("not implemented")
            }

            /**
             * 最后一个按钮出现后，原按钮不再能点击，关闭按钮可以点击。
             * @param animation
             */
            override fun onAnimationEnd(animation: Animator) {
                // Only the paste button arms the menu: it is the last to start, at 150 ms, so its
                // end means all three buttons are in. The visibility check skips the case where
                // resetPostViews hid it first.
                if (view!!.id == R.id.ll_post_paste && view.visibility == View.VISIBLE) {
                    setPostEnabled(false)
                    setCloseEnabled(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                TODO("not implemented")
            }

            override fun onAnimationStart(animation: Animator) {
                TODO("not implemented")
            }
        })
    }

    /**
     * 发布按钮消失、其余按钮出现的动画
     */
    fun showPostAnimation() {
        val postAnim = ObjectAnimator.ofPropertyValuesHolder(findCachedView(R.id.sd_community_post) as SimpleDraweeView, PropertyValuesHolder.ofFloat("scaleX", 1f, 0f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
        postAnim.setInterpolator(DecelerateInterpolator())
        postAnim.setDuration(400)

        val animatorSet = AnimatorSet()
        animatorSet.play(postAnim)
        animatorSet.start()

        // Timeline from this call: at 50 ms the post button is set GONE while its 400 ms shrink is
        // still running, and close starts growing. Question follows at 100 ms and paste at 150 ms,
        // because the inner delays count from the 50 ms runnable.
        handler.postDelayed(object : Runnable{
            override fun run() {
                (findCachedView(R.id.sd_community_post) as SimpleDraweeView).setVisibility(View.GONE)
                (findCachedView(R.id.fl_post_close) as FrameLayout).setVisibility(View.VISIBLE)
                postPasteAnimator(findCachedView(R.id.fl_post_close))

                handler.postDelayed(object : Runnable{
                    override fun run() {
                        (findCachedView(R.id.ll_post_question) as LinearLayout).setVisibility(View.VISIBLE)
                        postPasteAnimator(findCachedView(R.id.ll_post_question))
                    }
                },50)

                handler.postDelayed(object : Runnable{
                    override fun run() {
                        (findCachedView(R.id.ll_post_paste) as LinearLayout).setVisibility(View.VISIBLE)
                        postPasteAnimator(findCachedView(R.id.ll_post_paste))//粘贴按钮出现

                        // The tips appear together with the paste button, each only when its
                        // canShow() allows it.
                        if((findCachedView(R.id.pv_post_question) as PromptView).canShow()) {
                            (findCachedView(R.id.pv_post_question) as PromptView).setVisibility(View.VISIBLE)
                        }
                        if((findCachedView(R.id.pv_post_paste) as PromptView).canShow()) {
                            (findCachedView(R.id.pv_post_paste) as PromptView).setVisibility(View.VISIBLE)
                        }
                    }

                },100)
            }
        },50)

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to
     * that thread's looper, the main thread for an activity, and every delayed animation step runs
     * there.
     */
    val handler = Handler()

    fun setPostEnabled(enabled: Boolean) {
        postEnabled = enabled
    }

    fun setCloseEnabled(enabled: Boolean) {
        closeEnabled = enabled
    }

    override fun onError(e: Throwable) {
        return
    }

    /**
     * util function为方便
     *
     * @param id view的id
     * @return view
     */
    fun findCachedView(id: Int): View? {
        // A miss calls findViewById and stores the result even when it is null. Because a stored
        // null reads the same as no entry, that id is looked up again on every later call. Found
        // views are served from the map and never refreshed, so they stay tied to the first
        // content view.
        if (viewCache == null)
            viewCache = HashMap()
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
