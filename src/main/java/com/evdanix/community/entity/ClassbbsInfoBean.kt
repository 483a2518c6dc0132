/*
 * Carries one class board's record as plain mutable fields that start at zero or null until
 * assigned. It implements Serializable, so it can go through Java serialization, but that works
 * only if the lists held in classBbsManagers and classBbsAds, and their elements, are serializable
 * too.
 */
package com.evdanix.community.entity

import java.io.Serializable

class ClassbbsInfoBean : Serializable {
        var id: Int = 0
        var classType: Int = 0
        var classId: Int = 0
        var bbsName: String? = null
        var openDate: Long = 0
        var closeDate: Long = 0
        var createTime: Long = 0
        var isShow: Int = 0
        var bgdUrl: String? = null
        var icon: String? = null
        var articleNum: Int = 0
        var quesNum: Int = 0
        var skuId: Int = 0
        var classBbsManagers: List<ClassBbsManagersBean>? = null
    var classBbsAds: MutableList<*>? =null

        /**
         * Lists only the scalar fields, joined with no separator, so id 5 and classType 2 give
         * ClassbbsInfoBean{id:5classType:2...; both lists are left out.
         */
        override fun toString(): String {
            return "ClassbbsInfoBean{" +
                    "id:" + id+
                    "classType:" + classType+
                    "classId:" + classId+
                    "skuId:" + skuId+
                    "bbsName:" + bbsName+
                    "openDate:" + openDate+
                    "closeDate:" + closeDate+
                    "createTime:" + createTime+
                    "isShow:" + isShow+
                    "bgdUrl:" + bgdUrl+
                    "icon:" + icon+
                    "articleNum:" + articleNum+
                    "quesNum:" + quesNum + "}"
        }

}
