/*
 * Base screen for showing a post's detail, with a bottom bar for collect, favour and review
 * actions and a comment input overlay above the soft keyboard. Setup runs in stages:
 * initDataBeforeView resolves the user's role and id, findView binds the widgets, initView works
 * out the post id and lock state, and initListener wires clicks, text changes, focus and keyboard
 * detection. Tapping review opens the overlay. A global layout listener tracks the keyboard to
 * resize or close the overlay, and the text watcher keeps the character counter and submit colour
 * current. Subclasses decide whether commenting is allowed and handle collect, favour, cancel and
 * submit, then call the show/set methods here to update icons, counts and animations.
 */
package com.evdanix.community.ui.base.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evdanix.community.R
import com.evdanix.community.ui.base.presenter.CountFormatter
import com.evdanix.community.utils.CommunityUtils
import com.evdanix.community.view.BackEditiText
import com.evdanix.frame.UserInfoFacade
import com.evdanix.library.duia_utils.ImageUtils
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.DialogBase
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.ViewClickBinder
import com.evdanix.tool_core.net.ACache
import com.evdanix.tool_core.view.TitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.just.agentweb.AgentWeb
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

abstract class DetailActivity : DActivity(), TextWatcher, DetailView {

    // Views looked up by id are cached here after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Lazily creates the map on first use. A null result from findViewById is stored but still
     * counts as a miss, so ids that are absent from the layout are looked up again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Submit accepts comments from minCommentLength to maxCommentLength characters inclusive. For
     * example, 5 or 2001 characters make the submit tap do nothing, with no toast.
     */
    private val maxCommentLength = 2000
    private var minCommentLength = 6
    /**
     * Comes from the "bbsIdString" intent extra, or from the "bbsId" cache entry when the extra is
     * missing or empty. It only forms the lock preference key here.
     */
    private var bbsId: String? = null

    var roleName: String? = null
    var userId: Long = 0
    var role = 0
    /**
     * True only for role 0 users whose post lock preference is set, so role 1 users are never
     * locked.
     */
    var locked = false

    var pasteDetailLayout: RelativeLayout? = null
    var titleBar: TitleView? = null
    var agentWeb: AgentWeb? = null

    var reviewView: TextView? = null
    var collectWhiteText: TextView? = null
    private var collectIcon: SimpleDraweeView? = null
    private var collectRedText: TextView? = null
    private var collectAddText: TextView? = null
    var favourWhiteText: TextView? = null
    var favourIcon: SimpleDraweeView? = null
    var favourOrangeText: TextView? = null
    private var favourAddText: TextView? = null

    var commentLayout: FrameLayout? = null
    private var commentRoot: RelativeLayout? = null
    private var commentCancel: TextView? = null
    private var commentSubmit: TextView? = null
    var commentEdit: BackEditiText? = null
    private var wordSizeText: TextView? = null
    private var inputMethodManager: InputMethodManager? = null
    private var presenter: CountFormatter? = null

    var cache: ACache? = null
    private val cacheDir = "/webcache"

