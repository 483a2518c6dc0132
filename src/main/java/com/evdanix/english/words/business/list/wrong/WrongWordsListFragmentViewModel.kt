/*
 * Loads a book's wrong words page by page through WordsApi and flattens them into wordsList, with
 * date header rows between the words, while tracking one focused word. getMoreData and refresh run
 * loads under the loading state of stateHolder. getMoreDataSuspend works out the page index from
 * the words already held, fetches the page, drops duplicates and passes the page to updateList.
 * updateList groups the words by update day unless sortOrder is 2. seekToNext removes the focused
 * word through removeWord, which keeps the header rows consistent, and then moves the focus on,
 * loading more when needed.
 */
package com.evdanix.english.words.business.list.wrong

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.utils.MessageException
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.WrongWordsItemParent
import com.evdanix.cet.http.parse.parseState
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.constants.SpKeys
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.business.list.adapter.WrongWordsListAdapter
import com.evdanix.frame.UserInfoFacade
import com.tencent.mars.xlog.Log
import java.text.SimpleDateFormat
import java.util.Date

class WrongWordsListFragmentViewModel : ArchViewModel() {

    private val tag = WrongWordsListFragmentViewModel::class.java.simpleName

    companion object {
        /**
         * Lives in the companion, so every instance shares it. Pages are 1-based.
         */
        private var firstPageIndex = 1
    }

    /**
     * Day-level key: words whose update times format to the same string share one header row.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private var bookId = -1L
    private var pageSize = 0
    /**
     * With 2 the list is flat under a single title row, and any other value groups the words by
     * update date. It is read from preferences, so the last choice outlasts this instance.
     */
    var sortOrder = SPUtils.getInstance().getInt(SpKeys.wrongWordsListSortKey, 1)
        private set

    val stateHolder: StateHolder =
        CetLoadingLayout.StateLiveData(LiveDataRequestState(), mapOf(StateType.NULL_DATA to Utils.getApp().getString(R.string.words_not_wrong_words)))
    /**
     * Mixes WrongWords rows with a leading DateTitleItem and DateItem header rows, so counts and
     * page maths filter for WrongWords.
     */
    val wordsList = MutableLiveData<MutableList<WrongWordsItemParent>>()

    private val focusWordsLiveData by lazy {
        MutableLiveData<WrongWords?>()
    }

    val focusWords: LiveData<WrongWords?> get() = focusWordsLiveData

    fun switchSort(bookId: Long, order: Int) {
        Log.d(tag, "switchSort bookId = $bookId")
        // Maps 1 to 2 and any other value to 1. It is saved before refreshing so a new instance
        // starts with it.
        val switchOrder = if (1 == order) 2 else 1
        SPUtils.getInstance().put(SpKeys.wrongWordsListSortKey, switchOrder)
        refresh(bookId, switchOrder)
    }

    fun refresh(bookId: Long, order: Int? = null) {
        Log.d(tag, "refresh bookId = $bookId")
        // pageRefresh forces page 1 and clears wordsList once the response arrives. The order is
        // stored into sortOrder only after the response parses.
        getMoreData(bookId, order, false, true)
    }

    fun getMoreData(bookId: Long, sortOrder: Int? = null, needPrefetch: Boolean = false, pageRefresh: Boolean = false) {
        Log.d(tag, "getMoreData bookId = ${bookId}")
        // Kept so that seekToNext and prefetch reuse the book of the latest load.
        this@WrongWordsListFragmentViewModel.bookId = bookId
        launchWithLoading(stateHolder) {
            when (val listResult = getMoreDataSuspend(bookId, sortOrder, pageRefresh)) {
                // The empty-list case matches any empty list by equality, including a page whose
                // words were all duplicates of rows already held.
                null, listOf<WrongWords>() -> {
                    stateHolder.setState(ViewState.EXCEPTION_STATE)
                    stateHolder.setState(ViewState.NULL_DATA_STATE)
                }
                else -> {
                    // Prefetches only when this call added fewer than 8 words.
                    if (needPrefetch) prefetch(listResult.size)
                }
            }
        }
    }

    fun setSelectWrongWordItem(words: WrongWords?) {
        Log.d(tag, "setSelectWrongWordItem wordsId = ${words?.id}")
        focusWordsLiveData.value = words
    }

