/*
 * Groups four nullable integer fields, r, t, w and l, compared by value.
 */
package com.evdanix.cet.http.bean

data class WordFreq2(val r: Int?, val t: Int?, val w: Int?, val l: Int?)
