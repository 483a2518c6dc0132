/*
 * Shows a dialog asking whether to play video over mobile data, then reports the choice through
 * the default EventBus. It is not cancelable, so the dialog closes only after the user taps skip
 * or continue. Each button dismisses the dialog and then posts a MobilePlayChoice value, which
 * subscribers use to decide whether playback starts.
 */
package com.evdanix.english.words.business.video

import android.os.Bundle
import android.widget.TextView
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import org.greenrobot.eventbus.EventBus

/**
 * 移动网络播放提示框
 */
internal class AlertMobilePlayVideoDialog : ArchDialogFragment() {
    init {
        // Width is 83% of the screen; disabling cancel removes the back-press and outside-tap
        // exits, so a choice event is always posted before the dialog goes away.
        config {
            setWidthRatio(0.83f)
            isCancelable = false
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(layoutId = R.layout.words_dialog_video_play_mobile2)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up here because onActivityCreated runs after the view exists, so
        // requireView does not throw at this point.
        val skidPlayBtn: TextView = requireView().findViewById(R.id.skid_play_btn)
        skidPlayBtn.setOnClickListenerX {
            // Dismissing first and posting afterward means a subscriber that reacts to the event
            // no longer sees the dialog on screen.
            dismiss()
            EventBus.getDefault().post(MobilePlayChoice.SKID_PLAY)
        }
        val goOnPlayBtn: TextView = requireView().findViewById(R.id.go_on_play_btn)
        goOnPlayBtn.setOnClickListenerX {
            dismiss()
            EventBus.getDefault().post(MobilePlayChoice.GO_ON_PLAY)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
