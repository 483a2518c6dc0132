package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context

/** The forum home's certificates (晒证) tab. */
interface ForumShaiZhengView : ForumHomeView {
    fun getHostContext4(): Context
}
