/*
 * A dialog with two buttons for a logged-out user. One starts LoginActivity with the scene
 * tiku_index and the position given at construction, then dismisses; the other only dismisses.
 */
package com.evdanix.qbank.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.evdanix.qbank.R
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity

/** Asks a logged-out user to log in first; "去登录" opens the login with the question bank's position. */
class TikuDialog(context: Context?, private val position: String) : Dialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_tiku_login)
        findViewById<TextView>(R.id.qbank_tv_tiku_login).setOnClickListener {
            // The !! in the constructor throws at once on a null context, so this context is
            // always the one the dialog was built with.
            context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra("scene", "tiku_index").putExtra("position", position))
            dismiss()
        }
        findViewById<TextView>(R.id.qbank_tv_tiku_cancel).setOnClickListener { dismiss() }
    }
}
