/*
 * Empty class with no fields or methods.
 */
package com.evdanix.integral_export;

public class IntegralPlaceholder {
}
