/*
 * Abstract base screen for a forum page that binds a fixed layout's views, derives the user role
 * from the launch intent, maps integer progress states onto a loading frame, and drives a floating
 * post menu. Tapping the post image either posts at once for userType 1 or, for others, fades and
 * slides in a paste/question panel, shrinks the image, and uses the shared handler to reveal the
 * close, question and paste entries at staggered delays. Subclasses supply retry and the two post
 * actions, and picking an entry or close collapses everything through resetPostState. The flags
 * postClickable and closeEnabled record whether the menu is collapsed or fully open, and findView
 * must run before initListener or any animation because both use the lateinit views.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.community.R
import com.evdanix.frame.UserInfoFacade
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.novicetips.PromptView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ViewClickBinder
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Subclasses must implement onRetry, onPostPaste and onPostQuestion, which are reached only
 * through onClick and the error view of setProgressState.
 */
abstract class CommunityActivity : DActivity(), ProgressStateView {

    lateinit var titleBar: TitleView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var forumInfoLayout: ConstraintLayout
    lateinit var infoIcon: SimpleDraweeView
    lateinit var classText: TextView
    lateinit var questionText: TextView
    lateinit var articleText: TextView
    lateinit var subforumLayout: ConstraintLayout
    lateinit var subforumRecycler: RecyclerView
    private lateinit var subforumBottomLine: ImageView
    lateinit var subforumLabelTopLine: ImageView
    lateinit var labelLayout: LinearLayout

    // @formatter:off
    lateinit var choicePasteLayout: LinearLayout// 精选贴
    lateinit var watchLayout: LinearLayout // 他们都关注
    lateinit var optimalSolutionsLayout: LinearLayout //优解
    lateinit var questionAnswerLayout: LinearLayout //问答
    // @formatter:on

    lateinit var subforumLabelBottomLine: ImageView
    lateinit var topTopicsLayout: LinearLayout
    lateinit var topInvitationRecycler: RecyclerView
    private lateinit var subforumTopInvitationBottomLine: ImageView
    lateinit var advertImage: SimpleDraweeView
    lateinit var newInvitationRecycler: RecyclerView
    lateinit var postLayout: ConstraintLayout
    lateinit var postImage: SimpleDraweeView
    private lateinit var postPasteRelativeLayout: RelativeLayout
    lateinit var postPasteLayout: LinearLayout
    lateinit var postQuestionLayout: LinearLayout
    lateinit var closeLayout: FrameLayout
    lateinit var postPastePrompt: PromptView
    lateinit var postQuestionPrompt: PromptView
    lateinit var afficheText: TextView

    /**
     * Defaults to 0, and nothing in this class reads or writes it.
     */
    var classIdExtra = 0L

    var classTypeExtra = 0L

    /**
     * Set only in initDataBeforeView and normalized there to 1 or 0, so an extra of 2 ends up as
     * 0.
     */
    var userType: Int = 0
        private set;
    var userTypeName: String? = null
        private set;
    /**
     * Holds 1 until initDataBeforeView replaces it with an id from UserInfoFacade.
     */
    var userId: Long = 1L
        private set;

    var sectionLevel: Int = 0

