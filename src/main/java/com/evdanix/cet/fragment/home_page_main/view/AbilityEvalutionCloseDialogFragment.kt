/*
 * Full-screen, non-cancelable dialog fragment that shows one layout; a tap shrinks, fades and
 * slides it away, then dismisses the dialog. On dismissal, a parent fragment that implements
 * AbilityEntranceView is told to hide its entrance. AutoSize density adaptation is applied when
 * the fragment attaches and cancelled on each pause. Create, view, start, resume and pause are
 * reported to the NBS session tracker around the matching super calls.
 */
package com.evdanix.cet.fragment.home_page_main.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdanix.cet.R
import com.evdanix.library.duia_utils.ScreenUtils2
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import me.jessyan.autosize.AutoSize

class AbilityEvalutionCloseDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("autosize","onAttach autoConvertDensityOfGlobal AbilityEvalutionCloseDialogFragment")
        // Before attach completes the activity can be null, so adaptation is skipped then, and any
        // exception from it is logged instead of breaking attach.
        if(null != activity) {
            try {
                AutoSize.autoConvertDensityOfGlobal(activity)
            }catch (e: Exception){
                Log.d("autosize","onActivityCreated stop failure " + javaClass.simpleName)
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible);
        Log.d("autosize","onPause cancelAdapt AbilityEvalutionCloseDialogFragment")
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.cet_dialog_fragment_style)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment",
            container
        );
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        val view = inflater.inflate(R.layout.cet_df_ability_evalution_close, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment"
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog?.window?.setLayout(-1, -1)
        // Back presses and outside touches cannot close the dialog; the click listener below is
        // the only way out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        view?.setOnClickListener {
            playCloseAnimation()
        }
    }

    /**
     * 关闭动画
     */
    fun playCloseAnimation() {
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0f)
        // The view fills the screen and scales about its centre, so this shift moves its centre to
        // 40dp left of the right edge. For example, on a 1080 px wide screen where dip2px gives
        // 120, it moves 540 - 120 = 420 px.
        val animatorMoveX = ObjectAnimator.ofFloat(
            view, "translationX",
            0f,
            ScreenUtils2.getScreenWidth(context).toFloat() / 2 - ScreenUtils2.dip2px(context, 40f)
        )
        // Likewise, the centre ends 20dp above the bottom edge.
        val animatorMoveY =
            ObjectAnimator.ofFloat(
                view, "translationY",
                0f,
                ScreenUtils2.getScreenHeight(context).toFloat() / 2 - ScreenUtils2.dip2px(context, 20f)
            )
        // Alpha stops at 0.1 rather than 0, but the view is scaled to nothing by then.
        val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f)
        val set = AnimatorSet()
        // All five animators share the 500 ms duration and run at the same time.
        set.setDuration(500)
        set.playTogether(animatorX, animatorY, animatorMoveX, animatorMoveY, animatorAlpha)
        set.playSequentially()
        set.start()
        // The listener is added after start(), so its start callback is never used; only the end
        // callback matters here.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the fragment is detached there is nothing to dismiss.
                if (isDetached) {
                    return
                }
                // dismiss() commits a fragment transaction, which can throw if the state has
                // already been saved; the exception is caught so the animation callback does not
                // crash.
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }
        )
    }

    /**
     * Every dismissal asks a parent implementing AbilityEntranceView to hide its
     * entrance; other parents are left alone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? AbilityEntranceView)?.hideEntrance()
    }

    override fun onResume() {
        // Resume begin and end timings bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment"
        );
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment"
        );
    }

    override fun onStart() {
        // Start timings likewise bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment"
        );
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.getName(),
            "com.evdanix.cet.fragment.home_page_main.view.AbilityEvalutionCloseDialogFragment"
        );
    }
}
