/*
 * Gives empty defaults for title, subtitle, url and extra, so subclasses need only supply id, type
 * and target.
 */
package com.evdanix.cet.util.ad

abstract class AdInfoAdapter: AdInfo {
    override val title: String
        get() = ""

    override val subtitle: String
        get() = ""

    override val url: String
        get() = ""

    override val extra: String
        get() = ""
}
