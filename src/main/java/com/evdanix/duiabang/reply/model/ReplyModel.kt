/*
 * Issues two delete requests through ForumApi.forumHttpApi: a batch delete keyed by user id and
 * reply id, and a single delete keyed by one id. Both run on the io scheduler and deliver to the
 * caller's Observer on the Android main thread. Both are bound to the given RxFragment's
 * lifecycle, which ends the stream when the fragment reaches its matching end event.
 */
package com.evdanix.duiabang.reply.model

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.api.ForumApi
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReplyModel {

    /**
     * Despite its name, this sends batchDeleteReplies, and replyIds is a single Int passed
     * straight through.
     */
    fun requestReplies(
        userId: Int,
        replyIds: Int,
        rxFragment: RxFragment,
        subscriber: Observer<BaseModleNoinfo>
    ) {
        ForumApi
            .forumHttpApi
            .batchDeleteReplies(userId, replyIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(rxFragment.bindToLifecycle())
            .subscribe(subscriber)
    }

    fun requestReplyDetail(
        id: Int,
        context: RxFragment,
        subscriber: Observer<BaseModleNoinfo>
    ) {
        ForumApi
            .forumHttpApi
            .deleteReplyDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle())
            .subscribe(subscriber)
    }
}
