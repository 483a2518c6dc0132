/*
 * Shows a full-screen dialog that cannot be cancelled and walks the user through a queue of won
 * awards one at a time, lowest limitDays first. Callers push awards with addAward or addAwards,
 * which sort the list and redraw. The views exist only after createContentView, so
 * refreshAwardView also runs there and after show, and does nothing before inflation. Each OK tap
 * drops the award on screen and shows the next. Once the list is empty, the OK button is disabled
 * and the dialog shrinks toward the host activity's award record icon before dismissing. The
 * pending list is kept across recreation through the saved-instance bundle.
 */
package com.evdanix.clockin.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.view.ClockActivityHost
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Comparator

/**
 * description：奖励获得的弹窗
 */
class ClockAwardCompleteDialog : ClockBaseDialog() {
    /**
     * Pending awards, sorted by limitDays ascending after every add; refreshAwardView always shows
     * index 0.
     */
    private val awardList = ArrayList<BaseAward>()
    lateinit var contentView: View
    lateinit var awardImageView: SimpleDraweeView
    lateinit var okView: View
    lateinit var inflateView: View
    /**
     * The award last drawn by refreshAwardView, removed from the list when OK is tapped.
     */
    private var currentAward: BaseAward? = null
    /**
     * Width and height ratios of 1 make the dialog fill the window, and back presses and outside
     * touches are ignored, so only the OK button moves through the queue.
     */
    override fun createContentView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        setWidthRatio(1f)
        setHeightRatio(1f)
        setTouchOutside(false)
        setCanceledBack(false)
        inflateView = inflater!!.inflate(R.layout.clock_dialog_award_complete, container, false)
        contentView = inflateView.findViewById(R.id.content_view)
        awardImageView = inflateView.findViewById(R.id.clock_award_complete_award_sdv)
        okView = inflateView.findViewById(R.id.clock_award_complete_ok_sdv)
        okView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onOkClicked()
            }
        })
        // Draws awards added before the view existed, because refreshAwardView returned early for
        // those calls.
        refreshAwardView()
        return inflateView
    }

    fun onOkClicked() {
        if (awardList.isEmpty()) {
            disableOkButton()
        } else {
            // With one award left, removing it empties the list and the refresh then disables OK
            // and dismisses; the empty branch above covers a tap when nothing was queued.
            awardList.remove(currentAward)
            refreshAwardView()
        }
    }

    /**
     * Wraps a single award in a list so it goes through the same sort and refresh path as
     * addAwards.
     */
    fun addAward(award: BaseAward) {
        val awardList = ArrayList<BaseAward>()
        awardList.add(award)
        addAwards(awardList)
    }

    fun addAwards(awards: ArrayList<BaseAward>) {
        awardList.addAll(awards)
        sortAwards()
        refreshAwardView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Safe to call before inflation, because refreshAwardView returns early until
        // createContentView has run.
        refreshAwardView()
    }

    fun refreshAwardView() {
        if (!::inflateView.isInitialized) {
            //未初始化
            return
        }
        if (awardList.isEmpty()) {
            disableOkButton()
            return
        }
        // Example: awards added with limitDays 7, 3 and 3 are held as 3, 3, 7, so the first 3-day
        // award is shown first.
        val award = awardList[0]
        currentAward = award
        val url: String? = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(award.giftImg)
        inflateView.findViewById<SimpleDraweeView>(R.id.clock_award_complete_award_sdv).setImageURI(url)
        val limitDayTextView = inflateView!!.findViewById<TextView>(R.id.clock_award_complete_limit_day_tv)
        limitDayTextView.text = Utils.getApp().getString(R.string.clock_award_complete_obtain_day_format, award.limitDays)
    }

    /**
     * Both flags are cleared so taps during the exit animation cannot reach onOkClicked again.
     */
    fun disableOkButton() {
        okView!!.isEnabled = false
        okView!!.isClickable = false
        dismissWithAnimation()
    }

    private fun sortAwards() {
        awardList.sortWith(AwardLimitDaysComparator)
    }

    /**
     * Orders by limitDays only, returning 1, -1 or 0; sortWith is stable, so awards with equal
     * limitDays keep the order they were added in.
     */
    private object AwardLimitDaysComparator : Comparator<BaseAward> {
        override fun compare(o1: BaseAward, o2: BaseAward): Int {
            return o1.compareLimitDays(o1, o2)
        }

        private fun BaseAward.compareLimitDays(o1: BaseAward, o2: BaseAward): Int {
            return if (o1.limitDays > o2.limitDays) {
                1
            } else if (o1.limitDays < o2.limitDays) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * Falls back to a plain dismiss when the activity is not a ClockActivityHost or has no award
     * record icon; otherwise the flag is cleared and dismissal waits for the animation.
     */
    private fun dismissWithAnimation() {
        var showAnimationFailed = true
        val activity: FragmentActivity? = getActivity()
        if (activity is ClockActivityHost) {
            val clockActivityHost = activity as ClockActivityHost
            val awardIconView: View? = clockActivityHost.getAwardRecordIcon()
            if (awardIconView != null) {
                showAnimationFailed = false
                val iconLocation = intArrayOf(0, 0)
                awardIconView.getLocationOnScreen(iconLocation)
                val contentViewLocation = intArrayOf(0, 0)
                contentView.getLocationOnScreen(contentViewLocation)
                val contentViewWidth: Int = contentView.measuredWidth
                val contentViewHeight: Int = contentView.measuredHeight
                val iconX = iconLocation[0]
                val iconY = iconLocation[1]
                val contentViewX = contentViewLocation[0]
                val contentViewY = contentViewLocation[1]
                // Vertical shift that puts the content's center on the icon's center; iconY 100,
                // icon height 40, contentViewY 400 and content height 600 give 100 - (400 + 300) +
                // 20 = -580.
                val toY = iconY - (contentViewY + contentViewHeight / 2) + awardIconView.measuredHeight / 2
                // Horizontal shift is half the distance between the two left edges; iconX 900 and
                // contentViewX 0 give 450.
                val finalTransX = ((iconX - contentViewX) / 2).toFloat()
                val scaleXAnimator = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0f)
                val scaleYAnimator = ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0f)
                val translationXAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0f, finalTransX)
                val translationYAnimator =
                    ObjectAnimator.ofFloat(contentView, "translationY", 0f, toY.toFloat())
                val alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.1f)
                val animatorSet = AnimatorSet()
                // All five animators run together for 250 ms: the content shrinks to zero, moves
                // toward the icon and fades to 0.1 alpha.
                animatorSet.setDuration(250L)
                animatorSet.playTogether(
                    scaleXAnimator,
                    scaleYAnimator,
                    translationXAnimator,
                    translationYAnimator,
                    alphaAnimator
                )
                animatorSet.start()
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    // The dialog closes here, once the 250 ms run has finished.
                    override fun onAnimationEnd(animator: Animator) {
                        dismiss()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }
        }
        if (showAnimationFailed) {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pending list, already in sorted order, so onCreate can restore it when the
        // fragment is recreated.
        outState.putParcelableArrayList("GIFT_LIST", awardList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored awards are appended without re-sorting, because they were saved in sorted
            // order.
            val awards = savedInstanceState.getParcelableArrayList<BaseAward>("GIFT_LIST")
            awardList.addAll(awards)
        }
    }

    companion object {
        fun newInstance(): ClockAwardCompleteDialog {
            return ClockAwardCompleteDialog()
        }
    }
}