    /**
     * Kept in sync by the focus listener set in initListener. Nothing in this class reads it.
     */
    var commentFocused = false
    /**
     * Set and cleared only by layoutListener. It lets the hide branch run once after the keyboard
     * goes away, not on every layout.
     */
    var keyboardShown = false


    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_pastedetail
    }

    override fun initDataBeforeView() {
        bbsId = intent.getStringExtra("bbsIdString")
        cache = ACache.get(baseContext)
        inputMethodManager =
            getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        presenter = CountFormatter(
            baseContext,
            this
        )
        // User type 1 gets role 1, the teacher label and the admin id. Any other type gets role 0,
        // the common-user label and the regular user id.
        if (UserInfoFacade.getUserType2() == 1) {
            role = 1
            roleName = getString(R.string.community_userteacher)
            userId = UserInfoFacade.getAdminId2()
        } else {
            role = 0
            roleName = getString(R.string.community_usercommon)
            userId = UserInfoFacade.getUserId2()
        }
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        pasteDetailLayout = FBIA(R.id.rl_pastedetail)
        titleBar = FBIA(R.id.tv_detail_titlebar)
        reviewView = FBIA(R.id.tv_review)
        collectWhiteText = FBIA(R.id.tv_detail_collect_white)
        collectIcon = FBIA(R.id.sd_detail_collect)
        collectRedText = FBIA(R.id.tv_detail_collect_red)
        collectAddText = FBIA(R.id.tv_detail_collect_add)
        favourIcon = FBIA(R.id.sd_detail_favour)
        favourWhiteText = FBIA(R.id.tv_detail_favour_white)
        favourOrangeText = FBIA(R.id.tv_detail_favour_orange)
        favourAddText = FBIA(R.id.tv_detail_favour_add)
        commentLayout = FBIA(R.id.fl_comment_layout)
        commentRoot = FBIA(R.id.rl_comment)
        commentCancel = FBIA(R.id.tv_comment_cancel)
        commentEdit = FBIA(R.id.et_comment_review)
        commentSubmit = FBIA(R.id.tv_comment_submit)
        wordSizeText = FBIA(R.id.tv_comment_wordsize)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        placeholder()
        // Cache fallback for when the screen is opened without the extra. It needs cache, which
        // initDataBeforeView has already assigned.
        if (bbsId.orEmpty().isEmpty()) {
            bbsId = cache!!.getAsString("bbsId")
        }
        if (!bbsId.orEmpty().isEmpty()) {
            val spName = "communityLock$bbsId"
            // The key joins the prefix and the id. For example, id "42" reads the boolean
            // "communityLock42", which defaults to false when absent.
            locked = SharedPrefUtil.getBoolean(baseContext, spName, false) && role == 0
            Log.e("sssssssssss", "" + SharedPrefUtil.getBoolean(baseContext, spName, false))
        }
    }


    override fun initListener() {
        // Every click below goes through this cast object. The cast throws ClassCastException if
        // the runtime activity is not a DialogBase.DialogClickListener.
        val clickListener = this as DialogBase.DialogClickListener
        ViewClickBinder.bindClick(collectIcon, clickListener)
        ViewClickBinder.bindClick(favourIcon, clickListener)
        ViewClickBinder.bindClick(reviewView, clickListener)
        ViewClickBinder.bindClick(commentCancel, clickListener)
        ViewClickBinder.bindClick(commentSubmit, clickListener)
        ViewClickBinder.bindClick(commentLayout, clickListener)
        // Routes edits to afterTextChanged, which refreshes the counter and submit colour.
        commentEdit!!.addTextChangedListener(this)
        commentEdit!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                commentFocused = hasFocus
            }
        }
        // Global layout callbacks fire on every layout pass of the window, which is how keyboard
        // show and hide are noticed without an IME callback.
        reviewView!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)

        // A null view throws here before any branch runs.
        when (v!!.id) {
            R.id.sd_detail_collect -> {
                onCollectClick()
            }
            R.id.sd_detail_favour -> {
                onFavourClick()
            }
            R.id.tv_review -> {
                // The lock check comes before canComment, so a locked user sees the closed message
                // whatever the subclass would allow.
                if (locked) {
                    ToastHelper.showToast(baseContext.getString(R.string.community_communityclose))
                } else {
                    if (canComment()) {
                        showCommentInput()
                    } else {
                        ToastHelper.showToast(
                            getString(R.string.community_offlimitstoast)
                        )
                    }
                }

            }
            R.id.tv_comment_cancel -> {
                hideCommentInput()
                onCommentCancel()
            }
            R.id.tv_comment_submit -> {
                val comment = commentEdit!!.text.toString()
                // Validation order: empty text, then the length range, then emoji. The overlay is
                // hidden and onCommentSubmit called only when all three pass, and the text stays
                // in commentEdit for the subclass to read.
                if (CommunityUtils.isEmptyText(comment)) {
                    ToastHelper.showToast(
                        getString(R.string.community_strnull)
                    )
                } else if (comment.length >= minCommentLength &&
                    comment.length <= maxCommentLength
                ) {
                    if (CommunityUtils.containsEmoji(commentEdit!!.text.toString())) {
                        ToastHelper.showToast(
                            getString(R.string.community_strcontainsemoji)
                        )
                    } else {
                        hideCommentInput()
                        onCommentSubmit()
                    }
                }
            }
            // Tapping the overlay background closes the input without calling onCommentCancel,
            // unlike the cancel button.
            R.id.fl_comment_layout -> {
                hideCommentInput()
            }
        }

        NBSActionInstrumentation.onClickEventExit()
    }

    abstract fun canComment(): Boolean

    abstract fun onCollectClick()
    abstract fun onFavourClick()
    abstract fun onCommentCancel()
    abstract fun onCommentSubmit()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Turns off focus on the review view so requestFocus lands on the edit field before the
     * keyboard is asked for. Opening the overlay with the keyboard then lets layoutListener size
     * it.
     */
    fun showCommentInput() {
        commentLayout!!.visibility = View.VISIBLE
        reviewView!!.isFocusableInTouchMode = false
        reviewView!!.isFocusable = false
        reviewView!!.clearFocus()
        commentEdit!!.isFocusable = true
        commentEdit!!.isFocusableInTouchMode = true
        commentEdit!!.requestFocus()
        inputMethodManager!!.showSoftInput(commentEdit, 0)
    }

    /**
     * Uses commentRoot's window token, so commentRoot must be bound whenever commentLayout is. The
     * overlay is only set to GONE if it is currently visible.
     */
    private fun hideCommentInput() {
        if (commentLayout != null) {
            inputMethodManager!!.hideSoftInputFromWindow(
                commentRoot!!.windowToken, 0
            )
            if (commentLayout!!.visibility == View.VISIBLE)
                commentLayout!!.visibility = View.GONE
        }
    }

    /**
     * Keyboard height is the screen height minus the bottom of the visible frame. Example: a 1920
     * screen with the visible bottom at 1200 gives 720, which is over 10, so the detail bar hides
     * and the overlay gets height 1200 minus the status bar (say 60), which is 1140, ending at the
     * keyboard top. A difference from 1 to 10 changes nothing.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            reviewView!!.getWindowVisibleDisplayFrame(rect)
            val screenHeight = ScreenUtils2.getScreenHeight(baseContext)
            val keyboardHeight = screenHeight - rect.bottom
            if (keyboardHeight > 10) {
                //键盘显示
                keyboardShown = true
                (findViewCached(R.id.rl_detail) as LinearLayout).visibility = View.GONE
                //设置键盘顶部布局的位置贴着键盘顶部
                val fl = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (rect.bottom - ScreenUtils2.getStatusBarHeight(baseContext))
                )
                // RelativeLayout.LayoutParams only apply correctly if the overlay's parent is a
                // RelativeLayout.
                commentLayout!!.layoutParams = fl
            }
            // Runs once the visible bottom reaches the screen height again after a show. It
            // restores the detail bar and closes the overlay even when the keyboard was dismissed
            // by the system, not by cancel.
            if (keyboardShown && (screenHeight - rect.bottom) <= 0) {
                //键盘隐藏
                commentLayout!!.visibility = View.GONE
                (findViewCached(R.id.rl_detail) as LinearLayout).visibility = View.VISIBLE
                keyboardShown = false
            }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val ss = s.toString()
        updateCommentCount(ss)
    }

    /**
     * The counter shows the current length over "/2000". For lengths over 2000 the counter turns
     * red and submit goes grey. From 6 to 2000 submit takes the main colour, and below 6 it stays
     * grey. Example: "hello" (5 characters) shows "5" with grey submit, while "hello!" enables the
     * colour. Empty text resets the counter to "0".
     */
    fun updateCommentCount(s: String) {
        if (!TextUtils.isEmpty(s)) {
            wordSizeText!!.text = s.length.toString()
            (findViewCached(R.id.tv_comment_totalsize) as TextView)
                .text = "/$maxCommentLength"

            if (s.length > maxCommentLength) {
                wordSizeText!!.setTextColor(Color.RED)
                commentSubmit!!.setTextColor(
                    ContextCompat.getColor(baseContext, R.color.cl_e3e3e3)
                )
            } else {
                if (s.length >= minCommentLength)
                    commentSubmit!!.setTextColor(
                        ContextCompat.getColor(
                            baseContext,
                            R.color.community_maincolor
                        )
                    )
                else
                    commentSubmit!!.setTextColor(
                        ContextCompat.getColor(
                            baseContext, R.color.cl_e3e3e3
                        )
                    )
                wordSizeText!!.setTextColor(
                    ContextCompat.getColor(
                        baseContext, R.color.cl_ccc
                    )
                )
            }
        } else {
            commentSubmit!!.setTextColor(
                ContextCompat.getColor(
                    baseContext, R.color.cl_e3e3e3
                )
            )
            wordSizeText!!.setTextColor(
                ContextCompat.getColor(
                    baseContext, R.color.cl_ccc
                )
            )
            wordSizeText!!.text = "0"

            (findViewCached(R.id.tv_comment_totalsize) as TextView)
                .text = "/$maxCommentLength"
        }
    }

    /**
     * Switches to the filled collect icon and shows the red count instead of the white one. Both
     * texts already hold the same number via setCollectText.
     */
    fun showCollected() {
        val bp = ImageUtils.fromDrawableRes(R.drawable.community_tz_sc2_3x)
        ImageUtils.loadImage(
            baseContext,
            collectIcon,
            bp
        )
        collectWhiteText!!.visibility = View.GONE
        collectRedText!!.visibility = View.VISIBLE
    }

    /**
     * Reverse of showCollected: outline icon, white count visible, red count hidden.
     */
    fun showUncollected() {
        val bp = ImageUtils.fromDrawableRes(R.drawable.community_tz_sc_3x)
        ImageUtils.loadImage(
            baseContext,
            collectIcon,
            bp
        )
        collectWhiteText!!.visibility = View.VISIBLE
        collectRedText!!.visibility = View.GONE
    }

    /**
     * Filled favour icon with the orange count shown. Only the favoured direction has a method
     * here.
     */
    fun showFavoured() {
        val bp = ImageUtils.fromDrawableRes(R.drawable.community_tz_dz2_3x)
        ImageUtils.loadImage(
            baseContext,
            favourIcon,
            bp
        )
        favourWhiteText!!.visibility = View.GONE
        favourOrangeText!!.visibility = View.VISIBLE
    }

    /**
     * Writes the same formatted count to both coloured texts, so switching collect state needs no
     * reformatting.
     */
    fun setCollectText(count: Int) {
        collectWhiteText!!.text = presenter!!.format(count)
        collectRedText!!.text = presenter!!.format(count)
    }

    fun setFavourText(count: Int) {
        favourWhiteText!!.text = presenter!!.format(count)
        favourOrangeText!!.text = presenter!!.format(count)
    }

    /**
     * Loads a new Animation from resources on each call, so concurrent collect and favour
     * animations do not share one instance.
     */
    fun getScaleAnimation(): Animation {
        val scaleAni = AnimationUtils.loadAnimation(
            baseContext,
            R.anim.community_scale_small_from_large
        )
        return scaleAni
    }

    /**
     * Makes the "add" label visible and plays the scale animation. Nothing here hides the label
     * afterward.
     */
    fun showCollectAddAnim() {
        collectAddText!!.visibility = View.VISIBLE
        collectAddText!!.startAnimation(getScaleAnimation())
    }

    fun showFavourAddAnim() {
        favourAddText!!.visibility = View.VISIBLE
        favourAddText!!.startAnimation(getScaleAnimation())
    }

    private fun placeholder() {}
}
