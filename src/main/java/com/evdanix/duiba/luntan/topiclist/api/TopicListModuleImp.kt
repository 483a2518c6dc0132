/*
 * Implements TopicListApi by sending each topic-list request through ForumApi.forumHttpApiLazy and
 * attaching a request-specific result observer. Every override uses the same pipeline: build the
 * request Observable, run it on Schedulers.io(), deliver on the Android main thread, subscribe the
 * observer built from the listener and request values, and return the same Observable through
 * apply. Each observer here is built with isShowNetErrorToast false. getTextbookAreaInfo is the
 * exception: it uses textAreaHttpApiLazy, subscribes the caller's Observer directly and returns
 * nothing.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import io.reactivex.Observable
import io.reactivex.Observer

class TopicListModuleImp : TopicListApi {

    /**
     * Fetches the main-page top list for a user and group, typed as TopicSpecial, with
     * TopicListMainPageTop3Observer handling the result.
     */
    override fun getSpecialTopicsMinimal(
        lguid: Long,
        gid: Long,
        listener: OnHttpResponseListenner2<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        // subscribeOn(io) runs the call off the main thread and observeOn(mainThread) moves
        // delivery back, so the observer's callbacks run on the UI thread.
        return ForumApi.forumHttpApiLazy
            .getTopicListMainPageTop3(lguid, gid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                // subscribe inside apply starts the request immediately; apply then returns the
                // same scheduled Observable, so the caller receives it with this observer already
                // attached.
                subscribe(
                    TopicListMainPageTop3Observer(
                        listener,
                        lguid,
                        gid,
                        isShowNetErrorToast = false
                    )
                )
            }
    }

    /**
     * Paged form of the main-page list, typed as TopicGeneral; len and t are passed to both the
     * request and TopicListMainPageTop3GeneralObserver.
     */
    override fun getGeneralTopicsPaged(
        lguid: Long,
        gid: Long,
        len: Int,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
        mmid: Long
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListMainPageTop3Paged(lguid, gid, len, t, mmid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListMainPageTop3GeneralObserver(
                        listener,
                        lguid,
                        gid,
                        len,
                        t,
                        isShowNetErrorToast = false
                    )
                )
            }
    }


    /**
     * Requests the forum home main list with lguid, gid, mid, len, t, mmid and extraId in that
     * order.
     */
    override fun getGeneralTopicsWithExtra(
        lguid: Long,
        gid: Long,
        mid: Long,
        len: Int,
        t: Int,
        mmid: Long,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
        extraId: Long
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy.getTopicListLunTanHomeMain(lguid, gid, mid, len, t, mmid, extraId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                // TopicListLunTanHomeMainObserver takes listener, lguid, gid, mid, len, t, mmid
                // positionally; gid, mid and mmid are all Long, so a swap would still compile but
                // would put wrong values into its topic/g-t-list cache map.
                subscribe(
                    TopicListLunTanHomeMainObserver(
                        listener,
                        lguid,
                        gid,
                        mid,
                        len,
                        t,
                        mmid,
                        false
                    )
                )
            }
    }

    /**
     * Fetches the filtered general list through getTopicListLunTanHomeMainFiltrateLabel; lguid, t,
     * gid, cid, idx and len go to the request and to TopicListLunTanHomeMainFiltrateLabelObserver
     * in the same order.
     */
    override fun getGeneralTopics(
        lguid: Long,
        t: Int,
        gid: Long,
        cid: Long,
        idx: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListLunTanHomeMainFiltrateLabel(lguid, t, gid, cid, idx, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListLunTanHomeMainFiltrateLabelObserver(
                        listener,
                        lguid,
                        t,
                        gid,
                        cid,
                        idx,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Same parameters as getGeneralTopics but sent to getTopicListLunTanHomeMainFiltrateExample,
     * with TopicListLunTanHomeMainFiltrateExampleObserver handling the result.
     */
    override fun refreshGeneralTopics(
        lguid: Long,
        t: Int,
        gid: Long,
        cid: Long,
        idx: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListLunTanHomeMainFiltrateExample(lguid, t, gid, cid, idx, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListLunTanHomeMainFiltrateExampleObserver(
                        listener,
                        lguid,
                        t,
                        gid,
                        cid,
                        idx,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Uses getTopicListLunTanHomeMainFiltrateCategory; on failures other than NO_INFO or
     * WRONGSTATE, TopicListFiltrateCategoryObserver answers from the cache entry for topic/search
     * with these six values.
     */
    override fun getRecentGeneralTopics(
        lguid: Long,
        t: Int,
        gid: Long,
        cid: Long,
        idx: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListLunTanHomeMainFiltrateCategory(lguid, t, gid, cid, idx, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                // Arguments follow the TopicListFiltrateCategoryObserver constructor: listener,
                // lguid, t, gid, cid, idx, len, toast flag; gid and cid are both Long and idx and
                // len are both Int, so their order matters for the cache map.
                subscribe(
                    TopicListFiltrateCategoryObserver(
                        listener,
                        lguid,
                        t,
                        gid,
                        cid,
                        idx,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Same parameters as getRecentGeneralTopics but a different endpoint,
     * getTopicListLunTanHomeMainFiltrateCategory2, and a different observer,
     * TopicListLunTanHomeMainFiltrateCategoryObserver.
     */
    override fun getHotGeneralTopics(
        lguid: Long,
        t: Int,
        gid: Long,
        cid: Long,
        idx: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListLunTanHomeMainFiltrateCategory2(lguid, t, gid, cid, idx, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListLunTanHomeMainFiltrateCategoryObserver(
                        listener,
                        lguid,
                        t,
                        gid,
                        cid,
                        idx,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Keyword search over general topics; the keyword string sits where the filtered calls take
     * cid and is passed unchanged to both the request and
     * TopicListLunTanHomeMainSearchKeyWordObserver.
     */
    override fun getGeneralTopicsByName(
        lguid: Long,
        t: Int,
        gid: Long,
        keyword: String,
        idx: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListLunTanHomeMainSearchKeyWord(lguid, t, gid, keyword, idx, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListLunTanHomeMainSearchKeyWordObserver(
                        listener,
                        lguid,
                        t,
                        gid,
                        keyword,
                        idx,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Unpaged QiuZhu list taking four request values, lguid, gid, mid and t, with
     * TopicListQiuZhuObserver handling the result.
     */
    override fun refreshGeneralTopicsSimple(
        lguid: Long,
        gid: Long,
        mid: Long,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListQiuZhu(lguid, gid, mid, t)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListQiuZhuObserver(
                        listener,
                        lguid,
                        gid,
                        mid,
                        t,
                        isShowNetErrorToast = false
                    )
                )
            }
    }

    /**
     * Paged QiuZhu list: like refreshGeneralTopicsSimple but with len between mid and t, sent to
     * getTopicListQiuZhuPaged.
     */
    override fun getGeneralTopicsPage(
        lguid: Long,
        gid: Long,
        mid: Long,
        len: Int,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListQiuZhuPaged(lguid, gid, mid, len, t)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListQiuZhuPagedObserver(
                        listener,
                        lguid,
                        gid,
                        mid,
                        len,
                        t,
                        false
                    )
                )
            }
    }

    /**
     * ShaiZheng list with the same four request values as refreshGeneralTopicsSimple, handled by
     * TopicListShaiZhengObserver.
     */
    override fun getGeneralTopicsSimple(
        lguid: Long,
        gid: Long,
        mid: Long,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListShaiZheng(lguid, gid, mid, t)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListShaiZhengObserver(
                        listener,
                        lguid,
                        gid,
                        mid,
                        t,
                        false
                    )
                )
            }
    }

    /**
     * Fetches the topic list typed as TopicGeneralTop3 for a user and group; only lguid and gid
     * are sent.
     */
    override fun getTopThreeTopics(
        lguid: Long,
        gid: Long,
        listener: OnHttpResponseListenner2<List<TopicGeneralTop3>>?
    ): Observable<BaseModle<List<TopicGeneralTop3>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListTopic(lguid, gid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListTopicObserver(
                        listener,
                        lguid,
                        gid,
                        false
                    )
                )
            }
    }

    /**
     * Special-topic keyword search typed as TopicSpecial; the request takes len before idx, the
     * reverse of getGeneralTopicsByName, so the two must not be swapped when calling
     * getTopicListSpecialSearch.
     */
    override fun getSpecialTopicsByName(
        lguid: Long,
        gid: Long,
        t: Int,
        topicKeyword: String,
        len: Int,
        idx: Int,
        listener: OnHttpResponseListenner2<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListSpecialSearch(lguid, gid, t, topicKeyword, len, idx)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListSpecialSearchObserver(
                        listener,
                        lguid,
                        gid,
                        topicKeyword,
                        len,
                        idx,
                        isShowNetErrorToast = false
                    )
                )
            }
    }

    /**
     * Fetches this user's sent-topic record; the request order is lguid, gid, mid, t, len, with t
     * before len.
     */
    override fun refreshGeneralTopicsPage(
        lguid: Long,
        gid: Long,
        mid: Long,
        t: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListThisUserSendTopicRecord(lguid, gid, mid, t, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListThisUserSendTopicRecordObserver(
                        listener,
                        gid,
                        mid,
                        t,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Fetches this user's collected general topics with lguid, gid, mid and t, handled by
     * TopicListThisUserCellectGeneralObserver.
     */
    override fun getRecentGeneralTopicsSimple(
        lguid: Long,
        gid: Long,
        mid: Long,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListThisUserCellectGeneral(lguid, gid, mid, t)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListThisUserCellectGeneralObserver(
                        listener,
                        lguid,
                        gid,
                        mid,
                        t,
                        false
                    )
                )
            }
    }

    /**
     * Collected special topics, typed as TopicSpecial; here t comes before mid in both the request
     * and TopicListThisUserCellectSpecialObserver.
     */
    override fun refreshSpecialTopics(
        lguid: Long,
        gid: Long,
        t: Int,
        mid: Long,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListThisUserCellectSpecial(lguid, gid, t, mid, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListThisUserCellectSpecialObserver(
                        listener,
                        lguid,
                        gid,
                        t,
                        mid,
                        len,
                        isShowNetErrorToast = false
                    )
                )
            }
    }

    /**
     * Replies to this user, typed as TopicGeneralRelyMe; lguid, gid, t and len go to
     * getTopicListRplyThisUserGeneral and to TopicListRplyThisUserGeneralObserver in the same
     * order.
     */
    override fun getRelyMeTopics(
        lguid: Long,
        gid: Long,
        t: Int,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>?
    ): Observable<BaseModle<List<TopicGeneralRelyMe>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListRplyThisUserGeneral(lguid, gid, t, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListRplyThisUserGeneralObserver(
                        listener,
                        lguid,
                        gid,
                        t,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Activities the user joined, typed as TopicSpecial, requested with only lguid, gid and t.
     */
    override fun getSpecialTopicsBasic(
        lguid: Long,
        gid: Long,
        t: Int,
        listener: OnHttpResponseListenner2<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListUserJoinHuoDong(lguid, gid, t)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListUserJoinHuoDongObserver(
                        listener,
                        lguid,
                        gid,
                        t,
                        false
                    )
                )
            }
    }

    /**
     * Same parameter shape as refreshSpecialTopics (lguid, gid, t, mid, len) but calls
     * getTopicListSpecial and uses TopicListSpecialObserver.
     */
    override fun getSpecialTopics(
        lguid: Long,
        gid: Long,
        t: Int,
        mid: Long,
        len: Int,
        listener: OnHttpResponseListenner2<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        return ForumApi.forumHttpApiLazy
            .getTopicListSpecial(lguid, gid, t, mid, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .apply {
                subscribe(
                    TopicListSpecialObserver(
                        listener,
                        lguid,
                        gid,
                        t,
                        mid,
                        len,
                        false
                    )
                )
            }
    }

    /**
     * Not part of TopicListApi: it uses ForumApi.textAreaHttpApiLazy and returns Unit, so the
     * caller's subscriber owns all result handling and gets its Disposable only through its own
     * onSubscribe.
     */
    fun getTextbookAreaInfo(lguid: Long,academicId: Int,len: Int,subscriber: Observer<BaseModle<TextbookAreaInfo>>) {
        // The caller's Observer is subscribed as given, with no wrapping, logging or cache
        // fallback; its callbacks run on the main thread because of observeOn.
        ForumApi.textAreaHttpApiLazy
            .getTextbookAreaInfo(lguid,academicId, len)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
