/*
 * Shows the goods list for one SKU id through data binding. getBindingConfig creates the adapter
 * and binds it, along with the view model, into the layout. onViewCreated then ties the loading
 * layout and the swipe-refresh to the view model's request state and seeds the SKU id from the
 * arguments. It then starts the first load and hands each goodsList update to the adapter. refresh
 * lets callers repeat the full load from outside.
 */
package com.evdanix.cet.fragment.forum

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.cet.R
import com.evdanix.cet.activity.forum.view.GoodsListAdapter2
import com.evdanix.cet.loadding.LoadingLayout

class GoodsListFragment : ArchFragment() {

    companion object {
        private var skuIdKey = "BUNDLE_KEY_SKU_ID"
        private const val saveStateKey = "BUNDLE_KEY_SAVE_STATE"
    }

    private val viewModel: GoodsListViewModel by viewModels()
    private var adapter: GoodsListAdapter2? = null

    override fun getBindingConfig(): BindingConfig {
        val bindingConfig = BindingConfig(R.layout.cet_fragment_goods_list, 15, viewModel)
        // The adapter is created here, so it is already set when onViewCreated's goodsList
        // observer dereferences it with !!.
        adapter = GoodsListAdapter2(null, this)
        return bindingConfig.addExtraBinding(3, adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LoadingLayout>(R.id.goods_loading_ll).bindToPoster(
            viewLifecycleOwner, viewModel.requestHelper
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.goods_list_swipe_refresh_layout)
            .bindToPoster(viewLifecycleOwner, viewModel.pageRequest)
        requireView().findViewById<SwipeRefreshLayout>(R.id.goods_list_swipe_refresh_layout)
            .setOnRefreshListener {
                // A pull gesture calls loadGoods, while the first load and refresh call
                // loadAllGoods.
                viewModel.loadGoods()
            }
        // A missing key gives SKU id 0. requireArguments throws if the fragment was created
        // without arguments.
        viewModel.skuLiveData.value = requireArguments().getInt(skuIdKey, 0)
        viewModel.loadAllGoods()
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.goodsList.observe(viewLifecycleOwner, Observer {
            adapter!!.setNewData(it)
        })
    }

    fun refresh() {
        viewModel.loadAllGoods()
    }
}
