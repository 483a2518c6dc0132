/*
 * Asks the study screen whether to play video over mobile data and also records a checkbox answer
 * in shared preferences. Tapping a button writes the checkbox state into one of two SPViewModel
 * preferences, dismisses the dialog, then posts a MobilePlayChoice through the default EventBus.
 * Skip writes noMobilePlayVideoDailyPref and continue writes mobilePlayVideoDailyPref, so each tap
 * updates only one of the two preferences. Like the plain variant, the dialog is not cancelable
 * and has to end through a button.
 */
package com.evdanix.english.words.business.video

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 移动网络播放提示框
 */
internal class StudyAlertMobilePlayVideoDialog : ArchDialogFragment() {
    init {
        config {
            setWidthRatio(0.83f)
            isCancelable = false
        }
    }

    /**
     * The preferences ViewModel is resolved lazily, on the first button tap, not when the fragment
     * is constructed.
     */
    private val spViewModelLazy = SPViewModel.lazyViewModel()
    private val spViewModel get() = spViewModelLazy.value

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(layoutId = R.layout.words_dialog_video_play_mobile)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val skidPlayBtn: TextView = requireView().findViewById(R.id.skid_play_btn)
        skidPlayBtn.setOnClickListenerX {
            // The preference is written before dismiss, while requireView can still find the
            // checkbox; after the view is destroyed, that lookup would throw.
            spViewModel.noMobilePlayVideoDailyPref.value =
                requireView().findViewById<AppCompatCheckBox>(R.id.cb_wrong_remind_enable).isChecked
            dismiss()
            EventBus.getDefault().post(MobilePlayChoice.SKID_PLAY)
        }
        val goOnPlayBtn: TextView = requireView().findViewById(R.id.go_on_play_btn)
        goOnPlayBtn.setOnClickListenerX {
            // When continue is tapped, only the mobile-play preference takes the checkbox value,
            // and the skip preference keeps whatever it held before.
            spViewModel.mobilePlayVideoDailyPref.value =
                requireView().findViewById<AppCompatCheckBox>(R.id.cb_wrong_remind_enable).isChecked
            dismiss()
            EventBus.getDefault().post(MobilePlayChoice.GO_ON_PLAY)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
