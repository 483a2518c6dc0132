package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/** Another member's page (opened from an avatar in the topic lists); it shows whose page it is. */
class OtherPersionPageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uid = intent.getLongExtra(KEY_UID, 0)
        setContentView(TextView(this).apply { text = uid.toString() })
    }

    companion object {
        const val KEY_UID = "uid"

        fun start(context: Context, uid: Long) {
            val intent = Intent(context, OtherPersionPageActivity::class.java).putExtra(KEY_UID, uid)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
