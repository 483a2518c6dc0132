package com.evdanix.duiba.luntan.forumhome.view

import com.evdanix.duiba.duiabang_core.BaseView

/** The forum home's host: shows its loading state and can be closed. */
interface ForumHomeView : BaseView {
    fun closeView()
}
