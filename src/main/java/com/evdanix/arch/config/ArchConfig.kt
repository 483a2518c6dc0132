/*
 * Exposes the tag string _archTag read-only through getArchTag.
 */
package com.evdanix.arch.config

object ArchConfig {
  private var _archTag = "CET_ARCH"

  fun getArchTag() = _archTag
}
