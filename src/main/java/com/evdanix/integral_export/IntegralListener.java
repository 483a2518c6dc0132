/*
 * Marker type for per-tab listeners passed to IntegralApi.addListener; it declares no methods.
 */
package com.evdanix.integral_export;

public interface IntegralListener {
}
