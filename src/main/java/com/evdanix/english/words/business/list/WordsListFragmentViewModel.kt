/*
 * Loads a book's words page by page from WordsApi inside launchWithLoading, so loader reflects the
 * request, and accumulates the pages in the words LiveData. A refresh starts at firstPage, clears
 * words and resets loadMoreState, while later loads derive their page from the current list size.
 * advancePage moves the WordsListAdapter.CurrentFocus held in loadMoreState forward one position.
 */
package com.evdanix.english.words.business.list

import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.business.list.adapter.WordsListAdapter

/**
 * View model of the paged words list.
 */
class WordsListFragmentViewModel : ArchViewModel() {

    val firstPage = 1
    val loader = LiveDataRequestState()
    val words = MutableLiveData<MutableList<WordsListItem>>()
    val loadMoreState = MutableLiveData<WordsListAdapter.CurrentFocus>()
    /**
     * Size of the first non-empty page received; zero until then, which makes nextPage fall back
     * to firstPage.
     */
    private var pageSize = 0
    var page = 0
        private set

    init {
        resetLoadMoreState()
    }

    /**
     * load words with [bookId], starting again from the first page
     */
    fun loadWords(bookId: Long) {
        launchLoad(bookId, true)
    }

    fun launchLoad(bookId: Long, refresh: Boolean = false) {
        launchWithLoading(loader) {
            fetchWords(bookId, refresh)
        }
    }

    suspend fun fetchWords(bookId: Long, refresh: Boolean = false): List<WordsListItem>? {
        page = if (refresh) firstPage else nextPage()
        val response = WordsApi.instance.listWords(bookId, page)
        val list: MutableList<WordsListItem>? = response.parseState().resInfo as MutableList<WordsListItem>?
        if (refresh) {
            // Cleared before the empty check, so a refresh that returns nothing leaves words null.
            words.value = null
            resetLoadMoreState()
        }
        if (list.isNullOrEmpty()) return null
        if (pageSize <= 0) pageSize = list.size
        val oldList = words.value
        if (oldList == null) {
            words.value = list
        } else {
            // Appends in place and reassigns the same list so observers are notified.
            oldList.addAll(list)
            words.value = oldList
        }
        return list
    }

    // Page to request next, derived from how many words are already loaded
    private fun nextPage(): Int {
        val size = words.value?.size ?: 0
        if (pageSize == 0 || size == 0) {
            return firstPage
        }
        // For example, pageSize 20 and 40 loaded words give 40 / 20 + 1 = page 3.
        return if (size % pageSize > 0) size / pageSize + 2 else size / pageSize + 1
    }

    fun advancePage() {
        loadMoreState.value?.let {it.currentFocusPosition?.let { position ->
            it.currentFocusPosition = position + 1
            it.meansShowing=false
            // Reassigning the mutated object notifies observers; nothing changes when there is no
            // focus position.
            loadMoreState.value = it
        }}
    }

    fun resetLoadMoreState() {
        loadMoreState.value = WordsListAdapter.CurrentFocus(0,false)
    }

}
