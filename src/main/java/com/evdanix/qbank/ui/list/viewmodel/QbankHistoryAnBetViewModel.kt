/*
 * Serves the paper list screens. requestPapers asks for one page of papers for a city and type,
 * and posts the reply or an empty PapersEntity. requestTerrains posts the city list, or an empty
 * list on failure, so its observer always gets a list. emptyStateLiveData becomes true through
 * showEmpty and false when a page with papers arrives.
 */
package com.evdanix.qbank.ui.list.viewmodel

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The history (type 3) and predicted (type 5) paper lists: a page of papers of a city, and the
 * cities. A failed page is posted as a PapersEntity without papers.
 */
class QbankHistoryAnBetViewModel : QbankBaseViewModel() {
    private val papersLiveData = MutableLiveData<PapersEntity>()
    private val terrainsLiveData = MutableLiveData<List<TerrainEntity>>()
    private val emptyStateLiveData = MutableLiveData<Boolean>()

    fun getPapersLiveData(): MutableLiveData<PapersEntity> = papersLiveData

    fun getTerrainsLiveData(): MutableLiveData<List<TerrainEntity>> = terrainsLiveData

    fun getEmptyStateLiveData(): MutableLiveData<Boolean> = emptyStateLiveData

    /** isTerrain: a first load or a new city, shown with the loading page. */
    fun requestPapers(userId: Long, type: Int, cityCode: Int, pageSize: Int, page: Int, isTerrain: Boolean) {
        // Later pages keep the list on screen without the loading page, but hideLoading still runs
        // on every reply.
        if (isTerrain) showLoadingPage()
        val map = hashMapOf<String, Any>("userId" to userId, "type" to type, "cityCode" to cityCode,
            "pageSize" to pageSize, "pageIndex" to page, "skuId" to QbankAppInfo.storedInt)
        addDisposable(QbankHttp.qbankService().getPapers(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // A non-zero state and a null resInfo both become an empty page, so the observer
                // cannot tell them apart from a page with no papers.
                val page = if (it.state == 0 && it.resInfo != null) it.resInfo!! else PapersEntity()
                if (!page.papers.isNullOrEmpty()) emptyStateLiveData.value = false
                papersLiveData.value = page
            }, {
                hideLoading()
                papersLiveData.value = PapersEntity()
            }))
    }

    fun requestTerrains(userId: Long, type: Int) {
        val map = hashMapOf<String, Any>("userId" to userId, "type" to type, "skuId" to QbankAppInfo.storedInt)
        addDisposable(QbankHttp.qbankService().getCities(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ terrainsLiveData.value = it.resInfo?.cities ?: emptyList() }, { terrainsLiveData.value = emptyList() }))
    }

    override fun showEmpty() {
        emptyStateLiveData.value = true
        super.showEmpty()
    }

    fun showNoNetwork() {
        showError()
    }

    fun rotateArrow(arrow: ImageView, open: Boolean) {
        // 180 degrees flips the arrow while the city list is open; 0 restores it.
        arrow.rotation = if (open) 180f else 0f
    }

    /** The paper of newPapers that is the one at position of shown, or null. */
    fun findUpdatedPaper(position: Int, shown: List<PapersEntity.Papers>, newPapers: List<PapersEntity.Papers>): PapersEntity.Papers? {
        // Matched by id rather than by position, since the fresh list's order may differ. A
        // position outside shown, for example 5 in a list of 5, gives null, and so does an id
        // missing from newPapers.
        val old = shown.getOrNull(position) ?: return null
        return newPapers.firstOrNull { it.id == old.id }
    }
}
