package com.evdanix.duiba.luntan.forumhome.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A tab page's topic list: its first page; callback gets the page (null on failure). */
interface ListPresenter {
    fun loadTopics(callback: ((List<MultiItemEntity>?) -> Unit)?)
}
