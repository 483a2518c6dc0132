/*
 * Callbacks a view implements to switch between loading, error, empty and content states.
 */
package com.evdanix.arch.base

interface StatefulView {
    fun showLoading()

    fun showError(exception: Exception?)

    fun showEmpty()

    fun hideLoading()

    fun showContent()

    fun onRetry()
}
