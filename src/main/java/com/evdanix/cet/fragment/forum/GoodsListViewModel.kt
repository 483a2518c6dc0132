/*
 * Loads the goods list for one sku and exposes it read-only through goodsList. Both public load
 * methods go through requestGoods, which builds a CetGoodsService on each call inside
 * launchWithLoading. It hands the same StateHolder set to the loading wrapper and to parseState,
 * so callers watch progress through pageRequest and, for the full load, requestHelper too.
 */
package com.evdanix.cet.fragment.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.OkHttpClientFactoryHolder
import com.evdanix.arch.net.RetrofitServiceFactoryHolder
import com.evdanix.arch.utils.StateHolder
import com.evdanix.cet.entity.CetGoodsEntity
import com.evdanix.cet.http.ApiBaseUrlMapper
import com.evdanix.cet.http.api.CetGoodsService
import com.evdanix.cet.http.parse.parseState
import com.evdanix.duiba.base_core.global.config.UserHelper

class GoodsListViewModel:ViewModel() {
    private val goodsLiveData by lazy { MutableLiveData<List<CetGoodsEntity>>() }
    val goodsList:LiveData<List<CetGoodsEntity>>
        get() = goodsLiveData

    /**
     * Must hold a value before either load runs, because requestGoods reads it with !! and an
     * unset sku throws instead of sending a request.
     */
    val skuLiveData:MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val requestHelper: LiveDataRequestState by lazy { LiveDataRequestState() }
    val pageRequest: LiveDataRequestState by lazy { LiveDataRequestState() }

    fun loadAllGoods(){
        requestGoods(pageRequest,requestHelper)
    }

    fun loadGoods(){
        requestGoods(pageRequest)
    }

    /**
     * loadAllGoods reports through both holders, while loadGoods reports through pageRequest
     * alone.
     */
    private fun requestGoods(vararg states:StateHolder){
        launchWithLoading(*states) {
            val urlMapper = ApiBaseUrlMapper.getMapper()
            val httpClientFactory = OkHttpClientFactoryHolder.instance
            val service = RetrofitServiceFactoryHolder.instance.createService(
                httpClientFactory,
                urlMapper(CetGoodsService::class.java),
                CetGoodsService::class.java
            )
            goodsLiveData.value = service.getCetGoodsList(skuLiveData.value!!,UserHelper.USERID)
                .parseState(*states).resInfo
        }
    }

}
