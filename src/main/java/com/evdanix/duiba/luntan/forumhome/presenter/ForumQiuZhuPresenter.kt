/*
 * Loads the qiu zhu topic list through the fragment's list view. After each load it decides
 * whether to show labels. Labels come synchronously from a local repository using the host
 * context, and only when the list adapter already holds items; otherwise null is passed so the
 * fragment shows none.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment
import com.evdanix.duiba.luntan.label.repository.LabelQiuZhuRepository

/**
 * Presenter responsible for loading qiu zhu topic list.
 */
class ForumQiuZhuPresenter(val fragment: ForumQiuZhuFragment) : ListPresenter {
    private val labelRepository = LabelQiuZhuRepository()

    fun refreshLabelsIfNeeded(useLabels: Boolean) {
        if (useLabels) {
            val qiuZhuList = labelRepository.getLabels(fragment.getHostContext())
            fragment.showLabels(qiuZhuList)
        } else {
            fragment.showLabels(null)
        }
    }

    override fun loadTopics(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        fragment.getListView().loadFirstPage {
            // A null list view, null adapter or zero count gives false. For example, itemCount 5
            // gives true and itemCount 0 gives false.
            refreshLabelsIfNeeded(fragment.getListView()?.getAdapter()?.itemCount.let { it != null && it > 0 })
            callback?.invoke(it)
        }
    }

    fun loadMoreTopics(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        fragment.getListView().refresh {
            refreshLabelsIfNeeded(fragment.getListView()?.getAdapter()?.itemCount.let { it != null && it > 0 })
            callback?.invoke(it)
        }
    }

    fun loadTopicsAndCheckEmpty(callback: ((List<MultiItemEntity>?) -> Unit)?) {
        // Checked before `loadMore` starts, so the decision reflects only the items already in the
        // adapter.
        refreshLabelsIfNeeded(fragment.getListView()?.getAdapter()?.itemCount.let { it != null && it > 0 })
        fragment.getListView().loadMore {
            callback?.invoke(it)
            // The callback receives the page first, and only then is the end of data shown for a
            // null or empty page.
            if (it.isNullOrEmpty()) {
                fragment.showNoMoreData()
            }
        }
    }
}
