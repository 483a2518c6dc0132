package com.evdanix.qbank.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the question bank's pages: the view comes from getLayoutId(); then initData (with the
 * arguments), initView, initListener and initObserver run. A page that has a view model makes it
 * in createViewModel.
 */
abstract class QbankBaseFragment : Fragment() {
    protected var viewModel: QbankBaseViewModel? = null

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): QbankBaseViewModel?

    abstract fun initListener()

    abstract fun initObserver()

    abstract fun initData(bundle: Bundle?)

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        initData(arguments)
        initView(view)
        initListener()
        initObserver()
    }
}
