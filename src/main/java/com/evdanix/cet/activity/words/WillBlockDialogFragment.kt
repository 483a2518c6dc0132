/*
 * Shows a full-width dialog telling the user the date when the old words feature stops service.
 * The stop time comes from the online config value "old_words_stop_service_time", converted by
 * NumberUtils.toLong with the companion default as the fallback. It is formatted as a month and
 * day without leading zeros and put into both text views through string resources. Tapping
 * anywhere on the dialog's root view dismisses it.
 */
package com.evdanix.cet.activity.words

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.arch.coroutine.NumberUtils
import com.evdanix.cet.R
import com.evdanix.cet.fragment.LchiBaseDialogFragment
import com.evdanix.onlineconfig.api.OnlineConfigManager
import java.text.SimpleDateFormat
import java.util.Date

class WillBlockDialogFragment : LchiBaseDialogFragment() {

    companion object {

        /**
         * 停服时间默认值（毫秒时间戳）
         */
        private var defaultStopServiceTime = 1610128800000

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_words_will_block, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Widens the window to full screen width while the height follows the content; the safe
        // calls skip this when no dialog or window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);


        val stopServiceTimeStr = OnlineConfigManager.getInstance()
            .getValue(context, "old_words_stop_service_time")
        val stopServiceTime = NumberUtils.toLong(stopServiceTimeStr, defaultStopServiceTime)

        // SimpleDateFormat uses the device's default time zone, so the shown day can differ
        // between devices for the same timestamp.
        val dateStr = SimpleDateFormat("yyyy-MM-dd").format(Date(stopServiceTime))
        val dateSplit = dateStr.split("-")
        // parseInt drops leading zeros, so "2024-03-05" becomes "3月5日".
        val showDateStr =
            "${Integer.parseInt(dateSplit[1])}月${Integer.parseInt(dateSplit[2])}日"

        requireView().findViewById<TextView>(R.id.stop_service_time_tv).text =
            getString(R.string.cet_old_words_stop_service_time, showDateStr)
        requireView().findViewById<TextView>(R.id.stop_service_text_tv).text =
            getString(R.string.cet_old_words_stop_service_text, showDateStr)
        view?.setOnClickListener {
            dismiss()
        }

    }

}
