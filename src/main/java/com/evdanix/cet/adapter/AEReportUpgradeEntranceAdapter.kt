/*
 * Lists ability items with a correct rate of at most 75 percent. Each row has a name and a
 * recommendation text chosen by the rate. When a banner image exists and entrances are not hidden,
 * it also has a clickable ad image that dispatches the banner action.
 */
package com.evdanix.cet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ad.click.CetBannerAdBean
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import pay.clientZfb.SceneType
import java.util.concurrent.TimeUnit

class AEReportUpgradeEntranceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.cet_item_ae_report_upgrade_entrance) {
    /**
     * Read on each bind, so a change only reaches rows bound afterwards unless the caller
     * refreshes the list.
     */
    private var hideEntrance: Boolean = false

    fun setHideEntrance(hideEntrance: Boolean) {
        this.hideEntrance = hideEntrance
    }

    /**
     * Every item must be an AbilityItem, or the cast throws. Items above 0.75 are dropped: 0.8 is
     * removed while 0.75 and 0.0 stay. A null list becomes an empty one.
     */
    override fun setNewData(data: MutableList<Any>?) {
        val filtered = arrayListOf<Any>()
        data?.forEach { item ->
            val abilityItem = item as AbilityItem
            if (abilityItem.correctRate <= 0.75) {
                filtered.add(item)
            }
        }
        super.setNewData(filtered)
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindAbilityItem(helper, item as AbilityItem?)
    }

    /**
     * 绑定能力升级入口
     */
    protected fun bindAbilityItem(helper: BaseViewHolder, item: AbilityItem?) {
        helper.setText(R.id.tv_ability_name, item?.type?.name.toString() + "：")

        // Only a rate of exactly 0.0 picks the zero-rate text; a null item or type falls back to
        // the app name string.
        val recommendStr = if (item?.correctRate == 0.0) {
            //正确率为0时用对应的推荐文案
            AppContext.application.getString(item?.type?.recommend0Equal ?: R.string.cet_app_name)
        } else {
            AppContext.application.getString(item?.type?.recommend75Below ?: R.string.cet_app_name)
        }
        helper.setText(R.id.tv_ability_recommend, recommendStr)

        val imgEntrance = helper.getView<SimpleDraweeView>(R.id.sdv_ability_entrance)
        // With no image, or with entrances hidden, the entrance frame is gone and the top spacer
        // shows on every row except the last. With three rows, positions 0 and 1 show it and
        // position 2 hides it. The click listener is cleared so a recycled view cannot fire an old
        // banner.
        if (item?.cetBanner?.image.isNullOrEmpty() || hideEntrance) {
            helper.setGone(R.id.fl_ability_entrance, false)
            helper.setGone(R.id.v_top_empty, helper.adapterPosition < itemCount - 1)
            imgEntrance.setOnClickListener(null)
            return
        }
        helper.setGone(R.id.fl_ability_entrance, true)
        helper.setGone(R.id.v_top_empty, false)

        imgEntrance.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item?.cetBanner?.image))

        //设置广告图的点击
        RxView.clicks(imgEntrance).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                AppNavigator.dispatchAction(
                    mContext, CetBannerAdBean(
                        item?.cetBanner!!,
                        SceneType.Scene.homePage.type,
                        "r_syggzc_goodsregister"
                    )
                )
            }
    }
}
