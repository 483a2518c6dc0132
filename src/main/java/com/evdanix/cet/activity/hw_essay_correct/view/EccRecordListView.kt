/*
 * Contract for a record list screen: it holds subscriptions, shows loading, then shows records or
 * an error text.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import com.evdanix.cet.entity.ecc.ECCRecordItem
import io.reactivex.disposables.Disposable

interface EccRecordListView {
    fun addDisposable(c: Disposable)
    fun showRecords(records: List<ECCRecordItem>?)
    fun showError(message: String?)
    fun showLoading()
}
