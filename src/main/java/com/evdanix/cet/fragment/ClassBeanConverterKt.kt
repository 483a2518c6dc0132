/*
 * Extension that converts one bean through ClassBeanConverter.convert's Gson round-trip.
 */
package com.evdanix.cet.fragment

fun com.evdanix.ai_class.frame.ClassListBean.toCetClassBean(): com.evdanix.cet.entity.forum.ClassListBean =
    ClassBeanConverter.convert(this)
