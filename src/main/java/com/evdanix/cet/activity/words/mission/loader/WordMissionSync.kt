/*
 * Serves word-learning statistics from local databases and a word book from a remote API. Most
 * queries switch to the IO dispatcher and read either the word database (mission totals) or the
 * user database filtered by the current UserHelper.USERID and the SKU id from SkuManager, so
 * results follow whatever those globals hold at call time. The review-stage checks all build on
 * two shared helpers, findStateByReviewType and countReviewedAbove. fetchWordsBook instead runs an
 * RxJava request, keeps its subscription in disposables and forwards each outcome to a
 * ListCallback on the main thread.
 */
package com.evdanix.cet.activity.words.mission.loader

import com.evdanix.cet.data.DatabaseProvider
import com.evdanix.cet.common.user.SkuManager
import com.evdanix.cet.common.user.TodayRightQuantityManager
import com.evdanix.cet.common.user.WordStateHelper
import com.evdanix.cet.entity.TestPaperEnum
import com.evdanix.cet.entity.TodayRightQuantity
import com.evdanix.cet.entity.WordMission
import com.evdanix.cet.entity.WordStateTable
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.fragment.forum.domain.ToastingObserver
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import com.evdanix.cet.util.DateTimeUtils
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.lidroid.xutils.db.sqlite.Selector
import com.lidroid.xutils.exception.DbException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordMissionSync : WordsBookRepository {

    /**
     * Collects the Rx subscriptions created by fetchWordsBook.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs the WordStateHelper query on the IO dispatcher so the suspending caller is not blocked
     * by the database read; the count is scoped to the SKU from getSkuId(false).
     */
    override suspend fun countTodayWords(): Long {
        return withContext(Dispatchers.IO) {
            WordStateHelper.getInstance().countTodayWords(SkuManager.getInstance().getSkuId(false))
        }
    }

    override suspend fun countRecentWords(): Long {
        return withContext(Dispatchers.IO) {
            WordStateHelper.getInstance().countRecentWords(SkuManager.getInstance().getSkuId(false))
        }
    }

    override suspend fun countMemorisedWords(): Long {
        return withContext(Dispatchers.IO) {
            WordStateHelper.getInstance().countReviewed(SkuManager.getInstance().getSkuId(false))
        }
    }

    /**
     * Gives the same number as countWordMissions: every WordMission row in the word database, with
     * no user or SKU filter.
     */
    override suspend fun getVocabularySize(): Long {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getWordDb().count(WordMission::class.java).toLong()
        }
    }

    /**
     * Unlike the three counts above, countNew and countWrong are called without a SKU id.
     */
    override suspend fun countNewWords(): Long {
        return withContext(Dispatchers.IO) {
            WordStateHelper.getInstance().countNew()
        }
    }

    override suspend fun countWrongWords(): Long {
        return withContext(Dispatchers.IO) {
            WordStateHelper.getInstance().countWrong()
        }
    }

    /**
     * 今日已上传的答对数量，无记录时为0
     */
    override suspend fun countTodayRightAnswers(): Long {
        // A USERID of 0 returns 0 at once, without opening the database.
        if (UserHelper.USERID == 0L) return 0L
        return withContext(Dispatchers.IO) {
            var value = 0L
            try {
                val todayRightQuantity = DatabaseProvider.getUserDb().findFirst<TodayRightQuantity>(
                        Selector.from(TodayRightQuantity::class.java)
                                .where("userid", "=", UserHelper.USERID)
                                .and("skuid", "=", SkuManager.getInstance().getSkuId(false)))
                // Only a record dated today by DateTimeUtils.formatDate and marked uploaded
                // counts; for example time equal to today, isUpload 1 and rightNum 12 yields 12,
                // while a record from an earlier day, isUpload 0 or rightNum 0 leaves value at 0.
                if (todayRightQuantity != null && DateTimeUtils.formatDate(System.currentTimeMillis()) == todayRightQuantity.time
                        && todayRightQuantity.isUpload == 1) {
                    if (todayRightQuantity.rightNum > 0) {
                        value = todayRightQuantity.rightNum.toLong()
                    }
                }
            } catch (e: DbException) {
                // The DbException is printed and swallowed, so the caller receives 0 instead of an
                // error.
                e.printStackTrace()
            }
            value
        }
    }

    override suspend fun resetUploadFlag() {
        if (UserHelper.USERID == 0L) return
        // The reset is launched in GlobalScope, so this function returns before the flag is reset
        // and the work is not cancelled with the caller.
        GlobalScope.launch (Dispatchers.IO) {
            TodayRightQuantityManager.getInstance().resetUploadFlag()
        }
    }

    /**
     * Returns one state row of the current user and SKU at exactly the given review stage, or null
     * when there is none; the has*ReviewWords checks use only its nullness.
     */
    suspend fun findStateByReviewType(reviewType: Int): WordStateTable? {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getUserDb().findFirst(Selector.from(WordStateTable::class.java)
                    .where("review_state", "=", reviewType)
                    .and("userid", "=", UserHelper.USERID)
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)))
        }
    }

    /**
     * Counts the current user's rows for the SKU whose review_state is strictly greater than
     * reviewType, that is, words already past that stage.
     */
    suspend fun countReviewedAbove(reviewType: Int): Long {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getUserDb().count(Selector.from(WordStateTable::class.java)
                    .where("review_state", ">", reviewType)
                    .and("userid", "=", UserHelper.USERID)
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)))
        }
    }

    /**
     * Uses exact equality: with wordCount 50, a count of 50 rows above stage zero gives true,
     * while 49 or 51 gives false.
     */
    override suspend fun allWordsPastReviewZero(wordCount: Long): Boolean {
        return countReviewedAbove(TestPaperEnum.ReviewType.zero.type) == wordCount
    }

    override suspend fun allWordsPastReviewFirst(wordCount: Long): Boolean {
        return countReviewedAbove(TestPaperEnum.ReviewType.first.type) == wordCount
    }

    override suspend fun hasZeroReviewWords(): Boolean {
        return findStateByReviewType(TestPaperEnum.ReviewType.zero.type) != null
    }

    override suspend fun hasFirstReviewWords(): Boolean {
        return findStateByReviewType(TestPaperEnum.ReviewType.first.type) != null
    }

    override suspend fun hasSecondReviewWords(): Boolean {
        return findStateByReviewType(TestPaperEnum.ReviewType.second.type) != null
    }

    /**
     * Counts rows at exactly the third stage instead of only testing whether one exists.
     */
    override suspend fun countThirdReviewWords(): Long {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getUserDb().count(Selector.from(WordStateTable::class.java)
                    .where("review_state", "=", TestPaperEnum.ReviewType.third.type)
                    .and("userid", "=", UserHelper.USERID)
                    .and("skuid", "=", SkuManager.getInstance().getSkuId(false)))
        }
    }

    override suspend fun countWordMissions(): Long {
        return withContext(Dispatchers.IO) {
            DatabaseProvider.getWordDb().count(WordMission::class.java).toLong()
        }
    }

    /**
     * 获取单词书籍
     */
    override fun fetchWordsBook(bookId: Long, listener: ListCallback<SmallProgramWordsBook>) {
        // The request is subscribed on an Rx IO thread and every listener callback is delivered on
        // the main thread.
        RetrofitProvider.getSmallProgramApi()
                .getWordsBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ToastingObserver<BaseModel<SmallProgramWordsBook>>() {

                    override fun onFailure(e: Throwable, model: BaseModel<SmallProgramWordsBook>?) {
                        // Any transport or parsing failure is reported as error code 0.
                        listener.showError(0)
                    }

                    override fun onServerError(model: BaseModel<SmallProgramWordsBook>?) {
                        // Forwards the server's state code, or 0 when the model is null.
                        listener.showError(model?.state ?: 0)
                    }

                    // An empty result hides the loading indicator, while a missing network shows
                    // it.
                    override fun onNoResult() {
                        listener.hideLoading()
                    }

                    override fun onNoNetwork() {
                        listener.showLoading()
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // Adds the subscription to disposables so it can be disposed along with
                        // the others.
                        disposables?.add(disposable)
                    }

                    override fun onSuccess(baseModel: BaseModel<SmallProgramWordsBook>) {
                        val data = baseModel.resInfo
                        // A success whose resInfo is null makes no listener call at all.
                        if (data != null) {
                            listener.showData(data, false)
                        }
                    }
                })
    }

}
