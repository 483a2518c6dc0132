/*
 * Shows a small non-focusable dialog at the right edge of the screen that offers a feedback
 * shortcut. Tapping it opens feedback through AppNavigator and dismisses the dialog. Otherwise a
 * WeakHandler dismisses it three seconds after onActivityCreated, and onDestroyView clears that
 * pending runnable. Showing is routed through BaseDialogHelper.show.
 */
package com.evdanix.cet.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.badoo.mobile.util.WeakHandler
import com.evdanix.cet.R
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.view.BaseDialogHelper

class ScreenShotFeedbackDialogFragment : DialogFragment() {

    private val handler = WeakHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar, combined with a style that keeps the dialog from taking focus away from
        // the activity.
        setStyle(STYLE_NO_TITLE, R.style.cet_not_block_activity_focus_dialog_fragment_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Assigning flags replaces any flags already set with FLAG_NOT_FOCUSABLE alone. The window
        // then takes no key input, and touches outside it reach the activity behind.
        dialog.window?.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        dialog.window?.setGravity(Gravity.RIGHT)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dismiss automatically after three seconds
        handler.postDelayed(object : Runnable {
            override fun run() {
                // dismissAllowingStateLoss is used because the timer may fire after the activity
                // has saved its state, where a plain dismiss would throw.
                this@ScreenShotFeedbackDialogFragment.dismissAllowingStateLoss()
            }
        }, 3000)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.cet_dialog_fragment_screen_shot_feedback, container, false)
        // DialogFragment creates the dialog before onCreateView, so dialog is available below. The
        // window is sized to the feedback layout's declared width and height, falling back to
        // WRAP_CONTENT when the view or its params are missing.
        val feedbackLayoutView = rootView?.findViewById<View?>(R.id.feedback_layout)
        feedbackLayoutView?.setOnClickListener {
            AppNavigator.requestFeedback(context)
            this@ScreenShotFeedbackDialogFragment.dismiss()
        }

        // reset dialog size
        (dialog?.window)?.setLayout(
            feedbackLayoutView?.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            feedbackLayoutView?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return rootView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        BaseDialogHelper.show(this, manager, tag)
    }

    override fun onDestroyView() {
        // Passing null removes every pending runnable, so the three-second dismiss cannot run
        // after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
