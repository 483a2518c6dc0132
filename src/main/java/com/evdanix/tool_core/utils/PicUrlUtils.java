package com.evdanix.tool_core.utils;

/** ImageUrlUtils under the name some modules import. */
public class PicUrlUtils extends ImageUrlUtils {
}
