package com.evdanix.library.duia_utils;

/** ImageLoadUtils under the name some modules import. */
public class UriUtils extends ImageLoadUtils {
}
