/*
 * Loads the already-studied word list page by page and turns each page into list rows for
 * AlreadyStudyWordsListAdapter. launchLoad runs loadWordsAndCaklCount under launchWithLoading, so
 * loadingState follows each request. The request picks the page number, calls
 * WordsApi.getStudyRecord and hands the result to bindWordsList. bindWordsList groups the records
 * by day into title, date-header and word rows, then publishes them through wordsLiveData.
 * stateLiveData holds the focused row and whether meanings are shown; refreshState moves that
 * focus to the next word row.
 */
package com.evdanix.english.words.business.list.already.study

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.cet.http.bean.AlreadyStudyWords
import com.evdanix.cet.http.parse.parseState
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.WrongWordsItem
import com.evdanix.english.words.business.list.adapter.AlreadyStudyWordsListAdapter
import com.evdanix.english.words.business.list.adapter.DateItemEntity
import com.evdanix.english.words.business.list.adapter.TitleItem
import com.evdanix.english.words.business.list.adapter.WrongItemEntity
import com.evdanix.english.words.constants.SpKeys
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.UserInfoFacade
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class AlreadyStudyWordsListFragmentViewModel : ArchViewModel() {

    /**
     * 页大小
     */
    private var pageSize: Int = 0

    /**
     * 默认日期格式
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 首页页码
     */
    val firstPage = 1

    /**
     * 当前页码
     */
    var currentPage = firstPage
        private set

    /**
     * 排序方式
     */
    private var sortType: Int = SPUtils.getInstance().getInt(SpKeys.alreadyStudyWordsListSortKey, 0)

    /**
     * 页面加载状态
     */
    val loadingState: StateHolder = CetLoadingLayout.StateLiveData(
        LiveDataRequestState(), mapOf(
            StateType.NULL_DATA to Utils.getApp().getString(R.string.words_already_study_words_no_more)
        )
    )

    /**
     * 已学单词数据
     */
    val wordsLiveData = MutableLiveData<MutableList<WrongItemEntity?>?>()

    /**
     * 状态保持
     */
    val stateLiveData = MutableLiveData<AlreadyStudyWordsListAdapter.CurrentFocus>()

    init {
        resetState()
    }

    fun resetState() {
        stateLiveData.value = AlreadyStudyWordsListAdapter.CurrentFocus(currentFocusPosition = 1, meansShowing = false)
    }

    /**
     * Flips between sort types 0 and 1, saves the choice in SPUtils and reloads from the first
     * page.
     */
    fun toggleSortType(bookId: Long, currentSortType: Int) {
        val newSortType = if (currentSortType == 0) 1 else 0
        SPUtils.getInstance().put(SpKeys.alreadyStudyWordsListSortKey, newSortType)
        loadWords(bookId = bookId, sortType = newSortType)
    }

    fun loadWords(bookId: Long, sortType: Int? = null) {
        launchLoad(bookId = bookId, sortType = sortType, refresh = true)
    }

    fun launchLoad(bookId: Long, sortType: Int? = null, refresh: Boolean = false) {
        launchWithLoading(loadingState) {
            loadWordsAndCaklCount(bookId, sortType, refresh)
        }
    }

    suspend fun loadWordsAndCaklCount(
        bookId: Long,
        sortType: Int? = null,
        refresh: Boolean = false
    ): Int {
        // A refresh restarts at firstPage; any other load derives the next page from the number of
        // word rows already held.
        currentPage = if (refresh) firstPage else calcNextPage()

        val userid = UserInfoFacade.getUserId2()
        val response = WordsApi.instance.getStudyRecord(
            bookId, userid, sortType ?: this.sortType, currentPage
        )
        val list = response.parseState().resInfo
        // The explicit sort is stored only after the response is parsed, so later page loads that
        // pass no sort keep using it.
        if (sortType != null) {
            this.sortType = sortType
        }

        // Clearing the list makes bindWordsList start a new one with a title row. Focus goes back
        // to position 1, the row just after that title.
        if (refresh) {
            wordsLiveData.value = null
            resetState()
        }

        // The page size is taken from the first response that sets it; if that response was empty
        // it stays 0, and the next load tries again.
        if (this.pageSize <= 0) {
            this.pageSize = list?.size ?: 0
        }

        // Returns the number of rows appended, headers included.
        return bindWordsList(list)
    }

    /**
     * 根据已加载的单词数计算下一页页码
     */
    private fun calcNextPage(): Int {
        val wordsCount = countWordItems()
        val pageSize = pageSize

        // With no known page size or no loaded words, loading starts again from the first page.
        if (pageSize == 0 || wordsCount == 0) {
            return firstPage
        }

        // Example with pageSize 20: 40 word rows give 40/20+1 = 3, and 45 word rows give 45/20+2 =
        // 4.
        return if (wordsCount % pageSize > 0) wordsCount / pageSize + 2 else wordsCount / pageSize + 1
    }

    private fun countWordItems(): Int {
        return wordsLiveData.value?.count {
            it is WrongWordsItem
        } ?: 0
    }

    private fun bindWordsList(list: List<AlreadyStudyWords?>?): Int {
        var ret = 0
        if (list != null && list.isNotEmpty()) {
            // Records without an update time are grouped under today; linkedMapOf keeps the days
            // in the order they first appear in the response.
            val groups = list.groupByTo(linkedMapOf()) { dateFormat.format(Date(it?.updateTime ?: System.currentTimeMillis())) }
            var beans = wordsLiveData.value
            groups.forEach { (key, value) ->
                if (beans == null) {
                    beans = ArrayList<WrongItemEntity?>().apply {
                        add(TitleItem().apply {
                            title = key
                            order = sortType
                        })

                        ret += 1
                        val items = value.toWordItems()
                        addAll(items)
                        ret += items.size
                    }
                } else if (key == lastDateKey(beans)) {
                    value.toWordItems().let {
                        beans?.addAll(it)
                        ret += it.size
                    }
                } else {
                    beans?.add(DateItemEntity().apply {
                        date = key
                    })
                    ret += 1
                    value.toWordItems().let {
                        beans?.addAll(it)
                        ret += it.size
                    }
                }
            }

            wordsLiveData.value = beans
        }

        return ret
    }

    /**
     * Turns each record into one WrongWordsItem; null records still produce an item whose fields
     * are null.
     */
    private fun List<AlreadyStudyWords?>?.toWordItems(): List<WrongWordsItem> {
        return mutableListOf<WrongWordsItem>().apply {
            this@toWordItems?.forEach { words ->
                WrongWordsItem().apply {
                    wordId = words?.id
                    updateTime = words?.bookId
                    english = words?.english
                    chinese = words?.means
                    means = words?.voice
                    sentenceId = words?.updateTime
                }.let { item ->
                    add(item)
                }
            }
        }
    }

    fun lastWordItem(
        beans: List<WrongItemEntity?>?
    ) = if (beans.isNullOrEmpty()) null else beans.last() as WrongWordsItem

    /**
     * Formats the timestamp held in sentenceId of the last word row, the same way the response
     * groups are keyed.
     */
    private fun lastDateKey(beans: List<WrongItemEntity?>?) = lastWordItem(beans)?.sentenceId?.let {
        dateFormat.format(Date(it))
    }

    /**
     * Moves focus to the next word row and hides its meaning. When no such row exists, the
     * position becomes null.
     */
    fun refreshState() {
        val focus = stateLiveData.value
        focus?.currentFocusPosition = nextScrollIndex()
        focus?.meansShowing = false
        stateLiveData.value = focus
    }

    /**
     * Skips a date header that directly follows the focused row. Example: focus 4 with a
     * DateItemEntity at 5 gives 6, a word row at 5 gives 5, and anything else gives null.
     */
    fun nextScrollIndex(): Int? {
        val focus = stateLiveData.value
        val words = wordsLiveData.value
        return focus?.currentFocusPosition?.let { position ->
            when (words?.getOrNull(position + 1)) {
                is DateItemEntity -> position + 2
                is WrongWordsItem -> position + 1
                else -> null
            }
        }
    }

    companion object
}
