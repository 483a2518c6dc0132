/*
 * Describes the read-only fields an ad exposes to handlers and factories.
 */
package com.evdanix.cet.util.ad

interface AdInfo {
    val title: String

    val subtitle: String

    val id: Long

    val type: String

    val url: String

    val target: String

    val extra: String
}
