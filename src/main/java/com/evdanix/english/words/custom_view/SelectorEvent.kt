/*
 * Pairs a type string with the chosen option, which must itself implement SelectorOption.
 */
package com.evdanix.english.words.custom_view

data class SelectorEvent<T : SelectorOption<T>>(val type:String,val option: T)
