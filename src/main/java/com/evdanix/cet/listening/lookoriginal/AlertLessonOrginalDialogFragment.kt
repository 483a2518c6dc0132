/*
 * A dialog fragment that inflates one fixed layout, sizes its window to that content, and closes
 * when the content is tapped.
 */
package com.evdanix.cet.listening.lookoriginal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import com.evdanix.cet.fragment.LchiBaseDialogFragment

class AlertLessonOrginalDialogFragment : LchiBaseDialogFragment() {



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cet_dialog_listening_alert_see_orginal, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizing is done here, after the dialog window exists, so the window wraps the layout
        // instead of keeping its default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The listener sits on the whole root view, so a tap anywhere in the content dismisses the
        // dialog.
        view?.setOnClickListener { dismiss() }

    }
}
