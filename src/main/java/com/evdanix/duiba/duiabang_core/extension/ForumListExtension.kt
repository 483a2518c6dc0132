package com.evdanix.duiba.duiabang_core.extension

import com.evdanix.duiba.luntan.topiclist.view.ForumListRV

/** Loads the list's first page, once the list has its query. */
fun ForumListRV.initRVPrincipal() {
    loadFirst { }
}
