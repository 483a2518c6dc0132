package com.evdanix.tool_core.utils;

/** Network state checks (the same as duia_utils' NetworkUtils2). */
public class NetworkUtils extends com.evdanix.library.duia_utils.NetworkUtils2 {
}
