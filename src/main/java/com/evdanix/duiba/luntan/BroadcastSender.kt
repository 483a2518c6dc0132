/*
 * Sends broadcasts whose actions are named for showing a login dialog, opening a login screen, and
 * starting audio playback or recording. Each action string is the package name plus a fixed
 * suffix, and setPackage restricts delivery to receivers inside the same app. The two login
 * senders add a crmPosition extra that defaults to "r_forum". The two audio senders do nothing
 * when the context is null.
 */
package com.evdanix.duiba.luntan

import android.content.Context
import android.content.Intent

class BroadcastSender {

    fun sendShowLoginDialog(context: Context, crmPosition: String = "r_forum") {
        val intent = Intent()
        intent.action = context.packageName + ".luntan.showlogindialog"
        intent.putExtra("crmPosition",crmPosition)
        intent.setPackage(context.packageName.toString())
        context.sendBroadcast(intent)
    }

    fun sendOpenLoginActivity(context: Context, crmPosition: String = "r_forum") {
        val intent = Intent()
        intent.action = context.packageName + ".luntan.openloginactivity"
        intent.putExtra("crmPosition",crmPosition)
        intent.setPackage(context.packageName.toString())
        context.sendBroadcast(intent)
    }

    fun sendStartPlayAudio(context: Context?) {
        if (context != null){
            val intent = Intent()
            intent.action = context.packageName + ".luntan.start.play.audio"
            intent.setPackage(context.packageName.toString())
            context.sendBroadcast(intent)
        }
    }

    fun sendStartRecordAudio(context: Context?){
        if (context != null){
            val intent = Intent()
            intent.action = context.packageName + ".luntan.start.record.audio"
            intent.setPackage(context.packageName.toString())
            context.sendBroadcast(intent)
        }
    }

    companion object {

    }
}
