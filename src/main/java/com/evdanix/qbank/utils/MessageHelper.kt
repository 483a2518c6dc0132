package com.evdanix.qbank.utils

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.evdanix.cet.util.CustomerServiceHelper2
import com.evdanix.xntongji.XnTongjiUtils
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity

/**
 * The question bank's messages to the app: toasts, the login a report's share needs (a report is
 * shared as an image only for a signed-in user), and the consult chat, opened with the entry's
 * position. The report screens call these under several names.
 */
object MessageHelper {

    @JvmStatic
    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(QbankContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun showMessage(msg: String?) = showToast(msg)

    /** Opens the login for a share from source (e.g. "SHARE_SOURCE_QBANK_REPORT"). */
    @JvmStatic
    fun toLogin(context: Context, source: String) {
        context.startActivity(Intent(context, LoginActivity::class.java)
            .putExtra("scene", "tiku_index").putExtra("position", source)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun showShareLogin(context: Context, source: String) = toLogin(context, source)

    @JvmStatic
    fun share(context: Context, source: String) = toLogin(context, source)

    @JvmStatic
    fun openShare(context: Context, source: String) = toLogin(context, source)

    /** Opens the consult chat; the agent sees the question bank, the position and a serial number. */
    @JvmStatic
    fun consult(position: String?) {
        val context = QbankContextHolder.getContext()
        CustomerServiceHelper2.startCustomerService(context, "tiku_index", position ?: "",
            XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString()))
    }

    @JvmStatic
    fun openConsult(position: String?) = consult(position)

    @JvmStatic
    fun toConsult(position: String?) = consult(position)

    @JvmStatic
    fun showConsult(position: String?) = consult(position)
}
