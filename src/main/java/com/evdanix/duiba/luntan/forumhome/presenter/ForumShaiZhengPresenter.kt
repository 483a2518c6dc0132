/*
 * Loads the fragment's topic list: first page on `load`, reload on `refreshTopics`, callback after
 * the list finishes.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.duiabang_core.DataLoader
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment

class ForumShaiZhengPresenter(private val fragment: ForumShaiZhengFragment) : DataLoader {
    override fun load(callback: (() -> Unit)?) {
        fragment.getListView().loadFirstPage {
            callback?.invoke()
        }
    }

    fun refreshTopics(callback: (() -> Unit)?) {
        fragment.getListView().refresh {
            callback?.invoke()
        }
    }
}
