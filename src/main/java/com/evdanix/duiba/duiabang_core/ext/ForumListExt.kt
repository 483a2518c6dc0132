package com.evdanix.duiba.duiabang_core.ext

import androidx.fragment.app.Fragment
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV

/** Starts a fragment's topic list: the first page, once the list has its query. */
fun Fragment.initForumListRv(list: ForumListRV) {
    list.loadFirst { }
}

/** Loads the list's first page. */
fun ForumListRV.loadInitial() {
    loadFirst { }
}
