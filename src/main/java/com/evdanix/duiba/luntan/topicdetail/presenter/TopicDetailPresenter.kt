/*
 * Handles the topic detail screen's network actions: loading details, liking, collecting, joining
 * an activity and recording shares. Each action takes the user id from UserHelper.USERID and the
 * topic id and activity from the view, calls the TopicApi model, and writes results back through
 * TopicDetailView and EventBus. Like, collect and join check the network first. Like and join also
 * check whether the user already did it. Each then clears the tapped view's click listener before
 * sending, so repeated taps send no second request while one is running.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.applySchedulersWithLifeCycle
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Every action picks its endpoint with view.isCourseType(view.getCurrentTopicTypeName()): true takes the special
 * path, false the general one. Each request that clears a click listener restores it in both
 * callbacks.
 */
class TopicDetailPresenter(val view: TopicDetailView) {


    /**
     * Created with the presenter and never reassigned in this class; calls use model?. only
     * because the type is nullable.
     */
    private var model: TopicApi? = TopicDetailApiImpl()

    /**
     * Course-type topics go through loadSpecialDetail. Other topics use
     * GeneralDetailWithViewListener, which fills viewNum and replyStatus from the response, unlike
     * the GeneralDetailListener used by loadGeneralDetail.
     */
    fun loadDetail(l: OnCompleteListenner<TopicDetailAllContent>) {
        if (view.isCourseType(view.getCurrentTopicTypeName())) {
            loadSpecialDetail(l)
        } else {
            model?.loadGeneralDetail(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), GeneralDetailWithViewListener(l))
        }
    }

    /**
     * Always uses the special endpoint, whatever the topic type. SpecialDetailListener needs a
     * non-null response body.
     */
    fun loadSpecialDetail(l: OnCompleteListenner<TopicDetailAllContent>) {
        model?.loadSpecialDetail(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), SpecialDetailListener(l))
    }

    /**
     * Always uses the general endpoint with GeneralDetailListener, so missing fields become empty
     * strings and l receives null on failure. loadDetail does not call this method.
     */
    fun loadGeneralDetail(l: OnCompleteListenner<TopicDetailAllContent>) {
        model?.loadGeneralDetail(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), GeneralDetailListener(l))
    }

    /**
     * hasZan and upNum are the state the caller currently shows. upNum is used only when the
     * response carries no count. An already-liked topic just gets a toast and sends nothing.
     */
    fun praise(hasZan: Boolean, upNum: Int) {
        if (hasZan) {
            view.toast(view.getContext().getString(R.string.lt_list_click_zan_already_zan))
            return
        }

        //没有网
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils.showToast(view.getContext(), R.string.net_error)
            return
        }

        // This runs only after both early returns, so those paths leave the listener attached.
        view.getPraiseLayout().setOnClickListener(null)

        model?.apply {
            if (view.isCourseType(view.getCurrentTopicTypeName())) {
                loadPraiseList(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner2<PraiseTopicResInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onFailure(any: PraiseTopicResInfo?, e: Throwable) {
                        view.toast(view.getContext().getString(R.string.lt_list_click_zan_fail))
                        ClickUtils.restoreClickListener(view.getPraiseLayout(), view.getBaseUi())
                    }

                    override fun onSuccsess(any: PraiseTopicResInfo?) {
                        val info = any as PraiseTopicResInfo?
                        Log.e("TopicDetailPrecenter", "praiseTopicSpecial onSuccsess 新点赞数 = " + info?.upNum)
                        //未返回点赞数时在原数上加一
                        val newUpNum = info?.upNum ?: upNum + 1
                        // newUpNum parses as info?.upNum ?: (upNum + 1) because + binds tighter
                        // than ?:. With upNum 5, a response count of 9 gives 9, while a null
                        // response or null count gives 6. That one value drives the label, the
                        // liked state and the event below.
                        view.setPraise(newUpNum)
                        view.setPraiseState(true, newUpNum)
                        view.toast(view.getContext().getString(R.string.lt_list_click_zan_success))
                        // Broadcasts the new count and this topic's id on the default EventBus to
                        // any subscriber.
                        EventBus.getDefault().post(EventBusZanSuccess(newUpNum, view.getCurrentTopicId()))
                        Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = " + newUpNum)
                        ClickUtils.restoreClickListener(view.getPraiseLayout(), view.getBaseUi())
                    }
                })
            } else {
                // General topics use a different endpoint. The callbacks match the course-type
                // branch except for one fewer log line.
                loadPraiseInfo(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner2<PraiseTopicResInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onFailure(any: PraiseTopicResInfo?, e: Throwable) {
                        view.toast(view.getContext().getString(R.string.lt_list_click_zan_fail))
                        ClickUtils.restoreClickListener(view.getPraiseLayout(), view.getBaseUi())
                    }

                    override fun onSuccsess(any: PraiseTopicResInfo?) {
                        val info = any as PraiseTopicResInfo?
                        Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = " + info?.upNum)
                        //未返回点赞数时在原数上加一
                        val newUpNum = info?.upNum ?: upNum + 1
                        view.setPraise(newUpNum)
                        view.setPraiseState(true, newUpNum)
                        view.toast(view.getContext().getString(R.string.lt_list_click_zan_success))
                        EventBus.getDefault().post(EventBusZanSuccess(newUpNum, view.getCurrentTopicId()))
                        ClickUtils.restoreClickListener(view.getPraiseLayout(), view.getBaseUi())
                    }
                })
            }
        }
    }

    //收藏，取消收藏
    fun toggleCollect(isCollect: Boolean) {

        // isCollect is the current state: true sends an uncollect request and false a collect
        // request, and success sets the view to !isCollect. Unlike praise and joinActivity, there
        // is no already-done check, only this network check.
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils.showToast(view.getContext(), R.string.net_error)
            return
        }
        view.getCollectLayout().setOnClickListener(null)
        // Within each state, the course-type check again chooses between two endpoints. Both
        // branches of a state show the same toasts and apply the same result.
        if (isCollect) {
            model?.apply {
                if (view.isCourseType(view.getCurrentTopicTypeName())) {
                    cancelPraiseTopic(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(o: Any?) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_cancel_collect_success))
                            // isCollect is true here, so !isCollect is false and the view switches
                            // to not collected.
                            view.setCollect(!isCollect)
                            view.setCollectState(!isCollect)
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }

                        override fun onFailure(o: Any?, e: Throwable) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_cancel_collect_fail))
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }
                    })
                } else
                    praiseTopic(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(o: Any?) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_cancel_collect_success))
                            view.setCollect(!isCollect)
                            view.setCollectState(!isCollect)
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }

                        override fun onFailure(o: Any?, e: Throwable) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_cancel_collect_fail))
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }
                    })
            }
        } else {
            model?.apply {
                if (view.isCourseType(view.getCurrentTopicTypeName())) {
                    cancelCollectTopic(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(o: Any?) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_collect_success))
                            // isCollect is false here, so success marks the topic as collected.
                            view.setCollect(!isCollect)
                            view.setCollectState(!isCollect)
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }

                        override fun onFailure(o: Any?, e: Throwable) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_collect_fail))
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }
                    })
                } else
                    collectTopic(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(o: Any?) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_collect_success))
                            view.setCollect(!isCollect)
                            view.setCollectState(!isCollect)
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }

                        override fun onFailure(o: Any?, e: Throwable) {
                            view.toast(view.getContext().getString(R.string.lt_detail_click_collect_fail))
                            ClickUtils.restoreClickListener(view.getCollectLayout(), view.getBaseUi())
                        }
                    })
            }
        }
    }


    /**
     * hasJoin comes from the caller's view state, and an already-joined user only gets a toast. No
     * course-type check is made, so every topic uses the same endpoint.
     */
    fun joinActivity(hasJoin: Boolean) {
        if (hasJoin) {
            view.toast(view.getContext().getString(R.string.lt_topic_detail_huodong_aleady_join_toast_alert))
            return
        }

        //没有网
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils.showToast(view.getContext(), R.string.net_error)
            return
        }

        view.getJoinHuoDongView().setOnClickListener(null)
        model?.getPraiseCount(UserHelper.USERID, view.getCurrentTopicId(), view.getRxActivity(), object : OnHttpResponseListenner<Int> {
            override fun onSuccsess(o: Int?) {
                view.toast(view.getContext().getString(R.string.lt_topic_detail_huodong_join_success))
                // hasJoin must be false by now because true returned early, so this always passes
                // true.
                view.refreshJoinHuoDongView(!hasJoin)
                ClickUtils.restoreClickListener(view.getJoinHuoDongView(), view.getBaseUi())
                // The Int response goes into EventBusJoinHuoDongSuccess with this topic's id. A
                // null response is sent as 0.
                EventBus.getDefault().post(EventBusJoinHuoDongSuccess((o as Int?) ?: 0, view.getCurrentTopicId()))
            }

            override fun onFailure(o: Int?, e: Throwable) {
                view.toast(view.getContext().getString(R.string.lt_topic_detail_huodong_join_fail))
                ClickUtils.restoreClickListener(view.getJoinHuoDongView(), view.getBaseUi())
            }
        })
    }

    /**
     * 分享记录
     *
     * @param topicId
     */
    fun recordShare(topicId: Long, uid: String, isSpecial: Int) {

        // Unlike the other actions, this takes its ids from its arguments rather than the view,
        // passes isSpecial through unchanged, and makes no network check. The outcome is only
        // logged by ShareRecordSuccessListener or ShareRecordFailureListener, with no change to
        // the view.
        ForumApi.forumSendTopicApiLazy.shareSuccessAndRecord(topicId, uid, isSpecial)
                .applySchedulersWithLifeCycle(view.getRxActivity()).subscribe(ShareRecordSuccessListener, ShareRecordFailureListener)
    }

}
