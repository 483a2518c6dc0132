/*
 * Carries a user's name and picture URL, both nullable, as Serializable data.
 */
package com.evdanix.cet.http.bean

import java.io.Serializable

data class User(val username: String?, val picUrl: String?) : Serializable