    /**
     * Collapsed state is postClickable true and closeEnabled false; the paste entry's pop-in end
     * flips both, and resetPostState flips them back.
     */
    var postClickable = true
    var closeEnabled = false

    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_community
    }

    /**
     * Any "ut" value other than 1, including a missing extra (default 0), takes the else branch,
     * so the role name and id source always match the stored userType.
     */
    override fun initDataBeforeView() {
        userType = intent.getIntExtra("ut", 0)
        when (userType) {
            1 -> {
                userType = 1
                userTypeName = getString(R.string.community_userteacher)
                userId = UserInfoFacade.getAdminId2()
            }
            else -> {
                userType = 0
                userTypeName = getString(R.string.community_usercommon)
                userId = UserInfoFacade.getUserId2()
            }
        }
    }

    /**
     * Each cast throws ClassCastException if the layout declares a different view type for that
     * id.
     */
    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        titleBar = FBIA(R.id.tv_community_title_bar) as TitleView
        refreshLayout = FBIA(R.id.srl_community_refesh) as SmartRefreshLayout
        forumInfoLayout = FBIA(R.id.in_community_foruminfo) as ConstraintLayout
        infoIcon = FBIA(R.id.sd_info_icon) as SimpleDraweeView
        classText = FBIA(R.id.tv_info_class_txt) as TextView
        questionText = FBIA(R.id.tv_info_question_txt) as TextView
        articleText = FBIA(R.id.tv_info_article_txt) as TextView
        subforumLayout = FBIA(R.id.in_community_subforum) as ConstraintLayout
        subforumRecycler = FBIA(R.id.community_subforum_rc) as RecyclerView
        subforumBottomLine = FBIA(R.id.community_subforum_line_bottom) as ImageView
        subforumLabelTopLine = FBIA(R.id.community_subforum_label_line_top) as ImageView
        labelLayout = FBIA(R.id.in_community_label) as LinearLayout
        watchLayout = FBIA(R.id.ll_they_watch) as LinearLayout
        choicePasteLayout = FBIA(R.id.ll_choice_paste) as LinearLayout
        optimalSolutionsLayout = FBIA(R.id.ll_optimal_solutions) as LinearLayout
        questionAnswerLayout = FBIA(R.id.ll_question_answer) as LinearLayout
        subforumLabelBottomLine = FBIA(R.id.community_subforum_label_line_bottom) as ImageView
        topTopicsLayout = FBIA(R.id.in_toptopics_layout) as LinearLayout
        topInvitationRecycler = FBIA(R.id.community_topinvitation_rc) as RecyclerView
        subforumTopInvitationBottomLine = FBIA(R.id.community_subforum_topinvitation_line_bottom) as ImageView
        advertImage = FBIA(R.id.sd_community_advert) as SimpleDraweeView
        newInvitationRecycler = FBIA(R.id.rc_community_newinvitation) as RecyclerView
        postLayout = FBIA(R.id.in_community_post) as ConstraintLayout
        postImage = FBIA(R.id.sd_community_post) as SimpleDraweeView
        postPasteRelativeLayout = FBIA(R.id.rl_post_paste) as RelativeLayout
        postPasteLayout = FBIA(R.id.ll_post_paste) as LinearLayout
        postQuestionLayout = FBIA(R.id.ll_post_question) as LinearLayout
        closeLayout = FBIA(R.id.fl_post_close) as FrameLayout
        postPastePrompt = FBIA(R.id.pv_post_paste) as PromptView
        postQuestionPrompt = FBIA(R.id.pv_post_question) as PromptView
        afficheText = FBIA(R.id.tv_community_affiche) as TextView
    }

    /**
     * onClick handles exactly these four ids, and any other view bound to this listener is
     * ignored.
     */
    override fun initListener() {
        ViewClickBinder.bindClick(postImage, this)
        ViewClickBinder.bindClick(postPasteLayout, this)
        ViewClickBinder.bindClick(postQuestionLayout, this)
        ViewClickBinder.bindClick(closeLayout, this)
    }

    /**
     * Pending reveal callbacks are removed so they do not animate views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(revealPromptRunnable)
        handler.removeCallbacks(revealPasteRunnable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_post_paste -> {
                // The tip is hidden before the subclass action runs, so a prompt does not stay on
                // screen over whatever the action opens.
                if (postPastePrompt.isShown) {
                    postPastePrompt.hideTip()
                }
                onPostPaste()
                resetPostState()
            }
            R.id.ll_post_question -> {
                if (postQuestionPrompt.isShown) {
                    postQuestionPrompt.hideTip()
                }
                onPostQuestion()
                resetPostState()
            }
            R.id.fl_post_close -> {
                // Close taps are ignored until the paste entry has finished popping in, which
                // keeps a half-built menu from being reset mid-animation.
                if (closeEnabled)
                    resetPostState()
            }
            R.id.sd_community_post -> {
                if (postClickable) {
                    // userType 1 skips the menu entirely and goes straight to the paste action.
                    if (userType == 1) {
                        onPostPaste()
                    } else {
                        // resetPostState sets alpha to 0 as the collapsed marker, so a tap while
                        // the panel is showing does not restart the expansion.
                        if (postPasteRelativeLayout.alpha == 0f) {
                            expandPaste()
                        }
                    }
                }
            }
        }
    }

    /**
     * States 0 to 3 map to loading, content, empty and error, and any other value leaves the frame
     * unchanged; the view is looked up on every call.
     */
    override fun setProgressState(state: Int) {
        when (state) {
            0 -> findViewById<ProgressFrameLayout>(R.id.progressLoading).showLoading()
            1 -> findViewById<ProgressFrameLayout>(R.id.progressLoading).showContent()
            2 -> findViewById<ProgressFrameLayout>(R.id.progressLoading).showEmpty()
            3 -> {
                findViewById<ProgressFrameLayout>(R.id.progressLoading).showError(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onRetry()
                    }
                })
            }
        }
    }

    abstract fun onRetry()

    abstract fun onPostPaste()

    abstract fun onPostQuestion()

    /**
     * Undoes everything expandPaste and the reveal runnables changed, including the image scale
     * that hidePostImage drove to 0, so the next tap starts from the same state.
     */
    private fun resetPostState() {
        postPasteRelativeLayout.alpha = 0f
        postPasteLayout.visibility = View.INVISIBLE
        postQuestionLayout.visibility = View.INVISIBLE
        closeLayout.visibility = View.INVISIBLE
        postQuestionPrompt.visibility = View.GONE
        postPastePrompt.visibility = View.GONE
        postImage.scaleX = 1f
        postImage.scaleY = 1f
        postImage.visibility = View.VISIBLE
        postClickable = true
        closeEnabled = false
    }

    /**
     * The panel fades in over 300 ms while sliding 700 ms from near the right edge to its resting
     * place. For example, on a 1080 px wide screen where dip2px returns 122 for 40.5 dp, the slide
     * starts at translationX 958. hidePostImage starts in the same frame.
     */
    fun expandPaste() {
        val animator = ObjectAnimator.ofFloat(postPasteRelativeLayout, "alpha", 0f, 1f)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        val animator2 = ObjectAnimator.ofFloat(postPasteRelativeLayout, "translationX", (ScreenUtils2.getScreenWidth(baseContext) - ScreenUtils2.dip2px(baseContext, 40.5f)).toFloat(), 0f)
        animator2.interpolator = DecelerateInterpolator()
        animator2.duration = 700
        val set = AnimatorSet()
        set.playTogether(animator, animator2)
        set.start()
        hidePostImage()
    }

    /**
     * Pops the given view from scale 0 to 1 over 300 ms. Only the paste entry, the last one
     * revealed, marks the menu as open when its pop finishes, and only if it is still visible, so
     * a reset during the animation keeps the collapsed flags.
     */
    fun postPasteAnimator(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        val set = AnimatorSet()
        set.playTogether(animator)
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (view.id == R.id.ll_post_paste && postPasteLayout.visibility == View.VISIBLE) {
                    postClickable = false
                    closeEnabled = true
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationStart(animation: Animator?) {
                TODO("not implemented")
            }

        })
    }

    /**
     * The image shrinks over 400 ms, but revealPasteRunnable fires after 50 ms and sets it GONE,
     * so most of the shrink is never seen.
     */
    fun hidePostImage() {
        val animator = ObjectAnimator.ofPropertyValuesHolder(postImage, PropertyValuesHolder.ofFloat("scaleX", 1f, 0f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 400
        val set = AnimatorSet()
        set.play(animator)
        set.start()
        handler.postDelayed(revealPasteRunnable, 50)
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. All reveal steps run there in order.
     */
    val handler = Handler()

    // Shows the close button, then the question entry, then schedules the paste entry
    val revealPasteRunnable = object : Runnable {
        override fun run() {
            postImage.visibility = View.GONE
            closeLayout.visibility = View.VISIBLE
            postPasteAnimator(closeLayout)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    postQuestionLayout.visibility = View.VISIBLE
                    postPasteAnimator(postQuestionLayout)
                }

            }, 50)
            handler.postDelayed(revealPromptRunnable, 100)
        }

    }

    /**
     * Reveals the paste entry last, then shows each tip only when its PromptView's shouldShow
     * allows it; both tips can appear together.
     */
    val revealPromptRunnable = object : Runnable {
        override fun run() {
            postPasteLayout.visibility = View.VISIBLE
            postPasteAnimator(postPasteLayout)
            // The view is made VISIBLE before showTip because resetPostState leaves both prompts
            // GONE.
            if (postQuestionPrompt.shouldShow()) {
                postQuestionPrompt.visibility = View.VISIBLE
                postQuestionPrompt.showTip()
            }
            if (postPastePrompt.shouldShow()) {
                postPastePrompt.visibility = View.VISIBLE
                postPastePrompt.showTip()
            }
        }

    }

}
