package com.evdanix.duiba.luntan.forumhome.view

import com.evdanix.duiba.duiabang_core.BaseView

/**
 * The forum home and its tab pages: the host can be closed; a page is told when it is shown or
 * hidden, and shows the states its list ends in (a list reports them as BaseView's).
 */
interface ForumHomeView : BaseView {
    override fun showLoading() {}

    fun closeView() {}

    fun onPageShow() {}

    fun onPageHide() {}

    fun showNoNetwork(throwable: Throwable) {}

    fun showRequestFailure(throwable: Throwable) {}

    fun showLoadFailure(throwable: Throwable) {}

    override fun showNoNet(throwable: Throwable) = showNoNetwork(throwable)

    override fun showLoadingFail(throwable: Throwable) = showLoadFailure(throwable)
}
