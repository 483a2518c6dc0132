/*
 * Callbacks through which DredgeVipPresenter updates the dialog and registers subscriptions.
 */
package com.evdanix.cet.vip.view

import io.reactivex.disposables.Disposable

interface DredgeVipView {
    fun showPrice(goodsId: Long?, price: Double?)
    fun resetPrice()
    fun addDisposable(disposable: Disposable)
}
