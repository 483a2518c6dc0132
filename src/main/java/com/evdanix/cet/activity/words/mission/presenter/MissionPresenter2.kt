/*
 * Drives a word-mission screen: it pulls word counts and word-book data from a WordsBookRepository
 * and pushes each result into the MissionView. Count loads and score upload run in GlobalScope
 * coroutines on the main dispatcher. The goal, review and review-type checks use runBlocking, so
 * they hold the calling thread until the repository answers. init first sets the subject switch
 * and then loads the book whose id comes from online config. Some steps need the view to also be
 * an Activity, a WordsCallback or a LifecycleProvider, and they are skipped when it is not.
 */
package com.evdanix.cet.activity.words.mission.presenter

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.words.mission.loader.WordMissionSync
import com.evdanix.cet.activity.words.mission.loader.WordsBookRepository
import com.evdanix.cet.activity.words.mission.view.MissionView
import com.evdanix.cet.activity.words.wordlearned.model.LearnedRemoteRepo
import com.evdanix.cet.activity.words.wordlearned.model.LearnedRepository
import com.evdanix.cet.common.user.SkuManager
import com.evdanix.cet.common.user.TodayRightQuantityManager
import com.evdanix.cet.entity.TestPaperEnum
import com.evdanix.cet.entity.UserOtherInformation
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.words.callback.WordsCallback
import com.evdanix.cet.fragment.words.sync.BackgroundWordsSync
import com.evdanix.cet.fragment.words.sync.WordsUploader
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.CommonUtils2
import com.evdanix.cet.util.PreferenceUtils
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.trello.rxlifecycle2.LifecycleProvider
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MissionPresenter2(val mView: MissionView) {
    private val model: WordsBookRepository = WordMissionSync()
    /**
     * The cast is unchecked, so building the presenter throws ClassCastException if create returns
     * an object that is not a WordsUploader.
     */
    private val homePageHelper = BackgroundWordsSync.create(AppContext.getContext()) as WordsUploader
    private val wordLearnedPresenter: LearnedRepository = LearnedRemoteRepo()

    fun init() {
        updateSkuView()
        loadBookInfo()

    }

    //加载学习次数和单词总数，并展示
    fun loadStudyTimes() {
        //学习次数
        GlobalScope.launch(Dispatchers.Main) {
            // Progress is shown only after both counts return. The three launches in this method
            // suspend independently, so their view updates may arrive in any order.
            val memorisedCount = model.countMemorisedWords()
            val vocabularySize = model.getVocabularySize()
            mView.showWordProgress(memorisedCount, vocabularySize)
        }
        //加载错误次数
        GlobalScope.launch(Dispatchers.Main) { mView.showWrongCount(model.countRecentWords()) }
        GlobalScope.launch(Dispatchers.Main) { mView.showStudyProgress(model.countTodayWords()) }
    }

    fun loadBookInfo() {
        mView.showBookLoading()
        // Only non-null data shows the book. Null data, showError and hideLoading all end in the
        // empty-book state.
        model.fetchWordsBook(getBookId(), object : ListCallback<SmallProgramWordsBook> {
            override fun showData(data: SmallProgramWordsBook?, hasNext: Boolean) {
                if (data != null) {
                    mView.hideBookLoading()
                    val bookName = data.name
                    // The shown study count is the base number plus the study number, so 100 and 5
                    // give 105.
                    val studyWords = data.baseNumber + data.studyNumber
                    val description = AppContext.getContext().getString(R.string.cet_words_program_function)
                    val cover = data.cover
                    mView.showBook(bookName, studyWords, description, cover)
                } else {
                    mView.showBookEmpty()
                }
            }

            override fun showError(code: Int) {
                mView.showBookEmpty()
            }

            override fun showLoading() {
                mView.showLoading()
            }

            override fun hideLoading() {
                mView.showBookEmpty()
            }
        })
    }

    //配置科目切换
    fun updateSkuView() {
        // Only SKU id 202 shows the words switch; every other id hides it.
        if (SkuHelper.SKU_ID_CURRENT == 202) {
            mView.showSkuWords()
        } else {
            mView.hideSkuWords()
        }
    }

    //同步信息
    fun checkSyncStatus() {
        // A full sync is requested only while the sync flag is unset and the user id is non-zero.
        // It also needs the view to be an Activity, and the result comes back under request code
        // 10108. The return skips the partial upload below; a view that is not an Activity falls
        // through to it.
        if (!PreferenceUtils.getBoolean(AppContext.getContext(), "isFinishSynchnize", false) && UserHelper.USERID != 0L) {
            if (mView is Activity) {
                val intent = AppNavigator.createSyncIntent((mView as Activity), false)
                (mView as Activity).startActivityForResult(intent, 10108)
                return
            }
        }
        if (!PreferenceUtils.getBoolean(AppContext.getContext(), "isFinishSynchnizeThis", false)) {
            // The upload needs both interfaces from the view; if either is missing, nothing is
            // uploaded.
            if (mView is WordsCallback && mView is LifecycleProvider<*>) {
                homePageHelper.upload(null, (mView as WordsCallback), (mView as LifecycleProvider<*>))
            }
        }
    }

    fun uploadUserScores() {
        GlobalScope.launch(Dispatchers.Main){
            // Nothing is sent unless today's uploaded right answers are above 0.
            if (model.countTodayRightAnswers() <= 0) return@launch
            // The stored information is keyed per user id. A missing or empty string skips parsing
            // and yields null, which leads to the login toast.
            val userInfo = PreferenceUtils.getString(AppContext.getContext(), "userotherinformation" + UserHelper.USERID, "")
            val userOtherInformation = if (!CommonUtils2.isNullOrEmpty(userInfo)) {
                JSONObject.toJavaObject(JSONObject.parseObject(userInfo), UserOtherInformation::class.java)
            } else null
            if (userOtherInformation != null) {
                val map = LinkedHashMap<String, String>()
                map["sku"] = SkuManager.getInstance().getSkuId(false).toString()
                map["uId"] = LoginUserInfoHelper.getInstance().getUserId().toString()
                map["sId"] = userOtherInformation!!.schoolId.toString()
                // The score is the uploaded right count held by TodayRightQuantityManager, not the
                // repository count checked above.
                map["scores"] = TodayRightQuantityManager.getInstance().getUploadedRightNum().toString()
                wordLearnedPresenter.submitLearned(map, object : LearnedRemoteRepo.LoadCallback {
                    override fun onSuccess() {
                        // The upload flag is reset in a new coroutine only on success. A failed
                        // submit does nothing, so the flag is left unchanged.
                        GlobalScope.launch { model.resetUploadFlag() }
                    }
                    override fun onSubmitFailed() {}
                })

            }else{
                ToastUtils.showShort("请登录")
            }
        }

    }

    fun refreshStudyState() {
        // runBlocking waits on the current thread for the suspend count, and the view is updated
        // on that same thread.
        runBlocking {
            // Zero new words is read as no study goal set; any other count, including negative,
            // shows the goal as set.
            if (model.countNewWords() == 0L) {
                mView.showGoalUnset()
            } else {
                mView.showGoalSet()
            }
        }
    }

    fun refreshRemainState() {
        runBlocking {
            // An empty wrong-word book means no review is pending.
            if (model.countWrongWords() == 0L) {
                mView.showReviewDone()
            } else {
                mView.showReviewPending()
            }
        }
    }

    fun checkReviewType() {
        runBlocking {
            // The total is passed to the "all past" checks so they can compare each review stage
            // against every mission word.
            val totalWords = model.countWordMissions()
            // Branch order decides the result: words at review state zero win even if others are at
            // state first or second.
            if (model.hasZeroReviewWords()) {
                mView.showReviewType(TestPaperEnum.ReviewType.zero)
            } else if (model.hasFirstReviewWords()) {
                // Words at the first review stage are offered only once all words have left stage
                // zero. For example, with 50 missions of which some still sit at stage zero, no
                // review is shown.
                if (model.allWordsPastReviewZero(totalWords)) {
                    mView.showReviewType(TestPaperEnum.ReviewType.first)
                } else {
                    mView.showNoReview()
                }
            } else if (model.hasSecondReviewWords()) {
                // Same rule one stage later: the second review needs every word past the first
                // stage.
                if (model.allWordsPastReviewFirst(totalWords)) {
                    mView.showReviewType(TestPaperEnum.ReviewType.second)
                } else {
                    mView.showNoReview()
                }
            } else if (model.countThirdReviewWords() == totalWords) {
                // every word has been learned
                Toast.makeText(AppContext.getContext(), R.string.word_zhineng_alllearn, Toast.LENGTH_SHORT).show()
            } else {
                mView.showNoReview()
            }
        }
    }

    private fun getBookId(): Long {
        // 3 is the fallback whenever the config value is empty, blank or not a number. The value
        // is parsed without trimming, so " 12" throws NumberFormatException and the method still
        // returns 3.
        var bookId = 3L
        try {
            val value = OnlineConfigManager.getInstance().getValue(AppContext.getContext(), "words_book_id")
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                bookId = value.toLong()
            }
        } catch (ignored: NumberFormatException) {
        }
        return bookId
    }

    companion object
}
