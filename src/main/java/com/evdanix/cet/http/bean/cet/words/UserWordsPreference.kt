/*
 * Three mutable integer preferences read by Gson; Serializable, so the object can be written with
 * Java serialization.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class UserWordsPreference(
	@SerializedName("hobby") var hobby: Int,
	@SerializedName("sprint") var sprint: Int,
	@SerializedName("pattern") var pattern: Int
) : Serializable