    /**
     * 跳转到下一个item
     */
    suspend fun seekToNext() {
        val currentFocusWrongWords = focusWordsLiveData.value
        Log.d(tag, "seekToNext currentFocusWrongWords.id = ${currentFocusWrongWords?.id}")
        if (currentFocusWrongWords == null) return

        // Looked up before removal, because the search needs the focused word's position.
        val nextWords = getNextWords(currentFocusWrongWords.id)

        // 先从列表移除掉，避免列表还要再请求下一页数据时，影响页码计算
        removeWord(currentFocusWrongWords)

        Log.d(tag, "seekToNext nextWords is null ? = ${nextWords == null}")
        if (null != nextWords) {
            focusWordsLiveData.value = nextWords
            return
        }

        // Only MessageException is treated as "no more pages". Other exceptions propagate to the
        // caller.
        val moreWrongWordsList = try {
            getMoreDataSuspend(bookId, null)
        } catch (e: MessageException) {
            Log.d(tag, "seekToNext 获取更多错题 没有更多错词了")
            null
        }
        Log.d(tag, "seekToNext moreDataSize ${moreWrongWordsList?.size}")
        val moreDataSize = moreWrongWordsList?.size ?: 0
        val isLastPage = moreDataSize <= 0
        if (isLastPage) {
            // Index 0 is the DateTitleItem that both sort modes place first, so index 1 is the
            // first word, and the focus wraps back to the top.
            val top = wordsList.value?.getOrNull(1)
            val canSwitchTopEliminate = top != null
            Log.d(tag, "seekToNext canSwitchTopEliminate $canSwitchTopEliminate")
            if (canSwitchTopEliminate) {
                focusWordsLiveData.value = top as WrongWords
            } else { // 没有数据了
                focusWordsLiveData.value = null
            }
            return
        }

        // Non-empty here because moreDataSize is greater than 0.
        val firstMoreWords = moreWrongWordsList!![0]
        prefetch(moreWrongWordsList.size)

        focusWordsLiveData.value = firstMoreWords
    }

    private suspend fun prefetch(moreDataSize: Int) {
        if (moreDataSize < 8) { // 数据少于8条时，预拉取
            runCatching {
                getMoreDataSuspend(bookId)
            }
        }
    }

    private suspend fun getMoreDataSuspend(bookId: Long, sortOrder: Int? = null, pageRefresh: Boolean = false): List<WrongWords>? {
        // A refresh always asks for page 1, and otherwise the page is derived from the number of
        // words held.
        val pageIndex = if (pageRefresh) firstPageIndex else nextPageIndex()
        Log.d(tag, "getMoreDataSuspend pageIndex ${pageIndex}, mPageSize = ${pageSize}")
        val base = WordsApi.instance.listWrongWords(
            bookId = bookId,
            uid = UserInfoFacade.getUserId(),
            fill = 1,
            sortType = sortOrder ?: this@WrongWordsListFragmentViewModel.sortOrder,
            pageIndex = pageIndex
        )
        val list = base.parseState(true).resInfo
        if (null != sortOrder) {
            this@WrongWordsListFragmentViewModel.sortOrder = sortOrder
        }
        // 刷新，清空数据
        if (pageRefresh) {
            // The old rows stay visible until the response arrives, and updateList then starts a
            // fresh list with a new title row.
            wordsList.value = null
        }
        if (list.isNullOrEmpty()) {
            Log.d(tag, "getMoreDataSuspend moreWrongWordsList.isNullOrEmpty")
            return null
        }
        Log.d(tag, "getMoreDataSuspend moreWrongWordsList.size = ${list.size}")
        // The page size is learned once, from the first page fetched. For example, a first page of
        // 20 sets pageSize to 20 for later index maths.
        if (pageIndex == 1 && pageSize <= 0) {
            pageSize = list.size
        }

        // 数据总条数
        val allDataSize = wrongWordsCount()
        Log.d(tag, "getMoreDataSuspend allDataSize = ${allDataSize}")

        // allDataSize counts the words held before this page. With whole pages held the page is
        // appended as is. After removals, for example 35 words with pageSize 20, nextPageIndex
        // asks for page 2, whose rows may already be in the list, so they are filtered by id.
        if (allDataSize % pageSize == 0) {
            updateList(list)
        } else {
            val newWordsList = arrayListOf<WrongWords>()
            // 列表条数不是整页时，拉取的这一页可能与已有数据重复，只加入列表中还没有的
            list.forEach { news ->
                val allData = wordsList.value ?: return@forEach
                allData.firstOrNull { it is WrongWords && it.id == news.id }?.also {
                    // 列表中已经有了，不再加入到列表了
                    return@forEach
                }
                newWordsList.add(news)
            }
            updateList(newWordsList)
            // Returns only the words actually added, so the callers' size checks, such as the
            // prefetch threshold, see only new words.
            return newWordsList
        }

        return list
    }

    private fun nextPageIndex(): Int {
        val listWrongWordsCount = wrongWordsCount()
        return if (listWrongWordsCount == 0 || pageSize == 0) {
            1
        } else {
            // Integer division. For example, 45 words with pageSize 20 gives 45 / 20 + 1 = 3.
            listWrongWordsCount / pageSize + 1
        }
    }

    /**
     * Header rows are excluded, so only words drive the paging.
     */
    private fun wrongWordsCount() = wordsList.value?.count { it is WrongWords } ?: 0

