/*
 * Shows a reminder dialog that cannot be cancelled, with a title and cancel label passed as
 * arguments. newInstance stores both strings under fixed keys, and createView reads them back,
 * falling back to string resources when a key is absent. Cancel only dismisses. Confirm pauses
 * audio, shuts the living activity, runs the school-info check with the context saved in onAttach,
 * and then dismisses.
 */
package com.evdanix.cet.activity.words.mission.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.activity.words.mission.audio.AudioController
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.view.BaseDialogHelper
import duia.living.sdk.core.utils.LivingJumpAppUtils

class WordsAlertDialog : BaseDialogHelper() {
    lateinit var mTitleTV: TextView
    lateinit var mConfirmTV: TextView
    lateinit var mCancelTV: TextView
    lateinit var mInflateView: View
    /**
     * Set in onAttach and read by the confirm handler, so the dialog must be attached before that
     * button is tapped.
     */
    lateinit var mContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        group: ViewGroup?
    ): View? {
        // Back press and outside taps are disabled, so only the two buttons close the dialog.
        setDimAmount(0.8f)
        setCanceledOnTouchOutside(false)
        setDialogCancelable(false)
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_words_alert, group, false)
        mTitleTV = mInflateView.findViewById(R.id.cet_words_alert_title_tv)
        mConfirmTV = mInflateView.findViewById(R.id.cet_words_alert_confirm_tv)
        mCancelTV = mInflateView.findViewById(R.id.cet_words_alert_cancel_tv)
        val bundle = arguments
        // Without arguments, as when built without newInstance, neither text is set here.
        if (bundle != null) {
            // The resource default applies only when the key is missing; newInstance always stores
            // non-null strings, so the passed values win.
            mTitleTV.text = bundle.getString(
                "TITLE_TEXT_BUNDLE_KEY",
                context!!.getString(R.string.word_zn_remind_learn_yet)
            )
            mCancelTV.text = bundle.getString(
                "CANCEL_TEXT_BUNDLE_KEY",
                context.getString(R.string.word_nogo)
            )
        }
        setupClickListeners()
        return mInflateView
    }

    private fun setupClickListeners() {

    mCancelTV.setOnClickListener {
            dismiss()
        }
        mConfirmTV.setOnClickListener {
            AudioController.pausePlayback()
            LivingJumpAppUtils.shutLivingActivity()
            AppNavigator.checkSchoolInfoDefault(mContext, false)
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            title: String,
            cancelStr: String
        ): WordsAlertDialog {
            val bundle = Bundle()
            val dialog = WordsAlertDialog()
            bundle.putString("TITLE_TEXT_BUNDLE_KEY", title)
            bundle.putString(
                "CANCEL_TEXT_BUNDLE_KEY",
                cancelStr
            )
            dialog.arguments = bundle
            return dialog
        }
    }
}
