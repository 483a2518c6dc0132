/*
 * Connects ReplyModel's delete requests and a TopicListApi page load to a ReplyView. A successful
 * batch delete removes the row at the given position, and a detail delete reports done or failed.
 * A successful page load forwards the list tagged with the caller's requestCode. Failures are
 * mapped through getHttpApiFailureCause to showDataEmpty, showLoadingFail or showNoNet; any other
 * cause gets no state call. Every view call is skipped while view is null.
 */
package com.evdanix.duiabang.reply.presenter

import android.content.Context
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.reply.view.ReplyHelperView
import com.evdanix.duiba.luntan.reply.view.ReplyView
import com.evdanix.duiba.luntan.topiclist.api.TopicListApi
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiabang.reply.model.ReplyModel
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.Disposable

class ReplyPresenter(
    private var context: Context,
    view: ReplyView? = null,
    private var replyHelper: ReplyHelperView? = null,
    private val replyModel: ReplyModel = ReplyModel()
) {

    /**
     * Outside code cannot replace the view after construction, and this class never reassigns it,
     * so a presenter built without a view does nothing visible.
     */
    var view: ReplyView? = view
        private set

    /**
     * Initialized here, but loadTopicList silently does nothing if this is ever null.
     */
    private var topicListModel: TopicListApi? = TopicListModuleImp()

    fun loadReplyPage(position: Int, userId: Int, replyIds: Int, rxFragment: RxFragment) {
        replyModel.requestReplies(userId, replyIds, rxFragment, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
                handleReplyFailure(t, e)
            }

            override fun onSuccess(t: BaseModleNoinfo) {
                handleReplySuccess(t)
            }

            fun handleReplySuccess(baseModule: BaseModleNoinfo) {
                view?.removeItem(position)
            }

            fun handleReplyFailure(baseModule: BaseModleNoinfo?, throwable: Throwable) {
                // The when has no else branch, so a cause outside these three leaves the view
                // unchanged after a failed delete.
                when (throwable.getHttpApiFailureCause()) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                        view?.showDataEmpty(throwable)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                        view?.showLoadingFail(throwable)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                        view?.showNoNet(throwable)
                    }
                }
            }

            override fun onComplete() {
            }

            // The disposable is not handed to the view here, unlike in loadTopicList; cancellation
            // of the delete relies on the lifecycle binding in ReplyModel.
            override fun onSubscribe(p0: Disposable) {
            }
        })
    }

    fun loadReplyDetail(postId: Int, context: RxFragment) {
        replyModel.requestReplyDetail(postId, context, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
                handleDetailFailure(t, e)
            }

            override fun onSuccess(t: BaseModleNoinfo) {
                handleDetailSuccess(t)
            }

            fun handleDetailSuccess(baseModule: BaseModleNoinfo) {
                view?.onDeleteDone()
            }

            fun handleDetailFailure(baseModule: BaseModleNoinfo?, throwable: Throwable) {
                // onDeleteFailed runs for every failure, before and regardless of the
                // cause-specific state call below.
                view?.onDeleteFailed()
                when (throwable.getHttpApiFailureCause()) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                        view?.showDataEmpty(throwable)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                        view?.showLoadingFail(throwable)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                        view?.showNoNet(throwable)
                    }
                }
            }

            override fun onComplete() {
            }

            override fun onSubscribe(p0: Disposable) {
            }
        })
    }

    /**
     * 帖子列表载入
     * @param requestCode 请求id
     * @param postUId 人物帖子的人id
     * @param currForumId 当前版块id
     * @param page 第几页
     * @param pageSize 页面大小
     */
    fun loadTopicList(requestCode: Int, postUId: Long, currForumId: Long, page: Int, pageSize: Int) {
        topicListModel?.getRelyMeTopics(postUId, currForumId, page, pageSize, object : OnHttpResponseListenner2<List<TopicGeneralRelyMe>> {
            override fun onSubscribe(disposable: Disposable) {
                // Giving the disposable to the view through addDisposable lets the view cancel
                // this page load, which the delete paths do not offer.
                view?.addDisposable(disposable)
            }

            override fun onSuccsess(list: List<TopicGeneralRelyMe>?) {
                onListSuccess(list)
            }

            override fun onFailure(list: List<TopicGeneralRelyMe>?, throwable: Throwable) {
                onListFailure(list, throwable)
            }

            fun onListSuccess(list: List<TopicGeneralRelyMe>?) {
                // showContent runs before the list is delivered, clearing any placeholder left by
                // an earlier failure.
                view?.showContent()
                view?.onListLoaded(requestCode, list!!)
            }


            fun onListFailure(list: List<TopicGeneralRelyMe>?, throwable: Throwable) {
                // showContent also runs first on failure, so a placeholder chosen below replaces
                // it rather than being cleared.
                view?.showContent()
                // A failure that still carries rows is treated like a success. For example, 3 rows
                // go to onListLoaded with no error state. A null or empty list sends null with the
                // requestCode, so the view can end that request, and then the cause picks the
                // placeholder.
                if (list == null || list.isEmpty()) {
                    view?.onListLoaded(requestCode, null)
                    when (throwable.getHttpApiFailureCause()) {
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            view?.showDataEmpty(throwable)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            view?.showLoadingFail(throwable)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            view?.showNoNet(throwable)
                        }
                    }
                } else {
                    view?.onListLoaded(requestCode, list)
                }
            }
        })
    }

}