    /**
     * 获取下一条数据
     */
    private fun getNextWords(wordsId: Long): WrongWords? {
        Log.d(tag, "getNextWords wordsId = $wordsId")
        val wrongWordsIndex = wordsList.value?.indexOfFirst { it is WrongWords && it.id == wordsId }
        if (null != wrongWordsIndex) {
            val nextItem = wordsList.value?.getOrNull(wrongWordsIndex + 1)
            // A DateItem sits between two days, so the next word is one row further on. In
            // updateList a DateItem is always followed by the words of its group.
            return if (nextItem is WrongWordsListAdapter.DateItem) {
                wordsList.value!![wrongWordsIndex + 2] as WrongWords
            } else {
                if (nextItem is WrongWords) {
                    wordsList.value!![wrongWordsIndex + 1] as WrongWords
                } else null
            }
        }
        return null
    }

    private fun updateList(list: List<WrongWords>) {
        var curList = wordsList.value
        // In sort order 2 the single title carries only the order and no date.
        if (sortOrder == 2) {
            if (curList.isNullOrEmpty()) {
                curList = mutableListOf()
                curList.add(WrongWordsListAdapter.DateTitleItem().apply { order = sortOrder })
            }
            curList?.addAll(list)
        } else {
            // 按更新日期分组
            val groupByText = list.groupBy { dateFormat.format(Date(it.updateTime ?: System.currentTimeMillis())) }
            groupByText.forEach { groupByMap ->
                if (curList.isNullOrEmpty()) {
                    curList = mutableListOf()
                    curList!!.add(WrongWordsListAdapter.DateTitleItem().apply {
                        date = groupByMap.key
                        order = sortOrder
                    })
                    curList!!.addAll(groupByMap.value)
                } else {
                    // When the group's day matches the last held word's day, the section continues
                    // across pages without a new header.
                    if (groupByMap.key == lastUpdateDateString()) {
                        curList!!.addAll(groupByMap.value)
                    } else {
                        curList!!.add(WrongWordsListAdapter.DateItem().apply { date = groupByMap.key })
                        curList!!.addAll(groupByMap.value)
                    }
                }
            }
        }
        wordsList.value = curList
    }

    private fun removeWord(wrongWords: WrongWords) {
        val curList = wordsList.value
        val removeIndex = curList?.indexOf(wrongWords) ?: -1
        if (removeIndex >= 0) {
            // 展示逻辑我只考虑前后，需要处理“时间标题”和“空数据”的逻辑
            if (sortOrder == 2) {
                curList?.removeAt(removeIndex)
                // When only the title row is left, the list is emptied so that it holds no header
                // without words.
                if (curList?.size == 1) {
                    if (curList[0] is WrongWordsListAdapter.DateTitleItem) {
                        curList.removeAt(0) // 只剩了date标题
                    }
                }
            } else {
                wrongWords.updateTime?.also { updateTime ->
                    val isSameDateWithNext =
                        dateFormat.format(updateTime) == curList?.getOrNull(removeIndex + 1)?.let { if (it is WrongWords) it.updateTime else null }?.let { dateFormat.format(it) }
                    val preItem = curList?.getOrNull(removeIndex - 1)
                    // The header above stays when the next row is a word from the same day or the
                    // previous row is not a WrongItemBase. Otherwise the word was alone under its
                    // header, so the header goes too.
                    if (isSameDateWithNext || preItem !is WrongWordsListAdapter.WrongItemBase) {
                        curList?.removeAt(removeIndex)
                    } else {
                        // Removing the top title promotes the first remaining DateItem. For
                        // example, [Title(d1), w1, DateItem(d2), w2] minus w1 becomes [Title(d2),
                        // w2], keeping the old order.
                        if (preItem is WrongWordsListAdapter.DateTitleItem) {  //前面是标题
                            val dateTitleItem = WrongWordsListAdapter.DateTitleItem().apply { order = preItem.order}
                            curList?.removeAt(removeIndex)
                            curList?.remove(preItem)
                            curList?.firstOrNull { it is WrongWordsListAdapter.DateItem }?.let {
                                dateTitleItem.date =( it as WrongWordsListAdapter.DateItem).date
                                curList?.remove(it)
                                curList?.add(0,dateTitleItem)
                            }
                        } else {
                            curList?.removeAt(removeIndex)
                            curList?.remove(preItem)
                        }
                    }
                }
            }
        }
        // The list was changed in place, so it is reassigned to notify observers.
        wordsList.value = wordsList.value
    }

    private fun lastWords(): WrongWords? {
        return wordsList.value?.let {
            if (it.isNotEmpty()) {
                it[it.size - 1] as WrongWords
            } else null
        }
    }

    private fun lastUpdateDateString(): String? {
        // updateList uses this to decide whether a new page continues the last day's section.
        return lastWords()?.updateTime?.let { dateFormat.format(Date(it)) }
    }
}
