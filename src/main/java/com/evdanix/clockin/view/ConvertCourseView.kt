/*
 * The callbacks that ConvertCoursePresenterImpl makes from its main-thread observers, both while
 * loading a gift's QQ number and while saving a conversion.
 */
package com.evdanix.clockin.view

import io.reactivex.disposables.Disposable

/** The convert screen as its presenter drives it. */
interface ConvertCourseView {
    fun showSaveProgress()
    fun onSaveFinished(success: Boolean)
    fun setSaveClickable(clickable: Boolean)
    fun addDisposable(disposable: Disposable)
    fun showToast(resId: Int)
    fun setEditable(editable: Boolean)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showNoNetwork()
    fun setQq(qq: String?)
}
