package com.evdanix.library.duia_utils;

/** ScreenUtils2's dp conversions under the name some modules import. */
public class DensityUtil extends ScreenUtils2 {
}
