/*
 * Marker type for the page handed to IntegralApi.attachPage and bindPage; it declares no methods.
 */
package com.evdanix.integral_export;

public interface IntegralPage {
}
