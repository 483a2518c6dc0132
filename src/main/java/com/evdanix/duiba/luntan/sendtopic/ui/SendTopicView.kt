/*
 * Lets a screen implement SendTopicCallback under its own method names: the defaults forward
 * categories, category errors, send failures and the hiding of the loader to those methods.
 */
package com.evdanix.duiba.luntan.sendtopic.ui

import android.content.Context
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates

/** The topic-writing screen: what TopicSendPresenter reports, under the screen's own names. */
interface SendTopicView : SendTopicCallback {
    fun getContext(): Context

    fun goToLogin()

    fun onCatesLoaded(cate: List<TopicCates>)

    fun onSendFailed()

    fun onSendCancelled()

    fun onError(throwable: Throwable)

    fun onSendError(throwable: Throwable)

    fun onCatesError(throwable: Throwable)

    fun onRetry()

    override fun showTopicCates(cates: List<TopicCates>) = onCatesLoaded(cates)

    /**
     * A category error arrives without a cause, so onCatesError gets a new Throwable whose message
     * is "cates".
     */
    override fun showCatesError() = onCatesError(Throwable("cates"))

    override fun onSendFailure() = onSendFailed()

    override fun hideLoading() = onRetry()
}
