/*
 * Registers the shared WordsLoginSuccessReceiver instance with LocalBroadcastManager for two
 * actions: the app's package name plus ".loginSuccess", and a fixed logout action.
 */
package com.evdanix.english.words

import android.content.Context
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object LoginReceiverRegistrar {

    private val TAG = LoginReceiverRegistrar::class.java.simpleName

    fun register(context: Context) {
        Log.i(TAG, "init()")
        val filter = IntentFilter()
        // The action is built per app: package "a.b" gives "a.b.loginSuccess", the exact string
        // the receiver compares against.
        StringBuffer(context.packageName)
            .append(".loginSuccess")
            .toString()
            .also { filter.addAction(it) }
        filter.addAction("duia.login.outside.logout.success")
        LocalBroadcastManager.getInstance(context).registerReceiver(WordsLoginSuccessReceiver.instance, filter)
    }
}
