/*
 * Gives BaseModleNoinfo's success state under a shorter name for callers.
 */
package com.evdanix.duiba.base_core.http

object ResponseCode {
    const val STATE_SUCCESS = BaseModleNoinfo.STATE_SUCCESS
}
