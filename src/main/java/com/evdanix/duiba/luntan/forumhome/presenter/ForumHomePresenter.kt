/*
 * Runs the forum home page. `load` and `refreshLabels` each send one label request for
 * `SkuHelper.GROUP_ID`. At the same time they chain the top list and then the main list, and the
 * callback fires only after the main list finishes, without waiting for labels. Labels go to the
 * fragment on both success and failure. The hottest advertise is fetched on its own, and only the
 * `onNext` payload reaches the view. The fragment is shared by every call and must supply both
 * list views.
 */
package com.evdanix.duiba.luntan.forumhome.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.duiabang_core.DataLoader
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.repository.LabelRepository
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Forum home page presenter that loads labels, hottest advertise and topic lists.
 */
class ForumHomePresenter(val fragment: ForumHomePageFragment) : DataLoader {
    /**
     * A single repository instance serves the label and advertise requests of this presenter.
     */
    private val labelRepository = LabelRepository()

    override fun load(callback: (() -> Unit)?) {
        // The unchecked cast throws only if `data` is not a list, while a list of other elements
        // would fail later, when the fragment reads it.
        labelRepository.getLabels(fragment, SkuHelper.GROUP_ID, object : OnHttpResponseListenner<Any?> {
            override fun onSuccsess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                onLabelsLoaded(data as List<LabelLunTanHomeSearch>?)
            }

            // Failure passes on whatever `data` the listener supplies, so the fragment receives
            // that value even if it is null.
            override fun onFailure(data: Any?, throwable: Throwable?) {
                @Suppress("UNCHECKED_CAST")
                onLabelsFailed(data as List<LabelLunTanHomeSearch>?, throwable)
            }

            private fun onLabelsLoaded(list: List<LabelLunTanHomeSearch>?) {
                fragment.showLabels(list)
            }

            private fun onLabelsFailed(list: List<LabelLunTanHomeSearch>?, throwable: Throwable?) {
                fragment.showLabels(list)
            }
        })

        // The main list's first page is requested only inside the top list's completion, so the
        // two loads run one after the other.
        fragment.getTopListView().loadFirstPage {
            fragment.getListView().loadFirstPage {
                callback?.invoke()
            }
        }
    }

    fun refreshLabels(callback: (() -> Unit)?) {
        labelRepository.getLabels(fragment, SkuHelper.GROUP_ID, object : OnHttpResponseListenner<Any?> {
            override fun onSuccsess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                onLabelsLoaded(data as List<LabelLunTanHomeSearch>?)
            }

            override fun onFailure(data: Any?, throwable: Throwable?) {
                @Suppress("UNCHECKED_CAST")
                onLabelsFailed(data as List<LabelLunTanHomeSearch>?, throwable)
            }

            private fun onLabelsLoaded(list: List<LabelLunTanHomeSearch>?) {
                fragment.showLabels(list)
            }

            private fun onLabelsFailed(list: List<LabelLunTanHomeSearch>?, throwable: Throwable?) {
                fragment.showLabels(list)
            }
        })

        // Same chaining as in `load`, but through `refresh`: the top list first, then the main
        // list, then the callback.
        fragment.getTopListView().refresh {
            fragment.getListView().refresh {
                callback?.invoke()
            }
        }
    }

    fun loadMoreLabels(callback: (() -> Unit)?) {
        fragment.getListView().loadMore {
            // A null or empty page ends paging on the view, and the callback runs in both cases.
            if (it.isNullOrEmpty()) {
                fragment.showNoMoreData()
            }
            callback?.invoke()
        }
    }

    fun loadHottestAdvertise() {
        labelRepository.getHottestAdvertise(fragment, object : Observer<Any?> {
            override fun onError(e: Throwable) {}

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}

            // Only `onNext` delivers data, and it is cast to `BaseModle` of `HottestAdvertiseInfo`
            // before its `resInfo` is forwarded.
            override fun onNext(modle: Any) {
                @Suppress("UNCHECKED_CAST")
                onHottestLoaded(modle as BaseModle<HottestAdvertiseInfo>)
            }

            @Suppress("UNCHECKED_CAST")
            private fun onHottestLoaded(data: BaseModle<HottestAdvertiseInfo>) {
                fragment.showHottestAdvertise(data.getResInfo())
            }
        })
    }
}
