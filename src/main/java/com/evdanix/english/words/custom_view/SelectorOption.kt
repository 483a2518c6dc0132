/*
 * An option with a label and a typed value, Serializable so instances can be put in a Bundle.
 */
package com.evdanix.english.words.custom_view

import java.io.Serializable

/**
 * 通用单选类型参数
 */
interface SelectorOption<T> : Serializable{
    val label:String
    val value:T
}
