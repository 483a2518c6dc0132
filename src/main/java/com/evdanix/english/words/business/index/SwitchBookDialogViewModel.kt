/*
 * Holds the state for switching word books. One loading run fills the book list, the id of the
 * book in use and the target text, and a separate request state tracks saving a newly chosen book.
 * The dialog reads selectedBookId and textParamLiveData to decide what a click does, and it reacts
 * to the two request states independently.
 */
package com.evdanix.english.words.business.index

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.cet.http.bean.TextParam
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class SwitchBookDialogViewModel : ArchViewModel() {
    val pageRequestState by lazy {
        LiveDataRequestState()
    }
    val bookRequestState by lazy {
        LiveDataRequestState()
    }
    val booksLiveData by lazy {
        MutableLiveData<List<WordsBook>>()
    }
    /**
     * Stays 0 until loadBooks reads the plan version, and is also 0 when that response carries no
     * value.
     */
    var selectedBookId = 0L
    fun loadBooks() {
        // The three requests run one after another in one coroutine. The target detail request
        // uses selectedBookId, so the plan version has to be read first.
        launchWithLoading(ToastingRequestStatePoster.create(pageRequestState)) {
            selectedBookId =
                WordStudyRepository.instance.getPlanVersion().parseState().resInfo ?: 0L
            booksLiveData.value = WordsApi.instance.getBookList(
                    SettingsFacade.getSettingLong(Utils.getApp()), UserInfoFacade.getUserId2()
                ).parseState().resInfo
            textParamLiveData.value = WordsApi.instance.getTargetDetail(
                    selectedBookId,
                    UserInfoFacade.getUserId2(),
                    SettingsFacade.getSettingLong(Utils.getApp())
                ).parseState(true).resInfo
        }
    }

    fun selectBook(wordsBook: WordsBook) {
        // Uses bookRequestState rather than pageRequestState, so a save shows the loading dialog
        // without touching the list layout.
        launchWithLoading(ToastingRequestStatePoster.create(bookRequestState)) {
            // The parsed result is dropped. Success reaches the dialog only through
            // bookRequestState, which closes it.
            WordStudyRepository.instance.saveWordsBook(wordsBook).parseState()
        }
    }

    /**
     * Declared after loadBooks but created lazily, so the first write in loadBooks builds it.
     */
    val textParamLiveData by lazy {
        MutableLiveData<TextParam>()
    }
}
