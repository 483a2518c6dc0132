package com.evdanix.duiba.base_core.global.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The logged-in user as the host hands it to the forum (CetSuportLibraryInit.initLib and the
 * login receivers): 0 is "logged out".
 */
object UserHelper {
    var USERID: Long = 0
    var PASSWORD: String = ""
    var USER_IS_SKUVIP: Boolean = false

    /** Whose posts/collections a forum list shows; the user's own id unless another page set it. */
    var POST_PERSON_UID: Long = 0

    /** The host's login screen, opened by name: it lives in the login module. */
    const val LOGIN_ACTIVITY = "duia.duiaapp.login.ui.userlogin.login.view.LoginActivity"

    fun startDuiaLoginActivity(context: Context, scene: String, position: String) {
        startDuiaLoginActivity(context, scene, position, Bundle())
    }

    /** scene and position are the statistics fields the login module reads from the bundle. */
    fun startDuiaLoginActivity(context: Context, scene: String, position: String, extras: Bundle?) {
        val bundle = extras ?: Bundle()
        bundle.putString("scene", scene)
        bundle.putString("position", position)
        val intent = Intent().setClassName(context.packageName, LOGIN_ACTIVITY).putExtras(bundle)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
