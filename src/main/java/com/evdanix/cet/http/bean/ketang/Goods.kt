package com.evdanix.cet.http.bean.ketang

/**
 * description: 知识付费非六级课程商品
 */
data class Goods(
        val id: Long?,                         //appGoodsId商品ID
        val classCourseType: Int?,             //classCourseType课程类型
        val activityStatus: Int?,              //activityStatus商品活动状态
        val appCoverUrl: String?,              //appCoverUrl移动端封面URL
        val respStuNum: Long?                  //respStuNum学习人数
)
