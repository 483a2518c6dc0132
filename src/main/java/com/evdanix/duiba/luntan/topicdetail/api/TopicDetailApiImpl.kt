/*
 * Implements TopicApi by sending each forum request through ForumApi's HTTP services and handing
 * the reply to a listener the caller supplies. Every method builds an Rx chain that does its work
 * on the IO scheduler and delivers on the Android main thread, binding to an activity's lifecycle
 * when one is given. It then subscribes one of the nested ApiObserver subclasses and returns the
 * same chain. The observers unwrap resInfo from BaseModle responses, or pass null for
 * BaseModleNoinfo ones, before calling onSuccsess or onFailure. The two detail observers fall back
 * to a cached response from HttpCacheHelper for failures other than the no-info and wrong-state
 * causes.
 */
package com.evdanix.duiba.luntan.topicdetail.api

import android.text.TextUtils
import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.duiabang_core.binding.MultipartHelper
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * Holds no state of its own; each call builds a fresh chain and a fresh observer. Every method
 * subscribes before it returns, and Observable.subscribe(Observer) returns nothing. The
 * subscription is therefore ended only by the lifecycle binding or by the request finishing.
 */
class TopicDetailApiImpl : TopicApi {
    /**
     * Fetches the general topic detail for uid and tid, passing 0 as the third argument of
     * getTopicDetailGeneral. The request is already running when this returns. The returned
     * Observable is the chain itself, so any further subscription to it is a separate subscription
     * through the whole chain.
     */
    override fun loadGeneralDetail(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicGeneralDetail>?): Observable<BaseModle<TopicGeneralDetail>> {
        var disposable = ForumApi.getForumHttpApi().getTopicDetailGeneral(uid, tid, 0).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle()
        )
        // uid and tid also go to the observer, so a failed request can look up the cached response
        // under the same values. true is handed to ApiObserver as its isLoginIgnore argument.
        disposable.subscribe(TopicGeneralDetailObserver(listener, uid, tid, true))
        return disposable;
    }

    /**
     * Same flow as loadGeneralDetail, but against getTopicDetailSpecial. Its observer uses
     * ApiObserver's no-argument constructor instead of passing isLoginIgnore, and it caches under
     * a different path.
     */
    override fun loadSpecialDetail(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicSpecialDetail>?): Observable<BaseModle<TopicSpecialDetail>> {
        var disposable = ForumApi.getForumHttpApi().getTopicDetailSpecial(uid, tid, 0).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle()
        )
        disposable.subscribe(TopicSpecialDetailObserver(listener, uid, tid))
        return disposable;
    }

    /**
     * Loads reply detail for the reply id frid with the caller's signtoken. Failures are passed
     * straight to the listener with no cache fallback.
     */
    override fun loadReplyDetail(uid: Long, tid: Long, frid: Long, signtoken: String, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicReplyDetailObject>?): Observable<BaseModle<TopicReplyDetailObject>> {
        var disposable = ForumApi.getForumHttpApi().getTopicReplyDetailGeneral(uid, tid, frid, signtoken).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(TopicReplyGeneralObserver(listener, true))
        return disposable;
    }

    /**
     * Mirrors loadReplyDetail but calls getTopicReplyDetailSpecial and reports through
     * TopicReplySpecialObserver. Both reply observers are given isLoginIgnore true.
     */
    override fun loadReplyPage(uid: Long, tid: Long, frid: Long, signtoken: String, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicReplyDetailObject>?): Observable<BaseModle<TopicReplyDetailObject>> {
        var disposable = ForumApi.getForumHttpApi().getTopicReplyDetailSpecial(uid, tid, frid, signtoken).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(TopicReplySpecialObserver(listener, true))
        return disposable;
    }

    /**
     * Unlike the methods that take a non-null activity, this one accepts null. The chain is then
     * bound to no lifecycle and runs until the request ends, so the callback can arrive after the
     * screen is gone.
     */
    override fun loadPraiseInfo(uid: Long, tid: Long, activity: RxAppCompatActivity?, listener: OnHttpResponseListenner2<PraiseTopicResInfo>?): Observable<BaseModle<PraiseTopicResInfo>> {
        var observable = ForumApi.getForumHttpApi().praiseTopic(uid, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (activity != null) {
            observable = observable.compose(activity.bindToLifecycle());
        }
        // PraiseTopicInfoObserver forwards onSubscribe to the OnHttpResponseListenner2. This is
        // the only way the caller receives a Disposable to cancel the request.
        observable.subscribe(PraiseTopicInfoObserver(listener))
        return observable;
    }

    /**
     * Same shape as loadPraiseInfo, but it calls praiseTopicSpecial and reports through
     * PraiseTopicSpecialObserver.
     */
    override fun loadPraiseList(uid: Long, tid: Long, activity: RxAppCompatActivity?, listener: OnHttpResponseListenner2<PraiseTopicResInfo>?): Observable<BaseModle<PraiseTopicResInfo>> {
        var observable = ForumApi.getForumHttpApi().praiseTopicSpecial(uid, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (activity != null) {
            observable = observable.compose(activity.bindToLifecycle());
        }
        observable.subscribe(PraiseTopicSpecialObserver(listener))
        return observable;
    }

    /**
     * Calls collectTopic and reports the outcome with no payload: the listener gets null on both
     * success and failure.
     */
    override fun collectTopic(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().collectTopic(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(CollectTopicObserver(listener))
        return disposable;
    }

    /**
     * Sends uid and tid through the forum API's collectTopicSpecial call. It reports through
     * CollectTopicSpecialObserver, whose code matches CollectTopicObserver, log text included.
     */
    override fun cancelCollectTopic(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().collectTopicSpecial(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(CollectTopicSpecialObserver(listener))
        return disposable;
    }

    /**
     * Sends uid and tid through the forum API's cancelCollectTopic call. The optional activity is
     * handled as in loadPraiseInfo.
     */
    override fun praiseTopic(uid: Long, tid: Long, activity: RxAppCompatActivity?, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var observable = ForumApi.getForumHttpApi().cancelCollectTopic(uid, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (activity != null) {
            observable = observable.compose(activity.bindToLifecycle());
        }
        observable.subscribe(CancelCollectTopicObserver(listener))
        return observable;
    }

    /**
     * Sends uid and tid through cancelCollectTopicSpecial and reports via
     * CancelCollectTopicSpecialObserver. Without an activity the request is not bound to any
     * lifecycle.
     */
    override fun cancelPraiseTopic(uid: Long, tid: Long, activity: RxAppCompatActivity?, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var observable = ForumApi.getForumHttpApi().cancelCollectTopicSpecial(uid, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (activity != null) {
            observable = observable.compose(activity.bindToLifecycle());
        }
        observable.subscribe(CancelCollectTopicSpecialObserver(listener))
        return observable;
    }

    /**
     * Reads the praise count. The listener receives the Int from resInfo, and hears nothing at all
     * if resInfo is null.
     */
    override fun getPraiseCount(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Int>?): Observable<BaseModle<Int>> {
        var disposable = ForumApi.getForumHttpApi().getPraiseCount(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(PraiseTopicCountObserver(listener))
        return disposable;
    }

    /**
     * Passes topicId, status and replyId unchanged to reportTopicOrReply; no range check is made
     * on status here.
     */
    override fun updateTopicStatus(topicId: Long, status: Int, replyId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().reportTopicOrReply(topicId, status, replyId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(ReportTopicObserver(listener))
        return disposable;
    }

    /**
     * Sends uid and tid through the forum API's louZhuAccept call and reports through
     * LandlordAcceptObserver with no payload.
     */
    override fun deleteTopic(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().louZhuAccept(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(LandlordAcceptObserver(listener))
        return disposable;
    }

    /**
     * Posts a reply. useAltApi picks the Special endpoints over the General ones, and the presence
     * of attachments picks the multipart service over the plain one. That gives four possible
     * calls, all reported through ReplyTopicObserver.
     */
    override fun submitReply(useAltApi: Boolean, uid: Long, tid: Long, at: Int, frid: Long, content: String, sValue: Int, aus: Long, imageRequestBodyFileList: ArrayList<File>, filePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val multipartHelper = MultipartHelper()
        // 获取转换后的图片列表
        val imagesPartList = multipartHelper.toImageParts(imageRequestBodyFileList)
        // 获取附加文件的请求体
        var voicesPath: RequestBody? = null
        // TextUtils.isEmpty returns true for null, so the !! is only reached with a non-null,
        // non-empty path. OkHttp reads the file only when the body is written, so a missing file
        // shows up as a request failure rather than at this line. If MediaType.parse cannot parse
        // the MIME string it yields null, and the body then carries no content type.
        if (!TextUtils.isEmpty(filePath)) {
            voicesPath = RequestBody.create(MediaType.parse(multipartHelper.getMimeType(filePath!!)), File(filePath))
        }
        // This map is used only on the multipart path. Numbers are sent as decimal strings, for
        // example uid 1024 becomes "1024". aus appears only here, so the plain calls below do not
        // send it.
        val params = HashMap<String, String>()
        params.put("uid", uid.toString())
        params.put("tid", tid.toString())
        params.put("at", at.toString())
        params.put("frid", frid.toString())
        params.put("ct", content)
        params.put("s", sValue.toString())
        params.put("aus", aus.toString())

        val observable: Observable<BaseModleNoinfo>
        // Example: no images and a null filePath take the plain call. One image with a null
        // filePath, or no images with a non-empty filePath, take the multipart call. voicesPath
        // can still be null on the multipart path when only images are present.
        if (imagesPartList.size > 0 || voicesPath != null) {
            // 带图片或文件的提交
            if (useAltApi) {
                observable = ForumApi.getForumSendTopicHttpApi().replyTopicSpecialWithFiles(params, imagesPartList, voicesPath).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        compose(rxAppCompatActivity.bindToLifecycle())
            } else {
                observable = ForumApi.getForumSendTopicHttpApi().replyTopicGeneralWithFiles(params, imagesPartList, voicesPath).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        compose(rxAppCompatActivity.bindToLifecycle())
            }
        } else {
            // 不带图片或文件
            if (useAltApi) {
                // The plain path passes the fields as separate arguments instead of the params
                // map.
                observable = ForumApi.getForumHttpApi().replyTopicSpecial(uid, tid, at, frid, content, sValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            } else {
                observable = ForumApi.getForumHttpApi().replyTopicGeneral(uid, tid, at, frid, content, sValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
        }
        // The listener is told only whether the request succeeded or failed; no response data
        // reaches it.
        observable.subscribe(ReplyTopicObserver(listener, true))
        return observable
    }

    /**
     * Same decision tree as submitReply, with two extra fields, tno and stid, and it reports
     * through ReplyTopicSpecialObserver. The multipart path uses the same replyTopic...WithFiles
     * calls as submitReply, so there the only difference is the extra entries in params.
     */
    override fun submitTopic(useAltApi: Boolean, uid: Long, tid: Long, at: Int, frid: Long, content: String, sValue: Int, tno: Int, stid: Long, aus: Long, imageRequestBodyFileList: ArrayList<File>, filePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val multipartHelper = MultipartHelper()
        // 获取转换后的图片列表
        val imagesPartList = multipartHelper.toImageParts(imageRequestBodyFileList)
        // 获取附加文件的请求体
        var voicesPath: RequestBody? = null
        // Null and empty both skip the attachment. Any other string becomes a file body
        // and forces the multipart path.
        if (!TextUtils.isEmpty(filePath)) {
            voicesPath = RequestBody.create(MediaType.parse(multipartHelper.getMimeType(filePath!!)), File(filePath))
        }

        val params = HashMap<String, String>()
        params.put("uid", uid.toString())
        params.put("tid", tid.toString())
        params.put("at", at.toString())
        params.put("frid", frid.toString())
        params.put("ct", content)
        params.put("s", sValue.toString())
        params.put("aus", aus.toString())
        // tno and stid are the two entries that submitReply's map lacks; the multipart service
        // receives them only through this map.
        params.put("tno", tno.toString())
        params.put("stid",stid.toString())

        val observable: Observable<BaseModleNoinfo>
        // Example: with useAltApi false, two images and no file, the request goes to
        // replyTopicGeneralWithFiles and carries all nine params entries.
        if (imagesPartList.size > 0 || voicesPath != null) {
            // 带图片或文件的提交
            if (useAltApi) {
                observable = ForumApi.getForumSendTopicHttpApi().replyTopicSpecialWithFiles(params, imagesPartList, voicesPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            } else {
                observable = ForumApi.getForumSendTopicHttpApi().replyTopicGeneralWithFiles(params, imagesPartList, voicesPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
        } else {
            // 不带图片或文件
            if (useAltApi) {
                // These overloads take tno and stid as extra arguments, unlike the six-argument
                // calls in submitReply. aus is again not passed on this path.
                observable = ForumApi.getForumHttpApi().replyTopicSpecial(uid,tid,at,frid,content,sValue,tno,stid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            } else {
                observable = ForumApi.getForumHttpApi().replyTopicGeneral(uid,tid,at,frid,content,sValue,tno,stid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
        }
        observable.subscribe(ReplyTopicSpecialObserver(listener, true))
        return observable
    }

    /**
     * Sends uid and tid through the forum API's deleteTopicReplyGeneral call and reports through
     * DeleteTopicReplyGeneralObserver.
     */
    override fun reportTopic(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().deleteTopicReplyGeneral(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(DeleteTopicReplyGeneralObserver(listener))
        return disposable;
    }

    /**
     * Sends uid and tid through deleteTopicReplySpecial and reports through
     * DeleteTopicReplySpecialObserver. As with the other no-payload calls, the listener gets null
     * either way.
     */
    override fun topUpTopic(uid: Long, tid: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var disposable = ForumApi.getForumHttpApi().deleteTopicReplySpecial(uid, tid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        disposable.subscribe(DeleteTopicReplySpecialObserver(listener))
        return disposable;
    }

    /**
     * Observer for the general detail request. Its uid and tid serve only to rebuild the cache
     * lookup parameters on failure.
     */
    class TopicGeneralDetailObserver(val listener: OnHttpResponseListenner<TopicGeneralDetail>?, val uid: Long, val tid: Long, isLoginIgnore: Boolean) : ApiObserver<BaseModle<TopicGeneralDetail>>(isLoginIgnore) {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<TopicGeneralDetail>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp", "getTopicDetailGeneral onFailure e = " + Log.getStackTraceString(e))
            // For the no-info and wrong-state causes, the server's own resInfo is forwarded, and
            // it may be null. Any other failure looks up the stored response for the base URL plus
            // topic/g-t-d with the same uid and tid. If that lookup yields null, the ?. makes the
            // listener receive null along with the error. The listener is reached through
            // onFailure even when cached data is found.
            if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                listener?.onFailure(baseModule?.resInfo, e);
            } else {
                // 请求失败时读取缓存
                listener?.onFailure(HttpCacheHelper.getCacheObject(HttpUrlUtils.getBaseUrl() + "topic/g-t-d",
                        mapOf("uid" to uid, "tid" to tid),
                        object : TypeToken<BaseModle<TopicGeneralDetail>>() {
                        })?.resInfo, e)
            }
        }

        override fun onSuccess(baseModule: BaseModle<TopicGeneralDetail>) {
            // When resInfo is null nothing is called on the listener, so the caller hears neither
            // success nor failure for that response.
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    /**
     * Special-detail counterpart of TopicGeneralDetailObserver, built without the isLoginIgnore
     * argument.
     */
    class TopicSpecialDetailObserver(val listener: OnHttpResponseListenner<TopicSpecialDetail>?, val uid: Long, val tid: Long) : ApiObserver<BaseModle<TopicSpecialDetail>>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<TopicSpecialDetail>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp", "getTopicDetailSpecial onFailure e = " + Log.getStackTraceString(e))
            if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                listener?.onFailure(baseModule?.resInfo, e);
            } else {
                // The cache fallback here uses the share/g-t-d path instead of topic/g-t-d, with
                // the same uid and tid parameters.
                listener?.onFailure(HttpCacheHelper.getCacheObject(HttpUrlUtils.getBaseUrl() + "share/g-t-d",//请求地址
                        mapOf("uid" to uid, "tid" to tid),//请求参数
                        object : TypeToken<BaseModle<TopicSpecialDetail>>() {})?.resInfo, e);
            }
        }

        override fun onSuccess(baseModule: BaseModle<TopicSpecialDetail>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    /**
     * On failure it forwards resInfo with no logging and no cache lookup.
     */
    class TopicReplyGeneralObserver(val listener: OnHttpResponseListenner<TopicReplyDetailObject>?, isLoginIgnore: Boolean) : ApiObserver<BaseModle<TopicReplyDetailObject>>(isLoginIgnore) {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<TopicReplyDetailObject>?, e: Throwable) {
            listener?.onFailure(baseModule?.resInfo, e);
        }

        override fun onSuccess(baseModule: BaseModle<TopicReplyDetailObject>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    /**
     * Identical in behaviour to TopicReplyGeneralObserver; it serves the
     * getTopicReplyDetailSpecial request.
     */
    class TopicReplySpecialObserver(val listener: OnHttpResponseListenner<TopicReplyDetailObject>?, isLoginIgnore: Boolean) : ApiObserver<BaseModle<TopicReplyDetailObject>>(isLoginIgnore) {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<TopicReplyDetailObject>?, e: Throwable) {
            listener?.onFailure(baseModule?.resInfo, e);
        }

        override fun onSuccess(baseModule: BaseModle<TopicReplyDetailObject>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    /**
     * Logs failures, then passes resInfo on. On success, a null resInfo means the listener is
     * never called, as in the detail observers.
     */
    class PraiseTopicInfoObserver(val listener: OnHttpResponseListenner2<PraiseTopicResInfo>?) : ApiObserver<BaseModle<PraiseTopicResInfo>>() {
        override fun onSubscribe(d: Disposable) {
            // The two praise-info observers are the only ones that hand the Disposable onward;
            // every other observer in this file drops it.
            listener?.onSubscribe(d)
        }

        override fun onFailure(baseModule: BaseModle<PraiseTopicResInfo>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "praiseTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(baseModule?.resInfo, e)
        }

        override fun onSuccess(baseModule: BaseModle<PraiseTopicResInfo>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    class PraiseTopicSpecialObserver(val listener: OnHttpResponseListenner2<PraiseTopicResInfo>?) : ApiObserver<BaseModle<PraiseTopicResInfo>>() {
        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onFailure(baseModule: BaseModle<PraiseTopicResInfo>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "praiseTopicSpecial onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(baseModule?.resInfo, e)
        }

        override fun onSuccess(baseModule: BaseModle<PraiseTopicResInfo>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result) }
        }

        override fun onComplete() {
        }
    }

    /**
     * BaseModleNoinfo responses have no payload to unwrap, so both callbacks pass null and
     * onFailure ignores baseModule entirely.
     */
    class CollectTopicObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "collectTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            // Any response that ApiObserver routes to onSuccess counts as success; the body is not
            // inspected here.
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    class CollectTopicSpecialObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "collectTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    class CancelCollectTopicObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "cancelCollectTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    class CancelCollectTopicSpecialObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "cancelCollectTopicSpecial onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Both callbacks carry resInfo as an Int; on failure it may be null.
     */
    class PraiseTopicCountObserver(val listener: OnHttpResponseListenner<Int>?) : ApiObserver<BaseModle<Int>>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<Int>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "praiseTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(baseModule?.resInfo, e)
        }

        override fun onSuccess(baseModule: BaseModle<Int>) {
            baseModule?.resInfo?.let { result -> listener?.onSuccsess(result.toInt()) }
        }

        override fun onComplete() {
        }
    }

    /**
     * Logs under the reportTopicOrReply label and reports without payload, so updateTopicStatus
     * callers get null on both paths.
     */
    class ReportTopicObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "reportTopicOrReply onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Used by deleteTopic; it logs under the louZhuAccept label and passes null on both paths.
     */
    class LandlordAcceptObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "louZhuAccept onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Receives isLoginIgnore from submitReply, which always passes true.
     */
    class ReplyTopicObserver(val listener: OnHttpResponseListenner<Any>?, isLoginIgnore: Boolean) : ApiObserver<BaseModleNoinfo>(isLoginIgnore) {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "replyTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Same code as ReplyTopicObserver, including the replyTopic log label. submitTopic uses it,
     * also with isLoginIgnore true.
     */
    class ReplyTopicSpecialObserver(val listener: OnHttpResponseListenner<Any>?, isLoginIgnore: Boolean) : ApiObserver<BaseModleNoinfo>(isLoginIgnore) {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "replyTopic onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Used by reportTopic; it carries no payload on either path.
     */
    class DeleteTopicReplyGeneralObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "deleteTopicReplyGeneral onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }

    /**
     * Used by topUpTopic; it carries no payload on either path.
     */
    class DeleteTopicReplySpecialObserver(val listener: OnHttpResponseListenner<Any>?) : ApiObserver<BaseModleNoinfo>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps", "deleteTopicReplySpecial onFailure e = " + Log.getStackTraceString(e))
            listener?.onFailure(null, e)
        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onComplete() {
        }
    }
}
