package com.evdanix.duiba.luntan.topiclist.ui.post.presenter

import android.app.Activity
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable

/**
 * The posts of one user (topic/m-ts), page by page after the last post shown, and the deletion of
 * one of them (the user's own page only).
 */
class PostPresenterImpl(private val activity: Activity, private val view: PostView) {

    /** Loads a page of uid's posts after lastId; the view gets the list (null on failure) with mode. */
    fun loadTopics(mode: Int, uid: Long, lastId: Long, pageSize: Int, appType: Int) {
        if (lastId == 0L) view.showLoading()
        TopicListModuleImp().refreshGeneralTopicsPage(uid, UserHelper.USERID, lastId, pageSize, appType,
                object : OnHttpResponseListenner2<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        view.addDisposable(disposable)
                    }

                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        view.hideLoading()
                        view.onTopicsLoaded(mode, list ?: emptyList())
                        view.finishLoadMore()
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        view.hideLoading()
                        view.onTopicsLoaded(mode, null)
                        view.finishLoadMore()
                        view.onError(throwable)
                    }
                })
    }

    /** Deletes the post topicId of uid; on success the view drops the row at position. */
    fun deleteTopic(position: Int, uid: Long, topicId: Long, activity: RxAppCompatActivity) {
        TopicDetailApiImpl().deleteTopic(uid, topicId, activity, object : OnHttpResponseListenner<Any> {
            override fun onSuccsess(t: Any?) {
                view.removeItem(position)
            }

            override fun onFailure(t: Any?, throwable: Throwable) {
                view.showToast("删除失败，请稍后重试")
            }
        })
    }
}
