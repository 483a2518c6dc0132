/*
 * Holds the state of the words index screen. loadIndex runs a newbie check, fetches the index and
 * publishes both through LiveData, while repository drives the loading view. reloadIndex repeats
 * those steps through cacheRepository once an index exists, and loadJob keeps only one index load
 * running. Scroll events feed the offset and a progress value.
 */
package com.evdanix.english.words.business.index

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.coroutine.dp2px
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.http.api.WordsApi as CetWordsApi
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.bean.WordsIndexWrapper
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.clock.ServerClock
import com.evdanix.english.words.utils.getProgramWordsBookId
import com.evdanix.english.words.utils.getStopOldWordsTime
import com.evdanix.frame.UserInfoFacade
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WordsIndexViewModel : ArchViewModel() {
    /**
     * Scroll distance over which progress grows by progressScale; both values come from dp2px
     * once, at construction.
     */
    val scrollRange = 110.dp2px()
    val progressScale = 2.dp2px()

    private val spViewModel = SPViewModel.lazyViewModel().value

    /**
     * Last index load; it is cancelled before each new one so an older response cannot overwrite a
     * newer index.
     */
    private var loadJob: Job? = null

    /**
     * Starts in the loading state, so the screen shows loading before the first request completes.
     */
    val repository: StateHolder by lazy { LiveDataRequestState(ViewState.LOADING_STATE) }
    val localRepository: StateHolder by lazy { LiveDataRequestState() }
    val cacheRepository: StateHolder by lazy { ToastingRequestStatePoster.create(LiveDataRequestState()) }

    val refreshPulse = MutableLiveData(false)
    val switchingFlag = MutableLiveData(false)

    private val progressLiveData by lazy { MutableLiveData(0f) }

    private val indexLiveData by lazy { MutableLiveData<WordsIndexWrapper>() }
    private val smallProgramLiveData by lazy { MutableLiveData<SmallProgramWordsBook?>() }
    private val scrollYLiveData by lazy { MutableLiveData(0) }
    private val refreshLiveData by lazy { MutableLiveData<Boolean?>(null) }

    val indexData: LiveData<WordsIndexWrapper> get() = indexLiveData
    val smallProgramData: LiveData<SmallProgramWordsBook?> get() = smallProgramLiveData
    val refreshData : LiveData<Boolean?> get() = refreshLiveData

    val scrollYData: LiveData<Int> get() = scrollYLiveData
    val progressData: MutableLiveData<Float> get() = progressLiveData
    val remindVisibility = MutableLiveData(View.GONE)

    fun loadIndex() {
        loadJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }
        loadJob = launchWithLoading(repository) {
            refreshLiveData.value = WordsApi.instance.checkNewbie(
                UserInfoFacade.getUserId(),
                CetWordsApi.ValueHolder.value
            ).parseState().resInfo
            // Setting null right after means active observers get the check result once, while
            // observers that attach later see only null.
            refreshLiveData.value = null
            val index = WordStudyRepository.instance.getWordsIndex().parseState().resInfo
            index?.let {
                indexLiveData.value = WordsIndexWrapper(it)
            }
        }
        // Runs alongside the index load and is not held in loadJob, so a later load does not
        // cancel it.
        loadSmallProgramBook()
    }

    // Hides the reminder once the server time is past the configured cutoff.
    fun updateRemindVisibility() {
        viewModelScope.launch {
            val serverTime = ServerClock.INSTANCE.getServerTime()
            val stopOldWordsTime = OnlineConfigAgent.getInstance().getStopOldWordsTime()
            if (serverTime > stopOldWordsTime) {
                remindVisibility.value = View.GONE
            } else {
                remindVisibility.value = View.VISIBLE
            }
        }
    }

    val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        scrollYLiveData.value = scrollY
        // Progress is linear and unclamped: at half of scrollRange it is progressScale / 2, at
        // scrollRange it equals progressScale, and further scrolling keeps raising it.
        progressData.value = progressScale * (scrollY.toFloat() / scrollRange)
    }

    fun reloadIndex() {
        loadJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }
        // With no index loaded yet, this falls back to the full load and its loading state.
        if (indexLiveData.value == null) {
            loadIndex()
            return
        }
        // Later refreshes report through cacheRepository rather than repository, and indexLiveData
        // keeps its old value until the new index arrives.
        loadJob = launchWithLoading(ToastingRequestStatePoster.create(cacheRepository)) {
            refreshLiveData.value = WordsApi.instance.checkNewbie(
                UserInfoFacade.getUserId(),
                CetWordsApi.ValueHolder.value
            ).parseState().resInfo
            refreshLiveData.value = null
            val index = WordStudyRepository.instance.getWordsIndex().parseState().resInfo
            index?.let {
                indexLiveData.value = WordsIndexWrapper(it)
            }
        }
    }
    fun loadSmallProgramBook() {
        launchWithLoading(localRepository) {
            // Uses the book id from online config; unlike the index, the response is not run
            // through parseState, and a null result is posted as is.
            smallProgramLiveData.value = WordsApi.instance.getProgramBook(OnlineConfigAgent.getInstance().getProgramWordsBookId()).resInfo
        }
    }

    fun pulseRefreshFlag() {
        // Two sets in a row: active observers see true and then false, while an observer that
        // attaches later sees only false.
        refreshPulse.value = true
        refreshPulse.value = false
    }
}
