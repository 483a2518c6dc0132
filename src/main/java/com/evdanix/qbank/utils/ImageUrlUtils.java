package com.evdanix.qbank.utils;

/** tool_core's ImageUrlUtils under the name the question bank's share views import. */
public class ImageUrlUtils extends com.evdanix.tool_core.utils.ImageUrlUtils {
}
